package com.jalvoza.occupation.fragment;

import androidx.fragment.app.Fragment;

import com.jalvoza.occupation.R;

/**
 * Takes the grid's place when the grid closes: it is empty, so the picture under it shows again.
 */
public class ImagePager2Fragment extends Fragment {

    public ImagePager2Fragment() {
        super(R.layout.fragment_pager2);
    }
}
