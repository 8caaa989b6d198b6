/*
 * Shows one mod's title and picture from the extras passed in when this screen is opened. Once the
 * device clock passes a time set in resources, it also shows a one-time rating prompt, and a high
 * rating opens the app's store page. The launch button starts the game package named in resources,
 * or shows a dialog when that package cannot be launched. The back button opens MainActivity.
 */
package com.calnorix.tankwar_mod;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.startapp.sdk.adsbase.StartAppAd;

public class ModDetailActivity extends AppCompatActivity {

    private Button backButton, launchButton;
    String modTitle;
    String modName;
    String outputFileName;

    /**
     * Gives StartAppAd the back press first, then lets the activity close as usual.
     */
    @Override
    public void onBackPressed(){
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }
  //　評価
    public static final String PREFS_NAME = "r345qpzlqrozd";
    private static final String RATE_SHOWN_KEY = "fgsuyzs5a";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mod_detail);

        // Milliseconds divided by 1000 with truncation gives whole seconds, e.g. 12,345 ms gives
        // 12, which is compared with the seconds value in rate_after_unix_time.
        long unixTime = System.currentTimeMillis() / 1000L;
        modTitle = this.getIntent().getStringExtra("title");
        modName = this.getIntent().getStringExtra("number");
        outputFileName = this.getIntent().getStringExtra("file_name");

        // parseLong throws NumberFormatException unless the resource string is a plain integer;
        // the prompt is considered only once the current second is strictly greater.
        if(unixTime>Long.parseLong(getString(R.string.rate_after_unix_time))) {
            boolean rateShown = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getBoolean(RATE_SHOWN_KEY, false);
            if (rateShown == false) {
                try {
                    // アラートダイアログ生成
                    AlertDialog.Builder ab = new AlertDialog.Builder(ModDetailActivity.this);

                    // カスタムビューを設定
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // With a null parent the layout is inflated unattached; the dialog takes it
                    // through setView further down.
                    View layout = inflater.inflate(R.layout.dialog_rating, null);
                    final RatingBar ratingBar = layout.findViewById(R.id.rating_bar);

                    // ダイアログのメッセージとタイトルを設定
                    ab.setMessage(getString(R.string.rate_message));
                    ab.setTitle(getString(R.string.rate_title));
                    // The dialog cannot be dismissed by back or outside taps, so it closes only
                    // through its single button.
                    ab.setCancelable(false);
                    ab.setPositiveButton(getString(R.string.rate_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Four stars or more leads to the store, while 3.5, for example, shows
                            // the toast instead.
                            if (ratingBar.getRating() >= 4.0F) {
                                try {
                                    // The market: scheme opens the store app; if no activity
                                    // handles it, the catch retries with the web address.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
                                } catch (ActivityNotFoundException e) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                                }
                            } else {
                                Toast.makeText(ModDetailActivity.this, getString(R.string.rate_low_toast), Toast.LENGTH_LONG).show();
                            }
                        }
                    });

                    ab.setView(layout);
                    ab.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This sits outside the try, so the flag is set whether or not the dialog was
                // built, and the prompt is offered at most once; commit writes synchronously.
                getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
                        .edit()
                        .putBoolean(RATE_SHOWN_KEY, true)
                        .commit();
            }
        }

        TextView text = findViewById(R.id.title_text);
        text.setText(modTitle);

        ImageView imageView = findViewById(R.id.image_view);
        // The drawable name is built from the mod number, e.g. number 3 gives qex1cuf320;
        // getIdentifier returns 0 when no drawable has that name.
        String resourceName = "qex1cuf" + modName + "20";
        int resId = getResources().getIdentifier(resourceName, "drawable", getPackageName());
        imageView.setImageResource(resId);

        backButton = findViewById(R.id.back_button);
        launchButton = findViewById(R.id.launch_button);
        // 対象アプリを起動
        launchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Returns null when the game_package app is not installed or has no launcher
                    // activity, which selects the dialog branch.
                    Intent intent = getPackageManager().getLaunchIntentForPackage( getString(R.string.game_package));
                    if(intent != null) {
                        // Starts the game in its own task rather than in this screen's task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ModDetailActivity.this);

                        builder.setMessage(getString(R.string.game_missing_message))
                                .setTitle( getString(R.string.game_missing_title) )
                                .setPositiveButton( getString(R.string.game_missing_ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                        builder.create();
                        builder.show();
                    }
                } catch(Exception e) {}
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new MainActivity on top rather than finishing this one.
                startActivity(new Intent(ModDetailActivity.this, MainActivity.class));
            }
        });
    }

}
