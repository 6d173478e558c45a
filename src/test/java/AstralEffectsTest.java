/*
 * Drives the real AstralEffects MIDlet inside headless MicroEmulator and checks its static state
 * and its painted pixels after key presses. startMIDlet launches the MIDlet once and waits for it,
 * and every later key press or repaint is sent through onEventThread, so each assertion sees the
 * state after that event has been handled. screen, share, rowY and animates turn a fresh paint
 * into pixel counts and row positions. Because the jobs share the MIDlet's static state, they
 * depend on the name order and each one returns to the list. The last two tests call RandomLibrary
 * and ColorCreaterSmooth directly, without the MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the real MIDlet in MicroEmulator's headless mode and presses keys as
 * the phone sends them. The MIDlet's state is static, so the jobs run in the
 * order of their numbers and each puts the list back as the user would.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AstralEffectsTest {

	/**
	 * The soft keys are the negative codes the emulated phone sends, and 35 is the character code
	 * of '#'.
	 */
	static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, HASH = 35;
	/**
	 * Compared as 0xRRGGBB because screen strips the alpha byte; the header paints this colour at
	 * the top left.
	 */
	static final int HEADER_GREEN = 0x05B987;
	/**
	 * Must match AstralEffects.visuals in order, as job01 checks, because the jobs pick visuals by
	 * their index here.
	 */
	static final String[] VISUALS = { "BrainCharger", "BrainCharger2",
			"CosmicPulsator", "Crystalizer", "CurveGenerator", "DNA_activator",
			"DigitalLotus", "GeneSplicer", "HypnoSpiral", "HypnoticMandala",
			"LlamaSong", "PulseDriver" };

	/**
	 * Filled once by startMIDlet and read by every job.
	 */
	static AstralCanvas canvas;
	static MIDlet midlet;
	static int up, down, fire, width, height;

	@BeforeClass
	public static void startMIDlet() throws Exception {
		// Loading through the system class loader makes the static fields read here those of the
		// running MIDlet.
		Headless.main(new String[] { "--usesystemclassloader", "AstralEffects" });
		// Polls for at most 200 × 50 ms = 10 s until the four option entries exist, and stops as
		// soon as they do.
		for (int i = 0; i < 200 && AstralEffects.options.size() < 4; i++) {
			Thread.sleep(50);
		}
		canvas = AstralCanvas.getInstance();
		midlet = MIDletBridge.getCurrentMIDlet();
		// Game-action codes depend on the device, so they are asked of the canvas itself.
		up = canvas.getKeyCode(Canvas.UP);
		down = canvas.getKeyCode(Canvas.DOWN);
		fire = canvas.getKeyCode(Canvas.FIRE);
		width = canvas.getWidth();
		height = canvas.getHeight();
		// An empty job returns only after everything queued during startup has run.
		onEventThread(() -> {});
	}

	/** A job left playing by a failed one is ended as the user would. */
	@Before
	public void stopVisual() throws InterruptedException {
		// After job11 the MIDlet is no longer current, so no key is sent to the ended MIDlet.
		if (AstralEffects.keepRunning && MIDletBridge.getCurrentMIDlet() == midlet) {
			press(RIGHT_SOFT);
		}
	}

	/** Runs r on the MIDlet's event thread, after the frames queued before it. */
	static void onEventThread(Runnable r) throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		// callSerially queues r behind pending events and paints, and the latch holds the test
		// thread until r has finished.
		AstralEffects.display.callSerially(() -> {
			try {
				r.run();
			} finally {
				// Counted down in finally, so a throwing r still releases the waiting test.
				done.countDown();
			}
		});
		// A false result after 20 seconds fails the test rather than hanging it.
		assertTrue("event thread stuck", done.await(20, TimeUnit.SECONDS));
	}

	static void press(int... codes) throws InterruptedException {
		for (int code : codes) {
			// Each code makes its own round trip, so the next key meets the state the previous one
			// left.
			onEventThread(() -> canvas.keyPressed(code));
		}
	}

	static void pressTimes(int code, int times) throws InterruptedException {
		for (int i = 0; i < times; i++) {
			press(code);
		}
	}

	/** What the user sees: the canvas painted once more, as RGB pixels. */
	static int[] screen() throws InterruptedException {
		// A mutable off-screen image of the canvas size receives the paint.
		Image image = Image.createImage(width, height);
		int[] pixels = new int[width * height];
		onEventThread(() -> {
			// Painting on the event thread keeps it from overlapping the MIDlet's own handling;
			// for a playing visual each call can draw a new frame, which animates relies on.
			canvas.paint(image.getGraphics());
			image.getRGB(pixels, 0, width, 0, 0, width, height);
		});
		for (int i = 0; i < pixels.length; i++) {
			// Dropping the alpha byte lets pixels equal plain RGB constants such as 0xFFFFFF.
			pixels[i] &= 0xFFFFFF;
		}
		return pixels;
	}

	static int pixel(int[] screen, int x, int y) {
		// The array is row-major, width pixels per row.
		return screen[y * width + x];
	}

	static int rowY(int row) {
		// Top of a list row below the header, plus one pixel to land inside it; with a header 12
		// high and rows 14 high, row 2 gives 12 + 28 + 1 = 41.
		return AstralEffects.HEADER_FONT.getHeight() + row
				* AstralEffects.LIST_FONT.getHeight() + 1;
	}

	/** The share of pixels of a colour in the rectangle from (x, y) to the bottom right. */
	static double share(int[] screen, int x, int y, int colour) {
		// If x or y lies past the screen, all stays 0 and the result is NaN, so every comparison
		// with it is false.
		int all = 0, hits = 0;
		for (int j = y; j < height; j++) {
			for (int i = x; i < width; i++, all++) {
				hits += pixel(screen, i, j) == colour ? 1 : 0;
			}
		}
		return (double) hits / all;
	}

	/** Waits frame by frame until the playing visual shows another picture. */
	static boolean animates() throws InterruptedException {
		int[] first = screen();
		// Compares up to 300 more frames with the first and returns at the first one that differs.
		for (int frame = 0; frame < 300; frame++) {
			if (!Arrays.equals(first, screen())) {
				return true;
			}
		}
		return false;
	}

	static void highlight(int number) throws InterruptedException {
		// The highlight stops at the top, so this many up presses reach entry 0 from anywhere
		// before counting down.
		pressTimes(up, VISUALS.length);
		pressTimes(down, number);
	}

	static void assertListShown() throws InterruptedException {
		int[] screen = screen();
		// The list counts as shown only when no visual plays and none of the options, instructions
		// or about pages is drawn.
		assertNull(AstralEffects.currentVisual);
		assertFalse(AstralEffects.drawOptions || AstralEffects.drawInstr
				|| AstralEffects.drawAbout);
		assertEquals(HEADER_GREEN, pixel(screen, 0, 0));
		// the visual's highlight bar across the screen
		assertEquals(0, pixel(screen, width - 1, rowY(AstralEffects.currentVisualNumber
				- AstralEffects.frameStart)));
	}

	@Test
	public void job01StartShowsTheVisualsOverTheBackground() throws Exception {
		assertEquals(Arrays.asList(VISUALS), AstralEffects.visuals);
		assertEquals(Arrays.asList("Instructions", "About", "Back", "Exit"),
				AstralEffects.options);
		assertSame(canvas, AstralEffects.display.getCurrent());
		assertNull(AstralEffects.currentVisual);
		int[] screen = screen();
		assertEquals(HEADER_GREEN, pixel(screen, 0, 0));
		// the first entry is highlighted, the next stands on the white background
		assertEquals(0, pixel(screen, width - 1, rowY(0)));
		assertEquals(0xFFFFFF, pixel(screen, width - 1, rowY(1)));
		// the Options button at the bottom right
		assertTrue(share(screen, 27 * width / 40 + 2, height - 14, 0) > 0.01);
	}

	@Test
	public void job02UpAndDownMoveTheHighlightAndStopAtTheEnds() throws Exception {
		highlight(0);
		press(up);
		assertEquals(0, AstralEffects.currentVisualNumber);
		// KEY_NUM8 moves down like the down key, so 0 becomes 3; KEY_NUM2 then moves up to 2.
		press(down, down, AstralCanvas.KEY_NUM8);
		assertEquals(3, AstralEffects.currentVisualNumber);
		press(AstralCanvas.KEY_NUM2);
		assertEquals(2, AstralEffects.currentVisualNumber);
		assertListShown();
		// Two presses more than the list holds still leave the highlight on the last entry.
		pressTimes(AstralCanvas.KEY_NUM8, VISUALS.length + 2);
		assertEquals(VISUALS.length - 1, AstralEffects.currentVisualNumber);
		assertListShown();
	}

	@Test
	public void job02bListLongerThanTheScreenScrolls() throws Exception {
		// The row count is static and shared by later jobs, so it is put back in finally even if
		// an assertion fails.
		int rows = AstralEffects.size;
		try {
			highlight(0);
			// a screen with room for five rows
			AstralEffects.size = 5;
			// From entry 0, six downs reach entry 6; with five rows the frame starts at 6 − 5 + 1
			// = 2, putting the highlight on the bottom row.
			pressTimes(down, 6);
			assertEquals(6, AstralEffects.currentVisualNumber);
			assertEquals(2, AstralEffects.frameStart);
			assertListShown();
			// Screen row 3 shows entry 5, which is not highlighted.
			assertEquals(0xFFFFFF, pixel(screen(), width - 1, rowY(3)));
			pressTimes(down, VISUALS.length);
			// At the last entry, 11, the frame starts at 12 − 5 = 7.
			assertEquals(VISUALS.length - 5, AstralEffects.frameStart);
			// Eight ups from 11 reach 3, above the frame start of 7, so the frame moves up with
			// the highlight to start at 3.
			pressTimes(up, 8);
			assertEquals(3, AstralEffects.currentVisualNumber);
			assertEquals(3, AstralEffects.frameStart);
			assertListShown();
			highlight(0);
			assertEquals(0, AstralEffects.frameStart);
		} finally {
			AstralEffects.size = rows;
		}
	}

	@Test
	public void job03FireStartsTheHighlightedVisual() throws Exception {
		highlight(4);
		press(fire);
		// Each visual is an instance of the class named by its list entry.
		assertEquals(VISUALS[4], AstralEffects.currentVisual.getClass().getName());
		assertTrue(animates());
		press(RIGHT_SOFT);
	}

	@Test
	public void job03bEveryVisualOfTheListPlays() throws Exception {
		highlight(0);
		for (int i = 0; i < VISUALS.length; i++) {
			press(LEFT_SOFT);
			assertEquals(VISUALS[i], AstralEffects.currentVisual.getClass().getName());
			assertTrue(VISUALS[i] + " stands still", animates());
			// Stopping returns to the list with the same entry highlighted, and down moves on to
			// the next visual.
			press(RIGHT_SOFT, down);
		}
	}

	@Test
	public void job04UpAndDownChangeTheSpeed() throws Exception {
		highlight(4);
		press(LEFT_SOFT);
		// CurveGenerator's delay on a screen 160 to 219 wide
		assertEquals(14, AstralEffects.loopDelay);
		// The asserted sequence from 14 is 9, then 8, then 0 after nine more ups, where it stays.
		press(up);
		assertEquals(9, AstralEffects.loopDelay);
		assertEquals(4, AstralEffects.currentVisualNumber);
		// "Speed: 91" on a red field at the bottom left
		assertEquals(0xFF0000, pixel(screen(), 44 * width / 100 - 1, 9 * height / 10 + 1));
		press(up);
		assertEquals(8, AstralEffects.loopDelay);
		pressTimes(up, 9);
		assertEquals(0, AstralEffects.loopDelay);
		// Down from 0 gives 5; eighteen more give 95, one more 96, and the last five stop at 100.
		press(down);
		assertEquals(5, AstralEffects.loopDelay);
		pressTimes(down, 18);
		assertEquals(95, AstralEffects.loopDelay);
		press(down);
		assertEquals(96, AstralEffects.loopDelay);
		pressTimes(down, 5);
		assertEquals(100, AstralEffects.loopDelay);
		// speedCounter falls with the frames, so painting up to 60 of them waits for the speed
		// field to vanish.
		for (int frame = 0; frame < 60 && AstralEffects.speedCounter > 0; frame++) {
			screen();
		}
		assertEquals(0, AstralEffects.speedCounter);
		press(RIGHT_SOFT);
	}

	@Test
	public void job05HashRemovesTheMenuButton() throws Exception {
		// CosmicPulsator clears its picture every frame
		highlight(2);
		press(LEFT_SOFT);
		// The menu button sits right of 27/40 of the width and below 9/10 of the height.
		int menuX = 27 * width / 40 + 1, menuY = 9 * height / 10 + 1;
		// The button's white field covers more than half of that corner; after # the corner shows
		// the visual instead.
		assertTrue(share(screen(), menuX, menuY, 0xFFFFFF) > 0.5);
		press(HASH);
		assertTrue(share(screen(), menuX, menuY, 0xFFFFFF) < 0.1);
		press(RIGHT_SOFT);
	}

	@Test
	public void job06RightSoftKeyStopsTheVisual() throws Exception {
		highlight(8);
		press(LEFT_SOFT);
		assertTrue(AstralEffects.keepRunning);
		press(RIGHT_SOFT);
		assertFalse(AstralEffects.keepRunning);
		assertListShown();
		assertEquals(8, AstralEffects.currentVisualNumber);
	}

	@Test
	public void job07OptionsShowsFourEntries() throws Exception {
		highlight(1);
		// On the list, the right soft key opens the options with the first entry highlighted.
		press(RIGHT_SOFT);
		assertTrue(AstralEffects.drawOptions);
		assertEquals(0, AstralEffects.currentOptionNumber);
		// Five downs stop at option 3, the last of the four.
		pressTimes(down, 5);
		assertEquals(3, AstralEffects.currentOptionNumber);
		press(AstralCanvas.KEY_NUM2);
		assertEquals(2, AstralEffects.currentOptionNumber);
		pressTimes(up, 3);
		assertEquals(0, AstralEffects.currentOptionNumber);
		assertEquals(1, AstralEffects.currentVisualNumber);
		int[] screen = screen();
		assertEquals(HEADER_GREEN, pixel(screen, 0, 0));
		assertEquals(0, pixel(screen, width - 1, rowY(0)));
		// no Options button on the options
		assertEquals(0.0, share(screen, 27 * width / 40 + 2, height - 14, 0), 0);
		// Two downs reach Back, which the left soft key selects, returning to the list for the
		// next job.
		press(down, down, LEFT_SOFT);
	}

	@Test
	public void job08InstructionsShowTheHelpText() throws Exception {
		// Options open on entry 0, Instructions, which the left soft key selects.
		press(RIGHT_SOFT, LEFT_SOFT);
		assertTrue(AstralEffects.drawInstr);
		int[] screen = screen();
		assertEquals(0xFFFFFF, pixel(screen, 0, 0));
		// black text on the background, and the Menu button
		assertTrue(share(screen, 0, 0, 0) > 0.01);
		assertTrue(share(screen, 27 * width / 40 + 2, 9 * height / 10 + 2, 0) > 0.01);
		press(RIGHT_SOFT);
		assertListShown();
	}

	@Test
	public void job09AboutShowsVersionAndMaker() throws Exception {
		press(RIGHT_SOFT, down, LEFT_SOFT);
		assertTrue(AstralEffects.drawAbout);
		int[] screen = screen();
		assertEquals(0xFFFFFF, pixel(screen, 0, 0));
		assertTrue(share(screen, 0, 0, 0) > 0.01);
		press(RIGHT_SOFT);
		assertListShown();
	}

	@Test
	public void job10BackReturnsToTheList() throws Exception {
		highlight(3);
		// Back is entry 2; the highlighted visual is kept while the options are open.
		press(RIGHT_SOFT, down, down, LEFT_SOFT);
		assertListShown();
		assertEquals(3, AstralEffects.currentVisualNumber);
		// the keys move the list again
		press(down);
		assertEquals(4, AstralEffects.currentVisualNumber);
	}

	@Test
	public void job11ExitEndsTheMIDlet() throws Exception {
		assertSame(midlet, MIDletBridge.getCurrentMIDlet());
		// Three downs reach Exit, the fourth option; after it the bridge reports another MIDlet.
		press(RIGHT_SOFT, down, down, down, LEFT_SOFT);
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}

	@Test
	public void randomIntervallSpreadsOverZeroToMax() {
		// the extremes of nextInt() give the ends of the interval
		int[] next = { Integer.MIN_VALUE, 0, Integer.MAX_VALUE };
		int[] expected = { 0, 5, 10 };
		for (int i = 0; i < next.length; i++) {
			final int value = next[i];
			// An anonymous Random whose nextInt returns a fixed value.
			assertEquals(expected[i], RandomLibrary.Intervall(new Random() {
				public int nextInt() {
					return value;
				}
			}, 0, 10));
		}
		// A fixed seed makes the 2000 draws repeatable; both ends of each interval are allowed.
		Random random = new Random(7);
		for (int i = 0; i < 2000; i++) {
			int value = RandomLibrary.Intervall(random, 0, 10);
			assertTrue(value + " out of 0..10", value >= 0 && value <= 10);
			value = RandomLibrary.Intervall(random, 10, 20);
			assertTrue(value + " out of 10..20", value >= 10 && value <= 20);
		}
	}

	@Test
	public void colorCreaterSmoothStaysWithinItsBounds() {
		ColorCreaterSmooth colours = new ColorCreaterSmooth(null, 0, 0, 0, 250, 250, 250, 60, 55);
		colours.reset(250, 200, 100, 100, 50, 0);
		// low starts at 255 and high at 0, so the first colour sets both; 200 colours leave each
		// channel time to reach both ends of its swing.
		int[] low = { 255, 255, 255 }, high = new int[3];
		for (int i = 0; i < 200; i++) {
			int[] colour = colours.createColor();
			for (int c = 0; c < 3; c++) {
				low[c] = Math.min(low[c], colour[c]);
				high[c] = Math.max(high[c], colour[c]);
			}
		}
		// each channel swings in steps of 60 from its minimum to its maximum, red clamped at 255
		assertEquals("[255, 240, 120]", Arrays.toString(high));
		assertEquals("[60, 0, 0]", Arrays.toString(low));
	}
}
