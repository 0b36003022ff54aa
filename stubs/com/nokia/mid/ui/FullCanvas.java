/*
 * Stand-in for com.nokia.mid.ui.FullCanvas from Nokia's UI API, which no package registry serves:
 * a Canvas that takes the whole screen. Only what this project calls is here.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
