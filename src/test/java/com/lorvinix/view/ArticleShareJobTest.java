package com.lorvinix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.lorvinix.util.config.ConfigUtil;
import com.mvc.info.Info;
import com.zenvabex.app.R;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.Ui;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.GuideApi;

/** Sharing an article from its page's share sheet reports the share (statistics article/shares) to the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ArticleShareJobTest {

    @After
    public void stop() {
        LocalServer.stop();
    }

    @Test
    public void aShareFromTheSheetIsCountedOnce() throws Exception {
        LocalServer.start(RuntimeEnvironment.getApplication());
        // the start's config (statistics open: temporary_api_close 0)
        new ConfigUtil().fetchConfigData(true, false, 0, true, "start");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ArticleActivity.class);
        Info info = new Info();
        info.setCodeActivity(3);
        info.setIdString("5001");
        i.putExtra("info", info);
        ArticleActivity a = Robolectric.buildActivity(ArticleActivity.class, i).setup().get();
        assertTrue(Ui.until(() -> a.getViewModel().isReadyToShare()));
        // the title bar's 分享 (the view model's shareTop) hands the share task the article; the top view's presenter
        // opens the task's sheet, whose Weibo entry posts the share event
        a.findViewById(R.id.tv_aa_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.share_weibo).findViewById(R.id.imgIcon).performClick();
        // the page reports it on a thread of its own; then this call answers how many shares there are with its own
        Thread.sleep(1500);
        assertEquals("2", new JSONObject(new GuideApi(RuntimeEnvironment.getApplication()).statistics("article", "shares", "5001")).getString("msg"));
    }
}
