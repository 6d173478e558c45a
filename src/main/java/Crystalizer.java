/*
 * Paints filled concentric circles as a backdrop with a random star polygon on top, all into an
 * off-screen image. Each paint may retint the colour creator. It repaints the circles when
 * drawBkgd is set or counter reaches a random frame count, then draws one new polygon made of
 * rings that step outward or inward by radius. The per-degree sine and cosine tables from init
 * supply the polygon vertices, so init must run before painting.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Crystalizer extends Visual{

	private Image m_img;
	Graphics g;
	ColorCreaterSmooth colorCreaterSmooth;
	Random rand;
	int realtime = 0;
	int ColorIncr;
	int[] simp1;
	int frameCenterX;
	int frameCenterY;

boolean appletStarted = true;
int counter = 0;
// Trigonometry utilities

int sinTable[];
int cosTable[];
int polyRadius;
int maxPolyRadius;
int maxCircDiam;
boolean drawBkgd = true;
int nextBkgdRedraw = 0;

boolean isStopped = false;
int xStart, yStart;
int hFactor;
int minCircDiam;
int colour;

public void init(String args) {

m_img = Image.createImage(Visual.s_screenWidth, Visual.s_screenHeight);
g = m_img.getGraphics();

if (Visual.s_screenWidth < 160) {
	   AstralEffects.setloopDelay(100);
} else if (Visual.s_screenWidth < 220 && Visual.s_screenWidth >= 160) {
	   AstralEffects.setloopDelay(93);
} else {
	   AstralEffects.setloopDelay(80);
}
rand = new Random(System.currentTimeMillis());
simp1 = new int[3];
sinTable = new int[360];
cosTable = new int[360];
int maxr = RandomLibrary.Intervall(rand,0, 255);
int maxg = RandomLibrary.Intervall(rand,0, 255);
int maxb = RandomLibrary.Intervall(rand,0, 255);
ColorIncr = 40;
colorCreaterSmooth = new ColorCreaterSmooth(this,maxr/2, maxg/2, maxb/2,
		maxr, maxg, maxb, ColorIncr, 55);

setTables();
frameCenterX = Visual.s_screenWidth/2;
frameCenterY = Visual.s_screenHeight/2;
// Polygon rings reach 42% of the height. The circles start at 2.5 times the height, wider than the
// screen, and stop at a third of it.
maxPolyRadius = Visual.s_screenHeight*42/100;
maxCircDiam = Visual.s_screenHeight*5/2;
minCircDiam = Visual.s_screenHeight/3;
hFactor = 1;
}




public void randomize2() {
	colorCreaterSmooth.reset( 55+RandomLibrary.Intervall(rand,0, 200),
			55+RandomLibrary.Intervall(rand,0, 200),
			55+RandomLibrary.Intervall(rand,0, 200));

}


public void setTables() {

int i;

    for (i = 0; i < 360; i++) {
				sinTable[i] = TrigLookupTable.getSinus(i);
				cosTable[i] = TrigLookupTable.getCosinus(i);
			}
}

public void garbageCollect () {
	m_img = null;
rand = null;
simp1 = null;
sinTable = null;
cosTable = null;
colorCreaterSmooth.garbageCollect();
colorCreaterSmooth = null;
}

protected void paint() {
	realtime++;
	int circX, circY, circDiam, numSides = 0, z = 0, step = 0;
	// Draws under 80 out of 0 to 1000, about 8% of frames, give the colour creator new random
	// bounds.
	if(RandomLibrary.Intervall(rand,0, 1000) < 80) {
		randomize2();
	}


	// realtime is incremented first, so only the first four frames clear the buffer to black.
	if(realtime < 5) {
		g.setColor(0,0,0);
		g.fillRect(0,0,Visual.s_screenWidth,Visual.s_screenHeight);
	}



if (appletStarted) {
// When the background is due for a redraw, paint the circles into the buffer.
if (counter == nextBkgdRedraw || drawBkgd) {
// Set up initial bounding box for the largest circle
counter = 0;
// The next backdrop comes this many frames later, because counter restarts at 0 here and is
// incremented once after each frame's polygon.
nextBkgdRedraw = RandomLibrary.Intervall(rand,0, 50)+10;
circX = frameCenterX - maxCircDiam/2;
circY = frameCenterY - maxCircDiam/2;

// Draw the concentric circles, each in the next colour.
for (circDiam = maxCircDiam; circDiam >= minCircDiam; circDiam -= 10) {
simp1 = colorCreaterSmooth.createColor();
g.setColor(simp1[0], simp1[1], simp1[2]);

g.fillArc(circX, circY, circDiam, circDiam, 0, 360);
// Shrinking the diameter by 10 while moving the corner by 5 keeps every circle on the same centre.
// At height 160 this paints 35 circles, with diameters from 400 down to 60.
circX += 5; circY += 5;
}
drawBkgd = false;
}

// Draw the polygon figure over the background
 draw(numSides, z, step, g);
 counter++;
} // end if


paintCommands(g);
}

protected void draw(int numSides, int z, int step, Graphics g) {
int curSide, x, y, angle, oldx = 0, oldy = 0;
int choice = RandomLibrary.Intervall(rand,0, 20);
// The incoming numSides, z and step are replaced by random values here; sides are held to at least
// 3 and step to at least 1.
numSides = RandomLibrary.Intervall(rand,0, 20);
z = RandomLibrary.Intervall(rand,0, 15)+15;
if (numSides < 3)
numSides = 3;
if (z < 2)
z = 2;
step = RandomLibrary.Intervall(rand,0, 3)+1;
// Below 11 the rings grow outward from radius 1; otherwise they shrink inward from maxPolyRadius.
// Each ring takes the next colour.
if (choice < 11) {
for (polyRadius = 1; polyRadius < maxPolyRadius; polyRadius += step) {
simp1 = colorCreaterSmooth.createColor();
g.setColor(simp1[0], simp1[1], simp1[2]);

for (curSide = 0; curSide <= numSides; curSide++) {
// Each vertex advances z/numSides of a turn, which gives star polygons, and curSide equal to
// numSides lands on angle 0 to close the shape. With 5 sides and z of 16, the vertices fall at 0,
// 72, 144, 216 and 288 degrees.
angle = (360*curSide*z/numSides)%360;
x = (int) ((long)cosTable[angle]*polyRadius/100000);
y = (int) ((long)sinTable[angle]*polyRadius/100000);
x += frameCenterX;
y += frameCenterY;
if (curSide > 0) {
// If the first edge ends at the start's y, the ring is abandoned. One case is z being a multiple
// of numSides: with 4 sides and z of 16, the first vertex is back at angle 0.
if (curSide == 1 && y == oldy)
break;
g.drawLine(x, y, oldx, oldy);
}
oldx = x;
oldy = y;
}
}
} else {
for (polyRadius = maxPolyRadius; polyRadius > 1; polyRadius -= step) {
simp1 = colorCreaterSmooth.createColor();
g.setColor(simp1[0], simp1[1], simp1[2]);
for (curSide = 0; curSide <= numSides; curSide++) {
angle = (360*curSide*z/numSides)%360;
x = (int) ((long)cosTable[angle]*polyRadius/100000);
y = (int) ((long)sinTable[angle]*polyRadius/100000);
x += frameCenterX;
y += frameCenterY;
if (curSide > 0) {
// This is the same early exit as in the growing branch.
if (curSide == 1 && y == oldy)
break;
g.drawLine(x, y, oldx, oldy);
}
oldx = x;
oldy = y;
}
}
}
}




public void manageKeyPress(int keyCode) {
}


public void paintVisual() {
paint();
}


public Image getImage() {
return m_img;
}
}
