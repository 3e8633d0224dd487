package com.jalvoza.occupation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the phone does around the app in these tests: starts the activities it is asked for, plays sounds. */
public final class Phone {
    /**
     * Shared by all tests; declareSounds empties it.
     */
    private static final List<DataSource> SAID = new ArrayList<>();

    private Phone() {
    }

    /** Robolectric's MediaPlayer plays nothing it was not told of: every sound is declared, and noted. */
    public static void declareSounds() {
        SAID.clear();
        // Called for each sound the app prepares; every sound lasts 100 ms and is ready at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            SAID.add(source);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
    }

    public static void assertSaid(int rawId) {
        // Checks only the last sound, named by its raw resource id; it fails if no sound was
        // played.
        assertEquals(DataSource.toDataSource("android.resource://com.jalvoza.occupation/" + rawId),
                SAID.get(SAID.size() - 1));
    }

    public static void clearSaid() {
        SAID.clear();
    }

    public static boolean nothingSaid() {
        return SAID.isEmpty();
    }

    public static void idle(long millis) {
        // Moves the main looper's clock on by that much, running every task that falls due; 0 runs
        // only those due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the activity that {@code from} started last, as the phone would, and checks which it is. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Taking the intent removes it, so the next call sees the one started after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
