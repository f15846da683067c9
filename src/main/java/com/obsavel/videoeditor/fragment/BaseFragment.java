/*
 * Fragment base that takes its host activity as an OnCacheCodesLoadedListener in onAttach, so
 * subclasses can report to it.
 */
package com.obsavel.videoeditor.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

    /** What the host activity hears from its fragments. */
    public interface OnCacheCodesLoadedListener {
        void onCacheCodesLoaded();
    }

    protected OnCacheCodesLoadedListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the interface, or this cast throws ClassCastException on attach.
        // MainActivity implements it.
        listener = (OnCacheCodesLoadedListener) context;
    }
}
