/*
 * Supplies GetPendingOttService's collaborators and moves getPendingOTT onto a background thread.
 * Each getInstance_ call builds a new instance, and its initFields creates a
 * RestServiceConfigHelper, a KeyManager and a RestClient from the given context.
 */
package cl.calbemex.ilcat.android;

import android.content.Context;

import cl.calbemex.ilcat.android.http.RestServiceConfigHelper_;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.androidannotations.api.BackgroundExecutor;

public final class GetPendingOttService_
  extends GetPendingOttService
{

  /**
   * A strong reference kept alongside the superclass's weak one, so the context stays reachable as
   * long as this service is.
   */
  private Context context;
  private Object extra;

  private GetPendingOttService_(Context context) {
    super(context);
    this.context = context;
    initFields();
  }

  private GetPendingOttService_(Context context, Object extra) {
    super(context);
    this.context = context;
    this.extra = extra;
    initFields();
  }

  public static GetPendingOttService_ getInstance_(Context context) {
    return new GetPendingOttService_(context);
  }

  public static GetPendingOttService_ getInstance_(Context context, Object extra) {
    return new GetPendingOttService_(context, extra);
  }

  /**
   * Re-creates all collaborators with the new context, which the superclass weak context
   * reference now holds too.
   */
  public void rebind(Context context) {
    contextRef = new WeakReference<>(context);
    this.context = context;
    initFields();
  }

  private void initFields() {
    restServiceConfigHelper = RestServiceConfigHelper_.getInstance_(this.context);
    keyManager = KeyManager_.getInstance_(this.context);
    restClient = new RestClient_(this.context);
  }

  /**
   * Returns at once; the superclass work, including every ossc callback, runs later on a
   * BackgroundExecutor thread rather than on the caller's thread.
   */
  @Override
  public void getPendingOTT(final Integer actionId, final String enrolToken, final String terminalId, final HashMap<String, Object> fields, final IlcatActivity.OnServiceStatusChange ossc) {
    // Work is queued through BackgroundExecutor so the synchronous superclass call runs in the background.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          GetPendingOttService_ .super.getPendingOTT(actionId, enrolToken, terminalId, fields, ossc);
        } catch (Throwable e) {
          // A Throwable escaping the task goes to the default uncaught-exception handler instead
          // of being lost inside the executor.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

}
