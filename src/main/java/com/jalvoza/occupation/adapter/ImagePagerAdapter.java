/*
 * Supplies a ViewPager with one ImageFragment per entry of ImageData.IMAGE_DRAWABLES, built on
 * demand from the page position.
 */
package com.jalvoza.occupation.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jalvoza.occupation.fragment.ImageFragment;

/**
 * Viewpager Adapter with FragmentStatePageAdapter for handling ViewPager creation.
 */
public class ImagePagerAdapter extends FragmentStatePagerAdapter {

    public ImagePagerAdapter(Fragment fragment) {
        // The child manager ties page fragments to the host fragment's lifecycle, and only the
        // visible page is resumed.
        super(fragment.getChildFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
        return ImageData.IMAGE_DRAWABLES.length;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Positions run from zero to getCount() minus one, so the array index stays in range.
        return ImageFragment.newInstance(ImageData.IMAGE_DRAWABLES[position]);
    }

}
