/*
 * The game: Big Two, you (player 0, at the bottom) against three CPU players, CPU1 on the right,
 * CPU2 at the top and CPU3 on the left, in that order of play. A card's value is rank * 4 + suit,
 * ranks 3 to 2 and suits diamonds, clubs, hearts, spades, and each hand is kept sorted by value;
 * a set of cards in a hand is a bit mask over its positions. The timer ticks every 100 ms: while
 * the match is active and not paused it runs the CPU turns, animates the avatars and repaints.
 * A deal ends when a hand is empty, a match when a player has no points left; both are saved
 * through ScoreStore.
 */
package unnamed;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import app.core.ScreenManager;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;

public class GameScreen extends FullCanvas {

    static final String[] NAMES = {"You", "CPU1", "CPU2", "CPU3"};
    static final String[] RANKS = {"3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A", "2"};
    static final String[] SUITS = {"d", "c", "h", "s"};
    // Sounds of SoundData: a play, a pass, a deal you win and a deal you lose.
    static final int SOUND_PLAY = 1, SOUND_PASS = 2, SOUND_WIN = 8, SOUND_LOSE = 9;

    public static SoundManager sound;
    public MainMidlet midlet;
    public Timer timer;
    public boolean paused;
    public boolean active;
    public boolean requestNext = true;
    public boolean requestPrev = true;
    public boolean requestConfirm = true;
    public boolean requestCancel = true;

    public int[][] hands = new int[4][0];
    public int[] points = new int[4];
    /** The cards on the table, sorted; none when the player to play leads. */
    public int[] table = new int[0];
    /** Whose turn it is; -1 between deals and after the match. */
    public int turn = -1;
    public int leader;
    public int passes;
    public int dealWinner = -1;
    public boolean matchOver;
    public int picked;
    public int cursor;
    public String message = "";
    public CpuSprite[] cpus = new CpuSprite[3];
    /** Each CPU's avatar frame pair between its turns: 0 waiting, 4 won the deal, 6 lost it. */
    public int[] moods = new int[3];
    private Random random = new Random();
    private int wait;

    public GameScreen(MainMidlet midlet) {
        this.midlet = midlet;
        addCommand(midlet.optionsCommand);
        setCommandListener(midlet);
    }

    public void init() {
        try {
            CpuSprite.loadImages();
        } catch (Exception ex) {
            System.out.println("Image not found\n" + ex);
        }
        cpus[0] = new CpuSprite(110, 20, 128, 116, 8, 0, 0);
        cpus[1] = new CpuSprite(56, 1, 128, 116, 8, 1, 0);
        cpus[2] = new CpuSprite(2, 20, 128, 116, 8, 2, 0);
        sound = new SoundManager();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                tick();
            }
        }, 100, 100);
    }

    /**
     * A new match, or with resume the match in memory; when there is none, the points and the
     * last deal's winner come from the saved match.
     */
    public void start(boolean resume) {
        if (!resume || !active) {
            dealWinner = -1;
            matchOver = false;
            for (int p = 0; p < 4; p++)
                points[p] = 1000;
            if (resume && !midlet.saveStore.isLoadFailed()) {
                int[][] saved = midlet.saveStore.getRecordPairs(0);
                boolean[] won = midlet.saveStore.getFlags();
                for (int p = 0; p < 4; p++) {
                    points[p] = saved[p][1];
                    if (won[p])
                        dealWinner = p;
                }
            }
            deal();
        }
        active = true;
        paused = false;
        requestNext = requestPrev = requestConfirm = requestCancel = true;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    protected synchronized void showNotify() {
        if (!active)
            start(false);
        paused = false;
    }

    void deal() {
        int[] deck = new int[52];
        for (int i = 0; i < 52; i++)
            deck[i] = i;
        for (int i = 51; i > 0; i--) {
            int j = random.nextInt(i + 1);
            int card = deck[i];
            deck[i] = deck[j];
            deck[j] = card;
        }
        for (int p = 0; p < 4; p++) {
            int[] hand = new int[13];
            System.arraycopy(deck, p * 13, hand, 0, 13);
            hands[p] = pick(hand, (1 << 13) - 1);
            // The first deal is led by the holder of the 3 of diamonds, card 0.
            if (dealWinner < 0 && hands[p][0] == 0)
                leader = p;
        }
        if (dealWinner >= 0)
            leader = dealWinner;
        turn = leader;
        table = new int[0];
        passes = 0;
        picked = 0;
        cursor = 0;
        message = NAMES[leader] + " lead" + (leader == 0 ? "" : "s");
    }

    synchronized void tick() {
        if (active && !paused) {
            if (turn > 0 && ++wait >= 10) {
                wait = 0;
                // Leading, a CPU plays its lowest card, the first in its hand.
                int mask = (table.length == 0) ? 1 : weakestBeating(hands[turn], table);
                if (mask != 0)
                    play(turn, mask);
                else
                    pass(turn);
            } else if (turn < 0 && !matchOver && ++wait >= 25) {
                wait = 0;
                deal();
            }
            for (int i = 0; i < 3; i++) {
                int pair = (turn == i + 1) ? 2 : moods[i];
                if (cpus[i].frame / 2 != pair / 2)
                    cpus[i].setFrame(pair);
                cpus[i].update();
            }
            repaint();
        }
    }

    void play(int p, int mask) {
        table = pick(hands[p], mask);
        hands[p] = pick(hands[p], ~mask);
        passes = 0;
        message = NAMES[p];
        if (p > 0)
            moods[p - 1] = 0;
        sound.play(SOUND_PLAY, 255, 1, 2);
        if (hands[p].length == 0)
            endDeal(p);
        else
            turn = (p + 1) % 4;
    }

    void pass(int p) {
        message = NAMES[p] + " pass" + (p == 0 ? "" : "es");
        sound.play(SOUND_PASS, 255, 1, 2);
        turn = (p + 1) % 4;
        // When the three others have passed, the last player to play leads afresh.
        if (++passes == 3) {
            table = new int[0];
            passes = 0;
        }
    }

    void endDeal(int winner) {
        for (int p = 0; p < 4; p++) {
            points[p] -= 10 * hands[p].length;
            points[winner] += 10 * hands[p].length;
        }
        for (int i = 0; i < 3; i++)
            moods[i] = (winner == i + 1) ? 4 : 6;
        sound.play(winner == 0 ? SOUND_WIN : SOUND_LOSE, 255, 1, 2);
        dealWinner = winner;
        turn = -1;
        wait = 0;
        message = NAMES[winner] + (winner == 0 ? " win" : " wins");
        for (int p = 0; p < 4; p++)
            matchOver |= points[p] <= 0;
        save();
    }

    /**
     * Saves the points, the cards in hand and the last deal's winner; the store refuses a match
     * with a player at 0 or below, so the menu offers Continue only for a match that can go on.
     */
    void save() {
        int[][] scores = new int[4][];
        boolean[] won = new boolean[4];
        for (int p = 0; p < 4; p++) {
            scores[p] = new int[] {hands[p].length, points[p]};
            won[p] = p == dealWinner;
        }
        int[][] none = new int[0][];
        midlet.saveStore.save(points[0], scores, won, none, none, none, none, none, none, none, none);
        midlet.saveStore = new ScoreStore();
    }

    public synchronized void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);
        if (keyCode == -6) {
            setPaused(true);
            midlet.dialogScreen.setState(3);
            midlet.dialogScreen.loadMenuLines();
            ScreenManager.showScreen(midlet.display, midlet.dialogScreen);
        } else if (keyCode == -7 && requestCancel) {
            requestCancel = false;
            setPaused(true);
            save();
            ScreenManager.showScreen(midlet.display, midlet.menuScreen);
        } else if ((keyCode == KEY_NUM4 || action == LEFT) && requestPrev) {
            requestPrev = false;
            cursor--;
        } else if ((keyCode == KEY_NUM6 || action == RIGHT) && requestNext) {
            requestNext = false;
            cursor++;
        } else if (keyCode == KEY_NUM8 || action == UP) {
            picked ^= 1 << cursor;
        } else if ((keyCode == KEY_NUM5 || action == FIRE) && requestConfirm && turn == 0) {
            requestConfirm = false;
            if (picked == 0 && table.length == 0) {
                message = "You lead";
            } else if (picked == 0) {
                pass(0);
            } else if (beats(pick(hands[0], picked), table)) {
                play(0, picked);
                picked = 0;
            } else {
                message = "Not allowed";
            }
        }
        cursor = Math.max(0, Math.min(cursor, hands[0].length - 1));
        repaint();
    }

    public void keyReleased(int keyCode) {
        requestNext = requestPrev = requestConfirm = requestCancel = true;
    }

    /** The cards of a hand at the positions set in mask, in the hand's order. */
    public static int[] pick(int[] hand, int mask) {
        int n = 0;
        for (int i = 0; i < hand.length; i++)
            if ((mask & (1 << i)) != 0)
                n++;
        int[] cards = new int[n];
        n = 0;
        for (int i = 0; i < hand.length; i++)
            if ((mask & (1 << i)) != 0)
                cards[n++] = hand[i];
        // Insertion sort keeps the cards in order of value.
        for (int i = 1; i < n; i++)
            for (int j = i; j > 0 && cards[j - 1] > cards[j]; j--) {
                int card = cards[j];
                cards[j] = cards[j - 1];
                cards[j - 1] = card;
            }
        return cards;
    }

    /**
     * A play's strength among plays of its size, -1 for cards that make no play. Five cards rank
     * by kind: straight, flush, full house, four of a kind, straight flush, then within the kind.
     */
    public static int strength(int[] c) {
        int n = c.length;
        int top = c[n - 1];
        if (n < 4 && c[0] / 4 == top / 4)
            return top;
        if (n != 5)
            return -1;
        boolean flush = true;
        boolean straight = true;
        for (int i = 1; i < 5; i++) {
            flush &= c[i] % 4 == c[0] % 4;
            straight &= c[i] / 4 == c[i - 1] / 4 + 1;
        }
        // Sorted, the middle card belongs to the four of a kind or the triple of a full house.
        int middle = c[2] / 4;
        if (straight && flush)
            return 5 * 64 + top;
        if (c[0] / 4 == c[3] / 4 || c[1] / 4 == top / 4)
            return 4 * 64 + middle;
        if (c[0] / 4 == c[1] / 4 && c[3] / 4 == top / 4 && (middle == c[0] / 4 || middle == top / 4))
            return 3 * 64 + middle;
        if (flush)
            return 2 * 64 + top;
        if (straight)
            return 64 + top;
        return -1;
    }

    /** Whether the cards make a play that may follow the table: any play when it is empty. */
    public static boolean beats(int[] cards, int[] table) {
        if (table.length == 0)
            return strength(cards) >= 0;
        return cards.length == table.length && strength(cards) > strength(table);
    }

    /** The mask of the weakest play in the hand that beats the table, 0 when there is none. */
    public static int weakestBeating(int[] hand, int[] table) {
        int best = 0;
        int bestStrength = 0;
        for (int mask = 1; mask < (1 << hand.length); mask++) {
            int[] cards = pick(hand, mask);
            if (cards.length == table.length && beats(cards, table)
                    && (best == 0 || strength(cards) < bestStrength)) {
                best = mask;
                bestStrength = strength(cards);
            }
        }
        return best;
    }

    public void paint(Graphics g) {
        int width = midlet.screenWidth;
        int height = midlet.screenHeight;
        g.setClip(0, 0, getWidth(), getHeight());
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setClip(0, 0, width, height);
        if (MainCanvas.backImage != null)
            g.drawImage(MainCanvas.backImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        for (int i = 0; i < 3; i++) {
            cpus[i].paint(g);
            g.setClip(0, 0, width, height);
        }
        TextPainter.setTextColor(255, 255, 255);
        TextPainter.drawText(g, "" + hands[1].length, width - 1, 37, 1, 2);
        TextPainter.drawText(g, "" + points[1], width - 1, 48, 1, 2);
        TextPainter.drawText(g, hands[2].length + "  " + points[2], 76, 3, 1, 0);
        TextPainter.drawText(g, "" + hands[3].length, 1, 37, 1, 0);
        TextPainter.drawText(g, "" + points[3], 1, 48, 1, 0);

        if (matchOver) {
            int winner = 0;
            for (int p = 1; p < 4; p++)
                if (points[p] > points[winner])
                    winner = p;
            TextPainter.setTextColor(255, 153, 0);
            TextPainter.drawText(g, NAMES[winner] + (winner == 0 ? " win!" : " wins!"), width / 2, 24, 2, 1);
            TextPainter.setTextColor(255, 255, 255);
            TextPainter.drawText(g, "Best " + midlet.saveStore.getBestScore(), width / 2, 38, 2, 1);
        } else {
            for (int i = 0; i < table.length; i++)
                drawCard(g, table[i], width / 2 - table.length * 15 / 2 + i * 15, 22);
            TextPainter.setTextColor(255, 255, 200);
            TextPainter.drawText(g, message, width / 2, 49, 1, 1);
        }

        int[] hand = hands[0];
        int step = (hand.length > 1) ? Math.min(15, (width - 18) / (hand.length - 1)) : 0;
        int left = (width - step * (hand.length - 1) - 14) / 2;
        for (int i = 0; i < hand.length; i++)
            drawCard(g, hand[i], left + i * step, ((picked & (1 << i)) != 0) ? 70 : 76);
        if (cursor < hand.length) {
            // The card under the cursor is drawn again on top, whole, with a mark below it.
            drawCard(g, hand[cursor], left + cursor * step, ((picked & (1 << cursor)) != 0) ? 70 : 76);
            g.setColor(255, 153, 0);
            g.fillRect(left + cursor * step + 2, 101, 11, 2);
        }

        g.setColor(255, 153, 0);
        g.fillRect(0, height - 12, width, 12);
        g.setColor(0, 0, 0);
        g.drawLine(0, height - 12, width, height - 12);
        TextPainter.setTextColor(255, 255, 255);
        TextPainter.drawText(g, "Help", 2, height - 9, 1, 0);
        TextPainter.drawText(g, "Menu", width - 2, height - 9, 1, 2);
        // Your points, in yellow while it is your turn.
        if (turn == 0)
            TextPainter.setTextColor(255, 255, 0);
        TextPainter.drawText(g, "" + points[0], width / 2, height - 9, 1, 1);
    }

    void drawCard(Graphics g, int card, int x, int y) {
        g.setColor(255, 250, 235);
        g.fillRect(x, y, 14, 24);
        g.setColor(0, 0, 0);
        g.drawRect(x, y, 14, 24);
        if (card % 2 == 0)
            TextPainter.setTextColor(255, 90, 90);
        else
            TextPainter.setTextColor(255, 255, 255);
        TextPainter.drawText(g, RANKS[card / 4], x + 2, y + 1, 1, 0);
        TextPainter.drawText(g, SUITS[card % 4], x + 2, y + 11, 1, 0);
    }
}
