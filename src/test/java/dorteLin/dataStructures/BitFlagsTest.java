/*
 * Checks that ByteBool and IntBool keep each flag as one bit of their data field, index 0 as the
 * lowest, that the sign bit works like any other, and that indices out of range neither set nor
 * read a flag.
 */
package dorteLin.dataStructures;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class BitFlagsTest {

    @Test
    void byteBoolKeepsEightFlagsIncludingTheHighestBit() {
        // Nine values but eight bits: only bits 0, 2 and 7 are expected set, and the ninth is
        // dropped.
        ByteBool flags = new ByteBool(true, false, true, false, false, false, false, true, true);
        assertEquals((byte) 0b10000101, flags.data);
        assertTrue(flags.get(7));
        assertFalse(flags.get(1));

        flags.set(7, false);
        flags.set(1, true);
        assertEquals((byte) 0b00000111, flags.data);

        flags.set(8, true);
        flags.set(-1, true);
        assertEquals((byte) 0b00000111, flags.data);
        assertFalse(flags.get(8));
    }

    @Test
    void intBoolKeepsThirtyTwoFlagsIncludingTheSignBit() {
        IntBool flags = new IntBool();
        flags.set(31, true);
        flags.set(3, true);
        assertEquals(Integer.MIN_VALUE | 8, flags.data);
        assertTrue(flags.get(31));
        assertFalse(flags.get(30));

        flags.setVals(new boolean[] { false, true });
        assertEquals(2, flags.data);
        flags.set(32, true);
        assertEquals(2, flags.data);
        assertFalse(flags.get(-1));
    }
}
