/*
 * Static hub that holds the running MIDlet, starts and stops the game engine once, switches the
 * visible screen, and offers small helpers for alerts, URLs, byte streams and base64 tables. The
 * midlet field must be set before any display call, because showScreen, popScreen and showError
 * all take the Display from it. start runs startResources and then startThreads only on its first
 * call, and shutdown acts only after a start and only once. While screenDepth is zero a screen
 * goes straight to the display; otherwise it waits on screenStack until popScreen shows it.
 */
package app.core;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Stack;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.GameCanvas;
import unnamed.MainMidlet;

public class ScreenManager {
    public static MIDlet midlet;
    public static int buildId = 7928;
    public static GameCanvas gameScreen;
    /**
     * Holds screens waiting to be shown; popScreen takes them off newest first.
     */
    private static Stack screenStack;
    public static ScreenManager instance;
    public static boolean started;
    public static boolean shutdownRequested;
    private static Displayable currentScreen;
    private static int screenDepth;
    private static boolean screenShown;
    /**
     * Scratch space that skipBytes reads into and throws away; its length caps each read at 32
     * bytes.
     */
    private static byte[] skipBuffer;
    private static boolean sonyEricsson;
    public static final char[] base64Chars;
    public static final byte[] base64Lookup;

    static {
        screenStack = new Stack();
        instance = new ScreenManager();
        started = false;
        shutdownRequested = false;
        skipBuffer = new byte[32];
        sonyEricsson = false;
        // The platform string is read once here; openUrl later depends on the result.
        String platform = System.getProperty("microedition.platform");
        if (platform != null && platform.startsWith("SonyEricsson"))
            sonyEricsson = true;
        base64Chars = new char[64];
        int i = 0;
        char c;
        for (c = 'A'; c <= 'Z'; c++)
            base64Chars[i++] = c;

        for (c = 'a'; c <= 'z'; c++)
            base64Chars[i++] = c;

        for (c = '0'; c <= '9'; c++)
            base64Chars[i++] = c;

        base64Chars[i++] = '+';
        base64Chars[i++] = '/';
        // Reverse table indexed by character code, so 'A' gives 0, 'a' gives 26 and '/' gives 63,
        // while every code outside the alphabet stays -1.
        base64Lookup = new byte[128];
        for (i = 0; i < base64Lookup.length; i++)
            base64Lookup[i] = -1;

        for (i = 0; i < 64; i++)
            base64Lookup[base64Chars[i]] = (byte) i;

    }

    public static void startResources() {
        GameEngine.init();
    }

    public static void startThreads() {
        GameEngine.start();
    }

    public static synchronized void shutdown() {
        // Calls before start, or repeated calls, do nothing, so GameEngine.shutdown runs at most
        // once.
        if (!started || shutdownRequested)
            return;
        shutdownRequested = true;
        GameEngine.shutdown();
    }

    public static void showScreen(Display display, Displayable screen) {
        screenShown = true;
        if (screenDepth == 0) {
            currentScreen = screen;
            // The display comes from the stored midlet, not from the display argument.
            Display.getDisplay(midlet).setCurrent(screen);
        } else {
            screenStack.push(screen);
        }
    }

    public static void reset() {
        screenDepth = 0;
        currentScreen = null;
        screenStack.removeAllElements();
    }

    public static void popScreen() {
        Display display = Display.getDisplay(midlet);
        currentScreen = null;
        // An Alert on the stack is shown over the entry beneath it, so that entry must have been
        // pushed just before the alert.
        if (!screenStack.empty()) {
            currentScreen = (Displayable) screenStack.pop();
            if (currentScreen instanceof Alert) {
                Alert alert = (Alert) currentScreen;
                currentScreen = (Displayable) screenStack.pop();
                display.setCurrent(alert, currentScreen);
            } else {
                display.setCurrent(currentScreen);
            }
        }
        // The depth drops by one even when the stack was empty.
        screenDepth--;
    }

    public static boolean enableFullScreen(Canvas canvas) {
        String platform = System.getProperty("microedition.platform");
        // This platform is refused before the call is tried.
        if (platform != null && platform.indexOf("Nokia6600") != -1)
            return false;
        try {
            canvas.setFullScreenMode(true);
        } catch (Throwable e) {
            return false;
        }
        return true;
    }

    public static boolean openUrl(String url) {
        try {
            boolean success = midlet.platformRequest(url);
            // On SonyEricsson devices the MIDlet exits even when platformRequest returns false;
            // the method returns true whenever no exception is thrown.
            if (success || sonyEricsson)
                midlet.notifyDestroyed();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static void showError(String message, Throwable error) {
        Alert alert = new Alert("error", message, null, AlertType.ERROR);
        alert.setTimeout(Alert.FOREVER);
        Display.getDisplay(midlet).setCurrent(alert);
    }

    public static DataInputStream openStream(byte[] data, int offset, int length) {
        ByteArrayInputStream stream = new ByteArrayInputStream(data, offset, length);
        return new DataInputStream(stream);
    }

    public void start() {
        if (started)
            return;
        started = true;
        startResources();
        startThreads();
    }

    public void launch() {
        MainMidlet midlet = (MainMidlet) ScreenManager.midlet;
        try {
            midlet.showGame();
        } catch (Throwable e) {
            showError(e.getMessage(), e);
        }
    }

    // Skips count bytes by reading them into a scratch buffer.
    public static final void skipBytes(DataInput input, int count) throws IOException {
        int chunk;
        // A count of 70 reads 32, 32 and then 6 bytes; a count of zero or less reads nothing, and
        // readFully throws if the input ends first.
        for (; count > 0; count -= chunk) {
            chunk = Math.min(count, skipBuffer.length);
            input.readFully(skipBuffer, 0, chunk);
        }
    }
}
