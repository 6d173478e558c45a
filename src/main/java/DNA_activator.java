/*
 * Animates a pulsing, wavy closed curve drawn into an offscreen image, filling a polygon between
 * this frame's points and the previous frame's points. init sizes the buffers and picks a first
 * curve. Each paintVisual call raises the amplitude XD quickly, lowers it slowly, then calls paint
 * to rebuild and draw the points. When XD is back at zero, atMAx picks new multipliers, scale and
 * colours. Only the first two frames are cleared, so fills pile up as trails.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import net.sourceforge.jmicropolygon.PolygonGraphics;

public class DNA_activator extends Visual {

	private Image            m_img;

	Graphics g;
	ColorCreaterSmooth colorCreaterSmooth;
		
	Random rand;

	int MAXR      ;
	int MAXG       ;
	int MAX2;
	int MAXB        ;
	int MING       ;
	int MINB       ;
	int MINR         ;
	
	
	int XDG;
	int XDB;
	int rRel;
	int gRel;
	int bRel;
	int nonHolic;
	int cos;
	int cos2;
	int sin2;
	int cos3;
	int sin;
	int angle;
	int interferens;
	
	int cosRand;
	int sinRand;
	
	int curve1=0;
	int curve2=0;
	int cosRand2;
	int sinRand2;
	int curve12=0;
	int curve22=0;

	int count; 
	
	int XD              ;  // x movement vector
	int MAX             ;  // x movement vector MAXimal at highest pulse
  int originalMax ;
	int incr               ;  //number of moves between points
	int valleyMin ;
	int ColorIncr;
	// for pulseeffect
	int insteadOfMAX            ;

	int valleyMax ;


	int width;
	int radie           ;  // the size of the lotus
	int colour          ;  // colour of the lotus
	
	int Xincr;
	int adjusterT;
	int adjusterN;
	
	int pos;
	int posx;

	int     arrayIndexCount;
	/**
	 * Rises by 20 per growing step and falls by 1 per shrinking step; paint fills only while it is
	 * above zero.
	 */
	int pulseCount;
  int centerX;
  int centerY;
	int     argb             ;
	int[]     simp1;
	
  int     x = 0, y = 0, oldx, oldy;
  int     length;
	
	int xs[];
	int ys[];
	int xsold[];
	int ysold[];
	int totalx[];
	int totaly[];
	

	
	boolean first=true;
	
	boolean paintPoly=true;
	
	boolean Up = true;
	
	int curveLengthAdjuster;
	
	/**
	 * Divides the peak XD, so smaller screens, which get larger values, get a lower peak.
	 */
	int screenAdjust;
  
  public DNA_activator() {
  }
  
  public void init(String args) {
  	
  	// Frame delay is 15 below 180 pixels wide, 9 from 180 to 219, and none from 220 on.
  	if (Visual.s_screenWidth<180)
  	{
  	
  	AstralEffects.setloopDelay( 15 );

  	}
  	else if (Visual.s_screenWidth<220 && Visual.s_screenWidth>=180)
  		AstralEffects.setloopDelay( 9 );
  	else 
    AstralEffects.setloopDelay( 0 );
  	
  	
    m_img    = Image.createImage( s_screenWidth, s_screenHeight );
    g     = m_img.getGraphics();
    
    rand = new Random(System.currentTimeMillis());
    
  
    // Must precede the colour generator's construction, since it sets the ColorIncr passed in.
    setValues();

    int maxr         = RandomLibrary.Intervall(rand, 0, 255);
    int maxg        = RandomLibrary.Intervall(rand, 0, 255);
    int maxb         = RandomLibrary.Intervall(rand, 0, 255);

    colorCreaterSmooth      = new ColorCreaterSmooth(this, maxr/2, maxg/2, maxb/2, maxr, maxg, maxb, ColorIncr, 5);
   
  	Xincr                       = 2;

  	nonHolic           = 130;   

  	centerX       = s_screenWidth / 2;
  	centerY      = s_screenHeight / 2;

  	incr = 1;
  	
  	length = 100;
  	
  	// With length 100 and incr 1 these hold 100 points; the total arrays get 102 slots for 50 new
  	// points, two joining points and 50 old points.
  	xs = new int[length/incr];
  	ys = new int[length/incr];
  	xsold = new int[length/incr];
  	ysold = new int[length/incr];
  	totalx = new int[(length+2)/incr];
  	totaly = new int[(length+2)/incr];
  	
		if (s_screenWidth<170)
    	screenAdjust = 300;
		else if (s_screenWidth>=170 && s_screenWidth<200)
    	screenAdjust = 200;
		else 
    	screenAdjust = 140;
		
    pos = s_screenHeight*5/10;
    posx = s_screenWidth*5/10;
    
    adjusterT = 18;
    adjusterN = 10;
  	MAX = 42*s_screenWidth/(15*adjusterT);
  	
		originalMax = MAX;
  	// atMAx calls randomize, so the colour generator must already exist here.
  	atMAx();
    createCurve();   
    randomize();

  }

  /**
   * init must run again before paintVisual, which uses the image, generator and buffers.
   */
  public void garbageCollect() {
    m_img    = null;
    rand         = null;
    colorCreaterSmooth.garbageCollect();
    colorCreaterSmooth = null;
    xs = null;
    ys = null;
    xsold = null;
    ysold = null;
    totalx = null;
    totaly = null;
  }

  public void manageKeyPress(int keyCode) {
  }

  protected void setValues() {
  	
    valleyMax     = 9;
  	valleyMin     = 1;
    
    ColorIncr       = 10;
  }


  public void paintVisual()      {
  	
  	if (count<2)
  	{
  		g.setColor(0,0,0);
  		g.fillRect(0,0,s_screenWidth,s_screenHeight);
  	}
  	
  	count++;

  	if (Up) {
  		// Each rising step adds 40. With MAX 72 and screenAdjust 200 the limit is 130*72/200 = 46,
  		// so XD goes 0, 40, 80, overshooting, then falls by 2 per frame.
  		if (XD<curveLengthAdjuster*MAX/screenAdjust)
  		{
  			XD += Xincr*20;
  			pulseCount += 20;
  		}
  		else
  			Up = false;
  	}
  	else if (!Up) {
  		if (XD>0) 
  		{
  			XD -= Xincr;
  			pulseCount -=1;
  		} 
  		else     {
  			Up = true;
  			// start a new curve
  			atMAx();
  		}
  	}
    // draw the curve
    paint();                         
  }

  protected void atMAx()
  {
  curveLengthAdjuster = 130;
		randomize();
  	createCurve();
  	
 		adjusterT = 17 + RandomLibrary.Intervall(rand, 0, 7);
  	
 		// Example: adjusterT 20 and a draw of 2 give 12672*10 = 126720; a 176-pixel screen gives
 		// nemn 1760, so originalMax is 72.
 		int telj = (3801600/(15*adjusterT))*(8+RandomLibrary.Intervall(rand, 0, 5));
 		
 		int nemn = 10*s_screenWidth;
 		
 		if (s_screenWidth>200) {
 			nemn = 2000;
 		}

 		originalMax = (telj)/nemn;
 		// originalMax is a divisor in paint, so zero is replaced by 3.
 		if (originalMax==0)
 			originalMax=3;

  	pos = s_screenHeight*5/10;
    posx = s_screenWidth*5/10;
    	
    MAX = originalMax;
  	
  }
  
  public void randomize() {
  	
    // Each lower bound is a drawn tenth-fraction of its upper bound, e.g. MAXR 200 with rRel 4
    // gives MINR 80; an exception from reset is printed and the frame continues.
    MAXR                = 105 + RandomLibrary.Intervall(rand, 0, 150);
    MAXG                = 105 + RandomLibrary.Intervall(rand, 0, 150);
    MAXB                 = 105 + RandomLibrary.Intervall(rand, 0, 150);
    
    rRel                    = RandomLibrary.Intervall(rand, 0, 10);
    gRel                    = RandomLibrary.Intervall(rand, 0, 100)/10 ;
    bRel                    = RandomLibrary.Intervall(rand, 0, 100)/10;
    
    MINR               = rRel*MAXR/10;
    MING                = gRel*MAXG/10;
    MINB                 = bRel*MAXB/10;
    
    
    
    try
    {
    colorCreaterSmooth.reset(MAXR, MAXG, MAXB, MINR, MING, MINB);
    } catch (Exception ex)
    {
    	ex.printStackTrace();
    }
  
  }

  private void createCurve(){

  	// draws one more value from the generator; the result is not used
  	RandomLibrary.Intervall(rand, 0, valleyMax);
  	curve1          = RandomLibrary.Intervall(rand, 0, valleyMax) + valleyMin;	
  	curve2          = RandomLibrary.Intervall(rand, 0, valleyMax) + valleyMin;

  	int chooser2 = RandomLibrary.Intervall(rand, 0, 15) + 2;
  	int chooser3 = RandomLibrary.Intervall(rand, 0, 15) + 2;
  	// Secondary multipliers are the base ones times a factor from 2 up, e.g. curve1 3 with
  	// chooser3 5 gives 15.
  	curve12          = curve1*chooser3 ;	
  	curve22          = curve2*chooser2 ;	

  }  

  
  protected void paint() {

  	int counter = 0;

  	// 7200, so angle advances 7.2 degrees per point; the 100 points span two turns, with i 99
  	// giving 712 % 360 = 352.
  	int relative = 36000000/(length*50);
 
  	// randomize the colour
  	if (RandomLibrary.Intervall(rand, 0, 1000)<350)
   		randomize();


    // create colour
   	simp1 = colorCreaterSmooth.createColor();


    
    // Keeps last frame's points so the fill can join old and new curves and the jump test can
    // compare them.
    for (int i = 0;i<length;i++) {
  		xsold[i] = xs[i];
  		ysold[i] = ys[i];
  	}

  	
    paintPoly=true;
    // for every coordinate
    for (int i = 0;i<length;i+=incr) {
    	
    	angle = (i*relative/1000) % 360;
    	
  	// two cosinusses that intersects
    cosRand         = TrigLookupTable.getCosinus(angle*curve1);
    sinRand         = TrigLookupTable.getSinus(angle*curve2);
    cosRand2         = TrigLookupTable.getCosinus(angle*curve12);
    sinRand2         = TrigLookupTable.getSinus(angle*curve22);
    
    cos2         = TrigLookupTable.getCosinus(angle);
    sin2         = TrigLookupTable.getSinus(angle);
    
    
    // Four waves weighted 8, 8, 2 and 2, divided by 8, bend the radius along the curve.
    interferens = (8*cosRand+8*sinRand+2*cosRand2+ 2*sinRand2) / 8;
    
    // Radius grows with XD and shrinks with originalMax; long arithmetic keeps the products from
    // overflowing, and XD 0 puts every point at (posx, pos).
    x       = posx-(int)((((3L*XD*((long)adjusterT*cos2/10000))*interferens)+((long)nonHolic*XD*adjusterT*cos2)) / (100000L*originalMax*adjusterN));
    y       = pos-(int)((((3L*XD*((long)adjusterT*sin2/10000))*interferens)+((long)nonHolic*XD*adjusterT*sin2)) / (100000L*originalMax*adjusterN));

    xs[counter] = x;
    ys[counter] = y;
   
    // update coordinates

    // test if coordinates change too much   	
    if (xs[counter]-xsold[counter]>s_screenWidth/4 || xs[counter]-xsold[counter]<-s_screenWidth/4 || ys[counter]-ysold[counter]>s_screenWidth/4 || ys[counter]-ysold[counter]<-s_screenWidth/4)
    	paintPoly = false;
    
    counter++;
    }
  
    

  	
    // The outline walks new points 0 to 49, back to new point 0, across to old point 0, then old
    // points 99 down to 50.
    int tcount = 0;
    
    // create xcount
    for (int i = 0;i<length/(incr*2);i++) {
    	totalx[tcount] = xs[i];
    	tcount++;
    }
    totalx[tcount] = xs[0];
    tcount++;
    totalx[tcount] = xsold[0];
    tcount++;
    for (int i = 0;i<length/(incr*2);i++) {
    	totalx[tcount] = xsold[length-1-i];
    	tcount++;
    }
    

    tcount=0;
    
    // create ycount
    for (int i = 0;i<length/(incr*2);i++) {
    	totaly[tcount] = ys[i];
    	tcount++;
  	
    }
    totaly[tcount] = ys[0];
    tcount++;
    totaly[tcount] = ysold[0];
    tcount++;
    for (int i = 0;i<length/(incr*2);i++) {
    	totaly[tcount] = ysold[length-1-i];
    	tcount++;
    }

    // Red fades as XD grows and is 0 from XD 9.
    int c1 = 255-XD*30;
    if (c1<0) c1 = 0;


    
    g.setColor(c1,simp1[0], simp1[1]);
    
    // Filled only if no point moved more than a quarter of the screen width this frame.
    if (pulseCount>0) {
    if (paintPoly)
    	PolygonGraphics.fillPolygon(g, totalx, totaly);

    g.setColor(simp1[1],simp1[0], simp1[1]);
    }
    
    first=false;
    
    paintCommands(g);
  }

  public Image getImage() {
    return m_img;
  }
}
