package dorteLin.math;

/**
 * Small math helpers on floats and ints, so callers avoid casting the double results of Math.
 */
public class FastMath
{

	public static float min(float a, float b)
	{
		return a < b ? a : b;
	}

	public static float max(float a, float b)
	{
		return a > b ? a : b;
	}

	/**
	 * Expects min <= max; otherwise a value below min gives min and any other value gives max.
	 */
	public static float clampToRange(float value, float min, float max)
	{
		return value < min ? min : (value > max ? max : value);
	}

	public static int clampToRange(int value, int min, int max)
	{
		return value < min ? min : (value > max ? max : value);
	}

	public static float atan2(float y, float x)
	{
		return (float)Math.atan2(y, x);
	}

	/**
	 * Wraps value into [min, max), e.g. 7 in [0, 2pi) gives 7 - 2pi.
	 */
	public static double normalizeCircular(double value, double min, double max)
	{
		double range = max - min;
		// e.g. -1 in [0, 10): floor(-0.1) = -1, so -1 + 10 = 9; max itself wraps to min, and a
		// zero range gives NaN.
		return value - Math.floor((value - min) / range) * range;
	}

}
