package dorteLin.math;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 4D float vector, also used for bounds as (minX, minY, maxX, maxY) or (x, y, width, height).
 */
public class Vec4f implements Serializable
{
	/**
	 * Fixed, so serialized instances read back while the fields stay compatible.
	 */
	private static final long serialVersionUID = -6040712838165297384L;
	public float x, y, z, w;

	public Vec4f(float x, float y, float z, float w)
	{
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}

	public boolean equals(Object obj)
	{
		if(obj instanceof Vec4f)
		{
			Vec4f vec = (Vec4f)obj;
			// Compared with ==: NaN never matches, and 0 matches -0, which hashCode folds
			// together.
			if(x == vec.x && y == vec.y && z == vec.z && w == vec.w)
				return true;
			else return false;
		}
		else return false;
	}

	public int hashCode()
	{
		// Hashed as doubles, with -0 folded into 0, so vectors that equals matches hash alike.
		return Arrays.hashCode(new double[]{x + 0.0, y + 0.0, z + 0.0, w + 0.0});
	}

}
