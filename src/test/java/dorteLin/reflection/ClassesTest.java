/*
 * Checks that Classes scans the sample package for classes filtered by supertype, by annotation or
 * by both. Also checks that getFieldIgnoreCase matches a public field name whatever its case and
 * surrounding spaces.
 */
package dorteLin.reflection;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import dorteLin.reflection.sample.Animal;
import dorteLin.reflection.sample.Marked;

class ClassesTest {

    private static final String PACKAGE = "dorteLin.reflection.sample";

    /**
     * Compares simple names in a set, so the order in which the scan returns classes does not
     * matter.
     */
    private static Set<String> names(Iterable<Class> classes) {
        Set<String> names = new HashSet<>();
        classes.forEach(c -> names.add(c.getSimpleName()));
        return names;
    }

    @Test
    void findsClassesOfAPackageByTypeAnnotationOrBoth() {
        // Animal itself is left out; only its subclasses count.
        assertEquals(Set.of("Dog", "Cat"), names(Classes.getClassList(PACKAGE, Animal.class, null)));
        assertEquals(Set.of("Dog", "Stone"), names(Classes.getClassList(PACKAGE, null, Marked.class)));
        assertEquals(Set.of("Dog"), names(Classes.getClassList(PACKAGE, Animal.class, Marked.class)));
        // With no filter every sample class is found, Animal included; containsAll allows for
        // more.
        assertTrue(names(Classes.getClassList(PACKAGE, null, null)).containsAll(Set.of("Animal", "Dog", "Cat", "Stone")));

        // The map is keyed by simple class name.
        assertEquals(Set.of("Dog", "Stone"), Classes.getClassMap(PACKAGE, null, Marked.class).keySet());
        assertEquals(Set.of("Dog"), Classes.getClassMap(PACKAGE, Animal.class, Marked.class).keySet());
        assertEquals(2, Classes.getClassSet(PACKAGE, Animal.class, null).size());
    }

    public static class Named {
        public String fullName;
    }

    @Test
    void getFieldIgnoreCaseFindsPublicFields() {
        assertEquals("fullName", Classes.getFieldIgnoreCase(Named.class, " FULLNAME ").getName());
        // A partial match, "name" inside "fullName", gives null.
        assertNull(Classes.getFieldIgnoreCase(Named.class, "name"));
    }
}
