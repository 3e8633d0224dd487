/*
 * Wraps one drawable resource id: newInstance stores it in the argument bundle, and onCreateView
 * reads it back and has Glide load it into the image view.
 */
package com.jalvoza.occupation.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.jalvoza.occupation.R;

/**
 * One picture of the pager.
 */
public class ImageFragment extends Fragment {
    private static final String KEY_IMAGE_RES = "IMAGE_RES";

    /**
     * Keeping the id in arguments rather than a field lets it survive the system recreating the
     * fragment, which restores arguments.
     */
    public static ImageFragment newInstance(int drawableRes) {
        ImageFragment fragment = new ImageFragment();
        Bundle argument = new Bundle();
        argument.putInt(KEY_IMAGE_RES, drawableRes);
        fragment.setArguments(argument);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        ImageView imageView = view.findViewById(R.id.image);
        // requireArguments throws if the fragment was made without arguments, as with the bare
        // constructor, so instances should come from newInstance.
        Glide.with(this)
                .load(requireArguments().getInt(KEY_IMAGE_RES))
                .into(imageView);
        return view;
    }
}
