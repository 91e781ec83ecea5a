/*
 * Walks the app's start-up chain under Robolectric and writes each screen's visible text to
 * standard output. The loop builds each activity from the intent the previous one started, lets
 * its looper run through settle(), prints its window with print() and then takes the next started
 * intent. When a screen other than MainActivity starts nothing, find() looks for the skip label so
 * it can be tapped. The walk ends when no further intent appears, either after MainActivity or on
 * a screen without that label.
 */
package com.cyvarix.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.BackendRule;

/**
 * The start command (see README): starts the backend stand-in, opens the launcher activity under
 * Robolectric, follows the activities it starts (tapping "跳过" on the first-run guide, as a user
 * would) to the main screen, and prints the texts each screen shows. Not named *Test, so test runs
 * skip it; run it with
 * mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in at " + System.getProperty("backend.url"));
        // Starts from the package's launcher intent, as a home screen icon would. A null here
        // means there is no launcher activity, and the loop never runs.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        while (intent != null) {
            // The followed intent must name an explicit component that is an Activity subclass. An
            // implicit intent would fail on getComponent(), and any other class would fail on
            // asSubclass.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            settle();
            System.out.println("== " + cls.getSimpleName());
            print(activity.getWindow().getDecorView());
            // Only the first started intent is followed, so a screen that starts several
            // activities has its later ones ignored.
            intent = shadowOf(activity).getNextStartedActivity();
            // A screen that is not MainActivity and started nothing is taken to be waiting for the
            // user, as the first-run guide does, so the skip label is searched for. MainActivity
            // ends the chain and is never tapped through.
            if (intent == null && !(activity instanceof MainActivity)) {
                View skip = find(activity.getWindow().getDecorView(), "跳过");
                if (skip != null) {
                    System.out.println("(taps 跳过)");
                    skip.performClick();
                    intent = shadowOf(activity).getNextStartedActivity();
                }
            }
        }
    }

    /** Lets the screen load from the backend and lay out: runs the main looper for a while. */
    private static void settle() throws InterruptedException {
        // Thirty rounds advance the main looper's clock by 3 seconds in all (30 × 100 ms) and
        // sleep about 1.5 seconds of real time (30 × 50 ms). Work done on other threads can post
        // back between rounds, and the next round then runs it.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static void print(View view) {
        // Skips a view, together with its whole subtree, when it is not shown, is fully
        // transparent or has no visible area in the window, so only text a user could see is
        // printed.
        if (!view.isShown() || view.getAlpha() == 0f || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // Falls back to the hint when the text is empty, so an empty input field prints its
            // prompt. Newlines become spaces so each text stays on one output line.
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) System.out.println("  " + text.toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            // Recurses depth-first in child order, so a parent's own text prints before its
            // children's.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }

    /**
     * Returns the first shown TextView, in depth-first order, whose text equals the given string
     * exactly. Unlike print(), it does not check alpha or on-screen area. contentEquals compares
     * characters, so styled text still matches.
     */
    private static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
