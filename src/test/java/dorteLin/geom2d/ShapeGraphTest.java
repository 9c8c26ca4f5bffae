/*
 * Tests ShapeGraph built from a Rectangle or an Area, checking moves, scaling, rotation, cycle
 * splitting and subtraction through the bounds that getExtremes reports as minX, minY, maxX, maxY.
 */
package dorteLin.geom2d;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;

import org.junit.jupiter.api.Test;

import dorteLin.math.Vec2f;
import dorteLin.math.Vec4f;

class ShapeGraphTest {

    private static void assertExtremes(float minX, float minY, float maxX, float maxY, ShapeGraph graph) {
        Vec4f e = graph.getExtremes();
        assertArrayEquals(new float[] { minX, minY, maxX, maxY }, new float[] { e.x, e.y, e.z, e.w }, 1e-4f);
    }

    @Test
    void moveScaleAndRotateTransformEveryNode() {
        ShapeGraph graph = new ShapeGraph(new Rectangle(0, 0, 4, 2));
        graph.move(new Vec2f(1, 1));
        assertExtremes(1, 1, 5, 3, graph);
        assertEquals(new Vec2f(3, 2), graph.getCenter());

        // Scaling about the center (3, 2) doubles the half sizes: x 1..5 becomes -1..7, and y 1..3
        // becomes 0..4.
        graph.scale(2);
        assertExtremes(-1, 0, 7, 4, graph);

        // A quarter turn about (3, 2) swaps the half sizes 4 and 2, giving x 1..5 and y -2..6.
        graph.rotate(Math.PI / 2);
        assertExtremes(1, -2, 5, 6, graph);
        assertEquals(4, graph.nodes.size());
    }

    @Test
    void aGraphOfTwoRingsSplitsIntoItsCycles() {
        Area two = new Area(new Rectangle2D.Float(0, 0, 2, 2));
        two.add(new Area(new Rectangle2D.Float(5, 0, 3, 3)));
        ShapeGraph graph = new ShapeGraph(two);
        assertFalse(graph.isSingular());
        assertEquals(2, graph.getCycles().size());

        ShapeGraph[] parts = graph.getSubGraphs();
        assertEquals(2, parts.length);
        assertTrue(parts[0].isSingular());
        assertExtremes(0, 0, 2, 2, parts[0]);
        assertExtremes(5, 0, 8, 3, parts[1]);
    }

    @Test
    void subtractLeavesTheCyclesOfWhatIsLeft() {
        ShapeGraph graph = new ShapeGraph(new Rectangle(0, 0, 10, 10));
        // The cutter covers x 5 and beyond, leaving one cycle.
        graph.subtract(new ShapeGraph(new Rectangle(5, -1, 10, 20)));
        assertTrue(graph.isSingular());
        assertExtremes(0, 0, 5, 10, graph);

        // A hole inside adds an inner cycle; the first subgraph has the hole's bounds.
        graph.subtract(new ShapeGraph(new Rectangle(1, 1, 2, 2)));
        assertEquals(2, graph.getCycles().size());
        assertExtremes(1, 1, 3, 3, graph.getSubGraphs()[0]);
    }
}
