import java.util.Random;

public class ColorCreaterSmooth{
	
	int ColorNow ;
	//The random for the colour routine
	Random rand ;
	int time ;
	//The current values for the color
	int r,g,b ;
	//The start values of the current color	
	int Rstart , Gstart , Bstart ;
	//Values for the color old
	int rold,gold , bold ;
	//Max for the color values
	int MAXR,MAXG,MAXB, MING, MINB, MINR;
	//Values for when the change builds
	int XD,XDG, XDB;
	//Values for the relative values
	int rRel, gRel, bRel ;
	//the color values returned
	int[] colorvalues = new int[3];
	int adjust; 
	/* Direction flags, true while the channel counts upwards */
	boolean upp = true;
	boolean uppG = true;
	boolean uppB = true;
	boolean Rchange = true;
	boolean Gchange = true;
	boolean Bchange = true;
	int incr;
	
	
	/**
	 * XD, XDG and XDB start at 0 whatever the start values are, and the minimums are 0 until
	 * reset.
	 */
	public ColorCreaterSmooth (Visual _m,int _Rstart,
			int _Gstart,int _Bstart, int _MAXR,int _MAXG,int _MAXB,int _incr, int _adjust) {
			
		time =1;	
		incr = _incr;
		adjust = _adjust;
		Rstart= _Rstart;
		Gstart = _Gstart;
		Bstart = _Bstart;
		MAXR = _MAXR;
		MAXG = _MAXG;
		MAXB = _MAXB;
		MINR = 0 ;
		MING = 0 ;
		MINB =0;
		rand = new Random(System.currentTimeMillis());
	}
	/*
	 * Resets the max and min values to the submitted values
	 */
	public void reset (int _MAXR, int _MAXG, int _MAXB,
			int _MINR,int _MING,int _MINB)
	{
		// Counters and directions are kept, so the color moves on from its current value toward
		// the new bounds instead of jumping.
		rold = r;
		gold = g;
		bold = b;
		time =1;
		MAXR = _MAXR;
		MAXG = _MAXG;
		MAXB = _MAXB;
		MINR = _MINR ;
		MING = _MING ;
		MINB = _MINB;
	}
public void reset (int _MAXR, int _MAXG, int _MAXB)
{
	rold = r;
	gold = g;
	bold = b;
	time =1;
	MAXR = _MAXR;
	MAXG = _MAXG;
	MAXB = _MAXB;
	rRel = RandomLibrary.Intervall(rand, 0, 10) ;
	gRel = RandomLibrary.Intervall(rand, 0, 10) ;
	bRel = RandomLibrary.Intervall(rand, 0, 10);
	
	// Each minimum is 0 to 10 tenths of its max.
	MINR = (rRel*MAXR / 10) ;
	MING = (gRel*MAXG / 10) ;
	MINB = (bRel*MAXB / 10);
	

}
public void garbageCollect()
{
	// Afterwards createColor would write into a null array, so it must not be called again.
	colorvalues = null;
	rand = null;
	
}
	
	/** @return int[] 
	 * gets the current color
	 * steps each channel up and down between its min and max values
	 */
	public int[] createColor()
	{
		rold = r;
		gold = g;
		bold = b;
			if (upp)
			{
				// The step is taken before the check, so a channel can pass its max by up to incr
				// - 1. For example, incr 60 and MAXR 200 run 0, 60, 120, 180, 240 before turning,
				// and only 255 clamps it.
				if (XD < MAXR)
				{
					XD = XD + incr;
				}
				else
					upp = false;
			}
			else
			{
				if (XD > MINR)
				{
					XD = XD - incr;
					
				}
				else
				{
					upp = true;
				}
			}
			if (uppG)
			{	
				if (XDG < MAXG)
				{ 
					XDG = XDG + incr;
				 
				}
				else 
					uppG = false;
			}
			else
			{
				if (XDG > MING)
				{
					XDG = XDG - incr;
					
				}
				else
				{
					uppG = true;
				}
			}
			if (uppB)
			{	
				if (XDB < MAXB)
				{ 
					XDB = XDB + incr;
				 
				}
				else 
					uppB = false;
			}
			else
			{
				if (XDB > MINB)
				{
					XDB = XDB - incr;
					
				}
				else
				{
					uppB = true;
				}
			}
			// A channel switched off by setChanges keeps its last value while its counter keeps
			// moving.
			if (Rchange)
				r = XD;
			if (Gchange)
				g = XDG;
			if (Bchange)
				b = XDB;
			
			
			if (r >255)
				r = 255;
			if (g >255)
				g = 255;
			if (b >255)
				b = 255;
			if (r <0)
				r = 0;
			if (g <0)
				g = 0;
			if (b <0)
				b = 0;
			
			// The same array is returned on every call, so callers must read it before the next
			// call.
			colorvalues[0] = r;
			colorvalues[1] = g;
			colorvalues[2] = b;
			
		return colorvalues;			
	}
	public int getR ()
	{
		return r;
	}
	public int getG ()
	{
		return g;
	}
	public int getB ()
	{
		return b;
	}
	public void setR (int _r)
	{
		r = _r;
	}
	public void setG (int _g)
	{
		g = _g;
	}
	public void setB (int _b)
	{
		b = _b;
	}
	public void setIncr (int _incr)
	{
		incr =_incr;
	}
	public void setChanges (boolean _Rchange,boolean _Gchange,boolean _Bchange)
	{
		Rchange = _Rchange;
		Gchange = _Gchange;
		Bchange = _Bchange;
	}
}
