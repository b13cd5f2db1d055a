/*
 * Carries only the calling activity through a weak reference; the class stores no user id of its
 * own.
 */
package cl.calbemex.ilcat.android.ilcat_request;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class FindIlcatIdByUserIdRequest {
	private final WeakReference<? extends Activity> activity;
	
	public FindIlcatIdByUserIdRequest(Activity activity) {
		this.activity = new WeakReference<Activity>(activity);
	}

	public WeakReference<? extends Activity> getActivity() {
		return activity;
	}
}
