/*
 * Holds a mutable four-component double vector with dot product, arithmetic, swizzles, a text form
 * and equality across vector types. The add, sub, scale, divide and set overloads all reduce to
 * their four-double form, which writes into this object and returns it. dot, getLength and the
 * swizzles leave it unchanged and return new values. Vec4i and Vec4f operands widen to double
 * exactly, so mixing types loses nothing. toString writes the form that parse reads back.
 */
package dorteLin.math;

import java.io.Serializable;
import java.util.Arrays;

public class Vec4d implements Serializable
{
	/**
	 * Serialization checks this value on read; changing it stops older Vec4d data from loading.
	 */
	private static final long serialVersionUID = 234288616458120430L;
	public double x, y, z, w;



	// constructors --------------------------------------------------------------------------------

	public Vec4d()
	{
		this(0.0, 0.0, 0.0, 0.0);
	}

	public Vec4d(Vec4i vec)
	{
		this(vec.x, vec.y, vec.z, vec.w);
	}

	public Vec4d(Vec4f vec)
	{
		this(vec.x, vec.y, vec.z, vec.w);
	}

	public Vec4d(Vec4d vec)
	{
		this(vec.x, vec.y, vec.z, vec.w);
	}

	public Vec4d(double x, double y, double z, double w)
	{
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}



	// dot product ---------------------------------------------------------------------------------

	public double	dot		(Vec4i vec)						{return dot		(vec.x, vec.y, vec.z, vec.w);}
	public double	dot		(Vec4f vec)						{return dot		(vec.x, vec.y, vec.z, vec.w);}
	public double	dot		(Vec4d vec)						{return dot		(vec.x, vec.y, vec.z, vec.w);}

	/**
	 * All four products are summed in double: (1,2,3,4) dot (1,1,1,1) gives 10.
	 */
	public double	dot		(double x, double y,
							 double z, double w)			{return this.x*x + this.y*y + this.z*z + this.w*w;}



	// applying operations -------------------------------------------------------------------------

	public Vec4d	add		(Vec4i vec)						{return add		(vec.x, vec.y, vec.z, vec.w);}
	public Vec4d	add		(Vec4f vec)						{return add		(vec.x, vec.y, vec.z, vec.w);}
	public Vec4d	add		(Vec4d vec)						{return add		(vec.x, vec.y, vec.z, vec.w);}
	/**
	 * The same value goes to every component: (1,2,3,4).add(0.5) gives (1.5, 2.5, 3.5, 4.5).
	 */
	public Vec4d	add		(double val)					{return add		(val, val, val, val);}
	public Vec4d	add		(double x, double y,
							 double z, double w)
	{
		this.x += x;
		this.y += y;
		this.z += z;
		this.w += w;
		return this;
	}

	public Vec4d	sub		(Vec4i vec)						{return sub		(vec.x, vec.y, vec.z, vec.w);}
	public Vec4d	sub		(Vec4f vec)						{return sub		(vec.x, vec.y, vec.z, vec.w);}
	public Vec4d	sub		(Vec4d vec)						{return sub		(vec.x, vec.y, vec.z, vec.w);}
	public Vec4d	sub		(double val)					{return sub		(val, val, val, val);}
	public Vec4d	sub		(double x, double y,
							 double z, double w)
	{
		this.x -= x;
		this.y -= y;
		this.z -= z;
		this.w -= w;
		return this;
	}

	public Vec4d	scale	(Vec4i vec)						{return scale	(vec.x, vec.y, vec.z, vec.w);}
	public Vec4d	scale	(Vec4f vec)						{return scale	(vec.x, vec.y, vec.z, vec.w);}
	public Vec4d	scale	(Vec4d vec)						{return scale	(vec.x, vec.y, vec.z, vec.w);}
	public Vec4d	scale	(double val)					{return scale	(val, val, val, val);}
	public Vec4d	scale	(double x, double y,
							 double z, double w)
	{
		this.x *= x;
		this.y *= y;
		this.z *= z;
		this.w *= w;
		return this;
	}

	public Vec4d	divide	(Vec4i vec)						{return divide	(vec.x, vec.y, vec.z, vec.w);}
	public Vec4d	divide	(Vec4f vec)						{return divide	(vec.x, vec.y, vec.z, vec.w);}
	public Vec4d	divide	(Vec4d vec)						{return divide	(vec.x, vec.y, vec.z, vec.w);}
	public Vec4d	divide	(double val)					{return divide	(val, val, val, val);}
	/**
	 * Double division never throws: (1,0,0,0).divide(0) yields (Infinity, NaN, NaN, NaN).
	 */
	public Vec4d	divide	(double x, double y,
							 double z, double w)
	{
		this.x /= x;
		this.y /= y;
		this.z /= z;
		this.w /= w;
		return this;
	}

	public Vec4d	set		(Vec4i vec)						{return set		(vec.x, vec.y, vec.z, vec.w);}
	public Vec4d	set		(Vec4f vec)						{return set		(vec.x, vec.y, vec.z, vec.w);}
	public Vec4d	set		(Vec4d vec)						{return set		(vec.x, vec.y, vec.z, vec.w);}
	public Vec4d	set		(double val)					{return set		(val, val, val, val);}
	public Vec4d	set		(double x, double y,
							 double z, double w)
	{
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
		return this;
	}



	// other utility functions ---------------------------------------------------------------------

	public Vec4d copy()
	{
		return new Vec4d(x, y, z, w);
	}

	public double getLength()
	{
		// w counts toward the length, so (1,1,1,1) has length 2.
		return Math.sqrt(x*x + y*y + z*z + w*w);
	}

	/**
	 * Swizzles copy the chosen components into new vectors, so changing a result leaves this
	 * vector as it was.
	 */
	public Vec2d xy()					{return new Vec2d(x, y);}
	public Vec2d yz()					{return new Vec2d(y, z);}
	public Vec2d zw()					{return new Vec2d(z, w);}
	public Vec3d xyz()					{return new Vec3d(x, y, z);}
	public Vec3d yzw()					{return new Vec3d(y, z, w);}
	public Vec4d xyzw()					{return new Vec4d(x, y, z, w);}



	// toString and parsing ------------------------------------------------------------------------

	public String toString()
	{
		return "Vec4d["+ x +", "+ y +", "+ z +", "+ w +"]";
	}

	public static Vec4d parse(String s)
	{
		// Lower-casing lets "VEC4D[" parse too, but turns "Infinity" and "NaN" into words that
		// Double.parseDouble rejects, so such values come back as null.
		s = s.trim().toLowerCase();
		if(s.startsWith("vec4d[") && s.contains("]"))
		{
			try
			{
				// Each component is cut at the next comma and the rest is kept, so "vec4d[1, 2.5,
				// -3, 4]" gives x from "1", then y from " 2.5", then z from " -3".
				int ind = s.indexOf(',');
				double	x = Double.parseDouble(s.substring(s.indexOf('[')+1, ind).trim());
						s = s.substring(ind+1);
					ind = s.indexOf(',');

				double	y = Double.parseDouble(s.substring(0, ind).trim());
						s = s.substring(ind+1);
					ind = s.indexOf(',');

				double	z = Double.parseDouble(s.substring(0, ind).trim());
				// w spans from the third comma to the first ']', so "vec4d[1,2,3,4,5]" leaves
				// "4,5" and yields null; with fewer than three commas an index of -1 reaches
				// substring and also ends in null.
				double	w = Double.parseDouble(s.substring(ind+1, s.indexOf(']')).trim());
				return new Vec4d(x, y, z, w);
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
	 * The other vector's ints or floats widen to double before ==, so Vec4d(1,2,3,4) equals
	 * Vec4i(1,2,3,4), and 0.0 equals -0.0.
	 */
	public boolean equals(Object obj)
	{
		if(obj instanceof Vec4i)
		{
			Vec4i vec = (Vec4i)obj;
			if(x == vec.x && y == vec.y && z == vec.z && w == vec.w)
				return true;
			else return false;
		}
		else if(obj instanceof Vec4f)
		{
			Vec4f vec = (Vec4f)obj;
			if(x == vec.x && y == vec.y && z == vec.z && w == vec.w)
				return true;
			else return false;
		}
		else if(obj instanceof Vec4d)
		{
			Vec4d vec = (Vec4d)obj;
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
