/*
 * Pager screen whose layout subclasses choose through the protected constructor. onCreateView lets
 * Fragment inflate that layout, finds the ViewPager in it and fills it with ImagePagerAdapter. It
 * then keeps the pager and the shared OccupationActivity.currentPosition in step both ways.
 */
package com.jalvoza.occupation.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jalvoza.occupation.R;
import com.jalvoza.occupation.adapter.ImagePagerAdapter;
import com.jalvoza.occupation.data.OccupationActivity;

/**
 * The pager of pictures, standing at OccupationActivity.currentPosition; a swipe moves that position.
 */
public class ImagePagerFragment extends Fragment {

    public ImagePagerFragment() {
        this(R.layout.fragment_pager);
    }

    /**
     * A subclass layout must hold a view with id view_pager, or findViewById returns null.
     */
    protected ImagePagerFragment(int layoutRes) {
        super(layoutRes);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Fragment inflates the layout passed to its constructor.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ViewPager viewPager = view.findViewById(R.id.view_pager);
        viewPager.setAdapter(new ImagePagerAdapter(this));
        // Set after the adapter so the page exists, and before the listener so this first jump is
        // not written back.
        viewPager.setCurrentItem(OccupationActivity.currentPosition);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each newly selected page is written to the shared static, which GridFragment
                // scrolls to.
                OccupationActivity.currentPosition = position;
            }
        });
        return view;
    }
}
