/*
 * Callback contract that receives the exception from a failed operation.
 */
package app.events;

public interface FailureListener {
    void onFailure(Exception exception);
}
