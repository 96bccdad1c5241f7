package com.lorvinix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.zenvabex.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A map's title and cover screen, opened as the map's edit entry (VmZdyMapBase.openEditPage) opens it: it lays out
 * with the cover placed below the title row, shows the map's title, and holds the storage tip in its divider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MapTitleCoverTest {

    @Test
    public void theEditPageOpensWithTheMapsTitle() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, LazyMapStrategyActivity_Title_FaceImg.class)
                .putExtra("title", "北京三日").putExtra("img", "").putExtra("mapid", "501").putExtra("showbutton", "0");
        LazyMapStrategyActivity_Title_FaceImg page =
                Robolectric.buildActivity(LazyMapStrategyActivity_Title_FaceImg.class, intent).setup().get();

        assertEquals("北京三日", ((TextView) page.findViewById(R.id.countText)).getText().toString());
        assertNotNull(page.findViewById(R.id.divider).findViewById(R.id.tvLTW));
    }
}
