/*
 * A Scroller that makes every scroll last 1000 ms, ignoring any duration the caller passes, so
 * page switches animate at one fixed speed.
 */
package com.rd.tengfei.view.ViewPager;

import android.content.Context;
import android.widget.Scroller;

/**
 * 修改切换的速度快慢
 * 
 */
public class ViewPagerScroller extends Scroller {
	private int duration = 1000;

	public ViewPagerScroller(Context context) {
		super(context);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, this.duration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, duration);
	}
}
