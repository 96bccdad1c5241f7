package com.mvc.fragment;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.mvc.activity.HomepageActivity2;
import com.zenvabex.app.host.LocalServer;
import com.zenvabex.app.host.ScreenHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Home with no destination chosen opens the country picker (ChooseAreaFragment): the server's regions, a row a continent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChooseAreaJobTest {

    private final ScreenHost host = new ScreenHost().consented();

    @After
    public void tearDown() {
        host.close();
        LocalServer.stop();
    }

    @Test
    public void homeWithoutDestinationListsTheRegionsByContinent() throws Exception {
        LocalServer.start(host.app);
        host.open(new Intent(host.app, HomepageActivity2.class));
        RecyclerView list = (RecyclerView) host.find("recyclerView_chooseFragment");
        // the location row, then the continents
        assertTrue(host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1));
        // every row laid out, each shorter than the list (the first row took the whole list)
        assertTrue(host.waitFor(() -> list.getChildCount() == list.getAdapter().getItemCount()
                && list.getChildAt(0).getHeight() < list.getHeight()));
        assertTrue(host.text().contains("东京"));
    }
}
