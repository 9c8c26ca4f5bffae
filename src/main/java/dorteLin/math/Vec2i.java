/*
 * Holds a mutable pair of int coordinates with arithmetic against ints, floats, doubles and Vec2f
 * or Vec2d vectors. Every add, sub, scale, divide and set overload reduces to its (int, int) form.
 * That form truncates non-int operands toward zero first, writes into this object and returns it
 * for chaining. dot and cross leave the vector alone and return a number in the widest operand
 * type. toString writes the text that parse reads back.
 */
package dorteLin.math;

import java.io.Serializable;
import java.util.Arrays;

public class Vec2i implements Serializable
{
	/**
	 * Java serialization checks this value on read, so changing it stops earlier serialized Vec2i
	 * data from loading.
	 */
	private static final long serialVersionUID = 146648474912159860L;
	public int x, y;



	// constructors --------------------------------------------------------------------------------

	public Vec2i()
	{
		this(0, 0);
	}

	public Vec2i(Vec2i vec)
	{
		this(vec.x, vec.y);
	}

	public Vec2i(Vec2f vec)
	{
		// Narrowing truncates toward zero, so Vec2f(1.9, -1.9) becomes (1, -1); NaN becomes 0 and
		// out-of-range values clamp to the int limits.
		this((int)vec.x, (int)vec.y);
	}

	public Vec2i(Vec2d vec)
	{
		this((int)vec.x, (int)vec.y);
	}

	public Vec2i(int x, int y)
	{
		this.x = x;
		this.y = y;
	}



	// dot and cross product -----------------------------------------------------------------------

	public int		dot		(Vec2i vec)						{return dot(vec.x, vec.y);}
	/**
	 * The int components widen to float, so fractions survive: (2, 3) dot (0.5, 0.5) gives 2.5.
	 */
	public float	dot		(Vec2f vec)						{return dot(vec.x, vec.y);}
	public double	dot		(Vec2d vec)						{return dot(vec.x, vec.y);}
	/**
	 * Int arithmetic, so products past the int range wrap silently instead of throwing.
	 */
	public int		dot		(int x, int y)					{return this.x*x + this.y*y;}
	public float	dot		(float x, float y)				{return this.x*x + this.y*y;}
	public double	dot		(double x, double y)			{return this.x*x + this.y*y;}

	public int		cross	(Vec2i vec)						{return cross(vec.x, vec.y);}
	public float	cross	(Vec2f vec)						{return cross(vec.x, vec.y);}
	public double	cross	(Vec2d vec)						{return cross(vec.x, vec.y);}
	/**
	 * The z part of the 3D cross product, x1*y2 - y1*x2: (1,0) cross (0,1) is 1 and the reverse
	 * order gives -1.
	 */
	public int		cross	(int x, int y)					{return this.x*y - this.y*x;}
	public float	cross	(float x, float y)				{return this.x*y - this.y*x;}
	public double	cross	(double x, double y)			{return this.x*y - this.y*x;}



	// applying operations -------------------------------------------------------------------------

	public Vec2i	add		(Vec2i vec)						{return add		(vec.x, vec.y);}
	public Vec2i	add		(Vec2f vec)						{return add		(vec.x, vec.y);}
	public Vec2i	add		(Vec2d vec)						{return add		(vec.x, vec.y);}
	public Vec2i	add		(int val)						{return add		(val, val);}
	/**
	 * The float is truncated before adding, so add(1.9f) adds 1 to each component and add(0.5f)
	 * changes nothing.
	 */
	public Vec2i	add		(float val)						{return add		(val, val);}
	public Vec2i	add		(double val)					{return add		(val, val);}
	public Vec2i	add		(float x, float y)				{return add		((int)x, (int)y);}
	public Vec2i	add		(double x, double y)			{return add		((int)x, (int)y);}
	/**
	 * All add overloads end here; on (0, 0), add(1, 2).scale(3) leaves (3, 6).
	 */
	public Vec2i	add		(int x, int y)
	{
		this.x += x;
		this.y += y;
		return this;
	}

	public Vec2i	sub		(Vec2i vec)						{return sub		(vec.x, vec.y);}
	public Vec2i	sub		(Vec2f vec)						{return sub		(vec.x, vec.y);}
	public Vec2i	sub		(Vec2d vec)						{return sub		(vec.x, vec.y);}
	public Vec2i	sub		(int val)						{return sub		(val, val);}
	public Vec2i	sub		(float val)						{return sub		(val, val);}
	public Vec2i	sub		(double val)					{return sub		(val, val);}
	public Vec2i	sub		(float x, float y)				{return sub		((int)x, (int)y);}
	public Vec2i	sub		(double x, double y)			{return sub		((int)x, (int)y);}
	public Vec2i	sub		(int x, int y)
	{
		this.x -= x;
		this.y -= y;
		return this;
	}

	public Vec2i	scale	(Vec2i vec)						{return scale	(vec.x, vec.y);}
	public Vec2i	scale	(Vec2f vec)						{return scale	(vec.x, vec.y);}
	public Vec2i	scale	(Vec2d vec)						{return scale	(vec.x, vec.y);}
	public Vec2i	scale	(int val)						{return scale	(val, val);}
	public Vec2i	scale	(float val)						{return scale	(val, val);}
	/**
	 * Truncating the factor first makes scale(0.5) zero the vector and scale(2.9) merely double
	 * it.
	 */
	public Vec2i	scale	(double val)					{return scale	(val, val);}
	public Vec2i	scale	(float x, float y)				{return scale	((int)x, (int)y);}
	public Vec2i	scale	(double x, double y)			{return scale	((int)x, (int)y);}
	public Vec2i	scale	(int x, int y)
	{
		this.x *= x;
		this.y *= y;
		return this;
	}

	public Vec2i	divide	(Vec2i vec)						{return divide	(vec.x, vec.y);}
	public Vec2i	divide	(Vec2f vec)						{return divide	(vec.x, vec.y);}
	public Vec2i	divide	(Vec2d vec)						{return divide	(vec.x, vec.y);}
	public Vec2i	divide	(int val)						{return divide	(val, val);}
	public Vec2i	divide	(float val)						{return divide	(val, val);}
	public Vec2i	divide	(double val)					{return divide	(val, val);}
	public Vec2i	divide	(float x, float y)				{return divide	((int)x, (int)y);}
	public Vec2i	divide	(double x, double y)			{return divide	((int)x, (int)y);}
	/**
	 * Integer division truncates toward zero, so (7, -7) divided by 2 gives (3, -3); a divisor
	 * that is or truncates to 0, such as 0.5, throws ArithmeticException.
	 */
	public Vec2i	divide	(int x, int y)
	{
		this.x /= x;
		this.y /= y;
		return this;
	}

	public Vec2i	set		(Vec2i vec)						{return set		(vec.x, vec.y);}
	public Vec2i	set		(Vec2f vec)						{return set		(vec.x, vec.y);}
	public Vec2i	set		(Vec2d vec)						{return set		(vec.x, vec.y);}
	public Vec2i	set		(int val)						{return set		(val, val);}
	public Vec2i	set		(float val)						{return set		(val, val);}
	public Vec2i	set		(double val)					{return set		(val, val);}
	public Vec2i	set		(float x, float y)				{return set		((int)x, (int)y);}
	public Vec2i	set		(double x, double y)			{return set		((int)x, (int)y);}
	public Vec2i	set		(int x, int y)
	{
		this.x = x;
		this.y = y;
		return this;
	}



	// other utility functions ---------------------------------------------------------------------

	public Vec2i copy()
	{
		return new Vec2i(x, y);
	}

	public int getLength()
	{
		// The squares are summed in int and the root is truncated: (3, 4) gives 5, (1, 1) gives 1.
		return (int)Math.sqrt(x*x + y*y);
	}

	public Vec2i xy() {return new Vec2i(x, y);}



	// toString and parsing ------------------------------------------------------------------------

	public String toString()
	{
		return "Vec2i["+ x +", "+ y +"]";
	}

	public static Vec2i parse(String s)
	{
		// Accepts input like " VEC2I[1, 2] "; a null string throws NullPointerException here,
		// before the try.
		s = s.trim().toLowerCase();
		if(s.startsWith("vec2i[") && s.contains("]"))
		{
			try
			{
				int ind = s.indexOf(',');
				// Parsed as double then truncated, so "vec2i[1.9, -2.9]" yields (1, -2).
				int	x = (int)Double.parseDouble(s.substring(s.indexOf('[')+1, ind).trim());
				// y spans from the first comma to the first ']', so "vec2i[1,2,3]" leaves "2,3"
				// here, parsing fails and null is returned.
				int	y = (int)Double.parseDouble(s.substring(ind+1, s.indexOf(']')).trim());
				return new Vec2i(x, y);
			}
			catch(Exception | Error e)
			{
				e.printStackTrace();
				return null;
			}
		}
		else return null;
	}

	/**
	 * Components are compared numerically across all three vector types, so Vec2i(1,2) equals
	 * Vec2d(1.0, 2.0) but not Vec2d(1.5, 2.0).
	 */
	public boolean equals(Object obj)
	{
		if(obj instanceof Vec2i)
		{
			Vec2i vec = (Vec2i)obj;
			if(x == vec.x && y == vec.y)
				return true;
			else return false;
		}
		else if(obj instanceof Vec2f)
		{
			Vec2f vec = (Vec2f)obj;
			// The int is widened for comparison, so Vec2i(1,2) equals Vec2f(1,2), but the reverse
			// depends on Vec2f.equals.
			if(x == vec.x && y == vec.y)
				return true;
			else return false;
		}
		else if(obj instanceof Vec2d)
		{
			Vec2d vec = (Vec2d)obj;
			if(x == vec.x && y == vec.y)
				return true;
			else return false;
		}
		else return false;
	}

	public int hashCode()
	{
		// Hashed as doubles so vectors that equals matches hash alike.
		return Arrays.hashCode(new double[]{x, y});
	}

}
