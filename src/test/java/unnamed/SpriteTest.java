/*
 * Tests Sprite movement, bounds handling and frame animation on a blank 64 by 16 image, along with
 * the paired frame toggling of CpuSprite and ShootSprite. The moving() helper places a sprite at y
 * 50 in a 128 by 116 area with zero vertical speed, so only x, speed and bound mode change between
 * cases.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class SpriteTest {

    Image strip;

    @Before
    public void strip() throws Exception {
        Phone.midlet();
        strip = Image.createImage(64, 16);
    }

    Sprite moving(int x, int vx, int boundMode) {
        return new Sprite(strip, 0, 1, 2, 4, x, 50, vx, 0, 0, 128, 116, boundMode);
    }

    @Test
    public void eachBoundModeKeepsTheSpriteInItsOwnWay() {
        // Mode 1 wraps: x goes from -10 to -18 after the move and comes back at 128.
        Sprite wrap = moving(-10, -8, 1);
        wrap.update();
        assertEquals(128, wrap.x);

        // Mode 2 bounces: x stops at 112 and the speed reverses from 4 to -4.
        Sprite bounce = moving(110, 4, 2);
        bounce.update();
        assertEquals(112, bounce.x);
        assertEquals(-4, bounce.offsetX);

        // Mode 3 reports: update returns 1 and x stays at 126.
        Sprite report = moving(126, 4, 3);
        assertEquals(1, report.update());
        assertEquals(126, report.x);

        // Mode 0 clamps: update returns 0, x stops at 112 and the speed drops to zero.
        Sprite clamp = moving(110, 4, 0);
        assertEquals(0, clamp.update());
        assertEquals(112, clamp.x);
        assertEquals(0, clamp.offsetX);
    }

    @Test
    public void framesAdvanceEveryDelayAndWrap() {
        Sprite sprite = moving(0, 0, 0);
        int[] seen = new int[8];
        for (int i = 0; i < 8; i++) {
            sprite.update();
            seen[i] = sprite.frame;
        }
        // The frame advances on every second update across four frames and wraps from 3 back to 0.
        assertArrayEquals(new int[] {0, 1, 1, 2, 2, 3, 3, 0}, seen);
        // With status 0, update returns 1 and the frame stays at 0.
        sprite.status = 0;
        assertEquals(1, sprite.update());
        assertEquals(0, sprite.frame);
    }

    @Test
    public void cpuAndShotSpritesToggleWithinTheirPair() {
        CpuSprite.cpuImages = new Image[] {strip};
        CpuSprite cpu = new CpuSprite(0, 0, 128, 116, 4, 0, 2);
        cpu.frameCount = 8;
        ShootSprite.shootImage = strip;
        ShootSprite shot = new ShootSprite(0, 0, 128, 116, 4, 5);
        ShootSprite still = new ShootSprite(0, 0, 128, 116, 4, 6);
        for (int i = 0; i < 2; i++) {
            cpu.update();
            shot.update();
            still.update();
        }
        // Over two updates, the CPU sprite goes from 2 to 3, the shot from 5 to 4, and the sprite
        // that started at 6 stays there. Starting at 7, the CPU sprite drops to 6, so each toggles
        // within a pair such as 2-3 or 6-7.
        assertEquals(3, cpu.frame);
        assertEquals(4, shot.frame);
        assertEquals(6, still.frame);
        cpu.setFrame(7);
        cpu.update();
        cpu.update();
        assertEquals(6, cpu.frame);
    }
}
