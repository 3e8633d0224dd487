/*
 * Fills a grid with one card per entry of ImageData.SHOW_DRAWABLES and loads each card's picture
 * through one Glide RequestManager bound to the hosting fragment. Every view holder gets that
 * manager and one shared listener from the adapter, so load and click events from all cards go to
 * the same ViewHolderListenerImpl. When the card at OccupationActivity.currentPosition finishes
 * loading, the listener starts the fragment's postponed enter transition, at most once. A click
 * writes the chosen index into OccupationActivity's static state, schedules that job's sound and
 * swaps in two pager fragments, sharing the tapped image for the transition.
 */
package com.jalvoza.occupation.adapter;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.transition.TransitionSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jalvoza.occupation.R;
import com.jalvoza.occupation.data.OccupationActivity;
import com.jalvoza.occupation.fragment.ImagePager2Fragment;
import com.jalvoza.occupation.fragment.ImagePagerNameFragment;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class GridAdapter extends RecyclerView.Adapter<GridAdapter.ImageViewHolder> {
    private final RequestManager requestManager;
    private final ViewHolderListener viewHolderListener;

    public GridAdapter(Fragment fragment) {
        requestManager = Glide.with(fragment);
        viewHolderListener = new ViewHolderListenerImpl(fragment);
    }

    @NonNull
    @Override
    public GridAdapter.ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.image_card, parent, false);
        return new ImageViewHolder(view, requestManager, viewHolderListener);
    }

    @Override
    public void onBindViewHolder(@NonNull GridAdapter.ImageViewHolder holder, int position) {
        holder.onBind();
    }

    @Override
    public int getItemCount() {
        // The holders index SHOW_DRAWABLES by position, so the count must match that array's
        // length, 21 cards.
        return ImageData.SHOW_DRAWABLES.length;
    }

    /**
     * ViewHolderListener for clicks and loading.
     */
    private interface ViewHolderListener {
        void onLoadCompleted(ImageView view, int position);
        void onItemClicked(View view, int position);
    }

    /**
     * Normal implementation of {@link ViewHolderListener} that has a reference to the
     * fragment for handling Fragment Transitions.
     */
    private static class ViewHolderListenerImpl implements ViewHolderListener {

        private final Fragment fragment;
        private final AtomicBoolean enterTransitionStarted;

        ViewHolderListenerImpl(Fragment fragment) {
            this.fragment = fragment;
            this.enterTransitionStarted = new AtomicBoolean();
        }

        /**
         * Called on both success and failure, so a failed image still lets the transition start.
         * Cards other than the selected one return before touching the flag. getAndSet returns the
         * old value, so only the first call for the selected card sees false, and later rebinds do
         * nothing for as long as this listener lives.
         */
        @Override
        public void onLoadCompleted(ImageView view, int position) {
            // Call startPostponedEnterTransition only when the 'selected' image loading is completed.
            if (OccupationActivity.currentPosition != position) {
                return;
            }
            if (enterTransitionStarted.getAndSet(true)) {
                return;
            }
            fragment.startPostponedEnterTransition();
        }

        /**
         * Precondition: the fragment must have an exit transition that is a TransitionSet, or
         * requireNonNull or the cast throws. The view passed in is the clicked card_view, so
         * card_image must be inside it.
         */
        @Override
        public void onItemClicked(View view, int currentPosition) {
            // CHECK_STATUS true makes OccupationActivity's Back finish the screen rather than
            // restore the grid container.
            OccupationActivity.currentPosition = currentPosition;
            OccupationActivity.CHECK_STATUS = true;
            // Exclude the clicked card from the exit transition.
            ((TransitionSet) Objects.requireNonNull(fragment.getExitTransition())).excludeTarget(view, true);
            ImageView transitioningView = view.findViewById(R.id.card_image);

            // Posting on the activity's handler means the sound is dropped if OccupationActivity
            // is destroyed first; after 600 ms it plays PLAY_NAME at the clicked index.
            final Handler delay = ((OccupationActivity) fragment.requireActivity()).delay;
            delay.postDelayed(() -> OccupationActivity.playSound(fragment.getActivity(),
                    OccupationActivity.PLAY_NAME[currentPosition]), 600);

            // Two separate transactions, each on the back stack: the grid container gets
            // ImagePager2Fragment and the main container a fresh ImagePagerNameFragment, both
            // sharing the tapped image under the transition name set in onBind.
            fragment.getParentFragmentManager()
                    .beginTransaction()
                    .setReorderingAllowed(true)
                    .addSharedElement(transitioningView, transitioningView.getTransitionName())
                    .replace(R.id.fragment_container_grid, new ImagePager2Fragment(), "ImagePager2Fragment")
                    .addToBackStack(null)
                    .commit();
            fragment.getParentFragmentManager()
                    .beginTransaction()
                    .setReorderingAllowed(true)
                    .addSharedElement(transitioningView, transitioningView.getTransitionName())
                    .replace(R.id.fragment_container, new ImagePagerNameFragment(), "ImagePagerNameFragment")
                    .addToBackStack(null)
                    .commit();
        }
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView image;
        private final RequestManager requestManager;
        private final ViewHolderListener viewHolderListener;

        ImageViewHolder(View itemView, RequestManager requestManager, ViewHolderListener listener) {
            super(itemView);
            image = itemView.findViewById(R.id.card_image);
            // Integer division: with the default SCREEN_WIDTH of 800, 800/3 = 266, so the image is
            // 246 px wide and 334 px tall.
            image.getLayoutParams().width = OccupationActivity.SCREEN_WIDTH/3-20;
            image.getLayoutParams().height = OccupationActivity.SCREEN_WIDTH/3+68;
            this.requestManager = requestManager;
            this.viewHolderListener = listener;
            // The listener sits on card_view, so onClick receives that view, not itemView.
            itemView.findViewById(R.id.card_view).setOnClickListener(this);
        }

        void onBind() {
            // The position is captured by setImage's callbacks, so a later load reports the index
            // it was bound for.
            int position = getAdapterPosition();
            setImage(position);
            // The drawable id as text gives each card a distinct transition name, the one the
            // click handler passes to addSharedElement.
            image.setTransitionName(String.valueOf(ImageData.SHOW_DRAWABLES[position]));
        }

        void setImage(final int adapterPosition) {
            requestManager
                    .load(ImageData.SHOW_DRAWABLES[adapterPosition])
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                    Target<Drawable> target, boolean isFirstResource) {
                            viewHolderListener.onLoadCompleted(image, adapterPosition);
                            // Returning false in both callbacks lets Glide put the drawable or
                            // error state into the ImageView as usual.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model,
                                                       Target<Drawable> target, DataSource dataSource,
                                                       boolean isFirstResource) {
                            viewHolderListener.onLoadCompleted(image, adapterPosition);
                            return false;
                        }
                    })
                    .into(image);
        }

        @Override
        public void onClick(View v) {
            viewHolderListener.onItemClicked(v, getAdapterPosition());
        }

    }

}
