/*
 * Shows the second simulated loading step for one mod. It reads the title, number and file name
 * extras, shows a drawable chosen by the number, and on Start counts a progress bar from 0 to 100
 * on a background thread. That thread and the UI share the progress field: the thread increments
 * it and posts updates through a main-thread Handler, and the final post resets it and reveals
 * Next. Next restores the idle views and forwards the same three extras to ModDetailActivity.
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

import java.util.Random;

public class SecondStageLoadingActivity extends AppCompatActivity {

    private int progress = 0;
    /**
     * The field is created on the main thread, so this Handler posts to the main looper and its
     * runnables may touch views.
     */
    private final Handler uiHandler = new Handler();

    private TextView statusText, percentText;
    private ProgressBar progressBar;
    private Button startButton, nextButton;
    String title, stageNumber, outputFileName;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_stage_loading);

        title = getIntent().getStringExtra("title");
        stageNumber = getIntent().getStringExtra("number");
        outputFileName = getIntent().getStringExtra("file_name");
        TextView captionview = findViewById(R.id.title_text);
        captionview.setText(title);
        ImageView imageView = findViewById(R.id.image_view);

        // With number "3" the name is qex1cuf310. getIdentifier returns 0 when no drawable has
        // that name.
        String imageToLoadtext = "qex1cuf" + stageNumber + "10";
        int imageToLoadId = getResources().getIdentifier(imageToLoadtext, "drawable", getPackageName());
        imageView.setImageResource(imageToLoadId);

        statusText = findViewById(R.id.status_text);
        percentText = findViewById(R.id.percent_text);
        progressBar = findViewById(R.id.progress_bar);
        startButton = findViewById(R.id.second_stage_start_button);
        nextButton = findViewById(R.id.next_button);
        nextButton.setVisibility(View.INVISIBLE);

        // Counts to 100 with short random pauses, updating the UI after each step.
        Runnable loadingTask = new Runnable() {
            @Override
            public void run() {
                // Waits 503 ms before counting starts.
                SystemClock.sleep(321 + 122 + 60);

                while (progress < 100) {
                    // nextInt(60) gives 0 to 59, plus 4, so each step waits 4 to 63 ms, about 3.35
                    // s on average over 100 steps.
                    SystemClock.sleep(new Random().nextInt(50 + 10) + 45 - 41);
                    progress++;

                    // The posted runnable reads progress when it runs, not when it was posted, so
                    // the shown percentage can skip values.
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
                        statusText.setText(getString(R.string.second_stage_loaded_status));
                        // Reset here so the next Start counts from 0 again; otherwise the loop
                        // condition would already be false.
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
                // Start stays disabled until Next is tapped, and Next appears only after the final
                // post, so at most one loading thread runs from this screen.
                startButton.setEnabled(false);
                nextButton.setVisibility(View.INVISIBLE);
                statusText.setText(getString(R.string.second_stage_loading_status));
                statusText.setVisibility(View.VISIBLE);
                new Thread(loadingTask).start();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These resets restore the pre-Start state, so returning here with Back shows
                // Start ready again.
                progress = 0;
                percentText.setText("");
                startButton.setEnabled(true);
                statusText.setVisibility(View.INVISIBLE);
                nextButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                percentText.setVisibility(View.INVISIBLE);



                Intent intent = new Intent(SecondStageLoadingActivity.this, ModDetailActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("number", stageNumber);
                intent.putExtra("file_name", outputFileName);
                startActivity(intent);
            }
        });
    }
}
