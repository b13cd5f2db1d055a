package androidx.activity;

import android.content.Context;

public final class f_2 implements a.b_2 {
    public final ComponentActivity a;

    public f_2(androidx.fragment.app.b0_2 componentActivity) {
        this.a = componentActivity;
    }

    @Override
    public final void a(Context context) {
        // The Context argument is ignored. The held activity is always what gets passed on.
        ComponentActivity.b(this.a);
    }

}
