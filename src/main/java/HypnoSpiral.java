/*
 * Animates a spiral of filled circles over a black background in an off-screen image. init builds
 * one spiral of 500 points in countArrayindices, then calculateRotatedHypnoSpiralPoints
 * precomputes twelve copies rotated 30 degrees apart around the screen center. Each paint clears
 * the image, draws one copy with circles that grow toward the outer end, and steps to the next
 * copy, so the spiral appears to turn. Colors come from a fixed rainbow palette or a random-walk
 * palette through a shared index curClr that keeps advancing across frames, and selectColors now
 * and then rebuilds both and picks which one is used.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class HypnoSpiral extends Visual {
  Random rand;

  // generic setable values
  int Distance;
  int colorMode;

  // off screen buffer
  Graphics buffer;
  // time step (for animation)
  int t;
  int radieMax;

  // a correction to make the particles larger or smaller depending on screen width
  int sizecorr;
  // a secondary correction to make them larger relative to screen width and relative to eachother
  int sizecorr2;

  Image bufferImage;
  int colour;
  int width;

  boolean firstPalPass = true;

  /**
   * k scales the spiral radius to the screen width; angledistance is the angle step between
   * consecutive points.
   */
  int r, angle, k, angledistance;
  int x, y, arrayindexcount;
  int[] xPoints, yPoints, radies;
  int centerX, centerY;
  int[] simp1;
  int rotAngle;
  int rotAngle2;
  /**
   * Number of rotated spiral copies, indexed by rotAngle in paint.
   */
  int nuHypnoSpirals;
  int[][] polysX;
  int[][] polysY;

  int[] bgClr; // Background color

  int[] HypnoSpiralClr;
  int vertices;
  boolean HypnoSpiralIn = true;

  int[] black;
  int[] white;

  ColorCreaterSmooth colorCreaterSmooth;
  int colorIncr;

  private Image image;
  Graphics g;

  boolean newColors = false;
  boolean billsColors;
  int[][] palette;
  int[][] palette2;
  int numClrs = 256;
  int curClr = 0;
  /**
   * curClr advances by clrIncr and wraps at clrLimit; SetUpPalette resets these to 1 and 255.
   */
  int clrIncr = 5;
  int clrLimit = numClrs - clrIncr;
  int redStart;
  int greenStart;
  int blueStart;
  int startChooser;

  /**
   * Order matters: setValues sets colorIncr, passed to the color generator, and the vertex count
   * and k read by countArrayindices; countArrayindices fills xPoints and yPoints before they are
   * rotated; palette2 is allocated before CreateRandomPalette writes into it.
   */
  public void init(String params) {
    if (s_screenWidth < 140) {
      AstralEffects.setloopDelay(30);
    } else
    if (s_screenWidth < 180 && s_screenWidth >= 140) {
      AstralEffects.setloopDelay(18);
    } else {
      AstralEffects.setloopDelay(0);
    }

    image = Image.createImage(s_screenWidth, s_screenHeight);
    g = image.getGraphics();

    rand = new Random(System.currentTimeMillis());

    centerX = s_screenWidth / 2;
    centerY = s_screenHeight / 2;

// new color createrSmooth
    int maxr = 100 + RandomLibrary.Intervall(rand, 0, 155);
    int maxg = 100 + RandomLibrary.Intervall(rand, 0, 155);
    int maxb = 100 + RandomLibrary.Intervall(rand, 0, 155);
    setValues();

    colorCreaterSmooth = new ColorCreaterSmooth(this, maxr / 2, maxg / 2, maxb / 2, maxr, maxg, maxb, colorIncr, 1);

    HypnoSpiralIn = true;

// Setting main arrays
    countArrayindices();

    calculateRotatedHypnoSpiralPoints();

    billsColors = true;
    SetUpPalette();

    palette2 = new int[numClrs][3];
    CreateRandomPalette();
  }

  /**
   * Rotates each spiral point by j*(360/12), i.e. 30j degrees, with x cos - y sin and x sin + y
   * cos, using the 100000-scaled table in long arithmetic, then adds the screen center;
   * precomputing all copies leaves paint to index only.
   */
  public void calculateRotatedHypnoSpiralPoints() {
    polysX = new int[nuHypnoSpirals][vertices];
    polysY = new int[nuHypnoSpirals][vertices];

    for (int j = 0; j < nuHypnoSpirals; j++) {
      int ang = j * (360 / nuHypnoSpirals);
      for (int i = 0; i < vertices; i++) {
        long mult1 = (((long) TrigLookupTable.getCosinus(ang) * xPoints[i]));
        long mult2 = (((long) yPoints[i] * TrigLookupTable.getSinus(ang)));
        long mult3 = (((long) TrigLookupTable.getSinus(ang) * xPoints[i]));
        long mult4 = (((long) TrigLookupTable.getCosinus(ang) * yPoints[i]));
        polysX[j][i] = centerX + (int) ((mult1 - mult2) / 100000);
        polysY[j][i] = centerY + (int) ((mult3 + mult4) / 100000);
      }
    }
  }

  protected void setValues() {
    nuHypnoSpirals = 12;
    width = 1 * s_screenWidth / 4;
    // k grows with screen width: on a 176-pixel screen, 1200*176/98 gives 2155.
    k = (1200 * s_screenWidth) / 98;
    vertices = 500;
// correction
    sizecorr = 20;
// another correction
    sizecorr2 = 12;
    Distance = 8;
    colorIncr = 40;
  }

  public void randomize2() {
    colorCreaterSmooth.reset(105 + RandomLibrary.Intervall(rand, 0, 150), 105 + RandomLibrary.Intervall(rand, 0, 150), 105 + RandomLibrary.Intervall(rand, 0, 150));
  }
/*
this is an array-based iteration method to a depth bound by vertices
 */

  public void countArrayindices() {
    angle = 0;
    int radieFactor = 0;
    int kdiv = 2000;
    int radieFactorIncr = 3145;
    r = 0;
    xPoints = new int[vertices];
    yPoints = new int[vertices];
    radies = new int[vertices];
    for (int i = 0; i < vertices; i++) {
      // Radius grows linearly with i, as radieFactor gains 3145 per point; k*radieFactor exceeds
      // the int range, hence long. With k 2155, point 499 gets r = 2155*1569355/20000000 = 169.
      r = (int) (((long) k * radieFactor) / (10000L * kdiv));
      xPoints[i] = r * (TrigLookupTable.getCosinus(angle)) / 100000;
      yPoints[i] = r * (TrigLookupTable.getSinus(angle)) / 100000;
      radies[i] = r;
      // The angle step shrinks as the radius grows, from 8 degrees at the center to 8 - 8*169/176
      // = 1 degree at r 169, keeping the gap along the curve between neighbouring points roughly
      // even; angle is never wrapped.
      angledistance = Distance - ((Distance * r) / s_screenWidth);
      angle += angledistance;
      radieFactor += radieFactorIncr;
    }
    // Radius of the outermost point.
    radieMax = r;
  }

  public void garbageCollect() {
    image = null;
    rand = null;
    colorCreaterSmooth.garbageCollect();
    colorCreaterSmooth = null;
    polysX = null;
    polysY = null;
    xPoints = null;
    yPoints = null;
    radies = null;
  }

  public void manageKeyPress(int keyCode) {
  }

  public void paintVisual() {
    paint();
  }

  public void paint() {

    // Clearing every frame leaves only the current copy visible.
    g.setColor(0, 0, 0);
    g.fillRect(0, 0, s_screenWidth, s_screenHeight);
    // About 25 in 3000 frames rebuild the palettes.
    if (RandomLibrary.Intervall(rand, 0, 3000) < 25) {
      selectColors();
    }
    if (!billsColors) {
      if (RandomLibrary.Intervall(rand, 0, 1000) < 40) {
        CreateRandomPalette();
      }
    }
    // The loop ends at vertices-2, so the last spiral point is not drawn.
    for (int i = 0; i < vertices - 1; i++) {
      // Circle size grows linearly along the spiral: on a 176-pixel screen width is 44, so point
      // 498 gets 1 + 12*44*498/(500*20) = 27 pixels, while inner points are raised to the 5-pixel
      // minimum.
      int size = 1 + (sizecorr2 * width * i) / (vertices * sizecorr);
      if (size < 5) {
        size = 5;
      }
// if colors changing, randomize
      if ((RandomLibrary.Intervall(rand, 0, 4000) < 10) && (newColors)) {
        randomize2();
      }
      // curClr is not reset between frames, so the palette offset shifts from frame to frame and
      // colors crawl along the spiral.
      if (billsColors) {
        g.setColor(palette[curClr][0], palette[curClr][1], palette[curClr][2]);
        curClr = curClr + clrIncr; // move on clrIncr positions in palette
        if (curClr >= clrLimit) { // limit wrap around
          curClr -= (clrLimit);
        }
      } else
      {
        g.setColor(palette2[curClr][0], palette2[curClr][1], palette2[curClr][2]);
        curClr = curClr + clrIncr; // move on clrIncr positions in palette
        if (curClr >= clrLimit) { // limit wrap around
          curClr -= (clrLimit);
        }
      }

      // fillArc takes the top-left corner, so each circle lies right of and below its point; the
      // whole spiral is lifted by an eighth of the half-height.
      g.fillArc(polysX[rotAngle][i], polysY[rotAngle][i] - (centerY / 8), size, size, 0, 360);
    }
    // rotAngle cycles through the twelve copies, forward while HypnoSpiralIn is set and backward
    // otherwise, turning the spiral 30 degrees per frame.
    if (HypnoSpiralIn) {
      if (rotAngle < nuHypnoSpirals - 1) {
        rotAngle++;
      } else {
        rotAngle = 0;
      }
    } else {
      if (rotAngle > 0) {
        rotAngle--;
      } else {
        rotAngle = nuHypnoSpirals - 1;
      }
    }
    paintCommands(g);
  }

  /**
   * CreateRandomPalette runs while billsColors still holds the previous choice, which decides
   * whether chooseStartColors draws a new start; then the palette in use and the color generator
   * step are picked at random.
   */
  protected void selectColors() {
    CreateRandomPalette();
    SetUpPalette();
    if ((RandomLibrary.Intervall(rand, 0, 100) < 55)) {
      billsColors = true;
    } else {
      billsColors = false;
    }
    if ((RandomLibrary.Intervall(rand, 0, 100) < 50)) {
      colorIncr = 1;
      colorCreaterSmooth.setIncr(colorIncr);
      newColors = true;
    } else {
      colorIncr = 17;
      colorCreaterSmooth.setIncr(colorIncr);
      newColors = false;
    }
  }

  /**
   * Builds a 256-entry rainbow in five ramps of steps of 5: red to yellow (0 to 50), yellow to
   * green (51 to 101), green to blue (102 to 152), blue to magenta (153 to 203), magenta back to
   * red (204 to 255). Local r, g, b shadow the fields of the same names.
   */
  private void SetUpPalette() {

    palette = new int[numClrs][3];
    int r, g, b;
    r = 255;
    g = 0;
    b = 0;
    for (int i = 0; i <= 50; i++) {
      palette[i][0] = r;
      palette[i][1] = g;
      palette[i][2] = b;
      g = g + 5;
    }
    r = 255;
    g = 255;
    b = 0;
    for (int i = 51; i <= 101; i++) {
      palette[i][0] = r;
      palette[i][1] = g;
      palette[i][2] = b;
      r = r - 5;
    }
    r = 0;
    g = 255;
    b = 0;
    for (int i = 102; i <= 152; i++) {
      palette[i][0] = r;
      palette[i][1] = g;
      palette[i][2] = b;
      g = g - 5;
      b = b + 5;
    }
    r = 0;
    g = 0;
    b = 255;
    for (int i = 153; i <= 203; i++) {
      palette[i][0] = r;
      palette[i][1] = g;
      palette[i][2] = b;
      r = r + 5;
    }

    r = 255;
    g = 0;
    b = 255;
    for (int i = 204; i <= 255; i++) {
      palette[i][0] = r;
      palette[i][1] = g;
      palette[i][2] = b;
      b = b - 5;
    }
    // With step 1 and limit 255, curClr cycles through indices 0..254.
    clrIncr = 1;
    clrLimit = numClrs - clrIncr;
  }

  protected void chooseStartColors() {
    // A new start is drawn only when the random palette is in use; otherwise startChooser keeps
    // its last value, 0 before any draw.
    if (!billsColors) {
      startChooser = RandomLibrary.Intervall(rand, 0, 12);
    }
    switch (startChooser) {
      case 0:
        redStart = 86;
        greenStart = 1;
        blueStart = 55;
        break;
      case 1:
        redStart = 218;
        greenStart = 140;
        blueStart = 245;
        break;
      case 2:
        redStart = 250;
        greenStart = 101;
        blueStart = 126;
        break;
      case 3:
        redStart = 83;
        greenStart = 103;
        blueStart = 101;
        break;
      case 4:
        redStart = 212;
        greenStart = 123;
        blueStart = 252;
        break;
      case 5:
        redStart = 147;
        greenStart = 246;
        blueStart = 137;
        break;
      case 6:
        redStart = 32;
        greenStart = 31;
        blueStart = 50;
        break;
      case 7:
        redStart = 12;
        greenStart = 27;
        blueStart = 116;
        break;
      case 8:
        redStart = 188;
        greenStart = 225;
        blueStart = 253;
        break;
      case 9:
        redStart = 230;
        greenStart = 250;
        blueStart = 227;
        break;
      case 10:
        redStart = 231;
        greenStart = 232;
        blueStart = 37;
        break;
      case 11:
        redStart = 52;
        greenStart = 204;
        blueStart = 82;
        break;
    }
  }

  private void CreateRandomPalette() {

    chooseStartColors();
    // rr, gg and bt walk linearly from the start color by a fixed step per channel.
    int rr = redStart, gg = greenStart, bt = blueStart;
    int red, green, blue;

    if (firstPalPass) {
      rr = redStart;
      gg = greenStart;
      bt = blueStart;
      firstPalPass = false;
    }
    int rIncr, gIncr, bIncr;
    int c = 5; // max random number
    // Each step is a random draw shifted down by d (2) so it can be negative; zero is redrawn so
    // every channel changes along the palette.
    int d = (c - 1) / 2; // amount by which to shift down random number (to make it +ve or -ve)
    do {
      rIncr = RandomLibrary.Intervall(rand, 0, c) - d;
    } while (rIncr == 0);
    do {
      gIncr = RandomLibrary.Intervall(rand, 0, c) - d;
    } while (gIncr == 0);
    do {
      bIncr = RandomLibrary.Intervall(rand, 0, c) - d;
    } while (bIncr == 0);
    for (int index = 0; index < numClrs; index++) {
      red = rr;
// reflect values back into the 0..255 range
      do {
        if (red > 255) {
          red = 255 - (red - 255);
        }
        if (red < 0) {
          red = -red;
        }
      } while ((red > 255) || (red < 0));

      green = gg;
      do {
        if (green > 255) {
          green = 255 - (green - 255);
        }
        if (green < 0) {
          green = -green;
        }
      } while ((green > 255) || (green < 0));
      blue = bt;
      do {
        if (blue > 255) {
          blue = 255 - (blue - 255);
        }
        if (blue < 0) {
          blue = -blue;
        }
      } while ((blue > 255) || (blue < 0));
// store this color in palette2
      palette2[index][0] = red;
      palette2[index][1] = green;
      palette2[index][2] = blue;
      rr = rr + rIncr;
      gg = gg + gIncr;
      bt = bt + bIncr;
    }
  }

  public Image getImage() {
    return image;
  }
}
