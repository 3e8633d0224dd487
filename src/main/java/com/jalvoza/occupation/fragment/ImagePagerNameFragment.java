package com.jalvoza.occupation.fragment;

import com.jalvoza.occupation.R;

/**
 * The picture of the job at OccupationActivity.currentPosition, whose name is said.
 */
public class ImagePagerNameFragment extends ImagePagerFragment {

    public ImagePagerNameFragment() {
        super(R.layout.fragment_name);
    }
}
