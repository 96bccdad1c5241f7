package com.mvc.activity;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.lorvinix.util.config.ConfigUtil;
import com.mvc.info.Info;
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

/** 问答 as home's entry (HolderTopNav, code 1) opens it for Tokyo: the best tab lists the destination's questions with their answers. */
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
        LocalServer.start(app);
        new ConfigUtil().fetchConfigData(true, false, 0, true, "start");
        host.logIn("13800000001", "travel123");
        // the tagid home had from Tokyo's cinfo
        app.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE).edit().putString("city_tagid", "201").commit();
        Info info = new Info();
        info.setCode(2);
        host.open(new Intent(app, HomeThreadActivity.class).putExtra("info", info));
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

    private int y(int id) {
        int[] l = new int[2];
        host.front().findViewById(id).getLocationInWindow(l);
        return l[1];
    }
}
