/*
 * Shows a version notice screen whose back text closes the activity with the anim_in and anim_out
 * transition.
 */
package com.mvc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenvabex.app.R;

public class LowVersionActivity extends BaseActivity {
    TextView versionText;
    TextView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.low_version_layout);

        initViews();
    }

    public void initViews()
    {
        versionText = (TextView)findViewById(R.id.tv_low_version);
        backButton = (TextView)findViewById(R.id.tv_low_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LowVersionActivity.this.finish();
                // Called right after finish so that this exit uses the given animations instead of
                // the default one.
                overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
            }
        });
    }
}
