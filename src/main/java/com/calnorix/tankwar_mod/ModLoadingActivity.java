/*
 * Shows a mod's title and picture. When the start button is pressed, one worker thread runs a
 * simulated progress animation while another copies the mod's asset file into the app's private
 * storage. The animation thread advances the shared progress counter and posts each step to the
 * main thread through the handler. After reaching 100 it posts the finished state, which reveals
 * the done button. The done button resets the screen and forwards the same three extras to
 * StageLoadingActivity.
 */
package com.calnorix.tankwar_mod;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class ModLoadingActivity extends AppCompatActivity {
    String modTitle;
    String modName;
    String outputFileName;
    private Button startButton, doneButton;
    private ProgressBar progressBar;
    private TextView percentText;

    /**
     * Created on the main thread with no looper argument, so every Runnable posted to it runs on
     * the UI thread, where views may be changed.
     */
    private final Handler handler = new Handler();
    /**
     * Written by the animation thread and read by the posted UI updates; it must be 0 before each
     * start, because the loop only runs while it is below 100.
     */
    private int progress = 0;

    private TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mod_loading);

        modTitle = this.getIntent().getStringExtra("title");
        modName = this.getIntent().getStringExtra("number");
        outputFileName = this.getIntent().getStringExtra("file_name");

        TextView text = findViewById(R.id.title_text);
        text.setText(modTitle);

        ImageView imageView = findViewById(R.id.image_view);
        // This uses the same naming scheme as the detail screen but with suffix 10, e.g. number 3
        // gives qex1cuf310.
        String resourceName = "qex1cuf" + modName + "10";
        int resId = getResources().getIdentifier(resourceName, "drawable", getPackageName());
        imageView.setImageResource(resId);

        // UI要素の取得
        statusText = findViewById(R.id.status_text);
        percentText = findViewById(R.id.percent_text);
        progressBar = findViewById(R.id.progress_bar);
        startButton = findViewById(R.id.mod_start_button);
        doneButton = findViewById(R.id.next_button);
        doneButton.setVisibility(View.INVISIBLE); // doneButtonを非表示

        // プログレスバーの処理
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // This runs off the main thread, so the sleeps do not freeze the screen.
                SystemClock.sleep(531);
                while (progress < 100) {
                    // nextInt(80) gives 0 to 79, so each step waits 4 to 83 ms; the 100 steps plus
                    // the first 531 ms take roughly 0.9 to 8.8 seconds.
                    SystemClock.sleep(new Random().nextInt(80) + 3 + 1);  // ランダムの遅延を追加
                    ++progress;
                    // Each post reads progress when it runs, not when it was posted, so a label
                    // can show a later value than the step that queued it.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            percentText.setText(String.valueOf(progress) + "%"); // パーセント表示を更新
                            progressBar.setProgress(progress);
                        }
                    });
                }
                // 最終的な表示を設定
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        statusText.setText(getString(R.string.mod_loaded_status)); // ステータステキストを更新
                        // Resetting the counter lets a later start run the loop again, which is
                        // why the label is then set to 100% as text rather than from progress.
                        progress=0;
                        percentText.setText("100%");
                        // doneButtonを表示
                        doneButton.setVisibility(View.VISIBLE);
                    }
                });
            }
        };

        // ボタンクリック
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setProgress(0); // プログレスバーをリセット
                progressBar.setVisibility(View.VISIBLE); // プログレスバーを表示
                percentText.setVisibility(View.VISIBLE); // パーセント表示を表示
                // The button stays disabled until done is pressed, so a second animation cannot
                // start while one is running.
                startButton.setEnabled(false);
                doneButton.setVisibility(View.INVISIBLE); // doneButtonを非表示
                statusText.setText(getString(R.string.mod_loading_status)); // 最初のステータステキスト
                statusText.setVisibility(View.VISIBLE); // ステータス表示を表示

                new Thread(runnable).start();

                // アセットのファイルを内部ストレージへコピー
                // The copy runs on its own worker thread, so a large file does not block the UI,
                // and is not linked to the animation. The bar finishes and done appears even if the
                // copy fails.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        AssetManager assetManager = getAssets();
                        // The asset path is mods/ followed by the mod number and the extension
                        // from resources; a missing asset throws IOException, which is only
                        // printed.
                        try (InputStream inputStream = assetManager.open("mods/" + modName + getString(R.string.mod_file_extension))) {
                            // MODE_PRIVATE replaces any earlier file of the same name in the app's
                            // files directory.
                            try (FileOutputStream outputStream = openFileOutput(outputFileName, MODE_PRIVATE)) {
                                byte[] buffer = new byte[1024];
                                int len;
                                // read returns -1 at end of stream, so the loop stops once nothing
                                // more is read.
                                while ((len = inputStream.read(buffer)) > 0) {
                                    outputStream.write(buffer, 0, len);
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progress = 0; // プログレスバーのリセット
                percentText.setText(""); // パーセント表示もクリア
                startButton.setEnabled(true); // ボタンを再度有効化
                statusText.setVisibility(View.INVISIBLE); // ステータス表示を非表示
                doneButton.setVisibility(View.INVISIBLE); // doneButtonを非表示
                progressBar.setVisibility(View.INVISIBLE); // プログレスバーも非表示
                percentText.setVisibility(View.INVISIBLE); // パーセント表示も非表示

                // Forwards the three extras this screen received, under the same keys.
                Intent i=new Intent(ModLoadingActivity.this,StageLoadingActivity.class);
                i.putExtra("title", modTitle);
                i.putExtra("number", modName);
                i.putExtra("file_name", outputFileName);
                startActivity(i);
            }
        });
    }
}
