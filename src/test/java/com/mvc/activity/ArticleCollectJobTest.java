package com.mvc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.zenvabex.app.R;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;
import com.zenvabex.app.host.TestUser;
import com.zenvabex.app.host.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A collected article is in the user's favourites: the Me tab's collection screen, its articles row (ToMeDetailActivity, code 89). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ArticleCollectJobTest {

    @After
    public void stop() {
        LocalServer.stop();
    }

    /** The article page's 收藏 (its bottom bar's collect image) collects the article (a stream card's: StreamCollectJobTest). */
    @Test
    public void aCollectedArticleIsListedInTheFavourites() throws Exception {
        ScreenHost host = new ScreenHost();
        LocalServer.start(host.app);
        host.logIn("13800000002", "travel456");
        com.mvc.info.Info info = new com.mvc.info.Info();
        info.setCodeActivity(3);
        info.setIdString("5001");
        com.lorvinix.view.ArticleActivity page = host.open(new Intent(host.app, com.lorvinix.view.ArticleActivity.class).putExtra("info", info));
        assertTrue(host.waitFor(() -> page.getContent() != null));
        host.click("img_aa_comment");
        assertTrue(host.waitFor(() -> Integer.valueOf(1).equals(host.find("img_aa_comment").getTag())));

        host.open(new Intent(host.app, CollectActivity.class));
        host.click("relativeLayout_collect_issue");
        assertTrue(host.text(), host.waitFor(() -> host.front() instanceof ToMeDetailActivity && host.text().contains("北京胡同一日游")));
        assertFalse(host.text().contains("东京地铁乘坐指南"));
        // a title bar (the back picture, 返回 and the title in one row above the list, a finger's height; 返回 and the title were bare words under it), 返回 closes the list
        android.view.View back = host.find("tv_meDetail_back");
        assertTrue(host.waitFor(() -> back.getRight() <= host.find("tv_meDetail_title1").getLeft() && back.getBottom() <= host.find("swipeRefreshLayout_toMeDetailActivity").getTop() && back.getHeight() >= 88));
        host.click("tv_meDetail_back");
        assertTrue(host.waitFor(() -> !(host.front() instanceof ToMeDetailActivity)));
        host.close();
    }

    /** The page opens with 收藏 as the server has it (the article's isCollect): collected before, it shows collected; a tap takes it back. */
    @Test
    public void aCollectedArticleOpensCollected() throws Exception {
        ScreenHost host = new ScreenHost();
        LocalServer.start(host.app);
        host.logIn("13800000002", "travel456");
        new unnamed.GuideApi(host.app).collectArticle("5001", "1002", false);
        com.mvc.info.Info info = new com.mvc.info.Info();
        info.setCodeActivity(3);
        info.setIdString("5001");
        com.lorvinix.view.ArticleActivity page = host.open(new Intent(host.app, com.lorvinix.view.ArticleActivity.class).putExtra("info", info));
        assertTrue(host.waitFor(() -> page.getContent() != null));
        assertEquals(1, host.find("img_aa_comment").getTag());
        host.click("img_aa_comment");
        assertTrue(host.waitFor(() -> Integer.valueOf(0).equals(host.find("img_aa_comment").getTag())));
        host.close();
    }

    /** Its 约伴 row (code 199): a partner collected as the partner rows' collect box sends it (GuideApi.favorite) is listed, its row within the screen, and a tap opens it. */
    @Test
    public void aCollectedPartnerIsListedInTheFavourites() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer.start(app);
        TestUser.logIn(app, "13800000001", "travel123");
        new unnamed.GuideApi(app).favorite("3001", "1001", "");
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class, new Intent(app, CollectActivity.class)).setup().get();
        collect.findViewById(R.id.relativeLayout_collect_partner).performClick();
        ToMeDetailActivity list = Robolectric.buildActivity(ToMeDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        android.widget.ListView rows = list.findViewById(R.id.lv_meDetail_lv);
        assertTrue(Ui.until(() -> rows.getChildCount() == 1 && ScreenHost.text(rows).contains("十二月中旬去东京五天")));
        // the writer's picture, wrap_content, made the row 1730 px high
        assertTrue(rows.getChildAt(0).getHeight() < rows.getHeight());
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertEquals(PartnerDetail.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
