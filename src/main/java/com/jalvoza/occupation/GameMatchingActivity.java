/*
 * Runs a 21-page picture quiz: each page shows one framed job image and four candidate images, and
 * a tap on the candidate listed as correct for that page scores it and moves on. Views, scores and
 * the media player are held in static fields, so the pager's fragments can call
 * showDialog_Fragment and playSound directly. A page counts once, either as a win or as a loss,
 * and SCORE_CHECK blocks further counting until a correct tap advances. After ten counted pages
 * the labels reset, and 1.5 seconds later the winner button's handler saves SCORE_WIN to
 * preferences and opens WinnerActivity. All per-page arrays are indexed by the pager position.
 */
package com.jalvoza.occupation;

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

import androidx.core.os.HandlerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

public class GameMatchingActivity extends FragmentActivity {

    /**
     * Same job numbers in the same page order as IMAGE_NAME_MATCHING and the narration arrays, one
     * entry per page.
     */
    public static final int IMAGE_NAME_SHOW[] = {R.drawable.game_jobs_01, R.drawable.game_jobs_20, R.drawable.game_jobs_03,
            R.drawable.game_jobs_02, R.drawable.game_jobs_07, R.drawable.game_jobs_14, R.drawable.game_jobs_15, R.drawable.game_jobs_04,
            R.drawable.game_jobs_10, R.drawable.game_jobs_06, R.drawable.game_jobs_19, R.drawable.game_jobs_21, R.drawable.game_jobs_13,
            R.drawable.game_jobs_16, R.drawable.game_jobs_18, R.drawable.game_jobs_08, R.drawable.game_jobs_05, R.drawable.game_jobs_17,
            R.drawable.game_jobs_09, R.drawable.game_jobs_11, R.drawable.game_jobs_12};
    /**
     * Choice A image per page. Only indices 0 to PAGES-1 are read, so entries past index 20 are
     * not used by onViewCreated. On each page the correct choice carries the same job number as
     * the frame image: page 0 frames fram_jobs_01_1, and IMAGE_NAME1[0] is game_jobs_01.
     */
    public static final int IMAGE_NAME1[] = {R.drawable.game_jobs_01, R.drawable.game_jobs_24, R.drawable.game_jobs_02,
            R.drawable.game_jobs_11, R.drawable.game_jobs_20, R.drawable.game_jobs_10, R.drawable.game_jobs_03, R.drawable.game_jobs_04,
            R.drawable.game_jobs_10, R.drawable.game_jobs_07, R.drawable.game_jobs_21, R.drawable.game_jobs_02, R.drawable.game_jobs_14,
            R.drawable.game_jobs_15, R.drawable.game_jobs_18, R.drawable.game_jobs_12, R.drawable.game_jobs_04, R.drawable.game_jobs_17,
            R.drawable.game_jobs_08, R.drawable.game_jobs_03, R.drawable.game_jobs_08, R.drawable.game_jobs_05, R.drawable.game_jobs_17,
            R.drawable.game_jobs_09, R.drawable.game_jobs_11, R.drawable.game_jobs_26};
    /**
     * Choice B image per page. For example, page 4 frames job 07 and IMAGE_NAME2[4] is
     * game_jobs_07, so B is the answer there.
     */
    public static final int IMAGE_NAME2[] = {R.drawable.game_jobs_04, R.drawable.game_jobs_07, R.drawable.game_jobs_15,
            R.drawable.game_jobs_23, R.drawable.game_jobs_07, R.drawable.game_jobs_16, R.drawable.game_jobs_15,
            R.drawable.game_jobs_05, R.drawable.game_jobs_01, R.drawable.game_jobs_06, R.drawable.game_jobs_27,
            R.drawable.game_jobs_17, R.drawable.game_jobs_13, R.drawable.game_jobs_05, R.drawable.game_jobs_12,
            R.drawable.game_jobs_10, R.drawable.game_jobs_16, R.drawable.game_jobs_11, R.drawable.game_jobs_09,
            R.drawable.game_jobs_17, R.drawable.game_jobs_12};
    /**
     * Choice C image per page. For example, page 2 frames job 03 and IMAGE_NAME3[2] is
     * game_jobs_03.
     */
    public static final int IMAGE_NAME3[] = {R.drawable.game_jobs_16, R.drawable.game_jobs_30, R.drawable.game_jobs_03,
            R.drawable.game_jobs_12, R.drawable.game_jobs_22, R.drawable.game_jobs_09, R.drawable.game_jobs_27,
            R.drawable.game_jobs_12, R.drawable.game_jobs_16, R.drawable.game_jobs_14, R.drawable.game_jobs_19,
            R.drawable.game_jobs_21, R.drawable.game_jobs_30, R.drawable.game_jobs_16, R.drawable.game_jobs_08,
            R.drawable.game_jobs_08, R.drawable.game_jobs_05, R.drawable.game_jobs_02, R.drawable.game_jobs_22,
            R.drawable.game_jobs_02, R.drawable.game_jobs_08};
    /**
     * Choice D image per page. For example, page 1 frames job 20 and IMAGE_NAME4[1] is
     * game_jobs_20.
     */
    public static final int IMAGE_NAME4[] = {R.drawable.game_jobs_09, R.drawable.game_jobs_20, R.drawable.game_jobs_21,
            R.drawable.game_jobs_02, R.drawable.game_jobs_14, R.drawable.game_jobs_14, R.drawable.game_jobs_16,
            R.drawable.game_jobs_10, R.drawable.game_jobs_04, R.drawable.game_jobs_30, R.drawable.game_jobs_24,
            R.drawable.game_jobs_09, R.drawable.game_jobs_16, R.drawable.game_jobs_10, R.drawable.game_jobs_26,
            R.drawable.game_jobs_26, R.drawable.game_jobs_10, R.drawable.game_jobs_21, R.drawable.game_jobs_10,
            R.drawable.game_jobs_11, R.drawable.game_jobs_18};

    //image matching
    public static int[] IMAGE_NAME_MATCHING = {R.drawable.fram_jobs_01_1, R.drawable.fram_jobs_20_1, R.drawable.fram_jobs_03_1,
            R.drawable.fram_jobs_02_1, R.drawable.fram_jobs_07_1, R.drawable.fram_jobs_14_1, R.drawable.fram_jobs_15_1,
            R.drawable.fram_jobs_04_1, R.drawable.fram_jobs_10_1, R.drawable.fram_jobs_06_1, R.drawable.fram_jobs_19_1,
            R.drawable.fram_jobs_21_1, R.drawable.fram_jobs_13_1, R.drawable.fram_jobs_16_1, R.drawable.fram_jobs_18_1,
            R.drawable.fram_jobs_08_1, R.drawable.fram_jobs_05_1, R.drawable.fram_jobs_17_1, R.drawable.fram_jobs_09_1,
            R.drawable.fram_jobs_11_1, R.drawable.fram_jobs_12_1};

    //sound thai
    public static final int PLAY_THAI_SOUND[] = {R.raw.job01_fireman, R.raw.job20_waiter, R.raw.job03_magician,
            R.raw.job02_artist, R.raw.job07_cook, R.raw.job14_airhostess, R.raw.job15_funny, R.raw.job04_police,
            R.raw.job10_pilot, R.raw.job06_nurse, R.raw.job19_farmer, R.raw.job21_dressmaker, R.raw.job13_doctor,
            R.raw.job16_astronaut, R.raw.job18_scientist, R.raw.job08_reporter, R.raw.job05_soldier, R.raw.job17_hairdresser,
            R.raw.job09_architect, R.raw.job11_painter, R.raw.job12_teacher};

    //sound eng
    public static final int PLAY_ENG_SOUND[] = {R.raw.job_01_fireman, R.raw.job_20_waiter, R.raw.job_03_magician,
            R.raw.job_02_artist, R.raw.job_07_cook, R.raw.job_14_airhostess, R.raw.job_15_funny, R.raw.job_04_police,
            R.raw.job_10_pilot, R.raw.job_06_nurse, R.raw.job_19_farmer, R.raw.job_21_dressmaker, R.raw.job_13_doctor,
            R.raw.job_16_astronaut, R.raw.job_18_scientist, R.raw.job_08_reporter, R.raw.job_05_soldier, R.raw.job_17_hairdresser,
            R.raw.job_09_architect, R.raw.job_11_painter, R.raw.job_12_teacher};

    //sound_select
    public static final int PLAY_NAME1[] = {R.raw.sound_effect, R.raw.sound_wrong, R.raw.sound_wrong,
            R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_wrong,
            R.raw.sound_effect, R.raw.sound_effect, R.raw.sound_wrong, R.raw.sound_wrong,
            R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_effect,
            R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_effect, R.raw.sound_wrong,
            R.raw.sound_wrong, R.raw.sound_wrong};
    /**
     * Feedback for choice B: sound_effect sits at pages 4, 6, 9, 12, 18 and 20, the same pages B's
     * listener treats as correct, and sound_wrong sits everywhere else. All four PLAY_NAMEn arrays
     * must be kept in step with the page lists in the click listeners.
     */
    public static final int PLAY_NAME2[] = {R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_wrong,
            R.raw.sound_wrong, R.raw.sound_effect, R.raw.sound_wrong, R.raw.sound_effect, R.raw.sound_wrong,
            R.raw.sound_wrong, R.raw.sound_effect, R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_effect,
            R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_wrong,
            R.raw.sound_effect, R.raw.sound_wrong, R.raw.sound_effect};
    /**
     * Feedback for choice C: sound_effect at pages 2, 10, 11, 13, 15 and 16, matching C's correct
     * pages.
     */
    public static final int PLAY_NAME3[] = {R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_effect,
            R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_wrong,
            R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_effect, R.raw.sound_effect,
            R.raw.sound_wrong, R.raw.sound_effect, R.raw.sound_wrong, R.raw.sound_effect,
            R.raw.sound_effect, R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_wrong,
            R.raw.sound_wrong};
    /**
     * Feedback for choice D: sound_effect at pages 1, 3, 5 and 19, matching D's correct pages.
     */
    public static final int PLAY_NAME4[] = {R.raw.sound_wrong, R.raw.sound_effect, R.raw.sound_wrong,
            R.raw.sound_effect, R.raw.sound_wrong, R.raw.sound_effect, R.raw.sound_wrong,
            R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_wrong,
            R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_wrong,
            R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_wrong, R.raw.sound_effect,
            R.raw.sound_wrong};

    //click sound_select
    private static MediaPlayer mdPlayer;
    //delayed steps, each posted under its game, which drops them when it is destroyed
    private static final Handler delay = new Handler(Looper.getMainLooper());

    //dialog fragment
    static FragmentManager fragmentManager;
    /**
     * Held statically so the static showDialog_Fragment and the fragments' listeners can reach the
     * views; each onCreate overwrites them with the newest activity's views.
     */
    public static ImageButton imageButton_Menu, imageButton_Sound, imageButton_reopen, imageButton_Winner;
    public static TextView textView_Score, textView_Win, textView_Lose;
    /**
     * Its current item is the page index used by every click handler and by playSound.
     */
    public static ViewPager2 viewPager;
    /**
     * Page captured at the start of showDialog_Fragment, before advancing, so it names the page
     * just answered.
     */
    public static int CURRENT_POSITION;

    //score check and language flag
    private static boolean SCORE_CHECK = true;
    /**
     * True selects the Thai question image and narration, false the English ones; read from
     * preferences in onCreate.
     */
    public static boolean CHECK_LANG;

    //sound boolean
    public static boolean CHECK_SOUND = true;

    //score
    public static int SCORE_WIN, SCORE_LOSE, NUM_COUNT, SCORE_COUNT;

    //sound thai
    public static final int IMAGE_THAI_SOUND[] = {R.drawable.game_question_thai};
    //sound eng
    public static final int IMAGE_ENG_SOUND[] = {R.drawable.game_question_eng};
    //image sound language
    public static int IMAGE_NAME_SOUND[], PLAY_NAME_SOUND[];
    /**
     * The most recently created game; used to create players and load animations, and as the token
     * for the delayed winner click.
     */
    private static Context context;
    protected Context context_end;
    /**
     * Pager size; every per-page array needs at least this many entries.
     */
    public static final int PAGES = 21;
    public static final int FIRST_PAGE = 0;
    /**
     * Bundle key under which each fragment keeps its page index.
     */
    private static final String ARG_Page_POSITION = "position";

    //sharedPref
    private static final String LANGUAGE_NAME = "Language";
    /**
     * One preferences file holds both the language flag and the saved winner score.
     */
    private static final String PREF_NAME = "config";
    private static final String WINNER_NAME = "Winner";
    public SharedPreferences.Editor editor;
    public static SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_game);
        // The language is read before any page is built, because onViewCreated and playSound(5)
        // index IMAGE_NAME_SOUND and PLAY_NAME_SOUND.
        sharedPreferences = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        CHECK_LANG = sharedPreferences.getBoolean(LANGUAGE_NAME, false);
        if (CHECK_LANG) {
            IMAGE_NAME_SOUND = IMAGE_THAI_SOUND;
            PLAY_NAME_SOUND = PLAY_THAI_SOUND;
        } else {
            IMAGE_NAME_SOUND = IMAGE_ENG_SOUND;
            PLAY_NAME_SOUND = PLAY_ENG_SOUND;
        }

        // Set before the adapter is attached, since the fragments load their animations through
        // it.
        context = this;
        context_end = this;
        NUM_COUNT += 1;
        CHECK_SOUND = true;
        // Every start, including the restart from the reopen button, begins a fresh round: no
        // score, question 1, counting enabled.
        SCORE_WIN = 0;
        SCORE_LOSE = 0;
        SCORE_COUNT = 1;
        SCORE_CHECK = true;
        // Sets WinnerActivity's static fields to 2 and 0 on each start of this game.
        WinnerActivity.CHECK_GAMES = 2;
        WinnerActivity.GAME1_COUNT = 0;

        ImageFragmentPagerAdapter viewPagerAdapter = new ImageFragmentPagerAdapter(this);
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(viewPagerAdapter);
        // Swiping is off and the touch listener consumes every touch, so pages change only through
        // the setCurrentItem calls in this class.
        viewPager.setUserInputEnabled(false);
        viewPager.setCurrentItem(FIRST_PAGE);
        viewPager.setOnTouchListener((v, event) -> true);

        textView_Score = findViewById(R.id.textView_Game_Total);
        textView_Win = findViewById(R.id.textView_Game_Win);
        textView_Lose = findViewById(R.id.textView_Game_Lose);
        // Shows the upcoming question number out of 10, starting at 10/1.
        textView_Score.setText("Total Score: 10/" + SCORE_COUNT);

        // Kept statically so showDialog_Fragment can commit the dialog without an activity
        // reference.
        fragmentManager = getSupportFragmentManager();

        imageButton_Menu = findViewById(R.id.imageButton_Menu);
        imageButton_Menu.setOnClickListener(v -> {
            Animation animation1 = AnimationUtils.loadAnimation(GameMatchingActivity.this, R.anim.bounce);
            BounceInterpolator_Show interpolator = new BounceInterpolator_Show(0.2, 20);
            animation1.setInterpolator(interpolator);
            imageButton_Menu.startAnimation(animation1);

            // Releases the current sound before closing, so no player is left running after
            // finish.
            stopIfPlaying();
            finish();
        });

        imageButton_Sound = findViewById(R.id.imageButton_sound);
        imageButton_Sound.setOnClickListener(v -> {
            Animation animation1 = AnimationUtils.loadAnimation(GameMatchingActivity.this, R.anim.bounce);
            BounceInterpolator_Show interpolator = new BounceInterpolator_Show(0.2, 20);
            animation1.setInterpolator(interpolator);
            imageButton_Sound.startAnimation(animation1);
            // Replays the narration for the current page in the chosen language.
            playSound(5);
        });

        imageButton_reopen = findViewById(R.id.imageButton_reopen);
        imageButton_reopen.setOnClickListener(v -> {
            // Restarts the game; the new instance's onCreate resets the score, the counters and
            // the page.
            finish();
            startActivity(new Intent(context, GameMatchingActivity.class));
        });

        imageButton_Winner = findViewById(R.id.imageButton_winner);
        imageButton_Winner.setOnClickListener(v -> {
            //SharedPreferences
            sharedPreferences = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();
            editor.putInt(WINNER_NAME, SCORE_WIN);
            editor.apply();
            SCORE_WIN = 0;
            SCORE_LOSE = 0;
            SCORE_COUNT = 1;
            // If the page just answered was the last one, returns the pager to page 0, the same
            // wrap that showDialog_Fragment performs.
            if (CURRENT_POSITION >= PAGES - 1) {
                viewPager.setCurrentItem(FIRST_PAGE);
            }
            startActivity(new Intent(context, WinnerActivity.class));

        });
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Clearing after super discards everything the activity and its fragments saved, so a
        // recreated game rebuilds only from onCreate's reset values.
        savedInstanceState.clear();
    }

    //Updates the score, shows the dialog and moves to the next page
    public static void showDialog_Fragment() {
        CURRENT_POSITION = viewPager.getCurrentItem();

        // Trace of a first correct answer: the sum is 1, so the labels are written with
        // SCORE_COUNT 1, SCORE_COUNT becomes 2, and the else branch below then writes 10/2.
        if ((SCORE_WIN + SCORE_LOSE) < 10) {
            textView_Score.setText("Total Score: 10/" + SCORE_COUNT);
            textView_Win.setText("Win: " + SCORE_WIN);
            textView_Lose.setText("Lose: " + SCORE_LOSE);
            SCORE_COUNT += 1;
        }

        DialogFragment dialogFragment = new DialogFragment();
        // Puts a new DialogFragment into fragment_container_show, replacing any earlier one, under
        // the tag "DialogFragment".
        fragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .replace(R.id.fragment_container_show, dialogFragment, "DialogFragment")
                .addToBackStack(null)
                .commit();

        //goto next page
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);

        // From page 20 the +1 move has no page to go to, so the pager wraps to page 0; a round of
        // ten therefore continues from wherever the previous round stopped.
        if (CURRENT_POSITION >= PAGES - 1) {
            viewPager.setCurrentItem(FIRST_PAGE);
        }
        // Re-enables counting for the page just shown.
        SCORE_CHECK = true;

        // Tenth counted page, for example 7 wins and 3 losses. The labels show a fresh round at
        // once, but SCORE_WIN keeps 7 until the winner handler saves and clears it 1500 ms later.
        // The post uses context as its token so onDestroy can cancel it, and any exception from
        // the click is swallowed.
        if ((SCORE_WIN + SCORE_LOSE) >= 10) {
            textView_Score.setText("Total Score: 10/1");
            textView_Win.setText("Win: 0");
            textView_Lose.setText("Lose: 0");
            HandlerCompat.postDelayed(delay, () -> {
                try {
                    imageButton_Winner.callOnClick();
                } catch (Exception ignored) {
                }
            }, context, 1500);
        } else {
            // Uses the already incremented SCORE_COUNT, so the label names the next question.
            textView_Score.setText("Total Score: 10/" + SCORE_COUNT);
            textView_Win.setText("Win: " + SCORE_WIN);
            textView_Lose.setText("Lose: " + SCORE_LOSE);
        }
    }

    /**
     * Builds one fragment per page, PAGES in total, passing each its position through newInstance.
     */
    public static class ImageFragmentPagerAdapter extends FragmentStateAdapter {
        ImageFragmentPagerAdapter(FragmentActivity fa) {
            super(fa);
        }

        public Fragment createFragment(int position) {
            return SwipeFragment_Thai.newInstance(position);
        }

        public int getItemCount() {
            return PAGES;
        }
    }

    public static class SwipeFragment_Thai extends Fragment {
        /**
         * The position is stored in the arguments so that a fragment recreated by the adapter
         * still knows its page; this also sets NUM_COUNT to 1 on every page creation.
         */
        static SwipeFragment_Thai newInstance(int position) {
            SwipeFragment_Thai swipeFragment = new SwipeFragment_Thai();
            Bundle bundle = new Bundle();
            bundle.putInt(ARG_Page_POSITION, position);
            swipeFragment.setArguments(bundle);
            NUM_COUNT = 1;
            return swipeFragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater,
                                 ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_game2, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            // Indexes every per-page image array and must stay below PAGES.
            int i = getArguments().getInt(ARG_Page_POSITION);

            ImageView imageViewQuestion = view.findViewById(R.id.imageView_Question);
            imageViewQuestion.setBackgroundResource(IMAGE_NAME_MATCHING[i]);

            ImageView imageViewSound = view.findViewById(R.id.imageView_Sound);
            // The language array has one element, the question icon for Thai or for English.
            imageViewSound.setBackgroundResource(IMAGE_NAME_SOUND[0]);

            ImageView image_select_A = view.findViewById(R.id.imageView1);
            image_select_A.setBackgroundResource(IMAGE_NAME1[i]);

            ImageView image_select_B = view.findViewById(R.id.imageView2);
            image_select_B.setBackgroundResource(IMAGE_NAME2[i]);

            ImageView image_select_C = view.findViewById(R.id.imageView3);
            image_select_C.setBackgroundResource(IMAGE_NAME3[i]);

            ImageView image_select_D = view.findViewById(R.id.imageView4);
            image_select_D.setBackgroundResource(IMAGE_NAME4[i]);

            //animation image question
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.bounce);
            BounceInterpolator_Show interpolator = new BounceInterpolator_Show(0.2, 20);
            animation.setInterpolator(interpolator);
            imageViewQuestion.startAnimation(animation);
            // A tap on the question only replays the bounce; it plays no sound and changes no
            // score.
            imageViewQuestion.setOnClickListener(view1 -> {
                Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.bounce);
                BounceInterpolator_Show interpolator1 = new BounceInterpolator_Show(0.2, 20);
                animation1.setInterpolator(interpolator1);
                imageViewQuestion.startAnimation(animation1);
            });

            //onclick listen image_select_A
            image_select_A.setOnClickListener(view1 -> {
                Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.bounce);
                BounceInterpolator_Show interpolator1 = new BounceInterpolator_Show(0.2, 20);
                animation1.setInterpolator(interpolator1);
                image_select_A.startAnimation(animation1);
                // Reads the pager's current item rather than i; because the pager takes no input,
                // the tapped page is the visible current one.
                int current_page = viewPager.getCurrentItem();

                // Pages where A is correct. A correct tap adds a win only if no wrong tap was
                // counted on this page, then advances. A wrong tap counts one loss and stays, and
                // later wrong taps on the same page add nothing. For example, on page 3 tapping A
                // and then D gives SCORE_LOSE +1 and SCORE_WIN +0, then advances.
                if (current_page == 0 || current_page == 14
                        || current_page == 17 || current_page == 7 || current_page == 8) {
                    if (SCORE_CHECK)
                        SCORE_WIN += 1;
                    // Must run before showDialog_Fragment, because playSound reads the current
                    // page; after the advance it would pick the next page's feedback.
                    playSound(1);
                    showDialog_Fragment();
                } else {
                    if (SCORE_CHECK) {
                        SCORE_LOSE += 1;
                        SCORE_CHECK = false;
                    }
                    playSound(1);
                }
            });

            //onclick listen image_select_B
            image_select_B.setOnClickListener(view1 -> {
                Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.bounce);
                BounceInterpolator_Show interpolator1 = new BounceInterpolator_Show(0.2, 20);
                animation1.setInterpolator(interpolator1);
                image_select_B.startAnimation(animation1);
                int current_page = viewPager.getCurrentItem();

                // Pages where B is correct, with the same counting rules as choice A.
                if (current_page == 4 || current_page == 6
                        || current_page == 9 || current_page == 12 || current_page == 18 || current_page == 20) {
                    if (SCORE_CHECK)
                        SCORE_WIN += 1;
                    playSound(2);
                    showDialog_Fragment();
                } else {
                    if (SCORE_CHECK) {
                        SCORE_LOSE += 1;
                        SCORE_CHECK = false;
                    }
                    playSound(2);
                }
            });

            //onclick listen image_select_C
            image_select_C.setOnClickListener(view1 -> {
                Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.bounce);
                BounceInterpolator_Show interpolator1 = new BounceInterpolator_Show(0.2, 20);
                animation1.setInterpolator(interpolator1);
                image_select_C.startAnimation(animation1);

                int current_page = viewPager.getCurrentItem();

                // Pages where C is correct, with the same counting rules as choice A.
                if (current_page == 2 || current_page == 13 || current_page == 10
                        || current_page == 11 || current_page == 15 || current_page == 16) {
                    if (SCORE_CHECK)
                        SCORE_WIN += 1;
                    playSound(3);
                    showDialog_Fragment();
                } else {
                    if (SCORE_CHECK) {
                        SCORE_LOSE += 1;
                        SCORE_CHECK = false;
                    }
                    playSound(3);
                }
            });

            //onclick listen image_select_D
            image_select_D.setOnClickListener(view1 -> {
                Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.bounce);
                BounceInterpolator_Show interpolator1 = new BounceInterpolator_Show(0.2, 20);
                animation1.setInterpolator(interpolator1);
                image_select_D.startAnimation(animation1);

                int current_page = viewPager.getCurrentItem();

                // Pages where D is correct, with the same counting rules as choice A.
                if (current_page == 1 || current_page == 3
                        || current_page == 5 || current_page == 19) {
                    if (SCORE_CHECK)
                        SCORE_WIN += 1;
                    playSound(4);
                    showDialog_Fragment();
                } else {
                    if (SCORE_CHECK) {
                        SCORE_LOSE += 1;
                        SCORE_CHECK = false;
                    }
                    playSound(4);
                }
            });
        }
    }

    protected static void playSound(int i) {

        // The page is read once, so the sound matches the page at the time of the call.
        int current_page = viewPager.getCurrentItem();
        // Releasing first keeps at most one player referenced by mdPlayer.
        stopIfPlaying();

        // Cases 1 to 4 play the feedback for choices A to D, 5 the job narration and 6 a click;
        // any other value only releases the previous player.
        switch (i) {
            case 1:
                mdPlayer = MediaPlayer.create(context, PLAY_NAME1[current_page]);
                mdPlayer.start();
                // When the sound ends, the player resets and releases itself, but mdPlayer still
                // points to it until the next stopIfPlaying.
                mdPlayer.setOnCompletionListener(mp -> {
                    mp.reset();
                    mp.release();
                });
                break;
            case 2:
                mdPlayer = MediaPlayer.create(context, PLAY_NAME2[current_page]);
                mdPlayer.start();
                mdPlayer.setOnCompletionListener(mp -> {
                    mp.reset();
                    mp.release();
                });
                break;
            case 3:
                mdPlayer = MediaPlayer.create(context, PLAY_NAME3[current_page]);
                mdPlayer.start();
                mdPlayer.setOnCompletionListener(mp -> {
                    mp.reset();
                    mp.release();
                });
                break;
            case 4:
                mdPlayer = MediaPlayer.create(context, PLAY_NAME4[current_page]);
                mdPlayer.start();
                mdPlayer.setOnCompletionListener(mp -> {
                    mp.reset();
                    mp.release();
                });
                break;
            case 5:
                // PLAY_NAME_SOUND was chosen by language in onCreate.
                mdPlayer = MediaPlayer.create(context, PLAY_NAME_SOUND[current_page]);
                mdPlayer.start();
                mdPlayer.setOnCompletionListener(mp -> {
                    mp.reset();
                    mp.release();
                });
                break;
            case 6:
                // Plays the same click sound on every page.
                mdPlayer = MediaPlayer.create(context, R.raw.game_click);
                mdPlayer.start();
                mdPlayer.setOnCompletionListener(mp -> {
                    mp.reset();
                    mp.release();
                });
                break;

        }
    }

    //release the current sound
    protected static void stopIfPlaying() {
        // An IllegalStateException from release is logged and swallowed; in that case mdPlayer
        // keeps its old reference.
        try {
            if (mdPlayer != null) {
                mdPlayer.release();
                mdPlayer = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    //click button back physical
    public void onBackPressed() {
        // Stops the sound and closes the game; because super is not called, the dialog back stack
        // is not popped first.
        stopIfPlaying();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes callbacks posted with this activity as token, such as the delayed winner click
        // posted with context, so it cannot fire after this game is destroyed.
        delay.removeCallbacksAndMessages(this);
        super.onDestroy();
    }
}
