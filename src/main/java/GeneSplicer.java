/*
 * Draws an animated star polygon into an off-screen image, one frame per paint call. init sizes
 * the image and picks a first star; each frame, calculate takes a color from ColorCreaterSmooth,
 * places sideMax+1 vertices on a circle of radius |radius1| around the screen center, shrinks that
 * radius, optionally outlines and fills the polygon, then advances the rotation. When the radius
 * reaches zero, changeRadie restarts it at full size and selectNewStarValues picks a new vertex
 * count, step and color speed. init must run before paint, because it creates the image, the
 * random source and the color generator that the other methods use.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import net.sourceforge.jmicropolygon.PolygonGraphics;

public class GeneSplicer extends Visual {
  /**
   * Off-screen frame; g draws into it and getImage hands it out.
   */
  private Image m_img;
  Graphics g;
  Random rand;
  // random color with soft changes
  ColorCreaterSmooth colorCreaterSmooth;
  int newx2;
  int newy2;
  int eith;
  int quat;
  int limit;
  int colour;
  int counter;
  int[] simp;
  long z;
  long newStarCalledTime;
  int newx = 0;
  int newy = 0;
  int newz = 0;
  int zAngle;
  int yAngle;
  int xAngle;
  int perspx;
  int perspy;
  int centerX;
  int centerY;
  int centerZ;
  int[][] palette;
  int numClrs = 256;
  int curClr = 0;
  int startClr = 0;
  int radius2;
  int radius1;
  int radius3;
  int radius4;
  int radius5;
  int maxRad;
  int zRot1;
  int zRotIncr1;
  int sinxRot1;
  int cosxRot1;
  int sinyRot1;
  int cosyRot1;
  int ideMax = 0;
  int sideMax = 0;
  int radIncr1;
  int radIncr2;
  int chooser = -1;
  boolean rad1Shrinking = false;
  boolean drawPoly = false;
  boolean first = true;
  boolean eraseOn = false;
  boolean pointsOn = false;
  boolean threeDOn = false;
  int pointSize;
  int halfPointSize;
  long eraseOffStartTime;
  long pointsOnStartTime;
  int[] polysX; // New polygon
  int[] polysY;
  int numPolys = 5;
  int viewDist;
  int x = 0;
  int y = 0;
  int oldx = 0;
  int oldy = 0;
  int ColorIncr;
  String test = "";
  long timeToCall;
  private int maxR;
  private int maxG;
  private int maxB;
  private int minG;
  private int minB;
  private int minR;
  private int rRelative;
  private int gRelative;
  private int bRelative;

  /**
   * selectNewStarValues is called last here because it calls setIncr on colorCreaterSmooth, which
   * must already exist.
   */
  public void init(String args) {
    // tweak speed based on screen width
    if (s_screenWidth >= 220) {
      AstralEffects.setloopDelay(10);
    } else if (s_screenWidth < 220 && s_screenWidth >= 160) {
      AstralEffects.setloopDelay(25);
    } else {
      AstralEffects.setloopDelay(40);
    }

    m_img = Image.createImage(s_screenWidth, s_screenHeight);
    g = m_img.getGraphics();

    limit = 0;
    rand = new Random(System.currentTimeMillis());
    centerX = s_screenWidth / 2;
    centerY = s_screenHeight / 2;
    centerZ = centerY;
    // maxRad is 1.5 times half the screen height, so the starting star can reach past the top and
    // bottom edges; with centerY 104, maxRad is 156.
    maxRad = centerY * 30 / 20;
    radius2 = maxRad;
    // radius1 starts negative and climbs toward zero in changeRadie; a negative radius puts each
    // vertex on the opposite side of the center from its angle.
    radius1 = -maxRad;
    radius3 = maxRad / 2;
    radius4 = maxRad / 4;

    simp = new int[3];
    // eith and quat bound the rotation speed chosen in selectNewStarValues, in thousandths of a
    // degree per frame (7125 turns into 7 degrees in incrementRotation).
    eith = 7125;
    quat = 1425;
    zRot1 = 0;
    zRotIncr1 = 0;
    polysX = new int[20];
    polysY = new int[20];
    newx = 0;
    newy = 0;
    newz = 0;
    zAngle = 0;
    yAngle = 0;
    xAngle = 0;
    perspx = 0;
    perspy = 0;
    z = centerZ;
    viewDist = s_screenWidth * 10;

    // new color createrSmooth
    int maxr = 100 + RandomLibrary.Intervall(rand, 0, 155);
    int maxg = 100 + RandomLibrary.Intervall(rand, 0, 155);
    int maxb = 100 + RandomLibrary.Intervall(rand, 0, 155);
    // Color bounds run from half of each random maximum up to that maximum; ColorIncr is still 0
    // here and is replaced through setIncr in selectNewStarValues on the next line.
    colorCreaterSmooth = new ColorCreaterSmooth(this, maxr / 2, maxg / 2, maxb / 2, maxr, maxg, maxb, ColorIncr, 55);
    selectNewStarValues();
  }

  protected void paint() {
    // Caps the randomize chance: with radIncr1 at 5, the test below passes when the draw falls
    // under 360 of the 0..5000 range, roughly one frame in fourteen.
    int radIncr1Adjust;
    if (radIncr1 < 9) {
      radIncr1Adjust = radIncr1;
    } else {
      radIncr1Adjust = 9;
    }
    // The image is cleared to black only on the first frame or when eraseOn is set; otherwise
    // frames pile up and leave trails.
    if (eraseOn || first) {
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, s_screenWidth, s_screenHeight);
      eraseOn = false;
      first = false;
    }
    // drawPoly switches on with a small per-frame chance and off with a smaller one, so filled
    // polygons come and go in random stretches.
    if (drawPoly == false) {
      if (RandomLibrary.Intervall(rand, 0, 13) == 5) {
        drawPoly = true;
      }
    } else {
      if (RandomLibrary.Intervall(rand, 0, 25) == 8) {
        drawPoly = false;
      }
    }
    if (RandomLibrary.Intervall(rand, 0, 75) == 1) {
      pointsOn = false;
    }
    if (RandomLibrary.Intervall(rand, 0, 75) == 2) {
      pointsOn = false;
    }
    if (RandomLibrary.Intervall(rand, 0, 5000) < radIncr1Adjust * 72) {
      randomize();
    }
    calculate(g);
    paintCommands(g);
  }

  protected void CalculatePostionsnotThreeD() {
    x += centerX;
    y += centerY;
  }

  protected void drawPoints(Graphics g, int maxRad, int maxSqdDist) {
    newx2 = x - centerX;
    newy2 = y - centerY;
    // Point size grows with squared distance from the center, scaled by maxRad over maxSqdDist
    // plus one (the plus one keeps the divisor nonzero); sizes above a twentieth of the screen
    // width are cut to a thirty-fifth.
    pointSize = maxRad * (newx2 * newx2 + newy2 * newy2) / (maxSqdDist + 1) + 2;
    if (pointSize > s_screenWidth / 20) {
      pointSize = s_screenWidth / 35;
    }
    halfPointSize = pointSize / 2;
    g.fillArc(x - halfPointSize, y - halfPointSize, 2 * pointSize, 2 * pointSize, 0, 360);
  }

  protected void drawLines(Graphics g) {
    g.drawLine(oldx, oldy, x, y);
  }

  protected void drawLinesAndPoints(Graphics g) {
    for (int side = 0; side <= sideMax; side++) {
      // Vertex side sits at side*ideMax/sideMax of a full turn plus the rotation; sideMax 7 and
      // ideMax 9 give 0, 462, 925 ... degrees, so consecutive vertices skip around the circle and
      // trace a star. Angles above 360 go to the table unreduced.
      zAngle = ((360 * (side)) * ideMax) / sideMax;
      zAngle += zRot1;
      // Calculate x,y positions
      x = (int)(((long)(TrigLookupTable.getCosinus(zAngle))*radius1)/100000);
      y = (int)(((long)(TrigLookupTable.getSinus(zAngle))*radius1)/100000);
      CalculatePostionsnotThreeD();
      // side runs 0..sideMax inclusive, filling every slot; the last vertex lies at 360*ideMax
      // degrees plus the rotation, the same point as vertex 0, which closes the outline.
      polysX[side] = x;
      polysY[side] = y;
      oldx = x;
      oldy = y;
    }
  }

  protected void changeRadie() {
    // radius1 moves 5 pixels toward zero per frame, so with maxRad 156 a star lasts about 32
    // frames before a new one is chosen.
    if (radius1 < 0) {
      radius1 += radIncr2;
    } else {
      radius1 = -maxRad;
      selectNewStarValues();
    }
  }

  protected void drawPolygons(Graphics g) {
    if (drawPoly == true) {
      // Joins each vertex to the next, reading the arrays drawLinesAndPoints filled earlier in the
      // same frame.
      for (int side = 0; side <= sideMax - 1; side++) {
        g.drawLine(polysX[side], polysY[side], polysX[side + 1], polysY[side + 1]);
      }
      g.setColor(simp[0], simp[1], simp[2]);
      PolygonGraphics.fillPolygon(g, polysX, polysY);
    }
  }

  protected void incrementRotation() {
    // zRotIncr1 is in thousandths of a degree and the integer division drops the remainder each
    // frame, so 7125 adds exactly 7 degrees.
    zRot1 = (1000 * (zRot1) + zRotIncr1) / 1000;

    // Keeps zRot1 within 0..359.
    if (zRot1 >= 360) {
      zRot1 = zRot1 - 360;
    }
    if (zRot1 < 0) {
      zRot1 = zRot1 + 360;
    }
  }

  protected void selectNewStarValues() {
    // new color
    newStarCalledTime = System.currentTimeMillis();
    ColorIncr = 1 + RandomLibrary.Intervall(rand, 0, 1000) / 100; // a secondary colour incrementer
    colorCreaterSmooth.setIncr(ColorIncr);
    // Picks one of sixteen star shapes, each a vertex count (sideMax) and step (ideMax).
    chooser = RandomLibrary.Intervall(rand, 0, 160) / 10;
    switch (chooser) {
      case 0:
        sideMax = 7;
        ideMax = 9;
        break;
      case 1:
        sideMax = 7;
        ideMax = 16;
        break;
      case 2:
        sideMax = 7;
        ideMax = 19;
        break;
      case 3:
        sideMax = 7;
        ideMax = 23;
        break;
      case 4:
        sideMax = 7;
        ideMax = 26;
        break;
      case 5:
        sideMax = 7;
        ideMax = 30;
        break;
      case 6:
        sideMax = 13;
        ideMax = 2;
        break;
      case 7:
        sideMax = 13;
        ideMax = 15;
        break;
      case 8:
        sideMax = 11;
        ideMax = 2;
        break;
      case 9:
        sideMax = 11;
        ideMax = 9;
        break;
      case 10:
        sideMax = 11;
        ideMax = 13;
        break;
      case 11:
        sideMax = 11;
        ideMax = 24;
        break;
      case 12:
        sideMax = 9;
        ideMax = 7;
        break;
      case 13:
        sideMax = 9;
        ideMax = 16;
        break;
      case 14:
        sideMax = 9;
        ideMax = 24;
        break;
      case 15:
        sideMax = 9;
        ideMax = 34;
        break;
    }
    // Arrays are resized to sideMax+1 because drawLinesAndPoints writes that many vertices and
    // fillPolygon receives the arrays without a count.
    polysX = new int[(sideMax) + 1];
    polysY = new int[(sideMax) + 1];
    // A step that is a multiple of the vertex count would put every vertex at the same angle, so
    // such a pick is drawn again.
    if (ideMax % sideMax == 0) {
      selectNewStarValues();
    }

    radIncr2 = 5;
    radIncr1 = 5;

    // limit is redrawn until below eith (7125), then zRotIncr1 is drawn until it does not exceed
    // limit; any result under quat (1425) becomes eith, that is 7 degrees per frame.
    do {
      limit = 1000 + RandomLibrary.Intervall(rand, 0, 56000);
    } while (limit >= eith);
    // start with some rotation but not too fast
    do {
      zRotIncr1 = 1 + RandomLibrary.Intervall(rand, 0, 1000);
    } while (zRotIncr1 > limit);

    if (zRotIncr1 < quat) {

      zRotIncr1 = eith;
    }

  }

  private void calculate(Graphics g) {

    // curClr and startClr only cycle through 0..255 here; the color actually set comes from
    // colorCreaterSmooth.
    curClr = startClr;

    // new colors 0 to 255
    simp = colorCreaterSmooth.createColor();
    g.setColor(simp[0], simp[1], simp[2]);
    // Order matters: vertices are computed at the current radius before changeRadie moves it, and
    // drawPolygons reads them afterwards.
    drawLinesAndPoints(g);
    changeRadie();
    drawPolygons(g);
    incrementRotation();

    timeToCall = System.currentTimeMillis();
    startClr++;
    if (startClr >= numClrs) {
      startClr -= numClrs;
    }
  }

  /**
   * Drops references so the image and arrays can be reclaimed; colorCreaterSmooth gets its own
   * garbageCollect first, and paint needs a new init after this.
   */
  public void garbageCollect() {
    m_img = null;
    rand = null;
    simp = null;
    polysX = null;
    polysY = null;
    colorCreaterSmooth.garbageCollect();
    colorCreaterSmooth = null;
  }

  public void manageKeyPress(int keyCode) {
  }

  public void paintVisual() {
    paint();
  }

  /**
   * Chooses new color bounds: each maximum is random, and each minimum is 0 to 10 tenths of it;
   * maxR 200 with rRelative 4 gives minR 80.
   */
  public void randomize() {

    // random colors
    maxR = 55 + RandomLibrary.Intervall(rand, 0, 200);
    maxG = 105 + RandomLibrary.Intervall(rand, 0, 150);
    maxB = 105 + RandomLibrary.Intervall(rand, 0, 150);
    // scale down min from 0.0 to 1.0 relative to max
    rRelative = RandomLibrary.Intervall(rand, 0, 100) / 10;
    gRelative = RandomLibrary.Intervall(rand, 0, 100) / 10;
    bRelative = RandomLibrary.Intervall(rand, 0, 100) / 10;
    minR = (rRelative * (maxR)) / 10;
    minG = (gRelative * (maxG)) / 10;
    minB = (bRelative * (maxB)) / 10;
    try {
      // A failing reset is printed and the frame goes on.
      colorCreaterSmooth.reset(maxR, maxG, maxB, minR, minG, minB);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public Image getImage() {
    return m_img;
  }
}
