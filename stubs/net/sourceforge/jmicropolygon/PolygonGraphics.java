/*
 * Stand-in for the outside J2ME library JMicroPolygon, which no package
 * registry serves: a small replacement written from this project's callers.
 * It holds only the one method they call.
 */
package net.sourceforge.jmicropolygon;

import javax.microedition.lcdui.Graphics;

public class PolygonGraphics {

	/**
	 * Fills the polygon through all the points of the two arrays in the
	 * current colour of g, by the even-odd rule: each scanline is filled
	 * between the first and second edge it crosses, the third and fourth,
	 * and so on, so concave and self-crossing outlines fill as they look.
	 */
	public static void fillPolygon(Graphics g, int[] xPoints, int[] yPoints) {
		int n = Math.min(xPoints.length, yPoints.length);
		int top = Integer.MAX_VALUE, bottom = Integer.MIN_VALUE;
		for (int i = 0; i < n; i++) {
			top = Math.min(top, yPoints[i]);
			bottom = Math.max(bottom, yPoints[i]);
		}
		// only the scanlines that the clip lets through
		top = Math.max(top, g.getClipY());
		bottom = Math.min(bottom, g.getClipY() + g.getClipHeight() - 1);
		int[] crossings = new int[n];
		for (int y = top; y <= bottom; y++) {
			int count = 0;
			for (int i = 0, j = n - 1; i < n; j = i++) {
				int y0 = yPoints[j], y1 = yPoints[i];
				// an edge holds its upper end and not its lower one
				if ((y0 <= y && y < y1) || (y1 <= y && y < y0)) {
					int x = xPoints[j] + (int) ((long) (y - y0)
							* (xPoints[i] - xPoints[j]) / (y1 - y0));
					// insertion keeps the crossings sorted from left to right
					int k = count++;
					for (; k > 0 && crossings[k - 1] > x; k--) {
						crossings[k] = crossings[k - 1];
					}
					crossings[k] = x;
				}
			}
			for (int k = 0; k + 1 < count; k += 2) {
				g.drawLine(crossings[k], y, crossings[k + 1], y);
			}
		}
	}
}
