/*
 * Checked exception with an optional message, so callers must catch or declare it.
 */
package nl.melvitra.clashlands.core.exception;

public class NotImplementingInterfaceException extends Exception {

    private static final long serialVersionUID = 1L;

    public NotImplementingInterfaceException() {
        super();
    }

    public NotImplementingInterfaceException(final String message) {
        super(message);
    }
}
