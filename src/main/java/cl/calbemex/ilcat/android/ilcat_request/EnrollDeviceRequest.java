/*
 * Immutable inputs for enrolling a device: the starting activity held weakly, plus a user id and a
 * registration code. Both strings are stored without checks, so either may be null.
 */
package cl.calbemex.ilcat.android.ilcat_request;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class EnrollDeviceRequest
{
	private final WeakReference<? extends Activity> activity;
	
	private final String userId;
	
	private final String registrationCode;
	
	public EnrollDeviceRequest(Activity activity, String userId, String registrationCode)
	{
		this.activity = new WeakReference<Activity>(activity);
		this.userId = userId;
		this.registrationCode = registrationCode;
	}
	
	/**
	 * get() on this reference returns null once the activity has been collected.
	 */
	public final WeakReference<? extends Activity> getActivity()
	{
		return activity;
	}
	
	public final String getRegistrationCode()
	{
		return registrationCode;
	}
	
	public final String getUserId()
	{
		return userId;
	}
}
