/*
 * A ListView that measures itself tall enough to lay out every row at once and writes that height
 * into its own layout params, so the list takes its full content height instead of scrolling
 * inside a fixed box.
 */
package com.fenvarix.avenueapothecary.newbookonline;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class NonScrollListView extends ListView {

	public NonScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NonScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NonScrollListView(Context context) {
		super(context);
	}


	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// measure with the largest possible height so every row is laid out
		int expandSpec = View.MeasureSpec.makeMeasureSpec( Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);

		// getLayoutParams() gives the params set by the parent, so this expects the view to have
		// been added to a layout before it is measured.
		ViewGroup.LayoutParams params = getLayoutParams();
		params.height = getMeasuredHeight();
	}

}
