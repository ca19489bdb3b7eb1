/*
 * Walks an item's gallery from start to finish. It is opened from the item detail's menu, starts
 * empty, gains a page for each picture picked, marks a page as primary, deletes one and goes back
 * to the detail. Pictures are PNG files written to the cache directory and handed back as the
 * result of the screen's ACTION_GET_CONTENT request; the server's image list and item records are
 * then checked through the API client. menu() settles before returning the toolbar menu, so its
 * titles and visibility reflect the latest state, and showsPicture recognises a page's bitmap by
 * the source size in its shadow description.
 */
package com.tortenix.polishRack2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Menu;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.tortenix.polishRack2.Host;
import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.api.APIInterface;
import com.tortenix.polishRack2.core.api.APIService;
import com.tortenix.polishRack2.core.serializables.Image;
import com.tortenix.polishRack2.core.serializables.Item;
import com.tortenix.polishRack2.core.serializables.User;
import com.tortenix.polishRack2.ui.carousels.ItemDetailCarouselActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The item gallery (J32), opened from the item detail menu against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryImageDetailActivityTest {

    private User user;

    @Before
    public void setUp() throws Exception {
        Host.boot();
        user = Host.signIn();
    }

    @Test
    public void addPageSetPrimaryDeleteAndLeave() throws Exception {
        String name = "Gallery " + System.nanoTime();
        // The shared helper creates a rack item with this name for the user and returns its id.
        int itemId = HomeMenuSlidingFragmentActivityTest.addToRack(user, name);
        APIInterface service = APIService.getTokenService(user.getSessionToken());

        // An Item carrying just the id and name is what this test passes to the detail screen.
        Item item = new Item();
        item.setItemId(itemId);
        item.setItemName(name);
        Activity detail = Host.start(new Intent(RuntimeEnvironment.getApplication(), ItemDetailCarouselActivity.class)
                .putExtra("item_list_by_name", item));
        Host.waitUntil("item detail", () -> Host.texts(detail.getWindow().getDecorView()).contains(name));
        menu(detail).performIdentifierAction(R.id.gallery, 0);
        // Opening the gallery finishes the detail, which is why Back later has to start the detail
        // again.
        assertTrue(detail.isFinishing());

        GalleryImageDetailActivity gallery = Host.next(GalleryImageDetailActivity.class);
        Host.waitUntil("empty gallery message", () -> Host.texts(gallery.getWindow().getDecorView()).contains("No images yet."));
        assertEquals(name, gallery.getTitle().toString());

        ViewPager pager = gallery.findViewById(R.id.pager);
        // Pictures of 2×2 and 3×3 pixels let showsPicture tell the two pages apart.
        pick(gallery, 2);
        Host.waitUntil("one page", () -> pager.getAdapter().getCount() == 1);
        pick(gallery, 3);
        Host.waitUntil("two pages", () -> pager.getAdapter().getCount() == 2);

        List<Image> images = service.getImages(itemId).execute().body();
        assertEquals(2, images.size());
        // The first upload is the primary image.
        assertEquals("1 / 2", menu(gallery).findItem(R.id.gallery_image_position).getTitle().toString());
        assertTrue(menu(gallery).findItem(R.id.gallery_image_primary).isVisible());
        Host.waitUntil("the first picture", () -> showsPicture(pager, 2));

        // Moving to the second page updates the position title and hides the primary marker, since
        // that image is not yet primary.
        pager.setCurrentItem(1);
        Host.settle();
        assertEquals("2 / 2", menu(gallery).findItem(R.id.gallery_image_position).getTitle().toString());
        assertFalse(menu(gallery).findItem(R.id.gallery_image_primary).isVisible());
        Host.waitUntil("the second picture", () -> showsPicture(pager, 3));
        // Setting the second image as primary has to bring the marker back on the page the pager
        // is on.
        menu(gallery).performIdentifierAction(R.id.gallery_set_primary, 0);
        Host.waitUntil("second page marked primary", () -> menu(gallery).findItem(R.id.gallery_image_primary).isVisible());
        // The item now carries the second image, which the lists and the detail header show.
        assertEquals(images.get(1).getImagePath(), service.getItemListById(itemId).execute().body().getImage());
        // The rack list is checked too, since its entries carry the image shown for this item.
        assertEquals(images.get(1).getImagePath(), service.getRackListByName().execute().body().stream()
                .filter(i -> i.getItemId() == itemId).findFirst().get().getImage());

        // Deleting the current page leaves one page, and the title is recomputed as 1 / 1.
        menu(gallery).performIdentifierAction(R.id.gallery_delete_image, 0);
        Host.waitUntil("one page left", () -> pager.getAdapter().getCount() == 1);
        assertEquals("1 / 1", menu(gallery).findItem(R.id.gallery_image_position).getTitle().toString());
        assertEquals(1, service.getImages(itemId).execute().body().size());

        // Back opens the item's detail again (the detail finished when the gallery opened).
        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
        Intent back;
        // Started intents are taken off the queue in order until the detail's turns up, so any
        // earlier starts still queued are skipped.
        do {
            back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!back.getComponent().getClassName().equals(ItemDetailCarouselActivity.class.getName()));
        // The detail is started again with the same Item extra, carrying the gallery's item id and
        // name.
        Item shown = (Item) back.getSerializableExtra("item_list_by_name");
        assertEquals(itemId, (int) shown.getItemId());
        assertEquals(name, shown.getItemName());
    }

    /** The toolbar's menu, as the user sees it. */
    private static Menu menu(Activity activity) {
        // Settling first lets pending menu invalidation run, so callers read the current items.
        Host.settle();
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    /**
     * Taps "add image" and answers the system picker with a PNG file of size x size pixels written
     * here.
     */
    private static void pick(Activity gallery, int size) throws Exception {
        menu(gallery).performIdentifierAction(R.id.gallery_add_image, 0);
        ShadowActivity shadow = shadowOf(gallery);
        // The gallery is expected to start the system picker for any image type.
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        File png = new File(gallery.getCacheDir(), "picked" + size + ".png");
        // The JDK's ImageIO writes a blank size×size RGB PNG to the cache directory on the test
        // JVM.
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", png);
        // The picker's answer is delivered as an OK result whose data is a file URI pointing at
        // that PNG.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    /** Whether a page shows the picture of that size (the host's bitmap names its source's size). */
    private static boolean showsPicture(ViewPager pager, int size) {
        // Only the pages the pager currently holds as children are checked, each through its item
        // image view.
        for (int i = 0; i < pager.getChildCount(); i++) {
            Drawable shown = ((ImageView) pager.getChildAt(i).findViewById(R.id.imageview_item)).getDrawable();
            // Robolectric's shadow bitmap description includes the source's width and height,
            // which is how the picture of a given size is matched.
            if (shown instanceof BitmapDrawable && shadowOf(((BitmapDrawable) shown).getBitmap()).getDescription()
                    .contains("width " + size + " and height " + size)) {
                return true;
            }
        }
        return false;
    }
}
