/*
 * Drives both quiz games and the winner screen by tapping pictures on the page the pager shows. It
 * then checks the score texts, the answer dialog, the pager's item and the last sound Phone
 * recorded. answerTwoQuestions serves game 1 and game 2, so both must start with the same two
 * right pictures. Main-looper time moves only inside Phone.idle, so every delay a screen uses is
 * passed by idling at least that long before asserting.
 */
package com.jalvoza.occupation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /** Game 1's right picture for each of its first ten questions. */
    private static final int[] GAME1_ANSWERS = {R.id.imageView1, R.id.imageView4, R.id.imageView3, R.id.imageView4,
            R.id.imageView2, R.id.imageView1, R.id.imageView4, R.id.imageView4, R.id.imageView2, R.id.imageView1};

    @Before
    public void setUp() {
        // Phone keeps heard sounds in a static list, so each test empties it and declares the
        // media provider again before any activity plays.
        Phone.declareSounds();
    }

    /**
     * ViewPager2's FragmentStateAdapter tags each page's fragment "f" plus its item id, so this
     * lookup holds while item ids equal positions.
     */
    private static void tap(FragmentActivity game, int picture) {
        ViewPager2 pager = game.findViewById(R.id.viewPager);
        Fragment page = game.getSupportFragmentManager().findFragmentByTag("f" + pager.getCurrentItem());
        page.requireView().findViewById(picture).performClick();
    }

    private static int question(FragmentActivity game) {
        return ((ViewPager2) game.findViewById(R.id.viewPager)).getCurrentItem();
    }

    private static void assertScore(FragmentActivity game, String total, String win, String lose) {
        assertEquals(total, ((TextView) game.findViewById(R.id.textView_Game_Total)).getText().toString());
        assertEquals(win, ((TextView) game.findViewById(R.id.textView_Game_Win)).getText().toString());
        assertEquals(lose, ((TextView) game.findViewById(R.id.textView_Game_Lose)).getText().toString());
    }

    /** The right answer's dialog shows that picture, then takes itself off after 1.5 s. */
    private static void assertDialogShows(FragmentActivity game, int picture) {
        // getCreatedFromResId tells which drawable resource the dialog picture's background was
        // made from.
        Fragment dialog = game.getSupportFragmentManager().findFragmentById(R.id.fragment_container_show);
        ImageView shown = dialog.requireView().findViewById(R.id.imageView_Show);
        assertEquals(picture, shadowOf(shown.getBackground()).getCreatedFromResId());
    }

    private static void assertDialogGone(FragmentActivity game) {
        // Runs 1.5 s of main-looper time so the dialog's timed removal has happened before the
        // container is checked empty.
        Phone.idle(1500);
        assertNull(game.getSupportFragmentManager().findFragmentById(R.id.fragment_container_show));
    }

    /** Question 1: the right picture at once; question 2: a wrong one twice, then the right one. */
    private static void answerTwoQuestions(FragmentActivity game) {
        // A right first tap gives Win 1 and "10/2", and the pager moves to item 1, with
        // game_jobs_01 in the dialog.
        tap(game, R.id.imageView1);
        // idle(0) runs tasks already posted without moving the clock, enough for the score and
        // dialog but not for the dialog's removal.
        Phone.idle(0);
        assertScore(game, "Total Score: 10/2", "Win: 1", "Lose: 0");
        assertDialogShows(game, R.drawable.game_jobs_01);
        assertEquals(1, question(game));
        assertDialogGone(game);

        // Two wrong taps and then the right one count only one loss: Lose 1, Win still 1, "10/3",
        // pager at item 2.
        tap(game, R.id.imageView1);
        tap(game, R.id.imageView1);
        tap(game, R.id.imageView4);
        Phone.idle(0);
        assertScore(game, "Total Score: 10/3", "Win: 1", "Lose: 1");
        assertDialogShows(game, R.drawable.game_jobs_20);
        assertEquals(2, question(game));
    }

    @Test
    public void game1CountsAWinOrOneLossAQuestionAndSaysTheNextName() {
        GameJobsActivity game = Robolectric.buildActivity(GameJobsActivity.class).setup().get();
        // Half a second after opening, the name of question 0 has been played.
        Phone.idle(500);
        Phone.assertSaid(GameJobsActivity.PLAY_ENG_SOUND[0]);
        answerTwoQuestions(game);
        // 1.8 s later the name for question index 2, the one now shown, has been played.
        Phone.idle(1800);
        Phone.assertSaid(GameJobsActivity.PLAY_ENG_SOUND[2]);

        // Clearing first makes the next check prove that the sound button itself replayed the
        // name.
        Phone.clearSaid();
        game.findViewById(R.id.imageButton_sound).performClick();
        Phone.assertSaid(GameJobsActivity.PLAY_ENG_SOUND[2]);
        tap(game, R.id.imageView1);         // wrong, then the game starts over
        // Reopen finishes this game and starts a new one, whose first right tap scores Win 1, Lose
        // 0 again, so earlier wins and losses are not carried over.
        game.findViewById(R.id.imageButton_reopen).performClick();
        assertTrue(game.isFinishing());
        game = Phone.follow(game, GameJobsActivity.class);
        tap(game, R.id.imageView1);
        Phone.idle(0);
        assertScore(game, "Total Score: 10/2", "Win: 1", "Lose: 0");

        // commit writes at once, so the next game reads Language true and says question 0's Thai
        // name.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit()
                .putBoolean("Language", true).commit();
        Robolectric.buildActivity(GameJobsActivity.class).setup();
        Phone.idle(500);
        Phone.assertSaid(GameJobsActivity.PLAY_THAI_SOUND[0]);
    }

    /** Every control of the games' top bar lies on the screen while the bar shows its widest texts. */
    private static void assertBarOnScreen(FragmentActivity game) {
        ((TextView) game.findViewById(R.id.textView_Game_Total)).setText("Total Score: 10/10");
        ((TextView) game.findViewById(R.id.textView_Game_Win)).setText("Win: 9");
        ((TextView) game.findViewById(R.id.textView_Game_Lose)).setText("Lose: 9");
        Phone.idle(0);
        int screen = game.getWindow().getDecorView().getWidth();
        // at[0] receives the left edge. A control passes only if that edge is at or past 0 and its
        // right edge, left plus width, stays within the window's width.
        int[] at = new int[2];
        for (int id : new int[] {R.id.imageButton_Menu, R.id.textView_Game_Total, R.id.textView_Game_Win,
                R.id.textView_Game_Lose, R.id.imageButton_sound, R.id.imageButton_reopen, R.id.imageButton_winner}) {
            View control = game.findViewById(id);
            control.getLocationOnScreen(at);
            assertTrue(game.getResources().getResourceEntryName(id) + " lies off the screen",
                    at[0] >= 0 && at[0] + control.getWidth() <= screen);
        }
    }

    /**
     * A 320dp-wide screen with native graphics gives the texts a measured width, so an overflowing
     * bar can fail assertBarOnScreen.
     */
    @Test
    @Config(qualifiers = "w320dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void game2CountsAWinOrOneLossAQuestion() {
        GameMatchingActivity game = Robolectric.buildActivity(GameMatchingActivity.class).setup().get();
        answerTwoQuestions(game);
        game.findViewById(R.id.imageButton_sound).performClick();
        Phone.assertSaid(GameMatchingActivity.PLAY_ENG_SOUND[2]);
        tap(game, R.id.imageView1);         // wrong, then the game is left
        game.findViewById(R.id.imageButton_Menu).performClick();
        assertTrue(game.isFinishing());

        game = Robolectric.buildActivity(GameMatchingActivity.class).setup().get();
        tap(game, R.id.imageView1);
        Phone.idle(0);
        assertScore(game, "Total Score: 10/2", "Win: 1", "Lose: 0");
        assertBarOnScreen(game);
    }

    /** Plays game 1 to its end, answering the first {@code wrong} questions wrongly first. */
    private static WinnerActivity playGame1ToTheEnd(int wrong) {
        GameJobsActivity game = Robolectric.buildActivity(GameJobsActivity.class).setup().get();
        for (int i = 0; i < GAME1_ANSWERS.length; i++) {
            // The wrong picture is imageView2 when the answer is imageView1, and imageView1
            // otherwise, so it always differs from the answer. For example, with wrong = 1,
            // question 0 gets imageView2 and then imageView1, which costs one loss and leaves 9
            // wins.
            if (i < wrong) {
                tap(game, GAME1_ANSWERS[i] == R.id.imageView1 ? R.id.imageView2 : R.id.imageView1);
            }
            tap(game, GAME1_ANSWERS[i]);
            // Only 100 ms pass between questions, so the dialog's 1.5 s removal is not awaited
            // before the next tap.
            Phone.idle(100);
        }
        // After the tenth answer the bar is back at "10/1" with no wins or losses. 1.5 s later the
        // game has started WinnerActivity.
        assertScore(game, "Total Score: 10/1", "Win: 0", "Lose: 0");
        Phone.idle(1500);
        return Phone.follow(game, WinnerActivity.class);
    }

    @Test
    public void winnerScreenPicksStarsTitleAndPraiseByTheWins() {
        WinnerActivity winner = playGame1ToTheEnd(0);
        // No wrong question gives star1, title1 and the English excellent praise. One wrong
        // question gives 9 wins, star2, title2 and very good.
        assertWinner(winner, 10, R.drawable.game_star1, R.drawable.game_title1, R.raw.game_e_excellent);
        assertWinner(playGame1ToTheEnd(1), 9, R.drawable.game_star2, R.drawable.game_title2, R.raw.game_e_verygood);

        // Each row is wins, star and Thai praise. The screen is built straight from a "Winner"
        // value written to the config preferences. Title1 is expected only at 10 wins, and Thai 10
        // wins gives the same praise as 5.
        int[][] thai = {{5, R.drawable.game_star2, R.raw.game_varygood}, {4, R.drawable.game_star3, R.raw.game_good},
                {10, R.drawable.game_star1, R.raw.game_varygood}};
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit()
                .putBoolean("Language", true).commit();
        for (int[] expected : thai) {
            RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit()
                    .putInt("Winner", expected[0]).commit();
            winner = Robolectric.buildActivity(WinnerActivity.class).setup().get();
            assertWinner(winner, expected[0], expected[1],
                    expected[0] == 10 ? R.drawable.game_title1 : R.drawable.game_title2, expected[2]);
        }
    }

    private static void assertWinner(WinnerActivity winner, int wins, int star, int title, int praise) {
        SharedPreferences config = RuntimeEnvironment.getApplication().getSharedPreferences("config", 0);
        // The default of -1 makes the check fail when no count is stored under "Winner".
        assertEquals(wins, config.getInt("Winner", -1));
        assertEquals(config.getBoolean("Language", false) ? R.drawable.game_homet : R.drawable.game_homee,
                shadowOf(winner.findViewById(R.id.iButton_Game_Home).getBackground()).getCreatedFromResId());
        assertEquals(star, shadowOf(winner.findViewById(R.id.iView_game_winner).getBackground()).getCreatedFromResId());
        assertEquals(title, shadowOf(winner.findViewById(R.id.iView_game_title).getBackground()).getCreatedFromResId());
        Phone.assertSaid(praise);
    }

    @Test
    public void winnerHomeClosesTheGameAndNextPlaysOn() {
        WinnerActivity winner = playGame1ToTheEnd(0);
        // The cast shows the static viewPager was made with the game activity as its context,
        // which is how the test reaches the game behind the winner screen.
        GameJobsActivity game = (GameJobsActivity) GameJobsActivity.viewPager.getContext();
        // Next closes only the winner screen. Half a second later the game says the name of the
        // question its pager shows, and it stays open.
        winner.findViewById(R.id.iButton_Game_Next).performClick();
        assertTrue(winner.isFinishing());
        Phone.idle(500);
        Phone.assertSaid(GameJobsActivity.PLAY_ENG_SOUND[question(game)]);
        assertTrue(!game.isFinishing());

        // A new winner screen's Home finishes both itself and the game found above.
        winner = Robolectric.buildActivity(WinnerActivity.class).setup().get();
        winner.findViewById(R.id.iButton_Game_Home).performClick();
        assertTrue(winner.isFinishing());
        assertTrue(game.isFinishing());
    }
}
