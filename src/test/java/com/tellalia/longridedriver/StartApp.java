/*
 * Starts the app as its launch intent would, follows the activity the launcher starts, and prints
 * that screen's visible texts. The launcher has to start a next activity, or the second open gets
 * a null intent and fails.
 */
package com.tellalia.longridedriver;

import static com.tellalia.longridedriver.Fixtures.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's example (mvn -q test -Dtest=StartApp): starts the app at its launcher, as a phone
 * would, and prints the screen that the launcher opens and the texts on it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The package's launch intent names the launcher activity declared in the manifest.
        Activity launcher = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        System.out.println("Launcher: " + launcher.getClass().getSimpleName());
        Activity screen = open(shadowOf(launcher).getNextStartedActivity());
        System.out.println("Opened: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The class named in the intent is loaded by reflection; asSubclass throws if it is not an
        // Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static void print(View view) {
        // Only texts that are shown and have a visible area on screen are printed, so hidden or
        // clipped views are skipped.
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Children are visited depth first in layout order; for a plain View the loop condition is
        // false at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
