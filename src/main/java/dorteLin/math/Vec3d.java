/*
 * Three public double components, all set by the one constructor.
 */
package dorteLin.math;

/**
 * 3D double vector.
 */
public class Vec3d
{
	public double x, y, z;

	public Vec3d(double x, double y, double z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

}
