/*
 * Starts and stops the game for ScreenManager: init decodes the sounds, start shows the MIDlet's
 * first screen, and shutdown tells the host that the MIDlet is done.
 */
package app.core;

import unnamed.SoundData;

public class GameEngine {

    public static void init() {
        new SoundData();
    }

    public static void start() {
        ScreenManager.instance.launch();
    }

    public static void shutdown() {
        ScreenManager.midlet.notifyDestroyed();
    }
}
