package com.rd.tengfei.ui.base;

/**
 * Base of the screens that host fragments; the fragments reach it through
 * BaseFragment.getBaseActivity.
 */
public class BaseFragmentActivity extends BaseActivity {
}
