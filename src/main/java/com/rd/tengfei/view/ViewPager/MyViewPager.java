/*
 * A ViewPager whose paging can be switched off. When scanScroll is false, the default, it neither
 * pages nor intercepts and hands each touch to the attached activity's onTouchEvent, or consumes
 * nothing when no activity is attached.
 */
package com.rd.tengfei.view.ViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.rd.tengfei.ui.base.BaseFragmentActivity;

public class MyViewPager extends ViewPager {

	private BaseFragmentActivity fragmentActivity;
	private boolean scanScroll = false;

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Must be set for touches to reach the activity while paging is disabled.
	 */
	public void setFragmentActivity(
			BaseFragmentActivity fragmentActivity) {
		this.fragmentActivity = fragmentActivity;
	}

	/**
	 * 是否是拖动页面
	 */
	public void setScanScroll(boolean scanScroll) {
		this.scanScroll = scanScroll;
	}

	/**
	 * 是否可以左右拖动viewPage
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When paging is off, the activity's result decides whether child views lose the gesture.
		if (scanScroll) {
			return super.onInterceptTouchEvent(ev);
		} else
			return (fragmentActivity == null) ? false : fragmentActivity
					.onTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (scanScroll) {
			return super.onTouchEvent(ev);
		} else
			return (fragmentActivity == null) ? false : fragmentActivity
					.onTouchEvent(ev);
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}
}
