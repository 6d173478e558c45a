/*
 * Draws an interference curve that swells outward from the screen centre. Each frame sweeps the
 * angle twice around and takes the radius from a weighted sum of four trig terms at multiples of
 * the angle, joining the points in one colour. iterate advances pulse, which scales the radius.
 * When pulse reaches twice the width, iterate resets it, picks new multipliers in createCurve and
 * new colour bounds in randomize, and requests a black clear. Frames pile up on the buffer between
 * clears.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CurveGenerator extends Visual{
	private ColorCreaterSmooth colorCreaterSmooth;
	private Random rand;
	private int maxR;
	private int maxG;
	private int maxB;
	private int minG;
	private int minB;
	private int minR;
	private int rMiniAdjuster;
	private int gMiniAdjuster;
	private int bMiniAdjuster;
	private int emptySpaceAvoider;
	private int cos;
	private int sin;
	private int angle;
	private int interferens;
	private int cosValueFromCurve1;
	private int sinValueFromCurve1;
	private int curve1 = 0;
	private int curve2 = 0;
	private int cosValueFromCurve2;
	private int sinValueFromCurve2;
	private int curve3 = 0;
	private int curve4 = 0;
	private int pulse;
	private int max;
	private int incr;
	private int valleyMin;
	private int ColorIncr;
	private int idivitionAdjuster;
	private boolean paintBlack = true;
	private int valleyMax;
	private int pulseIncr;
	private int adjuster;
	private int fixedPointY;
	private int fixedPointX;
	private int[] colorValues;
	private int x = 0;
	private int y = 0;
	private int oldx;
	private int oldy;
	private Image m_img;
	Graphics g;
	int[] simp1;

	public void init(String args) {
			m_img = Image.createImage(Visual.s_screenWidth, Visual.s_screenHeight);
			g = m_img.getGraphics();

			rand = new Random(System.currentTimeMillis());
		// setValues must come first, since ColorIncr feeds the colour creator and valleyMax feeds
		// createCurve.
		setValues();

			simp1 = new int[3];
			int maxr = RandomLibrary.Intervall(rand,0, 255);
			int maxg = RandomLibrary.Intervall(rand,0, 255);
			int maxb = RandomLibrary.Intervall(rand,0, 255);
		    colorCreaterSmooth = new ColorCreaterSmooth(this,maxr/2,
		    		maxg/2, maxb/2, maxr,
		    		maxg, maxb, ColorIncr, 5);

			// At 240 pixels wide pulse grows by 15 and restarts at 2*max = 480, which gives 33
			// frames per cycle.
			pulseIncr = 15*Visual.s_screenWidth/240;
			max = Visual.s_screenWidth*10/10;
		    emptySpaceAvoider = 130;
		    incr = 2;
		    adjuster = 1;


		    if (Visual.s_screenWidth >= 220) {
		    	AstralEffects.setloopDelay(0);
			} else if (Visual.s_screenWidth < 220 && Visual.s_screenWidth >= 160) {
				AstralEffects.setloopDelay(14);
			} else {
				AstralEffects.setloopDelay(20);
			}


		    fixedPointY = Visual.s_screenHeight*5/10;
		    fixedPointX = Visual.s_screenWidth*5/10;

		    createCurve();
	    }

	public void paintVisual() {
		// iterate itself ends by calling paint, so each frame paints twice at the same pulse.
		iterate();
		paint();
	}

	public void manageKeyPress(int keyCode) {
	}


	public void randomize() {
		ColorIncr = 1;

			// Channel maxima lie from 105 to 255, and each minimum is a random number of tenths of
			// its maximum: maxR 200 with adjuster 3 gives minR 60.
			maxR = 105 + RandomLibrary.Intervall(rand,0, 150);
			maxG  = 105 + RandomLibrary.Intervall(rand,0, 150);
			maxB  = 105 + RandomLibrary.Intervall(rand,0, 150);
			rMiniAdjuster  = RandomLibrary.Intervall(rand,0, 10);
			gMiniAdjuster  = RandomLibrary.Intervall(rand,0, 100)/10;
			bMiniAdjuster  = RandomLibrary.Intervall(rand,0, 100)/10;
			minR = rMiniAdjuster *maxR/10;
			minG = gMiniAdjuster*maxG/10;
			minB = bMiniAdjuster*maxB/10;
			  try {
				colorCreaterSmooth.reset(maxR, maxG, maxB, minR, minG, minB);
			} catch (Exception e) {

				e.printStackTrace();
			}
	}

	protected void setValues() {
		valleyMax = 9;
		valleyMin = 1;
		ColorIncr = 1;
	}

	public void garbageCollect() {
		m_img = null;
    }

	public String getUsage() {
		return(" ");
	   }

	public void handleKeyPress(int keyCode) {
	   }


	public void iterate() {
			if (pulse < max*2) {
				pulse = pulse+pulseIncr;
			} else {
				pulse = 0;
				createCurve();
				randomize();
				paintBlack = true;
			}

			paint();

	}

	private void createCurve() {
		// draws one more value from the generator; the result is not used
		RandomLibrary.Intervall(rand,0,valleyMax);
		int chooser2;
		int chooser3;
		// curve1 and curve2 are base multipliers starting at 1. curve3 and curve4 multiply them
		// again by 2 or more, which gives the faster, lighter-weighted terms.
		curve1 = RandomLibrary.Intervall(rand,0,valleyMax)+valleyMin;
		curve2 = RandomLibrary.Intervall(rand,0,valleyMax)+valleyMin;
		chooser2 = RandomLibrary.Intervall(rand,0,15) + 2;
		chooser3 = RandomLibrary.Intervall(rand,0,15) + 2;
		curve3 = curve1*chooser3;
		curve4 = curve2*chooser2;
	}



	protected void paint()
    {

	    // Scales the sweep so the angle advances 720/width degrees per pixel, two turns across the
	    // screen. At width 240 this value is 3000, so angle = 3i mod 360.
	    int MiniAdjuster = 36000000/(Visual.s_screenWidth*50);

		if (paintBlack) {
		g.setColor(0);
		g.fillRect(0,0,Visual.s_screenWidth,Visual.s_screenHeight);
		}
		// The buffer is cleared only after iterate resets pulse; otherwise new curves draw over
		// the earlier ones.
		paintBlack = false;
		colorValues = colorCreaterSmooth.createColor();

		simp1 = colorCreaterSmooth.createColor();
		g.setColor(simp1[0], simp1[1], simp1[2]);

		for (int i=0; i<Visual.s_screenWidth-1; i += incr) {

			angle = ((i*MiniAdjuster/1000)%360);
			cosValueFromCurve1 = TrigLookupTable.getCosinus(angle*curve1);
			sinValueFromCurve1 = TrigLookupTable.getSinus(angle*curve2);
			cosValueFromCurve2 = TrigLookupTable.getCosinus(angle*curve3);
			sinValueFromCurve2 = TrigLookupTable.getSinus(angle*curve4);

			cos = TrigLookupTable.getCosinus(angle);
			sin = TrigLookupTable.getSinus(angle);
			// The two slow terms weigh 8 and the two fast ones 2, so the sum equals c1 + s1 + (c2
			// + s2)/4.
			interferens = (8*cosValueFromCurve1+8*sinValueFromCurve1+2*cosValueFromCurve2
					+2*sinValueFromCurve2)/8;

			// The radius along (cos, sin) is pulse/max times the interference term plus an
			// emptySpaceAvoider term that adds a plain circle. Long arithmetic keeps the products
			// of pulse, trig values and weights from overflowing int.
			long x2 = (3L*pulse*(((long)adjuster*cos)/10000)*interferens+(long)emptySpaceAvoider*pulse*adjuster*cos)/(100000L*max);
			x = fixedPointX-(int)x2;
			long y2 = (3L*pulse*(((long)adjuster*sin)/10000)*interferens+(long)emptySpaceAvoider*pulse*adjuster*sin)/(100000L*max);
			y = fixedPointY-(int)y2;

					// No segment is drawn at i = 0, so the first point does not join the last
					// point of the previous pass.
					if (i != 0 || i == Visual.s_screenWidth-1) {
						g.drawLine(x, y, oldx, oldy);
					}
					oldx = x;
					oldy = y;

		}
		paintCommands(g);
	}



    public Image getImage() {
    	return m_img;
    }


}
