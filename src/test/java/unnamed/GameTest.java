/*
 * Plays GameScreen with keys on the emulated phone, each test from an emptied record store and a
 * new match paused so the timer waits, with arrange laying out hands. Unpaused, the 100 ms timer
 * lets a CPU act after ten ticks and deals anew after twenty-five, and each sleep leaves about
 * half a second past that.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;
import static unnamed.RulesTest.cards;

import app.core.ScreenManager;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

/** The game's jobs, played with the keys from a new match that New Game starts. */
public class GameTest {

    MainMidlet m;
    GameScreen game;

    @Before
    public void newGame() throws Exception {
        m = midlet();
        try {
            // With no saved match the menu's first entry is New Game, which LEFT_SOFT then FIRE
            // chooses.
            RecordStore.deleteRecordStore("Big2War Score");
        } catch (Exception noStore) {
        }
        m.saveStore = new ScoreStore();
        ScreenManager.showScreen(m.display, m.menuScreen);
        press(LEFT_SOFT, action(Canvas.FIRE));
        game = m.gameScreen;
        game.paused = true;
    }

    /** Deals the hands given, player 0 to play on the table given, the last play by lastPlayer. */
    void arrange(String[] hands, String table, int lastPlayer) {
        for (int p = 0; p < 4; p++)
            game.hands[p] = cards(hands[p]);
        game.table = table.isEmpty() ? new int[0] : cards(table);
        game.turn = 0;
        // Passes since the last play: lastPlayer 1 means CPU2 and CPU3 passed, so 2, and your pass
        // is the third that clears the table.
        game.passes = (lastPlayer == 0) ? 0 : 3 - lastPlayer;
    }

    static final String[] HANDS = {"3d 4d 4c 9s 2s", "3c 5d 6c", "3h 5c 6d", "3s 5h 6h"};

    @Test
    public void aNewMatchDealsThirteenEachAndTheThreeOfDiamondsLeads() {
        assertSame(game, shown());
        for (int p = 0; p < 4; p++) {
            assertEquals(13, game.hands[p].length);
            assertEquals(1000, game.points[p]);
        }
        assertEquals(0, game.hands[game.leader][0]);
        assertEquals(game.leader, game.turn);
    }

    @Test
    public void keysPlayWhatTheRulesAllowAndTheCpusAnswer() throws Exception {
        arrange(HANDS, "7d", 3);
        // 3d is below 7d, so it is refused, and picked keeps bit 0.
        press(Canvas.KEY_NUM8, Canvas.KEY_NUM5);
        assertEquals("Not allowed", game.message);
        assertEquals(5, game.hands[0].length);

        // The first NUM8 drops the 3d; right three and left one put the cursor on the 4c.
        press(Canvas.KEY_NUM8, Canvas.KEY_NUM6, Canvas.KEY_NUM6, Canvas.KEY_NUM6, Canvas.KEY_NUM4, Canvas.KEY_NUM8);
        assertEquals(1 << 2, game.picked);
        // Adding the 9s makes 4c 9s, no play, so the table keeps the 7d.
        press(Canvas.KEY_NUM6, Canvas.KEY_NUM8, Canvas.KEY_NUM5);
        assertArrayEquals(cards("7d"), game.table);
        assertEquals(5, game.hands[0].length);
        // Dropping the 4c leaves the 9s, which beats the 7d.
        press(Canvas.KEY_NUM4, Canvas.KEY_NUM8, Canvas.KEY_NUM5);
        assertArrayEquals(cards("9s"), game.table);
        assertArrayEquals(cards("3d 4d 4c 2s"), game.hands[0]);
        assertEquals(1, game.turn);

        // None of the CPU players can beat the 9: after three passes you lead, and cannot pass.
        game.paused = false;
        Thread.sleep(3500);
        assertEquals(0, game.turn);
        assertEquals(0, game.table.length);
        press(Canvas.KEY_NUM5);
        assertEquals(0, game.turn);
        assertEquals(4, game.hands[0].length);
    }

    @Test
    public void passingHandsTheTurnOnAndACpuLeadsItsLowestCard() throws Exception {
        arrange(HANDS, "2h", 1);
        // Your pass is the third; CPU1 leads its lowest card about a second later, and CPU2's turn
        // comes only at about two.
        press(Canvas.KEY_NUM5);
        assertEquals(1, game.turn);
        assertEquals(0, game.table.length);
        game.paused = false;
        Thread.sleep(1500);
        assertArrayEquals(cards("3c"), game.table);
        assertEquals("CPU1", game.message);
    }

    @Test
    public void anEmptyHandEndsTheDealAndTheWinnerLeadsTheNext() throws Exception {
        arrange(new String[] {"2s", "3c 5d 6c", "3h", "3s 5h 6h 7h"}, "", 0);
        press(Canvas.KEY_NUM8, Canvas.KEY_NUM5);
        // Ten points per card left go to the winner: the CPUs lose 30, 10 and 40, and you gain 80.
        assertArrayEquals(new int[] {1080, 970, 990, 960}, game.points);
        assertEquals(0, game.dealWinner);
        assertArrayEquals(new int[] {6, 6, 6}, game.moods);
        game.paused = false;
        Thread.sleep(3000);
        game.paused = true;
        // Turn -1 deals again after about 2.5 s, led by the deal winner, you, so no CPU moves.
        assertEquals(13, game.hands[1].length);
        assertEquals(0, game.leader);
        assertEquals(0, game.turn);
    }

    @Test
    public void aPlayerOutOfPointsEndsTheMatchWithoutContinue() throws Exception {
        arrange(new String[] {"3h 3s", "3c 5d 6c", "3d", "4s 5h 6h 7h"}, "", 0);
        // CPU2's one card costs it its last 10 points, so the pair 3h 3s you lead ends the match.
        game.points[2] = 10;
        press(Canvas.KEY_NUM6, Canvas.KEY_NUM8, Canvas.KEY_NUM4, Canvas.KEY_NUM8, Canvas.KEY_NUM5);
        assertTrue(game.matchOver);
        assertEquals(-1, game.turn);
        assertEquals(1080, m.saveStore.getBestScore());
        press(RIGHT_SOFT, LEFT_SOFT);
        assertSame(m.menuScreen, shown());
        // With CPU2 at 0 the save is refused, so the menu opens without Continue; the last
        // LEFT_SOFT closes it.
        assertEquals(1, m.menuScreen.menuState);
        press(LEFT_SOFT);
    }

    @Test
    public void helpFromTheGameReturnsToItUnpaused() throws Exception {
        game.paused = false;
        int[] hand = game.hands[0];
        press(LEFT_SOFT);
        assertSame(m.dialogScreen, shown());
        assertEquals(3, m.dialogScreen.screenState);
        assertTrue(game.paused);
        // Back in the game showNotify unpauses it; the match being active, nothing is dealt.
        press(LEFT_SOFT);
        assertSame(game, shown());
        assertFalse(game.paused);
        assertSame(hand, game.hands[0]);
    }

    @Test
    public void theMenuSavesAndContinueResumesTheMatch() throws Exception {
        game.points[0] = 1100;
        int[] hand = game.hands[0];
        press(RIGHT_SOFT);
        assertSame(m.menuScreen, shown());
        press(LEFT_SOFT);
        // RIGHT_SOFT saved the match, so the menu has Continue first, which FIRE takes back to the
        // match in memory.
        assertEquals(2, m.menuScreen.menuState);
        press(action(Canvas.FIRE));
        assertSame(game, shown());
        assertSame(hand, game.hands[0]);

        // A restarted MIDlet has no match in memory: Continue deals anew with the saved points.
        game.setActive(false);
        ScreenManager.showScreen(m.display, m.menuScreen);
        press(LEFT_SOFT, action(Canvas.FIRE));
        assertEquals(1100, game.points[0]);
        assertNotSame(hand, game.hands[0]);
    }
}
