/*
 * Robolectric tests that drive the 晒单 screens against a LocalServer started before each test and
 * stopped after it. Robolectric does not run one activity from another, so the helpers build each
 * screen by hand from the intent the previous one started. They then hand its answer back with
 * receiveResult, in the order the real screens would return. The helpers poll the paused main
 * looper until a view or condition turns up, and the tests that fill the form log in before
 * opening it. publish listens on the EventBus for the end of the send that the form hands off as
 * it closes, and the list and detail screens then read the deal back from the server.
 */
package com.lorvinix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvinix.model.FormModel;
import com.lorvinix.model.ShaiDanCityModel;
import com.lorvinix.presenter.shaidan.PresenterShaiDan;
import com.lorvinix.viewmodel.VmShaiDanCityActivity;
import com.lorvinix.viewmodel.VmShaiDanPublishActivity;
import com.mvc.eventbus.EventBus;
import com.squareup.timessquare.CalendarCellView;
import com.zenvabex.app.R;
import com.zenvabex.app.databinding.ShaidanOptionsLayoutBinding;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;
import com.zenvabex.app.host.TestUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import rx.Subscription;
import unnamed.GuideApi;
import unnamed.OperationEvent;
import unnamed.PrefKeys;

/** 晒单: picking a place in the city picker, publishing a flight and a hotel deal, which the user's deal list then shows and opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShaiDanPublishJobTest {

    /**
     * The Robolectric application, fetched afresh in setUp for each test and used to build every
     * intent and to start the server.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Set before LocalServer.start and before any activity in the test is built.
        System.setProperty("robolectric.bindRealServices", "true");
        app = RuntimeEnvironment.getApplication();
        // Paired with LocalServer.stop in tearDown, so each test starts and stops its own server.
        LocalServer.start(app);
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    /**
     * Polls c for up to ten seconds of wall time, sleeping 20 ms and then advancing the main
     * looper 100 ms between calls so that posted and delayed work can run. It returns the last
     * call's answer, so a caller that ignores it fails later instead; for example, a condition
     * first true on the third call returns true after two rounds.
     */
    static boolean waitFor(Callable<Boolean> c) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!c.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        return c.call();
    }

    /**
     * Depth-first search, in child order, for the first shown TextView whose whole text equals s.
     * It returns null when none matches, and hidden views never match because isShown also checks
     * their ancestors.
     */
    static TextView text(View v, String s) {
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = text(((ViewGroup) v).getChildAt(i), s);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * Returns null if the text has not appeared after waitFor's ten seconds, so a caller that
     * clicks the result throws instead of asserting.
     */
    static TextView waitForText(View root, String s) throws Exception {
        waitFor(() -> text(root, s) != null);
        return text(root, s);
    }

    /** Picks a place (on the tab named, if any) in ShaiDanCityActivity started with this intent and returns its answer. */
    static Intent pickCity(Intent i, String tab, String name) throws Exception {
        // setup() takes the picker through create, start and resume. The tab must be clicked first
        // because text() only finds shown views, so a place on another tab stays out of reach
        // until that tab is opened.
        ShaiDanCityActivity c = Robolectric.buildActivity(ShaiDanCityActivity.class, i).setup().get();
        if (tab != null) {
            waitForText(c.getWindow().getDecorView(), tab).performClick();
        }
        waitForText(c.getWindow().getDecorView(), name).performClick();
        // The pick must set RESULT_OK as part of the click; the returned intent is what the caller
        // passes to receiveResult on the form.
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        return shadowOf(c).getResultIntent();
    }

    /** Taps today in the calendar the row opened. */
    static void pickToday(VmShaiDanPublishActivity vm) throws Exception {
        // The dialog is the one the latest row click opened through the view model's picker, and
        // its calendar cells can appear after it shows, hence the wait.
        Dialog d = vm.getPicker().getDialog();
        assertTrue(waitFor(() -> today(d.getWindow().getDecorView()) != null));
        today(d.getWindow().getDecorView()).performClick();
        // Runs the click's posted work (closing the dialog, updating the form) before the next row
        // is clicked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The same depth-first search as text(), but for the calendar cell marked as today; unlike
     * text(), it does not check that the cell is shown.
     */
    static View today(View v) {
        if (v instanceof CalendarCellView && ((CalendarCellView) v).isToday()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View t = today(((ViewGroup) v).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** User 1001, whose phone is bound: logged in as LoginActivity does, the profile it then fetches gives phone_bind. */
    static void logIn(Application app) {
        // A throwaway host just for the login; closing it right away leaves only the logged-in
        // state behind for the screens built next.
        ScreenHost host = new ScreenHost();
        host.logIn("13800000001", "travel123");
        host.close();
    }

    /** The form as the app opens it: a pick on ShaiDanOptionsActivity (机票 or 酒店). */
    static ShaiDanPublishActivity openForm(Application app, PresenterShaiDan.Type type) {
        ShaiDanOptionsActivity o = Robolectric.buildActivity(ShaiDanOptionsActivity.class, new Intent(app, ShaiDanOptionsActivity.class)).setup().get();
        ShaidanOptionsLayoutBinding b = o.getViewBinding();
        (type == PresenterShaiDan.Type.机票晒单 ? b.fourthLayout : b.secondLayout).performClick();
        // The form is built from the intent the options screen started after the click, so it gets
        // exactly the extras the app sets: fourthLayout for 机票, secondLayout for every other type.
        return Robolectric.buildActivity(ShaiDanPublishActivity.class, shadowOf(o).getNextStartedActivity()).setup().get();
    }

    /** Taps 发布 and waits until ShareLowPriceService tells how the send ended (1 sent, 2 failed). */
    static int publish(Activity a) throws Exception {
        // Clears an end event left by an earlier send, so a stale sticky event cannot end this
        // wait.
        EventBus.getInstance().removeSticky(OperationEvent.class);
        AtomicInteger end = new AtomicInteger();
        // Only the two end types are kept; until one arrives, end stays 0.
        Subscription s = EventBus.getInstance().toObservable(OperationEvent.class).subscribe(e -> {
            if (e.getType() == 1 || e.getType() == 2) {
                end.set(e.getType());
            }
        });
        // The form must close at once on 发布, and the send carries on after it has finished.
        click(a, R.id.firstTextView);
        assertTrue(a.isFinishing());
        // The wait's result is not checked: if no end comes within ten seconds, 0 is returned and
        // the caller's assertEquals(1, …) fails.
        waitFor(() -> end.get() != 0);
        // Unsubscribed so that later events cannot write into this counter.
        s.unsubscribe();
        return end.get();
    }

    /** User 1001's deals as DynamicPersionPageActivity opens them, with the one of this text. */
    static ShaiDanMineActivity listOf(Application app, String describe) throws Exception {
        ShaiDanMineActivity list = Robolectric.buildActivity(ShaiDanMineActivity.class, new Intent(app, ShaiDanMineActivity.class)
                .putExtra("type", ShaiDanMineActivity.Companion.getTypeShaiDan()).putExtra("uid", "1001")).setup().get();
        // The text only appears once the list has loaded from the server, so a deal published just
        // before it is proven to be stored.
        assertNotNull(waitForText(list.getWindow().getDecorView(), describe));
        return list;
    }

    @Test
    public void aUsersDisclosuresAreTheirOwnDisclosures() throws Exception {
        // DynamicPersionPageActivity opens a user's 爆料 with the type and the user's id
        ShaiDanMineActivity list = Robolectric.buildActivity(ShaiDanMineActivity.class, new Intent(app, ShaiDanMineActivity.class)
                .putExtra("type", ShaiDanMineActivity.Companion.getTypeDisclose()).putExtra("uid", "1002")).setup().get();
        // Fails if 1002's 爆料 list has not shown this text within ten seconds.
        assertNotNull(waitForText(list.getWindow().getDecorView(), "上海往返东京特价机票，含税往返1280元。"));
    }

    /**
     * Builds an on-screen rectangle from the view's location and size, so two views' rectangles
     * can be tested for overlap.
     */
    static Rect onScreen(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    /**
     * Sets the text directly, with no key events, so any listener on text changes still runs but
     * no keyboard is involved.
     */
    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * Idles after the click so that whatever the handler posts has run before the test asserts.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cityPickerAnswersTheServersPlace() throws Exception {
        // as ShaiDanFilterHeadUtil starts it for the departure city
        Intent result = pickCity(new Intent(app, ShaiDanCityActivity.class).putExtra("type", VmShaiDanCityActivity.Type.Go), null, "成都");
        // The answer carries the pick as a ShaiDanCityModel under "model", with the id the server
        // gives 成都.
        ShaiDanCityModel city = (ShaiDanCityModel) result.getSerializableExtra("model");
        assertEquals("103", city.getIdString());
        assertEquals("成都", city.getCityName());
        // the pick is kept: the picker opens next with it in its 当前/历史 group, at the top; a finger on its back picture (返回) leaves with no place
        ScreenHost host = new ScreenHost();
        // The second open goes through ScreenHost with Type.Back, so it proves the saved pick is
        // shared across both directions.
        ShaiDanCityActivity again = host.open(new Intent(app, ShaiDanCityActivity.class).putExtra("type", VmShaiDanCityActivity.Type.Back));
        // The group title's parent holds that group's entries, so finding 成都 inside it places the
        // earlier pick in 当前/历史.
        View history = (View) waitForText(again.getWindow().getDecorView(), "当前/历史").getParent();
        assertNotNull(text(history, "成都"));
        host.click("shaidanImageA");
        assertTrue(again.isFinishing() && shadowOf(again).getResultCode() == Activity.RESULT_CANCELED);
        host.close();
    }

    /** A finger in the picker's box brings the keyboard; the place found shows its name, the row's line under it; 取消 empties the search, and a finger on a place found picks it. */
    @Test
    public void theCityPickersSearchListsTheMatchingPlace() throws Exception {
        ScreenHost host = new ScreenHost();
        ShaiDanCityActivity c = host.open(new Intent(app, ShaiDanCityActivity.class).putExtra("type", VmShaiDanCityActivity.Type.Go));
        ScreenHost.touch((TextView) host.find("shaidanSearchInput"), "");
        host.type("shaidanSearchInput", "曼谷");
        ViewGroup found = c.findViewById(R.id.shaidanListB);
        assertTrue(host.waitFor(() -> found.isShown() && found.getChildCount() > 0));
        // Exactly one place matches 曼谷.
        assertEquals(1, found.getChildCount());
        android.graphics.Rect name = new android.graphics.Rect(), line = new android.graphics.Rect();
        found.getChildAt(0).findViewById(R.id.tvCityName).getGlobalVisibleRect(name);
        found.getChildAt(0).findViewById(R.id.tvLine).getGlobalVisibleRect(line);
        // The name's vertical centre lies above the top of the line, so the line sits under the
        // name; the message prints both rectangles on failure.
        assertTrue(name + " " + line, name.centerY() < line.top);
        // 取消 empties the box and the list
        host.tap("取消");
        // After 取消, the box is empty and the result list is hidden.
        assertTrue(((TextView) host.find("shaidanSearchInput")).getText().length() == 0 && !found.isShown());
        // A one-character prefix is enough for the search to list the place again.
        host.type("shaidanSearchInput", "曼");
        assertTrue(host.waitFor(() -> found.isShown() && found.getChildCount() > 0));
        host.tap("曼谷");
        // Tapping the found entry answers the picker the same way a tap in the lists does.
        assertEquals("202", ((ShaiDanCityModel) shadowOf(c).getResultIntent().getSerializableExtra("model")).getIdString());
        host.close();
    }

    /** An airline the list lacks: the hint row opens the hand entry (ShaiDanHangKongWriteActivity), whose 确定 hands the name back to the form. */
    @Test
    public void anAirlineTypedByHandReachesTheForm() throws Exception {
        logIn(app);
        ShaiDanPublishActivity a = openForm(app, PresenterShaiDan.Type.机票晒单);
        click(a, R.id.relativeLayout520Airline);
        // The airline row starts the airline list for a result, and the test builds that list by
        // hand from the started intent.
        Intent airlines = shadowOf(a).getNextStartedActivityForResult().intent;
        ShaiDanHangKongActivity h = Robolectric.buildActivity(ShaiDanHangKongActivity.class, airlines).setup().get();
        ((EditText) h.findViewById(R.id.editText)).setText("春秋");
        // The hint row appears only once the typed name has no match in the list.
        waitForText(h.getWindow().getDecorView(), "春秋人晒单").performClick();
        Intent write = shadowOf(h).getNextStartedActivityForResult().intent;
        ShaiDanHangKongWriteActivity w = Robolectric.buildActivity(ShaiDanHangKongWriteActivity.class, write).setup().get();
        type(w, R.id.editText, "春秋航空");
        click(w, R.id.submitView);
        assertTrue(w.isFinishing());
        // The entry screen's answer goes to the list first, and the list's answer goes to the form
        // after that, as the screens would return them.
        shadowOf(h).receiveResult(write, Activity.RESULT_OK, shadowOf(w).getResultIntent());
        shadowOf(a).receiveResult(airlines, Activity.RESULT_OK, shadowOf(h).getResultIntent());
        assertEquals("春秋航空", ((TextView) a.findViewById(R.id.tv520Airline1)).getText().toString());
    }

    @Test
    public void aPublishedFlightDealIsListedAndOpens() throws Exception {
        logIn(app);
        ShaiDanPublishActivity a = openForm(app, PresenterShaiDan.Type.机票晒单);
        VmShaiDanPublishActivity vm = a.getViewModel();
        // Each pair is a row id and a side: 0 is the departure, picked on the default tab, and 1
        // is the return, 东京, found on the 国际/港澳台 tab.
        for (int[] row : new int[][] {{R.id.tv520ChuFa, 0}, {R.id.tv520FanHui, 1}}) {
            click(a, row[0]);
            Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
            Intent picked = row[1] == 0 ? pickCity(started, null, "上海") : pickCity(started, "国际/港澳台", "东京");
            shadowOf(a).receiveResult(started, Activity.RESULT_OK, picked);
        }
        assertEquals("东京", ((TextView) a.findViewById(R.id.tv520FanHui)).getText().toString());
        click(a, R.id.relativeLayout520Airline);
        Intent airlines = shadowOf(a).getNextStartedActivityForResult().intent;
        ShaiDanHangKongActivity h = Robolectric.buildActivity(ShaiDanHangKongActivity.class, airlines).setup().get();
        ((EditText) h.findViewById(R.id.editText)).setText("东方");
        waitForText(h.getWindow().getDecorView(), "东方航空").performClick();
        shadowOf(a).receiveResult(airlines, Activity.RESULT_OK, shadowOf(h).getResultIntent());
        assertEquals("东方航空", ((TextView) a.findViewById(R.id.tv520Airline1)).getText().toString());
        click(a, R.id.relativeLayout520CangWei);
        // The cabin dialog may show after the click has returned, so the test polls until it is
        // showing.
        waitFor(() -> vm.getPicker().getDialog() != null && vm.getPicker().getDialog().isShowing());
        waitForText(vm.getPicker().getDialog().getWindow().getDecorView(), "经济舱").performClick();
        click(a, R.id.relativeLayout520FlyTime);
        // Each date row opens its own calendar in the picker; pickToday taps today in it.
        pickToday(vm);
        click(a, R.id.relativeLayout520GouMaiTime);
        pickToday(vm);
        type(a, R.id.etSdafHanShui, "2560");
        // One tap on the "+" inside the form's layout; the list later shows 1280 for the 2560
        // entered here.
        text(a.findViewById(R.id.linearLayout), "+").performClick();
        type(a, R.id.etSdafQuDao, "航司官网");
        type(a, R.id.et520XinDe, "上海飞东京往返，两人2560元");
        // 1 is the end type for a finished send.
        assertEquals(1, publish(a));

        ShaiDanMineActivity list = listOf(app, "上海飞东京往返，两人2560元");
        View row = text(list.getWindow().getDecorView(), "上海飞东京往返，两人2560元");
        // The text's parent is the whole card, so the card's other fields are found from it.
        View card = (View) row.getParent();
        assertEquals("1280", ((TextView) card.findViewById(R.id.tvInsddiPrice)).getText().toString());
        // the trip in one row, the user's name beside the avatar; a finger on the words opens the deal
        assertTrue(ScreenHost.inRow(card.findViewById(R.id.tvInsddiChuFa), card.findViewById(R.id.tvInsddiFanHui), card.findViewById(R.id.tvInsddiPrice))
                && ScreenHost.inRow(card.findViewById(R.id.imgInclUserAvatar), card.findViewById(R.id.tvInclUserName)));
        ScreenHost.touch((TextView) row, "上海飞东京");
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(list).getNextStartedActivityForResult().intent;
        ShaiDanDiscloseDetailActivity d = Robolectric.buildActivity(ShaiDanDiscloseDetailActivity.class, detail).setup().get();
        // The detail loads from the server, and its first mixture row carries the published form.
        waitFor(() -> !d.getViewModel().getMixtureList().isEmpty());
        FormModel deal = d.getViewModel().getMixtureList().get(0).getFormModel();
        assertEquals("上海", deal.getChuFaCity());
        assertEquals("东京", deal.getFanHuiCity());
        assertEquals("航司官网", deal.getGouMaiQuDao());
        assertEquals("东方航空", deal.getAirlineByWrite());
    }
    @Test
    public void aHotelDealWithoutNotesIsRefusedThenPublishedAndListed() throws Exception {
        logIn(app);
        ShaiDanPublishActivity a = openForm(app, PresenterShaiDan.Type.酒店晒单);
        VmShaiDanPublishActivity vm = a.getViewModel();
        // 每晚房价 left empty: refused with a word (a toast, which the SDKs started with the user's consent show)
        new ScreenHost().consented().close();
        click(a, R.id.firstTextView);
        // A refused form stays open.
        assertFalse(a.isFinishing());
        assertEquals("请填写完整", ScreenHost.toast());
        type(a, R.id.et520FangJia, "430");
        // each field lies beside its label, clear of it and of its unit (人民币)
        for (int[] row : new int[][] {{R.id.tv520FangJia, R.id.et520FangJia}, {R.id.tv520RmbFangJia, R.id.et520FangJia}, {R.id.tv520XinDe, R.id.et520XinDe}}) {
            assertFalse(Rect.intersects(onScreen(a.findViewById(row[0])), onScreen(a.findViewById(row[1]))));
        }
        type(a, R.id.et520DingDan, "860");
        type(a, R.id.et520Hotel, "前门酒店");
        type(a, R.id.et520TuJing, "Agoda App");
        click(a, R.id.relativeLayout520GouMaiTime);
        pickToday(vm);
        click(a, R.id.relativeLayout520StayTime);
        pickToday(vm);
        // Everything but the notes is filled, so readForm reports only the missing notes.
        click(a, R.id.firstTextView);
        assertFalse(a.isFinishing());
        assertEquals("填写购买心得", vm.readForm().getMsgError());

        String notes = "前门两晚860元，步行到天安门，早餐丰富，房间安静，前台会说英语";
        type(a, R.id.et520XinDe, notes);
        // the notes box (100 dp) shows every line of them (it showed one and cut the second)
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        EditText box = a.findViewById(R.id.et520XinDe);
        // More than one line, no more than maxLines, and the text's height plus padding fits
        // within the box, so no line is cut.
        assertTrue(box.getLineCount() + " of " + box.getMaxLines(), box.getLineCount() > 1 && box.getLineCount() <= box.getMaxLines()
                && box.getLayout().getHeight() + box.getTotalPaddingTop() + box.getTotalPaddingBottom() <= box.getHeight());
        assertEquals(1, publish(a));
        // The notes' parent is the card; the hotel name is shown in the departure field.
        View row = (View) text(listOf(app, notes).getWindow().getDecorView(), notes).getParent();
        assertEquals("前门酒店", ((TextView) row.findViewById(R.id.tvInsddiChuFa)).getText().toString());
        assertEquals("430", ((TextView) row.findViewById(R.id.tvInsddiPrice)).getText().toString());
    }

    @Test
    public void aFlightFormRefusesOneCityBothWaysAndABadPrice() throws Exception {
        logIn(app);
        ShaiDanPublishActivity a = openForm(app, PresenterShaiDan.Type.机票晒单);
        VmShaiDanPublishActivity vm = a.getViewModel();
        // The same place is picked on both sides to trigger the same-city refusal.
        for (int side = 0; side < 2; side++) {
            click(a, side == 0 ? R.id.tv520ChuFa : R.id.tv520FanHui);
            Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
            shadowOf(a).receiveResult(started, Activity.RESULT_OK, pickCity(started, null, "北京"));
        }
        assertEquals("出发城市、到达城市不能相同", vm.readForm().getMsgError());

        // Re-picking only the return side clears the same-city error.
        click(a, R.id.tv520FanHui);
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, pickCity(started, null, "成都"));
        click(a, R.id.relativeLayout520CangWei);
        waitFor(() -> vm.getPicker().getDialog() != null && vm.getPicker().getDialog().isShowing());
        waitForText(vm.getPicker().getDialog().getWindow().getDecorView(), "商务舱/头等舱").performClick();
        click(a, R.id.relativeLayout520FlyTime);
        pickToday(vm);
        click(a, R.id.relativeLayout520GouMaiTime);
        pickToday(vm);
        // A price with a leading zero is refused.
        type(a, R.id.etSdafHanShui, "0980");
        assertEquals("填写正确格式的价格", vm.readForm().getMsgError());
        type(a, R.id.etSdafHanShui, "980");
        // Once the price passes, the next missing field, the channel, is reported, so the price is
        // checked before it.
        assertEquals("填写购买渠道", vm.readForm().getMsgError());
    }

    @Test
    public void theServerKeepsAResentDealOnceAndRefusesAnUnknownUser() throws Exception {
        // Logs in through the API; the token it stores is read back below as the uid.
        assertNotNull(TestUser.logIn(app, "13800000001", "travel123"));
        FormModel m = new FormModel();
        m.setType(PresenterShaiDan.Type.其他晒单);
        m.setTypeOriginal("3");
        m.setGouMaiXinDe("旅行保险理赔顺利");
        // The stored user token is sent as the uid, with "" as the fallback when nothing is
        // stored.
        m.setUid(app.getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME, 0).getString(PrefKeys.USER_TOKEN, ""));
        GuideApi api = new GuideApi(app);
        assertEquals("1", new JSONObject(api.submitShowDeal(m)).getString("status"));
        // The same form is resent with timeout set, and it is still answered with status 1.
        m.setTimeout("1");
        assertEquals("1", new JSONObject(api.submitShowDeal(m)).getString("status"));
        String list = api.getUserShowDealList("1001", "1", "", false);
        // The same first and last position means the text is listed no more than once.
        assertEquals(list.indexOf("旅行保险理赔顺利"), list.lastIndexOf("旅行保险理赔顺利"));
        m.setUid("nobody");
        // A uid the server does not know is refused with -1.
        assertEquals("-1", new JSONObject(api.submitShowDeal(m)).getString("status"));
    }
}
