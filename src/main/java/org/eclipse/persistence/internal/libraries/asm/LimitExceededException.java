package org.eclipse.persistence.internal.libraries.asm;

/**
 * Exception thrown when a predetermined limit has been exceeded resulting in a halt of the operation currently being
 * performed.
 *
 */
final public class LimitExceededException extends RuntimeException {

    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = -1007650817078992929L;

    /**
     * Constructs a new exception for the specified message detail text string.
     *
     * @param message the detail text providing information about what limit was exceeded
     */
    public LimitExceededException(String message) {
        // Unchecked, so the limit checks can throw it from any call depth without declarations,
        // ending the whole computation.
        super(message);
    }
}
