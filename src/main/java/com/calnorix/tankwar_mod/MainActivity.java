/*
 * Builds the menu screen: it sets up StartApp automatic interstitial ads and user consent,
 * inflates the layout, then wires sixteen click listeners. Each of the eight entries has a button
 * and a card layout, and both listeners of one entry put identical extras into an Intent for
 * ModLoadingActivity, so either tap leads to the same screen with the same data. The listeners
 * share no state with each other or the activity. Each click builds a fresh Intent from string
 * resources at the moment of the tap.
 */
package com.calnorix.tankwar_mod;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.startapp.sdk.adsbase.AutoInterstitialPreferences;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

/**
 * Entry menu. Each of eight entries can be opened from its button or its card layout. Both open
 * ModLoadingActivity with a caption, a stage number and the name of the private file that the
 * mod is copied to as extras.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    public void onBackPressed() {
        // The ad SDK's back hook runs first, then the default handling finishes this activity.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        // Automatic interstitials are switched on first, and the preference below then limits how
        // often they can appear.
        StartAppAd.enableAutoInterstitial();
        // The 50 is in seconds: the minimum gap between two automatic interstitials.
        StartAppAd.setAutoInterstitialPreferences(
                new AutoInterstitialPreferences()
                        .setSecondsBetweenAds(50)
        );

        // Runs on every creation of this activity, passing the current time in milliseconds and
        // true. The string argument is passed through exactly as written.
        StartAppSDK.setUserConsent(this,
                "pas",
                System.currentTimeMillis(),
                true);

        // The layout must be inflated before the findViewById calls below, which would otherwise
        // return null and make the setOnClickListener calls throw.
        setContentView(R.layout.activity_main);

        // Button N and layout N belong to entry N. Any id missing from activity_main yields null
        // here and a NullPointerException when its listener is set.
        Button b1 = findViewById(R.id.button1);
        Button b2 = findViewById(R.id.button2);
        Button b3 = findViewById(R.id.button3);
        Button b4 = findViewById(R.id.button4);
        Button b5 = findViewById(R.id.button5);
        Button b6 = findViewById(R.id.button6);
        Button b7 = findViewById(R.id.button7);
        Button b8 = findViewById(R.id.button8);

        // The card layouts are clickable as a whole, giving each entry a second tap target besides
        // its button.
        ConstraintLayout layout1 = findViewById(R.id.layout1);
        ConstraintLayout layout2 = findViewById(R.id.layout2);
        ConstraintLayout layout3 = findViewById(R.id.layout3);
        ConstraintLayout layout4 = findViewById(R.id.layout4);
        ConstraintLayout layout5 = findViewById(R.id.layout5);
        ConstraintLayout layout6 = findViewById(R.id.layout6);
        ConstraintLayout layout7 = findViewById(R.id.layout7);
        ConstraintLayout layout8 = findViewById(R.id.layout8);

        // getString is read at click time, so the extras follow the current resources and locale.
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ModLoadingActivity.class);
                // The title extra is the caption shown on the next screens. The file name extra is
                // a resource string handed on unchanged.
                intent.putExtra("title", getString(R.string.mod1_title));
                // The number is sent as a String, so readers must use getStringExtra; getIntExtra
                // on this key would return its default value instead.
                intent.putExtra("number", "1");
                intent.putExtra("file_name", getString(R.string.mod1_file_name));
                startActivity(intent);
            }
        });

        // This carries the same extras as button 1, so both views of entry 1 lead to the same
        // screen state.
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ModLoadingActivity.class);
                intent.putExtra("title", getString(R.string.mod1_title));
                intent.putExtra("number", "1");
                intent.putExtra("file_name", getString(R.string.mod1_file_name));
                startActivity(intent);
            }
        });

        // Entry 2 follows the pattern of entry 1 with its mod2 resources and number "2". Edit its
        // button and layout listeners together so they stay identical.
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ModLoadingActivity.class);
                intent.putExtra("title", getString(R.string.mod2_title));
                // Nothing checks that this number matches the mod2 resources, so keep the index
                // and the string resources in step by hand.
                intent.putExtra("number", "2");
                intent.putExtra("file_name", getString(R.string.mod2_file_name));
                startActivity(intent);
            }
        });


        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ModLoadingActivity.class);
                intent.putExtra("title", getString(R.string.mod2_title));
                intent.putExtra("number", "2");
                intent.putExtra("file_name", getString(R.string.mod2_file_name));
                startActivity(intent);
            }
        });


        // Entries 3 to 8 repeat the pattern. For entry N the extras are modN_title, "N" and
        // modN_file_name.
        b3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ModLoadingActivity.class);
                intent.putExtra("title", getString(R.string.mod3_title));
                intent.putExtra("number", "3");
                intent.putExtra("file_name", getString(R.string.mod3_file_name));
                startActivity(intent);
            }
        });


        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ModLoadingActivity.class);
                intent.putExtra("title", getString(R.string.mod3_title));
                intent.putExtra("number", "3");
                intent.putExtra("file_name", getString(R.string.mod3_file_name));
                startActivity(intent);
            }
        });


        // Entry 4 uses the same keys. The receiving screen reads "title", "number" and "file_name"
        // by these exact strings.
        b4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ModLoadingActivity.class);
                intent.putExtra("title", getString(R.string.mod4_title));
                intent.putExtra("number", "4");
                intent.putExtra("file_name", getString(R.string.mod4_file_name));
                startActivity(intent);
            }
        });


        layout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ModLoadingActivity.class);
                intent.putExtra("title", getString(R.string.mod4_title));
                intent.putExtra("number", "4");
                intent.putExtra("file_name", getString(R.string.mod4_file_name));
                startActivity(intent);
            }
        });

        b5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ModLoadingActivity.class);
                intent.putExtra("title", getString(R.string.mod5_title));
                intent.putExtra("number", "5");
                intent.putExtra("file_name", getString(R.string.mod5_file_name));
                startActivity(intent);
            }
        });

        layout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ModLoadingActivity.class);
                intent.putExtra("title", getString(R.string.mod5_title));
                intent.putExtra("number", "5");
                intent.putExtra("file_name", getString(R.string.mod5_file_name));
                startActivity(intent);
            }
        });

        // Entry 6 follows the pattern of the entries before it; only the resource index and the
        // number differ.
        b6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ModLoadingActivity.class);
                intent.putExtra("title", getString(R.string.mod6_title));
                intent.putExtra("number", "6");
                intent.putExtra("file_name", getString(R.string.mod6_file_name));
                startActivity(intent);
            }
        });

        layout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ModLoadingActivity.class);
                intent.putExtra("title", getString(R.string.mod6_title));
                intent.putExtra("number", "6");
                intent.putExtra("file_name", getString(R.string.mod6_file_name));
                startActivity(intent);
            }
        });

        b7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ModLoadingActivity.class);
                intent.putExtra("title", getString(R.string.mod7_title));
                intent.putExtra("number", "7");
                intent.putExtra("file_name", getString(R.string.mod7_file_name));
                startActivity(intent);
            }
        });

        layout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ModLoadingActivity.class);
                intent.putExtra("title", getString(R.string.mod7_title));
                intent.putExtra("number", "7");
                intent.putExtra("file_name", getString(R.string.mod7_file_name));
                startActivity(intent);
            }
        });

        b8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ModLoadingActivity.class);
                intent.putExtra("title", getString(R.string.mod8_title));
                intent.putExtra("number", "8");
                // This is the highest number sent; the stage screens splice it into drawable
                // names, so each number needs matching drawables.
                intent.putExtra("file_name", getString(R.string.mod8_file_name));
                startActivity(intent);
            }
        });

        layout8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ModLoadingActivity.class);
                intent.putExtra("title", getString(R.string.mod8_title));
                intent.putExtra("number", "8");
                // Last pair of listeners. A further entry would need its own button and layout ids
                // in activity_main plus two more listeners here.
                intent.putExtra("file_name", getString(R.string.mod8_file_name));
                startActivity(intent);
            }
        });



    }
}
