package app.drawer;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.List;
import java.util.WeakHashMap;

import viewcompat.AccessibilityDelegateWrapper;
import viewcompat.ViewHelper;

import accessibility.ActionWrapper;
import accessibility.NodeInfoWrapper;

/**
 * Accessibility delegate for a DrawerLayout. It reports the widget class name and strips focus
 * from the container node.
 */
public final class DrawerAccessibilityDelegate extends AccessibilityDelegateWrapper {
	/**
	 * Scratch rectangle reused on every node copy instead of allocating one per call.
	 */
	public final Rect bounds = new Rect();

	public final DrawerLayout drawer;

	public DrawerAccessibilityDelegate(DrawerLayout drawerLayout) {
		super();
		this.drawer = drawerLayout;
	}

	@Override // AccessibilityDelegateWrapper
	public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
		super.onInitializeAccessibilityEvent(view, accessibilityEvent);
		accessibilityEvent.setClassName("androidx.drawerlayout.widget.DrawerLayout");
	}

	@Override // AccessibilityDelegateWrapper
	public final boolean dispatchPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
		// 32 is TYPE_WINDOW_STATE_CHANGED. This event type is always consumed here by returning
		// true, and it never reaches the wrapped delegate.
		if (accessibilityEvent.getEventType() == 32) {
			// Window state change: announce the title of the open drawer, if any
			List<CharSequence> list = accessibilityEvent.getText();
			DrawerLayout drawerLayout = drawer;
			View openDrawer = drawerLayout.f();
			if (openDrawer != null) {
				int drawerGravity = drawerLayout.h(openDrawer);
				drawerLayout.getClass();
				WeakHashMap weakHashMap = ViewHelper.viewMap;
				// Resolves relative gravity against the layout direction, so 3 (LEFT) and 5
				// (RIGHT) compare correctly in both LTR and RTL.
				int absoluteGravity = Gravity.getAbsoluteGravity(drawerGravity, drawerLayout.getLayoutDirection());
				// Any gravity other than 3 or 5 yields no title, and the event text is left
				// unchanged.
				CharSequence title = absoluteGravity == 3 ? drawerLayout.z : absoluteGravity == 5 ? drawerLayout.A : null;
				if (title != null) {
					list.add(title);
				}
			}
			return true;
		}
		return this.delegate.dispatchPopulateAccessibilityEvent(view, accessibilityEvent);
	}

	@Override // AccessibilityDelegateWrapper
	public final boolean onRequestSendAccessibilityEvent(ViewGroup viewGroup, View child, AccessibilityEvent event) {
		// Events from a child are passed on only when N is set or i(child) holds. Otherwise,
		// returning false stops the event.
		if (DrawerLayout.N || DrawerLayout.i(child)) {
			return delegate.onRequestSendAccessibilityEvent(viewGroup, child, event);
		}
		return false;
	}

	@Override // AccessibilityDelegateWrapper
	public final void onInitializeAccessibilityNodeInfo(View view, NodeInfoWrapper nodeInfo) {
		if (DrawerLayout.N) {
			this.delegate.onInitializeAccessibilityNodeInfo(view, nodeInfo.info);
		} else {
			// Copy the node by hand so that only children meant for accessibility are added
			AccessibilityNodeInfo original = AccessibilityNodeInfo.obtain(nodeInfo.info);
			// The wrapped delegate fills the copy, not the outgoing node, so its child list is
			// never carried over.
			this.delegate.onInitializeAccessibilityNodeInfo(view, original);
			// -1 makes the source and parent the real views rather than virtual descendants.
			nodeInfo.virtualId = -1;
			nodeInfo.info.setSource(view);
			WeakHashMap weakHashMap = ViewHelper.viewMap;
			ViewParent parent = view.getParentForAccessibility();
			if (parent instanceof View) {
				View parentView = (View) parent;
				nodeInfo.parentVirtualId = -1;
				nodeInfo.info.setParent(parentView);
			}
			Rect rect = this.bounds;
			original.getBoundsInScreen(rect);
			nodeInfo.info.setBoundsInScreen(rect);
			nodeInfo.info.setVisibleToUser(original.isVisibleToUser());
			nodeInfo.info.setPackageName(original.getPackageName());
			nodeInfo.setClassName(original.getClassName());
			nodeInfo.info.setContentDescription(original.getContentDescription());
			nodeInfo.info.setEnabled(original.isEnabled());
			nodeInfo.info.setFocused(original.isFocused());
			nodeInfo.info.setAccessibilityFocused(original.isAccessibilityFocused());
			nodeInfo.info.setSelected(original.isSelected());
			nodeInfo.addAction(original.getActions());
			// Assumes the host view is a ViewGroup; any other view throws ClassCastException here.
			ViewGroup group = (ViewGroup) view;
			int childCount = group.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View child = group.getChildAt(i);
				if (DrawerLayout.i(child)) {
					nodeInfo.info.addChild(child);
				}
			}
		}
		// Applies on both paths. The node always reports this class name and is never focusable or
		// focused.
		nodeInfo.setClassName("androidx.drawerlayout.widget.DrawerLayout");
		nodeInfo.info.setFocusable(false);
		nodeInfo.info.setFocused(false);
		nodeInfo.info.removeAction((AccessibilityNodeInfo.AccessibilityAction) ActionWrapper.ACTION_FOCUS.action);
		nodeInfo.info.removeAction((AccessibilityNodeInfo.AccessibilityAction) ActionWrapper.ACTION_CLEAR_FOCUS.action);
	}
}
