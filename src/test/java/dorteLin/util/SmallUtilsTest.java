/*
 * Checks four small helpers: Chars.ascii mapping numbers to code page 437 characters, Hasher
 * digests in three forms, Logic.exclusiveOr for two values and for arrays, and Profile timing
 * runnables.
 */
package dorteLin.util;

import static org.junit.jupiter.api.Assertions.*;

import java.security.NoSuchAlgorithmException;

import org.junit.jupiter.api.Test;

class SmallUtilsTest {

    @Test
    void asciiDecodesCodePage437AndWrapsTheNumber() {
        assertEquals('A', Chars.ascii(65));
        // Numbers above 127 follow code page 437, not Latin-1.
        assertEquals('Ç', Chars.ascii(128));
        assertEquals('█', Chars.ascii(219));
        // The range wraps at 255, not 256: 255 + 65 = 320 gives 'A' again. A negative number gives
        // the character of its positive value.
        assertEquals('A', Chars.ascii(255 + 65));
        assertEquals('A', Chars.ascii(-65));
    }

    @Test
    void hasherGivesTheDigestAsTextLongAndBytes() throws Exception {
        Hasher.HashCode md5 = Hasher.md5().hashString("abc");
        // The MD5 digest of "abc" is a standard test value.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", md5.asString());
        assertEquals(16, md5.asBytes().length);
        // asLong is the first 8 digest bytes read big-endian: 90 01 50 98 3c d2 4f b0.
        assertEquals(0x900150983cd24fb0L, md5.asLong());
        // A second call gives the same value.
        assertEquals(0x900150983cd24fb0L, md5.asLong());
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
                Hasher.getInstance("SHA-256").hashString("abc").asString());
        assertThrows(NoSuchAlgorithmException.class, () -> Hasher.getInstance("NO-SUCH-HASH"));
    }

    @Test
    void exclusiveOrIsTrueForExactlyOneTrueValue() {
        assertTrue(Logic.exclusiveOr(true, false));
        assertFalse(Logic.exclusiveOr(true, true));
        // For arrays the result is true only when exactly one element is true; two trues, none, or
        // an empty array give false.
        assertTrue(Logic.exclusiveOr(new boolean[] { false, true, false }));
        assertFalse(Logic.exclusiveOr(new boolean[] { true, false, true }));
        assertFalse(Logic.exclusiveOr(new boolean[] { false, false }));
        assertTrue(Logic.exclusiveOr(new boolean[] { true }));
        assertFalse(Logic.exclusiveOr(new boolean[0]));
    }

    @Test
    void profileTimesEachRunnableOverAllItsCalls() {
        int[] calls = new int[2];
        // Each runnable runs 5 times and gets its own total. The sleeping one, 5 × 2 ms, must
        // total at least 10,000,000 ns.
        long[] nanos = Profile.profile(5, Profile.MODE_NANOS, () -> calls[0]++, () -> {
            calls[1]++;
            sleep(2);
        });
        assertArrayEquals(new int[] { 5, 5 }, calls);
        assertTrue(nanos[1] >= 10_000_000L);
        assertTrue(nanos[0] < nanos[1]);

        // One result per runnable; a 2 ms sleep must average at least 2000 microseconds.
        double[] micros = Profile.profileMean(3, Profile.MODE_MICROS, () -> sleep(2));
        assertEquals(1, micros.length);
        assertTrue(micros[0] >= 2000);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag, which is cleared when InterruptedException is thrown.
            Thread.currentThread().interrupt();
        }
    }
}
