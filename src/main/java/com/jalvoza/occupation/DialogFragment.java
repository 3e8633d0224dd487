/*
 * Puts the picture for the question just answered into the image view, taken from one of two
 * games' tables, then pops this fragment off the parent back stack 1.5 seconds later.
 */
package com.jalvoza.occupation;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Shows the right answer of the question just answered, then takes itself off again.
 */
public class DialogFragment extends Fragment {

    public DialogFragment() {
        super(R.layout.dialog_fragment);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ImageView imageView_Show = view.findViewById(R.id.imageView_Show);
        // A CHECK_GAMES value of 2 reads the matching game's table; any other value reads the jobs
        // game's table, each indexed by that game's own CURRENT_POSITION.
        if (WinnerActivity.CHECK_GAMES == 2) {
            imageView_Show.setBackgroundResource(GameMatchingActivity.IMAGE_NAME_SHOW[GameMatchingActivity.CURRENT_POSITION]);
        } else {
            imageView_Show.setBackgroundResource(GameJobsActivity.IMAGE_NAME_SHOW[GameJobsActivity.CURRENT_POSITION]);
        }

        new Handler().postDelayed(() -> {
            // The pop is skipped if the fragment is detached or its state is saved, because
            // popping after the state is saved throws.
            if (isAdded() && !getParentFragmentManager().isStateSaved()) {
                getParentFragmentManager().popBackStack();
            }
        }, 1500);
    }
}
