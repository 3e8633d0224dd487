/*
 * Builds the job grid as a RecyclerView whose span count comes from resources, scrolled to the
 * shared OccupationActivity.currentPosition. Its enter transition is held back when the view is
 * returned.
 */
package com.jalvoza.occupation.fragment;

import android.os.Bundle;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvoza.occupation.R;
import com.jalvoza.occupation.adapter.GridAdapter;
import com.jalvoza.occupation.data.OccupationActivity;

/**
 * The cards of all the jobs; GridAdapter starts the postponed enter transition once the current card has loaded.
 */
public class GridFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_grid, container, false);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),
                getResources().getInteger(R.integer.grid_span_count)));
        recyclerView.setAdapter(new GridAdapter(this));
        // Opens the grid at the card of the position the pager last stood on, since
        // ImagePagerFragment writes that same static.
        recyclerView.scrollToPosition(OccupationActivity.currentPosition);

        setExitTransition(TransitionInflater.from(getContext())
                .inflateTransition(R.transition.grid_exit_transition));
        // The enter transition stays on hold until startPostponedEnterTransition is called on this
        // fragment.
        postponeEnterTransition();
        return recyclerView;
    }
}
