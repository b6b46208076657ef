package org.eclipse.persistence.internal.libraries.asm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

/**
 * Tests for {@link ComputeLimits}.
 */
class ComputeLimitsTest {

    /**
     * An allocation within the budget succeeds; one past it throws and charges nothing.
     */
    @Test
    void boundsAllocations() {
        ComputeLimits limits = new ComputeLimits(100, 10);
        // The charge is 16 bytes plus 4 per element: 16 + 4 * 10 = 56.
        assertEquals(10, limits.checkNewIntArray(10).length); // 56 bytes, 44 remain
        // Eight elements need 16 + 32 = 48 bytes, which is four more than the 44 that remain.
        LimitExceededException e = assertThrows(LimitExceededException.class, () -> limits.checkNewIntArray(8));
        assertEquals("Too many allocated bytes", e.getMessage());
        assertEquals(7, limits.checkNewIntArray(7).length); // exactly the 44 that remain
    }

    /**
     * A length whose byte count passes the int range is still refused, not wrapped to a small charge.
     */
    @Test
    void refusesHugeArray() {
        ComputeLimits limits = new ComputeLimits(100, 10);
        // The charge 16 + 4 * 1073741828 is 2^32 + 32, which int arithmetic would wrap to 32.
        LimitExceededException e = assertThrows(LimitExceededException.class, () -> limits.checkNewIntArray(1073741828));
        assertEquals("Too many allocated bytes", e.getMessage());
        assertEquals(21, limits.checkNewIntArray(21).length); // exactly 100 bytes
    }

    /**
     * Operations within the budget pass; one past what remains throws.
     */
    @Test
    void boundsOperations() {
        ComputeLimits limits = new ComputeLimits(100, 10);
        limits.checkNewOperations(4);
        limits.checkNewOperations(6);
        // The two calls, 4 + 6, use the whole budget of 10, so even one more is refused.
        LimitExceededException e = assertThrows(LimitExceededException.class, () -> limits.checkNewOperations(1));
        assertEquals("Too many operations", e.getMessage());
    }

    /**
     * A copy goes on from the source's remaining budget, and the two are apart afterwards.
     */
    @Test
    void copiesRemainingBudget() {
        ComputeLimits source = new ComputeLimits(100, 10);
        source.checkNewIntArray(1); // 20 bytes, 80 remain
        source.checkNewOperations(4);
        ComputeLimits copy = new ComputeLimits(source);
        // Charges alternate so that one reaching the other would exhaust it early.
        copy.checkNewIntArray(6); // 40 bytes
        copy.checkNewOperations(3);
        source.checkNewIntArray(16); // 80 bytes, the source's all
        source.checkNewOperations(6);
        copy.checkNewIntArray(6);
        copy.checkNewOperations(3);
        // The copy started from what remained, 80 bytes and 6 operations, not from the maximum.
        assertThrows(LimitExceededException.class, () -> copy.checkNewIntArray(0));
        assertThrows(LimitExceededException.class, () -> copy.checkNewOperations(1));
    }
}
