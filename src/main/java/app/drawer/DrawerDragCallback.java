/*
 * Drives drag gestures for the drawers of one edge through ViewDragHelper. A drag is captured only
 * for an unlocked drawer on edgeGravity, and its horizontal position is clamped between hidden and
 * fully open while its top stays fixed. Each move becomes a 0..1 offset pushed to the
 * DrawerLayout, and release settles the drawer open or closed. dragHelper is not set by the
 * constructor and must be assigned before an edge drag, a state change or a release, since those
 * paths call it. Capturing one drawer closes the opposite one.
 */
package app.drawer;

import android.view.View;

import androidx.activity.j_2;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.customview.widget.ViewDragHelper;

public final class DrawerDragCallback extends ViewDragHelper.Callback {
	/**
	 * Assigned from outside after construction; until then onEdgeDragStarted,
	 * onViewDragStateChanged and onViewReleased would throw a NullPointerException.
	 */
	public ViewDragHelper dragHelper;
	public final DrawerLayout drawer;
	public final int edgeGravity;
	/**
	 * Posted 160 ms after each edge touch.
	 */
	public final j_2 peekRunnable;

	public DrawerDragCallback(DrawerLayout drawerLayout, int gravity) {
		this.drawer = drawerLayout;
		this.peekRunnable = new j_2(this, 10);
		this.edgeGravity = gravity;
	}

	@Override // ViewDragHelper.Callback
	public final boolean tryCaptureView(View view, int pointerId) {
		DrawerLayout drawerLayout = this.drawer;
		drawerLayout.getClass();
		// Lock mode 0 is DrawerLayout.LOCK_MODE_UNLOCKED, so locked drawers and drawers on the
		// other edge cannot be captured.
		return drawerLayout.isDrawerView(view) && drawerLayout.checkDrawerViewAbsoluteGravity(view, this.edgeGravity) && drawerLayout.getDrawerLockMode(view) == 0;
	}

	@Override // ViewDragHelper.Callback
	public final int clampViewPositionHorizontal(View child, int left, int dx) {
		DrawerLayout drawerLayout = this.drawer;
		if (drawerLayout.checkDrawerViewAbsoluteGravity(child, 3)) {
			// A left drawer moves between -width (hidden) and 0 (open); with width 300, left -500
			// becomes -300 and left 20 becomes 0.
			return Math.max(-child.getWidth(), Math.min(left, 0));
		}
		int width = drawerLayout.getWidth();
		// A right drawer moves between parentWidth - width (open) and parentWidth (hidden); with
		// parent 1080 and drawer 300, left 700 becomes 780 and 1200 becomes 1080.
		return Math.max(width - child.getWidth(), Math.min(left, width));
	}

	@Override // ViewDragHelper.Callback
	public final int clampViewPositionVertical(View child, int top, int dy) {
		return child.getTop();
	}

	@Override // ViewDragHelper.Callback
	public final int getViewHorizontalDragRange(View view) {
		this.drawer.getClass();
		// A range of 0 means views that are not drawers are never dragged horizontally.
		return this.drawer.isDrawerView(view) ? view.getWidth() : 0;
	}

	@Override // ViewDragHelper.Callback
	public final void onEdgeDragStarted(int edgeFlags, int pointerId) {
		DrawerLayout drawerLayout = this.drawer;
		// Flag 1 is ViewDragHelper.EDGE_LEFT; any other edge looks for the right drawer.
		View drawerView = (edgeFlags & 1) == 1 ? drawerLayout.findDrawerWithGravity(3) : drawerLayout.findDrawerWithGravity(5);
		if (drawerView != null && drawerLayout.getDrawerLockMode(drawerView) == 0) {
			this.dragHelper.captureChildView(drawerView, pointerId);
		}
	}

	@Override // ViewDragHelper.Callback
	public final void onEdgeTouched(int edgeFlags, int pointerId) {
		this.drawer.postDelayed(this.peekRunnable, 160L);
	}

	@Override // ViewDragHelper.Callback
	public final void onViewCaptured(View view, int pointerId) {
		((DrawerLayout.LayoutParams) view.getLayoutParams()).isPeeking = false;
		int gravity = this.edgeGravity;
		DrawerLayout drawerLayout = this.drawer;
		// The opposite edge is found from edgeGravity and closed with animation, so both drawers
		// are never being opened together.
		View otherDrawer = drawerLayout.findDrawerWithGravity(gravity == 3 ? 5 : 3);
		if (otherDrawer != null) {
			drawerLayout.closeDrawer(otherDrawer, true);
		}
	}

	@Override // ViewDragHelper.Callback
	public final void onViewDragStateChanged(int state) {
		this.drawer.updateDrawerState(state, this.dragHelper.mCapturedView);
	}

	@Override // ViewDragHelper.Callback
	public final void onViewPositionChanged(View view, int left, int top, int dx, int dy) {
		float width = view.getWidth();
		DrawerLayout drawerLayout = this.drawer;
		// The offset is the visible fraction; a 300-wide left drawer at left -150 gives 0.5, as
		// does a right drawer at left 930 in a 1080-wide layout.
		float offset = (drawerLayout.checkDrawerViewAbsoluteGravity(view, 3) ? left + width : drawerLayout.getWidth() - left) / width;
		drawerLayout.setDrawerViewOffset(view, offset);
		// 4 is View.INVISIBLE and 0 is View.VISIBLE; a fully hidden drawer becomes invisible.
		view.setVisibility(offset == 0.0f ? 4 : 0);
		drawerLayout.invalidate();
	}

	@Override // ViewDragHelper.Callback
	public final void onViewReleased(View view, float xVelocity, float yVelocity) {
		DrawerLayout drawerLayout = this.drawer;
		drawerLayout.getClass();
		float slideOffset = ((DrawerLayout.LayoutParams) view.getLayoutParams()).onScreen;
		int width = view.getWidth();
		// Settle open or closed from the fling direction, or from the offset when there is no fling
		int finalLeft = drawerLayout.checkDrawerViewAbsoluteGravity(view, 3) ? ((xVelocity > 0.0f ? 1 : (xVelocity == 0.0f ? 0 : -1)) > 0 || ((xVelocity > 0.0f ? 1 : (xVelocity == 0.0f ? 0 : -1)) == 0 && ((slideOffset > 0.5f ? 1 : (slideOffset == 0.5f ? 0 : -1)) > 0))) ? 0 : -width : (xVelocity < 0.0f || ((xVelocity > 0.0f ? 1 : (xVelocity == 0.0f ? 0 : -1)) == 0 && slideOffset > 0.5f)) ? drawerLayout.getWidth() - width : drawerLayout.getWidth();
		// For a left drawer with no fling, onScreen 0.6 settles at 0 (open) and 0.4 at -width; a
		// right drawer opens on a leftward fling at parentWidth - width.
		this.dragHelper.settleCapturedViewAt(finalLeft, view.getTop());
		drawerLayout.invalidate();
	}
}
