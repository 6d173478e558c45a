/*
 * Animates a looping curve in an off-screen image. Each frame clears to black and joins 360
 * points, one per degree. Each point comes from a main circle whose radius breathes with xd2, plus
 * a second circle turning ratio times as fast. paintVisual swings xd2 back and forth and picks a
 * new ratio through changeShape at the end of each swing; paint reads the sine table built in init
 * through sine and cosine. init must run first, as it creates every object paint uses.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CosmicPulsator extends Visual{
	private Image m_img;
	Graphics g;
	ColorCreaterSmooth colorCreaterSmooth;
	Random rand;
	boolean upp = false;
	int number;


	boolean upp2 = true;
	int[] simp1;
	int change;

	int counter;
	int colour;
	int oldchooser;
	int ColorIncr;
	int y;
	int t;
	int r;
	int idx;
	int i;
	int ox; //old x
	int oy; //old y
	int xcentre;
	int ycentre;


	int Xincr;
	int xd2;
	int MAX2; int Xincr2;
	int count;
	    int radie1;
		int radie2;
		int x;
		int f; //for phase
		int s;
	int a;
    int b;
    int tF;
    int aF;
    int bF;
    int rota;
	int spin;
	int roll;
	int spinF;

    int rollF;
    int phas;
    int hue;
    int ratio;
    int c;
	int [] sineArray;
	int drawer;
	int MAX; int MINI;
    boolean clearnow = true;
    int leng;

	/**
	 * Narrower screens get a longer loop delay: 100 below 160 pixels, 95 from 160 to 219,
	 * otherwise 82.
	 */
	public void init(String args) {
		   if (Visual.s_screenWidth < 160) {
			   AstralEffects.setloopDelay(100);
		   } else if (Visual.s_screenWidth < 220 && Visual.s_screenWidth >= 160) {
			   AstralEffects.setloopDelay(95);
		   } else {
			   AstralEffects.setloopDelay(82);
		   }
		m_img = Image.createImage(Visual.s_screenWidth, Visual.s_screenHeight);
		g = m_img.getGraphics();
		rand = new Random(System.currentTimeMillis());

		Xincr = 1; Xincr2 = 2;

        change = 4; number = change/2;
        s = 150; r = 1; spin = 0; roll = 0; rota = 100;
        radie1 = 100;
		radie2 = 64;
		ColorIncr = 1;
		drawer = 1;

		xcentre = Visual.s_screenWidth/2;
		ycentre = Visual.s_screenHeight/2;
		int maxr = 30+RandomLibrary.Intervall(rand, 0, 225);
		int maxg = 30+RandomLibrary.Intervall(rand, 0, 225);
		int maxb = 30+RandomLibrary.Intervall(rand, 0, 225);
		colorCreaterSmooth = new ColorCreaterSmooth(this,maxr/2, maxg/2, maxb/2,
				maxr, maxg, maxb, ColorIncr, 55);
		simp1 = new int[3];


        // The table has 1025 entries, at 1024 per full turn: entry i holds the sine of i*180/512
        // degrees, so entry 256 is 90 degrees and entry 512 is 180.
        sineArray = new int[1 << 10 | 1];
        setMax();
        MAX2 = Visual.s_screenWidth/24;

			for (i=0; i<sineArray.length; i++) {
				sineArray[i] = TrigLookupTable.getSinus(i*180/512);
			}

    // At 240 pixels wide the main radius is 120 and the second radius is 80, while xd2 adds up to
    // plus or minus MAX2 (here 10) to the main one.
    radie1 = Visual.s_screenWidth/2;

    	radie2 = Visual.s_screenWidth/3;


    rota = 1;
    phas = 1;
		clearnow = true;
        drawer = 0;
		changeShape();
	}

	protected void setMax(){
		MAX = 186; MINI = 94;
	}


	public void randomize2() {
				colorCreaterSmooth.reset( 30+RandomLibrary.Intervall(rand, 0, 225),
				30+RandomLibrary.Intervall(rand, 0, 225), 30+RandomLibrary.Intervall(rand, 0, 225));

	}



	/**
	 * After this the fields that paint uses are null, so init must run again before another frame
	 * is painted.
	 */
	public void garbageCollect() {
		rand = null;
		colorCreaterSmooth.garbageCollect();
		colorCreaterSmooth = null;
		simp1 = null;
		sineArray = null;
		m_img = null;

	}


	public void manageKeyPress(int keyCode) {
    }

	/**
	 * xd2 steps by 2 up to MAX2, then down to -MAX2, and a turning frame only flips direction. At
	 * width 240 the sequence is 0, 2, …, 10, flip, 8, …, -10, then a flip with changeShape, so the
	 * shape changes once per full swing.
	 */
	public void paintVisual() {
		if (upp2) {
			if (xd2 < MAX2) {
				xd2 = xd2 + Xincr2;
			} else {
				upp2 = false;
			}
		} else if (xd2 > (-MAX2)) {
			xd2 = xd2 - Xincr2;

				} else {
			upp2 = true;
			changeShape();
		}
		paint();
	}

	protected void changeShape() {
		int chooser = RandomLibrary.Intervall(rand,0, 34);

		// avoid picking the same shape twice in a row
		if (chooser==oldchooser) {
			// Retries until the draw differs from the previous one; counter then counts accepted
			// changes.
			changeShape();
			return;
		}
		switch (chooser) {
		// The second circle turns ratio times for each turn of the main circle.
		case 0:ratio = 94;
		break;
		case 1:ratio = 93;
		break;
		case 2:ratio = 92;
		break;
		case 3:ratio = 91;
		break;
		case 4:ratio = 90;
		break;
		case 5:ratio = 89;
		break;
		case 6:ratio = 88;
		break;
		case 7:ratio = 75;
		break;
		case 8:ratio = 74;
		break;
		case 9:ratio = 73;
		break;
		case 10:ratio = 72;
		break;
		case 11:ratio = 62;
		break;
		case 12:ratio = 61;
		break;
		case 13: ratio = 172;
		break;
		case 14: ratio = 171;
		break;
		case 15:  ratio = 166;
		break;
		case 16: ratio = 157;
		break;
		case 17: ratio = 178;
		break;
		case 18: ratio = 147;
		break;
		case 19:  ratio = 146;
		break;
		case 20: ratio = 137;
		break;
		case 21: ratio = 179;
		break;
		case 22:  ratio = 125;
		break;
		case 23: ratio = 124;
		break;
		case 24: ratio = 123;
		break;
		case 25: ratio = 122;
		break;
		case 26: ratio = 121;
		break;
		case 27:  ratio = 120;
		break;
		case 28: ratio = 105;
		break;
		case 29: ratio = 186;
		break;
		case 30: ratio = 185;
		break;
		case 31:  ratio = 183;
		break;
	case 32: ratio = 182;
	break;
	case 33: ratio = 180;
	break;
		}



		oldchooser = chooser;
		counter = counter + 1;
	}

	protected void paint() {
		count++;
		g.setColor(0,0,0);
		g.fillRect(0,0,Visual.s_screenWidth,Visual.s_screenHeight);

	    // Draws under 80 out of 0 to 4000, about 2 in 100 frames, swap in a new colour creator
	    // with fresh random bounds.
	    int chooser = RandomLibrary.Intervall(rand,0, 4000);
		if (chooser < 80) {

		int maxr = 30+RandomLibrary.Intervall(rand, 0, 225);
		int maxg = 30+RandomLibrary.Intervall(rand, 0, 225);
		int maxb = 30+RandomLibrary.Intervall(rand, 0, 225);
		colorCreaterSmooth = new ColorCreaterSmooth(this,maxr/2, maxg/2, maxb/2,
				maxr, maxg, maxb, ColorIncr, 55);
		}

	    c = 0; f = 0;
		for (t=0; t<360; t+=rota) {
			// The long products are divided by 100000 before the centre is added. t*ratio can
			// reach 359*186, and the modulo inside cosine and sine brings it back into the table.
			x = xcentre + (int) (((long)(radie1 + xd2) * cosine(t)+ (long)radie2 * cosine((t*ratio)-f))/100000);
			y = ycentre + (int) (((long)(radie1 + xd2) * sine(t) + (long)radie2 * sine(t*ratio+f))/100000);

			simp1 = colorCreaterSmooth.createColor();
			g.setColor(simp1[0], simp1[1], simp1[2]);

			// The first point is joined to itself, so no segment runs from the last point of the
			// previous frame.
			if (c == 0) {
				ox = x;
				oy = y;
			}

			draw(x, y, ox, oy, drawer);
			ox = x;
			oy = y;

			c++;
		}
		paintCommands(g);
	}




	/**
	 * Adds 360 until the angle is non-negative, then reads the sine a quarter turn later: angle 0
	 * gives entry 256, the sine of 90 degrees.
	 */
	public  int cosine(int angle) {
        while (angle < 0) {
            angle += 360;
        }

       // the table holds 1024 entries per 360 degrees; 256 entries is 90 degrees
       idx = (int) (256L + angle * 512L / 180L) % 1024;
       return sineArray[idx];
    }

	public  int sine(int angle) {
       while (angle < 0) {
           angle += 360;
    }

    // Angle 90 maps to 90*512/180 = 256; the modulo keeps large angles within indexes 0 to 1023.
    idx = (int) (angle * 512L / 180L) % 1024;
    return sineArray[idx];
 }

	public void draw(int x, int y, int ox, int oy, int drawer ) {
		if(drawer == 0) {
		g.drawLine(x,y,ox,oy);
		} else {
			g.drawLine(x,y,ox,oy);
	    }
	}


	public Image getImage() {
		return m_img;
	}



}
