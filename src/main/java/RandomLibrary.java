/*
 * Scales Random.nextInt, which spans the whole int range, down by a step sized to half the
 * interval. For 0..10, halfInterval is -5, the quotient lies in -5..5, and the shift yields 0..10.
 */
import java.util.Random;

public class RandomLibrary {

	// Returns a random integer spread over intervalMin..intervalMax
	public static int Intervall(Random r, int intervalMin, int intervalMax) {
		intervalMax += 1;

		int halfInterval = (intervalMin - intervalMax) / 2;
		if (halfInterval == 0)
			return intervalMin;

		int integerDisc = Integer.MAX_VALUE / halfInterval;

		int randomNumber = r.nextInt();

		randomNumber = randomNumber / integerDisc;

		randomNumber += halfInterval;

		return intervalMin - randomNumber;
	}

}
