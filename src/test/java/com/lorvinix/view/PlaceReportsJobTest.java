package com.lorvinix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorvinix.data.CoordDetailTask;
import com.mvc.info.Info;
import com.zenvabex.app.R;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.GuideApi;

/** A place page's 此刻 / 约伴 / 问答 sections (the script CoordDetailTask hands the page) with their first items; their "查看全部" (InfoNodeActivity_FromDetailActivity, the place's id) list the place's reports, its city's partners and questions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlaceReportsJobTest {

    private final ScreenHost host = new ScreenHost();

    @Before
    public void setUp() throws Exception {
        LocalServer.start(host.app);
    }

    @After
    public void tearDown() {
        host.close();
        LocalServer.stop();
    }

    @Test
    public void thePlacePagesAllLinkListsThePlacesReports() {
        Info live = new Info();
        live.setUid("1003");
        live.setContent("角楼倒影，傍晚最好看。");
        live.setAddress("故宫博物院");
        live.setFid("101");
        new GuideApi(host.app).addLive(live, "");
        Info coord = new Info();
        coord.setCoord_origin("");
        coord.setCoord_keyid("8001");
        CoordDetailActivity page = host.open(new Intent(host.app, CoordDetailActivity.class).putExtra("coord", coord));
        CoordDetailTask task = page.getBinding().getData();
        // three reports: the section shows its first two, newest first, and its 查看全部 (page.js shows it past two)
        assertTrue(host.waitFor(() -> task.wendaHtml.contains("insertMMDSDJds")));
        assertEquals(3, task.liveCount);
        assertTrue(task.liveHtml, task.liveHtml.matches("(?s)<div id='live0204All'><div class='sonTitle'>此刻</div><div class='liveItem' id='live0204Item0'>.*角楼倒影.*"));
        // the page reports a tap on the drawn button by its id (page.js tapped)
        page.getBinding().webView.mBehavior.onPrompt("live0204More", "");
        // the tabs' pages laid out on the screen, the place's newest report first in the 此刻 list
        assertTrue(host.waitFor(() -> host.front() instanceof InfoNodeActivity_FromDetailActivity
                && host.find("pager").getHeight() > 0 && host.text().contains("角楼倒影，傍晚最好看。")));
        assertEquals("8001", ((Info) host.sent.getSerializableExtra("info")).getIdString());
        // its rows sized to their reports: more than one on the screen, each shorter than the list, the newest's text first
        RecyclerView list = (RecyclerView) host.find("rv_info_node_fragment");
        assertTrue(list.getChildCount() > 1);
        for (int i = 0; i < list.getChildCount(); i++) {
            assertTrue(list.getChildAt(i).getHeight() < list.getHeight());
        }
        assertEquals("角楼倒影，傍晚最好看。", ((TextView) list.getChildAt(0).findViewById(R.id.tv_live_content)).getText().toString());
        // the loading dots went with their box (they stayed stacked over the list)
        assertTrue(host.waitFor(() -> !((android.view.View) list.getParent()).findViewById(R.id.imageView1).isShown()));
        // the row: the picture beside the name; 赞 / 评论 / 收藏 in one row, each a finger's size (评论 was 0 px wide); a finger on 评论 opens the report
        android.view.View first = list.getChildAt(0);
        assertTrue(ScreenHost.inRow(first.findViewById(R.id.img_live_user_avatar), first.findViewById(R.id.tv_user)));
        assertTrue(ScreenHost.inRow(first.findViewById(R.id.ll_zan), first.findViewById(R.id.ll_comment), first.findViewById(R.id.ll_collect)));
        assertTrue(first.findViewById(R.id.ll_comment).getHeight() >= 96 && first.findViewById(R.id.ll_comment).getWidth() >= 96);
        host.click("ll_comment");
        assertTrue(host.waitFor(() -> host.front() instanceof LiveDetailActivity));
    }

    @Test
    public void thePlacePageDrawsItsSectionsWithTheirFirstItems() {
        Info coord = new Info();
        coord.setCoord_origin("");
        coord.setCoord_keyid("8002");
        CoordDetailActivity page = host.open(new Intent(host.app, CoordDetailActivity.class).putExtra("coord", coord));
        CoordDetailTask task = page.getBinding().getData();
        assertTrue(host.waitFor(() -> task.wendaHtml.contains("insertMMDSDJds")));
        // 浅草寺's report; the partners and the question (with its answer) of its city, 东京
        assertTrue(task.wendaHtml, task.wendaHtml.matches("(?s).*\"live0204\",\"<div id='live0204All'>.*浅草寺今天人不多.*\",\"1\",\"yueban0204\",\"<div id='yueban0204All'>"
                + ".*十二月中旬去东京五天.*\",\"2\",\"wenda0204\",\"<div id='wenda0204All'>.*东京到箱根怎么走最方便？.*新宿坐小田急.*\",\"1\",.*"));
    }

    @Test
    public void thePartnerAndQuestionAllLinksListTheCitys() {
        Info coord = new Info();
        coord.setCoord_origin("");
        coord.setCoord_keyid("8002");
        CoordDetailActivity page = host.open(new Intent(host.app, CoordDetailActivity.class).putExtra("coord", coord));
        assertTrue(host.waitFor(() -> page.getBinding().getData().wendaHtml.contains("insertMMDSDJds")));
        // 浅草寺 is in 东京: its partners (InfoNodePartnerFragment), then its questions' best answers (InfoNodeWendaFragment, 最佳回答)
        page.getBinding().webView.mBehavior.onPrompt("yueban0204More", "");
        assertTrue(host.waitFor(() -> host.front() instanceof InfoNodeActivity_FromDetailActivity && host.text().contains("十二月中旬去东京五天")));
        // both partners on the screen, each row shorter than the list (the avatar, sized by its picture, made a row taller than the screen)
        RecyclerView partners = (RecyclerView) host.find("rv_info_node_fragment");
        assertTrue(host.waitFor(() -> partners.getChildCount() == 2));
        for (int i = 0; i < 2; i++) {
            assertTrue(partners.getChildAt(i).getHeight() > 0 && partners.getChildAt(i).getHeight() < partners.getHeight());
        }
        page.getBinding().webView.mBehavior.onPrompt("wenda0204More", "");
        assertTrue(host.waitFor(() -> host.text().contains("东京到箱根怎么走最方便？") && host.text().contains("新宿坐小田急浪漫特快")));
    }

    @Test
    public void thePlacePageShowsThePlacesGoods() {
        Info coord = new Info();
        coord.setCoord_origin("");
        coord.setCoord_keyid("8001");
        CoordDetailActivity page = host.open(new Intent(host.app, CoordDetailActivity.class).putExtra("coord", coord));
        // the page done (page.js html_end): the goods block gets the place's ticket, its channel, price and served picture
        assertTrue(host.waitFor(() -> {
            page.getBinding().webView.mBehavior.onPrompt("html_end", "");
            return String.valueOf(shadowOf(page.getBinding().webView).getLastEvaluatedJavascript()).startsWith("javascript:insertMerchandise(");
        }));
        String js = shadowOf(page.getBinding().webView).getLastEvaluatedJavascript();
        assertTrue(js, js.matches("(?s).*files/gugong-gate.jpg.*>门票 </p><p class='price'>\u00A5 60</p>.*\",\"p0p\",\"1\"\\);.*"));
    }
}
