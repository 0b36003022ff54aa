/*
 * Draws its screens into the midlet's shared back buffer, choosing the content by screenState, and
 * ends each paint by drawing MainCanvas.frameImage onto the canvas. A key press sets actionPending
 * and repaints at once, and that paint only switches the display to the menu or game screen
 * instead of drawing content. Scrolling moves scrollOffset by one page less a row. loadMenuLines
 * must run before a help state is painted, since paint indexes menuLines.
 */
package unnamed;

import app.core.ScreenManager;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Canvas for the scrolling help menu (state 1, and 3 when opened from the game), the exit splash
 * (state 2) and the "saved data will be erased" prompt (states 4 and 5). Its thread is used only to
 * close the application after the splash.
 */
public class GameCanvas extends Canvas implements Runnable {

    static final int STATE_MENU = 1;

    public MainMidlet midlet;

    /**
     * One string per row; an empty string is a blank row and makes the row after it a heading.
     */
    public String[] menuLines;
    /**
     * Pixels the help text is shifted by, zero or negative: with rowHeight 10, -80 moves the text
     * up eight rows.
     */
    public int scrollOffset;
    public int screenState;
    public int rowHeight;
    public int visibleRows;
    public int centerX;
    public int centerY;

    public Thread thread;
    public boolean running = false;
    /**
     * Set by handleKey and cleared by the next paint, which switches screens instead of drawing.
     */
    public boolean actionPending = false;

    public GameCanvas(MainMidlet midlet) {
        this.midlet = midlet;
        centerX = midlet.screenWidth / 2;
        centerY = midlet.screenHeight / 2;
        rowHeight = 10;
        visibleRows = 9;
        // setState adds and removes the midlet's commands, so those command objects must exist
        // before this canvas is built.
        this.setState(STATE_MENU);
        this.setFullScreenMode(true);
        setCommandListener(midlet);
    }

    public void setState(int state) {
        // Every state change puts the help text back at its top.
        scrollOffset = 0;
        screenState = state;
        // The erase prompt carries Yes and No, every other state Back.
        removeCommand(midlet.yesCommand);
        removeCommand(midlet.noCommand);
        removeCommand(midlet.backCommand);
        if (state == 4) {
            addCommand(midlet.yesCommand);
            addCommand(midlet.noCommand);
        } else {
            addCommand(midlet.backCommand);
        }
    }

    public void paint(Graphics g) {

        int firstLine;
        int endLine;

        midlet.backBuffer.setColor(255, 240, 220);
        midlet.backBuffer.fillRect(0, 0, getWidth(), getHeight());
        // Screen content is clipped to a 128 by 116 area; the margins and border drawn at the end
        // of paint reset the clip to the whole canvas first.
        midlet.backBuffer.setClip(0, 0, 128, 116);

        // States 1 and 4 go back to the menu screen and 3 and 5 to the game screen; state 2 with a
        // pending action draws only the background, margins and border.
        if (actionPending) {
            actionPending = false;
            if ((screenState == STATE_MENU) || (screenState == 4)) {
                ScreenManager.showScreen(midlet.display, midlet.menuScreen);
            } else if ((screenState == 3) || (screenState == 5)) {
                ScreenManager.showScreen(midlet.display, midlet.gameScreen);
            }
        } else {
            if ((screenState == STATE_MENU) || (screenState == 3)) {
                // With scrollOffset -80, rowHeight 10 and visibleRows 9, rows 8 to 16 are drawn,
                // capped at menuLines.length, and row 8 lands at y 13 + 80 - 80 = 13.
                endLine = (-scrollOffset / rowHeight) + visibleRows;
                if (endLine > menuLines.length) {
                    endLine = menuLines.length;
                }
                firstLine = (-scrollOffset) / rowHeight;
                for (int i = firstLine; i < endLine; i++) {
                    // Row 0 is the title and a row after a blank one is a heading; both are drawn
                    // one pixel higher in orange with a different style argument, and other rows
                    // in pale yellow.
                    if (i == 0) {
                        TextPainter.setTextColor(255, 153, 0);
                        TextPainter.drawText(midlet.backBuffer, menuLines[i], centerX, 13 + rowHeight * i + scrollOffset - 1, 3, 1);
                    } else if (menuLines[i - 1].equals("")) {
                        TextPainter.setTextColor(255, 153, 0);
                        TextPainter.drawText(midlet.backBuffer, menuLines[i], centerX, 13 + rowHeight * i + scrollOffset - 1, 2, 1);
                    } else {
                        TextPainter.setTextColor(255, 255, 200);
                        TextPainter.drawText(midlet.backBuffer, menuLines[i], centerX, 13 + rowHeight * i + scrollOffset, 1, 1);
                    }

                }
                midlet.backBuffer.setClip(0, 0, getWidth(), getHeight());

                midlet.backBuffer.setColor(0, 0, 0);
                // ax and ay come from the midlet's screen size, placing both arrows within the
                // last 13 pixels of width and height.
                int ax = centerX * 2 + 4;
                int ay = centerY * 2 - 13;
                // up arrow when scrolled down
                if (scrollOffset < 0) {
                    midlet.backBuffer.drawLine(ax - 10, ay + 3, ax - 7, ay + 6);
                    midlet.backBuffer.drawLine(ax - 9, ay + 3, ax - 6, ay + 6);
                    midlet.backBuffer.drawLine(ax - 9, ay + 3, ax - 12, ay + 6);
                    midlet.backBuffer.drawLine(ax - 10, ay + 3, ax - 13, ay + 6);
                }
                // down arrow when more lines follow
                if (((visibleRows - 1) - (scrollOffset / rowHeight)) < (menuLines.length - 1)) {
                    midlet.backBuffer.drawLine(ax - 7, ay + 8, ax - 10, ay + 11);
                    midlet.backBuffer.drawLine(ax - 6, ay + 8, ax - 9, ay + 11);
                    midlet.backBuffer.drawLine(ax - 12, ay + 8, ax - 9, ay + 11);
                    midlet.backBuffer.drawLine(ax - 13, ay + 8, ax - 10, ay + 11);
                }
                TextPainter.setTextColor(255, 255, 0);
                TextPainter.drawText(midlet.backBuffer, "V", centerX, centerY * 2 - 9, 1, 1);

                midlet.backBuffer.setClip(0, 0, 128, 116);

            } else if (screenState == 2) {
                // Sound and music stop before the thread starts the two-second close-down, which
                // starts on the first paint only.
                MainMidlet.soundPlayer.stop();
                MainMidlet.musicPlayer.stop();
                if (thread == null) {
                    thread = new Thread(this);
                    thread.start();
                }

                TextPainter.setTextColor(255, 255, 255);
                TextPainter.drawText(midlet.backBuffer, "Thanks for playing", centerX - 1, centerY - 18, 2, 1);
                TextPainter.setTextColor(255, 153, 0);
                TextPainter.drawText(midlet.backBuffer, "Big2War", centerX - 1, centerY - 6, 2, 1);
                TextPainter.setTextColor(255, 255, 255);
                TextPainter.drawText(midlet.backBuffer, "Powered by Kestrelsoft", centerX, centerY + (rowHeight * 1), 1, 1);
                TextPainter.setTextColor(255, 153, 0);
                TextPainter.drawText(midlet.backBuffer, "www.kestrelsoft.example", centerX, centerY + (rowHeight * 2) - 1, 2, 1);
                midlet.backBuffer.setClip(0, 0, getWidth(), getHeight());

            } else if ((screenState == 4) || (screenState == 5)) {

                // The logo is drawn only once loaded; the panel below ends 18 pixels above the
                // bottom, leaving room for the 12-pixel Yes/No bar drawn after it.
                if (MainCanvas.logoImage != null) {
                    midlet.backBuffer.drawImage(MainCanvas.logoImage, centerX, 0, Graphics.TOP | Graphics.HCENTER);
                }
                midlet.backBuffer.setColor(255, 240, 220);
                midlet.backBuffer.fillRect(3, 3, centerX * 2 - 6, centerY * 2 - 21);
                midlet.backBuffer.setColor(200, 190, 170);
                midlet.backBuffer.drawRect(3, 3, centerX * 2 - 6, centerY * 2 - 21);
                TextPainter.setTextColor(255, 153, 0);
                TextPainter.drawText(midlet.backBuffer, "Previous saved data", centerX, centerY - 24, 2, 1);
                TextPainter.drawText(midlet.backBuffer, "will be erased.", centerX, centerY - 12, 2, 1);
                TextPainter.setTextColor(255, 255, 255);
                TextPainter.drawText(midlet.backBuffer, "Do you want to continue?", centerX, centerY + 8, 1, 1);
                midlet.backBuffer.setClip(0, 0, 128, 116);

                midlet.backBuffer.setColor(255, 153, 0);
                midlet.backBuffer.fillRect(0, centerY * 2 - 12, centerX * 2, 12);
                midlet.backBuffer.setColor(0, 0, 0);
                midlet.backBuffer.drawLine(0, centerY * 2 - 12, centerX * 2, centerY * 2 - 12);
                TextPainter.setTextColor(255, 255, 255);
                TextPainter.drawText(midlet.backBuffer, "Yes", 2, centerY * 2 - 9, 1, 0);
                TextPainter.drawText(midlet.backBuffer, "No", centerX * 2 - 2, centerY * 2 - 9, 1, 2);

                midlet.backBuffer.setClip(0, 0, 128, 116);
            }
        }

        // Parts of the canvas right of and below the midlet's screen size are filled white, and a
        // one-pixel border outlines that screen area.
        midlet.backBuffer.setClip(0, 0, getWidth(), getHeight());
        midlet.backBuffer.setColor(255, 255, 255);
        midlet.backBuffer.fillRect(centerX * 2, 0, 100, getHeight());
        midlet.backBuffer.fillRect(0, centerY * 2, getWidth(), 100);
        midlet.backBuffer.setColor(0, 0, 0);
        midlet.backBuffer.drawRect(0, 0, centerX * 2 - 1, centerY * 2 - 1);

        g.drawImage(MainCanvas.frameImage, 0, 0, 0);

        System.gc();

    }

    public void keyPressed(int keyCode) {
        handleKey(keyCode);
    }

    public void handleKey(int keyCode) {

        // The game action is used only for scrolling below, after the raw key codes have been
        // handled.
        int gameAction = getGameAction(keyCode);

        // raw key codes 23, 22 and 21, positive or negative depending on the handset; the soft
        // keys -7 and -6 act as 22 and 21
        if ((keyCode == -23 || keyCode == 23)
                && (screenState <= 3)) {
            // Key 23 acts only in states 1 to 3, while 22 and -7 act in every state; both leave
            // this canvas, clear the game screen's pause and set all four of its request flags.
            actionPending = true;
            midlet.gameScreen.paused = false;
            midlet.gameScreen.requestNext = true;
            midlet.gameScreen.requestPrev = true;
            midlet.gameScreen.requestConfirm = true;
            midlet.gameScreen.requestCancel = true;

        } else if ((keyCode == -22 || keyCode == 22 || keyCode == -7)) {
            actionPending = true;
            midlet.gameScreen.paused = false;
            midlet.gameScreen.requestNext = true;
            midlet.gameScreen.requestPrev = true;
            midlet.gameScreen.requestConfirm = true;
            midlet.gameScreen.requestCancel = true;

        } else if (keyCode == -21 || keyCode == 21 || keyCode == -6) {
            // Key 21 or -6 always leaves the canvas; in state 4 it deactivates the game screen and
            // moves to state 5, so the paint that follows shows the game screen rather than the
            // menu.
            actionPending = true;

            if (screenState == 4) {
                midlet.gameScreen.setActive(false);
                screenState = 5;
            } else if (screenState == 5) {
                midlet.gameScreen.setActive(false);
            }

        }

        // Each step is (visibleRows - 1) * rowHeight, 80 pixels with the defaults, so one row of
        // the old page stays visible; UP stops at 0, and DOWN moves only while rows lie below the
        // page.
        if ((screenState == STATE_MENU) || (screenState == 3)) {
            switch (gameAction) {
                case RIGHT:
                    break;
                case LEFT:
                    break;
                case UP:
                    if (scrollOffset < 0) {
                        scrollOffset += (visibleRows - 1) * rowHeight;
                    }
                    break;
                case DOWN:
                    if ((visibleRows - (scrollOffset / rowHeight)) < menuLines.length) {
                        scrollOffset -= (visibleRows - 1) * rowHeight;
                    }
                    break;
                case FIRE:
                    break;
                default:
                    break;
            }
        }

        // serviceRepaints runs paint before handleKey returns, so a pending action is consumed at
        // once.
        repaint();
        serviceRepaints();

    }

    public void run() {

        try {
            // Keeps the splash visible for two seconds; an interrupted sleep is ignored and the
            // close-down still follows.
            Thread.sleep(2000);
        } catch (Exception e) {
        }

        midlet.destroyApp(false);
        ScreenManager.shutdown();

    }

    public void loadMenuLines() {
        // The title at index 0 and each entry after an empty string are drawn as headings; the 19
        // entries set the scroll limits.
        menuLines = new String[]{"Big2 War 1.0", "", "Instructions", "Enthusiast of Cho Dai Dee", "now will be able to play", "thier game anywhere without", "having to worry about getting", "others to play with. Cards", "will be shuffled and dealt out.", "Select card(s) by using keypad", "4(left) & keypad 6(right) press", "keypad 8 to highlight the chosen", "card. Once you are happy with", "your selection, press keypad 5", "to finalize your decision.", "", "Powered by:", "Kestrelsoft Inc.", "www.kestrelsoft.example"};
    }
}
