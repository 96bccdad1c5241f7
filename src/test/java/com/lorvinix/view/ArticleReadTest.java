package com.lorvinix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.mvc.info.Info;
import com.zenvabex.app.R;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;
import com.zenvabex.app.host.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Reading an article: ArticleActivity started as IntentUtil.startArticleById starts it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ArticleReadTest {

    @After
    public void stop() {
        LocalServer.stop();
    }

    /** Article 5001 as IntentUtil.startArticleById opens it, against the stand-in. */
    private static ArticleActivity open5001() throws Exception {
        LocalServer.start(RuntimeEnvironment.getApplication());
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ArticleActivity.class);
        Info info = new Info();
        info.setCodeActivity(3);
        info.setIdString("5001");
        i.putExtra("info", info);
        return Robolectric.buildActivity(ArticleActivity.class, i).setup().get();
    }

    @Test
    public void theArticlePageShowsTitleTextAndAuthor() throws Exception {
        ArticleActivity a = open5001();
        assertTrue(Ui.until(() -> a.getContent() != null && a.getContent().contains("什刹海")));
        assertTrue(a.getContent().contains("北京胡同一日游"));
        assertTrue(Ui.until(() -> ScreenHost.text(a.getWindow().getDecorView()).contains("小舟")));
        // the page's web engine reports it has loaded: the article goes into the page
        WebView page = a.findViewById(R.id.wv_aa);
        // it has the height below the article's head (measured: Robolectric gives a web view no frame)
        assertTrue(page.getMeasuredHeight() > 0);
        // the title bar on top, the page below it, the bottom bar at the screen's bottom below the page, its buttons with size
        View bar = a.findViewById(R.id.linearLayout_aa_bottom), content = a.findViewById(R.id.swipeRefreshLayout_articleActivity);
        assertEquals(((View) bar.getParent()).getHeight(), bar.getBottom());
        assertEquals(bar.getTop(), content.getBottom());
        assertEquals(a.findViewById(R.id.relativeLayout_aa_title).getBottom(), content.getTop());
        for (int id : new int[]{R.id.tv_aa_back, R.id.tv_aa_share, R.id.linearLayout_aa, R.id.img_aa_comment, R.id.linearLayout_aa_collect}) {
            assertTrue(a.findViewById(id).getHeight() > 0 && a.findViewById(id).getWidth() > 0);
        }
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/articleDetail.html");
        assertTrue(Ui.until(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("theContentEnd")));
        // the title bar's 返回 leaves the article
        a.findViewById(R.id.tv_aa_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aSignedInReaderBackOnTheArticleHasTheirAvatarOverTheComments() throws Exception {
        LocalServer.start(RuntimeEnvironment.getApplication());
        com.zenvabex.app.host.TestUser.logIn(RuntimeEnvironment.getApplication(), "13800000001", "travel123");
        RuntimeEnvironment.getApplication().getSharedPreferences(unnamed.PrefKeys.PREFS_NAME, 0).edit().putString(unnamed.PrefKeys.KEY_AVATAR_URL, "http://img.example/me.jpg").commit();
        Info info = new Info();
        info.setCodeActivity(3);
        info.setIdString("5001");
        org.robolectric.android.controller.ActivityController<ArticleActivity> c = Robolectric.buildActivity(ArticleActivity.class, new Intent(RuntimeEnvironment.getApplication(), ArticleActivity.class).putExtra("info", info)).setup();
        assertTrue(Ui.until(() -> c.get().getContent() != null));
        // the reader leaves the article and comes back to it
        c.pause().stop().restart().start().resume();
        String js = String.valueOf(shadowOf(c.get().getBinding().webView).getLastEvaluatedJavascript());
        assertTrue(js, js.contains("\"data-src\",\"http://img.example/me.jpg\""));
    }

    @Test
    public void anArticleNamingAPlaceShowsItsStripAndTheTapOpensThePlacesOneGood() throws Exception {
        ArticleActivity a = open5001();
        // 5001 names 故宫博物院 (third_party_type 1): the count strip shows, the like strip not
        TextView strip = a.findViewById(R.id.tv_aa_remindSth);
        assertTrue(Ui.until(() -> strip.getText().toString().contains("故宫博物院")));
        assertEquals("预订故宫博物院", strip.getText().toString());
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(View.GONE, a.<View>findViewById(R.id.tv_aa_reserve).getVisibility());
        // the strip stands above the bottom bar
        View bar = a.findViewById(R.id.linearLayout_aa_bottom);
        assertTrue(Ui.until(() -> strip.getHeight() > 0 && a.findViewById(R.id.relativeLayout_aa_recommendZan).getBottom() <= bar.getTop()));
        strip.performClick();
        // 故宫博物院 has one good: it opens at once, with no list dialog (a one-row list opened before)
        Intent opened = opened(a);
        assertEquals(com.mvc.activity.FanBrowser.class.getName(), opened.getComponent().getClassName());
        assertTrue(goods().isEmpty());
    }

    /** The place's one good opens the in-app browser on its link: the goods page the server serves (the link was empty: 服务器异常, the browser closed). */
    @Test
    public void thePlacesOneGoodOpensItsPageInTheBrowser() throws Exception {
        ArticleActivity a = open5001();
        TextView strip = a.findViewById(R.id.tv_aa_remindSth);
        assertTrue(Ui.until(() -> strip.getText().toString().contains("故宫博物院")));
        strip.performClick();
        Intent opened = opened(a);
        assertEquals(com.mvc.activity.FanBrowser.class.getName(), opened.getComponent().getClassName());
        com.mvc.activity.FanBrowser browser = Robolectric.buildActivity(com.mvc.activity.FanBrowser.class, opened).setup().get();
        assertTrue(!browser.isFinishing() && opened.getStringExtra("url").equals(shadowOf((WebView) browser.findViewById(R.id.wb_fanBrowser)).getLastLoadedUrl()));
        try (java.io.InputStream in = new java.net.URL(opened.getStringExtra("url")).openStream()) {
            String page = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            assertTrue(page, page.contains("故宫博物院成人门票") && page.contains("¥60"));
        }
    }

    /** The screen the strip's tap started, once the goods' answer came back. */
    private static Intent opened(ArticleActivity a) throws Exception {
        Intent[] next = new Intent[1];
        assertTrue(Ui.until(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null));
        return next[0];
    }

    private static List<View> goods() {
        List<RecyclerView> l = ScreenHost.all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        return l.isEmpty() ? new ArrayList<>() : ScreenHost.rows(l.get(0));
    }
}
