/*
 * Holds only the activity that starts a key renewal, referenced weakly so a finished activity can
 * be collected.
 */
package cl.calbemex.ilcat.android.ilcat_request;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class RenewKeyRequest
{
	private final WeakReference<? extends Activity> activity;
	

	public RenewKeyRequest(Activity activity)
	{
		this.activity = new WeakReference<Activity>(activity);
	}
	
	public final WeakReference<? extends Activity> getActivity()
	{
		return activity;
	}
}
