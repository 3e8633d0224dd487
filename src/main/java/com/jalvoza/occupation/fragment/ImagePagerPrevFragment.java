package com.jalvoza.occupation.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvoza.occupation.R;

/**
 * The same picture, sliding out to the right before the previous job takes its place.
 */
public class ImagePagerPrevFragment extends ImagePagerFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_slide_out_right));
    }
}
