/*
 * Checks the job picture book. The pager steps round 21 jobs saying each name, and the card grid
 * opens and closes over it. Home or Back leaves, with an ad screen on every second visit. The name
 * fragment's ViewPager gives the current job, and Phone's last sound gives the name said.
 */
package com.jalvoza.occupation.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalvoza.occupation.MainActivity;
import com.jalvoza.occupation.Phone;
import com.jalvoza.occupation.R;
import com.jalvoza.occupation.fragment.GridFragment;
import com.jalvoza.occupation.fragment.ImagePager2Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class OccupationActivityTest {

    @Before
    public void setUp() {
        Phone.declareSounds();
    }

    private static OccupationActivity open() {
        OccupationActivity book = Robolectric.buildActivity(OccupationActivity.class).setup().get();
        // 800 ms lets the opening run, so the first job's name has been said.
        Phone.idle(800);
        return book;
    }

    /** The pager shows job {@code position}, its picture loaded by Glide, and that job's name was said. */
    private static void assertShowsAndSays(OccupationActivity book, int position, int[] names) throws Exception {
        Fragment name = book.getSupportFragmentManager().findFragmentByTag("ImagePagerNameFragment");
        // The job pager lives inside the fragment tagged ImagePagerNameFragment, not in the
        // activity's own layout.
        ViewPager pager = name.requireView().findViewById(R.id.view_pager);
        assertEquals(position, pager.getCurrentItem());
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        ImageView picture = page.requireView().findViewById(R.id.image);
        // Glide loads off the main thread, so this waits up to 200 rounds of 10 ms, about 2 s.
        // Each round runs the main looper so the picture can be set.
        for (int i = 0; i < 200 && picture.getDrawable() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("picture not loaded", picture.getDrawable());
        // names holds one sound resource per position, so the last sound heard must be this job's.
        Phone.assertSaid(names[position]);
    }

    @Test
    public void showsAndSaysJobOneAndStepsRoundAllJobs() throws Exception {
        OccupationActivity book = open();
        assertShowsAndSays(book, 0, OccupationActivity.PLAY_JOBS_ENG);
        assertBanner(book, R.drawable.ic_banner_admob_eng);

        // Prev from job 0 wraps to the last job, 20, and Next from 20 wraps back to 0. 1.2 s
        // covers each step.
        book.findViewById(R.id.imageButton_Prev).performClick();
        Phone.idle(1200);
        assertShowsAndSays(book, 20, OccupationActivity.PLAY_JOBS_ENG);
        book.findViewById(R.id.iButton_Next).performClick();
        Phone.idle(1200);
        assertShowsAndSays(book, 0, OccupationActivity.PLAY_JOBS_ENG);
        book.findViewById(R.id.iButton_Next).performClick();
        Phone.idle(1200);
        // Clearing after the step to job 1 makes the check prove that Play said the name again.
        Phone.clearSaid();
        book.findViewById(R.id.iButton_Play).performClick();
        assertShowsAndSays(book, 1, OccupationActivity.PLAY_JOBS_ENG);

        // With Language true, a newly opened book starts on job 0 with Thai names and the Thai
        // banner placeholder.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit()
                .putBoolean("Language", true).commit();
        book = open();
        assertShowsAndSays(book, 0, OccupationActivity.PLAY_JOBS_THAI);
        assertBanner(book, R.drawable.ic_banner_admob_thai);
    }

    @Test
    public void stepsGoOnAfterTheBackgroundAndARecreation() throws Exception {
        ActivityController<OccupationActivity> controller = Robolectric.buildActivity(OccupationActivity.class).setup();
        Phone.idle(800);
        controller.get().findViewById(R.id.iButton_Next).performClick();
        controller.pause().stop();          // sent to the background within the step's second
        Phone.idle(1200);
        // The step pressed before the stop still completes: after 1.2 s and a resume, job 1 is
        // shown and said.
        controller.start().resume();
        assertShowsAndSays(controller.get(), 1, OccupationActivity.PLAY_JOBS_ENG);

        OccupationActivity book = controller.recreate().get();    // rotated
        // After recreation Next moves from job 1 to 2, so the position outlives the old activity.
        book.findViewById(R.id.iButton_Next).performClick();
        Phone.idle(1200);
        assertShowsAndSays(book, 2, OccupationActivity.PLAY_JOBS_ENG);
    }

    /** No ad loads here: the banner's placeholder in the chosen language stays. */
    private static void assertBanner(OccupationActivity book, int placeholder) {
        assertEquals(placeholder,
                shadowOf(book.findViewById(R.id.linearLayout_banner).getBackground()).getCreatedFromResId());
    }

    @Test
    public void moreShowsAllCardsAndACardShowsItsJob() throws Exception {
        OccupationActivity book = open();
        book.findViewById(R.id.iButton_More).performClick();
        Phone.idle(100);
        // More puts a GridFragment in the grid container with one card per job, 21 in all.
        Fragment grid = book.getSupportFragmentManager().findFragmentById(R.id.fragment_container_grid);
        assertTrue(grid instanceof GridFragment);
        RecyclerView cards = grid.requireView().findViewById(R.id.recycler_view);
        assertEquals(21, cards.getAdapter().getItemCount());

        // Back closes the grid first, leaving the empty ImagePager2Fragment there, and the
        // activity stays open.
        book.onBackPressed();
        Phone.idle(100);
        assertFalse(book.isFinishing());
        assertTrue(book.getSupportFragmentManager().findFragmentById(R.id.fragment_container_grid)
                instanceof ImagePager2Fragment);

        book.findViewById(R.id.iButton_More).performClick();
        Phone.idle(100);
        grid = book.getSupportFragmentManager().findFragmentById(R.id.fragment_container_grid);
        cards = grid.requireView().findViewById(R.id.recycler_view);
        // The back stack size is read before the card tap so the growth the tap causes can be
        // measured.
        int entries = book.getSupportFragmentManager().getBackStackEntryCount();
        // Tapping card 4 closes the grid, and within 600 ms the pager turns to job 4 and says its
        // name.
        cards.findViewHolderForAdapterPosition(4).itemView.performClick();
        Phone.idle(600);
        // one entry for each of the two containers that the card changes
        assertEquals(entries + 2, book.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(book.getSupportFragmentManager().findFragmentById(R.id.fragment_container_grid)
                instanceof ImagePager2Fragment);
        assertShowsAndSays(book, 4, OccupationActivity.PLAY_JOBS_ENG);
    }

    @Test
    public void homeAndBackLeaveShowingTheAdScreenEverySecondVisit() {
        // COUNT_ADM is static, so it is set to 0 for the visit count to start from a known value.
        MainActivity.COUNT_ADM = 0;
        OccupationActivity first = open();
        // The first visit leaves by Back, and no activity is started.
        first.onBackPressed();
        assertTrue(first.isFinishing());
        assertEquals(null, shadowOf(first).getNextStartedActivity());

        OccupationActivity second = open();
        // The second visit leaves by Home and starts AdModActivity, which finishes by itself
        // within 3 s.
        second.findViewById(R.id.iButton_Home).performClick();
        assertTrue(second.isFinishing());
        AdModActivity ad = Phone.follow(second, AdModActivity.class);
        Phone.idle(3000);
        assertTrue(ad.isFinishing());
    }
}
