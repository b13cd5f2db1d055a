/*
 * Immutable set of inputs for authorising a transaction: the starting activity held weakly, an ott
 * number, optional user data and two flags.
 */
package cl.calbemex.ilcat.android.ilcat_request;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class AuthorizeTransactionRequest
{
	private final WeakReference<? extends Activity> activity;
	
	/**
	 * Boxed, so it may be null, and unboxing it without a check would throw.
	 */
	private final Integer ott;
	
	private final HashMap<String, Object> userData;

	private final boolean showOttData;
	private final boolean cancelOttUser;

	/**
	 * Leaves userData null, so getUserData returns null for requests built with this constructor.
	 */
	public AuthorizeTransactionRequest(Activity activity, Integer ott, boolean showOttData, boolean cancelOttUser)
	{
		this.activity = new WeakReference<Activity>(activity);
		this.ott = ott;
		this.userData = null;
		this.showOttData = showOttData;
		this.cancelOttUser = cancelOttUser;
	}
	
	public AuthorizeTransactionRequest(Activity activity, Integer ott, HashMap<String, Object> userData, boolean showOttData, boolean cancelOttUser)
	{
		this.activity = new WeakReference<Activity>(activity);
		this.ott = ott;
		// The map is stored by reference, so later changes the caller makes to it show through
		// getUserData.
		this.userData = userData;
		this.showOttData = showOttData;
		this.cancelOttUser = cancelOttUser;
	}
	
	public final WeakReference<? extends Activity> getActivity()
	{
		return activity;
	}
	
	public final Integer getOtt()
	{
		return ott;
	}
	
	public final HashMap<String, Object> getUserData()
	{
		return userData;
	}

	public final boolean isCancelOttUser() {
		return cancelOttUser;
	}

	public final boolean isShowOttData() {
		return showOttData;
	}
}
