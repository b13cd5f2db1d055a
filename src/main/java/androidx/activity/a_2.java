/*
 * Stateless helper around the platform BackEvent, shared through one static instance. Method a
 * builds an event from touch position, progress and swipe edge, while b through e each reject a
 * null event and then return a single value from it.
 */
package androidx.activity;

import android.window.BackEvent;

public final class a_2 {
    public static final a_2 a = new a_2();

    /**
     * Arguments are passed in the platform constructor's order (touchX, touchY, progress,
     * swipeEdge), so callers must not swap x and y.
     */
    public final BackEvent a(float x, float y, float progress, int swipeEdge) {
        return new BackEvent(x, y, progress, swipeEdge);
    }

    public final float b(BackEvent backEvent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        return backEvent.getProgress();
    }

    public final int c(BackEvent backEvent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        return backEvent.getSwipeEdge();
    }

    public final float d(BackEvent backEvent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        return backEvent.getTouchX();
    }

    public final float e(BackEvent backEvent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        return backEvent.getTouchY();
    }
}
