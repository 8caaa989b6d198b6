/*
 * Runs the first simulated loading step for a mod, in the same way as the second-stage screen. It
 * uses its own layout and status strings, a drawable name ending in 20, and slightly longer
 * pauses. Start counts progress to 100 on a background thread that posts each value to the main
 * thread. Next then forwards the title, number and file name to SecondStageLoadingActivity. Back
 * first passes through the StartApp hook.
 */
package com.calnorix.tankwar_mod;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.startapp.sdk.adsbase.StartAppAd;

import java.util.Random;

public class StageLoadingActivity extends AppCompatActivity {

    private int progress = 0;
    /**
     * The Handler is built on the main thread at construction, so its posted runnables run there
     * and may update views.
     */
    private final Handler uiHandler = new Handler();

    private TextView statusText, percentText;
    private ProgressBar progressBar;
    private Button startButton, nextButton;
    String title, stageNumber, outputFileName;




    @Override
    public void onBackPressed() {
        // The ad SDK hook runs before the default back handling finishes the activity.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage_loading);

        title = getIntent().getStringExtra("title");
        stageNumber = getIntent().getStringExtra("number");
        outputFileName = getIntent().getStringExtra("file_name");
        TextView captionview = findViewById(R.id.title_text);
        captionview.setText(title);
        ImageView imageView = findViewById(R.id.image_view);

        // With number "1" the name is qex1cuf120. An unknown name gives id 0 from getIdentifier.
        String imageToLoadtext = "qex1cuf" + stageNumber + "20";
        int imageToLoadId = getResources().getIdentifier(imageToLoadtext, "drawable", getPackageName());
        imageView.setImageResource(imageToLoadId);




        statusText = findViewById(R.id.status_text);
        percentText = findViewById(R.id.percent_text);
        progressBar = findViewById(R.id.progress_bar);
        startButton = findViewById(R.id.stage_start_button);
        nextButton = findViewById(R.id.next_button);
        nextButton.setVisibility(View.INVISIBLE);

        // Counts to 100 with short random pauses, updating the UI after each step.
        Runnable loadingTask = new Runnable() {
            @Override
            public void run() {
                // Waits 517 ms before counting.
                SystemClock.sleep(350 + 122 + 45);

                while (progress < 100) {
                    // nextInt(68) plus 4 gives 4 to 71 ms per step, about 3.75 s on average for
                    // the 100 steps.
                    SystemClock.sleep(new Random().nextInt(50 + 18) + 45 - 41);
                    progress++;

                    // The value is read when the runnable runs on the main thread, so fast steps
                    // can make the display skip numbers.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            percentText.setText(String.valueOf(progress) + "%");
                            progressBar.setProgress(progress);
                        }
                    });
                }

                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        statusText.setText(getString(R.string.stage_loaded_status));
                        // Zeroing progress lets a later Start loop again from 0.
                        progress = 0;
                        percentText.setText("100%");
                        nextButton.setVisibility(View.VISIBLE);
                    }
                });
            }
        };

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
                percentText.setVisibility(View.VISIBLE);
                // Start is re-enabled only by Next, which becomes visible after the thread's final
                // post, so two loading threads cannot run at once from this screen.
                startButton.setEnabled(false);
                nextButton.setVisibility(View.INVISIBLE);
                statusText.setText(getString(R.string.stage_loading_status));
                statusText.setVisibility(View.VISIBLE);
                new Thread(loadingTask).start();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen is reset before leaving, so pressing Back on the next screen shows
                // this one idle with Start enabled.
                progress = 0;
                percentText.setText("");
                startButton.setEnabled(true);
                statusText.setVisibility(View.INVISIBLE);
                nextButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                percentText.setVisibility(View.INVISIBLE);


                Intent intent = new Intent(StageLoadingActivity.this, SecondStageLoadingActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("number", stageNumber);
                intent.putExtra("file_name", outputFileName);
                startActivity(intent);
            }
        });
    }
}
