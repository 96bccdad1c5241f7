/*
 * Exercises the list screens under Robolectric with native graphics, against a local server
 * started in setUp and stopped in tearDown. The screens are the tabbed filter screen, the route
 * detail screen built from a FormModel extra, promotion-narrowed lists, and the ranking screen
 * with its city picker. Data arrives asynchronously, so the helpers poll: waitFor sleeps and
 * advances the main looper until a condition holds. rows gathers laid-out rows from every
 * RecyclerView, and text reads a TextView by id. The base URL returned by start is kept to check
 * picture URLs.
 */
package com.lorvinix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvinix.model.FormModel;
import com.lorvinix.view.fragment.ShaiDanListFragment;
import com.lorvinix.viewmodel.VmShaiDanFilterActivity;
import com.zenvabex.app.R;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** The 晒单 list (its tabs) and the route's filtered list, opened as the app opens them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShaiDanListJobTest {

    private Application app;
    /**
     * Holds the server's base address from start; the detail test expects picture URLs to be this
     * value followed by a files path.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        base = LocalServer.start(app);
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    /**
     * Polls for up to ten seconds. Each round sleeps 20 ms so background work can progress, then
     * idles the main looper for 100 ms of fake time so posted callbacks and layout run. A timeout
     * just returns without failing, so callers assert afterwards.
     */
    private static void waitFor(Callable<Boolean> c) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!c.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    /** The rows the list has laid out on the screen. */
    private static List<View> rows(View screen) {
        // Only children attached to a RecyclerView count, so items scrolled off screen are not
        // seen. A row is recognised by its user-name view, which skips other item types.
        List<View> rows = new ArrayList<>();
        for (RecyclerView r : ScreenHost.all(screen, RecyclerView.class)) {
            for (int i = 0; i < r.getChildCount(); i++) {
                if (r.getChildAt(i).findViewById(R.id.tvInclUserName) != null) {
                    rows.add(r.getChildAt(i));
                }
            }
        }
        return rows;
    }

    /**
     * The cast is unchecked, so id must name a TextView inside the given view, or the call throws.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theListShowsEachAirTicketShowWithItsPicturesUserAndBar() throws Exception {
        ShaiDanFilterActivity a = Robolectric.buildActivity(ShaiDanFilterActivity.class,
                new Intent(app, ShaiDanFilterActivity.class)).setup().get();
        View screen = a.getWindow().getDecorView();
        // waitFor does not fail on timeout, so the following assertEquals is what turns a missing
        // row into a failure.
        waitFor(() -> rows(screen).size() == 2);
        List<View> rows = rows(screen);
        assertEquals(2, rows.size());
        // newest first; the insurance claim is on the other tab
        View one = rows.get(0), pics = rows.get(1);
        assertEquals("小舟", text(one, R.id.tvInclUserName));
        assertEquals("北京", text(one, R.id.tvInsddiChuFa));
        assertEquals(View.GONE, one.findViewById(R.id.relativeLayoutIncludePics).getVisibility());
        assertEquals("阿岚", text(pics, R.id.tvInclUserName));
        assertEquals("上海飞东京往返，淡季含税1180元，提前一个月订的。", text(pics, R.id.dividerFooter));
        assertEquals(View.VISIBLE, pics.findViewById(R.id.relativeLayoutIncludePics).getVisibility());
        View p0 = pics.findViewById(R.id.imgVhiImg0), p1 = pics.findViewById(R.id.imgVhiImg1);
        // Checks that the two thumbnails sit side by side: the first has a width, and the second
        // starts at or past the first's right edge.
        assertTrue(p0.getWidth() > 0 && p1.getLeft() >= p0.getRight());
        assertNotNull(pics.findViewById(R.id.llInclZan));
        assertEquals(View.VISIBLE, pics.findViewById(R.id.tvInclShare).getVisibility());

        // the row opens the show's detail, whose head lays out the pictures in rows
        assertTrue(ScreenHost.inRow(one.findViewById(R.id.tvInsddiChuFa), one.findViewById(R.id.tvInsddiFanHui), one.findViewById(R.id.tvInsddiPrice)));
        // The touch on the footer text and the looper idle let the click start the next activity.
        // Robolectric records that start instead of launching it, and the recorded intent is then
        // built into a real detail activity.
        ScreenHost.touch(pics.findViewById(R.id.dividerFooter), "淡季");
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ShaiDanDiscloseDetailActivity.class.getName(), next.getComponent().getClassName());
        ShaiDanDiscloseDetailActivity d = Robolectric.buildActivity(ShaiDanDiscloseDetailActivity.class, next).setup().get();
        View detail = d.getWindow().getDecorView();
        // Waits until the pictures container has a first child with a height, which needs both the
        // loaded data and a layout pass.
        waitFor(() -> {
            ViewGroup p = detail.findViewById(R.id.linearLayoutVhsdhPics);
            return p != null && p.getChildCount() > 0 && p.getChildAt(0).getHeight() > 0;
        });
        ViewGroup row = detail.findViewById(R.id.linearLayoutVhsdhPics);
        View h0 = row.getChildAt(0).findViewById(R.id.img_hpics_zero), h1 = row.getChildAt(0).findViewById(R.id.img_hpics_one);
        assertTrue(h0.getWidth() > 0 && h1.getLeft() >= h0.getRight());
        // The user name is looked up in the pictures row's parent, so the poster's name must sit
        // in the same head as the pictures.
        assertEquals("阿岚", text((View) row.getParent(), R.id.tvInclUserName));
        // its pictures come as the server's file URLs, and the head shows the first one's picture (blue, not the grey placeholder)
        assertEquals(base + "files/sd7101a.png", d.getViewModel().getMixtureList().get(0).getFormModel().getListPicOrigin().get(0));
        // blue samples the drawable's centre pixel. Waiting lets the loaded image replace the
        // placeholder before the final assert.
        waitFor(() -> blue(((ImageView) h0).getDrawable()));
        assertTrue(blue(((ImageView) h0).getDrawable()));
    }

    /** 小舟's show has no pictures: its row's 分享 opens the share sheet and 微信好友 hands the share to WeChat (it failed before: the cover sent was "null-600", whose thumbnail could not be fetched, so nothing reached WeChat). */
    @Test
    public void aShowWithoutPicturesIsSharedToWeChat() throws Exception {
        // Unlike the like test, this host is created without consented().
        ScreenHost host = new ScreenHost();
        // WeChat on the phone (the sheet's 微信好友 asks the WeChat SDK, which looks for its package)
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        View screen = host.open(new Intent(app, ShaiDanFilterActivity.class)).getWindow().getDecorView();
        assertTrue(host.waitFor(() -> rows(screen).size() == 2));
        View one = rows(screen).get(0);
        assertEquals("小舟", text(one, R.id.tvInclUserName));
        one.findViewById(R.id.tvInclShare).performClick();
        // Waits until the share sheet shows its WeChat entry, then taps that entry's icon.
        assertTrue(host.waitFor(() -> host.shows("share_wx")));
        host.find("share_wx").findViewById(R.id.imgIcon).performClick();
        // Passes once host.sent is non-null and its component belongs to the WeChat package
        // registered above.
        assertTrue(host.waitFor(() -> host.sent != null && "com.tencent.mm".equals(host.sent.getComponent().getPackageName())));
        host.close();
    }

    /**
     * Anything other than a BitmapDrawable returns false, so a placeholder of another drawable
     * type never counts.
     */
    private static boolean blue(Drawable d) {
        if (!(d instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        // Calls the centre pixel blue when its blue channel exceeds red by more than 60. For
        // example, red 40 and blue 200 passes, while grey 128/128/128 fails.
        int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        return Color.blue(c) > Color.red(c) + 60;
    }

    /**
     * Builds the route screen from city ids 102 and 201 with empty names, sorted by "price", typed
     * AirTicket. The tests then expect 上海 and 东京 on screen, although no names are passed here.
     */
    private ShaiDanFilterDetailActivity openRoute() throws Exception {
        // as AppUtil opens a route's 晒单 link: the two region ids, by price
        FormModel m = new FormModel();
        m.setChuFaCity("");
        m.setChuFaCityId("102");
        m.setFanHuiCity("");
        m.setFanHuiCityId("201");
        m.setParams1("price");
        m.setTypeStr(VmShaiDanFilterActivity.Type.AirTicket.name());
        return Robolectric.buildActivity(ShaiDanFilterDetailActivity.class,
                new Intent(app, ShaiDanFilterDetailActivity.class).putExtra("model", m)).setup().get();
    }

    @Test
    public void theRouteScreenListsItsShowsInItsFragmentAndNamesTheCities() throws Exception {
        ShaiDanFilterDetailActivity a = openRoute();
        View screen = a.getWindow().getDecorView();
        // Waits on both the single row and the departure name, so the later asserts see a loaded
        // list and head.
        waitFor(() -> rows(screen).size() == 1 && "上海".equals(text(screen, R.id.tvInclfhChuFa)));
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.frameLayoutSdfd) instanceof ShaiDanListFragment);
        assertEquals(1, rows(screen).size());
        assertEquals("阿岚", text(rows(screen).get(0), R.id.tvInclUserName));
        assertEquals("上海", text(screen, R.id.secondTextView));
        assertEquals("东京", text(screen, R.id.fourthTextView));
        assertEquals("东京", text(screen, R.id.tvInclfhFanHui));
    }

    @Test
    public void swappingTheCitiesListsTheReturnRouteAndTheSameCityIsRefused() throws Exception {
        ShaiDanFilterDetailActivity a = openRoute();
        View screen = a.getWindow().getDecorView();
        waitFor(() -> rows(screen).size() == 1 && "上海".equals(text(screen, R.id.tvInclfhChuFa)));
        // The swap icon exchanges departure and return in the head. The filter tap that follows
        // requests the reversed route.
        screen.findViewById(R.id.imgInclChange).performClick();
        waitFor(() -> "东京".equals(text(screen, R.id.tvInclfhChuFa)));
        assertEquals("上海", text(screen, R.id.tvInclfhFanHui));
        screen.findViewById(R.id.tvInclfhFilter).performClick();
        // no show flies 东京 -> 上海: the list empties
        waitFor(() -> rows(screen).isEmpty());
        assertEquals(0, rows(screen).size());

        com.hjq.toast.ToastUtils.init(app); // as the app's SdkInitializer does once the user agrees
        // After the swap the departure is 201. Setting the return city to 201 as well makes both
        // ends 东京, so the filter is refused with a toast.
        a.getViewModel().getHeadUtil().setCity(com.lorvinix.viewmodel.VmShaiDanCityActivity.Type.Back, "东京", "201");
        screen.findViewById(R.id.tvInclfhFilter).performClick();
        // Idling runs the click's posted work, so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("出发城市与到达城市不能相同", ScreenHost.toast());
    }

    /** As a promotion's 全部晒单 (PromotionsViewModel's sd0910AllButton) opens the list: the promotion's airline and the user's city (the departure) narrow it. */
    @Test
    public void aPromotionsListKeepsItsAirlineAndTheUsersCity() throws Exception {
        assertEquals("[阿岚]", names(promotionList("2", ""))); // 7101 flew 东方航空, 7102 中国国际航空
        assertEquals("[小舟]", names(promotionList("", "北京市")));
    }

    /**
     * Builds a detail screen from two extras. The FormModel carries the city as city name, params2
     * and departure. The PromotionsModel, under the activity's key, carries only the airline id.
     * Each call above leaves one of the two empty.
     */
    private View promotionList(String airline, String city) {
        FormModel m = new FormModel();
        m.setTypeStr(VmShaiDanFilterActivity.Type.AirTicket.name());
        m.setParams1("price");
        m.setCityName(city);
        m.setParams2(city);
        m.setChuFaCity(city);
        com.lorvinix.model.PromotionsModel promotion = new com.lorvinix.model.PromotionsModel();
        promotion.setAirlineId(airline);
        return Robolectric.buildActivity(ShaiDanFilterDetailActivity.class, new Intent(app, ShaiDanFilterDetailActivity.class)
                .putExtra(ShaiDanFilterDetailActivity.Companion.getExtraKey1(), promotion).putExtra("model", m)).setup().get().getWindow().getDecorView();
    }

    /**
     * Waits for at least one row, then lists the user names in display order in List.toString
     * form, e.g. "[a, b]". If the wait times out, the list is empty and the result is "[]".
     */
    private static String names(View screen) throws Exception {
        waitFor(() -> !rows(screen).isEmpty());
        List<String> l = new ArrayList<>();
        for (View row : rows(screen)) {
            l.add(text(row, R.id.tvInclUserName));
        }
        return l.toString();
    }

    /** The 排行榜 as the D圈's rankings open it: the ranked air-ticket shows; 出发城市 opens the place picker and the ranking narrows to the picked departure. */
    @Test
    public void theRankingNarrowsToThePickedDeparture() throws Exception {
        ScreenHost host = new ScreenHost();
        // The ranking screen reads its setup from these extras: list type "1", empty region and
        // is_china, and the withParams1231 flag set.
        host.open(new Intent(app, PaiHangBangActivity.class).putExtra("is_china", "").putExtra("list_type", "1")
                .putExtra("region_id", "").putExtra("withParams1231", true));
        assertTrue(host.waitFor(() -> host.rowText().contains("北京") && host.rowText().contains("上海")));
        assertTrue(host.find("relativeLayoutVhphbCity").getHeight() > 0);
        // a row puts its rank beside its route, and a show with no reduction hides the reduction's text with its box
        RecyclerView list = ScreenHost.all(host.front().getWindow().getDecorView(), RecyclerView.class).get(0);
        assertTrue(host.waitFor(() -> list.getChildCount() > 1));
        // Uses the second child and compares on-screen x positions: the route view must start to
        // the right of the rank view.
        View row = list.getChildAt(1);
        int[] rank = new int[2], route = new int[2];
        row.findViewById(R.id.cancelButton).getLocationOnScreen(rank);
        row.findViewById(R.id.backButton).getLocationOnScreen(route);
        assertTrue(route[0] > rank[0] && ScreenHost.inRow(row.findViewById(R.id.cancelButton), row.findViewById(R.id.backButton)));
        // isShown is false when the view or any ancestor is not visible, so hiding the enclosing
        // box also satisfies this.
        assertFalse(row.findViewById(R.id.thirdArrow).isShown());
        host.click("relativeLayoutVhphbCity");
        assertTrue(host.waitFor(() -> host.front() instanceof ShaiDanCityActivity));
        // Reuses the publish test's waitForText to find 上海 in the picker, then taps it.
        ShaiDanPublishJobTest.waitForText(host.front().getWindow().getDecorView(), "上海").performClick();
        // Back on the ranking, losing 北京 shows that the ranking was reloaded for the picked
        // departure.
        assertTrue(host.waitFor(() -> host.front() instanceof PaiHangBangActivity && !host.rowText().contains("北京")));
        assertTrue(host.rowText(), host.rowText().contains("上海"));
        host.close();
    }
}
