/*
 * Layout params for DrawerLayout children: margin params plus a gravity read from XML and fields
 * for slide offset and open state.
 */
package app.drawer;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerLayoutParams extends ViewGroup.MarginLayoutParams {
	public float slideOffset;
	/**
	 * Stays 0 unless the XML constructor reads a value.
	 */
	public int gravity = 0;
	public boolean isOpen;
	public int openState;

	public DrawerLayoutParams(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, DrawerLayout.LAYOUT_ATTRS);
		// Reads index 0 of the styled attributes LAYOUT_ATTRS and defaults to 0. The array must not
		// be used after recycle().
		this.gravity = typedArray.getInt(0, 0);
		typedArray.recycle();
	}

	public DrawerLayoutParams(int width, int height) {
		super(width, height);
	}

	/**
	 * Only the base params are copied; gravity and the state fields keep their defaults, even when
	 * the source is a DrawerLayoutParams.
	 */
	public DrawerLayoutParams(ViewGroup.LayoutParams layoutParams) {
		super(layoutParams);
	}

	public DrawerLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
		super(marginLayoutParams);
	}
}
