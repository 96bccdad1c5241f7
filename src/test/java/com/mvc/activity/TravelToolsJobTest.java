package com.mvc.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PointF;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.zenvabex.app.host.AppLauncher;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/** The travel tools as home's top navigation opens them for the destination (Beijing, as the launcher picks it): each shows what the server answered. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TravelToolsJobTest {

    private final AppLauncher host = new AppLauncher();
    /** The steps that pick the destination in the picker: the first (北京) */
    private String[] pick = {"click titleText"};

    @After
    public void stop() {
        LocalServer.stop();
    }

    /** Starts the app to home, taps the nav entry titled title and waits until the screen it opened shows text. */
    private Activity open(String title, Class<?> screen, String text) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer.start(app);
        host.start();
        host.step("click tvDysAgree");
        host.step("wait 3000");
        for (String step : pick) {
            host.step(step);
        }
        for (String step : new String[] {"wait 3000", "click btn_home_homepage", "wait 2000", "click btn_home_homepage", "wait 3000"}) {
            host.step(step);
        }
        ScreenHost.tapNav(host.find("navbar_viewpager"), title);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 20 && shown.indexOf(text) < 0; i++) {
            host.step("wait 500");
            shown.setLength(0);
            View screenView = host.front().getWindow().getDecorView();
            shown.append(ScreenHost.text(screenView));
            // list rows as their adapters bind them
            for (ListView lv : ScreenHost.all(screenView, ListView.class)) {
                for (int r = 0; lv.getAdapter() != null && r < lv.getAdapter().getCount(); r++) {
                    shown.append(ScreenHost.text(lv.getAdapter().getView(r, null, lv)));
                }
            }
        }
        assertTrue(String.valueOf(host.front()), screen.isInstance(host.front()));
        assertTrue(shown.toString(), shown.indexOf(text) >= 0);
        return host.front();
    }

    @Test
    public void weatherShowsTheDestinationsForecast() throws Exception {
        // the first day is named after today (the seed's 周一 stood beside any date)
        open("天气", ToolWeatherViewPageActivity.class, new java.text.SimpleDateFormat("E     ", java.util.Locale.CHINA).format(new java.util.Date()));
        // each forecast row on the screen holds its day (today counted among the rows left the last one empty)
        ListView days = (ListView) host.find("lv_five");
        assertTrue(days.getChildCount() > 0);
        for (int r = 0; r < days.getChildCount(); r++) {
            assertTrue(r + ": " + ScreenHost.text(days), ScreenHost.text(days.getChildAt(r)).contains("℃"));
        }
        // 历史 shows the destination's climate by month
        host.step("click tv_history_");
        host.step("wait 2000");
        assertTrue(String.valueOf(host.front()), host.front() instanceof ToolWeatherHistoryActivity);
        assertTrue(ScreenHost.text(host.front().getWindow().getDecorView()).contains("寒冷干燥"));
        // its 返回 (ll_back, an empty box) goes back to the forecast
        host.step("tap 返回");
        host.step("wait 1000");
        assertTrue(String.valueOf(host.front()), host.front() instanceof ToolWeatherViewPageActivity);
    }

    @Test
    public void exchangeRateConvertsYuanToDollarsForAChineseDestination() throws Exception {
        Activity rate = open("汇率", ExchangeRateActivity.class, "美元  USD");
        // 1 yuan at the table's 0.14
        assertTrue(ScreenHost.text(rate.getWindow().getDecorView()).contains("0.14"));
        // the amount and its texts are laid out with height; a pull on them fetches the rates again
        for (String id : new String[] {"tv_input_center_bank_down", "tv_country_name_up", "tv_country_name_down", "hintText"}) {
            assertTrue(id, host.find(id).getHeight() > 0);
        }
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) host.find("swipeRefreshLayout_toolExchangeActivity");
        ScreenHost.pull(host.find("tv_input_center_bank_down"));
        assertTrue(refresh.isRefreshing());
        // a tap on the from-currency's name opens the currency picker
        host.step("click tv_country_name_up");
        host.step("wait 2000");
        assertTrue(String.valueOf(host.front()), host.front() instanceof ExchangeRateChooseCurrencyActivity);
        // a currency picked there comes back to the rates (onActivityResult) as the from-currency
        host.step("tap 日元");
        host.step("wait 1000");
        assertTrue(String.valueOf(host.front()), host.front() == rate);
        String shown = ScreenHost.text(rate.getWindow().getDecorView());
        assertTrue(shown, shown.contains("日元  JPY"));
    }

    @Test
    public void goldShowsTodaysPrices() throws Exception {
        open("金价", ToolGoldHome.class, "19860");
    }

    @Test
    public void metroListsTheDestinationsMaps() throws Exception {
        // the maps are kept on the device's (mounted) external storage
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ListView maps = ScreenHost.all(open("地铁", ToolMetroActivity2.class, "北京地铁全图").getWindow().getDecorView(), ListView.class).get(0);
        // laid out on the screen
        assertTrue(maps.getChildCount() > 0);
        // 返回 and the title in a title bar above the list, 返回 a finger's height (返回 was a bare word under the loading dots, the title under the list)
        View metroBack = host.find("partner_back");
        assertTrue(metroBack.getRight() <= host.find("metro_title").getLeft() && metroBack.getHeight() >= 88 && metroBack.getBottom() <= host.find("swipe_metro").getTop());
        // the row's icon downloads the map; a downloaded map opens on a tap
        View row = maps.getAdapter().getView(0, null, maps);
        row.findViewById(com.zenvabex.app.R.id.navbar_img).performClick();
        host.step("wait 3000");
        maps.performItemClick(row, 0, 0);
        host.step("wait 2000");
        assertTrue(String.valueOf(host.front()), host.front() instanceof ToolMetroImgActivity);
        // the map fills the screen's width below the bar, fitted whole; a double tap zooms in and a drag moves it
        SubsamplingScaleImageView map = (SubsamplingScaleImageView) host.find("metro_img");
        View back = host.find("partner_back");
        int[] at = new int[2], bar = new int[2];
        map.getLocationInWindow(at);
        back.getLocationInWindow(bar);
        assertEquals(map.getRootView().getWidth(), map.getWidth());
        assertTrue(at[1] >= bar[1] + back.getHeight());
        assertTrue(map.isReady() && Math.abs(map.getScale() * map.getSWidth() - map.getWidth()) < 1);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 4; i++) {
            map.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, at[0] + map.getWidth() / 2, at[1] + map.getHeight() / 2, 0));
        }
        host.step("wait 1000");
        PointF center = map.getCenter();
        ScreenHost.pull(map);
        assertTrue(center + " " + map.getCenter(), map.getCenter().y < center.y);
    }

    /** A map whose download stopped part way is downloaded again whole: the server sends the whole map, not the rest. */
    @Test
    public void metroResumesAStoppedDownloadWhole() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        byte[] whole = Files.readAllBytes(Paths.get("stubs/server/data/files/metro-beijing.png"));
        File saved = new File(Environment.getExternalStorageDirectory(), ".十六番地铁图/北京地铁全图.png");
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), Arrays.copyOf(whole, whole.length / 2));
        ListView maps = ScreenHost.all(open("地铁", ToolMetroActivity2.class, "北京地铁全图").getWindow().getDecorView(), ListView.class).get(0);
        maps.getAdapter().getView(0, null, maps).findViewById(com.zenvabex.app.R.id.navbar_img).performClick();
        host.step("wait 3000");
        assertArrayEquals(whole, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void guidesListTheDestinationsCategoriesAndTheirArticles() throws Exception {
        // a row shows the category's description (its picture carries the title)
        ListView categories = ScreenHost.all(open("攻略", ToolRaidersActivity.class, "胡同、老街与什刹海").getWindow().getDecorView(), ListView.class).get(0);
        // laid out on the screen
        assertTrue(categories.getChildCount() > 0);
        categories.performItemClick(categories.getAdapter().getView(0, null, categories), 0, 0);
        host.step("wait 3000");
        assertTrue(String.valueOf(host.front()), host.front() instanceof ToolRaidersDetailActivity);
        ListView articles = ScreenHost.all(host.front().getWindow().getDecorView(), ListView.class).get(0);
        assertTrue(ScreenHost.text(articles.getAdapter().getView(0, null, articles)).contains("北京胡同一日游"));
        assertTrue(articles.getChildCount() > 0);
        // 返回 and the title in a title bar above the list, 返回 a finger's height (返回 was a bare word, the title under the list)
        android.view.View back = host.find("tv_raidersDetail_back");
        assertTrue(back.getRight() <= host.find("tv_raidersDetail_title").getLeft() && back.getHeight() >= 88 && back.getBottom() <= host.find("swipeRefreshLayout_toolRaidersDetailActivity").getTop());
        // a finger on the article's row opens it
        host.step("tap 北京胡同一日游");
        host.step("wait 2000");
        assertTrue(String.valueOf(host.front()), host.front() instanceof com.lorvinix.view.ArticleActivity);
    }

    /** A destination with no 攻略 (东京): the screen says so under its title bar. */
    @Test
    public void guidesOfADestinationWithNoneSaySo() throws Exception {
        pick = new String[] {"tap 国际/港澳台", "wait 1000", "tap 东京"};
        open("攻略", ToolRaidersActivity.class, "暂无攻略");
        assertTrue(host.find("tv_empty_view").getWidth() > 0);
    }

    @Test
    public void translatorKeepsTheAnswerInItsHistory() throws Exception {
        Activity tool = open("翻译", ToolInterpretHome2.class, "英语");
        TextView input = tool.findViewById(com.zenvabex.app.R.id.et_interpretHome);
        // typing into the field focuses it, as the tap into it does (the answer's MESSAGE_WINDOWS_HIDE reads the screen's focus)
        host.step("type et_interpretHome 早上好");
        // the keyboard's search key translates
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.step("wait 3000");
        ListView history = tool.findViewById(com.zenvabex.app.R.id.fanDeListView_interpret);
        // the newest entry heads the list: the target language and the answer (the stand-in's: the text unchanged)
        String row = ScreenHost.text(history.getAdapter().getView(0, null, history));
        assertTrue(row, row.contains("英语") && row.contains("早上好"));
        // its buttons: 复制 copies the answer, 全屏 turns the screen to show it large
        View item = history.getAdapter().getView(0, null, history);
        assertTrue(row, row.contains("复制") && row.contains("全屏"));
        item.findViewById(com.zenvabex.app.R.id.tv_cacheAdapter_copy).performClick();
        assertEquals("早上好", String.valueOf(((ClipboardManager) tool.getSystemService(Context.CLIPBOARD_SERVICE)).getText()));
        item.findViewById(com.zenvabex.app.R.id.tv_cacheAdapter_bigCanvas).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, tool.getRequestedOrientation());
    }
    /** The translator's target language: a tap on it lists the languages (英语 marked), a pick of 日语 comes back to the translator. */
    @Test
    public void translatorsLanguageIsChangedFromItsList() throws Exception {
        Activity tool = open("翻译", ToolInterpretHome2.class, "英语");
        host.step("click tv_purpose_language");
        host.step("wait 1000");
        assertTrue(String.valueOf(host.front()), host.front() instanceof ToolInterpretChangeLanguage);
        ListView languages = (ListView) host.find("lv_change");
        assertTrue(languages.getChildCount() > 2 && languages.getChildAt(2).getHeight() > 0);
        assertTrue(ScreenHost.text(languages.getChildAt(1)), ScreenHost.text(languages.getChildAt(1)).contains("英语\n✓"));
        languages.performItemClick(languages.getChildAt(2), 2, 2);
        host.step("wait 1000");
        assertTrue(String.valueOf(host.front()), host.front() == tool);
        assertEquals("日语", ((TextView) tool.findViewById(com.zenvabex.app.R.id.tv_purpose_language)).getText().toString());
    }

    /** Text typed into the translator and erased again: the voice button comes back in place of 删除. */
    @Test
    public void translatorShowsItsVoiceButtonAgainOnceTheTextIsErased() throws Exception {
        Activity tool = open("翻译", ToolInterpretHome2.class, "英语");
        host.step("type et_interpretHome 早上好");
        assertEquals(View.GONE, tool.findViewById(com.zenvabex.app.R.id.tv_interpret_sound).getVisibility());
        host.step("type et_interpretHome");
        assertEquals(View.VISIBLE, tool.findViewById(com.zenvabex.app.R.id.tv_interpret_sound).getVisibility());
        assertEquals(View.GONE, tool.findViewById(com.zenvabex.app.R.id.relativeLayout_interpret_delete).getVisibility());
    }

    /** A picked target language swapped with the arrow stays swapped when the user leaves the app and comes back. */
    @Test
    public void translatorKeepsSwappedLanguagesWhenTheAppIsLeftAndResumed() throws Exception {
        Activity tool = open("翻译", ToolInterpretHome2.class, "英语");
        host.step("click tv_purpose_language");
        host.step("wait 1000");
        ListView languages = (ListView) host.find("lv_change");
        languages.performItemClick(languages.getChildAt(2), 2, 2);
        host.step("wait 1000");
        TextView source = tool.findViewById(com.zenvabex.app.R.id.tv_orc_language);
        TextView target = tool.findViewById(com.zenvabex.app.R.id.tv_purpose_language);
        String before = source.getText().toString();
        host.step("click tv_arrowhead");
        // the home key, then the app again from the recent apps
        Instrumentation device = InstrumentationRegistry.getInstrumentation();
        device.callActivityOnPause(tool);
        device.callActivityOnStop(tool);
        device.callActivityOnRestart(tool);
        device.callActivityOnStart(tool);
        device.callActivityOnResume(tool);
        host.step("wait 1000");
        assertEquals("日语", source.getText().toString());
        assertEquals(before, target.getText().toString());
    }
}
