package androidx.activity;

public final class e_2 implements n8.a_2 {
    public final ComponentActivity a;

    public e_2(androidx.fragment.app.b0_2 componentActivity) {
        this.a = componentActivity;
    }

    @Override
    public final Object b() {
        // Runs on every invocation and always returns null.
        this.a.reportFullyDrawn();
        return null;
    }

}
