package com.rd.tengfei.ui.base;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments; on its own it is an empty page.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    public BaseFragment() {
    }

    /**
     * Null while detached. A host that is not a BaseFragmentActivity fails the cast.
     */
    public BaseFragmentActivity getBaseActivity() {
        return (BaseFragmentActivity) getActivity();
    }

    @Override
    public void onClick(View v) {
    }
}
