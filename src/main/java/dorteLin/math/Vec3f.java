/*
 * Three public float components, all set by the one constructor.
 */
package dorteLin.math;

/**
 * 3D float vector.
 */
public class Vec3f
{
	public float x, y, z;

	public Vec3f(float x, float y, float z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

}
