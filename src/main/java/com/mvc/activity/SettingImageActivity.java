/*
 * Settings screen for picking one of three image-load modes, saved as an int in shared
 * preferences, with a marker shown beside the chosen option. onCreate opens the preferences and
 * finds the three marker views, then wires the back control and one click handler per option. Each
 * handler saves its mode and closes the screen. The last step re-applies the stored mode so the
 * right marker shows on entry.
 */
package com.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvabex.app.R;

import unnamed.PrefKeys;

public class SettingImageActivity extends BaseAppCompatActivity {
    /**
     * Public key for the mode int inside the PrefKeys.PREFS_NAME preferences file.
     */
    public static final String imageLoadModeKey = "image_load_mode";
    private SharedPreferences prefs;
    private ImageView autoImage;
    private ImageView wifiImage;
    private ImageView mobileImage;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SettingImageActivity.class);
        context.startActivity(intent);
    }

    // Stores the mode (1 = auto, 2 = wifi, 3 = mobile) and marks the matching option
    private void setImageLoadMode(int mode) {
        // commit() writes synchronously, so the value is saved before the click handlers call
        // finish(); a value other than 1 to 3 is still saved but changes no visibility.
        prefs.edit().putInt(imageLoadModeKey, mode).commit();
        switch (mode) {
            case 1:
                autoImage.setVisibility(View.VISIBLE);
                wifiImage.setVisibility(View.GONE);
                mobileImage.setVisibility(View.GONE);
                break;
            case 2:
                autoImage.setVisibility(View.GONE);
                wifiImage.setVisibility(View.VISIBLE);
                mobileImage.setVisibility(View.GONE);
                break;
            case 3:
                autoImage.setVisibility(View.GONE);
                wifiImage.setVisibility(View.GONE);
                mobileImage.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_image);
        prefs = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        findViewById(R.id.tv_include_back_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_include_itle = findViewById(R.id.tv_include_itle);
        tv_include_itle.setText(getString(R.string.imageload_mode));
        autoImage = findViewById(R.id.img_auto_);
        wifiImage = findViewById(R.id.img_wifi_);
        mobileImage = findViewById(R.id.img_mobile_);
        findViewById(R.id.tv_auto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing an option saves it and closes the screen at once, with no separate
                // confirm step.
                setImageLoadMode(1);
                finish();
            }
        });
        findViewById(R.id.tv_wifi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setImageLoadMode(2);
                finish();
            }
        });
        findViewById(R.id.tv_mobile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setImageLoadMode(3);
                finish();
            }
        });
        // Runs after the three ImageViews are found, or setImageLoadMode would dereference null
        // fields; with nothing saved it shows auto and also writes 1.
        setImageLoadMode(prefs.getInt(imageLoadModeKey, 1));
    }
}
