package com.lorvinix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lorvinix.model.FormModel;
import com.lorvinix.model.MixtureModel;
import com.lorvinix.presenter.shaidan.PresenterShaiDan;
import com.mvc.parse.DiscoveryParser;
import com.mvc.util.EmojiCodec;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuideApi;
import unnamed.PrefKeys;
import unnamed.ShaiDanApi;

/** A 晒单 waits for the review: its author alone sees it in its list, its detail opens for an administrator, the D圈 feed leaves it out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShaiDanReviewJobTest {

    private final ScreenHost host = new ScreenHost().consented();

    @Before
    public void setUp() throws Exception {
        LocalServer.start(host.app);
    }

    @After
    public void tearDown() {
        host.close();
        LocalServer.stop();
    }

    /** user 1001's 晒单 as DynamicPersionPageActivity opens them */
    private String listOf1001() {
        host.open(new Intent(host.app, ShaiDanMineActivity.class).putExtra("type", ShaiDanMineActivity.Companion.getTypeShaiDan()).putExtra("uid", "1001"));
        host.waitFor(() -> host.rowText().contains("北京到东京"));
        return host.rowText();
    }

    @Test
    public void aNewShowWaitsForTheReviewSeenByItsAuthorAlone() throws Exception {
        host.logIn("13800000001", "travel123");
        // sent as ShareLowPriceService sends the form (the screens: ShaiDanPublishJobTest)
        FormModel m = new FormModel();
        m.setType(PresenterShaiDan.Type.其他晒单);
        m.setTypeOriginal("3");
        m.setGouMaiXinDe("签证代办省了300元");
        m.setUid(host.app.getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME, 0).getString(PrefKeys.USER_TOKEN, ""));
        assertEquals("发布成功，审核通过后公开", new JSONObject(new GuideApi(host.app).submitShowDeal(m)).getString("msg"));
        assertTrue(listOf1001().contains("签证代办省了300元"));
        // ten rows more (a page is 10): at the list's end the load-more row (a plain Base, not a MixtureModel) is added, bound when scrolled to (threw before), and goes with page 2
        for (int i = 0; i < 10; i++) {
            new GuideApi(host.app).submitShowDeal(m);
        }
        host.open(new Intent(host.app, ShaiDanMineActivity.class).putExtra("type", ShaiDanMineActivity.Companion.getTypeShaiDan()).putExtra("uid", "1001"));
        assertTrue(host.waitFor(() -> host.shows("recyclerViewSdml")));
        RecyclerView list = (RecyclerView) host.find("recyclerViewSdml");
        assertTrue(host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(host.waitFor(() -> list.getAdapter().getItemViewType(list.getAdapter().getItemCount() - 1) == 97));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(host.waitFor(() -> list.getAdapter().getItemViewType(list.getAdapter().getItemCount() - 1) != 97));

        host.logIn("13800000002", "travel456");
        String seen = listOf1001();
        assertTrue(seen.contains("北京到东京"));
        assertFalse(seen.contains("签证代办"));
    }

    @Test
    public void aWaitingShowsDetailOpensForAnAdministratorAndClosesForOthers() {
        FormModel f = new FormModel();
        f.setIdString("7104");
        host.logIn("13800000002", "travel456");
        // the screen closes with the server's word
        host.open(new Intent(host.app, ShaiDanDiscloseDetailActivity.class).putExtra("model", f));
        assertTrue(host.waitFor(() -> !(host.front() instanceof ShaiDanDiscloseDetailActivity)));
        assertEquals("内容不存在", ScreenHost.toast());

        host.logIn("13800000004", "travel000");
        ShaiDanDiscloseDetailActivity a = host.open(new Intent(host.app, ShaiDanDiscloseDetailActivity.class).putExtra("model", f));
        assertTrue(host.waitFor(() -> !a.getViewModel().getMixtureList().isEmpty()));
        assertTrue(a.getViewModel().getMixtureList().get(0).getFormModel().getGouMaiXinDe().startsWith("成都飞东京"));
    }

    @Test
    public void theDQuanFeedLeavesOutAWaitingShowAndAnswersByTheProvince() throws Exception {
        ShaiDanApi api = new ShaiDanApi(host.app);
        // 7104 (成都 to 东京) waits for the review
        String ids = new JSONObject(api.queryRegionIds("东京", "")).getJSONObject("msg").getString("region_ids");
        assertTrue(ids.contains("7101"));
        assertFalse(ids.contains("7104"));
        MixtureModel asked = new MixtureModel();
        asked.setParseCache(true);
        asked.setShowTopView(false);
        // a district of 上海 the data has no place for: its province is
        MixtureModel feed = new DiscoveryParser().parseDiscoveryList(asked, api.fetchShaiDanList("", "7104,7101", "", "", "", "", "", "浦东新区", "上海市", "1"),
                new EmojiCodec(host.app), host.app.getSharedPreferences("spdq0708", 0), null);
        List<String> rows = new ArrayList<>();
        for (MixtureModel r : feed.getList()) {
            rows.add(r.getViewType() + ":" + r.getIdString());
        }
        // the 爆料 from 上海 (7001, 7003) come by the province too
        assertEquals("[207:7101, 208:7001, 208:7003, 203:5003]", rows.toString());
    }
}
