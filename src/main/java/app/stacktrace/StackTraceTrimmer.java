/*
 * Contract for shortening a stack trace array before further use.
 */
package app.stacktrace;

public interface StackTraceTrimmer {

    public abstract StackTraceElement[] trimStackTrace(StackTraceElement stackTrace[]);
}
