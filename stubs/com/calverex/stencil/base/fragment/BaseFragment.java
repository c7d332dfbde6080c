// Stand-in for the smart-home UI kit (com.calverex.stencil): base fragment of the bundles' screens
package com.calverex.stencil.base.fragment;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    /** The name the page is reported under. */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /** Closes the activity that holds this fragment. */
    public void finishActivity() {
        if (getActivity() != null) getActivity().finish();
    }
}
