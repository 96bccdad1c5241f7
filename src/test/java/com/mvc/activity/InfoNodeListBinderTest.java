/*
 * Starts a local server, opens the info node list with the extras a stream entry passes, and
 * checks that the activity's bound fields hold the views of its inflated layout.
 */
package com.mvc.activity;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zenvabex.app.R;
import com.zenvabex.app.host.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The info node list, opened as startFromStream opens it: ButterKnife binds its views, and its back view closes it. */
@RunWith(RobolectricTestRunner.class)
public class InfoNodeListBinderTest {

    @After
    public void stopServer() {
        // Runs after each test, so the server started inside the test is stopped even when an
        // assertion fails.
        LocalServer.stop();
    }

    @Test
    public void butterKnifeBindsTheListScreen() throws Exception {
        LocalServer.start(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoNodeListActivity.class)
                .putExtra("cid", "101").putExtra("isFromStream", true).putExtra("cityName", "北京").putExtra("recommend", "");
        // setup() runs the activity through create, start and resume, so its views are bound
        // before the fields are read.
        InfoNodeListActivity screen = Robolectric.buildActivity(InfoNodeListActivity.class, intent).setup().get();
        // assertSame needs the field to be the same view object the layout holds.
        assertSame(screen.findViewById(R.id.recycler_info_node_list), screen.recyclerInfoNodeList);
        screen.llBaseBack.performClick();
        assertTrue(screen.isFinishing());
    }
}
