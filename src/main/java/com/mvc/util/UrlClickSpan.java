/*
 * Clickable text span that opens FanBrowser with its url as the "url" extra and draws the text
 * without an underline.
 */
package com.mvc.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.mvc.activity.FanBrowser;

public class UrlClickSpan extends ClickableSpan {
    String url;
    Context context;
    Intent intent;
    String label;



    public UrlClickSpan(String url, Context context, String label) {
        this.url = url;
        this.context = context;
        this.label = label;
    }

    @Override
    public void onClick(View widget) {

        intent = new Intent(context, FanBrowser.class);
        intent.putExtra("url", url);
        context.startActivity(intent);

    }

    @Override
    public void updateDrawState(TextPaint ds) {

        // Not calling super skips ClickableSpan's default link color and underline, so the text
        // keeps its normal color.
        ds.setUnderlineText(false);

    }

}
