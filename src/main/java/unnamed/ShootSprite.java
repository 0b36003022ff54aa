/*
 * Makes a still shot sprite that flips between two frames of a shared strip image. loadResources
 * must run before any sprite is built, since the Sprite constructor reads the image's size. update
 * ignores velocity and bounds, and only toggles the frame pairs 0/1, 2/3 and 4/5 every frameDelay
 * calls.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class ShootSprite extends Sprite {
    public static Image shootImage;

    public ShootSprite() {}

    public ShootSprite(int x, int y, int boundWidth, int boundHeight, int frameCount, int frame) {
        // The velocity is zero, the frame delay is 2 and the layer is 30.
        super(shootImage, frame, 1, 2, frameCount, x, y, 0, 0, 30, boundWidth, boundHeight, 0);
    }

    public static void loadResources() throws IOException {
        shootImage = Image.createImage("/Shoot.png");
    }

    public int update() {
        int result = 0;

        if (status <= 0) {
            result |= 1;
            return result;
        }
        if (frameDelay > 0) {
            --frameCountdown;
            if (frameCountdown <= 0) {
                frameCountdown = frameDelay;
                // Each frame swaps with its partner, so the starting frame picks the pair; frames
                // above 5 never change.
                if (frame == 0)
                    frame = 1;
                else if (frame == 1)
                    frame = 0;
                else if (frame == 2)
                    frame = 3;
                else if (frame == 3)
                    frame = 2;
                else if (frame == 4)
                    frame = 5;
                else if (frame == 5)
                    frame = 4;
            }
        }
        return result;
    }
}
