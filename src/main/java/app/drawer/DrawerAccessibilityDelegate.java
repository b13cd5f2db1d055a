/*
 * Adjusts how a DrawerLayout appears to accessibility services. Events are given the DrawerLayout
 * class name, and a window-state-change event is filled with the title of the visible drawer
 * instead of the default text. Child events and child nodes are filtered through
 * DrawerLayout.includeChildForAccessibility unless CAN_HIDE_DESCENDANTS is set. In that case the
 * platform hides the children, and node info comes from the original delegate. In every case the
 * layout node loses its focus state and focus actions. The bounds rect is reused on each node-info
 * call.
 */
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

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class DrawerAccessibilityDelegate extends AccessibilityDelegateCompat {
	/**
	 * Reused on each node-info call to carry the copied node's screen bounds into the target node,
	 * so no Rect is allocated each time.
	 */
	public final Rect bounds = new Rect();

	public final DrawerLayout drawer;

	public DrawerAccessibilityDelegate(DrawerLayout drawerLayout) {
		super();
		this.drawer = drawerLayout;
	}

	@Override // AccessibilityDelegateCompat
	public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
		super.onInitializeAccessibilityEvent(view, accessibilityEvent);
		accessibilityEvent.setClassName("androidx.drawerlayout.widget.DrawerLayout");
	}

	@Override // AccessibilityDelegateCompat
	public final boolean dispatchPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
		// 32 is AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED; returning true below skips the
		// view's usual population, so no child text is added after the drawer title.
		if (accessibilityEvent.getEventType() == 32) {
			// Window state change: announce the title of the open drawer, if any
			List<CharSequence> list = accessibilityEvent.getText();
			DrawerLayout drawerLayout = drawer;
			View openDrawer = drawerLayout.findVisibleDrawer();
			if (openDrawer != null) {
				int drawerGravity = drawerLayout.getDrawerViewAbsoluteGravity(openDrawer);
				drawerLayout.getClass();
				WeakHashMap weakHashMap = ViewCompat.sViewPropertyAnimatorMap;
				// Resolves START/END into LEFT (3) or RIGHT (5) using the layout direction; for
				// example a START drawer in a right-to-left layout becomes 5 and picks
				// mTitleRight, while any other result adds no title.
				int absoluteGravity = Gravity.getAbsoluteGravity(drawerGravity, drawerLayout.getLayoutDirection());
				CharSequence title = absoluteGravity == 3 ? drawerLayout.mTitleLeft : absoluteGravity == 5 ? drawerLayout.mTitleRight : null;
				if (title != null) {
					list.add(title);
				}
			}
			return true;
		}
		// Every other event type keeps the default population.
		return this.mOriginalDelegate.dispatchPopulateAccessibilityEvent(view, accessibilityEvent);
	}

	@Override // AccessibilityDelegateCompat
	public final boolean onRequestSendAccessibilityEvent(ViewGroup viewGroup, View child, AccessibilityEvent event) {
		// Events from a child are passed on only when CAN_HIDE_DESCENDANTS is set or
		// includeChildForAccessibility(child) holds. Otherwise, returning false stops the event.
		if (DrawerLayout.CAN_HIDE_DESCENDANTS || DrawerLayout.includeChildForAccessibility(child)) {
			return mOriginalDelegate.onRequestSendAccessibilityEvent(viewGroup, child, event);
		}
		return false;
	}

	@Override // AccessibilityDelegateCompat
	public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat nodeInfo) {
		// With CAN_HIDE_DESCENDANTS the hidden children are already left out by the platform, so
		// the default node info is enough.
		if (DrawerLayout.CAN_HIDE_DESCENDANTS) {
			this.mOriginalDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfo.mInfo);
		} else {
			// Copy the node by hand so that only children meant for accessibility are added
			AccessibilityNodeInfo original = AccessibilityNodeInfo.obtain(nodeInfo.mInfo);
			// The default logic fills the copy, not the target, so its child list never reaches
			// the target; only the fields copied below do.
			this.mOriginalDelegate.onInitializeAccessibilityNodeInfo(view, original);
			// -1 means no virtual descendant, so the node stands for the view itself; the parent
			// id at 85 is reset the same way.
			nodeInfo.mVirtualDescendantId = -1;
			nodeInfo.mInfo.setSource(view);
			WeakHashMap weakHashMap = ViewCompat.sViewPropertyAnimatorMap;
			ViewParent parent = view.getParentForAccessibility();
			if (parent instanceof View) {
				View parentView = (View) parent;
				nodeInfo.mParentVirtualDescendantId = -1;
				nodeInfo.mInfo.setParent(parentView);
			}
			Rect rect = this.bounds;
			original.getBoundsInScreen(rect);
			nodeInfo.mInfo.setBoundsInScreen(rect);
			nodeInfo.mInfo.setVisibleToUser(original.isVisibleToUser());
			nodeInfo.mInfo.setPackageName(original.getPackageName());
			nodeInfo.setClassName(original.getClassName());
			nodeInfo.mInfo.setContentDescription(original.getContentDescription());
			nodeInfo.mInfo.setEnabled(original.isEnabled());
			nodeInfo.mInfo.setFocused(original.isFocused());
			nodeInfo.mInfo.setAccessibilityFocused(original.isAccessibilityFocused());
			nodeInfo.mInfo.setSelected(original.isSelected());
			nodeInfo.addAction(original.getActions());
			// The cast requires the view to be a ViewGroup, as the DrawerLayout this delegate
			// serves is.
			ViewGroup group = (ViewGroup) view;
			int childCount = group.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View child = group.getChildAt(i);
				if (DrawerLayout.includeChildForAccessibility(child)) {
					nodeInfo.mInfo.addChild(child);
				}
			}
		}
		// Runs in both branches, so the layout itself is never reported as focusable or focused
		// and offers no focus or clear-focus action.
		nodeInfo.setClassName("androidx.drawerlayout.widget.DrawerLayout");
		nodeInfo.mInfo.setFocusable(false);
		nodeInfo.mInfo.setFocused(false);
		nodeInfo.mInfo.removeAction((AccessibilityNodeInfo.AccessibilityAction) AccessibilityActionCompat.ACTION_FOCUS.mAction);
		nodeInfo.mInfo.removeAction((AccessibilityNodeInfo.AccessibilityAction) AccessibilityActionCompat.ACTION_CLEAR_FOCUS.mAction);
	}
}
