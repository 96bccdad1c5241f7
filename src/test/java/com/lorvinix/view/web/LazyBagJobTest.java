package com.lorvinix.view.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorvinix.view.LazyStrategyListActivity;
import com.lorvinix.view.LazyStrategyLogsActivity;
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

import java.util.ArrayList;
import java.util.Collections;

/** 懒人包: opened from the list the home feed's lazy-bag block opens (HolderLazyStrategy0), the bag's head, catalogue and change log. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LazyBagJobTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ScreenHost host = new ScreenHost();

    @Before
    public void setUp() throws Exception {
        LocalServer.start(app);
    }

    @After
    public void tearDown() {
        host.close();
        LocalServer.stop();
    }

    /** Opens the bag from its list, as the home feed's lazy-bag block does, and waits for its head. */
    private LazyStrategyActivity openBag() {
        ArrayList<String> list = new ArrayList<>(Collections.singletonList("{\"id\":\"9001\",\"cid\":\"101\",\"name\":\"故宫懒人包\",\"img\":\"\"}"));
        host.open(new Intent(app, LazyStrategyListActivity.class).putStringArrayListExtra("list", list).putExtra("colid0628", "101"));
        RecyclerView rv = host.front().findViewById(R.id.listView);
        assertTrue(host.waitFor(() -> rv.getChildCount() > 0));
        rv.getChildAt(0).findViewById(R.id.imgHhli0).performClick();
        boolean ok = host.waitFor(() -> host.front() instanceof LazyStrategyActivity && host.text().contains("景山前街4号"));
        assertTrue(host.front() + host.text() + ScreenHost.toast(), ok);
        return (LazyStrategyActivity) host.front();
    }

    /** A user reaches the bag by searching its name (home's search box, 北京's range): the results' destination row holds it and opens it. */
    @Test
    public void theSearchResultsHoldTheBagAndOpenIt() {
        // the screen's size as SplashActivity stores it (the results' destination row sizes its pictures by it)
        app.getSharedPreferences(unnamed.PrefKeys.PREFS_NAME, 0).edit().putInt("phoneWidth", 720).putFloat("phoneDensity", 2f).commit();
        host.open(new Intent(app, com.mvc.activity.SearchActivity.class).putExtra("search_from_0117", "搜索_首页").putExtra("from", "article")
                .putExtra("flag", 1).putExtra("oid", "101").putExtra("name", "北京"));
        android.widget.EditText box = (android.widget.EditText) host.find("et_search_input");
        box.setText("故宫");
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertTrue(host.waitFor(() -> host.shows("tvSri0Name") && ScreenHost.text(host.find("recyclerViewHsl")).contains("故宫懒人包")));
        View bag = null;
        for (View v : ScreenHost.all(host.find("recyclerViewHsl"), android.widget.TextView.class)) {
            bag = "故宫懒人包".equals(((android.widget.TextView) v).getText().toString()) ? v : bag;
        }
        ((View) bag.getParent()).performClick();
        assertTrue(host.waitFor(() -> host.front() instanceof LazyStrategyActivity && host.text().contains("景山前街4号")));
    }

    @Test
    public void theBagOpensFromItsListWithItsCatalogueAndLog() {
        LazyStrategyActivity page = openBag();
        assertTrue(host.text().contains("故宫懒人包"));
        // the catalogue, from the bag's sections, laid out on the screen below the head (a left column), the web view beside it
        assertTrue(host.waitFor(() -> ScreenHost.text(host.find("recyclerViewCatalogue")).contains("游览路线")));
        int[] at = new int[2];
        host.find("recyclerViewCatalogue").getLocationOnScreen(at);
        assertTrue(at[1] < host.front().getWindow().getDecorView().getHeight() && host.find("recyclerViewCatalogue").getHeight() > 0
                && host.find("mWebView").getMeasuredHeight() > 0);

        page.getVmActivity().getBinding().headBinding.infoCard.performClick();
        // the info dialog opens only once the change log came with entries (PresenterLazyStrategyHead, what 2): the author and update time head it
        assertTrue(host.waitFor(() -> host.shows("mRecyclerViewSheet")));
        StringBuilder rows = new StringBuilder();
        java.util.List<android.view.View> sheet = ScreenHost.rows((RecyclerView) host.find("mRecyclerViewSheet"));
        for (android.view.View row : sheet) {
            rows.append(ScreenHost.text(row));
        }
        assertTrue(rows.toString(), rows.toString().contains("小鱼") && rows.toString().contains("2024-11-20"));
        // the log entries (HolderLogs0): their text and date
        assertTrue(rows.toString(), rows.toString().contains("更新淡旺季票价") && rows.toString().contains("懒人包上线"));
        // 点击查看所有日志 (the last row) opens the full change log of the bag
        sheet.get(sheet.size() - 1).findViewById(R.id.tvVhn2Title).performClick();
        assertTrue(host.waitFor(() -> host.front() instanceof LazyStrategyLogsActivity && host.rowText().contains("懒人包上线")));
        // laid out on the screen
        assertTrue(host.waitFor(() -> host.find("recyclerViewLsll").getHeight() > 0 && ScreenHost.text(host.find("recyclerViewLsll")).contains("懒人包上线")));
        // 返回 and the title in a bar a finger's height (返回 was a bare word over the log); 返回 closes it
        assertTrue(ScreenHost.inRow(host.holding("返回"), host.holding("更新日志")) && host.holding("返回").getHeight() >= 88);
        host.tap("返回");
        assertTrue(host.waitFor(() -> !(host.front() instanceof LazyStrategyLogsActivity)));
    }

    /** The change log's bar as its binding reads it: the tagged view (返回) is the one whose tag is cleared and whose tap closes the
     * log; the title keeps no binding tag (the binding took the tagged view for the id'd one, so the title kept its tag). */
    @Test
    public void theLogsBackClosesItAndItsTitleKeepsNoBindingTag() {
        host.open(new Intent(app, LazyStrategyLogsActivity.class));
        assertNull(host.holding("更新日志").getTag());
        assertNull(host.holding("返回").getTag());
        host.tap("返回");
        assertTrue(host.waitFor(() -> !(host.front() instanceof LazyStrategyLogsActivity)));
    }

    /** The head's 信息更新 card's sheet (the change log) has no close picture: its 确定 closes it. */
    @Test
    public void theInfoSheetClosesOnItsEnsure() {
        LazyStrategyActivity page = openBag();
        page.getVmActivity().getBinding().headBinding.infoCard.performClick();
        assertTrue(host.waitFor(() -> host.shows("mRecyclerViewSheet")));
        host.tap(app.getString(R.string.res_label_ensure));
        assertFalse(host.shows("mRecyclerViewSheet"));
    }

    /** The info sheet: its heading 懒人包信息精准保障 leads, above its rows (点击查看所有日志 the last), and each description (text measured as drawn) wraps inside the sheet's width. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theInfoSheetsHeadingLeadsAndItsDescriptionsWrapInsideIt() {
        LazyStrategyActivity page = openBag();
        page.getVmActivity().getBinding().headBinding.infoCard.performClick();
        assertTrue(host.waitFor(() -> host.shows("mRecyclerViewSheet")));
        RecyclerView sheet = (RecyclerView) host.find("mRecyclerViewSheet");
        int[] heading = new int[2], rows = new int[2];
        host.holding("懒人包信息精准保障").getLocationOnScreen(heading);
        sheet.getLocationOnScreen(rows);
        assertTrue(heading[1] + " " + rows[1], heading[1] < rows[1]);
        int wrapped = 0;
        for (int i = 0; i < sheet.getAdapter().getItemCount(); i++) {
            sheet.scrollToPosition(i);
            final int at = i;
            assertTrue(host.waitFor(() -> sheet.findViewHolderForAdapterPosition(at) != null));
            android.widget.TextView des = sheet.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvVhdi1Des);
            android.graphics.Rect shown = new android.graphics.Rect();
            if (des != null && des.isShown()) {
                assertTrue(des.getText() + " " + shown, des.getGlobalVisibleRect(shown) && shown.width() == des.getWidth());
                wrapped += des.getLineCount() > 1 ? 1 : 0;
            }
        }
        assertTrue(wrapped > 0);
        assertEquals("点击查看所有日志", ScreenHost.text(sheet.findViewHolderForAdapterPosition(sheet.getAdapter().getItemCount() - 1).itemView).trim());
    }

    /** The head's 电话 card lists the bag's phone numbers (HolderDialogItem2), its 通知 card the notice (HolderDialogItem0), each in a sheet its close button closes. */
    @Test
    public void theHeadsPhoneAndNoticeCardsListTheBagsNumbersAndNotice() {
        LazyStrategyActivity page = openBag();
        page.getVmActivity().getBinding().headBinding.actionCard.performClick();
        assertTrue(host.waitFor(() -> host.shows("mRecyclerViewSheet") && ScreenHost.text(host.find("mRecyclerViewSheet")).contains("010-85007421")));
        host.click("imgVhdt0Close");
        assertFalse(host.shows("mRecyclerViewSheet"));
        page.getVmActivity().getBinding().headBinding.ratingCard.performClick();
        assertTrue(host.waitFor(() -> host.shows("mRecyclerViewSheet") && ScreenHost.text(host.find("mRecyclerViewSheet")).contains("需提前7天实名预约")));
    }

    /** The bag opens with its head shown (its content rendered): a finger on the head's 地图 opens the place on the map (BaiDuMapActivity);
     *  its back button, on the map, closes it, and the bar's 返回 the bag. */
    @Test
    public void theHeadsMapOpensAndClosesAgain() {
        openBag();
        assertTrue(host.waitFor(() -> ScreenHost.text(host.find("recyclerViewCatalogue")).contains("游览路线")));
        host.waitFor(1000, () -> false); // the app bar's move, set off as the content is rendered, ends
        host.tap(app.getString(R.string.res_label_map));
        assertTrue(host.waitFor(() -> host.front() instanceof com.lorvinix.view.map.BaiDuMapActivity));
        assertTrue(host.find("baidu_map_layout_1").getHeight() > 0);
        host.click("baidu_map_layout_1");
        assertTrue(host.waitFor(() -> host.front() instanceof LazyStrategyActivity));
        host.click("backText");
        assertTrue(host.front() instanceof LazyStrategyListActivity);
    }

    /** A pushed bag (PushReceiver's lazybag-full) whose data URL answers a page that is not JSON: the bag's own catalogue loads. */
    @Test
    public void aPushedBagWhoseDataUrlIsNoJsonLoadsItsCatalogue() throws Exception {
        String base = LocalServer.start(app);
        host.open(new Intent(app, LazyStrategyActivity.class).putExtra("id", "9001").putExtra("fileurl", base + "goods/9101.html"));
        assertTrue(host.waitFor(() -> ScreenHost.text(host.find("recyclerViewCatalogue")).contains("游览路线")));
    }
}
