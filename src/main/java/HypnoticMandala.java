/*
 * Draws a pulsing rose-shaped polygon, centred on the screen, into an offscreen image, one frame
 * per paint call. init sets the image, palette and maximum size. Each paint computes one vertex
 * per angle step from a cosine-modulated radius, fills the polygon, then grows or shrinks size
 * through chooseColorsAndPulse. When size passes its limit, chooseDrawDir is raised, and the same
 * paint picks a new direction, colour step and preset and rebuilds the palette.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import net.sourceforge.jmicropolygon.PolygonGraphics;

//#if FINALVERSION == "true"
/**
 * A mandala-like effect drawn as a polygon.
 */
//#endif

public class HypnoticMandala extends Visual
{
	private Image image;
	Graphics g;
	Random rand;
	int count, Arraysize;
	int[] simp1;	
	int centerX,centerY, oldx, oldy, argb;

	/**
	 * One RGB triple per colour index, filled by CreateRandomPalette; clr2 indexes it for the fill
	 * colour.
	 */
	int[][] palette; 
	int numClrs = 256;
	int clr1 , clr2;
	int r, size, maxSize, sizeIncr, colorIncr, minIncr, maxIncr;
	int minPetals, maxPetals,numPetals, angleDegs;
	int x,y;
	int[] xs, ys;
	/**
	 * chooseDrawDir starts true, so the first paint also selects new parameters after drawing.
	 */
	boolean drawOut = true, chooseDrawDir = true, rotOn = false, mixModeOn = true;
	long scale = 0;
	int spinRate = 1, angleDegIncr = 30;
	int which;

	boolean firstPalPass = true;
	int redBase,greenBase,blueBase;
	long firstFrame, frames, fps, elapsedTime;
	int chooser;

	/** Initializes the image, palette and size limits of this visual. */
	public void init(String args)
	{
		//Set loop speed
	   if ( s_screenWidth >= 220 )
	   { AstralEffects.setloopDelay(0); }
	   else if ( s_screenWidth < 220 && s_screenWidth >= 160)
	   { AstralEffects.setloopDelay(14); }
	   else { AstralEffects.setloopDelay(18); }
		   
	   image = Image.createImage(s_screenWidth,s_screenHeight);
	   g = image.getGraphics();
	   rand = new Random(System.currentTimeMillis());
	   centerX = s_screenWidth/2; centerY = s_screenHeight/2;

	   palette = new int[numClrs][3];
	   CreateRandomPalette();

	   size = 1;
	   // For a landscape screen the limit is two thirds of the height, e.g. height 208 gives
	   // 104*4/3 = 138; otherwise it is half the width.
	   if (s_screenWidth >= s_screenHeight)
	   { maxSize = (s_screenHeight/2)*4/3; }
	   else {maxSize = s_screenWidth/2;}
	   which = 0;
	   minPetals = 2; maxPetals = 8; 	maxIncr = 10; minIncr = 1;
	   Arraysize = 360/angleDegIncr;
	   xs = new int[size]; ys = new int[size]; 
	   
	}

	protected void paint()
	{ 
		int counter=0, c, s, tempX, tempY;

		count++;
		// count is only compared here, so only the very first frame starts from a full green
		// clear.
		if (count < 2)
		{ g.setColor(0,125,0); g.fillRect(0,0,s_screenWidth,s_screenHeight); }
		
		// scale is 0 only before the first selectNewParameters call, so the first frame uses 10
		// instead.
		if (scale == 0) {scale = 10;}
		// There is one vertex per angle step: 12 for the initial step of 30, and 72 once
		// selectNewParameters sets the step to 5.
		Arraysize = 360/angleDegIncr;
		xs = new int[Arraysize]; ys = new int[Arraysize];
		for(angleDegs=0; 
				angleDegs < 360;
		    	angleDegs += angleDegIncr)	{	
			switch (which) {
				case 0:	{
					int toTrig;
					// The size term shifts the petal phase as size changes, and spinRate's sign
					// and size set the direction and speed of that twist. Example: numPetals 7,
					// angle 10, size 50, spinRate -20 gives 9000000/-62900 = -143, then (10-143)*7
					// = -931.
					toTrig = numPetals*(angleDegs + 180000*size/(spinRate*3145));
					// Java's % keeps the sign of a negative operand, so the value is made positive
					// first. The example becomes 931, and 931%360 = 211 is the index used for the
					// lookup.
					if (toTrig < 0) {toTrig = 0 - toTrig;} 
					// Table values are treated as fixed point, with 100000 meaning one. With scale
					// 77000, a cosine of one gives r = size*1.77, e.g. 88 for size 50. A negative
					// r puts the vertex on the opposite side of the centre.
					r = (int)(size*(scale + TrigLookupTable.getCosinus(toTrig%360) )/100000);
					break;			
				}
			} // end switch
			c = TrigLookupTable.getCosinus(angleDegs%360); s = TrigLookupTable.getSinus(angleDegs%360);
			x = (int)((long)r*c/100000);	y = (int)((long)r*s/100000);
			// This rotates the point again by its own angle, doubling its angular position.
			if (rotOn) 
			{ 	tempX = (int)(((long)x*c - (long)y*s)/100000);
				tempY = (int)(((long)x*s + (long)y*c)/100000);
				x = tempX; y = tempY;
			}
	    	x += centerX; y += centerY;

	    	// The guard keeps writes inside the arrays even if the loop produced more steps than
	    	// Arraysize.
	    	if (counter < xs.length){ xs[counter] = x; ys[counter] = y;	}
	    	counter++;
		}
	   g.setColor(palette[clr2][0],palette[clr2][1],palette[clr2][2]);
	   PolygonGraphics.fillPolygon(g,xs,ys);
		
		// Pulsing happens after drawing, so the new size shows on the next frame.
		chooseColorsAndPulse();
		
		if (chooseDrawDir == true)
		{
			//direction determined by next call
			selectNewParameters();
			CreateRandomPalette();

			// An occasional full clear wipes the built-up trails when a new cycle starts.
			if (RandomLibrary.Intervall(rand,0,12) == 1)
			{ g.setColor(0,125,0); g.fillRect(0,0,s_screenWidth,s_screenHeight); }

		}
	    paintCommands(g);
	}

	protected void chooseColorsAndPulse()
	{
		if (drawOut == true)
		{
			// Indices wrap by subtracting 255, e.g. 250 + 10 becomes 5. This keeps them inside the
			// palette as long as colorIncr is at most 255.
			clr1 = clr1 + colorIncr; 
			if (clr1 > 255) { clr1 -= 255;}
			clr2 = clr2 + colorIncr; 
			if (clr2 > 255) { clr2 -= 255;}
			// With sizeIncr 2, size can end up one past maxSize before the flag is raised.
			if (size < maxSize) {size += sizeIncr;	}
			else {chooseDrawDir = true;}
		}
		else
		{
			clr1 = clr1 - colorIncr; 
			if (clr1 < 0) { clr1 += 255;}
			clr2 = clr2 - colorIncr; 
			if (clr2 < 0) { clr2 += 255;}
			// size may reach 0 or below, but the same paint then calls selectNewParameters, which
			// resets it before anything is drawn.
			size -= sizeIncr;
			if (size < 1) {chooseDrawDir = true;	}
		}
	}
	
	protected void selectNewParameters()
	{
		int tempint;

		tempint = RandomLibrary.Intervall(rand,0,10); 
		// The direction also fixes the starting size: 1 when growing outward, maxSize when
		// shrinking.
		if (tempint < 5){drawOut = true; size = 1;}
		else {drawOut = false; size = maxSize;}
		// The step is a random pick divided by ten plus minIncr, which gives 1 to 11 for a pick
		// within 0 to 100.
		colorIncr = (((RandomLibrary.Intervall(rand,0, 10*maxIncr))/10) + minIncr);
		clr1 = RandomLibrary.Intervall(rand,0, 255);
		clr2 = RandomLibrary.Intervall(rand,0, 255);
		scale = RandomLibrary.Intervall(rand,0, 90000) + 10000;
		angleDegIncr = 5;

		chooseDrawDir = false;		
		scale = 77000;
		rotOn = false;
		fixedValues();
	}
	
	/** Picks one of the preset petal, size and spin combinations. */
	protected void fixedValues()
	{
		// Dividing by ten makes each preset cover ten consecutive random values.
		chooser = RandomLibrary.Intervall(rand,0, 440)/10;
		switch (chooser) 
		{
		case 0:
			{numPetals = 7; sizeIncr = 2; spinRate = -20; 	break;}
		case 1:
			{numPetals = 5;	sizeIncr = 2; spinRate = -47; 	break;}
		case 2:
			{numPetals = 4;	sizeIncr = 2; spinRate = -19; 	break;}
		case 3:
			{numPetals = 4;	sizeIncr = 2; spinRate = -20; 	break;}
		case 4:
			{numPetals = 3;	sizeIncr = 2; spinRate = 34; 	break;}
		case 5:
			{numPetals = 7;	sizeIncr = 2; spinRate = -32; 	break;}
		case 6:
			{numPetals = 7;	sizeIncr = 2; spinRate = -18; 	break;}
		case 7:
			{numPetals = 7;	sizeIncr = 2; spinRate = 23; 	break;}
		case 8:
			{numPetals = 8;	sizeIncr = 2; spinRate = 20; 	break;}
		case 9:
			{numPetals = 9;	sizeIncr = 2; spinRate = 24; 	break;}
		case 10:
			{numPetals = 7;	sizeIncr = 2; spinRate = 43; 	break;}
		case 11:
			{numPetals = 4;	sizeIncr = 2; spinRate = -12; 	break;}
		case 12:
			{numPetals = 3;	sizeIncr = 2; spinRate = -26; 	break;}
		case 13:
			{numPetals = 5;	sizeIncr = 2; spinRate = 19; 	break;}
		case 14:
			{numPetals = 6;	sizeIncr = 2; spinRate = -40; 	break;}
		case 15:
			{numPetals = 4;	sizeIncr = 2; spinRate = 17; 	break;}
		case 16:
			{numPetals = 4;	sizeIncr = 2; spinRate = 27; 	break;}
		case 17:
			{numPetals = 9;	sizeIncr = 2; spinRate = 43; 	break;}
		case 18:
			{numPetals = 4;	sizeIncr = 2; spinRate = 45; 	break;}
		case 19:
			{numPetals = 9;	sizeIncr = 2; spinRate = 35; 	break;}
		case 20:
			{numPetals = 8;	sizeIncr = 2; spinRate = 47; 	break;}
		case 21:
			{numPetals = 5;	sizeIncr = 2; spinRate = 46; 	break;}
		case 22:
			{numPetals = 6;	sizeIncr = 2; spinRate = 30; 	break;}
		case 23:
			{numPetals = 7;	sizeIncr = 2; spinRate = -21; 	break;}
		case 24:
			{numPetals = 7;	sizeIncr = 2; spinRate = -34; 	break;}
		case 25:
			{numPetals = 6;	sizeIncr = 2; spinRate = 4; 	break;}
		case 26:
			{numPetals = 7;	sizeIncr = 2; spinRate = 31; 	break;}
		case 27:
			{numPetals = 6;	sizeIncr = 2; spinRate = -43; 	break;}
		case 28:
			{numPetals = 9;	sizeIncr = 2; spinRate = 39; 	break;}
		case 29:
			{numPetals = 6;	sizeIncr = 2; spinRate = 24; 	break;}
		case 30:
			{numPetals = 5;	sizeIncr = 2; spinRate = -37; 	break;}
		case 31:
			{numPetals = 5;	sizeIncr = 2; spinRate = 39; 	break;}
		case 32:
			{numPetals = 4;	sizeIncr = 2; spinRate = -46; 	break;}
		case 33:
			{numPetals = 6;	sizeIncr = 2; spinRate = 1; 	break;}
		case 34:
			{numPetals = 4;	sizeIncr = 2; spinRate = -47; 	break;}
		case 35:
			{numPetals = 7;	sizeIncr = 2; spinRate = 48; 	break;}
		case 36:
			{numPetals = 6;	sizeIncr = 2; spinRate = -14; 	break;}
		case 37:
			{numPetals = 5;	sizeIncr = 2; spinRate = 31; 	break;}
		case 38:
			{numPetals = 9;	sizeIncr = 2; spinRate = -26; 	break;}
		case 39:
			{numPetals = 6;	sizeIncr = 2; spinRate = 39; 	break;}
		case 40:
			{numPetals = 4;	sizeIncr = 2; spinRate = -35; 	break;}
		case 41:
			{numPetals = 6;	sizeIncr = 2; spinRate = -33; 	break;}
		case 42:
			{numPetals = 5;	sizeIncr = 2; spinRate = 51; 	break;}
		case 43:
			{numPetals = 4;	sizeIncr = 2; spinRate = 23; 	break;}
		}
	}
	
	
	 /** Sets object references to null. */
		public void garbageCollect()
		{
			image = null; rand = null;
			palette = null;
			xs = null; ys = null;
			
		}

		/** Handle only key pressed events.  */
		public void manageKeyPress(int keyCode)
		{
		}

		/** User code for painting in this state. */
		public void paintVisual()
		{
			paint();
		}
		
		/** Builds a 256 colour palette by walking each channel from its base
		    with a random non-zero step, reflecting values at 0 and 255. */
		private void CreateRandomPalette()
		{
		  	
			int tempint, redIncr, greenIncr, blueIncr;
			if (firstPalPass)
			{
			// The first call seeds each channel's base at random. Later calls continue from the
			// bases left by the previous walk.
			redIncr = RandomLibrary.Intervall(rand,0, 256);
		  	greenIncr = RandomLibrary.Intervall(rand,0, 256);
		  	blueIncr = RandomLibrary.Intervall(rand,0, 256);
			  redBase = redIncr; greenBase = greenIncr; blueBase = blueIncr; 
			  firstPalPass = false;
			}
		  	
		  	// Each channel step is a random pick minus 2, redrawn until it is not zero.
		  	int c=(6-1), i, d = (c-1)/2;

		  	do { tempint = RandomLibrary.Intervall(rand, 0, c);
		  	redIncr = tempint - d; } while (redIncr == 0);
		  	do { tempint = RandomLibrary.Intervall(rand, 0, c);
		  	greenIncr = tempint - d; } while (greenIncr == 0);
		  	do { tempint = RandomLibrary.Intervall(rand, 0, c);
		  	blueIncr = tempint - d; } while (blueIncr == 0);
		  	
			int red, green, blue;
			for(i = 0; i < numClrs; i++) {
				red = redBase; green=greenBase; blue=blueBase;
				do {
					// Out-of-range values reflect off the bounds, e.g. 270 becomes 240 and -7
					// becomes 7. The loop repeats for far-out values, e.g. 600 becomes -90 and
					// then 90.
					if (red > 255) {red = 255 - (red - 255);}
					if (red < 0) {red = - red;}
				}
				while (red > 255 || red < 0);
				do {
					if (green > 255) {green = 255 - (green - 255);}
					if (green < 0) {green = - green;}
				}
				while (green > 255 || green < 0);
				do {
					if (blue > 255) {blue = 255 - (blue - 255);}
					if (blue < 0) {blue = - blue;}
					
				}
				while (blue > 255 || blue < 0);				
				palette[i][0] = red; palette[i][1] = green; palette[i][2] = blue;				
		    // Bases advance after every entry and keep their values between calls.
		    redBase += redIncr; greenBase += greenIncr; blueBase += blueIncr; 
			}
		}
		
	      /** Use this method when this state object is transfered to an image.
		        @return The image of this state*/
	      public Image getImage()
	      {
	          return image;
	      }

	}
