/*
 * Checks how Constructors picks a constructor from argument types, builds blank instances from
 * per-parameter defaults, and creates objects from argument values. Part has a three-argument
 * constructor and a one-argument one that passes count 1 and a null position.
 */
package dorteLin.reflection;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Constructor;

import org.junit.jupiter.api.Test;

import dorteLin.math.Vec2f;

class ConstructorsTest {

    public static class Part {
        /**
         * The blank-instance test expects the same text, "part", as this constant.
         */
        public static final String DEFAULT_NAME = "part";
        public String name;
        public int count;
        public Vec2f pos;

        public Part(String name, int count, Vec2f pos) {
            this.name = name;
            this.count = count;
            this.pos = pos;
        }

        public Part(String name) {
            this(name, 1, null);
        }
    }

    @Test
    void getConstructorMatchesBoxedAndUnknownArgumentTypes() throws Exception {
        Constructor full = Part.class.getConstructor(String.class, int.class, Vec2f.class);
        // A boxed Integer is accepted for the primitive int parameter.
        assertEquals(full, Constructors.getConstructor(Part.class, new Class[] { String.class, Integer.class, Vec2f.class }));
        // In this call null entries are accepted at any position, so the int alone picks the
        // three-argument constructor.
        assertEquals(full, Constructors.getConstructor(Part.class, new Class[] { null, int.class, null }, true));
        assertEquals(Part.class.getConstructor(String.class), Constructors.getConstructor(Part.class, new Class[] { null }, true));
        // Double fits no parameter of either constructor, so the result is null.
        assertNull(Constructors.getConstructor(Part.class, new Class[] { Double.class }, false, true));
    }

    @Test
    void blankInstancesTakeDefaultsForEachArgument() {
        assertFalse(Constructors.hasParameterless(Part.class));
        assertTrue(Constructors.hasParameterless(Vec2f.class));

        // Part has no parameterless constructor. count 0 shows that the three-argument one was
        // used, since Part(String) would set 1. Name, position and int each take a default.
        Part blank = (Part) Constructors.getBlankInstance(Part.class);
        assertEquals("part", blank.name);
        assertEquals(0, blank.count);
        assertEquals(new Vec2f(), blank.pos);
        assertEquals(0, Constructors.getBlankInstance(int.class));
    }

    @Test
    void newInstancePicksTheConstructorFromTheArguments() {
        Part part = (Part) Constructors.newInstance(Part.class, new Object[] { "wheel", 4, new Vec2f(1, 2) });
        assertEquals(4, part.count);
        assertEquals(new Vec2f(1, 2), part.pos);
        // A single null can only fit Part(String), which sets count to 1.
        assertEquals(1, ((Part) Constructors.newInstance(Part.class, new Object[] { null })).count);
        // 1.5 fits no constructor, so with this flag the result is null.
        assertNull(Constructors.newInstance(Part.class, new Object[] { 1.5 }, true));
    }
}
