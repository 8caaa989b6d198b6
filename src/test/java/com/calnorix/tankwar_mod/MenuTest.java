/*
 * Robolectric tests of the menu screen. Launched as a launcher would, it must show its action bar
 * and eight buttons captioned in order, and it must have made the ad setup calls that the stubs
 * log. Each entry's button and its card must start ModLoadingActivity with the entry's title,
 * 1-based number and file name. The parallel arrays here are shared with DetailTest and
 * LoadingTest.
 */
package com.calnorix.tankwar_mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Parallel arrays: index i describes entry i + 1 in every one of them.
     */
    static final int[] BUTTONS = {R.id.button1, R.id.button2, R.id.button3, R.id.button4,
            R.id.button5, R.id.button6, R.id.button7, R.id.button8};
    static final int[] CARDS = {R.id.layout1, R.id.layout2, R.id.layout3, R.id.layout4,
            R.id.layout5, R.id.layout6, R.id.layout7, R.id.layout8};
    static final String[] CAPTIONS = {"Desert Tank", "Arctic Tank", "Jungle Tank", "Heavy Tank",
            "Light Tank", "Rocket Tank", "Night Tank", "Gold Tank"};
    static final String[] FILES = {"desert_tank.txt", "arctic_tank.txt", "jungle_tank.txt", "heavy_tank.txt",
            "light_tank.txt", "rocket_tank.txt", "night_tank.txt", "gold_tank.txt"};

    @Test
    public void launcherOpensMenuOfEightEntriesAfterTheAdCalls() {
        MainActivity menu = App.launch();

        assertTrue(menu.getSupportActionBar().isShowing());
        for (int i = 0; i < 8; i++) {
            Button button = menu.findViewById(BUTTONS[i]);
            assertTrue(button.isShown());
            assertEquals(CAPTIONS[i], button.getText().toString());
        }
        String ads = ShadowLog.getLogsForTag("StartAppAd").toString();
        // The stub logs the preference's interval, so this requires that 50 seconds are set.
        assertTrue(ads, ads.contains("auto interstitial enabled") && ads.contains("every 50 s"));
        // The stub formats "consent <type> granted|refused at <timestamp>", so the first consent
        // call must pass type pas and granted true, whatever its timestamp.
        assertTrue(ShadowLog.getLogsForTag("StartAppSDK").get(0).msg.startsWith("consent pas granted"));
    }

    @Test
    public void eachEntryButtonAndCardOpenModLoadingWithItsExtras() {
        MainActivity menu = App.launch();
        for (int i = 0; i < 8; i++) {
            // Both views of an entry must open the same screen; started consumes each intent, so
            // each click is checked on its own.
            for (int id : new int[] {BUTTONS[i], CARDS[i]}) {
                menu.findViewById(id).performClick();
                Intent intent = App.started(menu);
                assertEquals(ModLoadingActivity.class.getName(), intent.getComponent().getClassName());
                assertExtras(intent, CAPTIONS[i], String.valueOf(i + 1), FILES[i]);
            }
        }
    }

    static void assertExtras(Intent intent, String caption, String number, String file) {
        assertEquals(caption, intent.getStringExtra("title"));
        assertEquals(number, intent.getStringExtra("number"));
        assertEquals(file, intent.getStringExtra("file_name"));
    }
}
