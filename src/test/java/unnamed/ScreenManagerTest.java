/*
 * Tests ScreenManager's static screen stack, its error alert, its stream helpers and its base64
 * tables against the test phone's display. Each screen check calls press() before reading shown().
 * The @After step resets the stack and shows the menu again, because static state would otherwise
 * carry into the next test.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import app.core.ScreenManager;

import java.io.DataInputStream;
import java.io.EOFException;

import javax.microedition.lcdui.Alert;

import org.junit.After;
import org.junit.Test;

public class ScreenManagerTest {

    @After
    public void backToTheMenu() throws Exception {
        ScreenManager.reset();
        ScreenManager.showScreen(midlet.display, midlet.menuScreen);
        press();
    }

    @Test
    public void belowDepthZeroScreensWaitUntilPopped() throws Exception {
        MainMidlet m = midlet();
        ScreenManager.reset();
        ScreenManager.showScreen(m.display, m.menuScreen);
        // Popping the only screen takes the stack below depth zero. The dialog and alert shown
        // next stay hidden, and the menu remains on screen. After a second pop, the alert, which
        // was the last screen shown, appears.
        ScreenManager.popScreen();
        ScreenManager.showScreen(m.display, m.dialogScreen);
        Alert alert = new Alert("note");
        ScreenManager.showScreen(m.display, alert);
        press();
        assertSame(m.menuScreen, shown());
        ScreenManager.popScreen();
        press();
        assertSame(alert, shown());
    }

    @Test
    public void anErrorStaysUntilDismissed() throws Exception {
        midlet();
        // The alert shows the message text and has timeout FOREVER, so it stays until the user
        // dismisses it.
        ScreenManager.showError("no data", new Exception());
        press();
        Alert alert = (Alert) shown();
        assertEquals("no data", alert.getString());
        assertEquals(Alert.FOREVER, alert.getTimeout());
    }

    @Test
    public void streamsReadASliceAndSkipInChunks() throws Exception {
        byte[] data = new byte[100];
        // Each byte equals its index, so the value read shows the position in the array.
        for (int i = 0; i < data.length; i++)
            data[i] = (byte) i;
        // The slice starts at offset 10 and is 80 bytes long, so it holds the values 10 to 89.
        // Skipping 70 bytes lands on 80. That leaves nine bytes (81 to 89), so skipping 10 must
        // throw EOFException.
        DataInputStream in = ScreenManager.openStream(data, 10, 80);
        ScreenManager.skipBytes(in, 70);
        assertEquals(80, in.readByte());
        try {
            ScreenManager.skipBytes(in, 10);
            fail("only nine bytes were left");
        } catch (EOFException expected) {
        }
    }

    @Test
    public void base64TablesAreInverse() {
        // base64Chars maps an index to a character, and base64Lookup maps the character back. The
        // padding character '=' maps to -1.
        assertEquals('A', ScreenManager.base64Chars[0]);
        assertEquals('/', ScreenManager.base64Chars[63]);
        assertEquals(26, ScreenManager.base64Lookup['a']);
        assertEquals(62, ScreenManager.base64Lookup['+']);
        assertEquals(-1, ScreenManager.base64Lookup['=']);
    }
}
