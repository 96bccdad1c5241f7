package com.mvc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvinix.util.UrlRouter;
import com.lorvinix.view.LiveListActivity;
import com.mvc.info.Info;
import com.mvc.view.TypeView;
import com.zenvabex.app.R;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A live topic's page (PlLiveTagActivity) as a topic link ("live_tag", "fid_tagid") opens it through UrlRouter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveTopicJobTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ScreenHost host = new ScreenHost();

    @Before
    public void setUp() throws Exception {
        LocalServer.start(app);
    }

    @After
    public void tearDown() {
        host.close();
        LocalServer.stop();
    }

    /** From Beijing's live list, the link of its topic 故宫 (as a D圈 or banner item carries it) opens the topic's page:
     * the topic's name and text, only the reports published with it; 历史热门 lists them too, 一周热门 none (the seed reports are older). */
    @Test
    public void aTopicsPageShowsTheTopicAndOnlyItsReports() {
        Info beijing = new Info();
        beijing.setLive_hr_id("101");
        beijing.setFid("101");
        beijing.setCodeActivity(LiveListActivity.Companion.regionCode());
        host.open(new Intent(app, LiveListActivity.class).putExtra("info", beijing));
        assertTrue(host.rowText(), host.waitFor(() -> host.rowText().contains("故宫午门") && host.rowText().contains("太和殿前的雪景")));

        Info link = new Info();
        link.setLive_tu_mod("live_tag");
        link.setLive_tu_info("101_1");
        UrlRouter.Companion.open(host.front(), link, null);
        assertTrue(host.waitFor(() -> host.front() instanceof PlLiveTagActivity && host.text().contains("故宫午门")));
        assertEquals("#故宫", ((TextView) host.find("pl_new_live_tagname")).getText().toString());
        assertTrue(host.text(), host.text().contains("紫禁城里的此刻") && !host.text().contains("太和殿前的雪景"));

        TypeView tabs = (TypeView) host.find("live_header_btn");
        tabs.performItemClick(tabs.getChildAt(1), 1, 1);
        assertTrue(host.text(), host.waitFor(() -> !host.text().contains("故宫午门")));
        tabs.performItemClick(tabs.getChildAt(2), 2, 2);
        assertTrue(host.text(), host.waitFor(() -> host.text().contains("故宫午门") && !host.text().contains("太和殿前的雪景")));
    }

    /** A tap on a tab of the topic page's header marks that tab (its bottom marker shows) and unmarks the one before,
     * also when the tab was loaded before and its list comes back without a new load. */
    @Test
    public void aTappedTabIsMarked() {
        Info topic = new Info();
        topic.setLive_ht_id("1");
        topic.setFid("101");
        host.open(new Intent(app, PlLiveTagActivity.class).putExtra("info", topic));
        assertTrue(host.text(), host.waitFor(() -> host.text().contains("故宫午门")));
        TypeView tabs = (TypeView) host.find("live_header_btn");
        tabs.performItemClick(tabs.getChildAt(1), 1, 1);
        assertTrue(host.text(), host.waitFor(() -> !host.text().contains("故宫午门") && marked(tabs, 1)));
        tabs.performItemClick(tabs.getChildAt(0), 0, 0);
        assertTrue(host.waitFor(() -> host.text().contains("故宫午门") && marked(tabs, 0) && !marked(tabs, 1)));
    }

    private static boolean marked(TypeView tabs, int i) {
        return tabs.getChildAt(i).findViewById(R.id.type_bottom).getVisibility() == View.VISIBLE;
    }

    /** The topic page's destination picker (PlLiveTagAreaActivity, as pl_tag_place_title opens it) marks the destination in use,
     * 北京 too (the region list's first group, the hot regions, is the one it skips), and a tap on it hands it back. */
    @Test
    public void theDestinationPickerMarksTheDestinationInUse() {
        PlLiveTagAreaActivity picker = host.open(new Intent(app, PlLiveTagAreaActivity.class).putExtra("fid", "101").putExtra("name", "北京"));
        assertTrue(host.waitFor(() -> host.shows("partner_chooseplace_check")));
        View check = host.find("partner_chooseplace_check"), row = (View) check.getParent();
        assertTrue(check.getHeight() > 0);
        assertEquals("北京\n", ScreenHost.text(row));
        // 返回 and 选择目的地 in a row at the top, the place's row a finger's height with its check at the right (they were stacked words)
        assertTrue(host.waitFor(() -> host.find("partner_back").getRight() <= host.find("pl_area").getLeft() && host.find("partner_back").getHeight() >= 88 && row.getHeight() >= 88 && check.getLeft() > row.getWidth() / 2));
        ListView list = (ListView) host.find("partner_choosestartplace_listview");
        list.performItemClick(row, list.getPositionForView(row), 0);
        assertEquals("101", shadowOf(picker).getResultIntent().getStringExtra("fid"));
    }
}
