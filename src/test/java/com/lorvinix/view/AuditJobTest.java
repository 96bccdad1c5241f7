package com.lorvinix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.lorvinix.model.FormModel;
import com.lorvinix.presenter.shaidan.PresenterShaiDan;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.GuideApi;

/** An administrator reviews the 晒单 waiting for it: the messages screen's audit panel, the review list, a pass, the public list; an 经验分享's edit form. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AuditJobTest {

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

    /** the hidden audit panel of the messages screen opens on the fourth tap, for an administrator; its 晒单 (or that) row opens the review list */
    private void openReviewList() {
        openReviewList("relativeLayoutAuditShaiDan", "成都飞东京单程1020元");
    }

    private void openReviewList(String row, String shows) {
        host.open(new Intent(host.app, MyInfoActivity.class));
        assertTrue(host.waitFor(() -> host.shows("tvMesfAduit")));
        for (int i = 0; i < 4; i++) {
            host.click("tvMesfAduit");
        }
        assertTrue(host.waitFor(() -> host.shows(row)));
        host.click(row);
        assertTrue(host.waitFor(() -> host.front() instanceof AuditActivity && host.shows("approveButton")));
        assertTrue(host.rowText().contains(shows));
    }

    @Test
    public void anAdministratorPassesAShowAndItJoinsThePublicList() {
        host.logIn("13800000004", "travel000");
        host.open(new Intent(host.app, ShaiDanFilterActivity.class));
        host.waitFor(() -> host.rowText().contains("北京到东京"));
        assertFalse(host.rowText().contains("成都飞东京"));

        openReviewList();
        host.click("approveButton");
        assertTrue(host.waitFor(() -> !host.shows("approveButton")));

        host.open(new Intent(host.app, ShaiDanFilterActivity.class));
        assertTrue(host.waitFor(() -> host.rowText().contains("成都飞东京单程1020元")));
    }

    @Test
    public void aRefusalTakesOneOfTheServersReasonsAndTheShowStaysOutOfTheList() {
        host.logIn("13800000004", "travel000");
        openReviewList();
        host.click("rejectButton");
        assertTrue(host.waitFor(() -> host.front() instanceof AuditRefuseActivity && host.text().contains("缺少凭证")));
        host.tap("缺少凭证");
        assertEquals("请上传订单截图作为凭证。", ((TextView) host.find("reasonInput")).getText().toString());
        host.click("submitText");
        assertTrue(host.waitFor(() -> host.front() instanceof AuditActivity && !host.shows("approveButton")));
        // a pull on the review list reloads it (a touch on it crashed the page: its refresh layout held nothing)
        com.mvc.newrefresh.Saila refresh = (com.mvc.newrefresh.Saila) host.find("swipeRefreshLayoutAudit");
        assertTrue(host.waitFor(() -> !refresh.isRefreshing()));
        ScreenHost.pull(host.find("recyclerView"));
        assertTrue(refresh.isRefreshing());

        host.open(new Intent(host.app, ShaiDanFilterActivity.class));
        host.waitFor(() -> host.rowText().contains("北京到东京"));
        assertFalse(host.rowText().contains("成都飞东京"));
    }

    /** No screen publishes an 经验分享 (the D圈 popup hides it on home): 1003's is sent as ShareLowPriceService sends one. */
    @Test
    public void anAdministratorOpensAWaitingExperienceAndEditsIt() {
        System.setProperty("robolectric.bindRealServices", "true");
        FormModel m = new FormModel();
        m.setType(PresenterShaiDan.Type.经验分享);
        m.setUid("1003");
        m.setGouMaiXinDe("退改签先问航司客服");
        new GuideApi(host.app).submitBrokeNews(m);
        m.setTimeout("1");
        new GuideApi(host.app).submitBrokeNews(m);
        // not among the author's 晒单 (whose count the user's page shows)
        assertFalse(new GuideApi(host.app).getUserShowDealList("1003", "1", "1003", false).contains("退改签"));
        host.logIn("13800000004", "travel000");
        // the resend (isrepeat 1) added none
        String waiting = new GuideApi(host.app).getShowDealAdminList("2", "1");
        assertEquals(waiting.indexOf("退改签先问航司客服"), waiting.lastIndexOf("退改签先问航司客服"));
        openReviewList("relativeLayoutAuditDisclose", "退改签先问航司客服");
        host.click("previewButton");
        assertTrue(host.waitFor(() -> host.front() instanceof ShaiDanPublishActivity && host.shows("etSdafDes")));
        assertEquals("退改签先问航司客服", ((TextView) host.find("etSdafDes")).getText().toString());
        host.type("etSdafDes", "退改签先问航司客服，保留截图");
        host.click("firstTextView");
        // sent as the form's edit (ShareLowPriceService: BrokNews with the id): the review list shows the new text
        assertTrue(host.waitFor(() -> host.front() instanceof AuditActivity && "发布成功，审核通过后公开".equals(ScreenHost.toast())));
        openReviewList("relativeLayoutAuditDisclose", "退改签先问航司客服，保留截图");
    }

    @Test
    public void theAuditPanelStaysHiddenForOtherUsers() {
        host.logIn("13800000001", "travel123");
        host.open(new Intent(host.app, MyInfoActivity.class));
        assertTrue(host.waitFor(() -> host.shows("tvMesfAduit")));
        for (int i = 0; i < 5; i++) {
            host.click("tvMesfAduit");
        }
        assertFalse(host.waitFor(2000, () -> host.shows("relativeLayoutAuditShaiDan")));
        // a pull on the messages screen reloads its counts (its refresh layout held nothing and a touch under the rows crashed it)
        com.mvc.newrefresh.Saila refresh = (com.mvc.newrefresh.Saila) host.find("swipeRefreshLayout_meFragment");
        ScreenHost.pull(host.find("tvMesfAduit"));
        assertTrue(refresh.isRefreshing());
    }
}
