package dorteLin.math;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Mutable 2D float vector. Every operation except copy and the cross product changes this
 * instance and returns it, so calls can be chained; call copy() first to keep the original.
 */
public class Vec2f implements Serializable
{
	/**
	 * Fixed, so instances serialized earlier still read back while the fields stay compatible.
	 */
	private static final long serialVersionUID = 7312945513287470251L;
	public float x, y;



	// constructors --------------------------------------------------------------------------------

	public Vec2f()
	{
		// Starts at the origin (0, 0).
		this(0f, 0f);
	}

	public Vec2f(Vec2f vec)
	{
		this(vec.x, vec.y);
	}

	public Vec2f(float x, float y)
	{
		this.x = x;
		this.y = y;
	}



	// cross product -------------------------------------------------------------------------------

	public float	cross	(Vec2f vec)						{return cross	(vec.x, vec.y);}
	/**
	 * Z component of the 3D cross product, positive when vec lies counter-clockwise from this.
	 */
	public float	cross	(float x, float y)				{return this.x*y - this.y*x;}



	// applying operations -------------------------------------------------------------------------

	public Vec2f	add		(Vec2f vec)						{return add		(vec.x, vec.y);}
	public Vec2f	add		(float x, float y)
	{
		this.x += x;
		this.y += y;
		return this;
	}

	public Vec2f	sub		(Vec2f vec)						{return sub		(vec.x, vec.y);}
	public Vec2f	sub		(float x, float y)
	{
		this.x -= x;
		this.y -= y;
		return this;
	}

	/**
	 * Double components are narrowed to float.
	 */
	public Vec2f	set		(Vec2d vec)						{return set		((float)vec.x, (float)vec.y);}
	/**
	 * Returns this for chaining, like the arithmetic methods.
	 */
	public Vec2f	set		(float x, float y)
	{
		this.x = x;
		this.y = y;
		return this;
	}



	// other utility functions ---------------------------------------------------------------------

	public Vec2f copy()
	{
		return new Vec2f(x, y);
	}



	// toString and parsing ------------------------------------------------------------------------

	public String toString()
	{
		// The form parse reads back, e.g. "Vec2f[1.0, 2.0]".
		return "Vec2f["+ x +", "+ y +"]";
	}

	public static Vec2f parse(String s)
	{
		// Lower-casing makes the prefix check case-insensitive, so "VEC2F[1, 2]" parses too.
		s = s.trim().toLowerCase();
		if(s.startsWith("vec2f[") && s.contains("]"))
		{
			try
			{
				// Without a comma ind is -1, substring throws, and the catch below turns that into
				// null.
				int ind = s.indexOf(',');
				float	x = Float.parseFloat(s.substring(s.indexOf('[')+1, ind).trim());
				float	y = Float.parseFloat(s.substring(ind+1, s.indexOf(']')).trim());
				return new Vec2f(x, y);
			}
			catch(Exception | Error e)
			{
				// Errors as well as exceptions end here; each is printed and becomes null instead
				// of reaching the caller.
				e.printStackTrace();
				return null;
			}
		}
		else return null;
	}

	public boolean equals(Object obj)
	{
		if(obj instanceof Vec2f)
		{
			Vec2f vec = (Vec2f)obj;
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
