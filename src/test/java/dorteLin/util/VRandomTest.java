/*
 * Checks that VRandom seeded from equal strings gives equal sequences, that its bounded and
 * Gaussian draws stay in range, and that the dirty Gaussian mode gives varying values.
 */
package dorteLin.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class VRandomTest {

    @Test
    void theSameStringSeedGivesTheSameNumbers() {
        VRandom a = new VRandom("seed"), b = new VRandom("seed");
        for (int i = 0; i < 20; i++) {
            assertEquals(a.nextInt(1000), b.nextInt(1000));
            assertEquals(a.nextFastGaussian(), b.nextFastGaussian());
        }
        assertNotEquals(new VRandom("seed").nextLong(), new VRandom("other seed").nextLong());

        VRandom dirty = new VRandom(1); // its first step draw would be 0
        dirty.setDirtyGaussian(true);
        // Two draws in a row must differ.
        assertNotEquals(dirty.nextFastGaussian(), dirty.nextFastGaussian());
    }

    @Test
    void numbersStayWithinTheirBounds() {
        VRandom random = new VRandom(42);
        // A bound of 0 gives 0.
        assertEquals(0, random.nextInt(0));
        for (int i = 0; i < 500; i++) {
            // A negative bound gives results in (bound, 0]; for -10 that is -9 to 0.
            int n = random.nextInt(-10);
            assertTrue(n > -10 && n <= 0);
            float f = random.nextFloat(2f);
            assertTrue(f >= 0 && f < 2);

            float g = random.nextGaussian(0, 1, -0.5f, 0.5f);
            assertTrue(g >= -0.5f && g <= 0.5f);
            // Held within [-2, 2] while kept out of (-0.5, 0.5).
            float banded = random.nextGaussian(0, 1, -2, 2, -0.5f, 0.5f);
            assertTrue(banded >= -2 && banded <= 2 && Math.abs(banded) >= 0.5f);
            float auto = random.nextGaussianAutoBounds(10, 1);
            // Expected within 8 to 12, two deviations either side of the mean 10.
            assertTrue(auto >= 8 && auto <= 12);
        }
    }
}
