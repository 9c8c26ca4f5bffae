/*
 * Checks the stepping and easing helpers of RTFuncs: steps held at a limit, a test for whether a
 * step passes a target, and lerps that snap to the end once close.
 */
package dorteLin.realTime;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class RTFuncsTest {

    @Test
    void stepsMoveTowardsTheLimitWithoutPassingIt() {
        assertEquals(1.5f, RTFuncs.addLessLimes(1, -0.5f, 2));
        // Adding 3 to 1 would pass the limit 2, so the result is held at 2.
        assertEquals(2, RTFuncs.addLessLimes(1, 3, 2));
        // A value that is already above the limit comes back unchanged.
        assertEquals(3, RTFuncs.addLessLimes(3, 1, 2));

        assertEquals(4, RTFuncs.subMoreLimes(5, 2, 4));
        assertEquals(3, RTFuncs.subMoreLimes(3, 1, 4));

        assertEquals(2, RTFuncs.steerToLimes(0, 3, 2));
        // Steering works from either side: 5 stepped by -1 gives 4, still above the limit 2.
        assertEquals(4, RTFuncs.steerToLimes(5, -1, 2));
        assertEquals(2, RTFuncs.steerToLimes(2, 1, 2));
    }

    @Test
    void tooFarTellsWhetherAStepPassesTheTarget() {
        assertTrue(RTFuncs.tooFar(0, 5, 4));
        assertFalse(RTFuncs.tooFar(0, 3, 4));
        assertTrue(RTFuncs.tooFar(0, -5, -4));
        assertFalse(RTFuncs.tooFar(0, -3, -4));
    }

    @Test
    void lerpMovesAPartOfTheWayAndSnapsWhenClose() {
        assertEquals(5, RTFuncs.lerp(0, 10, 0.5f));
        // A fraction of 2 still stops at the end, 10, rather than reaching 20.
        assertEquals(10, RTFuncs.lerp(0, 10, 2));
        assertEquals(10, RTFuncs.lerp(9.995f, 10, 0.3f));
        // A gap of 0.5 snaps straight to 10, while the gap of 1 below moves only 0.05 of the way.
        assertEquals(10, RTFuncs.camLerp(9.5f, 10, 0.1f));
        assertEquals(9.05f, RTFuncs.camLerp(9, 10, 0.05f), 1e-5f);
    }
}
