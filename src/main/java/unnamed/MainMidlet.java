/*
 * Runs the game as a MIDlet: the constructor registers the instance with ScreenManager, and
 * startApp starts the engine through it. showGame builds the commands, the game canvas, the logo
 * and the score store on its first call only, then starts a new thread for the canvas and shows
 * it. commandAction routes soft-key commands to the canvas or menu and moves between dialog, game
 * and menu screens according to the dialog's mode. destroyApp stops the menu timer and asks
 * ScreenManager to shut down.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import app.core.ScreenManager;
import com.nokia.mid.sound.Sound;

public class MainMidlet extends MIDlet implements CommandListener {
    public Command optionsCommand;
    public Command yesCommand;
    public Command noCommand;
    public Command backCommand;
    public Display display;
    public GameScreen gameScreen;
    public GameCanvas dialogScreen;
    public MainCanvas menuScreen;
    public Image logoImage;
    public ScoreStore saveStore;
    public int screenWidth;
    public int screenHeight;
    public Graphics backBuffer;
    public static Sound soundPlayer = new Sound(new byte[0], Sound.FORMAT_TONE);
    public static Sound musicPlayer = new Sound(new byte[0], Sound.FORMAT_TONE);
    public static ImageBank titleResources;
    public static ImageBank levelResources;
    public static ImageBank effectResources;
    private boolean initialized;

    public void initUi() {
        screenWidth = 128;
        screenHeight = 116;
        display = Display.getDisplay(this);

        // All four commands share the same type and priority; commandAction tells them apart by
        // object identity, not by label.
        optionsCommand = new Command("Options", Command.HELP, 1);
        yesCommand = new Command("Yes", Command.HELP, 1);
        noCommand = new Command("No", Command.HELP, 1);
        backCommand = new Command("Back", Command.HELP, 1);

        menuScreen = new MainCanvas(this);
        MainCanvas.frameImage = Image.createImage(menuScreen.getWidth(), menuScreen.getHeight());
        backBuffer = MainCanvas.frameImage.getGraphics();

        // A missing logo is only printed, so logoImage can stay null.
        try {
            logoImage = Image.createImage("/CompanyLogo.png");
        } catch (IOException e) {
            System.out.println("logo image not found\n" + e);
        }
        saveStore = new ScoreStore();
    }

    public void showGame() throws MIDletStateChangeException {
        // The flag makes initUi run once, even if showGame is called again.
        if (!initialized) {
            initialized = true;
            initUi();
        }

        // Each call starts a fresh thread on the same canvas object, so MainCanvas must be
        // Runnable.
        menuScreen.loopThread = new Thread(menuScreen);
        menuScreen.loopThread.start();

        ScreenManager.showScreen(display, menuScreen);
    }

    public void pauseApp() {}

    public void destroyApp(boolean destroy) {
        try {
            // Any exception is swallowed, including the one thrown when gameScreen or its timer is
            // still null, so shutdown still runs.
            gameScreen.timer.cancel();
        } catch (Exception e) {}
        System.gc();
        ScreenManager.shutdown();
    }

    public void commandAction(Command command, Displayable screen) {
        // The Options command is handed to whichever screen raised it as key code -6, reusing that
        // screen's key handling.
        if ((command == optionsCommand) && (screen == menuScreen)) {
            menuScreen.keyPressed(-6);
        } else if ((command == optionsCommand) && (screen == gameScreen)) {
            gameScreen.keyPressed(-6);
        } else if (command == yesCommand) {
            dialogScreen.removeCommand(yesCommand);
            dialogScreen.removeCommand(noCommand);
            dialogScreen.addCommand(backCommand);
            // Both Yes and No put the dialog back to a single Back command before leaving it.
            gameScreen.setPaused(false);
            ScreenManager.showScreen(display, gameScreen);
        } else if (command == noCommand) {
            dialogScreen.removeCommand(yesCommand);
            dialogScreen.removeCommand(noCommand);
            dialogScreen.addCommand(backCommand);
            // Mode 4 returns to the menu and mode 5 to the game; any other mode leaves the dialog
            // on screen.
            if (dialogScreen.screenState == 4)
                ScreenManager.showScreen(display, menuScreen);
            else if (dialogScreen.screenState == 5)
                ScreenManager.showScreen(display, gameScreen);
        } else if (command == backCommand) {
            if (dialogScreen.screenState == GameCanvas.STATE_MENU) {
                ScreenManager.showScreen(display, menuScreen);
            } else if (dialogScreen.screenState == 3) {
                try {
                    // Mode 3 reloads the back image before returning to the game; if loading
                    // fails, the message is printed and the game is still shown.
                    MainCanvas.backImage = Image.createImage("/Back.png");
                } catch (Exception exception) {
                    System.out.println("Image not found\n" + exception);
                }
                ScreenManager.showScreen(display, gameScreen);
            }
        }
    }

    public void startApp() {
        ScreenManager.instance.start();
    }

    public MainMidlet() {
        // Stored first, because ScreenManager uses this reference for every display call.
        ScreenManager.midlet = this;
    }
}
