package com.milenix.wordchallenge.handleBackPress;

import androidx.fragment.app.Fragment;

/**
 * Base for fragments that can take the back press; subclasses override onBackPressed to consume
 * it.
 */
public class BaseFragment extends Fragment {

    /**
     * Returns true when the fragment handled the back press itself; this default returns false and
     * leaves it unhandled.
     */
    public boolean onBackPressed() {
        // Check if there is nothing to handle onBackPressed in a child fragment.
        return false;
    }
}
