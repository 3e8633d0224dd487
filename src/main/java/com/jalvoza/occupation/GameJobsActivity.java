/*
 * Runs a 30-page picture quiz inside a ViewPager2. Each page shows a question image and four
 * answer images, and spoken audio for the question is taken from the tables chosen by a flag in
 * shared preferences. Swiping is locked, so pages change only when a correct tap calls
 * showDialog_Fragment. That method refreshes the score labels, shows an overlay fragment and
 * advances, wrapping from the last page to the first. It then replays the next question's audio
 * or, once ten pages are scored, fires the winner button. Game state lives in static fields shared
 * by the activity, its page fragments and the delayed callbacks, so onCreate must run before any
 * fragment or sound code reads them.
 */
package com.jalvoza.occupation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.os.HandlerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

/**
 * The static views, context and tables are overwritten by each new instance's onCreate, so the
 * static helpers act on the most recently created game.
 */
public class GameJobsActivity extends FragmentActivity {

        /**
         * Bundle key under which newInstance stores a page's index and onViewCreated reads it
         * back.
         */
        private static final String ARG_Page_POSITION = "position";
        public static final int FIRST_PAGE = 0;
        /**
         * Page count; every per-page table below is indexed directly by page index 0..PAGES-1 and
         * needs at least this many entries.
         */
        public static final int PAGES = 30;
        @SuppressLint("StaticFieldLeak")
        static FragmentManager fragmentManager;
        /**
         * Assigned in onCreate; showDialog_Fragment calls callOnClick on the winner button to end
         * a round without user input.
         */
        public static ImageButton imageButton_Menu, imageButton_reopen, imageButton_Winner,
                imageButton_Sound;
        /**
         * Score labels rewritten by onCreate and showDialog_Fragment.
         */
        public static TextView textView_Score, textView_Win, textView_Lose;
        /**
         * Shared so the static helpers and the page fragments read the current page from the same
         * pager.
         */
        public static ViewPager2 viewPager;
        /**
         * CHECK_LANG mirrors the stored "Language" flag; true selects the THAI tables in onCreate.
         */
        public static boolean CHECK_SOUND = true, CHECK_LANG;
        /**
         * SCORE_COUNT is the number shown after "10/" in the total label; it starts at 1 and grows
         * by one per scored page until the round ends. CURRENT_POSITION holds the page index
         * captured just before showDialog_Fragment advances.
         */
        public static int SCORE_COUNT, NUM_COUNT, CURRENT_POSITION;
        /**
         * Per-round tallies; each finished page adds exactly one to their sum (see the answer
         * listeners), and a sum of 10 ends the round.
         */
        public static int SCORE_WIN, SCORE_LOSE;
        /**
         * Latest activity instance; used to create players, load animations, build intents and tag
         * delayed posts so onDestroy can cancel them.
         */
        private static Context context;
        /**
         * True until the first wrong tap on the current page, so a page scores at most once: a win
         * if the first tap is correct, a loss if any wrong tap comes first. showDialog_Fragment
         * re-arms it for the next page.
         */
        private static boolean SCORE_CHECK = true;
        /**
         * The single player kept by playSound; stopIfPlaying releases it and sets it to null.
         */
        private static MediaPlayer mdPlayer;
        // Delayed steps, each posted under its game, which drops them when it is destroyed.
        private static final Handler delay = new Handler(Looper.getMainLooper());
        /**
         * Preferences file shared by the language flag read in onCreate and the win count written
         * by the winner button.
         */
        private static final String PREF_NAME = "config";
        public static SharedPreferences sharedPreferences;
        public SharedPreferences.Editor editor;
        private static final String WINNER_NAME = "Winner";
        private static final String LANGUAGE_NAME = "Language";
        public static final int[] IMAGE_NAME_SHOW = {R.drawable.game_jobs_01, R.drawable.game_jobs_20,
                R.drawable.game_jobs_03, R.drawable.game_jobs_02, R.drawable.game_jobs_07, R.drawable.game_jobs_29,
                R.drawable.game_jobs_14, R.drawable.game_jobs_23, R.drawable.game_jobs_15, R.drawable.game_jobs_04,
                R.drawable.game_jobs_19, R.drawable.game_jobs_26, R.drawable.game_jobs_21, R.drawable.game_jobs_27,
                R.drawable.game_jobs_24, R.drawable.game_jobs_28, R.drawable.game_jobs_13, R.drawable.game_jobs_16,
                R.drawable.game_jobs_18, R.drawable.game_jobs_08, R.drawable.game_jobs_05, R.drawable.game_jobs_17,
                R.drawable.game_jobs_09, R.drawable.game_jobs_11, R.drawable.game_jobs_12, R.drawable.game_jobs_10,
                R.drawable.game_jobs_22, R.drawable.game_jobs_30, R.drawable.game_jobs_06, R.drawable.game_jobs_25};
        /**
         * Question image per page for the THAI setting; its entries match IMAGE_ENG_SOUND one for
         * one, so only the audio tables differ by language.
         */
        public static final int[] IMAGE_THAI_SOUND = {R.drawable.games_question_01, R.drawable.games_question_20,
                R.drawable.games_question_03, R.drawable.games_question_02, R.drawable.games_question_07,
                R.drawable.games_question_06, R.drawable.games_question_14, R.drawable.games_question_23,
                R.drawable.games_question_15, R.drawable.games_question_04, R.drawable.games_question_19,
                R.drawable.games_question_26, R.drawable.games_question_21, R.drawable.games_question_27,
                R.drawable.games_question_24, R.drawable.games_question_28, R.drawable.games_question_13,
                R.drawable.games_question_16, R.drawable.games_question_18, R.drawable.games_question_08,
                R.drawable.games_question_05, R.drawable.games_question_17, R.drawable.games_question_09,
                R.drawable.games_question_11, R.drawable.games_question_12, R.drawable.games_question_10,
                R.drawable.games_question_22, R.drawable.games_question_07, R.drawable.games_question_06,
                R.drawable.games_question_25};

        public static final int[] IMAGE_ENG_SOUND = {R.drawable.games_question_01, R.drawable.games_question_20,
                R.drawable.games_question_03, R.drawable.games_question_02, R.drawable.games_question_07,
                R.drawable.games_question_06, R.drawable.games_question_14, R.drawable.games_question_23,
                R.drawable.games_question_15, R.drawable.games_question_04, R.drawable.games_question_19,
                R.drawable.games_question_26, R.drawable.games_question_21, R.drawable.games_question_27,
                R.drawable.games_question_24, R.drawable.games_question_28, R.drawable.games_question_13,
                R.drawable.games_question_16, R.drawable.games_question_18, R.drawable.games_question_08,
                R.drawable.games_question_05, R.drawable.games_question_17, R.drawable.games_question_09,
                R.drawable.games_question_11, R.drawable.games_question_12, R.drawable.games_question_10,
                R.drawable.games_question_22, R.drawable.games_question_07, R.drawable.games_question_06,
                R.drawable.games_question_25};

        /**
         * Points at IMAGE_THAI_SOUND or IMAGE_ENG_SOUND after onCreate and is null before, so page
         * fragments must not bind their views earlier.
         */
        public static int[] IMAGE_NAME_SOUND;
        /**
         * Image for answer slot one on each page; IMAGE_NAME2 to IMAGE_NAME4 fill slots two to
         * four, all indexed by page.
         */
        public static final int[] IMAGE_NAME1 = {R.drawable.game_jobs_01, R.drawable.game_jobs_24,
                R.drawable.game_jobs_02, R.drawable.game_jobs_11, R.drawable.game_jobs_20, R.drawable.game_jobs_29,
                R.drawable.game_jobs_10, R.drawable.game_jobs_06, R.drawable.game_jobs_03, R.drawable.game_jobs_04,
                R.drawable.game_jobs_21, R.drawable.game_jobs_12, R.drawable.game_jobs_02, R.drawable.game_jobs_19,
                R.drawable.game_jobs_24, R.drawable.game_jobs_19, R.drawable.game_jobs_14, R.drawable.game_jobs_15,
                R.drawable.game_jobs_18, R.drawable.game_jobs_12, R.drawable.game_jobs_04, R.drawable.game_jobs_17,
                R.drawable.game_jobs_08, R.drawable.game_jobs_03, R.drawable.game_jobs_26, R.drawable.game_jobs_10,
                R.drawable.game_jobs_06, R.drawable.game_jobs_22, R.drawable.game_jobs_07, R.drawable.game_jobs_25};

        public static final int[] IMAGE_NAME2 = {R.drawable.game_jobs_04, R.drawable.game_jobs_07,
                R.drawable.game_jobs_15, R.drawable.game_jobs_23, R.drawable.game_jobs_07, R.drawable.game_jobs_20,
                R.drawable.game_jobs_16, R.drawable.game_jobs_09, R.drawable.game_jobs_15, R.drawable.game_jobs_05,
                R.drawable.game_jobs_27, R.drawable.game_jobs_26, R.drawable.game_jobs_17, R.drawable.game_jobs_09,
                R.drawable.game_jobs_25, R.drawable.game_jobs_24, R.drawable.game_jobs_13, R.drawable.game_jobs_05,
                R.drawable.game_jobs_12, R.drawable.game_jobs_10, R.drawable.game_jobs_16, R.drawable.game_jobs_11,
                R.drawable.game_jobs_09, R.drawable.game_jobs_17, R.drawable.game_jobs_12, R.drawable.game_jobs_01,
                R.drawable.game_jobs_22, R.drawable.game_jobs_06, R.drawable.game_jobs_06, R.drawable.game_jobs_24};

        public static final int[] IMAGE_NAME3 = {R.drawable.game_jobs_16, R.drawable.game_jobs_30,
                R.drawable.game_jobs_03, R.drawable.game_jobs_12, R.drawable.game_jobs_22, R.drawable.game_jobs_14,
                R.drawable.game_jobs_09, R.drawable.game_jobs_15, R.drawable.game_jobs_27, R.drawable.game_jobs_12,
                R.drawable.game_jobs_19, R.drawable.game_jobs_10, R.drawable.game_jobs_21, R.drawable.game_jobs_28,
                R.drawable.game_jobs_19, R.drawable.game_jobs_27, R.drawable.game_jobs_30, R.drawable.game_jobs_16,
                R.drawable.game_jobs_08, R.drawable.game_jobs_08, R.drawable.game_jobs_05, R.drawable.game_jobs_02,
                R.drawable.game_jobs_22, R.drawable.game_jobs_02, R.drawable.game_jobs_08, R.drawable.game_jobs_16,
                R.drawable.game_jobs_03, R.drawable.game_jobs_30, R.drawable.game_jobs_14, R.drawable.game_jobs_27};

        public static final int[] IMAGE_NAME4 = {R.drawable.game_jobs_09, R.drawable.game_jobs_20,
                R.drawable.game_jobs_21, R.drawable.game_jobs_02, R.drawable.game_jobs_14, R.drawable.game_jobs_13,
                R.drawable.game_jobs_14, R.drawable.game_jobs_23, R.drawable.game_jobs_16, R.drawable.game_jobs_10,
                R.drawable.game_jobs_24, R.drawable.game_jobs_08, R.drawable.game_jobs_09, R.drawable.game_jobs_27,
                R.drawable.game_jobs_22, R.drawable.game_jobs_28, R.drawable.game_jobs_16, R.drawable.game_jobs_10,
                R.drawable.game_jobs_26, R.drawable.game_jobs_26, R.drawable.game_jobs_10, R.drawable.game_jobs_21,
                R.drawable.game_jobs_10, R.drawable.game_jobs_11, R.drawable.game_jobs_18, R.drawable.game_jobs_04,
                R.drawable.game_jobs_11, R.drawable.game_jobs_28, R.drawable.game_jobs_30, R.drawable.game_jobs_26};

        /**
         * Sound played by playSound(1) when slot one is tapped. Its sound_effect entries sit at
         * exactly the pages that imageView1's listener treats as correct (0, 5, 9, 14, 18, 21, 25,
         * 29), and PLAY_NAME2 to PLAY_NAME4 line up with their listeners the same way.
         */
        public static final int[] PLAY_NAME1 = {R.raw.sound_effect, R.raw.sound_wrong, R.raw.sound_wrong,
                R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_effect, R.raw.sound_wrong, R.raw.sound_wrong,
                R.raw.sound_wrong, R.raw.sound_effect, R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_wrong,
                R.raw.sound_wrong, R.raw.sound_effect, R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_wrong,
                R.raw.sound_effect, R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_effect, R.raw.sound_wrong,
                R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_effect, R.raw.sound_wrong, R.raw.sound_wrong,
                R.raw.sound_wrong, R.raw.sound_effect};

        public static final int[] PLAY_NAME2 = {R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_wrong,
                R.raw.sound_wrong, R.raw.sound_effect, R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_wrong,
                R.raw.sound_effect, R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_effect, R.raw.sound_wrong,
                R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_effect, R.raw.sound_wrong,
                R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_effect,
                R.raw.sound_wrong, R.raw.sound_effect, R.raw.sound_wrong, R.raw.sound_effect, R.raw.sound_wrong,
                R.raw.sound_effect, R.raw.sound_wrong};

        public static final int[] PLAY_NAME3 = {R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_effect,
                R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_wrong,
                R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_effect, R.raw.sound_wrong, R.raw.sound_effect,
                R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_effect,
                R.raw.sound_wrong, R.raw.sound_effect, R.raw.sound_effect, R.raw.sound_wrong, R.raw.sound_wrong,
                R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_effect,
                R.raw.sound_wrong, R.raw.sound_wrong};

        public static final int[] PLAY_NAME4 = {R.raw.sound_wrong, R.raw.sound_effect, R.raw.sound_wrong,
                R.raw.sound_effect, R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_effect, R.raw.sound_effect,
                R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_wrong,
                R.raw.sound_effect, R.raw.sound_wrong, R.raw.sound_effect, R.raw.sound_wrong, R.raw.sound_wrong,
                R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_wrong,
                R.raw.sound_effect, R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_wrong,
                R.raw.sound_wrong, R.raw.sound_wrong};

        /**
         * Spoken question audio per page for the THAI setting, paired by index with the question
         * image tables.
         */
        public static final int[] PLAY_THAI_SOUND = {R.raw.job01_fireman, R.raw.job20_waiter, R.raw.job03_magician,
                R.raw.job02_artist, R.raw.job07_cook, R.raw.job06_nurse, R.raw.job14_airhostess,
                R.raw.job23_balletdance, R.raw.job15_funny, R.raw.job04_police, R.raw.job19_farmer,
                R.raw.job26_businessman, R.raw.job21_dressmaker, R.raw.job27_worker, R.raw.job24_chef,
                R.raw.job28_gardener, R.raw.job13_doctor, R.raw.job16_astronaut, R.raw.job18_scientist,
                R.raw.job08_reporter, R.raw.job05_soldier, R.raw.job17_hairdresser, R.raw.job09_architect,
                R.raw.job11_painter, R.raw.job12_teacher, R.raw.job10_pilot, R.raw.job22_waiterman, R.raw.job07_cook,
                R.raw.job06_nurse, R.raw.job25_agriculturist};

        /**
         * English question audio in the same page order as PLAY_THAI_SOUND.
         */
        public static final int[] PLAY_ENG_SOUND = {R.raw.job_01_fireman, R.raw.job_20_waiter, R.raw.job_03_magician,
                R.raw.job_02_artist, R.raw.job_07_cook, R.raw.job_06_nurse, R.raw.job_14_airhostess,
                R.raw.job_23_balletdance, R.raw.job_15_funny, R.raw.job_04_police, R.raw.job_19_farmer,
                R.raw.job_26_businessman, R.raw.job_21_dressmaker, R.raw.job_27_worker, R.raw.job_24_chef,
                R.raw.job_28_gardener, R.raw.job_13_doctor, R.raw.job_16_astronaut, R.raw.job_18_scientist,
                R.raw.job_08_reporter, R.raw.job_05_soldier, R.raw.job_17_hairdresser, R.raw.job_09_architect,
                R.raw.job_11_painter, R.raw.job_12_teacher, R.raw.job_10_pilot, R.raw.job_22_waiterman, R.raw.job_07_cook,
                R.raw.job_06_nurse, R.raw.job_25_agriculturist};

        /**
         * Points at PLAY_THAI_SOUND or PLAY_ENG_SOUND after onCreate; playSound(5) reads it.
         */
        public static int[] PLAY_NAME_SOUND;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.layout_game);
                 sharedPreferences = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
                // A missing "Language" key reads as false, which selects the ENG tables.
                CHECK_LANG = sharedPreferences.getBoolean(LANGUAGE_NAME, false);
                if (CHECK_LANG) {
                        IMAGE_NAME_SOUND = IMAGE_THAI_SOUND;
                        PLAY_NAME_SOUND = PLAY_THAI_SOUND;
                } else {
                        IMAGE_NAME_SOUND = IMAGE_ENG_SOUND;
                        PLAY_NAME_SOUND = PLAY_ENG_SOUND;
                }
                // Replaced on every create, so helpers and later delayed posts refer to this
                // newest game.
                context = this;
                context_end = this;
                // Incremented here; newInstance also sets it to 1 whenever a page fragment is
                // built.
                NUM_COUNT++;
                CHECK_SOUND = true;
                // Start a fresh round: zero tallies and SCORE_COUNT 1 produce the label "Total
                // Score: 10/1" set below.
                GameJobsActivity.SCORE_WIN = 0;
                GameJobsActivity.SCORE_LOSE = 0;
                GameJobsActivity.SCORE_COUNT = 1;
                SCORE_CHECK = true;
                // Reset on every game start, including a restart through the reopen button.
                WinnerActivity.CHECK_GAMES = 1;
                WinnerActivity.GAME1_COUNT = 0;
                // Set up the ViewPager and its adapter.
                ImageFragmentPagerAdapter imageFragmentPagerAdapter = new ImageFragmentPagerAdapter(this);
                viewPager = findViewById(R.id.viewPager);
                // The adapter builds one SwipeFragment_Thai per page on demand.
                viewPager.setAdapter(imageFragmentPagerAdapter); //use FragmentStateAdapter

                //To disable swiping by the user
                viewPager.setUserInputEnabled(false);
                viewPager.setCurrentItem(FIRST_PAGE);
                // Consuming every touch on the pager view backs up setUserInputEnabled(false);
                // pages change only through setCurrentItem calls in code.
                viewPager.setOnTouchListener((v, event) -> true);

                textView_Score = findViewById(R.id.textView_Game_Total);
                textView_Win = findViewById(R.id.textView_Game_Win);
                textView_Lose = findViewById(R.id.textView_Game_Lose);
                textView_Score.setText("Total Score: 10/" + SCORE_COUNT);
                fragmentManager =getSupportFragmentManager();
                // Speaks the first question after 500 ms. The activity is the post token so
                // onDestroy can cancel it, and any exception from playSound is swallowed.
                HandlerCompat.postDelayed(delay, () -> {
                        try {
                                playSound(5);
                        }catch (Exception ignored){
                        }
                }, this, 500);

                imageButton_Menu = findViewById(R.id.imageButton_Menu);
                // Audio is released before finish so a sound started by this game does not keep
                // playing after it closes.
                imageButton_Menu.setOnClickListener(v -> {
                        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bounce);
                        BounceInterpolator_Show interpolator_show = new BounceInterpolator_Show(0.2, 20);
                        animation.setInterpolator(interpolator_show);
                        imageButton_Menu.startAnimation(animation);
                        stopIfPlaying();
                        finish();
                });

                imageButton_Sound = findViewById(R.id.imageButton_sound);
                // Replays the current page's question audio; unlike the delayed calls, exceptions
                // thrown here are not caught.
                imageButton_Sound.setOnClickListener(v -> {
                        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bounce);
                        BounceInterpolator_Show interpolator_show = new BounceInterpolator_Show(0.2, 20);
                        animation.setInterpolator(interpolator_show);
                        imageButton_Sound.startAnimation(animation);
                        playSound(5);
                });

                imageButton_reopen = findViewById(R.id.imageButton_reopen);
                // Restart: finishes this instance and launches a new one, whose onCreate resets
                // scores, tables and page. The old instance's pending delayed posts are dropped in
                // its onDestroy.
                imageButton_reopen.setOnClickListener(v -> {
                        finish();
                        Intent intent = new Intent(context, GameJobsActivity.class);
                        startActivity(intent);
                });

                imageButton_Winner = findViewById(R.id.imageButton_winner);
                // Ends a round: stores the win count under "Winner" with apply (an asynchronous
                // write), resets the tallies and opens WinnerActivity. showDialog_Fragment also
                // triggers it 1.5 s after the tenth scored page.
                imageButton_Winner.setOnClickListener(v -> {
                        sharedPreferences = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
                         editor = sharedPreferences.edit();
                         editor.putInt(WINNER_NAME, SCORE_WIN);
                         editor.apply(); // to save the data
                        GameJobsActivity.SCORE_WIN = 0;
                        GameJobsActivity.SCORE_LOSE = 0;
                        GameJobsActivity.SCORE_COUNT = 1;
                        // On the last page the next round restarts at page 0; otherwise play
                        // continues from the current page. In an uninterrupted game, three 10-page
                        // rounds therefore walk through all 30 pages.
                        if (viewPager.getCurrentItem() >= PAGES - 1) {
                                viewPager.setCurrentItem(FIRST_PAGE);
                        }
                        Intent intent = new Intent(context, WinnerActivity.class);
                        startActivity(intent);
                });
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
                super.onSaveInstanceState(outState);
                outState.clear();
        }


        /**
         * Called after a correct tap. Trace: tallies start at 0/0 with SCORE_COUNT 1. After the
         * first scored page the sum is 1, SCORE_COUNT becomes 2 and the label reads "10/2". After
         * the ninth page it reads "10/10". The tenth page makes the sum 10, so the labels reset to
         * "10/1", "Win: 0", "Lose: 0", and the winner button fires 1.5 s later.
         */
        public static void showDialog_Fragment() {
                // Captured before the advance so the wrap check below sees the page that was just
                // answered.
                CURRENT_POSITION = viewPager.getCurrentItem();
                // SCORE_COUNT grows only while the round is still running, that is, while fewer
                // than ten pages are scored.
                if (SCORE_WIN + SCORE_LOSE < 10) {
                        textView_Score.setText("Total Score: 10/" + SCORE_COUNT);
                        textView_Win.setText("Win: " + SCORE_WIN);
                        textView_Lose.setText("Lose: " + SCORE_LOSE);
                        SCORE_COUNT++;
                }
                // The overlay goes into its own container, separate from the pager, so the pager
                // can advance underneath it.
                fragmentManager.beginTransaction()
                        .setReorderingAllowed(true)
                        .replace(R.id.fragment_container_show, new DialogFragment(), "DialogFragment")
                        .addToBackStack(null)
                        .commit();
                // On page 29 the advance cannot go past the last item; the check below then wraps
                // play back to page 0.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                if (CURRENT_POSITION >= PAGES - 1) {
                        viewPager.setCurrentItem(FIRST_PAGE);
                }
                // Re-arm scoring for the page just shown.
                SCORE_CHECK = true;

                if (SCORE_WIN + SCORE_LOSE >= 10) {
                        textView_Score.setText("Total Score: 10/1");
                        textView_Win.setText("Win: 0");
                        textView_Lose.setText("Lose: 0");
                        // The delay leaves time for the overlay and the answer sound before
                        // WinnerActivity opens. context tags the post, so the owning activity's
                        // onDestroy cancels it.
                        HandlerCompat.postDelayed(delay, () -> {
                                try {
                                        imageButton_Winner.callOnClick();
                                }catch (Exception ignored){
                                }
                        }, context, 1500);
                }else {
                        textView_Score.setText("Total Score: 10/" + SCORE_COUNT);
                        textView_Win.setText("Win: " + SCORE_WIN);
                        textView_Lose.setText("Lose: " + SCORE_LOSE);
                        // Speaks the new page's question after 1.8 s. playSound reads the pager
                        // position when it runs, so it picks up the page set above.
                        HandlerCompat.postDelayed(delay, () -> {
                                try {
                                        playSound(5);
                                } catch (Exception ignored) {
                                }
                        }, context, 1800);
                }
        }

        /**
         * Plays one sound for the current page: values 1 to 4 pick that answer slot's sound from
         * PLAY_NAME1 to PLAY_NAME4, 5 picks the question audio for the chosen language, and 6 a
         * fixed click. The previous sound is released first, even for a value outside 1 to 6,
         * which then plays nothing. MediaPlayer.create returns null when a resource cannot be
         * prepared, and the start() call would then throw; only the delayed callers catch that.
         */
        protected static void playSound(int numPlay) {
                // Read at call time, so a delayed call uses whatever page is current when it runs.
                int posit = GameJobsActivity.viewPager.getCurrentItem();
                stopIfPlaying();
                switch (numPlay) {
                        case 1:
                                mdPlayer = MediaPlayer.create(context, PLAY_NAME1[posit]);
                                mdPlayer.start();
                                // Releasing on completion frees a sound that ends by itself
                                // without waiting for the next playSound or stopIfPlaying call.
                                mdPlayer.setOnCompletionListener(mp -> {
                                        mp.reset();
                                        mp.release();
                                });
                                break;
                        case 2:
                                mdPlayer = MediaPlayer.create(context, PLAY_NAME2[posit]);
                                mdPlayer.start();
                                mdPlayer.setOnCompletionListener(mp -> {
                                        mp.reset();
                                        mp.release();
                                });
                                break;
                        case 3:
                                mdPlayer = MediaPlayer.create(context, PLAY_NAME3[posit]);
                                mdPlayer.start();
                                mdPlayer.setOnCompletionListener(mp -> {
                                        mp.reset();
                                        mp.release();
                                });
                                break;
                        case 4:
                                mdPlayer = MediaPlayer.create(context, PLAY_NAME4[posit]);
                                mdPlayer.start();
                                mdPlayer.setOnCompletionListener(mp -> {
                                        mp.reset();
                                        mp.release();
                                });
                                break;
                        case 5:
                                mdPlayer = MediaPlayer.create(context, PLAY_NAME_SOUND[posit]);
                                mdPlayer.start();
                                mdPlayer.setOnCompletionListener(mp -> {
                                        mp.reset();
                                        mp.release();
                                });
                                break;
                        case 6:
                                mdPlayer = MediaPlayer.create(context, R.raw.game_click);
                                mdPlayer.start();
                                mdPlayer.setOnCompletionListener(mp -> {
                                        mp.reset();
                                        mp.release();
                                });
                                break;
                }
        }

        /**
         * Releasing also stops playback. Clearing the reference leaves mdPlayer null until the
         * next playSound, and an IllegalStateException is printed rather than rethrown.
         */
        protected static void stopIfPlaying() {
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
                // Back silences audio and closes the game directly; super is not called, so an
                // overlay entry on the back stack is not popped first.
                stopIfPlaying();
                finish();
        }

        @Override
        protected void onDestroy() {
                // Removes only posts tagged with this instance, so the new game started by the
                // reopen button keeps its own pending posts.
                delay.removeCallbacksAndMessages(this);
                super.onDestroy();
        }

        protected Context context_end;


        /**
         * Supplies PAGES pages, each a new SwipeFragment_Thai carrying its own index.
         */
        public static class ImageFragmentPagerAdapter extends FragmentStateAdapter {
                ImageFragmentPagerAdapter(FragmentActivity activity) {
                        super(activity);
                }

                @NonNull
                @Override
                public Fragment createFragment(int position) {
                        return SwipeFragment_Thai.newInstance(position);
                }

                @Override
                public int getItemCount() {
                        return PAGES;
                }
        }

        public static class SwipeFragment_Thai extends Fragment {
                /**
                 * Stores the page index in the fragment's arguments for onViewCreated to read.
                 */
                static SwipeFragment_Thai newInstance(int position) {
                        SwipeFragment_Thai swipeFragment = new SwipeFragment_Thai();
                        Bundle arguments = new Bundle();
                        arguments.putInt(ARG_Page_POSITION, position);
                        swipeFragment.setArguments(arguments);
                        GameJobsActivity.NUM_COUNT = 1;
                        return swipeFragment;
                }

                @Override
                public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                         Bundle savedInstanceState) {
                        View swipeView = inflater.inflate(R.layout.fragment_game, container, false);
                        return swipeView;
                }

                @Override
                public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
                        // getArguments() is set only for instances built by newInstance.
                        int pos = getArguments().getInt(ARG_Page_POSITION);

                        ImageView imageView_Sound;
                        imageView_Sound = view.findViewById(R.id.imageView_Sound);
                        // Relies on the activity's onCreate having set IMAGE_NAME_SOUND.
                        imageView_Sound.setBackgroundResource(IMAGE_NAME_SOUND[pos]);

                        ImageView imageView1 = view.findViewById(R.id.imageView1);
                        imageView1.setBackgroundResource(IMAGE_NAME1[pos]);
                        ImageView imageView2 = view.findViewById(R.id.imageView2);
                        imageView2.setBackgroundResource(IMAGE_NAME2[pos]);
                        ImageView imageView3 = view.findViewById(R.id.imageView3);
                        imageView3.setBackgroundResource(IMAGE_NAME3[pos]);
                        ImageView imageView4 = view.findViewById(R.id.imageView4);
                        imageView4.setBackgroundResource(IMAGE_NAME4[pos]);

                        // Slot one is correct on the eight pages listed. The case lists of the
                        // four listeners together cover pages 0 to 29 with exactly one correct
                        // slot per page. A correct tap plays the slot's sound and advances through
                        // showDialog_Fragment; a wrong tap plays the sound and stays on the page.
                        imageView1.setOnClickListener(v -> {
                                Animation animation = AnimationUtils.loadAnimation(context, R.anim.bounce);
                                BounceInterpolator_Show interpolator_show = new BounceInterpolator_Show(0.2, 20);
                                animation.setInterpolator(interpolator_show);
                                imageView1.startAnimation(animation);
                                // Scoring is keyed to the pager's current item rather than this
                                // fragment's own pos.
                                int position = GameJobsActivity.viewPager.getCurrentItem();
                                switch (position) {
                                        case 0:
                                        case 5:
                                        case 9:
                                        case 14:
                                        case 18:
                                        case 21:
                                        case 25:
                                        case 29:
                                                // Example on page 0: a first tap on slot one adds a
                                                // win. A first tap on slot two instead adds a loss
                                                // and clears SCORE_CHECK, so a later tap on slot one
                                                // advances without adding a win.
                                                if (SCORE_CHECK) {
                                                        GameJobsActivity.SCORE_WIN++;
                                                }
                                                playSound(1);
                                                showDialog_Fragment();
                                                break;
                                        default:
                                                // Only the first wrong tap on a page counts; wrong
                                                // taps never call showDialog_Fragment, so the page
                                                // stays until the correct slot is tapped.
                                                if (SCORE_CHECK) {
                                                        GameJobsActivity.SCORE_LOSE++;
                                                        SCORE_CHECK = false;
                                                }
                                                playSound(1);
                                                break;
                                }
                        });
                        // Slot two is correct on pages 4, 8, 11, 16, 22, 24, 26 and 28; scoring
                        // follows the same rules as slot one.
                        imageView2.setOnClickListener(v -> {
                                Animation animation = AnimationUtils.loadAnimation(context, R.anim.bounce);
                                BounceInterpolator_Show interpolator_show = new BounceInterpolator_Show(0.2, 20);
                                animation.setInterpolator(interpolator_show);
                                imageView2.startAnimation(animation);
                                int position = GameJobsActivity.viewPager.getCurrentItem();
                                switch (position) {
                                        case 4:
                                        case 8:
                                        case 11:
                                        case 16:
                                        case 22:
                                        case 24:
                                        case 26:
                                        case 28:
                                                if (SCORE_CHECK) {
                                                        GameJobsActivity.SCORE_WIN++;
                                                }
                                                playSound(2);
                                                showDialog_Fragment();
                                                break;
                                        default:
                                                if (SCORE_CHECK) {
                                                        GameJobsActivity.SCORE_LOSE++;
                                                        SCORE_CHECK = false;
                                                }
                                                playSound(2);
                                                break;
                                }
                        });
                        // Slot three is correct on pages 2, 10, 12, 17, 19, 20 and 27; scoring
                        // follows the same rules as slot one.
                        imageView3.setOnClickListener(v -> {
                                Animation animation = AnimationUtils.loadAnimation(context, R.anim.bounce);
                                BounceInterpolator_Show interpolator_show = new BounceInterpolator_Show(0.2, 20);
                                animation.setInterpolator(interpolator_show);
                                imageView3.startAnimation(animation);
                                int position = GameJobsActivity.viewPager.getCurrentItem();
                                switch (position) {
                                        case 2:
                                        case 10:
                                        case 12:
                                        case 17:
                                        case 27:
                                        case 19:
                                        case 20:
                                                if (SCORE_CHECK) {
                                                        GameJobsActivity.SCORE_WIN++;
                                                }
                                                playSound(3);
                                                showDialog_Fragment();
                                                break;
                                        default:
                                                if (SCORE_CHECK) {
                                                        GameJobsActivity.SCORE_LOSE++;
                                                        SCORE_CHECK = false;
                                                }
                                                playSound(3);
                                                break;
                                }
                        });
                        // Slot four is correct on pages 1, 3, 6, 7, 13, 15 and 23; scoring follows
                        // the same rules as slot one.
                        imageView4.setOnClickListener(v -> {
                                Animation animation = AnimationUtils.loadAnimation(context, R.anim.bounce);
                                BounceInterpolator_Show interpolator_show = new BounceInterpolator_Show(0.2, 20);
                                animation.setInterpolator(interpolator_show);
                                imageView4.startAnimation(animation);
                                int position = GameJobsActivity.viewPager.getCurrentItem();
                                switch (position) {
                                        case 1:
                                        case 3:
                                        case 13:
                                        case 15:
                                        case 23:
                                        case 6:
                                        case 7:
                                                if (SCORE_CHECK) {
                                                        GameJobsActivity.SCORE_WIN++;
                                                }
                                                playSound(4);
                                                showDialog_Fragment();
                                                break;
                                        default:
                                                if (SCORE_CHECK) {
                                                        GameJobsActivity.SCORE_LOSE++;
                                                        SCORE_CHECK = false;
                                                }
                                                playSound(4);
                                                break;
                                }
                        });
                }
        }

}
