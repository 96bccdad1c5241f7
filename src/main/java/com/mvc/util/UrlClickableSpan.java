/*
 * Clickable text span that opens the FanBrowser activity with its URL and draws the link text in
 * the app's blue color.
 */
package com.mvc.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zenvabex.app.R;
import com.mvc.activity.FanBrowser;

public class UrlClickableSpan extends ClickableSpan {

  private Context context;
  private String url;

  public UrlClickableSpan(Context context, String url) {
    this.context = context;
    this.url = url;
  }

  @Override
  public void onClick(View widget) {
    Intent intent = new Intent(context, FanBrowser.class);
    if (HomeUtil.isValidPattern(url)) {
      if (!url.startsWith("http") && !url.startsWith("https:")) {
        url = "http://" + url;
      }
    }
    intent.putExtra("url", url);
    context.startActivity(intent);
  }

  // 改变文本显示的颜色
  @Override
  public void updateDrawState(TextPaint ds) {
    super.updateDrawState(ds);
    ds.setColor(context.getResources().getColor(R.color.blue_27a0c9));
  }
}
