package com.mvc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.lorvinix.view.CoordDianPingDetailActivity;
import com.mvc.info.Info;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.BillboardUrl;

/** 我的点评 (the Me tab's item, HolderMeItem: CoordMyCommentActivity with the user's uid) lists the user's tips with their places on the screen; a row opens the tip's page with its content. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyTipsJobTest {

    private final ScreenHost host = new ScreenHost();

    @Before
    public void setUp() throws Exception {
        LocalServer.start(host.app);
        host.logIn("13800000001", "travel123");
    }

    @After
    public void tearDown() {
        host.close();
        LocalServer.stop();
    }

    @Test
    public void theUsersTipIsListedAndOpensItsPage() throws Exception {
        String tip = new JSONObject(new BillboardUrl(host.app).buildTipsSubmit("1001", "8001", "1", "60", "5", "午门进，神武门出")).getString("msg");
        host.open(new Intent(host.app, CoordMyCommentActivity.class).putExtra("uid", "1001"));
        ListView list = (ListView) host.find("cd_comment_list");
        // laid out on the screen, the tip's place named
        assertTrue(host.text(), host.waitFor(() -> list.getChildCount() > 0 && host.text().contains("故宫博物院")));
        // 返回 and 点评 in a title bar above the list, 返回 a finger's height (they were stacked words under the loading dots)
        android.view.View back = host.find("coord_back");
        assertTrue(host.waitFor(() -> back.getRight() <= host.find("coord_title_text").getLeft() && back.getHeight() >= 88 && back.getBottom() <= host.find("coord_refresh").getTop()));
        host.tap("故宫博物院");
        // the tip's page: its web view inside its refresh layout, given the height (Robolectric lays no web view out: its measure),
        // the tip's author and cost over it
        assertTrue(host.waitFor(() -> host.front() instanceof CoordDianPingDetailActivity && host.find("webView").getMeasuredHeight() > 0
                && host.text().contains("小舟") && host.text().contains("60")));
        assertEquals(tip, ((Info) host.sent.getSerializableExtra("info")).getCoord_commentId());
        // the author's name, picture and rating in a row under the back picture (they were stacked bare words); back leaves the page
        assertTrue(ScreenHost.inRow(host.find("titleText"), host.find("avatarImage"), host.find("ratingText")));
        host.click("backIcon");
        assertTrue(host.waitFor(() -> host.front() instanceof CoordMyCommentActivity));
    }
}
