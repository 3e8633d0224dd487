package com.jalvoza.occupation.data;

import static android.content.ContentValues.TAG;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.jalvoza.occupation.R;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Screen that shows an interstitial ad if one has loaded, then closes itself after 3 seconds
 * either way.
 */
public class AdModActivity extends AppCompatActivity {
    private Button mNextLevelButton;
    private InterstitialAd mInterstitialAd;
    // Closes the screen after 3 s; dropped when the screen is destroyed first.
    private final Handler delay = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_mob);

        // Create the Interstitial Ad and load it.
        mNextLevelButton = findViewById(R.id.level_button);
        // The later call wins: the button ends up INVISIBLE, keeping its layout space, and
        // disabled.
        mNextLevelButton.setVisibility(View.GONE);
        mNextLevelButton.setVisibility(View.INVISIBLE);
        mNextLevelButton.setEnabled(false);
        mNextLevelButton.setOnClickListener(view -> showInterstitial());
        // mInterstitialAd is set only in the load callback. If that callback has not run yet, the
        // show right after finds null and goes through startGame, which requests another load.
        loadInterstitial();
        showInterstitial();

        // After 3000 ms, shows the ad if it has loaded by then, and finishes regardless.
        delay.postDelayed(() -> {
            showInterstitial();
            finish();
        }, 3000);

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Keep no saved state for this activity.
        super.onSaveInstanceState(savedInstanceState);
        // Cleared after super, so nothing saved here is restored on recreation.
        savedInstanceState.clear();
    }

    /**
     * The global MobileAds request configuration is rewritten on every load. The same G rating is
     * also sent as an AdMob network extra.
     */
    private void loadInterstitial() {
        // Disable the next level button and load the ad.
        mNextLevelButton.setEnabled(false);
        // Limit the content for this ad to everyone.
        MobileAds
                .setRequestConfiguration(
                        MobileAds
                                .getRequestConfiguration()
                                .toBuilder()
//                         Tag requests for child-directed treatment.
                                .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
//                         Tag it for maximum ad content rating be 'G' for general audiences.
                                .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G)
                                .build()
                );

        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .setRequestAgent("android_studio:ad_template")
                .build();

        InterstitialAd.load(this,
                getString(R.string.interstitial_ad_unit_id),
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                        // Set before any show, so a dismissed or failed ad clears the reference
                        // and showInterstitial loads again instead of reusing it.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.i(TAG, loadAdError.getMessage());
                        // Left null on failure, so the next showInterstitial call falls through to
                        // a new load.
                        mInterstitialAd = null;
                    }
                });
    }

    private void showInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(AdModActivity.this);
        } else {
            startGame();
        }
    }

    private void startGame() {
        // Request a new ad if one isn't already loaded.
        if (mInterstitialAd == null) {
            loadInterstitial();
        }

    }

    @Override
    protected void onDestroy() {
        // Drops the pending 3 s close so it never runs on a destroyed activity.
        delay.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen straight away, without showing an ad.
        finish();
        Log.i(TAG, "onBackPressed");
    }

}
