package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws text in the colour set by setTextColor over a one-pixel dark outline, so that pale text
 * stays readable on pale backgrounds. Size 1, 2 and 3 are the small, medium and large fonts; align
 * 0, 1 and 2 are left, centre and right of x, with y at the top of the text.
 */
public class TextPainter {

    private static final int[] SIZES = {Font.SIZE_SMALL, Font.SIZE_MEDIUM, Font.SIZE_LARGE};
    private static final int[] ALIGNS = {Graphics.LEFT, Graphics.HCENTER, Graphics.RIGHT};
    private static int color;

    public static void setTextColor(int r, int g, int b) {
        color = (r << 16) | (g << 8) | b;
    }

    public static void drawText(Graphics g, String text, int x, int y, int size, int align) {
        Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, SIZES[size - 1]);
        int anchor = Graphics.BASELINE | ALIGNS[align];
        // The font's ascent leaves room for accents above the capitals: the capitals start about
        // a pixel below y.
        y += font.getBaselinePosition() - 2;
        g.setFont(font);
        g.setColor(0x302010);
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                g.drawString(text, x + dx, y + dy, anchor);
            }
        }
        g.setColor(color);
        g.drawString(text, x, y, anchor);
    }
}
