/*
 * Immutable inputs for unenrolling another device: the calling activity held weakly, plus two ids,
 * the one to unenroll and the user's.
 */
package cl.calbemex.ilcat.android.ilcat_request;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class UnenrollOtherDeviceRequest {
	private final WeakReference<? extends Activity> activity;

	private final String ilcatIdToUnenroll;
	private final String userId;

	/**
	 * Both ids are Strings, so passing them in swapped order still compiles but stores each value
	 * in the other's field.
	 */
	public UnenrollOtherDeviceRequest(Activity activity, String ilcatIdToUnenroll, String userId) {
		this.activity = new WeakReference<Activity>(activity);
		this.ilcatIdToUnenroll = ilcatIdToUnenroll;
		this.userId = userId;
	}

	public WeakReference<? extends Activity> getActivity() {
		return activity;
	}

	public String getIlcatIdToUnenroll() {
		return ilcatIdToUnenroll;
	}

	public String getUserId() {
		return userId;
	}
}
