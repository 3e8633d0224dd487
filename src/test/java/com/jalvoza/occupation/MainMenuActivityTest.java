/*
 * Presses the menu's four cards in grid order. The first three each start an activity, checked by
 * follow, and the fourth finishes the menu.
 */
package com.jalvoza.occupation;

import static org.junit.Assert.assertTrue;

import android.widget.GridLayout;

import com.jalvoza.occupation.data.OccupationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

    @Before
    public void setUp() {
        Phone.declareSounds();
    }

    @Test
    public void cardsOpenThePictureBookAndTheGamesAndExitClosesTheMenu() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        GridLayout cards = menu.findViewById(R.id.mainGrid);
        // Window focus is given by hand before any card is pressed, as a shown window would get
        // it.
        menu.onWindowFocusChanged(true);

        cards.getChildAt(0).performClick();
        Phone.follow(menu, OccupationActivity.class);
        cards.getChildAt(1).performClick();
        Phone.follow(menu, GameJobsActivity.class);
        cards.getChildAt(2).performClick();
        Phone.follow(menu, GameMatchingActivity.class);
        cards.getChildAt(3).performClick();
        assertTrue(menu.isFinishing());
    }
}
