import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BrainCharger extends Visual {
	
	// The off screen image
	protected Image m_img;
	
	// The drawing surface (the off screen image)
	private Graphics g;

	int centerX;
	int centerY;
	int toLoop;
	int angle;
	int r1;
	int r2;
	int mode;
	// variables Siamang
	int Tt;
	int Nt;
	int sizeT;
	
	// variables for the RGB values used in ColorCreater classes
	int MAXR, MAXG, MAXB, MING, MINB, MINR, MAX, rRel, gRel, bRel;
	
	// some variables for the "Siamang" part. Prefixed with S
	int toLoopS;
	int Ts, Ns, incrS;
	int countS;
	//some booleans to establish if Curves need to be created
	boolean first = true;
	boolean second = true;
	
	// Smoothly changing color generator
	private ColorCreaterSmooth colorCreaterSmooth;
	
	private Random rand;
	
	// boolean for selecting which phase of the screen that is to draw
	private boolean paintBlack = true, paint = true;
	
	// some variables used only by this class - Twisted Lotus
	private long radie1, radie2;
	private int[] simp1;
	private int Xincr;
	private int count;
	private int lotusChooser, radieAdjuster, numberOfValuesInLoop, TLnumberOfValuesInLoop, numberOfpieces, numberOfpieceValues, maxR, maxG, maxB;
	private int minG, minB, minR, rRelative,  gRelative, bRelative, T, N, cos, originalmax, sin, interferens;
	private int curve1 = 0, curve2 = 0, pulseIncr, x = 0, y = 0, oldx, oldy, posy, posx, pulse, max, incr, valleymin, ColorIncr, valleymax;
	private int argb, size, pieceSize, chooserTL;
	private int[] xs, ys, tempX, tempY, xsold, ysold;
	
	// some variables used only by this class - Siamang
	String SlotusChooser = "test ";
	String SpulseIncr = "test";
	int H, times, chooser1, ColorTincr, a, TXTincr=2, Tincr=8;
	int[] colorValues;
	int T2, N2; 
	int Hs;
	int chooser1S = -1, Hcount=0;
	
	/**
	* init() does the following:
	* 1. Selects the loop delay.
	* 2. Creates m_img.
	* 3. Sets up the graphics context.
	* 4. Initializes the colors and curves.
	*/
	public void init(String args)
	{
		/* Select a delay between each paint from the BrainCharger
		 * depending on the screen width; larger displays get a shorter delay */
		if (s_screenWidth >= 200){
			AstralEffects.setloopDelay(0);
		} else if (s_screenWidth < 200 && s_screenWidth >= 160){
			AstralEffects.setloopDelay(13);
		} else {
			AstralEffects.setloopDelay(36);
		}
		
		setValues();
		Xincr = 1;
		MAX= s_screenWidth*2/3;
		centerX = s_screenWidth/2;
		centerY = s_screenHeight/2;
		// This overrides the 20 set by setValues(), so the color generator is built with 60.
		ColorIncr = 60;
		radieAdjuster = 22;
		pulseIncr = 2;
		incr = 8;
		// create the image...
		m_img = Image.createImage(s_screenWidth, s_screenHeight);
		// and set up the graphics context for later...
		g = m_img.getGraphics();
		max = s_screenWidth*2/3;
		
		rand = new Random(System.currentTimeMillis());
		int maxr = RandomLibrary.Intervall(rand, 0, 255);
		int maxg = RandomLibrary.Intervall(rand, 0, 255);
		int maxb = RandomLibrary.Intervall(rand, 0, 255);
		//create new randomized RGB values		
		colorCreaterSmooth = new ColorCreaterSmooth(this, maxr/2 , maxg/2, maxb/2, maxr, maxg, maxb, ColorIncr, 55);
		// This must follow the constructor because randomize() calls reset on colorCreaterSmooth.
		randomize();
		// createCurve() overwrites H in every listed case; this value stays only if no case
		// matches.
		H = 100+RandomLibrary.Intervall(rand, 0, 80);
		createCurve();
		toLoop = 2880;
		setValuesTwistedLotus();
		initTS();
		mode = 0;

	}
	// some values for the "twisted lotus" part
	protected void setValuesTwistedLotus(){
		ColorTincr = 20;
		a = 22;
		TXTincr= 2;
		Tincr = 8;
	}
	// some values for the "siamang" part
	public void initTS(){
		toLoopS = 2880;
		incrS = 2;
		createCurveS();
	}
	// Resets the colors to a range close to white
	public void randomizeWhite(){
		MAXG = 200+RandomLibrary.Intervall(rand, 0, 55);
		gRel = 60+RandomLibrary.Intervall(rand, 0, 400)/10;
		// MING is gRel percent of MAXG, for example 80 percent of 230 is 184.
		MING = gRel*MAXG/100;
		try {
			// Only 0, 1 and 2 choose a channel; any other value leaves the colors unchanged.
			int chooser = RandomLibrary.Intervall(rand, 0, 30)/10;
			if (chooser == 0){
				colorCreaterSmooth.reset(MAXG, 255, 255, MING, 255, 255);
			} else if (chooser == 1){
				colorCreaterSmooth.reset(255, MAXG, 255, 255, MING, 255);
			} else if (chooser == 2){
				colorCreaterSmooth.reset(255, 255, MAXG, 255, 255, MING);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	/* A method to change the mode of the Brain Charger - changes "siamang"
	 * and "Twisted Lotus" */
	protected void changeMode(){
		int modeChooser = RandomLibrary.Intervall(rand, 0, 200)/10;
		System.out.println("modeChooser "+modeChooser);
		// Values 0 to 10 select "twisted lotus"; higher values select "siamang".
		if (modeChooser < 11){
			mode = 0;
			
		} else {
			mode = 1;
		}
	}
	/* Picks one of the preset ratios and radiuses for the
	 * "twisted lotus" curve. */
	private void createCurve(){
		chooser1 = RandomLibrary.Intervall(rand, 0, 70)/10;
		switch(chooser1){
		case 0: // 0
			T = 29;
			N = 53;
			H = 105;
			break;
		case 1: // 1
			T = 7;
			N = 12; 
			H = 106;
			break;
		case 2: // 2
			T = 6;
			N = 15;
			H = 111;
			break;
		case 3: // 3
			T = 9;
			N = 26;
			H = 160;
			break;
		case 4: // 4
			T = 7;
			N = 17;
			H = 140;
			break;
		case 5: // 5
			T = 7;
			N = 18;
			H = 127;
			break;
		case 6: // 6
			T = 9;
			N = 19;
			H = 106;
			H = 108;
			break;
		}
		first = false;
		times++;
	}
	// Set the color increment used by BrainCharger
	protected void setValues(){
		ColorIncr = 20;
	}
	// Release the resources held by this object
	public void garbageCollect() {
		// After this call paintVisual() must not run, since the image, generator and rand are
		// cleared.
		m_img = null;
		colorCreaterSmooth.garbageCollect();
		colorCreaterSmooth = null;
		rand = null;
		xs = null;
		ys = null;
		tempX = null;
		tempY = null;
	}

	public void manageKeyPress(int keyCode) {
	}
	
	/* For calling the method paint of the specific mode of "Siamang" or 
	 * "Twisted Lotus" */
	public void paintVisual(){
		if(mode == 0){
			// The curve grows by 1 per frame in mode 0 and by 2 in mode 1.
			pulse += Xincr;
			paint();
		} else if (mode == 1){
			pulse += incrS;
			paintS();
		}
	}
	
	// The "Twisted lotus" part of Brain Charger
	protected void paint(){
		count++;
		if(paintBlack){
			g.setColor(0,0,0);
			g.fillRect(0,0,s_screenWidth, s_screenHeight);
		}
		// On roughly 250 of every 6000 frames, new color bounds are picked.
		if(RandomLibrary.Intervall(rand, 0, 6000)<250){
			randomize();
		}
		simp1 = colorCreaterSmooth.createColor();
		g.setColor(simp1[0], simp1[1], simp1[2]);
		// With incr 8 and toLoop 2880, each frame plots 360 points.
		for(int i = 0; i < toLoop; i += incr){
			angle = i;
			cos = TrigLookupTable.getCosinus(angle);
			sin = TrigLookupTable.getSinus(angle);
			r1 = radieAdjuster*TrigLookupTable.getCosinus(T*(angle % H)/N);
			r2 = radieAdjuster*TrigLookupTable.getSinus(T*(angle % H)/N);		
			// The product is built in long so pulse times r1 times cos cannot overflow int; the
			// offset from the center grows linearly with pulse, so the curve widens a little each
			// frame.
			x = s_screenWidth/2 +(int)(pulse*(long)r1*cos/(1410065408L*MAX));
			y = s_screenHeight/2 +(int)(pulse*(long)r1*sin/(1410065408L*MAX));
			paint = true;
			// A point past the top-left corner ends the growth: pulse restarts at 0, and a new
			// mode and curve are picked mid-loop, so the rest of this frame uses the new values.
			if(x < 0 && y < 0){
				pulse = 0;
				changeMode();
				createCurve();
			}
			// skip lines that jump too far between two points
			if (x-oldx > s_screenWidth/4 || x-oldx < -s_screenWidth/4 ||
					y-oldy > s_screenWidth/4 || y-oldy < -s_screenWidth/4){
				paint = false;
			}
			// Index 0 draws nothing because oldx and oldy still hold the last point of the
			// previous frame.
			if(i != 0 || i == s_screenWidth-1){
				if(paint){
					g.drawLine(x, y, oldx, oldy);
				}
			}
					oldx = x;
					oldy = y;
			
						
			}
		// The screen is cleared only on the first frame; later frames draw over earlier ones.
		paintBlack = false;
		paintCommands(g);
		}
	
	// get the created image for displaying...
	public Image getImage() {
		return m_img;
	}

	// Picks new random color bounds for the color generator
	public void randomize() {
		//make sure not to small random RGB values
		MAXR = 55+RandomLibrary.Intervall(rand, 0, 200);
		MAXG = 55+RandomLibrary.Intervall(rand, 0, 200);
		MAXB = 55+RandomLibrary.Intervall(rand, 0, 200);
		rRel = RandomLibrary.Intervall(rand, 0, 10);
		gRel = RandomLibrary.Intervall(rand, 0, 100)/10;
		bRel = RandomLibrary.Intervall(rand, 0, 100)/10;
		// Each minimum is tenths of its maximum, for example rRel 4 with MAXR 200 gives MINR 80.
		MINR = rRel*MAXR/10;
		MING = gRel*MAXG/10;
		MINB = bRel*MAXB/10;
		try {
			colorCreaterSmooth.reset(MAXR, MAXG, MAXB, MINR, MING, MINB);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	// Picks one of the preset ratios for the "Siamang" curve
	private void createCurveS(){
		chooser1S = RandomLibrary.Intervall(rand, 0, 240)/10;
		Hs = 40+RandomLibrary.Intervall(rand, 0, 110);
		switch(chooser1S){
		case 0: // 0
			Ts = 14;
			Ns = 19;
			break;
		case 1: // 1
			Ts = 13;
			Ns = 23; 
			break;
		case 2: // 2
			Ts = 29;
			Ns = 53;
			break;
		case 3: // 3
			Ts = 27;
			Ns = 37;
			break;
		case 4: // 4
			Ts = 11;
			Ns = 9;
			break;
		case 5: // 5
			Ts = 5;
			Ns = 9;
			break;
		case 6: // 6
			Ts = 7;
			Ns = 9;
			break;
		case 7: // 7
			Ts = 7;
			Ns = 10;
			break;
		case 8: // 8
			Ts = 9;
			Ns = 10;
			break;
		case 9: // 9
			Ts = 29;
			Ns = 35;
			break;
		case 10: // 10
			Ts = 7;
			Ns = 11;
			break;
		case 11: // 11
			Ts = 5;
			Ns = 11;
			break;
		case 12: // 12
			Ts = 9;
			Ns = 11;
			break;
		case 13: // 13
			Ts = 15;
			Ns = 32;
			break;
		case 14: // 14
			Ts = 7;
			Ns = 12;
			break;
		case 15: // 15
			Ts = 9;
			Ns = 13;
			break;
		case 16: // 16
			Ts = 5;
			Ns = 14;
			break;
		case 17: // 17
			Ts = 6;
			Ns = 15;
			break;
		case 18: // 18
			Ts = 9;
			Ns = 26;
			break;
		case 19: // 19
			Ts = 7;
			Ns = 17;
			break;
		case 20: // 20
			Ts = 7;
			Ns = 18;
			break;
		case 21: // 21
			Ts = 9;
			Ns = 19;
			break;
		case 22: // 22
			Ts = 15;
			Ns = 21;
			break;
		case 23: // 23
			Ts = 13;
			Ns = 22;
			break;
		}
		// draws one more value from the generator; the result is not used
		RandomLibrary.Intervall(rand, 0, 100);
		// This replaces the 2880 set in initTS(), which calls this method afterwards.
		toLoopS = 4600;
	}
	
	/* The "Siamang" part of Brain Charger: plots the curve selected in
	 * createCurveS() using the current color. */
	protected void paintS(){
		countS++;
		if(paintBlack){
			g.setColor(0,0,0);
			g.fillRect(0,0,s_screenWidth, s_screenHeight);
		}
		if(RandomLibrary.Intervall(rand, 0, 6000)<250){
			randomize();
		}
		
		simp1 = colorCreaterSmooth.createColor();
		g.setColor(simp1[0], simp1[1], simp1[2]);
		// Hs is a modulus and Ns a divisor below, so zero would throw ArithmeticException.
		if(Hs==0){
			Hs=10;
		}
		if(Ns==0){
			Ns=10;
		}
		// With incrS 2 and toLoopS 4600, each frame plots 2300 points.
		for(int i = 0; i < toLoopS; i += incrS){
			angle = i;
			cos = TrigLookupTable.getCosinus(angle % Hs);
			sin = TrigLookupTable.getSinus(angle % Hs);
			r1 = a*TrigLookupTable.getCosinus(Ts*angle/Ns);
			r2 = a*TrigLookupTable.getSinus(Ts*angle/Ns);		
			x = s_screenWidth/2 +(int)(pulse*(long)r1*cos/(1410065408L*MAX));
			y = s_screenHeight/2 +(int)(pulse*(long)r1*sin/(1410065408L*MAX));
			if(x < 0 && y < 0){
				pulse = 0;
				changeMode();
				createCurveS();
			}
			if(i != 0 || i == s_screenWidth-1){
				g.drawLine(x, y, oldx, oldy);
			}
					oldx = x;
					oldy = y;
			
		}
		paintBlack = false;
		paintCommands(g);
	}
}
