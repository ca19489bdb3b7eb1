/*
 * Builds the adapters directly on a bare activity, with a detached FrameLayout as parent, and
 * calls getView as a list or grid would, passing an earlier view back as convertView to imitate
 * recycling. The colour test checks that a reused grid cell and list row drop what the previous
 * colour left behind, background or placeholder. The brand test checks that filtering the
 * spinner's adapter narrows its count without changing the list the caller passed in.
 */
package com.tortenix.polishRack2.ui.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tortenix.polishRack2.Host;
import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.serializables.Brand;
import com.tortenix.polishRack2.core.serializables.Color;
import com.tortenix.polishRack2.ui.adapters.base.FilterableBaseColorAdapter;
import com.tortenix.polishRack2.ui.adapters.grid.FilterableGridByColorAdapter;
import com.tortenix.polishRack2.ui.adapters.item.itemBrandAdapter;
import com.tortenix.polishRack2.ui.adapters.list.FilterableListByColorAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Rows and cells as a list or grid binds them, a recycled one included; the brand spinner's filter. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    private Activity screen;
    private FrameLayout parent;

    @Before
    public void setUp() throws Exception {
        Host.boot();
        // A set-up activity gives a themed context to inflate with; the parent is never attached
        // and only supplies layout params.
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(screen);
    }

    @Test
    public void aRecycledColourRowShowsOnlyItsOwnColour() throws Exception {
        List<Color> colours = List.of(colour("#FF0000"), colour(null), colour("#00FF00"));
        FilterableGridByColorAdapter grid = new FilterableGridByColorAdapter(screen, colours, null);
        View cell = grid.getView(0, null, parent);
        grid.getView(1, cell, parent);
        // The cell first drawn for red is reused for the colour with no hex; 0 means it no longer
        // has a colour background.
        assertEquals(0, fill(((FilterableBaseColorAdapter.ViewHolder) cell.getTag()).image));

        FilterableListByColorAdapter list = new FilterableListByColorAdapter(screen, colours, null);
        // The colour with no hex, so the row's thumbnail gets a placeholder image instead of a
        // fill.
        View row = list.getView(1, null, parent);
        ImageView thumbnail = row.findViewById(R.id.tv_thumbnail);
        // Picasso hands its results over in batches, after a delay on the host's clock.
        Host.waitUntil("the placeholder", () -> {
            // Each poll advances the main looper by 100 ms so Picasso's batch can be delivered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return thumbnail.getDrawable() != null;
        });
        list.getView(2, row, parent);
        // Reusing the row for green must clear the placeholder and set the green fill instead.
        assertNull(thumbnail.getDrawable());
        assertEquals(0xFF00FF00, fill(thumbnail));
    }

    @Test
    public void filteringTheBrandSpinnerShowsTheMatchesAndKeepsTheList() throws Exception {
        Gson gson = new Gson();
        List<Brand> brands = new ArrayList<>(List.of(gson.fromJson("{\"item_brand_id\":1,\"item_brand_name\":\"Alpha\"}", Brand.class),
                gson.fromJson("{\"item_brand_id\":2,\"item_brand_name\":\"Beta\"}", Brand.class)));
        itemBrandAdapter adapter = new itemBrandAdapter(screen, brands);
        // "bet" matches Beta regardless of case; filtering finishes later, so the next line waits
        // for the count to change.
        adapter.getFilter().filter("bet");
        Host.waitUntil("the filter", () -> adapter.getCount() != 2);
        assertEquals(1, adapter.getCount());
        assertEquals("Beta", ((Brand) adapter.getItem(0)).getBrandName());
        // The caller's list still holds both brands after filtering.
        assertEquals(2, brands.size());
    }

    /**
     * Goes through Gson with the server's field names so the Color is filled as parsed data would
     * be; a null hex is added as a JSON null.
     */
    private static Color colour(String hex) {
        JsonObject json = new JsonObject();
        json.addProperty("item_color_name", "Colour " + hex);
        json.addProperty("item_count", 1);
        json.addProperty("item_color_hex", hex);
        return new Gson().fromJson(json, Color.class);
    }

    private static int fill(View view) {
        // Gives 0 when the background is missing or is not a ColorDrawable, as well as for a
        // transparent colour.
        return view.getBackground() instanceof ColorDrawable ? ((ColorDrawable) view.getBackground()).getColor() : 0;
    }
}
