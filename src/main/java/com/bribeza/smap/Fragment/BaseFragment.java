/*
 * Shared parent of the fragments here; it adds no members to the platform Fragment.
 */
package com.bribeza.smap.Fragment;

import android.app.Fragment;

public class BaseFragment extends Fragment {
}
