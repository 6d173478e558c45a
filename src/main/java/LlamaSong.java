import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//#if FINALVERSION == "true"
/** This visual draws rings of wavy lines that grow or shrink around the screen centre. */
//#endif

public class LlamaSong extends Visual
{  
	private Image m_img;	
	Graphics g;
	Random rand;
	int centerX, centerY, count;
	int[][] palette;
    int thickness=1, xPoints[], yPoints[], simp1[];
    /**
     * curClr wraps at clrLimit, which stays at 255 while clrIncr is 1.
     */
    int numClrs = 256, curClr=0, clrIncr = 1, clrLimit = numClrs - clrIncr;
	int frequency, numSamples, numCircuits, total, offset, offsetLimit, offsetIncr;
	boolean drawOut = true, screenDone = true, lineEffect, pointEffect;
	int effectType = 0;
	int[] polysX, polysY;
	int numPolys=150, colour;
	
	/** Initializes the image, palette and point buffers of this visual. */
	public void init(String args)
	{		
		//Set loop speed
	   if ( s_screenWidth >= 220 )
	   { AstralEffects.setloopDelay(20); }
	   else if ( s_screenWidth < 220 && s_screenWidth >= 160)
	   { AstralEffects.setloopDelay(40); }
	   else { AstralEffects.setloopDelay(60); }
	    		
		m_img = Image.createImage(s_screenWidth,s_screenHeight);
		g = m_img.getGraphics();		
		rand = new Random(System.currentTimeMillis());
		simp1 = new int[3];
		centerX = s_screenWidth/2;  centerY = s_screenHeight/2;

		SetUpPalette(); 
		polysX = new int[numPolys]; polysY = new int[numPolys];
	}
	
	/** Chooses new random parameters once the current screen is done. */	
	private void reset()
	{
		if (screenDone == true)
		{
			screenDone = false;
			// Gives multiples of 10 on both sides of zero, starting from -100.
			offset = 10*(RandomLibrary.Intervall(rand,0, 21) - 10);
			if ((RandomLibrary.Intervall(rand,0, 10)) > 5) {drawOut = true;} 
			else { drawOut = false; 
			// offsetLimit is never set to anything but 0, so every run ends once offset crosses
			// zero.
			offsetLimit = 0;
			}
			// Only the very first frame clears here. Runs with lines and points clear again below.
			if (count < 2) { g.setColor(0,0,0); g.fillRect(0,0,s_screenWidth,s_screenHeight); }

		// thickness is 1 to 3. It divides the angle step in paint(): 360/25, 360/50 and 360/75
		// give 14, 7 and 4 degrees.
		frequency = 5+RandomLibrary.Intervall(rand,0, 100); thickness = 1+RandomLibrary.Intervall(rand,0, 20)/10;
		numSamples = 25;	numCircuits = RandomLibrary.Intervall(rand,0,26) + 10;
		offsetIncr = 3+RandomLibrary.Intervall(rand,0, 8);
		effectType = RandomLibrary.Intervall(rand,0, 30)/10; 
		if ((RandomLibrary.Intervall(rand,0, 10)) > 5) 
		{ lineEffect = true;
		if ((RandomLibrary.Intervall(rand,0, 10)) > 7) {pointEffect = true;} 
		else {	pointEffect = false; }
		g.setColor(0,0,0); g.fillRect(0,0,s_screenWidth,s_screenHeight);
		}
		else { lineEffect = true; numPolys = numCircuits/35;
		if (numPolys == 0){numPolys = 1;}
		} 
		

		clrLimit = numClrs - clrIncr;
		}
		
	}
	
	/** Paints one frame of the wavy rings.  */
	protected void paint()
	{ 
      int Moffset, tempVal, tempVal2 = 0, x, y, oldx = 0, oldy = 0;
      int xRadius, yRadius, xScale, yScale, limit;
      int incr;
      count++;
      reset();

	  // Larger thickness means a smaller angle step, which packs the samples more densely.
	  incr = 360/(numSamples*thickness);
	  int angle = 0;

	  // For example 25 samples times 20 circuits plus 1 gives 501 points.
	  limit = numSamples*numCircuits+1;
	  if (offset < 0) {Moffset = 0-offset;} else {Moffset = offset;}
	  // The scale shrinks as |offset| grows, which bounds the radius. With centerX 120 and offset
	  // 50, xScale is 120/6 = 20, and 20*500000/100000 gives a radius of about 100.
	  tempVal = 1+Moffset/10;  xScale=centerX/tempVal; yScale = centerY/tempVal;
	  for (int i=0; 
		    i < limit;
		    i++)
	  {
		if (lineEffect == true)
		{  if ((i%numCircuits) == 0)
		        	{
		    g.setColor(palette[curClr][0],palette[curClr][1],palette[curClr][2]);
			curClr += clrIncr;
			if (curClr >= clrLimit){curClr -= clrLimit;}
		        	} }
		switch(effectType){
		case 0:
		  	{ tempVal2 = 10000*offset + TrigLookupTable.getSinus(angle*frequency); break;	}
		case 1:	{ tempVal2 = 10000*offset + TrigLookupTable.getCosinus(angle*frequency); break;}
		case 2: {if (i%2 == 0) tempVal2 = 10000*offset + TrigLookupTable.getSinus(angle*frequency);
				else tempVal2 = 10000*offset + TrigLookupTable.getCosinus(angle*frequency); break; } 	
		}
		// The long casts keep 10000*offset times the scale from overflowing int.
		xRadius = (int)((long)xScale*tempVal2/100000);  yRadius = (int)((long)yScale*tempVal2/100000);  
		x=centerX+(int)((long)xRadius*TrigLookupTable.getCosinus(angle)/100000);  
		y = centerY+(int)((long)yRadius*TrigLookupTable.getSinus(angle)/100000);
	    if (lineEffect == true)
		{
		if (pointEffect == true) { g.fillArc(x-3,y-3,4,4,0,360); }		
	    else  { if(i>0) { g.drawLine(oldx,oldy,x,y);}
      	oldx = x; oldy = y;
		} // end if pointEffect ... else
		}
	    else {polysX[i] = x; polysY[i] = y; }
	    angle+=incr;
	      }
		
		// A growing run from -50 with step 5 reaches the limit of 0 after 10 frames.
		if (drawOut == true) {  offset += offsetIncr; 
			          if (offset >= offsetLimit) {screenDone = true; } }
              else {offset -= offsetIncr; 
							      if (offset <= offsetLimit) {screenDone = true; }  }
	      paintCommands(g);
	}
	
	/** Sets up the rainbow palette used for the rings.  */
	private void SetUpPalette()
	{
		// colours are main spectrum colours of rainbow
		// red to yellow; yellow to green; green to blue; blue to magenta; magenta back to red
		int r, g, b;
		palette = new int[numClrs][3];
		r = 255; g = 0; b = 0;
		// Each ramp moves one channel in steps of 5. 51 entries cover 0 to 250, and the next
		// segment starts exactly at 255.
		for(int i = 0; i <= 50; i++) {
			palette[i][0] =  r; palette[i][1] =  g; palette[i][2] =  b;
		 	g += 5; }	
		r = 255; g = 255; b = 0;
		for(int i = 51; i <= 101; i++) {
			palette[i][0] =  r; palette[i][1] =  g; palette[i][2] =  b;
		 	r -= 5; }	
		r = 0; g = 255; b = 0;
		for(int i = 102; i <= 152; i++) {
			palette[i][0] =  r; palette[i][1] =  g; palette[i][2] =  b;
		 	g -= 5; b += 5; }	
		r = 0; g = 0; b = 255;
		for(int i = 153; i <= 203; i++) {
			palette[i][0] =  r; palette[i][1] =  g; palette[i][2] =  b;
		 	r += 5; }	
		r = 255; g = 0; b = 255;
		// This last segment has 52 entries, so blue falls from 255 to 0 by index 255.
		for(int i = 204; i <= 255; i++) {
			palette[i][0] =  r; palette[i][1] =  g; palette[i][2] =  b;
		 	b -= 5; }	
		return;
		}
	
     /** Sets object references to null. */
	public void garbageCollect()
	{
		m_img = null; rand = null; simp1 = null;
		polysX = null; polysY = null;
		palette = null;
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

    /** Use this method when this state object is transfered to an image.
        @return The image of this state*/
    public Image getImage()
    {
        return m_img;
    }
    
}
