/*
 * Wraps an activity so that invoking the function calls reportFullyDrawn on that activity; the
 * return value is always null.
 */
package androidx.activity;

public final class e_2 implements kotlin.jvm.functions.Function0 {
    public final ComponentActivity a;

    public e_2(androidx.fragment.app.FragmentActivity componentActivity) {
        this.a = componentActivity;
    }

    @Override
    public final Object invoke() {
        this.a.reportFullyDrawn();
        return null;
    }

}
