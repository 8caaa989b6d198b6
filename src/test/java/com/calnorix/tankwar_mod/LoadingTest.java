/*
 * Robolectric tests of the chain of three loading screens that leads from a menu entry to the
 * detail screen. For the first and the last entries, each step presses a view and checks the new
 * screen's caption, image and extras. It then runs the count and checks the finished state. The
 * mod screen also copies mods/<number>.txt from the assets into a private file named by the
 * file_name extra, and that copy is compared byte for byte. A second test checks that a missing
 * asset still lets the count finish and creates no file.
 */
package com.calnorix.tankwar_mod;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadingTest {
    @Test
    public void twoEntriesGoThroughTheThreeLoadingScreensToTheDetailScreen() throws Exception {
        // Each row holds an entry index, the image expected on the mod and second-stage screens,
        // and the image expected on the stage and detail screens.
        int[][] entries = {{0, R.drawable.qex1cuf110, R.drawable.qex1cuf120},
                {7, R.drawable.qex1cuf810, R.drawable.qex1cuf820}};
        for (int[] entry : entries) {
            int i = entry[0];
            ModLoadingActivity mod = (ModLoadingActivity) App.press(App.launch(), MenuTest.CARDS[i]);
            assertScreen(mod, i, entry[1]);
            App.count(mod, R.id.mod_start_button);
            assertCounted(mod, R.string.mod_loaded_status);
            // The asset name uses the 1-based number, so entry 0 reads mods/1.txt and entry 7
            // reads mods/8.txt.
            byte[] asset = read(mod.getAssets().open("mods/" + (i + 1) + ".txt"));
            // The copy may still be running after the count shows Next, hence the wait in copied.
            assertArrayEquals(asset, copied(mod, MenuTest.FILES[i], asset.length));

            StageLoadingActivity stage = (StageLoadingActivity) App.press(mod, R.id.next_button);
            assertScreen(stage, i, entry[2]);
            App.count(stage, R.id.stage_start_button);
            assertCounted(stage, R.string.stage_loaded_status);

            SecondStageLoadingActivity second = (SecondStageLoadingActivity) App.press(stage, R.id.next_button);
            assertScreen(second, i, entry[1]);
            App.count(second, R.id.second_stage_start_button);
            assertCounted(second, R.string.second_stage_loaded_status);

            // The detail screen is expected to show the same image as the stage screen.
            assertScreen(App.press(second, R.id.next_button), i, entry[2]);
        }
    }

    @Test
    public void missingModAssetStillEndsTheCount() throws Exception {
        // Number 9 lies past the eight entries, so mods/9.txt is expected to be absent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModLoadingActivity.class)
                .putExtra("title", "No Tank")
                .putExtra("number", "9")
                .putExtra("file_name", "no_tank.txt");
        Activity mod = App.start(intent);
        App.count(mod, R.id.mod_start_button);

        assertCounted(mod, R.string.mod_loaded_status);
        // A failed copy must leave no file behind.
        assertFalse(mod.getFileStreamPath("no_tank.txt").exists());
    }

    /** The screen shows the entry's caption and image and got the entry's three extras. */
    private static void assertScreen(Activity screen, int entry, int image) {
        MenuTest.assertExtras(screen.getIntent(), MenuTest.CAPTIONS[entry], String.valueOf(entry + 1),
                MenuTest.FILES[entry]);
        assertEquals(MenuTest.CAPTIONS[entry], ((TextView) screen.findViewById(R.id.title_text)).getText());
        ImageView imageView = screen.findViewById(R.id.image_view);
        // getCreatedFromResId gives the resource the drawable was loaded from, so the image is
        // checked by id and not by pixels.
        assertEquals(image, shadowOf(imageView.getDrawable()).getCreatedFromResId());
    }

    private static void assertCounted(Activity screen, int doneStatus) {
        assertEquals(screen.getString(doneStatus), ((TextView) screen.findViewById(R.id.status_text)).getText());
        assertEquals("100%", ((TextView) screen.findViewById(R.id.percent_text)).getText().toString());
        assertEquals(100, ((ProgressBar) screen.findViewById(R.id.progress_bar)).getProgress());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.next_button).getVisibility());
    }

    /** Waits, bounded, until Start's copy thread has written the whole file, then reads it. */
    private static byte[] copied(Activity mod, String name, int size) throws Exception {
        File file = mod.getFileStreamPath(name);
        // Bounded to about 5 s; on timeout the partial or missing file is read, and the array
        // comparison or openFileInput fails.
        for (int n = 0; n < 500 && file.length() < size; n++) {
            Thread.sleep(10);
        }
        return read(mod.openFileInput(name));
    }

    private static byte[] read(InputStream in) throws IOException {
        // The Java 9 form closes the already-open stream when the read ends or throws.
        try (in) {
            return in.readAllBytes();
        }
    }
}
