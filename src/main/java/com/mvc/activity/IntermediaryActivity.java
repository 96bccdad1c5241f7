package com.mvc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mvc.util.IntentUtil;
import com.mvc.util.LinkRouter;

import java.io.Serializable;

/**
 * A screen without a view that resolves a web link to the in-app screen it names and then
 * closes. "InfoNodeWithId" opens InfoNodeActivity with the node id read from an /inode/ link;
 * a link that cannot be resolved opens in FanBrowser.
 */
public class IntermediaryActivity extends Activity {

    private static final String EXTRA_TARGET = "target";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_FROM_TYPE = "fromType";

    /**
     * A caller-supplied intent keeps its extras and flags; only its target class is replaced.
     */
    public static void start(Context context, Intent intent, IntentUtil.FromType fromType, String target, String url) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(context, IntermediaryActivity.class);
        intent.putExtra(EXTRA_TARGET, target);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_FROM_TYPE, fromType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String target = intent.getStringExtra(EXTRA_TARGET);
        String url = intent.getStringExtra(EXTRA_URL);
        Serializable fromType = intent.getSerializableExtra(EXTRA_FROM_TYPE);
        boolean opened = false;
        if ("InfoNodeWithId".equals(target) && url != null) {
            opened = new LinkRouter(this).openUrl("", url, null, null, null);
        }
        if (!opened && url != null) {
            Intent browser = new Intent(this, FanBrowser.class);
            browser.putExtra("url", url);
            browser.putExtra("fromType", fromType);
            startActivity(browser);
        }
        finish();
    }
}
