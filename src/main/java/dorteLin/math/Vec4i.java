package dorteLin.math;

/**
 * 4D integer vector.
 */
public class Vec4i
{
	/**
	 * No constructor is declared, so every field starts at zero.
	 */
	public int x, y, z, w;

}
