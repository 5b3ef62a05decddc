/*
 * After every scroll change, checks whether the bottom of the last child is within view and, if
 * so, reports the scroll to the registered listener; with no listener or no child it stays silent.
 */
package com.garrato.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that tells its listener when a scroll has reached the end of its content.
 */
public class StickyScrollView extends ScrollView {

	private ScrollViewListener scrollViewListener;

	public StickyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		View content = getChildAt(getChildCount() - 1);
		// Example: content bottom 2000, view height 800 and scrollY 1200 give 2000 <= 2000, so it
		// fires, and it fires again on every further change while at the end.
		if (scrollViewListener != null && content != null && content.getBottom() <= getHeight() + getScrollY()) {
			scrollViewListener.onScrollEnded(this, x, y, oldx, oldy);
		}
	}

	public interface ScrollViewListener {
		void onScrollEnded(StickyScrollView scrollView, int x, int y, int oldx, int oldy);
	}
}
