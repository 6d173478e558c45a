/*
 * Animates a rotating star polygon inside an off-screen image that getImage exposes. init must run
 * first, because it allocates the image, its Graphics, the Random and the vertex arrays, and it
 * picks the first star. Each paintVisual call clears the image when eraseOn or first is set and
 * now and then re-randomises the colour ranges. calculate then plots the vertices on a circle of
 * radius radius1 rotated by zRot1, moves the radius, redraws the edges and advances the rotation.
 * Vertex coordinates pass between these methods through the shared fields x, y, oldx and oldy.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PulseDriver extends Visual {

	private Image m_img;

	Graphics g;

	Random rand;

	ColorCreaterSmooth colorCreaterSmooth;

	int newx2, newy2, counter, chooser, eith, quat, limit, colour;

	int[] simp;

	long z, newStarCalledTime;

	int newx, newy, newz, zAngle, yAngle, xAngle, perspx, perspy, centerX, centerY, centerZ;

	int[][] palette;

	int numClrs = 256;

	int curClr = 0;

	int startClr = 0;

	int radius2, radius1, radius3, radius4, radius5, maxRad;

	int zRot1, zRotIncr1, xRot1, xRotIncr1, yRot1, yRotIncr1, sinxRot1, cosxRot1, sinyRot1, cosyRot1;

	int ideMax = 0,
			sideMax = 0,
			radIncr1 = 2,
			radIncr2 = 2,
			radIncr6 = 10,
			clrIncr;

	boolean rad1Shrinking = false, first = true, drawPoly = true, eraseOn = false, pointsOn = false;

	boolean threeDOn = false;

	int pointSize, halfPointSize;

	long eraseOffStartTime;
	long pointsOnStartTime;

	int[] polysX, polysY;

	int numPolys = 5;

	int viewDist, x = 0, y = 0, oldx = 0, oldy = 0;

	int ColorIncr;

	String test = "";

	long timeToCall;
	/**
	 * Narrower screens get a longer loop delay: 5 for widths of 210 and up, 12 from 160 to 209,
	 * and 18 below that.
	 */
	public void init(String args) {
		if (s_screenWidth >= 210) {
			AstralEffects.setloopDelay(5);
		} else if (s_screenWidth < 210 && s_screenWidth >= 160) {
			AstralEffects.setloopDelay(12);
		} else {
			AstralEffects.setloopDelay(18);
		}
		m_img = Image.createImage(s_screenWidth, s_screenHeight);
		g = m_img.getGraphics();
		limit = 0;
		rand = new Random(System.currentTimeMillis());
		centerX = s_screenWidth / 2;
		centerY = s_screenHeight / 2;
		centerZ = centerY;
		// maxRad is one and a half times half the height, so a height of 200 gives centerY 100 and
		// maxRad 150; radius1 starts at -maxRad and grows.
		maxRad = centerY * 30 / 20;
		radius2 = maxRad;
		radius1 = -maxRad;
		radius3 = maxRad / 2;
		radius4 = maxRad / 4;
		simp = new int[3];
		ColorIncr = 5;
		eith = 7125;
		quat = 1425;
		zRot1 = 0;
		zRotIncr1 = 0;
		xRot1 = 0;
		xRotIncr1 = 0;
		yRot1 = 0;
		yRotIncr1 = 0;
		polysX = new int[20];
		polysY = new int[20];
		newx = 0; newy = 0; newz = 0;
		zAngle = 0; yAngle = 0; xAngle = 0;
		perspx = 0; perspy = 0;
		z = centerZ;
		viewDist = s_screenWidth * 10;
		// Each channel maximum lies in 100..255, and the colour source starts with half of it as
		// the minimum.
		int maxr = 100 + RandomLibrary.Intervall(rand, 0, 155);
		int maxg = 100 + RandomLibrary.Intervall(rand, 0, 155);
		int maxb = 100 + RandomLibrary.Intervall(rand, 0, 155);
		colorCreaterSmooth =
		new ColorCreaterSmooth(this, maxr / 2, maxg / 2, maxb / 2, maxr, maxg, maxb, ColorIncr, 55);
		selectNewStarValues();

	}

	protected void paint() {

		if (eraseOn || first) {
			g.setColor(0, 0, 0);
			g.fillRect(0,0,s_screenWidth,s_screenHeight);
			eraseOn = false;
			first = false;
		}

		// About 10 in 10001 frames pick new colour ranges.
		if (RandomLibrary.Intervall(rand, 0, 10000) < 10) {

			randomize();
		}

		calculate(g);
		paintCommands(g);

	}

	protected void CalculatePostionsnotThreeD() {

		x += centerX;
		y += centerY;

	}

	protected void drawPoints(Graphics g, int maxPointSize, int maxSqdDist) {

		newx2 = x - centerX;
		newy2 = y - centerY;

		// Size grows with the squared distance from the centre. At a corner the ratio is just
		// under 1, giving 19 + 2 = 21; on a 176-wide screen that exceeds 176/20 = 8 and is
		// replaced by 176/35 = 5.
		pointSize =
			maxPointSize * (newx2 * newx2 + newy2 * newy2) / (maxSqdDist + 1) + 2;

		if (pointSize > s_screenWidth / 20)
			pointSize = s_screenWidth / 35;
		halfPointSize = pointSize / 2;

		g.fillArc(
			x - halfPointSize,
			y - halfPointSize,
			2 * pointSize,
			2 * pointSize,
			0,
			360);
			

	}

	protected void drawLines(Graphics g) {
		// One correction keeps curClr in 0..255 because clrIncr is at most 21.
		curClr += clrIncr;

		if (curClr >= numClrs)
			curClr -= numClrs;

		else if (curClr < 0)
			curClr += numClrs;

		g.drawLine(oldx, oldy, x, y);
	}

	protected void drawLinesAndPoints(Graphics g) {
		int maxPointSize = 20;

		int maxSqdDist = centerX * centerX + centerY * centerY;

		// The loop visits sideMax + 1 vertices, and the last angle, 360 * ideMax, equals the
		// first, so the outline closes. Stepping ideMax turns per side makes a star: ideMax 2 and
		// sideMax 5 put the vertices 144 degrees apart. sideMax is at most 13, so the 20-slot
		// arrays hold every vertex.
		for (int side = 0; side <= sideMax; side++) {

			zAngle = (360 * side * ideMax / sideMax);
			zAngle += zRot1;

			// Lookup values are scaled by 100000
			x = (int) ((long) TrigLookupTable.getCosinus(zAngle) * radius1 / 100000L);
			y = (int) ((long) TrigLookupTable.getSinus(zAngle) * radius1 / 100000L);
			CalculatePostionsnotThreeD();

			if (pointsOn)
				drawPoints(g, maxPointSize, maxSqdDist);

			if (side > 0 && !pointsOn)
				drawLines(g);

			polysX[side] = x;
			polysY[side] = y;
			oldx = x;
			oldy = y;
		}
	}

	/**
	 * radius1 sweeps from -maxRad to maxRad and back; a negative radius mirrors the star through
	 * the centre. Each turn-around requests an erase, and the turn at the top also picks a new
	 * star.
	 */
	protected void changeRadie() {

		if (rad1Shrinking) {

			if (radius1 >= -maxRad) {

				radius1 -= radIncr1;

			} else {
				rad1Shrinking = false;
				eraseOn = true;
			}
		}

		else {
			if (radius1 < maxRad) {

				radius1 += radIncr2;
			} else {
				rad1Shrinking = true;
				eraseOn = true;
				selectNewStarValues();
			}
		}

		counter++;
		// Clears the image again as the radius passes close to zero.
		if (radius1 == 0
			|| radius1 == 1
			|| radius1 == -1
			|| radius1 == 2
			|| radius1 == -2) {
			eraseOn = true;
		}

	}

	protected void drawPolygons(Graphics g) {

		if (drawPoly) {
			curClr++;

			if (curClr >= numClrs)
				curClr -= numClrs;

			else if (curClr < 0)
				curClr += numClrs;

			boolean paint = true;

			// Once any edge spans more than a quarter of the screen width in x or y, paint stays
			// false and the rest of this frame's edges are skipped.
			for (int side = 0; side <= sideMax - 1; side++) {

				if (polysX[side] - polysX[side + 1] > s_screenWidth / 4
					|| polysX[side] - polysX[side + 1] < -s_screenWidth / 4
					|| polysY[side] - polysY[side + 1] > s_screenWidth / 4
					|| polysY[side] - polysY[side + 1] < -s_screenWidth / 4) {
					paint = false;
				}

				if (paint)
					g.drawLine(
						polysX[side],
						polysY[side],
						polysX[side + 1],
						polysY[side + 1]);

			}
		}
	}

	protected void incrementRotation() {
		// Adds zRotIncr1 / 1000 degrees with truncation: zRot1 10 and zRotIncr1 7125 give (10000 +
		// 7125) / 1000 = 17.
		zRot1 = (1000 * zRot1 + zRotIncr1) / 1000;

		if (zRot1 >= 360)
			zRot1 -= 360;
		if (zRot1 < 0)
			zRot1 += 360;
	}

	protected void selectNewStarValues() {
		newStarCalledTime = System.currentTimeMillis();
		chooser = RandomLibrary.Intervall(rand, 0, 140);
		// Draws 0..140 and divides by 10; only a draw of 140 yields 14, which matches no case and
		// keeps the previous ideMax and sideMax.
		chooser = chooser / 10;

		switch (chooser) {
			case 0 :
				ideMax = 1;
				sideMax = 13;
				break;
			case 1 :
				ideMax = 2;
				sideMax = 13;
				break;
			case 2 :
				ideMax = 1;
				sideMax = 12;
				break;
			case 3 :
				ideMax = 2;
				sideMax = 12;
				break;
			case 4 :
				ideMax = 1;
				sideMax = 10;
				break;
			case 5 :
				ideMax = 2;
				sideMax = 10;
				break;
			case 6 :
				ideMax = 1;
				sideMax = 9;
				break;
			case 7 :
				ideMax = 2;
				sideMax = 9;
				break;
			case 8 :
				ideMax = 1;
				sideMax = 8;
				break;
			case 9 :
				ideMax = 2;
				sideMax = 8;
				break;
			case 10 :
				ideMax = 1;
				sideMax = 7;
				break;
			case 11 :
				ideMax = 1;
				sideMax = 6;
				break;
			case 12 :
				ideMax = 5;
				sideMax = 6;
				break;
			case 13 :
				ideMax = 4;
				sideMax = 5;
				break;

		}

		// Picks again when ideMax is a multiple of sideMax, since every vertex would then fall on
		// the same angle.
		if (ideMax % sideMax == 0)
			selectNewStarValues();

		radIncr1 = radIncr2 = RandomLibrary.Intervall(rand, 0, 4) + 2;

		clrIncr = RandomLibrary.Intervall(rand, 0, 20) + 1;
		// limit ends in 1000..7124. Each zRotIncr1 draw is at most 1001, which is below quat, so
		// zRotIncr1 always becomes eith (7125), a step of 7 degrees per frame.
		do {
			limit = 1000 + RandomLibrary.Intervall(rand, 0, 56000);
		} while (limit >= eith);
		do {
			zRotIncr1 = 1 + RandomLibrary.Intervall(rand, 0, 1000);
		} while (zRotIncr1 > limit);
		if (zRotIncr1 < quat)
			zRotIncr1 = eith;
	}

	private void calculate(Graphics g) {
		// Vertices are plotted before changeRadie moves the radius, so drawPolygons traces this
		// frame's positions; startClr then advances and wraps at 256.
		curClr = startClr;
		simp = colorCreaterSmooth.createColor();
		g.setColor(simp[0], simp[1], simp[2]);
		drawLinesAndPoints(g);
		changeRadie();
		drawPolygons(g);
		incrementRotation();
		timeToCall = System.currentTimeMillis();
		startClr++;
		if (startClr >= numClrs)
			startClr -= numClrs;

	}
	
	public void garbageCollect() {
		// Call this only once drawing has ended, because calculate still uses colorCreaterSmooth.
		m_img = null; rand = null; simp = null; polysX = null; polysY = null; colorCreaterSmooth.garbageCollect(); colorCreaterSmooth = null;
		
	}


	public void manageKeyPress(int keyCode) {
	}
	
	public void paintVisual() {
		this.paint();
	}
	
	public void randomize() {
			maxR = 105 + RandomLibrary.Intervall(rand, 0, 150);
			maxG = 105 + RandomLibrary.Intervall(rand, 0, 150);
			maxB = 105 + RandomLibrary.Intervall(rand, 0, 150);
			// Each relative factor is 0..10 and sets the minimum in tenths of the maximum: maxR
			// 200 with rRelative 3 gives minR 60.
			rRelative =
				RandomLibrary.Intervall(rand, 0, 10);
			gRelative = RandomLibrary.Intervall(rand, 0, 100) / 10;
			bRelative = RandomLibrary.Intervall(rand, 0, 100) / 10;

			minR = rRelative * maxR / 10;
			minG = gRelative * maxG / 10;
			minB = bRelative * maxB / 10;

			// A failure in reset is printed, and the frame goes on.
			try{
			colorCreaterSmooth.reset(maxR, maxG, maxB, minR, minG, minB);
			}
			catch (Exception e) {
				e.printStackTrace();
			 } 
			
	}

	public Image getImage() {
		return m_img;
	}

	private int maxR, maxG, maxB, minG, minB, minR, rRelative, gRelative, bRelative;
}
