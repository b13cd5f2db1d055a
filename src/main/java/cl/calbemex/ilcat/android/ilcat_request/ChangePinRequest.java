/*
 * Holds only the activity that starts a PIN change, referenced weakly so the activity can still be
 * collected.
 */
package cl.calbemex.ilcat.android.ilcat_request;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class ChangePinRequest
{
	private final WeakReference<? extends Activity> activity;
	

	public ChangePinRequest(Activity activity)
	{
		this.activity = new WeakReference<Activity>(activity);
	}
	
	public final WeakReference<? extends Activity> getActivity()
	{
		return activity;
	}
}
