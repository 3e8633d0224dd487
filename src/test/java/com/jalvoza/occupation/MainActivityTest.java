/*
 * Checks the start screen. Play opens the main menu, and the language button switches the menu's
 * title picture and texts. The rate dialog appears by launch count and by days since the first
 * launch, then repeats or stops by the button answered. Each launch builds a new MainActivity
 * through setup.
 */
package com.jalvoza.occupation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        Phone.declareSounds();
    }

    /** Moves the first launch, saved by RatingStars, that many days back. */
    private static void firstLaunchDaysAgo(int days) {
        // 1000L makes the product long. For example, 3 days gives 259,200 × 1000 = 259,200,000 ms.
        RuntimeEnvironment.getApplication().getSharedPreferences("rate_app", 0).edit()
                .putLong("date_first_launch", System.currentTimeMillis() - days * 24 * 60 * 60 * 1000L).commit();
    }

    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void playOpensTheMainMenu() {
        MainActivity main = launch();
        main.findViewById(R.id.main_ImgBtn_Play).performClick();
        Phone.follow(main, MainMenuActivity.class);
    }

    @Test
    public void languageButtonSwitchesTheMenuBetweenThaiAndEnglish() {
        MainActivity main = launch();
        String[][] menus = {{"เรียนรู้อาชีพ", "เกมทายอาชีพ", "เกมจับคู่อาชีพ", "ออก"},
                {"Learn Jobs", "Guess the Job", "Match the Job", "Exit"}};
        int[] titles = {R.drawable.frame_title_jobs_thai, R.drawable.frame_title_jobs_eng};
        int[] texts = {R.id.textView_Menu1, R.id.textView_Menu2, R.id.textView_Menu3, R.id.textView_Menu4};
        for (int language = 0; language < 2; language++) {     // Thai first, then back to English
            // Each press flips the language, so the first pass checks the Thai row and the second
            // the English one. The menu is opened afresh each pass so it reads the new setting.
            main.findViewById(R.id.menu_Language).performClick();
            main.findViewById(R.id.main_ImgBtn_Play).performClick();
            MainMenuActivity menu = Phone.follow(main, MainMenuActivity.class);
            assertEquals(titles[language],
                    shadowOf(menu.findViewById(R.id.imageView_MenuTitle).getBackground()).getCreatedFromResId());
            for (int i = 0; i < texts.length; i++) {
                assertEquals(menus[language][i], ((TextView) menu.findViewById(texts[i])).getText().toString());
            }
        }
    }

    @Test
    public void rateDialogFromTheThirdLaunchOnceThreeDaysHavePassed() {
        launch();
        launch();
        launch();
        // Three launches within the same day show no dialog.
        assertNull("before three days", ShadowAlertDialog.getLatestAlertDialog());

        firstLaunchDaysAgo(3);
        launch();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        assertTrue(shadowOf(rate).getTitle().toString().startsWith("Rate Learn Jobs and Occupation"));
        answer(DialogInterface.BUTTON_NEUTRAL);   // Later: asked again
        launch();
        // After Later, the next launch shows a new dialog, a different object from the first.
        assertNotSame(rate, ShadowAlertDialog.getLatestAlertDialog());
        answer(DialogInterface.BUTTON_NEGATIVE);  // No, Thanks: never again
        launch();
        // After No, Thanks, the latest dialog is still the dismissed one, so none was shown on
        // this launch.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void rateNowOpensTheStoreAndStopsAsking() {
        launch();
        launch();
        // With the first launch 4 days back, the third launch shows the dialog, and Rate now
        // starts an activity for the store link.
        firstLaunchDaysAgo(4);
        MainActivity third = launch();
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(third).getNextStartedActivity();
        assertEquals("market://details?id=com.jalvoza.occupation", store.getDataString());
        launch();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    private static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Runs the tasks the click posted before the test goes on.
        Phone.idle(0);
    }
}
