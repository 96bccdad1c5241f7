package com.mvc.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.selvirix.ArticleIssueOrEditActivity;
import com.zenvabex.app.R;
import com.zenvabex.app.host.AppLauncher;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** A logged-in user opens home's 文章 entry and its 发布 opens the article editor: the start asked the server whether the user may publish (UserDrafts). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ArticleListIssueJobTest {

    @After
    public void stop() {
        LocalServer.stop();
    }

    @Test
    public void homesArticleListOpensTheEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer.start(app);
        new ScreenHost().logIn("13800000001", "travel123");
        AppLauncher host = new AppLauncher();
        host.start();
        for (String step : new String[] {"click tvDysAgree", "wait 3000", "click titleText", "wait 3000",
                "click btn_home_homepage", "wait 2000", "click btn_home_homepage", "wait 3000"}) {
            host.step(step);
        }
        // a screen the manifest does not name can't be started, as on a device
        shadowOf(app).checkActivities(true);
        ScreenHost.tapNav(host.find("navbar_viewpager"), "文章");
        host.step("wait 3000");
        assertTrue(String.valueOf(host.front()), host.front() instanceof ArticleListActivity);
        host.step("click tv_ala_issue");
        host.step("wait 2000");
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), host.front() instanceof ArticleIssueOrEditActivity);
    }
}
