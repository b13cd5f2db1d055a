/*
 * Single callback that receives an enrollment status as a plain int code.
 */
package cl.calbemex.mobile.checkout.interfaces.connector;

public interface IsEnrolledDeviceNotifiable {

    void onResult(int enrolledStatus);
}
