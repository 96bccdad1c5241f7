package com.lorvinix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mvc.activity.CollectActivity;
import com.mvc.info.Info;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A place page's 收藏 (CoordDetailPresenter.onCollectClick, a toggle) lists the place under the collections' 收藏的坐标; a second tap takes it back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlaceCollectJobTest {

    private final ScreenHost host = new ScreenHost().consented();

    @After
    public void tearDown() {
        host.close();
        LocalServer.stop();
    }

    private CoordDetailActivity openPlace() {
        // the place page as a 景点 link opens it (origin 1), loaded
        Info coord = new Info();
        coord.setCoord_keyid("8002");
        coord.setCoord_origin("1");
        CoordDetailActivity page = host.open(new Intent(host.app, CoordDetailActivity.class).putExtra("coord", coord));
        assertTrue(host.waitFor(10000, () -> page.getCoordModel() != null));
        return page;
    }

    private boolean listed() {
        host.open(new Intent(host.app, CollectActivity.class));
        host.click("relativeLayout_collect_coord");
        return host.waitFor(5000, () -> host.text().contains("收藏的坐标") && host.text().contains("浅草寺"));
    }

    @Test
    public void aCollectedPlaceIsListedInTheCollections() throws Exception {
        LocalServer.start(host.app);
        host.logIn("13800000001", "travel123");
        CoordDetailActivity page = openPlace();
        // a title bar (返回, 分享, 收藏 in one row), 点评 and 上传图片 side by side, each a finger's height (they were stacked 42 px words)
        android.view.View back = host.find("coord_detail2_3"), share = host.find("coord_detail2_4"), collect = host.find("coord_detail2_5"), review = host.find("coord_detail2_1");
        assertTrue(host.waitFor(() -> back.getTop() == collect.getTop() && share.getTop() == collect.getTop() && collect.getHeight() >= 88 && review.getHeight() >= 88 && review.getRight() <= host.find("coord_detail2_2").getLeft()));
        host.click("coord_detail2_5");
        // the collect icon the presenter switches shows on the page
        android.view.View icon = host.find("img_ca2_collect");
        assertTrue(icon.getWidth() + "x" + icon.getHeight(), icon.getHeight() > 0 && icon.getGlobalVisibleRect(new android.graphics.Rect()));
        assertTrue(listed());
        // back on the page, a second tap takes the collect back (the page keeps it: no 操作失败 roll-back)
        while (host.front() != page) {
            android.app.Activity top = host.front();
            top.finish();
            host.waitFor(() -> host.front() != top);
        }
        host.click("coord_detail2_5");
        assertFalse(listed());
        assertFalse(String.valueOf(ScreenHost.toast()).contains("操作失败"));
        assertEquals(0, page.getCoordModel().getCoord_collect());
    }

    /** The page's address opens the place's map (CoordMapActivity, given the page's model): it names the place, and its 收藏 collects it. */
    @Test
    public void thePlacesMapNamesItAndCollectsIt() throws Exception {
        LocalServer.start(host.app);
        host.logIn("13800000001", "travel123");
        CoordDetailActivity page = openPlace();
        page.getBinding().getData().onPrompt("address", "");
        assertTrue(host.waitFor(() -> host.front() instanceof com.mvc.activity.CoordMapActivity));
        assertEquals("浅草寺", ((android.widget.TextView) host.find("tv_cma_name")).getText().toString());
        // 返回 and the title in a row above the map (and its ad box), 导航 and 收藏 side by side a finger's height (返回 was a bare word under the map)
        android.view.View back = host.find("tv_coord_back"), nav = host.find("tv_cma_nav"), collect = host.find("tv_cma_collect");
        assertTrue(host.waitFor(() -> back.getRight() <= host.find("tv_middle").getLeft() && back.getBottom() <= host.find("relativeLayoutSreenAd").getTop() && collect.getHeight() >= 88 && nav.getHeight() >= 88 && ((android.view.View) nav.getParent()).getRight() <= ((android.view.View) collect.getParent()).getLeft()));
        host.click("tv_cma_collect");
        assertTrue(host.waitFor(() -> host.text().contains("已收藏")));
        assertTrue(listed());
    }
}
