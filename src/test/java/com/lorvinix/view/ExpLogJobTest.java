package com.lorvinix.view;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The D圈 level page (DProfileActivity, as the personal page opens it) lists the user's experience log, newest first, under the total. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExpLogJobTest {

    private final ScreenHost host = new ScreenHost();

    @After
    public void tearDown() {
        host.close();
        LocalServer.stop();
    }

    @Test
    public void theLevelPageListsTheExperienceLog() throws Exception {
        LocalServer.start(host.app);
        host.logIn("13800000001", "travel123");
        host.open(new Intent(host.app, DProfileActivity.class));
        boolean listed = host.waitFor(() -> host.rowText().contains("晒单 北京到东京单程890元"));
        String rows = host.rowText();
        assertTrue(rows, listed);
        assertTrue(rows, rows.contains("当前经验值40") && rows.indexOf("890元") < rows.indexOf("前门附近的酒店"));
        // the row of what each kind earns (HolderProfileStrategy, from msg.exp), each named by its kind
        assertTrue(rows, rows.contains("晒单\n20 经验值\n爆料\n10 经验值\n精华\n50 经验值"));
        // a log row: what earned it, its date under it, the points at the right (they were stacked)
        android.view.View row = host.holding("晒单 北京到东京单程890元");
        android.view.View parent = (android.view.View) row.getParent().getParent();
        assertTrue(ScreenHost.inRow(row, parent.findViewById(com.zenvabex.app.R.id.tvExperience)));
        // a pull on the log reloads it (its refresh layout held nothing: a touch under the rows crashed the page)
        com.mvc.newrefresh.Saila refresh = (com.mvc.newrefresh.Saila) host.find("refreshLayout");
        assertTrue(host.waitFor(() -> !refresh.isRefreshing()));
        ScreenHost.pull(host.find("recyclerView"));
        assertTrue(refresh.isRefreshing());
    }
}
