/*
 * Runs the job-card screen: a pager area showing the job at a shared static index, buttons to step
 * forward or back, replay the spoken name, open a grid or go home, plus an adaptive banner ad.
 * Screen width and language are read from the "config" preferences on create, and the language
 * picks which of two sound tables PLAY_NAME points to. currentPosition, CHECK_STATUS and the
 * single MediaPlayer are static so GridAdapter and fragments share them, and playSound stops the
 * current sound before starting a new one. Delayed steps go through the delay handler, whose
 * pending work onDestroy drops.
 */
package com.jalvoza.occupation.data;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.jalvoza.occupation.BounceInterpolator_Show;
import com.jalvoza.occupation.MainActivity;
import com.jalvoza.occupation.R;
import com.jalvoza.occupation.fragment.GridFragment;
import com.jalvoza.occupation.fragment.ImagePager2Fragment;
import com.jalvoza.occupation.fragment.ImagePagerNameFragment;
import com.jalvoza.occupation.fragment.ImagePagerNextFragment;
import com.jalvoza.occupation.fragment.ImagePagerPrevFragment;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

public class OccupationActivity extends AppCompatActivity {
    /**
     * Pixel width GridAdapter uses to size cards; 800 is only the fallback until onCreate reads
     * the "Screen" preference.
     */
    public static int SCREEN_WIDTH = 800;
    private static final String PREF_NAME = "config";
    private static final String KEY_CURRENT_POSITION = "CURRENT_POSITION";
    private static final String SCREEN_NAME = "Screen";
    private static final String CONFIG_PLAY = "play";
    private static final String LANGUAGE_NAME = "Language";
    public static SharedPreferences sharedPreferences;
    private FragmentManager fragmentManager;
    public static int CHECK_PLAY;
    /**
     * true selects the Thai banner and sounds, false the English ones; the default is false.
     */
    public static boolean CHECK_LANG;
    protected static int COUNT_PLAY = 1000;
    /**
     * true means Back leaves the screen; More sets it false while the grid is shown, so Back then
     * restores the grid container instead. Every playSound call sets it back to true.
     */
    public static boolean CHECK_STATUS = true;
    /**
     * Index of the shown job, 0 to 20; Next and Prev wrap it, and both sound lookup and
     * GridAdapter's transition start read it.
     */
    public static int currentPosition;
    /**
     * The one player shared by all callers; playSound replaces it and stopIfPlaying releases it
     * and sets it to null.
     */
    private static MediaPlayer mdPlayer;
    private AdView adView;
    /**
     * Assigned only in onCreate from CHECK_LANG, so it is null before the first onCreate.
     */
    public static int[] PLAY_NAME;
    // The screen's delayed steps and sounds, dropped when it is destroyed.
    public final Handler delay = new Handler();

    /**
     * 21 sound ids in job order, indexed by currentPosition; PLAY_JOBS_ENG keeps the same order.
     */
    public static final int[] PLAY_JOBS_THAI = {
        R.raw.job01_fireman, R.raw.job02_artist, R.raw.job03_magician, R.raw.job04_police,
            R.raw.job05_soldier, R.raw.job06_nurse, R.raw.job07_cook, R.raw.job08_reporter,
            R.raw.job09_architect, R.raw.job10_pilot, R.raw.job11_painter, R.raw.job12_teacher,
            R.raw.job13_doctor, R.raw.job14_airhostess, R.raw.job15_funny, R.raw.job16_astronaut,
            R.raw.job17_hairdresser, R.raw.job18_scientist, R.raw.job19_farmer, R.raw.job20_waiter,
            R.raw.job21_dressmaker};

    public static final int[] PLAY_JOBS_ENG = {
        R.raw.job_01_fireman, R.raw.job_02_artist, R.raw.job_03_magician, R.raw.job_04_police,
            R.raw.job_05_soldier, R.raw.job_06_nurse, R.raw.job_07_cook, R.raw.job_08_reporter,
            R.raw.job_09_architect, R.raw.job_10_pilot, R.raw.job_11_painter, R.raw.job_12_teacher,
            R.raw.job_13_doctor, R.raw.job_14_airhostess, R.raw.job_15_funny, R.raw.job_16_astronaut,
            R.raw.job_17_hairdresser, R.raw.job_18_scientist, R.raw.job_19_farmer, R.raw.job_20_waiter,
            R.raw.job_21_dressmaker};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);

        // Load the banner ad.
        FrameLayout adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        // post defers loadBanner to a later pass of the main loop, after onCreate has returned and
        // the container holds the AdView.
        adContainerView.post(this::loadBanner);
        sharedPreferences = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        SCREEN_WIDTH = sharedPreferences.getInt(SCREEN_NAME, 800); //key, default
        CHECK_PLAY = sharedPreferences.getInt(CONFIG_PLAY, 0);
        CHECK_LANG = sharedPreferences.getBoolean(LANGUAGE_NAME, false); //key, default
        LinearLayout linearLayout = findViewById(R.id.linearLayout_banner);
        if (CHECK_LANG) {
            linearLayout.setBackgroundResource(R.drawable.ic_banner_admob_thai);
            PLAY_NAME = PLAY_JOBS_THAI;
            // COUNT_PLAY is set per language: 1200 for Thai, 1100 for English.
            COUNT_PLAY = 1200;
        } else {
            linearLayout.setBackgroundResource(R.drawable.ic_banner_admob_eng);
            PLAY_NAME = PLAY_JOBS_ENG;
            COUNT_PLAY = 1100;
        }

        // A restored instance keeps its saved index and plays nothing, then clears the bundle. A
        // fresh start resets to the first job, counts the visit toward ads and speaks the first
        // name after 800 ms.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt(KEY_CURRENT_POSITION, 0);
            savedInstanceState.clear();
        } else {
            currentPosition = 0;
            // Home and Back show AdModActivity once COUNT_ADM reaches 2 and reset it; e.g. going
            // from 1 to 2 here means the next exit shows the ad.
            MainActivity.COUNT_ADM = MainActivity.COUNT_ADM + 1;
            CHECK_STATUS = true;
            delay.postDelayed(() -> playSound(this, PLAY_NAME[currentPosition]), 800);
        }

//        Main Frame Fragment ------------------------------------------------>
        fragmentManager = getSupportFragmentManager();
        // Runs on every create, including after recreation, so a fresh ImagePagerNameFragment
        // always fills the main container.
        fragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .replace(R.id.fragment_container, new ImagePagerNameFragment(), "ImagePagerNameFragment")
                .addToBackStack(null)
                .commit();

        ImageButton iButton_Home = findViewById(R.id.iButton_Home);
        ImageButton iButton_Play = findViewById(R.id.iButton_Play);
        ImageButton iButton_more = findViewById(R.id.iButton_More);
        ImageButton iButton_Next = findViewById(R.id.iButton_Next);
        ImageButton imageButton_Prev = findViewById(R.id.imageButton_Prev);

        iButton_Home.setOnClickListener(v -> {
            final Animation myAnime = AnimationUtils.loadAnimation(this, R.anim.bounce);
            BounceInterpolator_Show interpolator = new BounceInterpolator_Show(0.2, 20);
            myAnime.setInterpolator(interpolator);
            iButton_Home.startAnimation(myAnime);
            // The sound stops before finish so it does not outlive the screen, and the ad activity
            // is started before finish so it opens as this screen closes.
            stopIfPlaying();

            if (MainActivity.COUNT_ADM >= 2) {
                MainActivity.COUNT_ADM = 0;
                Intent intent = new Intent(OccupationActivity.this, AdModActivity.class);
                startActivity(intent);
            }
            finish();

        });

        iButton_Play.setOnClickListener(v -> {
            final Animation myAnime = AnimationUtils.loadAnimation(this, R.anim.bounce);
            BounceInterpolator_Show interpolator = new BounceInterpolator_Show(0.2, 20);
            myAnime.setInterpolator(interpolator);
            iButton_Play.startAnimation(myAnime);
            // A new instance redraws the name page; this transaction is not added to the back
            // stack.
            fragmentManager.beginTransaction()
                    .setReorderingAllowed(true)
                    .replace(R.id.fragment_container, new ImagePagerNameFragment(), "ImagePagerNameFragment")
                    .commit();
            stopIfPlaying();
            // Only index 10 waits 500 ms before its sound; every other job plays at once.
            if (currentPosition == 10) {
                delay.postDelayed(() -> playSound(OccupationActivity.this, PLAY_NAME[currentPosition]), 500);
            } else {
                playSound(OccupationActivity.this, PLAY_NAME[currentPosition]);
            }

        });

        iButton_more.setOnClickListener(v -> {
            final Animation myAnime = AnimationUtils.loadAnimation(this, R.anim.bounce);
            BounceInterpolator_Show interpolator = new BounceInterpolator_Show(0.2, 20);
            myAnime.setInterpolator(interpolator);
            iButton_more.startAnimation(myAnime);
            // Marks grid mode for onBackPressed before the grid is shown.
            CHECK_STATUS = false;
            stopIfPlaying();
            // Popping first leaves one back-stack entry, so pager transactions stacked by earlier
            // grid clicks do not pile up under the new grid.
            ClearPopBackStack();
            fragmentManager.beginTransaction()
                    .setReorderingAllowed(true)
                    .replace(R.id.fragment_container_grid, new GridFragment(), "GridFragment")
                    .commit();
        });

        iButton_Next.setOnClickListener(v -> {
            final Animation myAnime = AnimationUtils.loadAnimation(this, R.anim.bounce_show);
            BounceInterpolator_Show interpolator = new BounceInterpolator_Show(0.2, 20);
            myAnime.setInterpolator(interpolator);
            iButton_Next.startAnimation(myAnime);

            // Step order: the next-page fragment shows at once, the index moves and the name page
            // returns after 1000 ms, and the sound plays at 1200 ms, so it reads the updated
            // index. E.g. from 20 the index wraps to 0 and PLAY_NAME[0] plays.
            fragmentManager.beginTransaction()
                    .setReorderingAllowed(true)
                    .replace(R.id.fragment_container, new ImagePagerNextFragment(), "ImagePagerNextFragment")
                    .commit();

            delay.postDelayed(() -> {
                currentPosition++;
                if (currentPosition >= 21) {
                    currentPosition = 0;
                }
                // commitAllowingStateLoss lets this delayed commit proceed even if state was saved
                // during the wait.
                fragmentManager.beginTransaction()
                        .setReorderingAllowed(true)
                        .replace(R.id.fragment_container, new ImagePagerNameFragment(), "ImagePagerNameFragment")
                        .commitAllowingStateLoss();
            }, 1000);

            // Stopping here ends the current sound right away while the new one waits for its
            // delay.
            stopIfPlaying();

            delay.postDelayed(() -> playSound(OccupationActivity.this, PLAY_NAME[currentPosition]), 1200);
        });

        imageButton_Prev.setOnClickListener(v -> {
            final Animation myAnime = AnimationUtils.loadAnimation(this, R.anim.bounce);
            BounceInterpolator_Show interpolator = new BounceInterpolator_Show(0.2, 20);
            myAnime.setInterpolator(interpolator);
            imageButton_Prev.startAnimation(myAnime);

            fragmentManager.beginTransaction()
                    .setReorderingAllowed(true)
                    .replace(R.id.fragment_container, new ImagePagerPrevFragment(), "ImagePagerPrevFragment")
                    .commit();

            // Mirror of Next: after 1000 ms the index drops and wraps from 0 to 20, and the sound
            // at 1200 ms reads the updated value.
            delay.postDelayed(() -> {
                currentPosition--;
                if (currentPosition <= -1) {
                    currentPosition = 20;
                }
                fragmentManager.beginTransaction()
                        .setReorderingAllowed(true)
                        .replace(R.id.fragment_container, new ImagePagerNameFragment(), "ImagePagerNameFragment")
                        .commitAllowingStateLoss();
            }, 1000);

            stopIfPlaying();

            delay.postDelayed(() -> playSound(OccupationActivity.this, PLAY_NAME[currentPosition]), 1200);

        });
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Save UI state changes to the savedInstanceState.
        super.onSaveInstanceState(savedInstanceState);
        // Only the index is saved; onCreate reads it back under the same key.
        savedInstanceState.putInt(KEY_CURRENT_POSITION, currentPosition);
    }

    /**
     * Called when leaving the activity.
     */
    @Override
    public void onPause() {
        // The ad is paused before super.onPause and resumed after super.onResume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Called when returning to the activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Called before the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        // Drops every pending delayed sound and fragment swap, so none runs against a destroyed
        // activity.
        delay.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    private void loadBanner() {
        // Limit the content for this ad to everyone.
        MobileAds
                .setRequestConfiguration(
                        MobileAds
                                .getRequestConfiguration()
                                .toBuilder()
                                // Tag requests for child-directed treatment.
                                .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                                // Tag it for maximum ad content rating be 'G' for general audiences.
                                .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G)
                                .build()
                );
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .setRequestAgent("android_studio:ad_template")
                .build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                LinearLayout linearLayout = findViewById(R.id.linearLayout_banner);
                // A loaded ad replaces the language placeholder background set in onCreate with
                // white.
                linearLayout.setBackgroundResource(R.color.white);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

        });
    }

    /**
     * Converts pixels to dp for the adaptive size call; e.g. 1080 px at density 2.75 gives 392.7,
     * truncated to 392 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Pops one entry fewer than the count, leaving the oldest; e.g. with 3 entries it pops twice.
     * The count is read once, and popBackStack is asynchronous, so the pops run later.
     */
    protected void ClearPopBackStack() {
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        for (int i = 1; i < backStackEntryCount; i++) {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Static so GridAdapter can call it with its fragment's activity. Stopping the previous player
     * first means only one sound plays at a time.
     */
    public static void playSound(Context context, int resID) {
        CHECK_STATUS = true;
        stopIfPlaying();
        mdPlayer = MediaPlayer.create(context, resID);
        try {
            if (mdPlayer.isPlaying()) {
                mdPlayer.stop();
                mdPlayer.release();
                mdPlayer = MediaPlayer.create(context, resID);
            }
            mdPlayer.start();
        } catch (Exception e) {
        }
        // The player releases itself when the sound ends.
        mdPlayer.setOnCompletionListener(MediaPlayer::release);
    }

    /**
     * Does nothing when no player exists; afterwards mdPlayer is always null unless release
     * throws.
     */
    public static void stopIfPlaying() {
        try {
            if (mdPlayer != null) {
                mdPlayer.release();
                mdPlayer = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        stopIfPlaying();
        // In grid mode Back puts ImagePager2Fragment back into the grid container and clears the
        // flag, so the next Back leaves the screen.
        if (CHECK_STATUS) {
            if (MainActivity.COUNT_ADM >= 2) {
                MainActivity.COUNT_ADM = 0;
                Intent intent = new Intent(OccupationActivity.this, AdModActivity.class);
                startActivity(intent);
            }
            finish();
        } else {
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.fragment_container_grid, new ImagePager2Fragment(), "ImagePager2Fragment")
                    .commit();
            CHECK_STATUS = true;
        }
    }

}
