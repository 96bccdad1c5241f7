package com.lorvinix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorvinix.util.config.ConfigUtil;
import com.mvc.activity.PlLivePublishActivity;
import com.mvc.info.Info;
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

/** 此刻: a destination's live reports as HolderTopNav opens them, a report's page, likes, its author's edit and delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveJobTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ScreenHost host = new ScreenHost();

    @Before
    public void setUp() throws Exception {
        LocalServer.start(app);
        new ConfigUtil().fetchConfigData(true, false, 0, true, "start");
        host.logIn("13800000001", "travel123");
    }

    @After
    public void tearDown() {
        host.close();
        LocalServer.stop();
    }

    /** HolderTopNav's region entry (code 2) for Tokyo. */
    private void openTokyoList() {
        Info info = new Info();
        info.setLive_hr_id("201");
        info.setFid("201");
        info.setLive_hr_name("东京");
        info.setCodeActivity(LiveListActivity.Companion.regionCode());
        info.setBool_isPhone(true);
        host.open(new Intent(app, LiveListActivity.class).putExtra("info", info));
        assertTrue(host.rowText(), host.waitFor(10000, () -> host.rowText().contains("浅草寺今天人不多")));
        // laid out on the screen, below the head
        assertTrue(host.waitFor(() -> ScreenHost.all(host.front().getWindow().getDecorView(), RecyclerView.class).get(0).getChildCount() > 0));
    }

    private View firstRow() {
        RecyclerView list = ScreenHost.all(host.front().getWindow().getDecorView(), RecyclerView.class).get(0);
        return ScreenHost.rows(list).get(0);
    }

    @Test
    public void aDestinationsReportsAreListedAndOneOpensWithItsText() {
        openTokyoList();
        assertTrue(host.rowText().contains("阿岚"));
        assertFalse("Beijing's report is not Tokyo's", host.rowText().contains("故宫午门"));
        // the destination's name is the title at the top, over the tabs (it was under the list)
        assertTrue(host.find("titleText").getBottom() <= host.find("tabStrip").getTop());

        firstRow().performClick();
        assertTrue(host.waitFor(10000, () -> host.front() instanceof LiveDetailActivity && host.rowText().contains("浅草寺今天人不多")));
        assertTrue(host.rowText(), host.rowText().contains("浅草寺"));
        // its time (the head blanks one more than a year from the clock: the seed's dates were)
        assertFalse(host.rowText(), ((TextView) host.find("timeView")).getText().toString().trim().isEmpty());
    }

    @Test
    public void aSecondLikeOfTheSameUserTakesItBack() {
        openTokyoList();
        // 赞 / 评论 / 收藏 side by side under the report, each a finger's height; the picture beside the name (they were stacked)
        assertTrue(ScreenHost.inRow(host.find("liveImage"), host.find("tvUser")));
        assertTrue(ScreenHost.inRow(host.find("llZan"), host.find("llComment"), host.find("llCollect")) && host.find("llZan").getHeight() >= 96);
        host.click("llZan");
        assertTrue(host.waitFor(10000, () -> "1".equals(((android.widget.TextView) firstRow().findViewById(R.id.tvZan)).getText().toString())));
        firstRow().findViewById(R.id.llZan).performClick();
        host.waitFor(1500, () -> false); // the second like's answer

        firstRow().performClick();
        assertTrue(host.waitFor(10000, () -> host.front() instanceof LiveDetailActivity && ((LiveDetailActivity) host.front()).getCurrentModel() != null));
        assertEquals("0", ((LiveDetailActivity) host.front()).getCurrentModel().getNumZan());
        assertEquals("0", ((LiveDetailActivity) host.front()).getCurrentModel().getStatusZan());
    }

    /** A report's page as a list row opens it (an Info with the report's id). */
    private LiveDetailActivity openReport(String id) {
        Info info = new Info();
        info.setLive_id(id);
        LiveDetailActivity page = host.open(new Intent(app, LiveDetailActivity.class).putExtra("info", info));
        assertTrue(host.waitFor(10000, () -> page.getCurrentModel() != null));
        return page;
    }

    @Test
    public void itsAuthorDeletesAReportFromTheShareSheetAndOthersAreOfferedReportOnly() throws Exception {
        openReport("7001");
        host.click("shareImage");
        assertTrue(host.shows("share_report"));
        assertFalse(host.shows("share_delete"));

        LiveDetailActivity own = openReport("7002");
        // a pull on the page reloads it (its refresh layout held nothing: a touch under the rows crashed the page)
        com.mvc.newrefresh.Saila refresh = (com.mvc.newrefresh.Saila) host.find("refreshLayout");
        assertTrue(host.waitFor(() -> !refresh.isRefreshing()));
        ScreenHost.pull(host.find("listView"));
        assertTrue(refresh.isRefreshing());
        host.click("shareImage");
        assertFalse(host.shows("share_report"));
        host.find("share_delete").findViewById(R.id.imgIcon).performClick();
        assertTrue(host.waitFor(own::isFinishing));
        assertEquals("not found", new org.json.JSONObject(new unnamed.LiveApi(app).getLiveDetailInfo("7002", "1001", "0", false, "1")).getString("msg"));
    }

    /** On a report's page a comment written in its input and sent is kept and listed, and its 赞 likes the report: the bar shows the count and the liked state the reload brings. */
    @Test
    public void aCommentWrittenOnAReportsPageIsListedAndItsLikeCounts() throws Exception {
        LiveDetailActivity page = openReport("7001");
        // 返回, the comment box with its hint, 发送, 赞 and 分享 in one bar below the list (they were stacked full width), each picture a finger's height with its word (they were bare squares)
        View bar = host.find("bottomBar");
        for (String id : new String[] {"backImage", "inputEdit", "sendImage", "favImage", "shareImage"}) {
            assertTrue(id, bar.findViewById(host.find(id).getId()) != null && host.find(id).getWidth() < bar.getWidth() / 2 && host.find(id).getHeight() >= 80);
        }
        assertFalse(((TextView) host.find("inputEdit")).getHint().toString().isEmpty());
        assertTrue(host.find("refreshLayout").getBottom() <= bar.getTop());
        host.type("inputEdit", "浅草寺几点开门？");
        host.tap("发送");
        assertTrue(host.rowText(), host.waitFor(() -> host.rowText().contains("浅草寺几点开门？")));
        assertTrue(new unnamed.LiveApi(app).getLiveDetailInfo("7001", "1001", "0", false, "1").contains("浅草寺几点开门？"));
        android.graphics.drawable.Drawable notLiked = ((android.widget.ImageView) host.find("favImage")).getDrawable();
        host.tap("赞");
        assertTrue(host.waitFor(() -> "1".equals(page.getCurrentModel().getStatusZan())));
        assertEquals("1", ((TextView) host.find("countText")).getText().toString());
        assertTrue(((android.widget.ImageView) host.find("favImage")).getDrawable() != notLiked);
        // a second 赞 takes the like back (a bare toast "1" and nothing else changed)
        host.tap("赞");
        assertTrue(ScreenHost.toast(), host.waitFor(() -> "0".equals(page.getCurrentModel().getStatusZan())));
        assertEquals("0", ((TextView) host.find("countText")).getText().toString());
        // the report's comments under its text (they were drawn above its time); a finger on them opens the comment list
        assertTrue(host.waitFor(() -> host.shows("commentLayout")));
        assertTrue(host.find("contentView").getBottom() <= host.find("commentLayout").getTop());
        host.click("commentLayout");
        assertTrue(host.waitFor(() -> host.front() instanceof com.mvc.activity.LiveCommentListActivity));
    }

    /** A finger on the name of a comment under a report opens its writer's page (it opened a user "uid"). */
    @Test
    public void aCommentersNameOpensTheirPage() {
        openReport("7001");
        host.type("inputEdit", "雷门几点亮灯？");
        host.tap("发送");
        assertTrue(host.waitFor(() -> host.shows("firstCommentView")));
        TextView first = (TextView) host.find("firstCommentView");
        ((android.text.Spanned) first.getText()).getSpans(0, 0, android.text.style.ClickableSpan.class)[0].onClick(first);
        assertTrue(host.waitFor(() -> host.front() instanceof PersionActivity));
        assertEquals("1001", ((Info) host.front().getIntent().getSerializableExtra("info")).getUid());
    }

    /** The share sheet's 生成长图 draws the report's text and shows the picture in the long picture's preview (it reopened the sheet, no picture); 复制链接 copies the report's page link (it copied ""). */
    @Test
    public void aReportsLongPictureIsShownAndItsLinkCopied() {
        openReport("7001");
        host.tap("分享");
        // the sheet's buttons side by side (they were stacked at the left), 取消 a full-width row a finger's height
        assertTrue(ScreenHost.inRow(host.holding("微信好友"), host.holding("朋友圈"), host.holding("QQ空间")) && ScreenHost.inRow(host.holding("生成长图"), host.holding("复制链接"), host.holding("举报")));
        assertTrue(host.find("btnShareCancel").getWidth() > host.window().getWidth() * 9 / 10 && host.find("btnShareCancel").getHeight() >= 88);
        host.tap("生成长图");
        // the preview, sized on the screen, holds the drawn picture (its width, 720 px, read from the file)
        assertTrue(ScreenHost.toast(), host.waitFor(() -> host.shows("imgPreLong") && host.find("imgPreLong").getHeight() > 0
                && ((com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView) host.find("imgPreLong")).getSWidth() == 720));
        host.click("imgCancel");
        host.click("shareImage");
        host.tap("复制链接");
        android.content.ClipboardManager clip = (android.content.ClipboardManager) app.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("http://live.seagull.example/info/7001.html", String.valueOf(clip.getPrimaryClip().getItemAt(0).getText()));
    }

    /** The share sheet's 举报, 其他原因: the written report names the live report (the editor was handed the reporting user's id). */
    @Test
    public void aReportWrittenForAnotherReasonNamesTheLiveReport() {
        openReport("7001");
        host.click("shareImage");
        host.find("share_report").findViewById(R.id.imgIcon).performClick();
        host.click("tv_reort_4");
        assertTrue(host.waitFor(() -> host.front() instanceof com.mvc.activity.EditReportActivity));
        host.type("et_write_report", "图片与内容无关");
        host.click("tv_edit_commit");
        assertTrue(host.waitFor(() -> host.served("report of live 7001: 图片与内容无关")));
    }

    @Test
    public void aReportsPicturesAreShownAtItsTopAndAPullThereReloadsIt() {
        LiveDetailActivity page = openReport("7001");
        RecyclerView list = (RecyclerView) host.find("listView");
        // the pictures row (248) held none: 0 high, the list reported it could scroll up and no pull refreshed
        assertTrue(host.waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).getHeight() > 0));
        assertTrue(list.getChildViewHolder(list.getChildAt(0)) instanceof com.dalnelin.HolderLivePics0);
        assertEquals(1, ((android.view.ViewGroup) list.getChildAt(0)).getChildCount());
        com.mvc.newrefresh.Saila refresh = (com.mvc.newrefresh.Saila) host.find("refreshLayout");
        assertTrue(host.waitFor(() -> !refresh.isRefreshing()));
        ScreenHost.pull(list);
        assertTrue(refresh.isRefreshing());
        host.tap("返回");
        assertTrue(page.isFinishing());
    }

    /** A video report's page opens on its video (the row was never shown: no seed report had one), its first picture the face; a finger on it plays and pauses it; 全屏 opens the video screen. */
    @Test
    public void aVideoReportShowsItsVideoAndOpensItFullScreen() {
        openReport("7004");
        RecyclerView list = (RecyclerView) host.find("listView");
        assertTrue(host.waitFor(() -> list.getChildCount() > 0 && list.getChildViewHolder(list.getChildAt(0)) instanceof com.dalnelin.video.HolderVideo0));
        assertTrue(host.find("imgVhvFace").getHeight() > 0);
        com.lorvinix.model.LiveModel0 video = ((com.lorvinix.adapter.LiveDetailAdapter) list.getAdapter()).getDataList().get(0);
        assertTrue(video.getVideoUrl(), video.getVideoUrl().endsWith("live7004.mp4"));
        // on the page, a finger on 播放 plays the video (the sign hidden, its time running), a second on the video pauses it
        View row = list.getChildAt(0);
        com.pili.pldroid.player.widget.PLVideoTextureView onPage = row.findViewById(R.id.mVideoView);
        TextView time = row.findViewById(R.id.tvVideoTimeCurrent);
        assertTrue(host.waitFor(onPage::canPause));
        host.tap("播放");
        assertTrue(onPage.isPlaying());
        assertFalse(row.findViewById(R.id.relativeLayoutVideoPlaySymbol).isShown());
        assertTrue(host.waitFor(() -> onPage.getCurrentPosition() >= 1000 && !time.getText().toString().equals("00:00")));
        ScreenHost.touch(time, time.getText().toString());
        assertTrue(host.waitFor(() -> !onPage.isPlaying() && row.findViewById(R.id.relativeLayoutVideoPlaySymbol).isShown()));
        host.click("relativeLayoutVideoAllScreen");
        assertTrue(host.waitFor(() -> host.front() instanceof VideoActivity));
        assertTrue(host.front().getIntent().getSerializableExtra("model") instanceof com.lorvinix.model.LiveModel0);
        // a finger on the video plays it, a second one pauses it
        com.pili.pldroid.player.widget.PLVideoTextureView player = (com.pili.pldroid.player.widget.PLVideoTextureView) host.find("videoView");
        assertTrue(host.waitFor(player::canPause));
        host.click("seekLayout");
        assertTrue(player.isPlaying());
        host.click("seekLayout");
        assertFalse(player.isPlaying());
    }

    @Test
    public void itsAuthorEditsTheTextOfAReportFromTheShareSheet() {
        LiveDetailActivity own = openReport("7002");
        host.click("shareImage");
        host.find("share_edit").findViewById(R.id.imgIcon).performClick();
        assertTrue(host.waitFor(() -> host.front() instanceof PlLivePublishActivity));
        assertEquals("故宫午门排队二十分钟，记得提前预约。", ((TextView) host.find("et_live_publish_content")).getText().toString());
        host.type("et_live_publish_content", "午门排队只要五分钟。");
        host.click("tv_live_publish_send");
        assertTrue(host.rowText(), host.waitFor(10000, () -> host.front() == own && host.rowText().contains("午门排队只要五分钟")));
    }

    /** A link in a report's text whose words hold a "$" shows them as written (the "$5" was read as a group of the link's pattern and the report's text was not shown). */
    @Test
    public void aLinkWhoseWordsHoldADollarShowsThem() {
        LiveDetailActivity own = openReport("7002");
        host.click("shareImage");
        host.find("share_edit").findViewById(R.id.imgIcon).performClick();
        assertTrue(host.waitFor(() -> host.front() instanceof PlLivePublishActivity));
        host.type("et_live_publish_content", "午门票价见|a=http://tickets.example/p|成人$5|/a|");
        host.click("tv_live_publish_send");
        assertTrue(host.rowText(), host.waitFor(10000, () -> host.front() == own && host.rowText().contains("午门票价见成人$5")));
    }
}
