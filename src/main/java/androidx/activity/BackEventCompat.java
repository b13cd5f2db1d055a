/*
 * Copies the four values of a platform back-gesture event into immutable public fields, reading
 * each one through the shared a_2 instance. The constructor rejects a null event before any value
 * is read, and toString prints all four values in one line.
 */
package androidx.activity;

import android.window.BackEvent;

public final class BackEventCompat {
    public final float progress;
    public final int swipeEdge;
    public final float touchX;
    public final float touchY;

    public BackEventCompat(BackEvent backEvent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        a_2 backEventHelper = a_2.a;
        float touchX = backEventHelper.d(backEvent);
        float touchY = backEventHelper.e(backEvent);
        float progress = backEventHelper.b(backEvent);
        int swipeEdge = backEventHelper.c(backEvent);
        this.touchX = touchX;
        this.touchY = touchY;
        this.progress = progress;
        this.swipeEdge = swipeEdge;
    }

    @Override
    public final String toString() {
        return "BackEventCompat{touchX=" + this.touchX + ", touchY=" + this.touchY + ", progress=" + this.progress + ", swipeEdge=" + this.swipeEdge + "}";
    }

}
