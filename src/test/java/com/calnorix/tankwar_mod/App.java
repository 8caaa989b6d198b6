/*
 * Helpers for Robolectric tests that drive the app screen by screen through intents, as the system
 * would. launch asks the package manager for the package's launcher intent and passes it to start,
 * which loads the named activity class and runs it through setup. press clicks a view, takes the
 * intent that click recorded through started, and starts it in turn. count clicks a loading
 * screen's Start button and pumps the main looper until the Next button appears.
 */
package com.calnorix.tankwar_mod;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper: starts the app as a launcher does and follows it from screen to screen. */
final class App {
    private App() {
    }

    /** Starts the manifest's MAIN/LAUNCHER activity of the app's package. */
    static MainActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        // The cast fails with a ClassCastException if the manifest's launcher activity is not
        // MainActivity.
        return (MainActivity) start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) {
        try {
            // The intent must name an explicit component, or getComponent() gives null and this
            // line throws a NullPointerException; an unknown class becomes an AssertionError, so
            // callers need not declare a checked exception.
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The intent that the screen started last. */
    static Intent started(Activity screen) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // returns the next started intent or null.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        return intent;
    }

    /** Presses the view with this id, then opens the screen that it started. */
    static Activity press(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return start(started(screen));
    }

    /** Presses a loading screen's Start button and waits, bounded, until the count shows its button. */
    static void count(Activity screen, int startId) throws InterruptedException {
        screen.findViewById(startId).performClick();
        View done = screen.findViewById(R.id.next_button);
        // At most 500 rounds of 10 ms, about 5 s in all; each round idles the main looper so that
        // work posted to the main thread runs. On timeout the loop just ends, and the caller's
        // later assertions fail instead.
        for (int i = 0; i < 500 && done.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
