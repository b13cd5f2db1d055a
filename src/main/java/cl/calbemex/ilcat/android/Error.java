package cl.calbemex.ilcat.android;

/**
 * Outcome of a module operation: a code, the domain that raised it and a message for the user.
 * NotAnError marks success (see Stat.withError).
 */
public class Error {

    /**
     * Reasons a module operation ends. Only NotAnError is not a failure.
     */
    public enum Code {
        NotAnError,
        Error,
        InvalidPassword,
        SamePassword,
        InvalidIlcatIdStatus,
        LocketIlcatId,
        ListenInBlackList,
        UnsyncLock,
        InvalidIlcatId,
        LockedPin,
        UseFallbackPin,
        Retry,
        Canceled,
        AuthenticationWithBiometricsFail,
        AuthenticationWithBiometricsRetryFail,
        AuthenticationWithBiometricsLocked
    }

    private final Code code;
    private final String domain;
    private final String message;

    /**
     * All three fields are final, so an Error never changes once built.
     */
    public Error(Code code, String domain, String message) {
        this.code = code;
        this.domain = domain;
        this.message = message;
    }

    public Code getCode() {
        return code;
    }
}
