package dorteLin.math;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Mutable 2D double vector. Arithmetic methods modify this instance and return it for chaining;
 * copy() returns a new object.
 */
public class Vec2d implements Serializable
{
	/**
	 * Fixed, so instances serialized earlier still read back while the fields stay compatible.
	 */
	private static final long serialVersionUID = -2265802349611863378L;
	public double x, y;



	// constructors --------------------------------------------------------------------------------

	/**
	 * Float components widen to double without loss.
	 */
	public Vec2d(Vec2f vec)
	{
		this(vec.x, vec.y);
	}

	public Vec2d(Vec2d vec)
	{
		this(vec.x, vec.y);
	}

	public Vec2d(double x, double y)
	{
		this.x = x;
		this.y = y;
	}



	// cross product -------------------------------------------------------------------------------

	public double	cross	(Vec2d vec)						{return cross	(vec.x, vec.y);}
	/**
	 * Z of the 3D cross product, e.g. (1, 0) cross (0, 1) = 1; zero for parallel vectors.
	 */
	public double	cross	(double x, double y)			{return this.x*y - this.y*x;}



	// applying operations -------------------------------------------------------------------------

	public Vec2d	add		(double x, double y)
	{
		this.x += x;
		this.y += y;
		return this;
	}

	public Vec2d	sub		(Vec2d vec)						{return sub		(vec.x, vec.y);}
	public Vec2d	sub		(double x, double y)
	{
		this.x -= x;
		this.y -= y;
		return this;
	}



	// other utility functions ---------------------------------------------------------------------

	public Vec2d copy()
	{
		// A new object, so later changes to either leave the other as it is.
		return new Vec2d(x, y);
	}

	public boolean equals(Object obj)
	{
		if(obj instanceof Vec2d)
		{
			Vec2d vec = (Vec2d)obj;
			// Compared with ==, so a NaN component never matches and 0 matches -0.
			if(x == vec.x && y == vec.y)
				return true;
			else return false;
		}
		else return false;
	}

	public int hashCode()
	{
		// Hashed as doubles, with -0 folded into 0, so vectors that equals matches hash alike.
		return Arrays.hashCode(new double[]{x + 0.0, y + 0.0});
	}

}
