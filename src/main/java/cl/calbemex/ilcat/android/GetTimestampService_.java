/*
 * Supplies GetTimestampService's RestClient from the given context. getInstance_ returns a new
 * instance on each call, and rebind replaces both context references and the client.
 */
package cl.calbemex.ilcat.android;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class GetTimestampService_
  extends GetTimestampService
{

  private Context context;
  private Object extra;

  private GetTimestampService_(Context context) {
    super(context);
    this.context = context;
    initFields();
  }

  private GetTimestampService_(Context context, Object extra) {
    super(context);
    this.context = context;
    this.extra = extra;
    initFields();
  }

  public static GetTimestampService_ getInstance_(Context context) {
    return new GetTimestampService_(context);
  }

  public static GetTimestampService_ getInstance_(Context context, Object extra) {
    return new GetTimestampService_(context, extra);
  }

  /**
   * Only restClient is rebuilt; the superclass weak context takes the new context too.
   */
  public void rebind(Context context) {
    contextRef = new WeakReference<>(context);
    this.context = context;
    initFields();
  }

  private void initFields() {
    // The client is created during construction, so getTimestamp can be called right after
    // getInstance_.
    restClient = new RestClient_(this.context);
  }

}
