/*
 * Checks that Vec2i and Vec4d operations change the vector in place and chain, that copy leaves
 * the original alone, and that toString output parses back while malformed text gives null.
 */
package dorteLin.math;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

class VectorTest {

    @Test
    void vec2iChainsTruncateAndParseBack() {
        // -7 / 2 gives -3, so the chain runs (3, -3), (4, -2), (8, -6), whose length is 10.
        Vec2i v = new Vec2i(7, -7).divide(2).add(1, 1).scale(new Vec2i(2, 3));
        assertEquals(new Vec2i(8, -6), v);
        assertEquals(new Vec2i(10, -4), v.copy().add(new Vec2f(2.9f, 2.9f)));
        assertEquals(new Vec2i(8, -6), v);
        assertEquals(8 * 1 + -6 * 2, v.dot(new Vec2i(1, 2)));
        assertEquals(8 * 2 - -6 * 1, v.cross(new Vec2i(1, 2)));
        assertEquals(10, v.getLength());

        assertEquals(v, Vec2i.parse(v.toString()));
        assertNull(Vec2i.parse("Vec2i[1; 2]"));
        assertNull(Vec2i.parse("(1, 2)"));
    }

    @Test
    void vec4dChainsAndParsesBack() {
        // The chain runs (2, 3, 4, 5), (4, 6, 8, 10), (3, 5, 7, 9), then 9 over 0.5 gives 18.
        Vec4d v = new Vec4d(1, 2, 3, 4).add(new Vec4f(1, 1, 1, 1)).scale(2).sub(1).divide(new Vec4d(1, 1, 1, 0.5));
        assertEquals(new Vec4d(3, 5, 7, 18), v);
        assertEquals(3 + 10 + 21 + 72, v.dot(new Vec4d(1, 2, 3, 4)));
        assertEquals(new Vec2d(5, 7), v.yz());
        assertEquals(2, new Vec4d(1, 1, 1, 1).getLength());

        assertEquals(v, Vec4d.parse(v.toString()));
        assertTrue(new HashSet<>(List.of(new Vec4d(3, 5, 7, 18))).contains(v));
        assertNull(Vec4d.parse("Vec4d[1, 2, 3]"));
        assertNull(Vec4d.parse("Vec2d[1, 2]"));
    }
}
