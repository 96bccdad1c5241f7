package com.lorvinix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.lorvinix.model.AlbumModel;
import com.lorvinix.model.CoordModel;
import com.mvc.activity.CoordImageCommentActivity;
import com.mvc.activity.CoordImageWriteCommentActivity;
import com.mvc.activity.CoordViewEachImageActivity;
import com.mvc.info.Info;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A place's pages its detail opens (CoordDetailTask): its pictures, its 攻略, and the review editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlaceListsJobTest {

    private Application app;
    private final ScreenHost host = new ScreenHost();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LocalServer.start(app);
        host.logIn("13800000001", "travel123");
    }

    @After
    public void tearDown() {
        host.close();
        LocalServer.stop();
    }

    @Test
    public void theAlbumShowsThePicturesOfTheReportsMadeAtThePlace() {
        // CoordDetailTask: a tap on the head picture opens the album with the place's origin and id
        AlbumActivity1 a = host.open(new Intent(app, AlbumActivity1.class).putExtra("origin", "1").putExtra("id", "8001"));
        assertTrue(host.waitFor(() -> a.getViewModel().getAlbumModel() != null));
        StringBuilder urls = new StringBuilder();
        for (AlbumModel m : a.getViewModel().getAlbumModel().getList()) {
            urls.append(m.getOrigin()).append(' ');
        }
        assertTrue(urls.toString(), urls.toString().matches("\\S*/files/gugong-snow\\.jpg \\S*/files/gugong-gate\\.jpg "));
        // a pull on the pictures refreshes them (a touch under them crashed the page: its refresh layout held nothing)
        host.pull("photoList");
        assertTrue(((com.mvc.newrefresh.Saila) host.find("refreshLayout")).isRefreshing());
    }

    @Test
    public void aPictureOpenedFromTheAlbumLeadsToItsPostersProfile() {
        AlbumActivity1 a = host.open(new Intent(app, AlbumActivity1.class).putExtra("origin", "1").putExtra("id", "8001"));
        assertTrue(host.waitFor(() -> a.getViewModel().getAlbumModel() != null));
        // a tap on the first picture (the album's adapter hands its position on)
        a.getViewModel().adapterInterface0(null, 0, null);
        assertTrue(host.waitFor(() -> host.front() instanceof CoordViewEachImageActivity));
        // the viewer asks the server for the picture's detail (who posted it): the album left the poster's uid out
        host.waitFor(3000, () -> false);
        // the poster beside 评论 and 赞 in the bar under the picture
        assertTrue(ScreenHost.inRow(host.find("img_coord_big_image_userHead"), host.find("tv_coord_big_image_userName"), host.find("tv_comment"), host.find("tv_zan")));
        host.click("tv_coord_big_image_userName");
        assertEquals(PersionActivity.class.getName(), host.started);
        assertEquals("1002", host.sent.getStringExtra("uid"));
    }

    @Test
    public void aPictureOpenedFromTheAlbumIsLikedAndCommentedFromTheViewer() {
        AlbumActivity1 a = host.open(new Intent(app, AlbumActivity1.class).putExtra("origin", "1").putExtra("id", "8001"));
        assertTrue(host.waitFor(() -> a.getViewModel().getAlbumModel() != null));
        a.getViewModel().adapterInterface0(null, 0, null);
        assertTrue(host.waitFor(() -> host.front() instanceof CoordViewEachImageActivity));
        host.waitFor(3000, () -> false);
        // 赞: the server counts the user's like and the viewer's detail keeps it
        host.click("tv_zan");
        host.waitFor(3000, () -> false);
        // 评论: the comment screen sizes the picture by the width and height the viewer's detail carries, and shows the like
        host.click("tv_comment");
        assertTrue(host.waitFor(() -> host.front() instanceof CoordImageCommentActivity));
        assertEquals("已赞", ((TextView) host.find("tv_zan")).getText().toString());
        // 返回 and the picture's place (1/N) in a row at the top, 评论 and 赞 side by side a finger's height (返回 was a bare word at the foot)
        android.view.View back = host.find("tv_coord_back"), comment = host.find("ll_comment"), praise = host.find("ll_praise");
        assertTrue(host.waitFor(() -> back.getRight() <= host.find("tv_count").getLeft() && back.getBottom() <= host.find("sv_all").getTop() && comment.getHeight() >= 88 && comment.getTop() == praise.getTop()));
        // a like counts once per user: its 赞 there takes it back
        host.click("ll_praise");
        assertTrue(host.waitFor(() -> "赞".equals(((TextView) host.find("tv_zan")).getText().toString())));
        // 写评论: the comment is kept with the picture and listed when the screen comes back
        host.click("ll_comment");
        assertTrue(host.waitFor(() -> host.front() instanceof CoordImageWriteCommentActivity));
        host.type("et_publish", "光线很好");
        host.click("tv_publish");
        assertTrue(host.waitFor(() -> host.front() instanceof CoordImageCommentActivity && "(1)".equals(((TextView) host.find("tv_img_count")).getText().toString())));
        assertTrue(host.waitFor(() -> host.text().contains("光线很好")));
    }

    @Test
    public void theStrategyListHoldsTheArticlesOfThePlacesCity() {
        // CoordDetailTask: "查看全部" of the 攻略 section, with the place's id
        Info info = new Info();
        info.setIdString("8001");
        info.setOrigin_("1");
        StrategyListActivity a = host.open(new Intent(app, StrategyListActivity.class).putExtra("info", info));
        assertTrue(host.waitFor(() -> a.getViewModel().getMerchandiseHtml().contains("北京胡同一日游")));
        assertFalse(a.getViewModel().getMerchandiseHtml().contains("东京地铁乘坐指南"));
        // the page that shows them has the height below the title (measured: Robolectric gives a web view no frame)
        assertTrue(host.find("webView").getMeasuredHeight() > 0);
    }

    @Test
    public void theDealsOfAPlaceLoadAndTheSpinnerStops() {
        // CoordDetailTask: the place's goods, by its id and origin
        MerchandiseListActivity a = host.open(new Intent(app, MerchandiseListActivity.class).putExtra("id", "8001").putExtra("origin", "1"));
        assertTrue(host.waitFor(() -> !a.getBinding().swipeRefreshLayoutMerchandiseListActivity.isRefreshing()));
    }

    @Test
    public void theReviewEditorStaysOpenUntilBack() {
        // CoordDetailPresenter (1031): a new review of the place, with the score picked
        CoordModel place = new CoordModel();
        place.setCodeActivity(1);
        place.setIdString("8001");
        place.setCoord_keyid("8001");
        place.setCoord_origin("1");
        place.setCoord_score("4");
        CoordDianPingEditorActivity a = host.open(new Intent(app, CoordDianPingEditorActivity.class).putExtra("info", place));
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
