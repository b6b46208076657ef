package org.eclipse.persistence.internal.libraries.asm;

/**
 * Example: allocates int arrays of the given lengths within a budget of bytes and operations.
 */
class ComputeLimitsExample {

    /**
     * Runs the example.
     *
     * @param args maxBytes, maxOperations, then the array lengths to allocate
     */
    public static void main(String[] args) {
        // Arguments are maxBytes, maxOperations, then the array lengths to allocate.
        ComputeLimits limits = new ComputeLimits(Integer.parseInt(args[0]), Long.parseLong(args[1]));
        for (int i = 2; i < args.length; i++) {
            try {
                // Each allocation counts as one operation, so both budgets are in play.
                limits.checkNewOperations(1);
                // The operation is already charged here, even if this allocation is then refused.
                System.out.println(limits.checkNewIntArray(Integer.parseInt(args[i])).length);
            } catch (LimitExceededException e) {
                System.out.println(e.getMessage());
                // Stop at the first refusal, so later lengths are never tried.
                return;
            }
        }
    }
}
