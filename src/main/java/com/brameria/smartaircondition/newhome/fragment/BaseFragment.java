/*
 * Abstract fragment base that keeps a root view and lets callers show it, hide it with GONE so it
 * frees its layout space, or drop the reference; show and hide do nothing while rootView is null.
 */
package com.brameria.smartaircondition.newhome.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

public abstract class BaseFragment extends Fragment {
    protected View rootView;

    public final void clearRootView() {
        this.rootView = null;
    }

    public final void showRootView() {
        if(this.rootView != null) {
            this.rootView.setVisibility(View.VISIBLE);
        }

    }

    public final void hideRootView() {
        if(this.rootView != null) {
            this.rootView.setVisibility(View.GONE);
        }

    }
}
