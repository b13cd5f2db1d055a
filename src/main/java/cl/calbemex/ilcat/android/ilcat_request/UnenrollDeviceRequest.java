/*
 * Immutable inputs for unenrolling a device: the calling activity held weakly, and a user id
 * stored without checks.
 */
package cl.calbemex.ilcat.android.ilcat_request;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class UnenrollDeviceRequest {
	private final WeakReference<? extends Activity> activity;

	private final String userId;

	public UnenrollDeviceRequest(Activity activity, String userId) {
		this.activity = new WeakReference<Activity>(activity);
		this.userId = userId;
	}

	public WeakReference<? extends Activity> getActivity() {
		return activity;
	}

	public String getUserId() {
		return userId;
	}
}
