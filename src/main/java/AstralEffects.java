/*
 * Runs a list of visual effects on the shared AstralCanvas: it reads effect class names and option
 * labels from comma-separated resources, then draws a scrolling menu, an options list, about and
 * instruction screens, or the running effect. All state lives in static fields shared with
 * AstralCanvas, whose keyPressed sets the draw flags and calls manageKeyInteraction, and whose
 * paint calls update, which picks the screen from those flags. startApp must run first, because
 * display, fonts and the lists are set there. A chosen effect is created by reflection in
 * loadEffect, and run calls tick, which paints one frame and, while keepRunning holds, queues run
 * again through display.callSerially.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class AstralEffects extends MIDlet implements Runnable {

	/**
	 * Each comma-separated entry must be a class name that Class.forName can resolve, because
	 * loadEffect instantiates the selected entry directly.
	 */
	static final String EFFECT_LIST = "/res/visuals.txt";
	static final String OPTION_LIST = "/res/options.txt";

	static Image source1;
	private static AstralEffects effectHandler;
	static Display display;
	static Font LIST_FONT;
	static Font HEADER_FONT;
	/**
	 * Entries are kept in file order, so currentVisualNumber is a direct index into this vector.
	 */
	static Vector visuals = new Vector(8, 4);
	static Vector options = new Vector(6, 4);

	static int currentVisualNumber = 0;
	static int currentOptionNumber = 0;

	/**
	 * frameStart is the index of the first visual drawn in the visible window of the menu;
	 * frameStartO is the first option index drawn by drawOptions.
	 */
	static int frameStart = 0;
	static int frameStartO = 0;

	/**
	 * Number of menu rows drawn, set by loadTextFile to the entry count or to the number of rows
	 * that fit the screen, whichever is smaller.
	 */
	static int size = 0;
	static int numvisualNames = 0;

	static int headerHeight;
	static Font instrFont;

	static Visual currentVisual = null;

	static boolean keepRunning = false;
	static boolean drawOptions = false;
	static boolean drawAbout = false;
	static boolean drawInstr = false;
	static boolean showDebug = false;

	static long lastFrame = 0;
	/**
	 * Target frame time in milliseconds; the up and down keys in AstralCanvas move it within 0 to
	 * 100 while an effect is showing.
	 */
	static int loopDelay = 0;
	static int imageW, imageH;
	static boolean keyPressHandled;
	static int adjust = 0;
	static int speedCounter;

	int times;
	int id;
	int loopTime;
	static boolean drawMenu = true;

	/**
	 * The instance is kept in effectHandler so the static key handlers can call run and
	 * notifyDestroyed; the background image is loaded here, before startApp.
	 */
	public AstralEffects() {
		effectHandler = this;

		drawOptions = false;
		drawAbout = false;
		drawInstr = false;
		createImages();
	}

	/**
	 * Fonts are created before loadTextFile because it uses LIST_FONT height to decide how many
	 * rows fit, and the started thread calls run once.
	 */
	public void startApp() {
		display = Display.getDisplay(this);
		LIST_FONT = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
				Font.SIZE_SMALL);
		HEADER_FONT = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
				Font.SIZE_MEDIUM);
		instrFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
		loadTextFile();
		display.setCurrent(AstralCanvas.getInstance());
		loadOptions();

		new Thread(this).start();
	}

	public static boolean getKeepRunning() {
		return keepRunning;
	}

	public void pauseApp() {
	}

	public static void setDisplayable(Displayable d) {
		display.setCurrent(d);
	}

	public void destroyApp(boolean unconditional) {
	}

	/**
	 * The first branch wins whenever back is set or no visual and no overlay flag is active, so
	 * the menu replaces everything else; after that, about takes priority over instructions, then
	 * options, then the effect image.
	 */
	public static void update(Graphics g) {

		if ( AstralCanvas.getInstance().back || (currentVisual == null && !(drawOptions)&& !(drawAbout)&& !(drawInstr) )) {
			// base canvas
			if(AstralCanvas.getInstance().back)
				currentVisual = null;
			
			drawMenu(  g );

		} else if (drawAbout) {
			drawAbout(g);
		} else if (drawInstr) {
			drawInstr(g);
		} else if (drawOptions) {
			drawOptions(g);
		} else {
				try {
					Image image = null;
					// The lock keeps getImage from running while tick is inside paintVisual on the
					// same object.
					synchronized (currentVisual) {
						image = currentVisual.getImage();
					}
					// Anchoring at the bottom-left at canvas height puts the image's bottom edge
					// on the screen's bottom edge, whatever the image height.
					g.drawImage(image, 0, AstralCanvas.getCanvasHeight(),
							Graphics.BOTTOM | Graphics.LEFT);

				} catch (Exception e) {
					e.printStackTrace();
				}
		}

	}

	protected static void paintCommands(Graphics g) {

		int screenWidth = AstralCanvas.getCanvasWidth();
		int screenHeight = AstralCanvas.getCanvasHeight();

		// Example on a 176x208 screen with a 14-pixel LIST_FONT: (90*208)/100 = 187, minus 14
		// gives 173; the Select label is drawn only while the highlighted row starts above that
		// line, so it never covers the selection.
		int commandsY = (90 * screenHeight) / 100 - LIST_FONT.getHeight();

		int highlightY = (currentVisualNumber - frameStart) * LIST_FONT.getHeight()
				+ HEADER_FONT.getHeight();

		g.setColor(255, 255, 255);

		if (drawOptions != true) {
			// The white Options box starts at 27/40 of the width, for example 118 on a 176-pixel
			// screen, and is hidden while the options list itself is showing.
			g.fillRect((27 * screenWidth) / 40, (97 * screenHeight) / 100
					- LIST_FONT.getHeight(), (37 * screenWidth) / 30,
					(4 * screenHeight) / 3);
		}

		if (commandsY > highlightY) {
			g.fillRect(0, (97 * screenHeight) / 100 - LIST_FONT.getHeight(), g
					.getClipWidth() / 4, g.getClipHeight());
		}

		g.setFont(LIST_FONT);
		g.setColor(0, 0, 0);

		if (commandsY > highlightY) { // line
			g.drawLine(g.getClipWidth() / 4, (97 * screenHeight) / 100
					- LIST_FONT.getHeight(), 0, (97 * screenHeight) / 100
					- LIST_FONT.getHeight());
			g.drawLine(g.getClipWidth() / 4, (97 * screenHeight) / 100
					- LIST_FONT.getHeight(), g.getClipWidth() / 4,
					(screenHeight));
		}

		if (drawOptions != true) {
			// start line
			g.drawLine((27 * screenWidth) / 40, (97 * screenHeight) / 100
					- LIST_FONT.getHeight(), (27 * screenWidth) / 40,
					(screenHeight));
			g.drawLine((27 * screenWidth) / 40, (97 * screenHeight) / 100
					- LIST_FONT.getHeight(), screenWidth, (97 * screenHeight)
					/ 100 - LIST_FONT.getHeight());
			g.drawString("Options", (70 * screenWidth) / 100,
					(94 * screenHeight) / 100, Graphics.TOP | Graphics.LEFT);

			// end line
		}

		if (commandsY > highlightY) {
			g.drawString("Select", 0, (94 * g.getClipHeight()) / 100,
					Graphics.TOP | Graphics.LEFT);
		}

	}

	public static void setloopDelay(int _loopDelay) {
		loopDelay = _loopDelay;
	}

	/**
	 * Tiles are drawn centered on each grid point, so the loops run to 1.8 times the width and 2
	 * times the height to leave no gap at the edges; the clip trims the excess.
	 */
	public static void drawMenu( Graphics g) {
		headerHeight = HEADER_FONT.getHeight();

		for (int i = 0; i < (g.getClipWidth() * 18) / 10; i = i + imageW) {
			for (int j = 0; j < (g.getClipHeight() * 20) / 10; j = j + imageH) {
				g.drawImage(source1, i, j, Graphics.HCENTER | Graphics.VCENTER);

			}
		}

		g.setColor(0);
		g.setFont(LIST_FONT);
		int Ypos = headerHeight;
		int pointIndex = 0;

		// Draws size rows starting at frameStart; the selected row gets a filled bar and the
		// highlight color.
		for (int i = 0, visualPosition = frameStart; i < size; i++) {
			String visualName = (String) visuals.elementAt(visualPosition);
			if (visualPosition == currentVisualNumber) { // name
				g.fillRect(0, Ypos, g.getClipWidth(), LIST_FONT.getHeight());

				g.setColor(0x992222); // string highlight

			}

			// Only the text after the last dot is shown, so "fx.Plasma" shows as "Plasma" and a
			// name without a dot is shown whole.
			pointIndex = visualName.lastIndexOf('.');
			if (pointIndex == -1) {
				pointIndex = 0;
			} else {
				pointIndex++;
			}
			g.drawSubstring(visualName, pointIndex, visualName.length()
					- pointIndex, 2, Ypos, Graphics.TOP | Graphics.LEFT);
			visualPosition++;
			Ypos += LIST_FONT.getHeight();
			g.setFont(LIST_FONT);
		}

		paintCommands(g);
		paintHeader(g);
		g.setColor(0, 0, 0);
		g.setFont(LIST_FONT); 

		// Drawing the menu clears keepRunning, so any pending frame chain in tick stops scheduling
		// itself.
		keepRunning = false;
	}

	public static void drawOptions( Graphics g) {
		headerHeight = HEADER_FONT.getHeight();

		for (int i = 0; i < (g.getClipWidth() * 18) / 10; i = i + imageW) {
			for (int j = 0; j < (g.getClipHeight() * 20) / 10; j = j + imageH) {
				g.drawImage(source1, i, j, Graphics.HCENTER | Graphics.VCENTER);

			}
		}

		g.setColor(255, 255, 255);

		g.setColor(0);
		g.setFont(LIST_FONT);
		int Ypos = headerHeight;
		int pointIndex = 0;

		// Exactly four options are drawn from frameStartO, so the options resource must supply at
		// least that many entries past that index.
		for (int i = 0, optionPosition = frameStartO; i < 4; i++) {
			String optionName = (String) options.elementAt(optionPosition);
			if (optionPosition == currentOptionNumber) { // name
				g.fillRect(0, Ypos, g.getClipWidth(), LIST_FONT.getHeight());

				g.setColor(0x992222); // string highlight

			}

			g.drawSubstring(optionName, 0, optionName.length(), 2, Ypos,
					Graphics.TOP | Graphics.LEFT);
			optionPosition++;
			Ypos += LIST_FONT.getHeight();
			g.setFont(LIST_FONT);
		}

		paintCommands(g);
		paintHeader(g);
		g.setColor(0, 0, 0);
		g.setFont(LIST_FONT);
	}

	public static void drawAbout(Graphics g) {
		int screenWidth = AstralCanvas.getCanvasWidth();
		int screenHeight = AstralCanvas.getCanvasHeight();

		for (int i = 0; i < (screenWidth * 18) / 10; i = i + imageW) {
			for (int j = 0; j < (screenHeight * 20) / 10; j = j + imageH) {
				g.drawImage(source1, i, j, Graphics.HCENTER | Graphics.VCENTER);
			}
		}

		g.setFont(instrFont);
		g.setColor(0, 0, 0);

		// Every line is offset by adjust plus 5 percent of the width and stepped by LIST_FONT
		// height, even though the text uses instrFont.
		g.drawString("AstralEffects version 1.3 ", 0, adjust + (5 * screenWidth)
				/ 100 + (1 * LIST_FONT.getHeight()), Graphics.TOP | Graphics.LEFT);
		g.drawString("© Nimbus Works 2007", 0, adjust + (5 * screenWidth) / 100
				+ (2 * LIST_FONT.getHeight()), Graphics.TOP | Graphics.LEFT);
		g.drawString("Visit nimbus-works.example", 0, adjust + (5 * screenWidth)
				/ 100 + (3 * LIST_FONT.getHeight()), Graphics.TOP | Graphics.LEFT);
		g.drawString("for more screensavers,", 0, adjust + (5 * screenWidth) / 100
				+ (4 * LIST_FONT.getHeight()), Graphics.TOP | Graphics.LEFT);
		g.drawString("software and visuals", 0, adjust + (5 * screenWidth) / 100
				+ (5 * LIST_FONT.getHeight()), Graphics.TOP | Graphics.LEFT);
		g.drawString("like this.", 0, adjust + (5 * screenWidth) / 100
				+ (6 * LIST_FONT.getHeight()), Graphics.TOP | Graphics.LEFT);

	}

	public static void drawInstr(Graphics g) {
		int screenWidth = AstralCanvas.getCanvasWidth();
		int screenHeight = AstralCanvas.getCanvasHeight();

		for (int i = 0; i < (screenWidth * 18) / 10; i = i + imageW) {
			for (int j = 0; j < (screenHeight * 20) / 10; j = j + imageH) {
				g.drawImage(source1, i, j, Graphics.HCENTER | Graphics.VCENTER);
			}
		}

		g.setFont(instrFont);
		g.setColor(0, 0, 0);
		g.drawString("Use the up and down  ", 0, adjust + (5 * screenWidth)
				/ 100, Graphics.TOP | Graphics.LEFT);
		g.drawString("scroll keys to choose", 0, adjust + (5 * screenWidth) / 100
				+ LIST_FONT.getHeight(), Graphics.TOP | Graphics.LEFT);
		g.drawString("between the visuals. ", 0, adjust + (5 * screenWidth) / 100
				+ (2 * LIST_FONT.getHeight()), Graphics.TOP | Graphics.LEFT);
		g.drawString("Press select to start", 0, adjust + (5 * screenWidth) / 100
				+ (3 * LIST_FONT.getHeight()), Graphics.TOP | Graphics.LEFT);
		g.drawString("the choosen effect. ", 0, adjust + (5 * screenWidth) / 100
				+ (4 * LIST_FONT.getHeight()), Graphics.TOP | Graphics.LEFT);
		g.drawString("When a visual is ", 0, adjust + (5 * screenWidth) / 100
				+ (5 * LIST_FONT.getHeight()), Graphics.TOP | Graphics.LEFT);
		g.drawString("playing, you can change the", 0, adjust + (5 * screenWidth)
				/ 100 + (6 * LIST_FONT.getHeight()), Graphics.TOP | Graphics.LEFT);
		g.drawString("speed with the up and down ", 0, adjust + (5 * screenWidth)
				/ 100 + (7 * LIST_FONT.getHeight()), Graphics.TOP | Graphics.LEFT);
		g.drawString("scroll keys. ", 0, adjust + (5 * screenWidth) / 100
				+ (8 * LIST_FONT.getHeight()), Graphics.TOP | Graphics.LEFT);
		g.drawString("Press the # key to  ", 0, adjust + (5 * screenWidth) / 100
				+ (9 * LIST_FONT.getHeight()), Graphics.TOP | Graphics.LEFT);
		g.drawString("remove the Menu-button", 0, adjust + (5 * screenWidth)
				/ 100 + (10 * LIST_FONT.getHeight()),
				Graphics.TOP | Graphics.LEFT);
		g.drawString("if it disturbs you.", 0, adjust + (5 * screenWidth) / 100
				+ (11 * LIST_FONT.getHeight()), Graphics.TOP | Graphics.LEFT);

		paintMenuCommand(g, screenWidth, screenHeight);
	}

	/**
	 * Draws the white Menu box in the bottom-right corner, starting at 27/40 of the width and 9/10
	 * of the height, for the right soft key.
	 */
	protected static void paintMenuCommand( Graphics g, int s_screenWidth,
			int s_screenHeight) {

		g.setColor(255, 255, 255);

		g.fillRect((27 * s_screenWidth) / 40, (9 * s_screenHeight) / 10,
				s_screenWidth, s_screenHeight);
		g.setFont(LIST_FONT);
		g.setColor(0, 0, 0);
		// Menu command, right soft key
		g.drawLine((27 * s_screenWidth) / 40, (9 * s_screenHeight) / 10,
				(27 * g.getClipWidth()) / 40, g.getClipHeight());

		g.drawLine((27 * s_screenWidth) / 40, (9 * s_screenHeight) / 10, g
				.getClipWidth(), (9 * s_screenHeight) / 10);
		g.drawString("Menu", (72 * s_screenWidth) / 100,
				(90 * s_screenHeight) / 100, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Paint the general application title at the top of the canvas.
	 * 
	 * @param g
	 *            the graphics object of this canvas
	 */
	protected static void paintHeader(Graphics g) {
		// draw application name


		g.setColor(5, 185, 135);
		g.fillRect(0, 0, g.getClipWidth(), headerHeight);
		g.setFont(HEADER_FONT);
		g.setColor(0, 0, 0);
		g.drawString("Astral Effects", 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Keeps the selection inside the visible window: with size 10, frameStart 0 and selection 9,
	 * pressing down gives selection 10, and since 10 >= 0 + 10, frameStart becomes 1.
	 */
	public static void menuNavigation(int navigation) {
		switch (navigation) {
		case AstralCanvas.NAVIGATION_UP:
			if (currentVisualNumber > 0) {
				currentVisualNumber--;
				if (currentVisualNumber < frameStart) {
					frameStart = currentVisualNumber;
				}
			}
			break;

		case AstralCanvas.NAVIGATION_DOWN:
			if (currentVisualNumber < visuals.size() - 1) {

				currentVisualNumber++;
				if (currentVisualNumber >= frameStart + size) {
					frameStart++;
				}
			}
			break;

		// Clearing keyPressHandled tells manageKeyInteraction that the key was not a move, so it
		// is then tried as a button.
		default:
			keyPressHandled = false;
			break;
		}
	}

	/**
	 * Selection is clamped to 0..3, matching the four cases AstralCanvas.handleOptions acts on:
	 * instructions, about, back to menu and exit.
	 */
	public static void optionNavigation(int navigation) {
		switch (navigation) {
		case AstralCanvas.NAVIGATION_UP:
			if (currentOptionNumber > 0) {
				currentOptionNumber--;

			}
			break;

		case AstralCanvas.NAVIGATION_DOWN:
			if (currentOptionNumber < 3) {

				currentOptionNumber++;

			}
			break;

		default:
			keyPressHandled = false;
			break;
		}
	}

	/**
	 * Works in two modes: with no effect loaded, navigation is tried first and then the left soft
	 * key starts the selected effect; with an effect loaded, the left soft key toggles pause and
	 * the right soft key stops it.
	 */
	public static void manageKeyInteraction(int key, int navigation) {
		keyPressHandled = false;
		if (currentVisual == null) {
			keyPressHandled = true;
			// navigation over a classlist
			if (!drawOptions) {
				menuNavigation(navigation);
			} else {
				optionNavigation(navigation);

			}
			if (keyPressHandled) {
				AstralCanvas.requestRepaint();
				return;
			}
			// look if some button was pressed
			keyPressHandled = true;

			switch (key) {
			case AstralCanvas.LEFT_SOFT_KEY:

				if (currentVisual == null) {
					// enter starts the effect
					loadEffect();
				}
				break;

			default:
				keyPressHandled = false;
				break;
			}
			if (keyPressHandled) {
				AstralCanvas.requestRepaint();
				return;
			}
		} else {
			keyPressHandled = true;
			
			switch (key) {
			// left_softkey starts/undo pause effect
			case AstralCanvas.LEFT_SOFT_KEY:
				if (currentVisual != null) {
					// enter starts the effect

					keepRunning = !keepRunning;
					if (keepRunning) {
						// Resuming calls run directly to restart the frame chain, because tick
						// stops scheduling itself once keepRunning is false.
						effectHandler.run();
					}
				}
				break;

			// right_softkey stops effect
			case AstralCanvas.RIGHT_SOFT_KEY:

				if (currentVisual != null) {
					keepRunning = false;
					// The visual releases its resources before the reference is cleared, so the
					// next update falls back to the menu.
					currentVisual.garbageCollect();

				} else {
					effectHandler.notifyDestroyed();

				}
				synchronized (currentVisual) {
					currentVisual = null;
				}
				break;

			default:
				keyPressHandled = false;
				break;
			}
			if (keyPressHandled) {
				AstralCanvas.requestRepaint();
				return;
			}
			keyPressHandled = true;
		}
	}

	/**
	 * Paints one effect frame under the visual's lock, counts speedCounter down toward 0, and
	 * forces an immediate repaint so the new frame is on screen before the next frame is
	 * scheduled.
	 */
	private void tick() {
		if (currentVisual != null) {
			if (speedCounter > 0)
				--speedCounter;

			synchronized (currentVisual) {
				currentVisual.paintVisual();
			}

		}
		AstralCanvas.repaintCanvas();

		// schedule the next frame while the effect keeps running
		if (keepRunning) {
			// callSerially runs this object's run on the event thread after pending repaints,
			// which forms the frame loop for as long as keepRunning holds.
			display.callSerially(this);
		}

	}

	/**
	 * Pads each frame to loopDelay: with loopDelay 50 and a tick of 12 ms it sleeps 38 ms; when
	 * the tick already takes longer, it does not sleep.
	 */
	public void run() {


		long loopStartTime = System.currentTimeMillis();
		tick();
		long loopEndTime = System.currentTimeMillis();
		loopTime = (int) (loopEndTime - loopStartTime);
		if (loopTime < loopDelay) {
			try {
				// The backlight is lit for the frame's duration, so it stays on while frames keep
				// arriving.
				display.flashBacklight(loopDelay);
				Thread.sleep(loopDelay - loopTime);
			} catch (Exception e) {
			}
			
		} else {

			display.flashBacklight(loopTime);
		}

	}

	private static void loadEffect() {
		String effectName = (String) visuals.elementAt(currentVisualNumber);
		try {
			// Class.forName plus newInstance needs a public no-argument constructor; if init or
			// run throws, currentVisual stays set even though the error is only printed.
			currentVisual = (Visual) Class.forName(effectName).newInstance();

			currentVisual.init("");

			keepRunning = true;					
			effectHandler.run();
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	/**
	 * Splits the resource on commas and drops carriage returns, newlines and spaces, so "a.B,
	 * c.D\n" gives "a.B" and "c.D"; two commas in a row add an empty entry, and a trailing comma
	 * adds none.
	 */
	private void loadTextFile() {
		try {
			// The text file is stored as EFFECT_LIST
			StringBuffer stringBuffer = new StringBuffer();
			InputStream inputStream = this.getClass().getResourceAsStream(
					EFFECT_LIST);

			// Read each character separated by , Copy each word and add it
			// to a Vector. This allows us later to determine which strings
			// will fit on the screen even if we add new strings
			for (int ch = inputStream.read(); ch != -1; ch = inputStream.read()) {
				if (ch == ',') {
					// Add each word to a Vector
					visuals.addElement(stringBuffer.toString());

					// Clear the stringBuffer for the next word
					stringBuffer.setLength(0);

				} else if (ch != '\r' && ch != '\n' && ch != ' ') {
					// Add each letter to the word
					stringBuffer.append((char) ch);
				}
			}
			inputStream.close();

			// This makes sure that any other string is calculated as well
			// when we use our method for coordinates of the strings on the
			// Canvas
			if (stringBuffer.length() > 0) {
				visuals.addElement(stringBuffer.toString().trim());
			}

			// The number of strings inside the text file
			numvisualNames = visuals.size();
			size = numvisualNames;

			// Number of strings is higher than number of rows
			// Therefore we need to scroll the list
			if ((size * LIST_FONT.getHeight()) > AstralCanvas.getCanvasHeight()) {

				// Example: 20 names with a 14-pixel font on a 208-pixel screen need 280 pixels, so
				// size becomes 208 / 14 = 14 rows.
				size = AstralCanvas.getCanvasHeight() / LIST_FONT.getHeight();

			}

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * Parses the options resource with the same comma rules as loadTextFile; its entries are only
	 * drawn, never loaded as classes.
	 */
	private void loadOptions() {
		try {
			StringBuffer stringBuffer = new StringBuffer();
			InputStream inputStream = this.getClass().getResourceAsStream(
					OPTION_LIST);

			for (int ch = inputStream.read(); ch != -1; ch = inputStream.read()) {
				if (ch == ',') {

					options.addElement(stringBuffer.toString());

					stringBuffer.setLength(0);
				} else if (ch != '\r' && ch != '\n' && ch != ' ') {
					stringBuffer.append((char) ch);
				}
			}
			inputStream.close();

			if (stringBuffer.length() > 0) {

				options.addElement(stringBuffer.toString().trim());

			}
		}

		catch (Exception e) {

			e.printStackTrace();

		}

	}

	/**
	 * Create Images for backgrounds.
	 */
	public static void createImages() {
		// If the image cannot be loaded, source1 stays null and imageW and imageH stay 0.
		try {
			source1 = Image.createImage("/res/melting_glass.png");

		} catch (IOException e) {
		}
		if (source1 != null) {
			imageW = source1.getWidth();
			imageH = source1.getHeight();
		} else {
			System.out.println("null image1");
		}
	}

	/**
	 * Ends the MIDlet through notifyDestroyed without calling destroyApp first.
	 */
	public static void destroy() {
		effectHandler.notifyDestroyed();
	}

}
