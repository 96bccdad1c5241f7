package com.mvc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvinix.view.ArticleActivity;
import com.mvc.info.Info;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The new 攻略 list (IntentUtil.startStrategy: a 攻略 nav entry, a newtips link) of a destination: its categories and their articles. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StrategyJobTest {

    private final ScreenHost host = new ScreenHost();

    @After
    public void stop() {
        host.close();
        LocalServer.stop();
    }

    @Test
    public void listsTheDestinationsCategoriesAndOpensAnArticle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer.start(app);
        // StrategyActivity.start for Beijing
        host.open(new Intent(app, StrategyActivity.class).putExtra("cid", "101"));
        RecyclerView list = (RecyclerView) host.find("rv_strategy");
        assertTrue(host.waitFor(() -> ScreenHost.rows(list).size() == 2));
        // both rows laid out in the list, each shorter than it (a row took the whole list)
        assertTrue(host.waitFor(() -> list.getChildCount() == 2 && list.getChildAt(0).getHeight() < list.getHeight()));
        // the catalog, then the category's row: its title and its grid of articles
        View category = ScreenHost.rows(list).get(1);
        assertTrue(ScreenHost.text(category).contains("北京漫步攻略"));
        RecyclerView articles = category.findViewById(com.zenvabex.app.R.id.rv_strategy);
        BaseQuickAdapter<?, ?> grid = (BaseQuickAdapter<?, ?>) articles.getAdapter();
        View row = ScreenHost.rows(articles).get(0);
        assertEquals("北京胡同一日游", ScreenHost.text(row).trim());
        // a tap on it (the unattached row has no adapter position, so its listener is called as the tap calls it)
        grid.getOnItemClickListener().onItemClick(grid, row, 0);
        assertTrue(host.waitFor(() -> host.front() instanceof ArticleActivity));
        assertEquals("5001", ((Info) host.front().getIntent().getSerializableExtra("info")).getIdString());
    }
}
