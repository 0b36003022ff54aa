/*
 * Runs the main menu through Phone's keys, each test from an emptied record store, so the options
 * menu opens without Continue unless saveMatch leaves a match. Without a save the entries are New
 * Game, Instructions and sound at 0, 1 and 2; a save adds one and moves New Game to 1.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import app.core.ScreenManager;
import com.nokia.mid.sound.Sound;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

/** The main menu's jobs, each run from the menu as a player runs it. */
public class MenuTest {

    MainMidlet m;

    @Before
    public void onMenu() throws Exception {
        m = midlet();
        ScreenManager.showScreen(m.display, m.menuScreen);
        try {
            RecordStore.deleteRecordStore("Big2War Score");
        } catch (Exception noStore) {
        }
        m.saveStore = new ScoreStore();
        // With no keys, press only waits for the queued screen change to be handled.
        press();
    }

    /** Leaves a match that can go on in the record store, as the game does. */
    void saveMatch(int points) {
        // Empty lists fill the other eight record arguments; four players at 13 cards with points
        // above 0 make a match that can go on.
        int[][] none = new int[0][2];
        m.saveStore.save(points, new int[][] {{13, points}, {13, 1000}, {13, 1000}, {13, 1000}},
                new boolean[4], none, none, none, none, none, none, none, none);
        m.saveStore = new ScoreStore();
    }

    @Test
    public void startShowsTheMenuWithEveryScreenMade() {
        assertSame(m.menuScreen, shown());
        assertEquals(1, m.menuScreen.state);
        assertNotNull(m.gameScreen);
        assertNotNull(m.dialogScreen);
        assertNotNull(MainCanvas.frameImage);
    }

    @Test
    public void optionsMenuMovesWithinItsEntriesAndCloses() throws Exception {
        press(LEFT_SOFT, action(Canvas.UP));
        // The options menu without a save is state 1; UP on the first entry stays there.
        assertEquals(1, m.menuScreen.menuState);
        assertEquals(0, m.menuScreen.menuIndex);
        press(action(Canvas.DOWN), action(Canvas.DOWN), action(Canvas.DOWN));
        // DOWN stops at the last entry, 2.
        assertEquals(2, m.menuScreen.menuIndex);
        press(LEFT_SOFT);
        // LEFT_SOFT closes the menu and resets the index.
        assertEquals(0, m.menuScreen.menuState);
        assertEquals(0, m.menuScreen.menuIndex);

        saveMatch(900);
        press(LEFT_SOFT, action(Canvas.DOWN), action(Canvas.DOWN), action(Canvas.DOWN), action(Canvas.DOWN));
        // A save gives state 2 with one more entry, so four DOWNs end at 3.
        assertEquals(2, m.menuScreen.menuState);
        assertEquals(3, m.menuScreen.menuIndex);
        press(LEFT_SOFT);
    }

    @Test
    public void instructionsPageThroughAndReturnToTheMenu() throws Exception {
        press(LEFT_SOFT, action(Canvas.DOWN), action(Canvas.FIRE));
        assertSame(m.dialogScreen, shown());
        assertEquals(1, m.dialogScreen.screenState);
        assertEquals("Big2 War 1.0", m.dialogScreen.menuLines[0]);
        press(action(Canvas.DOWN), action(Canvas.DOWN), action(Canvas.DOWN));
        // Three DOWNs leave the text at -160; one UP moves it back by 80.
        assertEquals(-160, m.dialogScreen.scrollOffset);
        press(action(Canvas.UP));
        assertEquals(-80, m.dialogScreen.scrollOffset);
        press(RIGHT_SOFT);
        assertSame(m.menuScreen, shown());
    }

    @Test
    public void soundOffStopsWhatPlaysAndPlaysNothing() throws Exception {
        GameScreen.sound.play(3, 255, 1, 2);
        assertEquals(Sound.SOUND_PLAYING, MainMidlet.soundPlayer.getState());
        // Entry 2 toggles the sound; turning it off also stops the sound player.
        press(LEFT_SOFT, action(Canvas.DOWN), action(Canvas.DOWN), action(Canvas.FIRE));
        assertFalse(GameScreen.sound.enabled);
        assertEquals(Sound.SOUND_STOPPED, MainMidlet.soundPlayer.getState());
        // While off, play leaves the music player stopped.
        GameScreen.sound.play(0, 255, 1, 1);
        assertEquals(Sound.SOUND_STOPPED, MainMidlet.musicPlayer.getState());
        press(LEFT_SOFT, action(Canvas.DOWN), action(Canvas.DOWN), action(Canvas.FIRE));
        assertTrue(GameScreen.sound.enabled);
        GameScreen.sound.play(0, 255, 1, 1);
        assertEquals(Sound.SOUND_PLAYING, MainMidlet.musicPlayer.getState());
        // Stops both players so no tune carries into the next test.
        GameScreen.sound.stop(0, 0);
    }

    @Test
    public void newGameOverASaveAsksFirst() throws Exception {
        saveMatch(800);
        // Over a save, New Game asks first in dialog state 4; RIGHT_SOFT declines.
        press(LEFT_SOFT, action(Canvas.DOWN), action(Canvas.FIRE));
        assertSame(m.dialogScreen, shown());
        assertEquals(4, m.dialogScreen.screenState);
        press(RIGHT_SOFT);
        assertSame(m.menuScreen, shown());

        // LEFT_SOFT in that dialog confirms and starts the match.
        press(LEFT_SOFT, action(Canvas.DOWN), action(Canvas.FIRE), LEFT_SOFT);
        assertSame(m.gameScreen, shown());
        assertTrue(m.gameScreen.active);
    }

    @Test
    public void exitThanksThePlayerThenEnds() throws Exception {
        // RIGHT_SOFT on the menu shows the thanks dialog, state 2; the MIDlet ends within the
        // sleep, and Phone.midlet starts a new one for the next test.
        press(RIGHT_SOFT);
        assertSame(m.dialogScreen, shown());
        assertEquals(2, m.dialogScreen.screenState);
        assertFalse(ScreenManager.shutdownRequested);
        Thread.sleep(2500);
        assertTrue(ScreenManager.shutdownRequested);
        assertFalse(org.microemu.MIDletBridge.getCurrentMIDlet() instanceof MainMidlet);
    }
}
