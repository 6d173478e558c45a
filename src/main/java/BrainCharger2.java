import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import net.sourceforge.jmicropolygon.PolygonGraphics;

/**
 * Draws one of three hoop curves into an off-screen image: mode 0 uses paint, 1 paintTL and 2
 * paintS. The pulse grows the curve each frame until it leaves the screen.
 */
public class BrainCharger2 extends Visual {

	protected Image m_img; //Privates to get the image
	
	private  Graphics g;
 //The two couters for the center of the graphics 
	 int centerX;
	 int centerY;

	//Counter for the loop
		 int toLoop;
	//Counter for the current angle
	 int angle;
	//Values for x and y coordinate center of both hoops
	 int r1;
	 int r2;
	
     int mode;
     int Tt, Nt, sizeT, MAXR, MAXG, MAXB, MING, MINB, MINR, MAX, rRel, gRel, bRel;
     int toLoopS, Ts, Ns, incrS, countS;
   
     boolean first 		= true;
     boolean second 	= true;
	private ColorCreaterSmooth colorCreaterSmooth;
	private Random rand;
	private boolean paintBlack =true;
	private boolean paint =true;

	private long radie1;
	private long radie2;
	private int[] simp1;
	private int Xincr;
	private int count ;
	private int lotusChooser;
	private int radieAdjuster;
	private int numberOfValuesInLoop;
	// Selects one of the four twisted lotus curves (0-3)
	 private int chooserTL;
	 private int TLnumberOfValuesInLoop;
	 private int numberOfpieces;
	 private int numberOfpieceValues;
	private int maxR;
	private int maxG;
	private int maxB;
	private int minG;
	private int minB;
	private int minR;
	private int rRelative;
	private int gRelative;
	private int bRelative;
	private int T,N, cos, originalmax,sin, interferens ;
	private int curve1 = 0;
	private int curve2 = 0;
	// Pulse, pulseincr and incr to loop through values
	private int pulseIncr;
	//Current pos in the picture
	private int x = 0, y=0;
	//Old pos
	private int oldx;
	private int oldy;
	private int posy;
	private int posx;
	private int pulse;
	private int max;
	private int incr;
	private int valleymin;
	private int ColorIncr;
	private int valleymax;
	private int argb;
	private int size, pieceSize;
	
	private int[] xs, ys, tempX, tempY, xsold, ysold;
	String SlotusChooser = "test ";
	String SpulseIncr = "test";
	int H, times,chooser1, ColorTincr, a, TXTincr = 2,Tincr = 8; 
	int[] colorValues;
	int T2 ;
	int N2;
	int Hs;
	int chooser1S = -1;
	int Hcount = 0;
	
	public void init(String args) {
		// Check for the size of the screen
		if (s_screenWidth >= 200) {
			AstralEffects.setloopDelay(15);
		} else if (s_screenWidth < 200 && s_screenWidth >= 160) {
			AstralEffects.setloopDelay(15);
		} else {
			AstralEffects.setloopDelay(46);
		}
		//Call the set values
		setValues();
		
		Xincr = 1;
		//Sets the max value and the center point coordinates
		MAX = s_screenWidth * 2 / 3;
		
		centerX = s_screenWidth / 2;
		centerY = s_screenHeight / 2;
		// This overrides the 20 set by setValues, so the color creator is built with a step of 60.
		ColorIncr =  60;
		//Sets the value of the radie adjuster
		radieAdjuster = 22;
		//Sets the values for the incr and the pulse
		pulseIncr = 2;
		incr = 8;
		//Creates still more needed object
		m_img = Image.createImage(s_screenWidth, s_screenHeight);
		g = m_img.getGraphics();
		max = s_screenWidth * 2 / 3;
		rand = new Random(System.currentTimeMillis());
		int maxr = RandomLibrary.Intervall(rand, 0,255);
		int maxg = RandomLibrary.Intervall(rand, 0,255);
		int maxb = RandomLibrary.Intervall(rand, 0,255);
		colorCreaterSmooth = new ColorCreaterSmooth(this, maxr /2, maxg /2 , maxb /2  , maxr, maxg, maxb, ColorIncr,55);	
		// This must run after the color creator exists. Before that, reset would throw and the
		// catch would only print the trace.
		randomize();
		// createCurve overwrites H for chooser1 0 to 6, so this value survives only when no case
		// matches.
		H = 100 + RandomLibrary.Intervall(rand, 0,80);
		createCurve();
		toLoop = 360*8;
		setValuesTwistedLotus();
		initTL();
		initTS();
		mode = 1;
	}
	protected void setValuesTwistedLotus ()
	{
		//Sets the color incr
		ColorTincr = 20;
		//Sets the radie adjuster value
		a = 22;
		TXTincr = 2;
		Tincr = 8;
	}
	public void initTL ()
	{
		createCurveTL();
	}
	public void initTS ()
	{
		toLoopS = 360*8;
		incrS = 2;
		createCurveS();
	}
	
	protected void paintTL ()
	{
		int counter = 0;
		if (paintBlack)
		{
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, s_screenWidth, s_screenHeight);
		}
		if (RandomLibrary.Intervall(rand, 0, 6000) < 320)
			randomize();
		if (RandomLibrary.Intervall(rand, 0, 6000) < 80)
			randomizeWhite();

		colorValues = colorCreaterSmooth.createColor();
		g.setColor(colorValues[0], colorValues[1], colorValues[2]);
		//Loops throughthe loop value taking incr each time
		for (int i = 0; i < TLnumberOfValuesInLoop; i += Tincr) 
		{ //Sets the angle and checks the value of the sin and cos table
			
			angle = i;
			cos = TrigLookupTable.getCosinus(angle);
			sin = TrigLookupTable.getSinus(angle);
			//Sets the two hoops center coordinates
			r1 = a * TrigLookupTable
					.getCosinus((Tt * angle / Nt));
			r2 = a * TrigLookupTable.getSinus((Tt * angle / Nt));
			
			// This tests the point from the previous iteration or frame. Once the curve has left
			// the screen to the top left, the pulse restarts and a new mode and curve are picked.
			if (x < 0 && y < 0) {
				// Resets the pulse to 0
				pulse = (0);
				changeMode ();
				createCurveTL();
			}
			// The long cast keeps pulse * r1 * cos from overflowing int. Only r1 scales the
			// radius.
			x = ( s_screenWidth / 2 + (int) ((pulse * (long) r1 * cos) / (1410065408L * MAX)));
			y = ( s_screenHeight / 2 + (int) ((pulse * (long) r1 * sin) / (1410065408L * MAX)));
		// createCurveTL above can reallocate xs with a smaller size in the middle of this loop, so
		// writes past its new length are dropped.
		if (counter < xs.length)
				{
				xs[counter] = x;
				ys[counter] = y;
				}
			counter ++;
			oldx = x;
			oldy = y;
			
		}
		for (int i = 0 ;i < numberOfpieces; i ++)
		{
			paintPieceOfPolygon(i, g);
		}
		
		paintCommands(g);
		
		// After the first frame the image is no longer cleared, so frames draw over each other.
		paintBlack = false;

	}
	/**
	 * Copies the slice starting at pieceNumber * pieceSize, pieceSize values long, into tempX and
	 * tempY and fills it as one polygon.
	 */
	protected void paintPieceOfPolygon(int pieceNumber,Graphics g)
	{
	int tcount = 0;	
			for (int i = 0 ; i < pieceSize ; i++)
			{
				tempX[tcount] = xs[i + (pieceNumber) * pieceSize];
				tcount ++;
			}
			tcount = 0;
			for (int i = 0 ; i < pieceSize ; i++)
			{
				tempY[tcount] = ys[i + (pieceNumber) * pieceSize];
				tcount ++;
			}
			g.setColor(colorValues[0], colorValues[1], colorValues[2]); 
			// Nothing is filled on the first two calls after createCurveTL resets Hcount. With one
			// piece that is two frames.
			if (Hcount >1)
				PolygonGraphics.fillPolygon(g, tempX, tempY);
			Hcount++;
	}
	/**
	 * One channel fades between MING and MAXG while the other two stay at 255. A chooser outside 0
	 * to 2 leaves the color bounds unchanged.
	 */
	public void randomizeWhite() {

		MAXG = 200 + RandomLibrary.Intervall(rand, 0, 55);
		// gRel is a percentage starting at 60, e.g. MAXG 220 and gRel 80 give MING 176.
		gRel = 60 + (RandomLibrary.Intervall(rand, 0, 400) / 10);
		MING = (gRel * MAXG / 100);

		try {
			int chooser = RandomLibrary.Intervall(rand, 0, 30) / 10;
			if (chooser == 0)
				colorCreaterSmooth.reset(MAXG, 255, 255, MING, 255, 255);
			if (chooser == 1)
				colorCreaterSmooth.reset(255, MAXG, 255, 255, MING, 255);
			if (chooser == 2)
				colorCreaterSmooth.reset(255, 255, MAXG, 255, 255, MING);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected void changeMode ()
	{
		mode =(RandomLibrary.Intervall(rand, 0,30)/10);
	}
	private void createCurveTL ()
	{
		// Any chooserTL outside 0 to 3 keeps 2880 points with the previous Tt and Nt.
		chooserTL =RandomLibrary.Intervall(rand, 0,40)/10;
		TLnumberOfValuesInLoop =2880;
		switch (chooserTL) {
		    case 0: TLnumberOfValuesInLoop = 360*4; Tt =5; Nt=4;	break;	    
			case 1: TLnumberOfValuesInLoop = 3760; Tt = 5; Nt = 7; break;
			case 2: TLnumberOfValuesInLoop = 3760; Tt = 9; Nt = 7; break;
			case 3: TLnumberOfValuesInLoop = 360*8; Tt = 17; Nt = 8; break;
			
		}		
		Tincr = 8;
		first = false;
		// With a single piece, pieceSize equals sizeT and the whole curve is one polygon.
		numberOfpieces =1;
		numberOfpieceValues = TLnumberOfValuesInLoop / numberOfpieces;
		// There is one stored point per Tincr step of the loop in paintTL, e.g. 3760 / 8 = 470, so
		// Tincr must be set before this line.
		sizeT =  TLnumberOfValuesInLoop/Tincr;
		pieceSize = sizeT/numberOfpieces ;
		xs = new int [sizeT]; ys = new int [sizeT];tempX = new int [pieceSize]; tempY = new int [pieceSize];
		Hcount = 0;
	}
	private void createCurve ()
	{
	
	    // A chooser1 with no case keeps the previous T, N and H.
	    chooser1 =RandomLibrary.Intervall(rand, 0,70)/10;
	    switch (chooser1) {
	    	case 0: T =29; N = 53; H =105; break;
	    	case 1: T =7; N = 12; H =106; break;
	    	case 2: T =6; N = 15; H =111; break;
		    case 3: T =9; N = 26; H = 160; break;
		    case 4: T =7; N = 17; H = 140; break;
		    case 5: T =7; N = 18; H = 127; break;
		    case 6: T =9; N = 19; H = 106;H = 108; break;
	    }
	    first = false;
	    times ++;
	}
	protected void setValues ()
	{
	//Sets the color Incr
		ColorIncr = 20;
	}
	/**
	 * After this, painting would dereference the released fields, so the visual must not be drawn
	 * again.
	 */
	public void garbageCollect() {
		m_img = null;
		this.colorCreaterSmooth.garbageCollect();
		colorCreaterSmooth = null;
		rand = null;
		xs = null;
		ys = null;
		tempX = null;
		tempY = null;
	
	}
	public void manageKeyPress(int keyCode) {
	}
	
		public void paintVisual() {
			if(mode==0)
			{	pulse += Xincr;
				paint();
			}
			else if (mode == 1)
			{	pulse += TXTincr;
				paintTL();
			}
			else if (mode ==2)
			{	pulse += incrS;
				paintS();
			}
			
		}
	

	protected void paint() 
	{
		count ++;
		//Clears the screen on the first frame
		if (paintBlack)
		{
			g.setColor(0, 0, 0);		
			g.fillRect(0, 0, s_screenWidth, s_screenHeight);
		}
		
		//Little random value to se if the color should change
		if (RandomLibrary.Intervall(rand, 0, 6000) < 250) 
		{
				randomize();
		}
		simp1 = colorCreaterSmooth.createColor();
	 	g.setColor(simp1[0], simp1[1], simp1[2]);
		/*
		 * Loops through all values from 0 to toLoop to take the current pos
		 * values
		 */
		for (int i = 0; i < toLoop; i += incr) 
		{
			//Sets the angle and checks the value of the sin and cos table
			angle = i;
			cos = TrigLookupTable.getCosinus(angle);
			sin = TrigLookupTable.getSinus(angle);
			//Sets the two hoops center coordinates
			
			r1 = radieAdjuster * TrigLookupTable
					.getCosinus((T * (angle % H) / N));
			r2 = radieAdjuster * TrigLookupTable.getSinus((T * (angle % H) / N));
				x = ( s_screenWidth / 2 + (int) ((pulse * (long) r1 * cos) / (1410065408L * MAX)));
			y = ( s_screenHeight / 2 + (int) ((pulse * (long) r1 * sin) / (1410065408L * MAX)));
			
			paint = true;
			
				if (x < 0 && y < 0) {
					// Resets the pulse to 0
					pulse = (0);
					//Picks a new mode and a new curve
					changeMode ();
					createCurve();
				}
				// Skips lines that jump too far from the previous point
				if (x - oldx > s_screenWidth / 4 || x - oldx < -s_screenWidth / 4
						|| y - oldy > s_screenWidth / 4 || y - oldy < -s_screenWidth / 4) {
					paint = false;
				}
				// No segment is drawn at i == 0, since oldx and oldy still hold the last point of
				// the previous frame.
				if (	(i != 0 || i == s_screenWidth-1 ) &&paint ){
						g.drawLine(x, y, oldx, oldy);
					}
				oldx = x;
				oldy = y;
				
		}
		
		paintBlack = false;

		paintCommands(g);
	}

	public Image getImage() {
		return m_img;
	}

	/**
	 * Method to randomize the values for the colorcreater rand, MAX, rRel,
	 * bRel and gRel The real r, g and b values are later received by adjusting
	 * the MAX values to the Rel values
	 */
	public void randomize() {

		MAXR = 55 + RandomLibrary.Intervall(rand, 0, 200);
		MAXG = 55 + RandomLibrary.Intervall(rand, 0, 200);
		MAXB = 55 + RandomLibrary.Intervall(rand, 0, 200);
		// rRel is used as 0 to 10 directly, gRel and bRel are tenths. Each minimum is Rel tenths
		// of its max, e.g. MAXR 155 and rRel 4 give MINR 62.
		rRel = RandomLibrary.Intervall(rand, 0, 10);
		gRel = RandomLibrary.Intervall(rand, 0, 100) / 10;
		bRel = RandomLibrary.Intervall(rand, 0, 100) / 10;
		MINR = (rRel * MAXR / 10);
		MING = (gRel * MAXG / 10);
		MINB = (bRel * MAXB / 10);
		try {
			colorCreaterSmooth.reset(MAXR, MAXG, MAXB, MINR, MING, MINB);

			
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	private void createCurveS ()
	{
		
		//--------------Random to choose the next Hoop-values--------//
	    chooser1S =RandomLibrary.Intervall(rand, 0,240)/10;
	    Hs = 40 + RandomLibrary.Intervall(rand, 0,110);   
	    switch (chooser1S) {
	    
	    
	    	case 0: Ts =14; Ns = 19;break;
			case 1: Ts = 13; Ns = 23;break;
			case 2: Ts = 29; Ns = 53;break;
			case 3: Ts = 27; Ns = 37;break;
			
			case 4: Ts = 11; Ns = 9;break;
			case 5: Ts = 5; Ns = 9;break;
			case 6: Ts = 7; Ns = 9;break;
			
			case 7: Ts = 7; Ns = 10;break;
			case 8: Ts = 9; Ns = 10;break;
			case 9: Ts = 29; Ns = 35;break;
			
			case 10: Ts = 7; Ns = 11;break;
			case 11: Ts = 5; Ns = 11;break;
			case 12: Ts = 9; Ns = 11;break;
			case 13: Ts = 15; Ns = 32;break;
			
			case 14: Ts = 7; Ns = 12;break;
			case 15: Ts = 9; Ns = 13;break;
			
			case 16: Ts = 5; Ns = 14;break;
			case 17: Ts = 6; Ns = 15;break;
			case 18: Ts = 9; Ns = 26;break;
			
			case 19: Ts = 7; Ns = 17;break;
			case 20: Ts = 7; Ns = 18;break;
			case 21: Ts = 9; Ns = 19;break;
			case 22: Ts = 15; Ns = 21;break;
			case 23: Ts = 13; Ns = 22;break;
	    	
	    }//-----------End choose Hoops values----------//
	    // Draws a random value that is not used
	    RandomLibrary.Intervall(rand, 0,100);
	    //Set the value of toLoopS
	    toLoopS = 4600;
	}
	protected void paintS() 
	{
		countS ++;
		//Clears the screen on the first frame
		if (paintBlack)
		{
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, s_screenWidth, s_screenHeight);
		}
		
		//Little random value to se if the color should change
		if (RandomLibrary.Intervall(rand, 0, 6000) < 250) 
		{
				randomize();
				
		}
		simp1 = colorCreaterSmooth.createColor();
	 	g.setColor(simp1[0], simp1[1], simp1[2]);
	 	
	 	//Make sure the values are not divideable through 0
	 	if (Hs ==0)
	 		Hs =10;
	 	if (Ns ==0)
	 		Ns =10;
		/*
		 * Loops through all values from 0 to toLoopS to take the current pos
		 * values
		 */
		for (int i = 0; i < toLoopS; i += incrS) {
			angle = i;
			
			//Wraps the angle by Hs
			cos = TrigLookupTable.getCosinus(angle  % Hs);
			sin = TrigLookupTable.getSinus(angle % Hs);
			
			// a is set in setValuesTwistedLotus and shared with paintTL.
			r1 = a * TrigLookupTable
					.getCosinus((Ts * angle / Ns));
			r2 = a * TrigLookupTable.getSinus((Ts * angle / Ns));
			
			x = ( s_screenWidth / 2 + (int) ((pulse * (long) r1 * cos) / (1410065408L * MAX)));
			y = ( s_screenHeight / 2 + (int) ((pulse * (long) r1 * sin) / (1410065408L * MAX)));
			
			if (x < 0 && y < 0) {
				// Resets the pulse to 0
				pulse = (0);
				changeMode ();
				createCurveS();
			}
			if 	(i != 0 || i == s_screenWidth-1 ){
				g.drawLine(x, y, oldx, oldy);
			}
			oldx = x;
			oldy = y;
			
		}
		
		paintBlack = false;

		paintCommands(g);
	}
}
