package unnamed;

import app.core.ScreenManager;

import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs MainMidlet in MicroEmulator's Headless, in this JVM with its record store in memory, and
 * presses keys through the emulator's own event queue, as the window does.
 */
class Phone {

    static MainMidlet midlet;

    /** The running MIDlet, on its main menu the first time; started again after an exit. */
    static MainMidlet midlet() throws Exception {
        if (midlet == null || ScreenManager.shutdownRequested) {
            ScreenManager.started = false;
            ScreenManager.shutdownRequested = false;
            Headless.main(new String[] {"--appclassloader", "system", "unnamed.MainMidlet"});
            midlet = (MainMidlet) ScreenManager.midlet;
            for (int i = 0; i < 100 && (midlet.menuScreen == null || midlet.menuScreen.state != 1); i++)
                Thread.sleep(50);
        }
        return midlet;
    }

    static Displayable shown() {
        return midlet.display.getCurrent();
    }

    /** Presses and releases each key, then waits until the screen has handled them. */
    static void press(int... keys) throws InterruptedException {
        for (int key : keys) {
            MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(key);
            MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(key);
            press();
        }
        // A screen change goes through the queue after the key that asked for it: wait twice.
        for (int i = 0; i < 2; i++) {
            final Object done = new Object();
            synchronized (done) {
                midlet.display.callSerially(new Runnable() {
                    public void run() {
                        synchronized (done) {
                            done.notify();
                        }
                    }
                });
                done.wait(2000);
            }
        }
    }

    /** The key code of a game action: Canvas.UP, DOWN, LEFT, RIGHT or FIRE. */
    static int action(int gameAction) {
        return midlet.menuScreen.getKeyCode(gameAction);
    }

    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;
}
