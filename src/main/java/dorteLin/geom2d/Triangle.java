/*
 * A Shape with exactly three vertices: each constructor passes its three points to the main one,
 * which adds copy() of each and calls init with the sort flag. join merges this triangle with
 * another across a shared edge when the union is itself a triangle, and verticesOnLine flags a
 * flat triangle with a cross-product test.
 */
package dorteLin.geom2d;

import java.util.List;

import dorteLin.math.Vec2f;

public class Triangle extends Shape
{

	public Triangle(Vec2f[] vertices) {
		this(vertices[0], vertices[1], vertices[2], true);
	}

	public Triangle(Vec2f[] vertices, boolean sort) {
		this(vertices[0], vertices[1], vertices[2], sort);
	}

	public Triangle(List<Vec2f> vertices) {
		this(vertices.get(0), vertices.get(1), vertices.get(2), true);
	}

	public Triangle(List<Vec2f> vertices, boolean sort) {
		this(vertices.get(0), vertices.get(1), vertices.get(2), sort);
	}

	public Triangle(Vec2f a, Vec2f b, Vec2f c) {
		this(a, b, c, true);
	}

	public Triangle(Vec2f a, Vec2f b, Vec2f c, boolean sort)
	{
		vertices.add(a.copy());
		vertices.add(b.copy());
		vertices.add(c.copy());

		init(sort, true);
	}

	public Triangle join(Triangle other)
	{
		Vec2f[] shared = new Vec2f[2];
		int i = 0;
		Vec2f c0 = null;
		loop: for (int j = 0; j < vertices.size(); j++)
		{
			Vec2f v = vertices.get(j);

			int sharedBefore = i;
			for (Vec2f o : other.vertices)
			{
				// The second test keeps one point of other from filling both shared slots.
				if (v.equals(o) && (shared[0] == null || !shared[0].equals(o)))
				{
					shared[i] = v;
					i++;

					if (i > 1)
					{
						// If vertices 0 and 1 are shared, vertex 2 is never visited, so it becomes
						// c0 here.
						if (j < 2)
						{
							c0 = vertices.get(j + 1);
						}
						break loop;
					}
				}
			}

			if (sharedBefore == i)
			{
				c0 = v;
			}
		}

		if (i < 2) return null;

		Vec2f c1 = null;
		for (Vec2f v : other.vertices)
		{
			if (!v.equals(shared[0]) && !v.equals(shared[1]))
			{
				c1 = v;
			}
		}

		if (c1 == null || c0 == null) return null;

		// Outer triangle
		if (Math.abs((shared[0].x - c0.x) * (c1.y - c0.y) - (shared[0].y - c0.y) * (c1.x - c0.x)) < Line.EPSILON)
		{
			// Example: this (0,0),(1,0),(1,1) and other (1,0),(2,0),(1,1) give shared[0]=(1,0),
			// which lies on the line from c0 (0,0) to c1 (2,0), so the result is
			// (0,0),(2,0),(1,1).
			return new Triangle(c0, c1, shared[1]);
		}

		if (Math.abs((shared[1].x - c0.x) * (c1.y - c0.y) -
			(shared[1].y - c0.y) * (c1.x - c0.x)) < Line.EPSILON)
		{
			return new Triangle(c0, c1, shared[0]);
		}

		return null;
	}

	public boolean verticesOnLine() {
		Vec2f a = vertices.get(0);
		Vec2f b = vertices.get(1);
		Vec2f c = vertices.get(2);

		// Check for vertices on a line
		if (Math.abs((c.x - a.x) * (b.y - a.y) - (c.y - a.y) * (b.x - a.x)) < Line.EPSILON) {
			return true;
		}

		return false;
	}

	@Override
	public Triangle[] getTriangles()
	{
		return new Triangle[] { this };
	}
}
