/*
 * Carries the activity that starts an authentication request, held through a weak reference so the
 * request does not keep the activity alive.
 */
package cl.calbemex.ilcat.android.ilcat_request;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class AuthenticateRequest {
	private final WeakReference<? extends Activity> activity;
	
	public AuthenticateRequest(Activity activity) {
		this.activity = new WeakReference<Activity>(activity);
	}

	/**
	 * The activity may already have been collected, so callers must check get() for null.
	 */
	public WeakReference<? extends Activity> getActivity() {
		return activity;
	}
}
