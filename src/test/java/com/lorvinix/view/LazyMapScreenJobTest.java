package com.lorvinix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mvc.parse.MapDataParser;
import com.lorvinix.model.MapModel;
import com.third.panel.SlidingUpPanelLayout;
import com.zenvabex.app.R;
import com.zenvabex.app.host.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The Baidu map screen of a lazy map, opened from the city's map list as the app opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LazyMapScreenJobTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LocalServer.start(app);
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    private static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    @Test
    public void mapOpensFromTheListStaysUpAndListsItsLine() throws Exception {
        Intent i = new Intent(app, LazyMapStrategyListActivity.class).putExtra("cid", "101").putExtra("keyword", "");
        Activity list = Robolectric.buildActivity(LazyMapStrategyListActivity.class, i).setup().get();
        RecyclerView rv = list.findViewById(R.id.listView);
        LazyMapJobTest.waitFor(() -> rv.getChildCount() > 0 && rv.getChildAt(0).findViewById(R.id.relativeLayoutVhlml) != null);
        rv.getChildAt(0).findViewById(R.id.relativeLayoutVhlml).performClick();
        Robolectric.buildActivity(LazyMapStrategyActivity_Which.class, shadowOf(app).getNextStartedActivity()).setup();
        LazyMapJobTest.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Activity map = Robolectric.buildActivity(LazyMapStrategyActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        View tags = map.findViewById(R.id.tagViewBdmcl);
        LazyMapJobTest.waitFor(() -> texts(tags).contains("中轴线步行"));
        assertFalse(map.isFinishing());
        assertEquals("中轴线步行", ((TextView) tags.findViewById(R.id.tv_tag_item_contain)).getText().toString());

        SlidingUpPanelLayout panel = map.findViewById(R.id.lazy_map_strategy_layout_15);
        panel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        LazyMapJobTest.waitFor(() -> false);
        System.out.println("PANEL " + panel.getPanelState() + " " + texts(map.findViewById(R.id.relativeLayoutBdmcl)));
        assertFalse(map.isFinishing());
    }
}
