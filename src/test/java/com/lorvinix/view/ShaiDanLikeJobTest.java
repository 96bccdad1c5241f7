/*
 * Drives a like through the real screens against a local server. The host is consented, the user
 * logs in, and the filter screen opens. The test taps the first row's like area and waits for the
 * confirmation toast. It then finishes that screen and opens the list again, so the count is read
 * from a fresh load. setUp starts the server before any screen opens, and tearDown closes the host
 * before it stops the server.
 */
package com.lorvinix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A user likes a 晒单 from the 晒单 list (the row's 赞, MultifariousClickUtil): the like counts when the list is opened again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShaiDanLikeJobTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own host and nothing
     * carries over between tests.
     */
    private final ScreenHost host = new ScreenHost().consented();

    @Before
    public void setUp() throws Exception {
        LocalServer.start(host.app);
    }

    @After
    public void tearDown() {
        host.close();
        LocalServer.stop();
    }

    /**
     * Each call opens a new filter screen and waits until the first RecyclerView holds a row with
     * a like area. If the wait times out, the assertion fails instead of returning a row that is
     * not yet bound.
     */
    private View firstRow() {
        host.open(new Intent(host.app, ShaiDanFilterActivity.class));
        RecyclerView list = ScreenHost.all(host.front().getWindow().getDecorView(), RecyclerView.class).get(0);
        assertTrue(host.waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.llInclZan) != null));
        return list.getChildAt(0);
    }

    @Test
    public void aLikeOfA晒单Counts() {
        host.logIn("13800000002", "travel456");
        firstRow().findViewById(R.id.llInclZan).performClick();
        assertTrue(host.waitFor(() -> "已赞".equals(ScreenHost.toast())));
        // Finishing the screen before firstRow runs again forces a second open. The asserted "1"
        // then comes from a newly loaded list, not from the row that was tapped.
        host.front().finish();
        assertEquals("1", ((TextView) firstRow().findViewById(R.id.tvInclZan)).getText().toString());
    }
}
