/*
 * Context-available listener that ignores the context it receives and instead passes its stored
 * activity to the static ComponentActivity.b.
 */
package androidx.activity;

import android.content.Context;

public final class f_2 implements androidx.activity.contextaware.OnContextAvailableListener {
    public final ComponentActivity a;

    public f_2(androidx.fragment.app.FragmentActivity componentActivity) {
        this.a = componentActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        ComponentActivity.b(this.a);
    }

}
