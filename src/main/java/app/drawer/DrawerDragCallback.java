package app.drawer;

import android.view.View;

import androidx.activity.j_2;
import androidx.drawerlayout.widget.DrawerLayout;

import drag.DragCallback;
import viewdrag.DragHelper;

/**
 * Drag callback bound to one edge. In onViewCaptured, edgeGravity 3 means left and any other value
 * is treated as right.
 */
public final class DrawerDragCallback extends DragCallback {
	public DragHelper dragHelper;
	public final DrawerLayout drawer;
	public final int edgeGravity;
	public final j_2 peekRunnable;

	public DrawerDragCallback(DrawerLayout drawerLayout, int gravity) {
		this.drawer = drawerLayout;
		this.peekRunnable = new j_2(this, 10);
		this.edgeGravity = gravity;
	}

	@Override // DragCallback
	public final boolean canCaptureView(int pointerId, View view) {
		DrawerLayout drawerLayout = this.drawer;
		drawerLayout.getClass();
		return DrawerLayout.l(view) && drawerLayout.a(this.edgeGravity, view) && drawerLayout.g(view) == 0;
	}

	@Override // DragCallback
	public final int clampHorizontal(View child, int left) {
		DrawerLayout drawerLayout = this.drawer;
		if (drawerLayout.a(3, child)) {
			// Left drawer: left is held between -width (hidden) and 0 (shown). With width 300,
			// left 50 gives 0 and left -400 gives -300.
			return Math.max(-child.getWidth(), Math.min(left, 0));
		}
		int width = drawerLayout.getWidth();
		// Right drawer: left is held between parentWidth - width and parentWidth. With parent 1080
		// and drawer 300, the range is 780 to 1080.
		return Math.max(width - child.getWidth(), Math.min(left, width));
	}

	@Override // DragCallback
	public final int clampVertical(View child, int top) {
		// Keeps the current top, so the drag moves horizontally only.
		return child.getTop();
	}

	@Override // DragCallback
	public final int horizontalDragRange(View view) {
		this.drawer.getClass();
		return DrawerLayout.l(view) ? view.getWidth() : 0;
	}

	@Override // DragCallback
	public final void onEdgeDragStarted(int edgeFlags, int pointerId) {
		DrawerLayout drawerLayout = this.drawer;
		View drawerView = (edgeFlags & 1) == 1 ? drawerLayout.d(3) : drawerLayout.d(5);
		if (drawerView != null && drawerLayout.g(drawerView) == 0) {
			this.dragHelper.captureChildView(pointerId, drawerView);
		}
	}

	@Override // DragCallback
	public final void onEdgeTouched() {
		// Posts peekRunnable 160 ms after the edge is touched.
		this.drawer.postDelayed(this.peekRunnable, 160L);
	}

	@Override // DragCallback
	public final void onViewCaptured(int pointerId, View view) {
		((DrawerLayoutParams) view.getLayoutParams()).isOpen = false;
		int gravity = this.edgeGravity;
		DrawerLayout drawerLayout = this.drawer;
		View otherDrawer = drawerLayout.d(gravity == 3 ? 5 : 3);
		if (otherDrawer != null) {
			drawerLayout.b(otherDrawer, true);
		}
	}

	@Override // DragCallback
	public final void onDragStateChanged(int state) {
		this.drawer.r(state, this.dragHelper.capturedView);
	}

	@Override // DragCallback
	public final void onViewPositionChanged(View view, int left, int top) {
		float width = view.getWidth();
		DrawerLayout drawerLayout = this.drawer;
		// Offset is the visible fraction of the drawer. For a left drawer with width 300 and left
		// -150, (−150 + 300) / 300 = 0.5.
		float offset = (drawerLayout.a(3, view) ? left + width : drawerLayout.getWidth() - left) / width;
		drawerLayout.o(view, offset);
		// A fully hidden drawer becomes INVISIBLE (4). Any visible fraction makes it VISIBLE (0).
		view.setVisibility(offset == 0.0f ? 4 : 0);
		drawerLayout.invalidate();
	}

	@Override // DragCallback
	public final void onViewReleased(View view, float xVelocity, float yVelocity) {
		DrawerLayout drawerLayout = this.drawer;
		drawerLayout.getClass();
		float slideOffset = ((DrawerLayoutParams) view.getLayoutParams()).slideOffset;
		int width = view.getWidth();
		// Settle open or closed from the fling direction, or from the offset when there is no fling
		int finalLeft = drawerLayout.a(3, view) ? ((xVelocity > 0.0f ? 1 : (xVelocity == 0.0f ? 0 : -1)) > 0 || ((xVelocity > 0.0f ? 1 : (xVelocity == 0.0f ? 0 : -1)) == 0 && ((slideOffset > 0.5f ? 1 : (slideOffset == 0.5f ? 0 : -1)) > 0))) ? 0 : -width : (xVelocity < 0.0f || ((xVelocity > 0.0f ? 1 : (xVelocity == 0.0f ? 0 : -1)) == 0 && slideOffset > 0.5f)) ? drawerLayout.getWidth() - width : drawerLayout.getWidth();
		// For a left drawer of width 300: with no fling, offset 0.6 settles at 0 and offset 0.5
		// settles at -300. A leftward fling always settles at -300.
		this.dragHelper.settleCapturedViewAt(finalLeft, view.getTop());
		drawerLayout.invalidate();
	}
}
