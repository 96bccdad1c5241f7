package com.mvc.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;

import com.lorvinix.util.config.ConfigUtil;
import com.mvc.info.Info;
import com.mvc.util.DetailCache;
import com.zenvabex.app.R;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.PrefKeys;

/** 问答 as home's entry (HolderTopNav, code 1) opens it (HomeThreadActivity): its tabs list the destination's questions from the server (wenda:qlist). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QaListJobTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ScreenHost host = new ScreenHost();

    @After
    public void tearDown() {
        host.close();
        LocalServer.stop();
    }

    @Test
    public void homesQaEntryListsTheDestinationsQuestions() throws Exception {
        // the tagid home had from Tokyo's cinfo
        open("201");
        StringBuilder sb = new StringBuilder();
        assertTrue(sb.toString(), host.waitFor(10000, () -> {
            sb.setLength(0);
            for (ListView lv : ScreenHost.all(host.front().getWindow().getDecorView(), ListView.class)) {
                for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
                    sb.append(ScreenHost.text(lv.getAdapter().getView(i, null, lv)));
                }
            }
            return sb.indexOf("东京到箱根怎么走最方便") >= 0;
        }));
        assertTrue(sb.toString(), sb.toString().contains("新宿坐小田急浪漫特快"));
        // laid out on the screen
        assertTrue(host.waitFor(() -> host.text().contains("东京到箱根怎么走最方便")));
        // a title row, the tabs over their underlines, the list container taking the rest
        assertTrue(y(R.id.tv_search) < y(R.id.tv_best_qaaHome) && y(R.id.tv_best_qaaHome) < y(R.id.tv_best1_qaaHome));
        assertTrue(host.front().findViewById(R.id.relativeLayout_hta_qaaHome).getHeight() > 0 && host.front().findViewById(R.id.tv_all1_qaaHome).getHeight() > 0);
        assertTrue(y(R.id.tv_all1_qaaHome) < y(R.id.frameLayout_homeThread) && host.front().findViewById(R.id.frameLayout_homeThread).getHeight() > 800);
    }

    /** 动态 (newest, the answered as their best answer; its tap takes the red dot down) and 全部 (the questions alone) list Tokyo's question from the server. */
    @Test
    public void theDynamicAndAllTabsListTheDestinationsQuestions() throws Exception {
        open("201");
        assertTrue(host.waitFor(10000, () -> host.text().contains("东京到箱根怎么走最方便")));
        assertTrue(host.shows("tv_hta_red"));
        host.click("relativeLayout_hta_qaaHome");
        assertTrue(host.waitFor(10000, () -> host.shows("lv_qaa_standard") && ScreenHost.text(host.find("lv_qaa_standard")).contains("新宿坐小田急浪漫特快")));
        assertFalse(host.shows("tv_hta_red"));
        host.click("tv_all_qaaHome");
        assertTrue(host.waitFor(10000, () -> host.shows("lv_qaa_all") && ScreenHost.text(host.find("lv_qaa_all")).contains("东京到箱根怎么走最方便")));
        assertFalse(ScreenHost.text(host.find("lv_qaa_all")).contains("新宿坐小田急浪漫特快"));
    }

    /** An empty cache file of 动态's first page (a write cut short) is passed over: the tab loads its list from the server (it stayed empty). */
    @Test
    public void anEmptyCacheOfTheDynamicTabIsLoadedFromTheServer() throws Exception {
        File cache = new DetailCache(app).getLookFile("201", "1", "qaa");
        cache.getParentFile().mkdirs();
        new FileOutputStream(cache).close();
        open("201");
        assertTrue(host.waitFor(10000, () -> host.text().contains("东京到箱根怎么走最方便")));
        host.click("relativeLayout_hta_qaaHome");
        assertTrue(host.waitFor(10000, () -> host.shows("lv_qaa_standard") && ScreenHost.text(host.find("lv_qaa_standard")).contains("新宿坐小田急浪漫特快")));
    }

    /** 动态's first tap puts its list in the place of 最佳回答's (it was added over it, both lists shown). */
    @Test
    public void theDynamicTabsFirstTapHidesTheBestList() throws Exception {
        open("201");
        assertTrue(host.waitFor(10000, () -> host.shows("lv_qaa_best") && ScreenHost.text(host.find("lv_qaa_best")).contains("东京到箱根怎么走最方便")));
        host.click("relativeLayout_hta_qaaHome");
        assertTrue(host.waitFor(10000, () -> host.shows("lv_qaa_standard") && ScreenHost.text(host.find("lv_qaa_standard")).contains("新宿坐小田急浪漫特快")));
        assertFalse(host.shows("lv_qaa_best"));
    }

    /** A destination without questions (北京, the README's pick): each tab says 暂无数据 (its empty view had no word), none shows 重新加载. */
    @Test
    public void aDestinationWithoutQuestionsSaysSoOnEachTab() throws Exception {
        open("101");
        assertTrue(host.waitFor(10000, () -> host.shows("tv_empty_view") && host.text().contains("暂无数据")));
        // each tab in turn says so on the screen, the tab before it hidden (the three stood one over the other)
        host.click("relativeLayout_hta_qaaHome");
        assertTrue(host.waitFor(10000, () -> saysNoData() == 1));
        host.click("tv_all_qaaHome");
        assertTrue(host.waitFor(10000, () -> saysNoData() == 1));
        assertFalse(host.text().contains("重新加载"));
    }

    /** A row's subject opens the question's page (QaaQuestionAdapter): its head, row 0's web view, holds the question's title, text and its
     *  topic's link (qinfo's newtaginfo, which the server never sent), its answer below; its title row on top; the topic opens its place page. */
    @Test
    public void aRowsSubjectOpensTheQuestionWithItsTitleTextAndTopicOverItsAnswer() throws Exception {
        open("201");
        assertTrue(host.waitFor(10000, () -> host.shows("tv_qaaAdapter_subject")));
        host.click("tv_qaaAdapter_subject");
        assertTrue(host.waitFor(10000, () -> host.front() instanceof QaaQuestionActivity && host.text().contains("新宿坐小田急浪漫特快")));
        WebView head = (WebView) host.find("wv_qaaQuestion_head");
        String html = shadowOf(head).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("东京到箱根怎么走最方便") && html.contains("带着行李，想一次到温泉旅馆。"));
        assertTrue(html, html.contains("headgambitinfonode\\?1&201'><span>东京</span>"));
        // its title row (返回, 分享) over the list
        assertTrue(y(R.id.tv_question_back) < y(R.id.lv_qaa_question));
        // a tap on the topic (the link as the web view hands it on) opens its place page, which loads it (it said 刷新失败，请重试)
        shadowOf(head).getWebViewClient().shouldOverrideUrlLoading(head, "http://headgambitinfonode/?1&201");
        assertTrue(host.waitFor(10000, () -> host.front() instanceof InfoNodeActivity && host.text().contains("东京")));
        assertFalse(ScreenHost.toast(), ScreenHost.toast().contains("刷新失败"));
    }

    /** Opens the page as home's 问答 does (HolderTopNav, code 1): the destination's tag in city_tagid, an Info of code 2. */
    private void open(String tagId) throws Exception {
        LocalServer.start(app);
        new ConfigUtil().fetchConfigData(true, false, 0, true, "start");
        host.logIn("13800000001", "travel123");
        app.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE).edit().putString("city_tagid", tagId).commit();
        Info info = new Info();
        info.setCode(2);
        host.open(new Intent(app, HomeThreadActivity.class).putExtra("info", info));
    }

    private long saysNoData() {
        return ScreenHost.all(host.find("frameLayout_homeThread"), android.widget.TextView.class).stream()
                .filter(t -> t.getId() == R.id.tv_empty_view && t.isShown() && t.getText().toString().equals("暂无数据")).count();
    }

    private int y(int id) {
        int[] l = new int[2];
        host.front().findViewById(id).getLocationInWindow(l);
        return l[1];
    }
}
