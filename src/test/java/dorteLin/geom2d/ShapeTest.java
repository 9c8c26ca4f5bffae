/*
 * Tests Shape operations across Rectangle, Circle, Triangle, Line and Polygon: containment of
 * points and shapes, intersections, edge crossings, subtraction, triangulation and building shapes
 * from an AWT Area. Subtraction and triangulation are judged by area through Areas, so pieces must
 * cover the right region without overlapping.
 */
package dorteLin.geom2d;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.util.List;

import org.junit.jupiter.api.Test;

import dorteLin.math.Vec2f;

class ShapeTest {

    private static Polygon square(float x, float y, float size) {
        return new Polygon(new Vec2f(x, y), new Vec2f(x + size, y), new Vec2f(x + size, y + size), new Vec2f(x, y + size));
    }

    /** Sorted around its bounding box's center, the notch reaches up from the bottom edge to (5, 3). */
    private static Polygon notched() {
        return new Polygon(new Vec2f(0, 0), new Vec2f(10, 0), new Vec2f(10, 10), new Vec2f(5, 3), new Vec2f(0, 10));
    }

    @Test
    void shapesContainPointsAndOtherShapes() {
        Rectangle rect = new Rectangle(0, 0, 10, 10);
        // The border counts as inside, so the far corner (10, 10) is contained.
        assertTrue(rect.contains(10, 10));
        assertFalse(rect.contains(10.5f, 5));
        assertTrue(rect.contains(new Circle(5, 5, 5)));
        assertFalse(rect.contains(new Circle(5, 5, 6)));

        Circle circle = new Circle(0, 0, 5);
        assertTrue(circle.contains(3, 4));
        // (4, 4) lies about 5.66 from the center, past radius 5.
        assertFalse(circle.contains(4, 4));
        assertTrue(circle.contains(new Circle(1, 0, 3)));
        assertFalse(circle.contains(new Circle(3, 0, 3)));

        Triangle tri = new Triangle(new Vec2f(0, 0), new Vec2f(4, 0), new Vec2f(0, 4));
        assertTrue(tri.contains(new Vec2f(1, 1)));
        assertFalse(tri.contains(3, 3));
        assertTrue(tri.contains(new Line(1, 1, 2, 1)));
        // (3, 3) lies outside, as x + y = 6 exceeds the hypotenuse's 4.
        assertFalse(tri.contains(new Line(1, 1, 3, 3)));

        Line line = new Line(0, 0, 4, 4);
        assertTrue(line.contains(2, 2));
        // (5, 5) lies on the line's extension past its end, and (2, 3) lies beside it.
        assertFalse(line.contains(5, 5));
        assertFalse(line.contains(2, 3));
        assertTrue(line.contains(new Line(1, 1, 3, 3)));
        assertTrue(rect.contains(line));
    }

    @Test
    void aConcavePolygonLeavesItsNotchOut() {
        Polygon polygon = notched();
        assertFalse(polygon.convex);
        assertTrue(polygon.contains(5, 5));
        // (5, 2) lies under the notch tip (5, 3), so it is outside.
        assertFalse(polygon.contains(5, 2));
        // Spanning y 4..9, this rectangle stays above the tip.
        assertTrue(polygon.contains(new Rectangle(1, 4, 8, 5)));
        // every corner lies inside, but the notch's tip cuts into the rectangle
        assertTrue(polygon.containsAllVertices(new Rectangle(1, 1, 8, 5)));
        assertFalse(polygon.contains(new Rectangle(1, 1, 8, 5)));
    }

    @Test
    void shapesOfDifferentKindsIntersect() {
        Rectangle rect = new Rectangle(0, 0, 4, 4);
        // The circle at x 6 reaches left to 3.5, inside the square; at x 8 it stops at 5.5.
        assertTrue(rect.intersects(new Circle(6, 2, 2.5f)));
        assertFalse(rect.intersects(new Circle(8, 2, 2.5f)));
        assertTrue(rect.intersects(new Rectangle(4, 4, 1, 1)));
        assertFalse(rect.intersects(new Rectangle(5, 0, 1, 1)));

        Triangle tri = new Triangle(new Vec2f(0, 0), new Vec2f(4, 0), new Vec2f(0, 4));
        assertTrue(tri.intersects(new Line(-1, 2, 5, 2)));
        assertFalse(tri.intersects(new Line(-1, 5, 5, 5)));

        // a cross: neither holds a vertex of the other, only the edges meet
        Polygon wide = new Polygon(new Vec2f(-5, -1), new Vec2f(5, -1), new Vec2f(5, 1), new Vec2f(-5, 1));
        Polygon tall = new Polygon(new Vec2f(-1, -5), new Vec2f(1, -5), new Vec2f(1, 5), new Vec2f(-1, 5));
        assertTrue(wide.intersects(tall));
        assertFalse(wide.intersects(square(6, 6, 1)));
    }

    @Test
    void linesMeetInOnePointUnlessParallel() {
        assertEquals(new Vec2f(2, 2), new Line(0, 0, 4, 4).intersection(new Line(0, 4, 4, 0)));
        // The short segment ends at (1, 1) before the crossing at (2, 2); with the flag false the
        // test expects them to meet there anyway.
        assertFalse(new Line(0, 0, 1, 1).intersects(new Line(0, 4, 4, 0)));
        assertTrue(new Line(0, 0, 1, 1).intersects(new Line(0, 4, 4, 0), false));
        assertTrue(new Line(0, 0, 10, 0).intersects(new Line(5, 0, 20, 0)));

        // Only distinct lines count as parallel: segments on one common line, whether horizontal,
        // vertical or diagonal, do not.
        assertTrue(new Line(0, 0, 10, 0).parallel(new Line(0, 1, 10, 1)));
        assertFalse(new Line(0, 0, 10, 0).parallel(new Line(2, 0, 12, 0)));
        assertFalse(new Line(0, 0, 10, 0).intersects(new Line(0, 1, 10, 1), false));
        assertTrue(new Line(0, 0, 0, 10).parallel(new Line(1, 0, 1, 10)));
        assertFalse(new Line(0, 0, 0, 10).parallel(new Line(0, 5, 0, 20)));
        assertTrue(new Line(0, 0, 10, 10).parallel(new Line(0, 1, 10, 11)));
        assertFalse(new Line(0, 0, 10, 10).parallel(new Line(2, 2, 12, 12)));
    }

    @Test
    void edgeIntersectionsOfOverlappingRectangles() {
        Rectangle a = new Rectangle(0, 0, 4, 4);
        // The edges cross at (4, 2) and (2, 4), expected in that order; a rectangle lying inside
        // the other's edges gives none.
        assertArrayEquals(new Vec2f[] { new Vec2f(4, 2), new Vec2f(2, 4) }, a.edgeIntersections(new Rectangle(2, 2, 4, 4)));
        assertEquals(0, a.edgeIntersections(new Rectangle(1, 1, 1, 1)).length);
    }

    @Test
    void rectangleMinusRectangleCarvesTheRest() {
        Rectangle board = new Rectangle(0, 0, 10, 10);
        // Expected pieces: the full-width band below the hole, the parts left and right of it,
        // then the band above.
        Rectangle[] expected = { new Rectangle(0, 0, 10, 2), new Rectangle(0, 2, 2, 4), new Rectangle(6, 2, 4, 4),
                new Rectangle(0, 6, 10, 4) };
        assertArrayEquals(expected, board.subtract(new Rectangle(2, 2, 4, 4)));
        assertArrayEquals(expected, ((Shape) board).subtract((Shape) new Rectangle(2, 2, 4, 4)));
        assertArrayEquals(new Rectangle[] { new Rectangle(0, 0, 10, 5) }, board.subtract(new Rectangle(-1, 5, 12, 6)));
        // With no overlap the board itself is returned, not a copy.
        assertSame(board, board.subtract(new Rectangle(20, 20, 1, 1))[0]);
    }

    @Test
    void polygonMinusPolygonLeavesTheDifference() {
        Polygon board = square(0, 0, 10);
        // The cutter covers x 5 and beyond, so half the area, 50, remains, all at x 5 or less.
        Shape[] half = board.subtract(new Polygon(new Vec2f(5, -2), new Vec2f(15, -2), new Vec2f(15, 12), new Vec2f(5, 12)));
        assertEquals(50, Areas.sum(half), 1e-3);
        for (Shape s : half)
            assertTrue(s.maxX <= 5);

        Shape[] ring = board.subtract(square(3, 3, 3));
        // A 3 by 3 hole leaves 100 - 9 = 91, and no piece may cover the hole's center.
        assertEquals(91, Areas.sum(ring), 1e-3);
        for (Shape s : ring)
            assertFalse(s.contains(4.5f, 4.5f));

        assertEquals(0, square(3, 3, 3).subtract(board).length);

        // holes near the far borders of a large board: the two halves must not overlap
        Polygon large = square(0, 0, 1000);
        // 1000 squared less the 20 by 20 hole, within 1; the second hole sits near the far y
        // border instead of the far x border.
        assertEquals(1000 * 1000 - 400, Areas.sum(large.subtract(square(940, 490, 20))), 1);
        assertEquals(1000 * 1000 - 400, Areas.sum(large.subtract(square(490, 940, 20))), 1);
    }

    @Test
    void triangleAreasAddUpToTheShape() {
        Circle circle = new Circle(0, 0, 5);
        assertEquals(Areas.of(circle), Areas.sum(circle.getTriangles()), 1e-3);
        Polygon polygon = notched();
        // Sorted, the notch triangle (0, 0), (5, 3), (10, 0) cuts 15 from the 100 square.
        assertEquals(85, Areas.of(polygon), 1e-3);
        assertEquals(85, Areas.sum(polygon.getTriangles()), 1e-3);

        // ShapeGraph keeps the listed order, so the tip (5, 3) hangs from the top edge and cuts
        // 35, leaving 65 in three triangles.
        ShapeGraph graph = new ShapeGraph(List.of(new Vec2f(0, 0), new Vec2f(10, 0), new Vec2f(10, 10), new Vec2f(5, 3), new Vec2f(0, 10)));
        Triangle[] triangles = graph.getTriangles();
        assertEquals(3, triangles.length);
        assertEquals(65, Areas.sum(triangles), 1e-3);
    }

    @Test
    void shapesBuiltFromAnAreaCoverIt() {
        Area u = new Area(new Rectangle2D.Float(0, 0, 10, 10));
        u.subtract(new Area(new Rectangle2D.Float(3, -1, 4, 8)));
        // The cutter removes x 3..7 for y 0..7 of the square, 4 by 7 = 28, leaving 72 for each of
        // the four routes.
        assertEquals(72, Areas.sum(ShapeBuilder.getShapes(u)), 1e-3);
        assertEquals(72, Areas.sum(ShapeBuilder.getShapesSlow(new ShapeGraph(u))), 1e-3);
        assertEquals(72, Areas.sum(new ShapeGraph(u).getShapes()), 1e-3);
        assertEquals(72, Areas.sum(new ShapeGraph(u).getShapesSlow()), 1e-3);

        // two diamonds beside the bars put four extra nodes on the row at y = 10
        Area bars = new Area(new Rectangle2D.Float(10, 0, 10, 20));
        bars.add(new Area(new Rectangle2D.Float(30, 0, 10, 20)));
        bars.add(new Polygon(new Vec2f(0, 10), new Vec2f(2, 12), new Vec2f(0, 14), new Vec2f(-2, 12)).getArea());
        bars.add(new Polygon(new Vec2f(6, 10), new Vec2f(8, 12), new Vec2f(6, 14), new Vec2f(4, 12)).getArea());
        // Two bars of 200 each and two diamonds with diagonals of 4, of 8 each, make 416.
        assertEquals(416, Areas.sum(ShapeBuilder.getShapesSlow(new ShapeGraph(bars))), 1e-3);
    }
}
