package com.lorvinix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.lorvinix.model.MapModel;
import com.zenvabex.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The add-hotel screen, opened as a custom map opens it (VmZdyMapBase.openAddHotel, the map in "model"): it sets up
 * its search panel, whose result list sits in the container the search presenter is handed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AddHotelPageTest {

    @Test
    public void opensFromTheMapWithItsSearchList() {
        Application app = RuntimeEnvironment.getApplication();
        MapModel map = new MapModel();
        map.setIdString("6002");
        map.setCid("201");
        map.setCityName("东京");
        LazyMapStrategyActivity_Add_Hotel page = Robolectric.buildActivity(LazyMapStrategyActivity_Add_Hotel.class,
                new Intent(app, LazyMapStrategyActivity_Add_Hotel.class).putExtra("model", map)).setup().get();

        assertFalse(page.isFinishing());
        assertNotNull(page.findViewById(R.id.relativeLayoutZdyRecyclerView).findViewById(R.id.recyclerViewZdySearch));
        // the search box's controls are the presenter's (found in the top search container): the delete clears the box
        EditText box = page.findViewById(R.id.etZdySearch);
        box.setText("酒店");
        page.findViewById(R.id.relativeLayoutZdySearchDelete).performClick();
        assertEquals("", box.getText().toString());
    }
}
