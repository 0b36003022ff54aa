package unnamed;

import java.util.Timer;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;

public class GameScreen extends FullCanvas {

    public static SoundManager sound;
    public MainMidlet midlet;
    public Timer timer;
    public boolean paused;
    public boolean active;
    public boolean requestNext = true;
    public boolean requestPrev = true;
    public boolean requestConfirm = true;
    public boolean requestCancel = true;

    public GameScreen(MainMidlet midlet) {
        this.midlet = midlet;
        addCommand(midlet.optionsCommand);
        setCommandListener(midlet);
    }

    public void init() {
        sound = new SoundManager();
        timer = new Timer();
    }

    public void start(boolean resume) {
        active = true;
        paused = false;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void keyPressed(int keyCode) {
        System.out.println("game key " + keyCode);
    }

    public void paint(Graphics g) {
        g.setColor(0, 128, 0);
        g.fillRect(0, 0, getWidth(), getHeight());
    }
}
