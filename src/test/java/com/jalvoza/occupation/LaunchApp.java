/*
 * Runs the app from its launcher activity and follows taps through it. It keeps a stack of the
 * activities behind the one in front. Each tap gets two seconds of main-looper time, and a newly
 * started activity then goes in front. Finished activities are popped until an open one or the
 * bottom is reached.
 */
package com.jalvoza.occupation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Not a test: starts the app under Robolectric, which stands in for the phone, as README's start command says.
 * Prints the activity in front and the texts it shows; -Dtap=id,id,... presses those views in turn.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Phone.declareSounds();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.jalvoza.occupation");
        Deque<Activity> behind = new ArrayDeque<>();
        Activity front = start(intent);
        // The property is a comma list of view id names. When it is absent, split gives one empty
        // name, which is skipped.
        for (String name : System.getProperty("tap", "").split(",")) {
            if (name.isEmpty()) {
                continue;
            }
            System.out.println("tap " + name);
            // getIdentifier resolves the name among the package's id resources.
            View view = front.findViewById(front.getResources().getIdentifier(name, "id", front.getPackageName()));
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();    // a touch goes on to the first parent that takes it
            }
            view.performClick();
            Phone.idle(2000);
            // Only the front activity is asked for a started intent. Pushing it keeps it for when
            // the new one finishes.
            Intent next = shadowOf(front).getNextStartedActivity();
            if (next != null) {
                behind.push(front);
                front = start(next);
            } else {
                show(front);
            }
            while (front.isFinishing() && !behind.isEmpty()) {
                front = behind.pop();    // back to the screen under it
                show(front);
            }
        }
    }

    private static Activity start(Intent intent) throws Exception {
        // The intent names the class to build. Passing the intent hands its extras on, and setup
        // runs create, start and resume.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        Phone.idle(2000);
        show(activity);
        return activity;
    }

    private static void show(Activity activity) {
        System.out.println("In front: " + activity.getClass().getName() + (activity.isFinishing() ? " (closing)" : ""));
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // isShown is false if the view or any parent is hidden, so only visible, non-empty texts
        // print, depth first.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
