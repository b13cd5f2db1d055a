/*
 * Provides one shared instance, built when the class loads, that wraps a TaskDispatcher. The
 * static block reads a dispatcher and a looper from an l3_2 object and substitutes a
 * TaskDispatcher created with 20, or the main looper, for whichever is null.
 */
package app.auth;

import android.os.Looper;

import com.google.android.gms.internal.measurement.l3_2;
import dispatch.TaskDispatcher;

public final class DefaultDispatcher {

    public static final DefaultDispatcher defaultInstance;
    public final TaskDispatcher dispatcher;

    public DefaultDispatcher(TaskDispatcher taskDispatcher, Looper looper) {
        this.dispatcher = taskDispatcher;
    }

    static {
        l3_2 builder = new l3_2(19, null);
        // Each slot is checked before the constructor call, so neither argument passed to it is
        // null.
        if (((TaskDispatcher) builder.b) == null) {
            builder.b = new TaskDispatcher(20);
        }
        if (((Looper) builder.c_3) == null) {
            builder.c_3 = Looper.getMainLooper();
        }
        defaultInstance = new DefaultDispatcher((TaskDispatcher) builder.b, (Looper) builder.c_3);
    }
}
