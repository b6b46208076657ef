package org.eclipse.persistence.internal.libraries.asm;

/**
 * Limits the number of allocations and operations.
 */
final class ComputeLimits {

    /**
     * The overhead per array, in bytes.
     */
    private static final int ARRAY_HEADER_BYTES = 16;

    /**
     * The number of bytes remaining until allocation limits are reached.
     */
    private int remainingBytes;

    /**
     * The number of operations remaining until the limit is reached.
     */
    private long remainingOperations;

    /**
     * Creates a new instance.
     *
     * @param maxBytes the maximum number of bytes that can be allocated
     * @param maxOperations the maximum number of operations allowed to be executed
     */
    ComputeLimits(int maxBytes, long maxOperations) {
        remainingBytes = maxBytes;
        remainingOperations = maxOperations;
    }

    /**
     * Copy constructor.
     *
     * @param limits to copy from.
     */
    ComputeLimits(ComputeLimits limits) {
        // The copy starts from the source's remaining budget, not its original maximum, and later
        // charges to either object do not affect the other.
        this(limits.remainingBytes, limits.remainingOperations);
    }

    /**
     * Checks that allocating an array of the given size won't exceed the remaining number of bytes that can be
     * allocated. It also accounts for the memory usage by decrementing the number of remaining bytes.
     *
     * @param length the size of the array to allocate
     * @return the allocated array
     */
    int[] checkNewIntArray(int length) {
        // Example: length 10 costs 16 + 40 = 56 bytes.
        long numBytes = ARRAY_HEADER_BYTES + (length * 4L);
        // The budget is charged before the array is created, so a rejected request leaves
        // remainingBytes unchanged.
        if (numBytes < 0 || numBytes > remainingBytes) {
            throw new LimitExceededException("Too many allocated bytes");
        }
        remainingBytes -= numBytes;
        return new int[length];
    }

    /**
     * Checks that the given number of operations does not exceed the remaining number of operations. It also accounts
     * for the operations executed, by decrementing the number of remaining operations by the given amount.
     *
     * @param numOperations the number of operations about to be executed.
     */
    void checkNewOperations(int numOperations) {
        // A negative numOperations passes this check and increases the remaining budget.
        if (numOperations > remainingOperations) {
            throw new LimitExceededException("Too many operations");
        }
        remainingOperations -= numOperations;
    }

}
