import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public class AstralCanvas extends Canvas {
	public static final int BUTTON_WRONG = -1;
	public static final int button_UP = 6;
	public static final int button_DOWN =7;
	public static final int LEFT_SOFT_KEY = 333;
	public static final int RIGHT_SOFT_KEY = 334;

	public static final int NAV_INVALID = -1;
	public static final int NAVIGATION_UP = 0;
	public static final int NAVIGATION_DOWN = 1;
	public static final int NAV_BACK = 5;
	private static AstralCanvas canvas;
	private static Graphics currentGraphics = null;
	private AstralEffects	astralEffectsManager = null;
	public boolean back;

	private AstralCanvas() {
		setFullScreenMode(true);
	}

	/**
	 * Called by the system to notify the application of a key press.
	 * 
	 * @param gameActionCode
	 *            The game action code
	 */
	public void keyPressed(int gameActionCode) {
		// Reset on every press; update reads it to force the visual list.
		back = false;
		int button = getButton(gameActionCode);
		int navigation = determineNavigation(gameActionCode);

		// The raw codes -6 and -7 are handled as the left and right soft keys; every other key
		// goes only through the game action mapping.
		if ( gameActionCode == -6 ) {    

		button = LEFT_SOFT_KEY;
		navigation =LEFT_SOFT_KEY;
		// While the options list is shown, the left soft key runs the highlighted option and then
		// closes the list.
		if (AstralEffects.drawOptions) {
			back = handleOptions();
			AstralEffects.drawOptions = false;
		}
		}
	
		else if(gameActionCode == -7 )
		{
			if (AstralEffects.getKeepRunning()) {
				if (AstralEffects.drawAbout) {
					AstralEffects.drawOptions = false;
					AstralEffects.keepRunning = false;
					AstralEffects.currentVisual = null;
					AstralEffects.drawAbout = false;
				}
				if (AstralEffects.drawInstr) {
					AstralEffects.drawOptions = false;
					AstralEffects.keepRunning = false;
					AstralEffects.currentVisual = null;
					AstralEffects.drawInstr = false;
				} else {
					button = RIGHT_SOFT_KEY;
					navigation = RIGHT_SOFT_KEY;
				}

			} else {
				if (!back) {
					AstralEffects.currentOptionNumber = 0;
					AstralEffects.drawOptions = true;
				}
				requestRepaint();
			}
		}
		
		else if (gameActionCode == KEY_POUND) {
			AstralEffects.drawMenu = false;
		} 
		// Keys with neither a button nor a navigation meaning are not forwarded.
		if (button == BUTTON_WRONG && navigation == NAV_INVALID)
			return;

		AstralEffects.manageKeyInteraction(button, navigation);
	}

	/**
	 * Option indexes 0 to 3 open the instructions, open about, return to the visual list and exit;
	 * only index 2 returns true.
	 */
	protected boolean handleOptions() {
		boolean back = false;
		if (AstralEffects.drawOptions) {
			
			if (AstralEffects.currentOptionNumber == 0) {
				AstralEffects.drawInstr = true;
			}
			else
				if (AstralEffects.currentOptionNumber == 1) {
					AstralEffects.drawAbout = true;
				}
				else
					if (AstralEffects.currentOptionNumber == 2) {
						AstralEffects.drawOptions = false;
						back = true;
						AstralEffects.currentVisual = null;
						AstralEffects.display.setCurrent(getInstance());
						requestRepaint();
					}
					else
						if (AstralEffects.currentOptionNumber == 3) {
							AstralEffects.destroy();
						}

		}
		return back;
	}
	

	/**
	 * Paint method. Updates the screen.
	 * 
	 * @param g
	 */
	public void paint(Graphics g) {

		currentGraphics = g;
				// A throwable from drawing is dropped so it never leaves paint.
				try {
									AstralEffects.update( currentGraphics );
								} catch (Throwable t) {
								}
		currentGraphics = null;
	}

	/**
	 * Call this method to give you an instance of this class.
	 * 
	 * @return Instance of this class
	 */
	public final static AstralCanvas getInstance() {
		if (canvas == null) {
			canvas = new AstralCanvas();
		}
		return canvas;
	}

	/**
	 * Get screen height.
	 * 
	 * @return Screen height.
	 */
	public final static int getCanvasHeight() {
		getInstance();
	return canvas.getHeight();
	
	}

	/**
	 * Get screen width.
	 * 
	 * @return Screen width.
	 */
	public final static int getCanvasWidth() {
		getInstance();
		return canvas.getWidth();
	}

	public static final boolean canvasIsShown() {
		getInstance();
		return canvas.isShown();
	}


	public static final int getButton(int gameActionCode) {
		
		int button = BUTTON_WRONG;
		if (button != BUTTON_WRONG) {
			return button;
		}
		getInstance();
		gameActionCode = canvas.getGameAction(gameActionCode);
		switch (gameActionCode) {
		// user can navigate via direction-keyboards and directions keys
		case Canvas.UP:
			button = button_UP;
			break;
			
		case Canvas.DOWN:
			button = button_DOWN;
			break;
			
		// Inside the options list FIRE maps to nothing in either channel, so keyPressed drops it
		// and only the left soft key picks an option.
		case Canvas.FIRE:
			// fire enters the checked button
			if (!AstralEffects.drawOptions)
			button = LEFT_SOFT_KEY;
			break;
		
		default:
			break;
		}
		return button;
	}

	/**
	 * Translates a Keycode to an app-independent code, which can more easily be
	 * used
	 * 
	 * @param gameActionCode
	 *            Game action code from the OS
	 * @return App-independent navigation code
	 */
	public static final int determineNavigation(int gameActionCode) {
		int navigation = NAV_INVALID;

		// translate some keys to the navigation keys for better
		// readability
		switch (gameActionCode) {
		case KEY_NUM2:
			navigation = NAVIGATION_UP;
			break;

		case KEY_NUM8:
			navigation = NAVIGATION_DOWN;
			break;

		default:
			break;
		}

		if (navigation != NAV_INVALID) {
			return navigation;
		}

		getInstance();
		gameActionCode = canvas.getGameAction(gameActionCode);
		// While a visual is playing, up and down change loopDelay instead of navigating, and
		// navigation stays NAV_INVALID. Up steps by 5 above 10 and by 1 from 10 down, so 20 goes
		// to 15, then 10, then 9, and it never goes below 0.
		switch (gameActionCode) {
		// user can navigate via direction-keyboards and directions keys
		case Canvas.UP:
			if( AstralEffects.currentVisual != null )
			{
				AstralEffects.speedCounter = 40;
				if (AstralEffects.loopDelay > 10) AstralEffects.loopDelay -= 5;
				else if (AstralEffects.loopDelay > 0 && AstralEffects.loopDelay <= 10) AstralEffects.loopDelay--;
			}
			else
				navigation = NAVIGATION_UP;
			break;
		// Down steps by 5 below 95 and by 1 from 95 on, so 90 goes to 95, then 96, and it stops at
		// 100.
		case Canvas.DOWN:
			if( AstralEffects.currentVisual != null )
			{
				AstralEffects.speedCounter = 40;
				if (AstralEffects.loopDelay < 95) AstralEffects.loopDelay += 5;
				else if (AstralEffects.loopDelay >= 95 && AstralEffects.loopDelay < 100) AstralEffects.loopDelay++;
			}
			else
				navigation = NAVIGATION_DOWN;
			break;
		case Canvas.FIRE:
			// fire enters the checked button
			if (!AstralEffects.drawOptions)
			navigation = LEFT_SOFT_KEY;
			break;
			
			
			
		default:
			break;
		}
		return navigation;
	}

	public final static void requestRepaint() {
		getInstance();
	if (!canvas.isShown())
			return;
		canvas.repaint();
	}

	/**
	 * Unlike requestRepaint, this waits until the paint has run, so tick shows a finished frame
	 * before run sleeps.
	 */
	public final static void repaintCanvas() {
		getInstance();
	if (!canvas.isShown())
			return;
		canvas.repaint();
		canvas.serviceRepaints();
	}
}
