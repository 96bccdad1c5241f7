package com.mvc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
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

/** 问答 关注: a user follows a question on its page (QaaQuestionAdapter's 关注) and is then listed on its 人关注 screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QaFollowJobTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ScreenHost host = new ScreenHost();

    @After
    public void tearDown() {
        host.close();
        LocalServer.stop();
    }

    /** Taps the view with that id in the question page's first row. */
    private void tapInHeader(ListView lv, int id) {
        View row = lv.getAdapter().getView(0, null, lv);
        row.findViewById(id).performClick();
        host.waitFor(1500, () -> false);
    }

    @Test
    public void aFollowerIsListedOnTheQuestionsFollowersScreen() throws Exception {
        LocalServer.start(app);
        new ConfigUtil().fetchConfigData(true, false, 0, true, "start");
        host.logIn("13800000003", "travel789");
        Info info = new Info();
        info.setQid_("9001");
        QaaQuestionActivity page = host.open(new Intent(app, QaaQuestionActivity.class).putExtra("info", info));
        ListView lv = ScreenHost.all(page.getWindow().getDecorView(), ListView.class).get(0);
        assertTrue(host.waitFor(10000, () -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0));

        tapInHeader(lv, R.id.tv_qaaQuestion_advert);
        tapInHeader(lv, R.id.tv_qaaQuestion_advertAndComment);
        assertEquals(QaaFaveQuestionActivity.class.getName(), host.started);
        ListView fans = host.front().findViewById(R.id.lv_fave_list);
        assertTrue(host.waitFor(10000, () -> fans.getAdapter() != null && fans.getAdapter().getCount() == 1));
        assertTrue(ScreenHost.text(fans.getAdapter().getView(0, null, fans)).contains("青禾"));
        // the back picture, 返回 and N人关注 in a title bar above the list, a finger's height (they were stacked words); 返回 closes it
        assertTrue(host.waitFor(() -> host.find("tv_back").getRight() <= host.find("tv_title").getLeft() && host.find("tv_back").getHeight() >= 88 && host.find("tv_back").getBottom() <= fans.getTop()));
        host.click("tv_back");
        assertTrue(host.waitFor(() -> !(host.front() instanceof QaaFaveQuestionActivity)));
    }
}
