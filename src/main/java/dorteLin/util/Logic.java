/*
 * Exclusive-or helpers for two values and for an array.
 */
package dorteLin.util;

public class Logic
{
	public Logic()
	{

	}

	public static boolean exclusiveOr(boolean first, boolean second)
	{
		if (first && !second || !first && second)
		{
			return true;
		}
		return false;
	}

	/**
	 * True only when exactly one entry is true, as in {false, true, false}; a single entry returns
	 * itself, and an empty array returns false.
	 */
	public static boolean exclusiveOr(boolean[] bools)
	{
		if (bools.length > 1)
			for (int i = 0; i < bools.length; i++)
			{
				boolean bool = false;
				if (bools[i])
					bool = true;
				for (int j = 0; j < bools.length; j++)
					if (j != i)
						if (bools[j])
						{
							bool = false;
							break;
						}
				if (bool)
					return bool;
			}
		else if (bools.length == 1)
			return bools[0];
		return false;
	}
}
