/*
 * Holds three CPU images shared by every instance and builds sprites over one of them; loadImages
 * must fill the static array before the seven-argument constructor runs, because that constructor
 * indexes it. Each update reports a sprite whose status is at or below zero as dead through bit 1
 * of its result, and otherwise animates it by flipping between the frames of one pair.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Sprite for a CPU player, using one of three images selected by imageIndex.
 */
public class CpuSprite extends Sprite {

    public static Image[] cpuImages;

    public CpuSprite() {
    }

    public CpuSprite(int x, int y, int boundWidth, int boundHeight, int frameCount, int imageIndex, int frame) {
        // imageIndex picks entry 0, 1 or 2 of cpuImages; the other arguments pass to Sprite with
        // fixed values between them.
        super(cpuImages[imageIndex], frame, 1, 2, frameCount, x, y, 0, 0, 30, boundWidth, boundHeight, 0);
    }

    public static void loadImages() throws IOException {
        cpuImages = new Image[3];
        cpuImages[0] = Image.createImage("/cpu1.png");
        cpuImages[1] = Image.createImage("/cpu2.png");
        cpuImages[2] = Image.createImage("/cpu3.png");
    }

    public int update() {

        int result = 0;

        if (status <= 0) {
            // bit 1 marks the sprite as dead
            result |= 1;
            return result;
        }

        if (frameDelay > 0) {
            // The countdown drops by one per call, so with frameDelay 3 the frame flips on every
            // third call and the countdown is reset to 3; a frameDelay of zero or less stops
            // animation, and a frame outside 0 to 7 never changes.
            if (--frameCountdown <= 0) {

                frameCountdown = frameDelay;

                // toggle between the two frames of each pair
                if (frame == 0) {
                    frame = 1;
                } else if (frame == 1) {
                    frame = 0;
                } else if (frame == 2) {
                    frame = 3;
                } else if (frame == 3) {
                    frame = 2;
                } else if (frame == 4) {
                    frame = 5;
                } else if (frame == 5) {
                    frame = 4;
                } else if (frame == 6) {
                    frame = 7;
                } else if (frame == 7) {
                    frame = 6;
                }
            }
        }

        return result;
    }
}
