/*
 * Shows a loading splash while the run method builds the game and help screens, then draws the
 * title logo, an optional pop-up menu and a softkey bar, and routes key presses to the game, help
 * screen or sound. The run method must finish first, because it creates the midlet's gameScreen
 * and dialogScreen and then sets state from 0 to 1. Only after that does keyPressed pass keys to
 * handleKey. The left softkey opens a three-entry menu when the midlet's saveStore is empty and a
 * four-entry menu with Continue otherwise, and menuIndex counts the selected entry within that
 * menu.
 */
package unnamed;

import app.core.ScreenManager;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * This class represents the main canvas of the game which is responsible for displaying
 * the loading screen and the main menu.
 *
 */
public class MainCanvas extends FullCanvas implements Runnable {

	/**
	 * 0 while loading and 1 once run has finished; paint and keyPressed both branch on it.
	 */
	public int state;
	/**
	 * 0 hides the menu, 1 shows the three-entry menu and 2 the four-entry menu that starts with
	 * Continue.
	 */
	public int menuState = 0;
	public int menuIndex = 0;
	
	/**
	 * Loaded lazily from /Back.png before the game or help screen is shown; a failed load is
	 * swallowed and leaves it null.
	 */
	public static Image backImage;
	/**
	 * Set to null when a game starts, after which paint skips drawing the logo.
	 */
	public static Image logoImage;
	/**
	 * Off-screen frame that GameCanvas paints into through midlet.backBuffer.
	 */
	public static Image frameImage;
	/**
	 * Half of the midlet's width and height; centerX*2 and centerY*2 act as the drawing area's
	 * size throughout paint.
	 */
	public int centerX;
	public int centerY;
	
	public Thread loopThread;
	public boolean running = false;
	
	public MainMidlet midlet;

	/* Constructor for the main menu screen */
	public MainCanvas(MainMidlet midlet) {
		this.midlet=midlet;
		state=0;
		centerX=midlet.screenWidth/2;
		centerY=midlet.screenHeight/2;
		addCommand(midlet.optionsCommand);
		setCommandListener(midlet);
	}

	/**
	 * Overriden paint function. While loading, the splash image is displayed;
	 * afterwards the logo, the menu and the softkey bar are drawn.
	 */
	public void paint(Graphics g) {	
		if (state==0) {
			g.setColor(255,255,255);
			g.fillRect(0,0,centerX*2,centerY*2);
			if (midlet.logoImage!=null) 
				g.drawImage(midlet.logoImage,centerX,centerY+midlet.logoImage.getHeight()/2, Graphics.BOTTOM|Graphics.HCENTER);
			TextPainter.setTextColor(255,255,255);
			TextPainter.drawText(g,"Loading ...",centerX*2-3,centerY*2-10,1,2);
			g.setClip(0,0,getWidth(),getHeight());
		}
		else {
			g.setColor(255,255,255);
			g.fillRect(0,0,centerX*2,centerY*2);
			if (logoImage!=null) g.drawImage(logoImage,centerX,0, Graphics.HCENTER|Graphics.TOP);
			
			if (menuState>0) {
				if (menuState==1) {
					g.setColor(255,240,220);
					// The box starts one pixel left of the screen so its left border is hidden,
					// and it sits above the 12-pixel softkey bar; with a height of 128, y is
					// 128-12-42 = 74.
					g.fillRoundRect(-1, centerY*2-12-42, 70, 77,2,2);
					g.setColor(0,0,0);
					g.drawRoundRect(-1, centerY*2-12-42, 70, 77,2,2);
					TextPainter.setTextColor(255,255,255);
					TextPainter.drawText(g,"New Game",3,centerY*2-12-37, 2, 0);
					TextPainter.drawText(g,"Instructions",3,centerY*2-12-25, 2, 0);
					TextPainter.drawText(g,"Sound On/Off",3,centerY*2-12-13, 2, 0);
					TextPainter.setTextColor(255,153,0);
					// The selected entry is drawn a second time in orange over the white text,
					// which highlights it.
					if (menuIndex==0) TextPainter.drawText(g,"New Game",3,centerY*2-12-37, 2, 0);
					else if (menuIndex==1) TextPainter.drawText(g,"Instructions",3,centerY*2-12-25, 2, 0);
					else if (menuIndex==2) TextPainter.drawText(g,"Sound On/Off",3,centerY*2-12-13, 2, 0);
				}
				else if (menuState==2) {
					g.setColor(255,240,220);
					g.fillRoundRect(-1, centerY*2-12-54, 70, 79,2,2);
					g.setColor(0,0,0);
					g.drawRoundRect(-1, centerY*2-12-54, 70, 79,2,2);
					TextPainter.setTextColor(255,255,255);
					TextPainter.drawText(g,"Continue",3,centerY*2-12-49, 2, 0);
					TextPainter.drawText(g,"New Game",3,centerY*2-12-37, 2, 0);
					TextPainter.drawText(g,"Instructions",3,centerY*2-12-25, 2, 0);
					TextPainter.drawText(g,"Sound On/Off",3,centerY*2-12-13, 2, 0);
					TextPainter.setTextColor(255,153,0);
					if (menuIndex==0) TextPainter.drawText(g,"Continue",3,centerY*2-12-49, 2, 0);
					else if (menuIndex==1) TextPainter.drawText(g,"New Game",3,centerY*2-12-37, 2, 0);
					else if (menuIndex==2) TextPainter.drawText(g,"Instructions",3,centerY*2-12-25, 2, 0);
					else if (menuIndex==3) TextPainter.drawText(g,"Sound On/Off",3,centerY*2-12-13, 2, 0);
				}
			}
			
			g.setClip(0,0,getWidth(),getHeight());
			g.setColor(255,153,0);
			g.fillRect(0,centerY*2-12,centerX*2,12);
			g.setColor(0,0,0);
			g.drawLine(0,centerY*2-12,centerX*2,centerY*2-12);
			TextPainter.setTextColor(255,255,255);
			TextPainter.drawText(g,"Options",2,centerY*2-9, 1, 0);
			TextPainter.drawText(g,"Exit",centerX*2-2,centerY*2-9, 1, 2);
			
			// Once the menu screen has been drawn, the splash is no longer needed, so it is
			// dropped and collected.
			midlet.logoImage=null;
			System.gc();
		}
		// Whites out everything right of and below the centerX*2 by centerY*2 area and frames it;
		// with width 129, centerX is 64, so column 128 is covered here.
		g.setColor(255,255,255);
		g.fillRect(centerX*2,0,100,getHeight());
		g.fillRect(0,centerY*2,getWidth(),100);
		g.setColor(0,0,0);
		g.drawRect(-1,-1,centerX*2+1,centerY*2+1);
	}
	
	/**
	 * Key-Press handler, active once loading has finished.
	 */
	public void keyPressed(int keyCode) {
		if (state==1) handleKey(keyCode);
	}


	/**
	 * Function to handle different key presses on the main screen.
	 * -7 is the right soft key, -6 the left soft key which opens and
	 * closes the menu; up, down and fire move through and select the menu entries.
	 * @param keyCode The key code of the button which is pressed
	 */
	public void handleKey(int keyCode){
		int gameAction = getGameAction(keyCode);
		// The right softkey opens help in mode 2 whether or not the menu is open.
		if (keyCode==-7) {
			midlet.dialogScreen.setState(2);
			ScreenManager.showScreen(midlet.display, midlet.dialogScreen);
		}
		else if (keyCode==-6) {
			// Opening chooses the menu by whether a save exists; closing also resets the selection
			// to the first entry.
			if(menuState==0) {
				if (midlet.saveStore.isLoadFailed()) menuState=1;
				else menuState=2;
			} 
			else {
				menuState=0;
				menuIndex = 0;
			}
		}
		if (menuState>0){
			if (gameAction== Canvas.UP){
				if (menuIndex > 0){
					menuIndex--;
				}
			}
			else if (gameAction== Canvas.DOWN){
				// The last index is 2 in the three-entry menu and 3 in the four-entry one, so DOWN
				// stops at the bottom entry.
				if (menuIndex < ((menuState==1) ? 2:3)){
					menuIndex++;
				}
			}
			else if (gameAction== Canvas.FIRE){
				if (menuState==1) {
					if(menuIndex==0) {
						logoImage=null;
						try { if (backImage==null) backImage=Image.createImage("/Back.png"); } catch (Exception ex) {}
						// The flag is false here and true under Continue in the four-entry menu.
						midlet.gameScreen.start(false);
						ScreenManager.showScreen(midlet.display, midlet.gameScreen);
					} else if(menuIndex==1) {
						if (backImage==null) try { backImage=Image.createImage("/Back.png"); } catch (Exception ex) {}
						midlet.dialogScreen.setState(GameCanvas.STATE_MENU);
						midlet.dialogScreen.loadMenuLines();
						ScreenManager.showScreen(midlet.display, midlet.dialogScreen);
					} else if (menuIndex==2){
						try {
							// Toggles sound: switching off also calls stop(0,0), and any
							// exception is swallowed.
							if (GameScreen.sound.enabled) {
								GameScreen.sound.stop(0,0);
								GameScreen.sound.enabled=false;
							} else if (!GameScreen.sound.enabled) {
								GameScreen.sound.enabled=true;
							}
						} catch (Exception ex) {}
					}
				} else if (menuState==2) {
					if (menuIndex==0) {
						logoImage=null;
						try { if (backImage==null) backImage=Image.createImage("/Back.png"); } catch (Exception ex) {}
						midlet.gameScreen.start(true);
						ScreenManager.showScreen(midlet.display, midlet.gameScreen);
					} else if (menuIndex==1) {
						// When a save exists, New Game shows help in mode 4 instead of starting a
						// game directly.
						midlet.dialogScreen.setState(4);
						midlet.dialogScreen.loadMenuLines();
						ScreenManager.showScreen(midlet.display, midlet.dialogScreen);
					} else if (menuIndex==2) {
						if (backImage==null) try { backImage=Image.createImage("/Back.png"); } catch (Exception ex) {}
						midlet.dialogScreen.setState(GameCanvas.STATE_MENU);
						midlet.dialogScreen.loadMenuLines();
						ScreenManager.showScreen(midlet.display, midlet.dialogScreen);
					} else if (menuIndex==3){
						try{
							if (GameScreen.sound.enabled) {
								GameScreen.sound.stop(0,0);
								GameScreen.sound.enabled=false;
							} else if (!GameScreen.sound.enabled) {
								GameScreen.sound.enabled=true;
							}
						} catch (Exception ex) {}
					}
				}
				// After any FIRE action, the menu closes and the selection resets.
				menuState=0;
				menuIndex=0;
			}
		}
		// Repaints after every key so that menu changes show at once.
		repaint();
	}
	
	/**
	 * Loads the logo, builds the game and help screens, starts sound 0 and only then sets state to
	 * 1, so keys are ignored until every screen exists.
	 */
	public void run() {
		state=0;
		menuState=0;
		menuIndex=0;
		try {
			logoImage=Image.createImage("/MainLogo.png");
		} catch (Exception ex) {
			System.out.println("Image not found\n"+ex);
		}
		midlet.gameScreen=new GameScreen(midlet);
		midlet.gameScreen.init();
		midlet.dialogScreen=new GameCanvas(midlet);
		// The half-second pause keeps the splash visible before the menu replaces it.
		try{Thread.sleep(500L);}catch(Exception ex){}
		try { GameScreen.sound.play(0,255, 1,1); } catch (Exception ex) {}
		state=1;
		repaint();
		// Forces the menu screen to draw before garbage is collected.
		serviceRepaints();
		System.gc();
	}
}
