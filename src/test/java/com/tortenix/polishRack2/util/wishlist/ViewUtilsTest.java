package com.tortenix.polishRack2.util.wishlist;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilsTest {

    @Test
    public void dpAreScaledByDensityNotByRawDpi() {
        // 10 dp at 480 dpi (xxhdpi, three times the 160 dpi baseline) are 30 px.
        assertEquals(30, ViewUtils.transformToDensityPixel(10, 480f));
    }
}
