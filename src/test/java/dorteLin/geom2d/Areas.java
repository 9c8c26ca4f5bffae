/*
 * Sums the cross products of each vertex with the next, wrapping from the last to the first, and
 * halves the absolute total, so either winding order gives the same positive area.
 */
package dorteLin.geom2d;

import java.util.List;

import dorteLin.math.Vec2f;

/** Shoelace areas of shapes, for checking that pieces add up. */
final class Areas {

    static double of(Shape shape) {
        double sum = 0;
        List<Vec2f> v = shape.vertices;
        for (int i = 0; i < v.size(); i++) {
            Vec2f p = v.get(i), q = v.get((i + 1) % v.size());
            // Multiplied in double.
            sum += (double) p.x * q.y - (double) q.x * p.y;
        }
        return Math.abs(sum) / 2;
    }

    static double sum(Iterable<? extends Shape> shapes) {
        double sum = 0;
        for (Shape s : shapes)
            sum += of(s);
        return sum;
    }

    static double sum(Shape[] shapes) {
        return sum(List.of(shapes));
    }
}
