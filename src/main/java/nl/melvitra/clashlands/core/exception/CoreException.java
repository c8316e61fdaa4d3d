package nl.melvitra.clashlands.core.exception;

/**
 * Most basic form of exception.
 *
 */
public class CoreException extends RuntimeException {

    /**
     * Unchecked, so callers of WorldHelper lookups need no throws clause.
     */
    public CoreException(final String detailMessage) {
        super(detailMessage);
    }
}
