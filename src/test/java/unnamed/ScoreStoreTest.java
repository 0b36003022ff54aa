/*
 * Checks that scores survive a round trip through the MIDP record store. Each test starts from a
 * deleted store, saves through ScoreStore, then builds a new ScoreStore to read the data back. The
 * @Before step has to run first, or a store left by an earlier test would change whether the load
 * fails.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

public class ScoreStoreTest {

    /**
     * An empty array passed for each record group a test does not fill, so that group is saved
     * with no pairs.
     */
    static final int[][] NONE = new int[0][];

    @Before
    public void emptyStore() throws Exception {
        Phone.midlet();
        try {
            // Deleting a store that does not exist throws. The exception is ignored because having
            // no store is already the state the test wants.
            RecordStore.deleteRecordStore("Big2War Score");
        } catch (Exception noStore) {
        }
    }

    /**
     * Fills the first three groups and passes NONE for the other seven.
     */
    static void save(int best, int[][] scores, boolean[] wins, int[][] ranks) {
        new ScoreStore().save(best, scores, wins, ranks, NONE, NONE, NONE, NONE, NONE, NONE, NONE);
    }

    @Test
    public void theLastSaveLoadsBackWithTheHighestBestScore() {
        assertTrue(new ScoreStore().isLoadFailed());
        save(1300, new int[][] {{1, 1300}, {2, 900}, {3, 900}, {4, 900}}, new boolean[4], NONE);
        save(1100, new int[][] {{5, 1100}, {0, 990}, {7, 960}, {3, 950}},
                new boolean[] {false, true, false, false}, new int[][] {{4, 2}});

        ScoreStore loaded = new ScoreStore();
        assertFalse(loaded.isLoadFailed());
        // The second save passes 1100, yet 1300 comes back. The higher best score is kept, while
        // the pairs come from the last save.
        assertEquals(1300, loaded.getBestScore());
        int[][] scores = loaded.getRecordPairs(0);
        assertEquals(4, scores.length);
        assertArrayEquals(new int[] {0, 990}, scores[1]);
        // Index 4 reads back the ranks pairs, and index 8, saved as NONE, is empty.
        assertArrayEquals(new int[] {4, 2}, loaded.getRecordPairs(4)[0]);
        assertEquals(0, loaded.getRecordPairs(8).length);
        // Four flags are saved and five are read back, with the extra one false.
        assertArrayEquals(new boolean[] {false, true, false, false, false}, loaded.getFlags());
    }

    @Test
    public void aMatchWithAPlayerAtZeroIsRefused() {
        // The third player's score is 0, so the load fails even though the best score of 1400 is
        // still returned.
        save(1400, new int[][] {{0, 1400}, {9, 900}, {10, 0}, {11, 1000}}, new boolean[4], NONE);
        ScoreStore loaded = new ScoreStore();
        assertTrue(loaded.isLoadFailed());
        assertEquals(1400, loaded.getBestScore());
    }
}
