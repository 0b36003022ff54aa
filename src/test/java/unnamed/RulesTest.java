/*
 * Checks GameScreen's card rules without a phone: which cards make a play and how strong, whether
 * one play may follow another, and which play a CPU picks. cards turns names into sorted values,
 * as hands are kept.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.GameScreen.*;

import java.util.Arrays;

import org.junit.Test;

public class RulesTest {

    /** Cards by name, rank then suit: "10h", "2s", "3d". */
    static int[] cards(String names) {
        String[] split = names.split(" ");
        int[] cards = new int[split.length];
        for (int i = 0; i < split.length; i++) {
            String name = split[i];
            // The rank index in RANKS and suit index in d, c, h, s give the value: 10h is 7 * 4 +
            // 2 = 30, 2s is 51.
            int rank = Arrays.asList(RANKS).indexOf(name.substring(0, name.length() - 1));
            cards[i] = rank * 4 + "dchs".indexOf(name.charAt(name.length() - 1));
        }
        Arrays.sort(cards);
        return cards;
    }

    static int strengthOf(String names) {
        return strength(cards(names));
    }

    @Test
    public void everyKindIsRecognisedAndOtherCardsRefused() {
        // One or two cards score their top card's value: 9h 9d gives 9h, 26.
        assertEquals(cards("2s")[0], strengthOf("2s"));
        assertEquals(cards("9h")[0], strengthOf("9h 9d"));
        assertTrue(strengthOf("Kd Kc Ks") >= 0);
        assertTrue(strengthOf("3d 4c 5h 6s 7d") >= 0);
        assertTrue(strengthOf("10s 9c 8c Jc Qd") >= 0);
        assertTrue(strengthOf("Jd Kc Qh Ad 2s") >= 0);
        assertTrue(strengthOf("3h 8h Jh Kh 2h") >= 0);
        assertTrue(strengthOf("4d 4c 4h 9s 9d") >= 0);
        assertTrue(strengthOf("7s 7c 7h 7d 3c") >= 0);

        assertEquals(-1, strengthOf("9h 10d"));
        assertEquals(-1, strengthOf("Kd Kc Qs"));
        assertEquals(-1, strengthOf("5d 5c 5h 5s"));
        assertEquals(-1, strengthOf("5c 5s 8h 2d 2s"));
        assertEquals(-1, strengthOf("3d 4c 5h 6s 8d"));
        // Ranks run 3 up to 2 with no wrap, so a straight through 2 and 3 is refused.
        assertEquals(-1, strengthOf("Kd Ac 2h 3s 4d"));
        assertEquals(-1, strengthOf("Ad 2c 3h 4s 5d"));
    }

    @Test
    public void fiveCardKindsRankInOrderThenWithinTheKind() {
        int straight = strengthOf("Jd Kc Qh Ad 2s");
        int flush = strengthOf("3d 5d 7d 9d Jd");
        int fullHouse = strengthOf("3d 3c 3h 4s 4d");
        int four = strengthOf("3d 3c 3h 3s 4d");
        int straightFlush = strengthOf("3c 4c 5c 6c 7c");
        // Each kind adds 64, more than the highest card, 51, so a kind outranks the one below: 64
        // + top for straights up to 320 + top for straight flushes.
        assertTrue(straight < flush && flush < fullHouse && fullHouse < four && four < straightFlush);

        assertTrue(strengthOf("3d 4c 5h 6s 7d") < strengthOf("3d 4c 5h 6d 7s"));
        assertTrue(strengthOf("3d 5d 7d 9d Kd") < strengthOf("3c 5c 7c 9c Kc"));
        // Full houses and fours compare by the middle card's rank: the 2 triple, 192 + 12, beats
        // aces, 192 + 11.
        assertTrue(strengthOf("Ad Ac As 4s 4d") < strengthOf("2d 2c 2h 3s 3d"));
        assertTrue(strengthOf("5d 5c 5h 5s 2s") < strengthOf("6d 6c 6h 6s 3d"));
        assertTrue(strengthOf("Kd Kc") < strengthOf("Kh Ks"));
    }

    @Test
    public void aPlayFollowsWithTheSameCountAndHigher() {
        assertTrue(beats(cards("3d"), new int[0]));
        assertFalse(beats(cards("3d 4d"), new int[0]));
        assertTrue(beats(cards("9s"), cards("9h")));
        assertFalse(beats(cards("9h"), cards("9s")));
        assertFalse(beats(cards("2s 2h"), cards("3d")));
        assertFalse(beats(cards("3d 3c 3h 3s 4d"), cards("5d 5c")));
    }

    @Test
    public void theCpuPlaysTheWeakestPlayThatBeatsTheTable() {
        int[] hand = cards("3d 5c 5s 8h 8s 9d 10c Jh Qs Kc 2d 2s Ah");
        assertArrayEquals(cards("8s"), pick(hand, weakestBeating(hand, cards("8h"))));
        assertArrayEquals(cards("5c 5s"), pick(hand, weakestBeating(hand, cards("5h 5d"))));
        // 10c to Ah, top 46, is the weakest straight above Kh's 42; the straights to a 2 rank
        // higher and 9d to Kc falls short.
        assertArrayEquals(cards("10c Jh Qs Kc Ah"), pick(hand, weakestBeating(hand, cards("9c 10d Jc Qd Kh"))));
        assertEquals(0, weakestBeating(cards("3d 4c 2s"), cards("5h 5d")));
        // The hand holds pairs but no triple, so nothing answers three cards.
        assertEquals(0, weakestBeating(hand, cards("3c 3h 3s")));
    }
}
