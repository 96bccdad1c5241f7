package com.lorvinix.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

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

/** Reading an article: ArticleActivity started as IntentUtil.startArticleById starts it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ArticleReadTest {

    @After
    public void stop() {
        LocalServer.stop();
    }

    @Test
    public void theArticlePageShowsTitleTextAndAuthor() throws Exception {
        LocalServer.start(RuntimeEnvironment.getApplication());
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ArticleActivity.class);
        Info info = new Info();
        info.setCodeActivity(3);
        info.setIdString("5001");
        i.putExtra("info", info);
        ArticleActivity a = Robolectric.buildActivity(ArticleActivity.class, i).setup().get();
        assertTrue(Ui.until(() -> a.getContent() != null && a.getContent().contains("什刹海")));
        assertTrue(a.getContent().contains("北京胡同一日游"));
        assertTrue(Ui.until(() -> ScreenHost.text(a.getWindow().getDecorView()).contains("小舟")));
        // the page's web engine reports it has loaded: the article goes into the page
        WebView page = a.findViewById(R.id.wv_aa);
        // it has the height below the article's head (measured: Robolectric gives a web view no frame)
        assertTrue(page.getMeasuredHeight() > 0);
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/articleDetail.html");
        assertTrue(Ui.until(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("theContentEnd")));
    }
}
