/*
 * Moves and animates one sprite whose frames sit side by side in a single image strip. The
 * constructor divides the image width by frameCount to get the frame width, so frameCount must not
 * be zero. Each update advances the animation, adds the velocity to the position and then applies
 * the bound rule chosen by boundMode. paint clips to one frame and shifts the strip left so that
 * frame lands at x, y.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite {
    public Image image;
    public int frame;
    public int frameStep;
    public int frameDelay;
    public int frameCountdown;
    public int frameCount;
    public int x;
    public int y;
    public int width;
    public int height;
    public int layer;
    public int offsetX;
    public int offsetY;
    public int boundLeft;
    public int boundTop;
    public int boundWidth;
    public int boundHeight;
    public int boundMode;
    /**
     * A status of zero or less makes update skip all work and return 1.
     */
    public int status;
    public boolean hidden;

    public Sprite() {
        status = 1;
        hidden = false;
    }

    public Sprite(Image image, int frame, int frameStep, 
            int frameDelay, int frameCount, int x, int y, int offsetX, 
            int offsetY, int layer, int boundWidth, int boundHeight, int boundMode) {
        status = 1;
        hidden = false;

        this.frameCount = frameCount;
        this.image = image;

        setPosition(x, y);
        width = image.getWidth() / this.frameCount;
        height = image.getHeight();

        setVelocity(offsetX, offsetY);
        this.frame = frame;
        this.frameStep = frameStep;
        frameCountdown = frameDelay;
        this.frameDelay = frameDelay;
        this.layer = layer;

        boundLeft = 0;
        boundTop = 0;
        this.boundWidth = boundWidth;
        this.boundHeight = boundHeight;
        this.boundMode = boundMode;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    public void advanceFrame() {
        // A frameDelay of zero or less freezes the animation.
        if (frameDelay <= 0)
            return;
        // With frameDelay 2, frameStep 1 and frameCount 4, the frame goes 0, 1, 2, 3, 0 on every
        // second call; a step of -1 goes from 0 to 3.
        if (--frameCountdown <= 0) {
            frameCountdown = frameDelay;
            frame += frameStep;
            if (frame >= frameCount)
                frame = 0;
            else if (frame < 0)
                frame = frameCount - 1;
        }
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setVelocity(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public int getLayer() {
        return layer;
    }

    public void show() {
        hidden = false;
    }

    public void hide() {
        hidden = true;
    }

    // Mode 1 wraps around the bounds, 2 bounces off them, 3 reports leaving them, others clamp.
    public int update() {
        if (status <= 0)
            return 1;
        advanceFrame();
        int endX = x + offsetX;
        int endY = y + offsetY;
        boolean bounced = false;
        if (boundMode == 1) {
            // Wrapping waits until the sprite is fully outside: with boundLeft 0, boundWidth 128
            // and width 16, endX -17 becomes 128 and endX 129 becomes -16.
            if (endX + width < boundLeft)
                endX = boundLeft + boundWidth;
            else if (endX > boundLeft + boundWidth)
                endX = boundLeft - width;

            if (endY + height < boundTop)
                endY = boundTop + boundHeight;
            else if (endY > boundTop + boundHeight)
                endY = boundTop - height;
        } else if (boundMode == 2) {
            int newOffsetX = offsetX;
            int newOffsetY = offsetY;
            if (endX < boundLeft) {
                bounced = true;
                endX = boundLeft;
                newOffsetX = -newOffsetX;
            } else if (endX + width > boundLeft + boundWidth) {
                bounced = true;
                endX = boundLeft + boundWidth - width;
                newOffsetX = -newOffsetX;
            }

            if (endY < boundTop) {
                bounced = true;
                endY = boundTop;
                newOffsetY = -newOffsetY;
            } else if (endY + height > boundTop + boundHeight) {
                bounced = true;
                endY = boundTop + boundHeight - height;
                newOffsetY = -newOffsetY;
            }

            if (bounced)
                setVelocity(newOffsetX, newOffsetY);

        } else if (boundMode == 3) {
            // Here boundWidth and boundHeight are compared directly as the right and bottom edges,
            // not added to boundLeft and boundTop; leaving returns 1 and does not move the sprite.
            if (endX + width < boundLeft || endX > boundWidth || endY + height < boundTop || endY > boundHeight)
                return 1;
        } else {
            // Clamping on either axis zeroes both velocities, so the sprite stops at the edge.
            if (endX < boundLeft || endX > boundLeft + boundWidth - width) {
                endX = Math.max(boundLeft, Math.min(endX, boundLeft + boundWidth - width));
                setVelocity(0, 0);
            }
            if (endY < boundTop || endY > boundTop + boundHeight - height) {
                endY = Math.max(boundTop, Math.min(endY, boundTop + boundHeight - height));
                setVelocity(0, 0);
            }
        }
        setPosition(endX, endY);
        // Apart from the early returns for status and mode 3, the result is always 0.
        return 0;
    }

    public void paint(Graphics g) {
        if (hidden)
            return;
        if (frameCount == 1) {
            g.setClip(x, y, width, height);
            g.drawImage(image, x, y, 20);
        } else {
            // A strip whose bottom passes boundHeight is clipped at boundHeight.
            if (y + height > boundHeight) {
                g.setClip(x, y, width, boundHeight - y);
            } else {
                g.setClip(x, y, width, height);
            }
            // Anchor 20 is TOP | LEFT; with width 16 and frame 2 the strip is drawn 32 pixels
            // left, so only frame 2 falls inside the clip.
            g.drawImage(image, x - frame * width, y, 20);
        }
    }
}
