/*
 * Checks that Rectangle edits keep bounds, center and vertices in step, and that toString output
 * parses back to an equal rectangle.
 */
package dorteLin.geom2d;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import dorteLin.math.Vec2f;

class RectangleTest {

    @Test
    void editingMovesBoundsCenterAndVertices() {
        Rectangle r = new Rectangle();
        r.setBounds(1, 2, 4, 6);
        assertEquals(new Rectangle(1, 2, 4, 6), r);
        assertTrue(r.contains(5, 8));
        assertFalse(r.contains(5.5f, 8));

        r.setCenter(new Vec2f(0, 0));
        assertEquals(new Rectangle(-2, -3, 4, 6), r);

        // Width -3 grows left from the old left edge -2, giving x -5 to -2 and center x -3.5.
        r.setWidth(-3);
        assertEquals(new Rectangle(-5, -3, 3, 6), r);
        assertEquals(new Vec2f(-3.5f, 0), r.center);

        // Only x moves, to 7, keeping width 3.
        r.setMaxX(10);
        Rectangle expected = new Rectangle(7, -3, 3, 6);
        assertEquals(expected, r);
        assertEquals(expected.vertices, r.vertices);
        assertEquals(expected.center, r.center);
    }

    @Test
    void toStringParsesBack() {
        Rectangle r = new Rectangle(1.5f, -2, 3, 4.25f);
        assertEquals(r, Rectangle.parse(r.toString()));
        assertNull(Rectangle.parse("Rect x=1"));
    }
}
