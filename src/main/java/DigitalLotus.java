/*
 * Draws a rose-like lotus as a chain of short lines around the screen centre, its size scaled by
 * pulse, which grows each frame. init builds the image, random source and colour generator; initDL
 * then picks a curve row from a table and fresh colour ranges. Each paintDL call recolours, walks
 * the angle range and draws segments that do not jump far. The screen is cleared once, so frames
 * accumulate; when a point lands left of and above the screen, pulse resets and a new curve
 * starts.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DigitalLotus extends Visual {
  protected Image   m_img;
  private Graphics  g;

  boolean           first = true;
  boolean 					second = true;
  boolean 					paint	= true;
  
  private ColorCreaterSmooth       colorCreaterSmooth;
  private Random    rand;
  private boolean   paintBlack = true;

	private long radie1;
	private long radie2;
  
  private int[]     colorValues;
  private int       lotusChooser = 0;
  
  private int       radieAdjuster;
  private int       numberOfValuesInLoop;
  private int       numberOfpieces;
  private int       numberOfpieceValues;
  private int       maxR;
  private int       maxG;
  private int       maxB;
  private int       minG;
  private int       minB;
  private int       minR;
  private int       rRelative;
  private int       gRelative;
  private int       bRelative;
  private int       T;
  private int       N;
  private int       cos;
  private int 			originalmax;
  
	private int       sin;
	private int 			interferens;
	
	 private int curve1=0;
	 private int curve2=0;
   
  private int       pulseIncr;
  
  private int       x = 0, y = 0, oldx, oldy;
  private int       posy;
  private int       posx;
  
  private int       pulse;
  private int       max;
  private int       incr;
  private int       valleymin;
  private int       ColorIncr;

  private int       valleymax;

  private int       argb;
  private int       size;
  private int       pieceSize;
  private int[]     xs;
  private int[]     ys;
  private int[]     tempX;
  private int[]     tempY;
  private int[]     xsold;
  private int[]     ysold;
  String SlotusChooser =  "test ";
  String SpulseIncr= "test";

  public void init(String args) {
    // These only seed the generator; initDL overrides ColorIncr, pulseIncr and incr.
    ColorIncr = 60;
    radieAdjuster = 22;

    pulseIncr = 2;
    incr = 8;
    
    // Delay is 18 below 160 pixels wide, 10 up to 219, none from 220.
    if (s_screenWidth < 160) {
    	
      AstralEffects
          .setloopDelay( 18 );
    } else if (s_screenWidth < 220 && s_screenWidth >= 160)
      AstralEffects.setloopDelay( 10 );
    else
    {
      AstralEffects.setloopDelay( 0 );
    }
    m_img = Image.createImage(s_screenWidth, s_screenHeight);
    g = m_img.getGraphics();

    // 117 on a 176-pixel screen; it divides the radius and sets the colour slow-down point.
    max = s_screenWidth * 2 / 3;

    rand = new Random(System.currentTimeMillis());

    int maxr = RandomLibrary.Intervall(rand, 0, 255);
    int maxg = RandomLibrary.Intervall(rand, 0, 255);
    int maxb = RandomLibrary.Intervall(rand, 0, 255);

    colorCreaterSmooth = new ColorCreaterSmooth(this, maxr / 2, maxg / 2, maxb / 2, maxr, maxg, maxb, ColorIncr, 55);

    randomize();
    
    initDL();
  }
  
  /**
   * Needs the colour generator to exist, as it calls setIncr and randomize on it.
   */
  public void initDL() {
    ColorIncr = 20;
    radieAdjuster = 22;

    pulseIncr = 1;
    incr = 8;

    max = s_screenWidth * 2 / 3;

    colorCreaterSmooth.setIncr(ColorIncr);
    
    // createCurveDL sets incr to 10, so the 8 above is never used for drawing.
    createCurveDL();
    randomize();

  }

  public void garbageCollect() {
    m_img = null;
    rand = null;
    colorCreaterSmooth.garbageCollect();
    colorCreaterSmooth = null;
  }

  public void manageKeyPress(int keyCode) {
  }

  public void paintVisual() {
    pulse += pulseIncr;
    paintDL();
  }

  protected void paintDL() {

    pulseIncr = 1;

    if (paintBlack) {
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, s_screenWidth, s_screenHeight);
    }
    
    // With max 117 the threshold is 78: before it, colours step fully and a draw below 380 of
    // 0..6000 picks new ranges; after it the step halves.
    if (pulse<2*max/3)
    {
    	colorCreaterSmooth.setIncr(ColorIncr);
      if (RandomLibrary.Intervall(rand, 0, 6000) < 380)
        randomize();
    }
    else 
    	colorCreaterSmooth.setIncr(ColorIncr/2);
    

    colorValues = colorCreaterSmooth.createColor();
    g.setColor(colorValues[0], colorValues[1], colorValues[2]);


    // Case 0 with step 10 gives 376 points per frame.
    for (int angle = 0; angle < numberOfValuesInLoop; angle += incr) {

      cos = TrigLookupTable.getCosinus(angle);
      sin = TrigLookupTable.getSinus(angle);
      
      // Integer division: T 8, N 9 and angle 90 read entry 80.
      radie1 = radieAdjuster * TrigLookupTable.getCosinus((T * angle )/ N);
   		radie2 = radieAdjuster * TrigLookupTable.getSinus((T * angle )/ N);
   		
   	    	// calculate position
   	    	x = s_screenWidth / 2 + (int) ((pulse * radie1 * cos)/ (1410065408L * max));
   	    	y = s_screenHeight / 2 + (int) ((pulse * radie1 * sin)/ (1410065408L * max));

      paint = true;
       	  	    	
  	    	// restart with a new curve once the lotus leaves the screen
  	    	if (x<0 && y<0) {
  	    		if (second)
  	    		{
  	    			second = false;
  	    		}
  	    		// T, N and the loop bound are fields, so the rest of this frame's loop follows the
  	    		// new curve.
  	    		pulse = 0;
  	    		initDL();
  	    	}
  	    	
  	    	// test if lotus coordinates change too much   	
  	    	if (x-oldx>s_screenWidth/4 || x-oldx<-s_screenWidth/4 || y-oldy>s_screenWidth/4 || y-oldy<-s_screenWidth/4)
  	    		paint = false;
  	    	// paint lotus
  	    	
  	    	if ( (angle != 0 || angle == s_screenWidth - 1) && 
  	    			paint)
  	    	g.drawLine(x, y, oldx, oldy);
  	    
  	  	
  	  	// Saved even when nothing is drawn; the angle-0 point only seeds oldx and oldy, so no line
  	  	// joins frames.
  	  	oldx = x;
  	  	oldy = y;

    }


    paintCommands(g);
    

    // The background is never cleared again.
    paintBlack = false;
  }

  public Image getImage() {
    return m_img;
  }

  public void randomize() {

    // Lower bounds are tenth-fractions of these, e.g. maxG 150 with gRelative 3 gives minG 45.
    maxR = 55 + RandomLibrary.Intervall(rand, 0, 200);
    maxG = 55 + RandomLibrary.Intervall(rand, 0, 200);
    maxB = 55 + RandomLibrary.Intervall(rand, 0, 200);

    rRelative = RandomLibrary.Intervall(rand, 0, 10);
    gRelative = RandomLibrary.Intervall(rand, 0, 100) / 10;
    bRelative = RandomLibrary.Intervall(rand, 0, 100) / 10;

    minR = rRelative * maxR / 10;
    minG = gRelative * maxG / 10;
    minB = bRelative * maxB / 10;

    try {
      colorCreaterSmooth.reset(maxR, maxG, maxB, minR, minG, minB);
    }

    catch (Exception e) {
      e.printStackTrace();

    }

  }


  private void createCurveDL() {
    
    // A value with no case keeps the previous T, N and loop length.
    lotusChooser = RandomLibrary.Intervall(rand, 0, 100)/10;
  	switch(lotusChooser) {
    case 0:
    	numberOfValuesInLoop = 3760;
    	T = 8;
    	N = 9;
    break;
    case 1:
     	numberOfValuesInLoop = 3760;
    	T = 9;
    	N = 10;
    break;
    case 2:
     	numberOfValuesInLoop = 4880;
    	T = 4;
    	N = 13;
    break;
    case 3:
     	numberOfValuesInLoop = 4880;
    	T = 6;
    	N = 20;
    break;
    case 4:
     	numberOfValuesInLoop = 4880;
    	T = 8;
    	N = 14;
    break;
    case 5:
     	numberOfValuesInLoop = 3280;
    	T = 7;
    	N = 8;
    break;
    case 6:
     	numberOfValuesInLoop = 3880;
    	T = 5;
    	N = 8;
    break;
    case 7:
     	numberOfValuesInLoop = 5840;
    	T = 5;
    	N = 16;
    break;
    case 8:
     	numberOfValuesInLoop = 4280;
    	T = 8;
    	N = 11;
    break;
    case 9:
     	numberOfValuesInLoop = 3480;
    	T = 5;
    	N = 8;
    break;
    case 10:
     	numberOfValuesInLoop = 4880;
    	T = 6;
    	N = 11;
    break;
    case 11:
     	numberOfValuesInLoop = 3680;
    	T = 9;
    	N = 17;
    break;

  	}
  	incr = 10;
  }
}
