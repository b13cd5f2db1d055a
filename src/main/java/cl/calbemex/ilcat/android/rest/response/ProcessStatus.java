package cl.calbemex.ilcat.android.rest.response;

/**
 * Lists five process states, NEW through EXPIRED, in the order they are declared.
 */
public enum ProcessStatus {
    NEW,
    PROCESSING,
    SUCCESSFULL,
    FAILED,
    EXPIRED
}
