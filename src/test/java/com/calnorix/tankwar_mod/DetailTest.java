/*
 * Robolectric tests of ModDetailActivity. They cover the rating prompt, which shows once and
 * cannot be cancelled, and the star count that chooses between a store intent and a thanks toast.
 * They also check that the launch button starts the installed game or shows an alert, and that the
 * back key on three screens logs to the ad stub and then finishes. Screens are opened straight
 * from an intent carrying the extras the loading chain passes. The prompt's state lives in the
 * SharedPreferences named by ModDetailActivity.PREFS_NAME, which is why rate clears them first.
 */
package com.calnorix.tankwar_mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    /**
     * The store path for this package, shared by the market and the http forms of the address.
     */
    private static final String STORE = "details?id=com.calnorix.tankwar_mod";

    /** Opens the detail screen of entry 1 as SecondStageLoadingActivity's Next does. */
    private static ModDetailActivity open() {
        return (ModDetailActivity) App.start(extras(ModDetailActivity.class));
    }

    private static Intent extras(Class<? extends Activity> screen) {
        // Entry index 0 of MenuTest's parallel arrays, whose number extra is 1.
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("title", MenuTest.CAPTIONS[0])
                .putExtra("number", "1")
                .putExtra("file_name", MenuTest.FILES[0]);
    }

    /** Opens the detail screen for the first time, gives the prompt this many stars and presses OK. */
    private static ModDetailActivity rate(float stars) {
        // commit writes synchronously, so the cleared state is in place before open reads it;
        // fourStarsOpenTheStoreAndFewerShowThanks calls rate three times within one test.
        RuntimeEnvironment.getApplication().getSharedPreferences(ModDetailActivity.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().clear().commit();
        ModDetailActivity detail = open();
        // The newest dialog is the prompt that open just showed, since the preferences were
        // cleared.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) prompt.findViewById(R.id.rating_bar)).setRating(stars);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the OK click posted to the main thread, such as the toast or the started
        // intent, before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }

    /** Installs an activity of another app that answers the given filter. */
    private static void install(ComponentName activity, IntentFilter filter) throws Exception {
        // Registering both the activity and its filter lets the package manager resolve matching
        // intents to it.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(activity);
        packages.addIntentFilterForActivity(activity, filter);
    }

    @Test
    public void ratingPromptShowsOnceAndCannotBeCancelled() {
        open();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // A back press must leave the prompt showing.
        prompt.onBackPressed();
        assertTrue(prompt.isShowing());

        prompt.dismiss();
        open();
        // After a dismissal a second open must show no new dialog, so the newest dialog is still
        // the same object.
        assertSame(prompt, ShadowDialog.getLatestDialog());
    }

    @Test
    @Config(instrumentedPackages = "com.calnorix.tankwar_mod") // the app then sees the host's 1970 clock
    public void ratingPromptWaitsForItsDate() {
        open();
        // Without this Config the prompt does show on the first open, and the other tests rely on
        // that.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void fourStarsOpenTheStoreAndFewerShowThanks() throws Exception {
        assertEquals("market://" + STORE, App.started(rate(4)).getDataString());

        // From here on, starting an activity that no installed one answers throws. With only a
        // browser for http installed, five stars are expected to start the http store address
        // rather than the market one.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        install(new ComponentName("com.example.browser", "com.example.browser.Browser"), web);
        assertEquals("http://play.google.com/store/apps/" + STORE, App.started(rate(5)).getDataString());

        // Three stars fall below the store threshold, so only the toast appears and nothing is
        // started.
        ModDetailActivity detail = rate(3);
        assertEquals(detail.getString(R.string.rate_low_toast), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void launchStartsTheInstalledGameInANewTask() throws Exception {
        // A fake game package with a MAIN/LAUNCHER filter; the detail screen is expected to start
        // exactly this component.
        ComponentName game = new ComponentName("com.example.tankwar", "com.example.tankwar.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        install(game, launcher);
        ModDetailActivity detail = open();

        detail.findViewById(R.id.launch_button).performClick();
        Intent started = App.started(detail);
        assertEquals(game, started.getComponent());
        // A new task is required because the game runs in another app's task.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void launchWithoutTheGameShowsAnAlert() {
        // No game is installed in this test, so the launch button must fall back to the alert.
        ModDetailActivity detail = open();

        detail.findViewById(R.id.launch_button).performClick();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(detail.getString(R.string.game_missing_title),
                ((TextView) alert.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(detail.getString(R.string.game_missing_message),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        Button ok = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("OK", ok.getText().toString());
        ok.performClick();
        // The dismissal is posted, so the looper must idle before isShowing turns false.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void backOpensTheMenuAndTheBackKeyCallsTheAdThenCloses() {
        ModDetailActivity detail = open();
        detail.findViewById(R.id.back_button).performClick();
        // The back button records an intent for the menu, which is then started as its own screen.
        MainActivity menu = (MainActivity) App.start(App.started(detail));

        // The menu, a StageLoadingActivity built from the same extras, and the detail screen each
        // must finish and log a back-press line naming their own class. The log accumulates over
        // the loop, which is why each check looks for its class name.
        for (Activity screen : new Activity[] {menu, App.start(extras(StageLoadingActivity.class)), detail}) {
            // Both the down and the up events are sent, matching a real key press.
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertTrue(screen.isFinishing());
            String ads = ShadowLog.getLogsForTag("StartAppAd").toString();
            assertTrue(ads, ads.contains("back pressed in " + screen.getClass().getSimpleName()));
        }
    }
}
