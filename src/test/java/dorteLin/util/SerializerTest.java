/*
 * Checks that Serializer saves a Polygon to a file, plain or bzip2-compressed, and loads an equal
 * shape back. Loading a missing or wrongly formatted file gives null, and saving onto a folder
 * throws IOException.
 */
package dorteLin.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dorteLin.geom2d.Polygon;
import dorteLin.math.Vec2f;

class SerializerTest {

    @Test
    void savedAndZippedShapesLoadBack(@TempDir Path dir) throws Exception {
        Polygon shape = new Polygon(new Vec2f(0, 0), new Vec2f(4, 0), new Vec2f(2, 3));
        String plain = dir.resolve("shape.ser").toString();
        Serializer.save(shape, plain);
        // Only the vertex lists are compared.
        assertEquals(shape.vertices, ((Polygon) Serializer.load(plain)).vertices);

        String zipped = dir.resolve("shape.bz2").toString();
        Serializer.saveZipped(shape, zipped, "shape");
        // A bzip2 stream starts with "BZh", so the zipped file really is bzip2.
        assertEquals("BZh", new String(Files.readAllBytes(Path.of(zipped)), 0, 3, "US-ASCII"));
        Polygon back = (Polygon) Serializer.loadZipped(zipped);
        assertEquals(shape.vertices, back.vertices);
        // (2, 1) lies inside the triangle (0,0), (4,0), (2,3), so the loaded shape answers
        // containment, not just holds its vertices.
        assertTrue(back.contains(2, 1));

        assertNull(Serializer.load(dir.resolve("missing.ser").toString()));
        // A plain file loaded as zipped gives null rather than an exception.
        assertNull(Serializer.loadZipped(plain));

        // a folder can't be written as a file
        assertThrows(IOException.class, () -> Serializer.save(shape, dir.toString()));
        assertThrows(IOException.class, () -> Serializer.saveZipped(shape, dir.toString(), "shape"));
    }
}
