package com.mvc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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

/** A place's page (InfoNodeActivity, as InfoNodeActivity.start opens it) lists the live reports made at the place on its 此刻 tab
 * (LiveListFragment0 through getINodeInfoList): each row with the user, the text and, where the report has some, its picture. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlaceLiveListJobTest {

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

    private void openPlace() {
        Intent intent = new Intent(app, InfoNodeActivity.class);
        intent.putExtra("nid", "8001");
        host.open(intent);
        assertTrue(host.rowText(), host.waitFor(() -> row("太和殿前的雪景") != null && row("故宫午门") != null));
    }

    /** The laid-out row of the place's list that shows text, or null. */
    private View row(String text) {
        if (!host.shows("listView")) {
            return null;
        }
        RecyclerView list = (RecyclerView) host.find("listView");
        for (int i = 0; i < list.getChildCount(); i++) {
            if (ScreenHost.text(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void thePlacesReportsShowWithUserTextAndPictures() {
        openPlace();
        View snow = row("太和殿前的雪景");
        assertTrue(ScreenHost.text(snow), ScreenHost.text(snow).contains("阿岚"));
        assertEquals(View.VISIBLE, snow.findViewById(R.id.imgVhlive0).getVisibility());
        View queue = row("故宫午门");
        assertTrue(ScreenHost.text(queue).contains("小舟"));
        assertEquals(View.GONE, queue.findViewById(R.id.imgVhlive0).getVisibility());
        // the other place's report (浅草寺) isn't in this place's list
        assertTrue(host.rowText(), !host.rowText().contains("浅草寺今天"));
    }

    @Test
    public void aPlaceOfAnotherStyleListsItsReportsInTheNodesList() {
        // 浅草寺's style_type 1: the 此刻 tab is InfoNodeLiveFragment (2, 故宫博物院's, is LiveListFragment0 above)
        host.open(new Intent(app, InfoNodeActivity.class).putExtra("nid", "8002"));
        assertTrue(host.rowText(), host.waitFor(() -> host.shows("rv_info_node_fragment") && host.rowText().contains("浅草寺今天")));
        assertTrue(!host.shows("listView"));
    }
}
