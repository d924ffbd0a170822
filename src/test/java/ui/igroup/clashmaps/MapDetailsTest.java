/*
 * Drives the map details flows on Robolectric against a MapServer, starting each test after
 * Device.fresh() from the home screen. Each test fills a home list, taps its first card or one of
 * its buttons, and checks what the app shows, shares, stores or asks the server for. open() is the
 * shared path from a home list item to the MapDetails screen that the tap starts. images() counts
 * the log lines for the first War map's picture. The checks read server.log, so they depend on the
 * server logging exactly the lines the strings spell out.
 */
package ui.igroup.clashmaps;

import Data.Info;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import backend.MapServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ui.igroup.clashmaps.Device.filled;
import static ui.igroup.clashmaps.Device.home;
import static ui.igroup.clashmaps.Device.idle;
import static ui.igroup.clashmaps.Device.item;
import static ui.igroup.clashmaps.Device.requested;
import static ui.igroup.clashmaps.Device.text;
import static ui.igroup.clashmaps.Device.until;
import static ui.igroup.clashmaps.Device.view;

/** Jobs 6 to 9: a map of the home lists opened, shared, downloaded and bookmarked. */
@RunWith(RobolectricTestRunner.class)
public class MapDetailsTest {

    MapServer server;
    MainActivity home;

    @Before
    public void setUp() throws Exception {
        Device.fresh();
        server = Device.server();
        // As the server's switches set it: the home lists may come before its answer.
        MainActivity.hide_share = 1;
        home = home();
        // setUp goes on only after the home screen has set MainActivity.Ad to 1, so every test
        // taps lists on a screen that has got that far.
        until(() -> MainActivity.Ad == 1);
    }

    /**
     * Fills the given home list, taps the card of its first item and returns the MapDetails screen
     * that the tap started. Tests pass the list's view id, such as R.id.recyNewWar.
     */
    MapDetails open(int list) {
        item(filled(home, list), 0).findViewById(R.id.topMapsCard).performClick();
        return Device.follow(home, MapDetails.class);
    }

    @Test
    public void aTapOpensTheMapAndOnlyItsFirstOpenCountsAVisit() {
        String[] types = {"War", "Farming", "Trophy", "Hybrid"};
        String[] images = {"war_th11_anti3", "farm_th11_loot", "trophy_th11_star", "hybrid_th11_eagle"};
        // The lists come in the order of MainActivityTest.LISTS, which must match types and images
        // index by index. For example, i = 2 is the Trophy map with image trophy_th11_star, logged
        // as map 3 * 2 + 3 = 9.
        for (int i = 0; i < 4; i++) {
            MapDetails details = open(MainActivityTest.LISTS[i]);
            assertEquals("TownHall 11", text(details.getWindow().getDecorView(), R.id.txt_Townhall));
            assertEquals(types[i], text(details.getWindow().getDecorView(), R.id.txt_MapType));
            final String image = "img/" + images[i] + ".jpg";
            until(() -> requested(image));
            final String visit = "updateVisit" + types[i] + ".php: map " + (3 * i + 3) + " (" + images[i] + ") now has 1 visits";
            until(() -> requested(visit));
        }
        // The War list's first map is opened a second time. The counts below require that this
        // open sent no new updateVisitWar request and left the map's visits at 1.
        open(R.id.recyNewWar);
        // The idle gives a second visit request time to reach the server, so finding only one is
        // meaningful.
        idle(1000);
        assertEquals(1, server.maps.get(2).visits);
        assertEquals(1, server.log.stream().filter(line -> line.startsWith("updateVisitWar")).count());
    }

    @Test
    public void shareSendsTheAddressStoreLinkTypeAndTownHall() {
        // The expected text is the image address, a blank line, the store line and link, a blank
        // line, then the type and town hall lines. The home card and the details screen must both
        // produce exactly this string.
        String text = server.base() + "img/war_th11_anti3.jpg\n\nDownload from Google Play\n"
                + "https://play.google.com/store/apps/details?id=com.igroup.clashmaps\n\nType: War\nTownHall: TownHall 11";
        View share = item(filled(home, R.id.recyNewWar), 0).findViewById(R.id.imgTopShare);
        // With hide_share set to 1 in setUp, the card's share button is expected to be visible.
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        idle(300);
        assertEquals(text, Device.shared(home));

        MapDetails details = open(R.id.recyNewWar);
        view(details, R.id.btnShare).performClick();
        idle(300);
        assertEquals(text, Device.shared(details));
    }

    @Test
    public void downloadSavesTheImageInClashMapsOnlyOnce() throws Exception {
        File file = new File(Device.clashMaps(), "war_th11_anti3");
        item(filled(home, R.id.recyNewWar), 0).findViewById(R.id.imgDownload).performClick();
        idle(300);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        until(() -> "Map downloaded".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog captured before the toast must be closed once the success toast has
        // appeared.
        assertFalse(progress.isShowing());
        byte[] jpeg = Files.readAllBytes(file.toPath());
        // A JPEG file begins with the bytes FF D8, so this checks that image bytes were written.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);

        // The count is taken before the second tap, so the equal count after it shows that a file
        // already on disk makes no new image request.
        long requests = images();
        item(filled(home, R.id.recyNewWar), 0).findViewById(R.id.imgDownload).performClick();
        idle(1000);
        assertEquals("This file has already been downloaded!", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, images());

        // Opening the details screen requests the picture itself. The count is therefore taken
        // again after the screen settles and before its download button is pressed.
        MapDetails details = open(R.id.recyNewWar);
        idle(1000);
        requests = images();
        // Clearing the toasts makes the message read below come from this tap, not from the home
        // card's earlier one.
        ShadowToast.reset();
        view(details, R.id.btnDownload).performClick();
        idle(1000);
        assertEquals("This file has already been downloaded!", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, images());
        // The file keeps the length of the first download, so neither later tap rewrote it.
        assertEquals(jpeg.length, file.length());
    }

    @Test
    public void theBannerShakeEndsWithTheScreen() throws Exception {
        item(filled(home, R.id.recyNewWar), 0).findViewById(R.id.topMapsCard).performClick();
        // As the test name states, the banner's shake is expected to stop with the MapDetails
        // screen built here from the intent the tap started. Device.loopsEndWith is given
        // Info.class and this build to check that.
        Device.loopsEndWith(Info.class, () -> Robolectric.buildActivity(MapDetails.class, Device.startedIntent(home)).setup());
    }

    /** The requests for the map's picture, by downloads and by the details screen. */
    long images() {
        return server.log.stream().filter(line -> line.startsWith("img/war_th11_anti3.jpg")).count();
    }

    @Test
    public void bookmarkAddsTheMapOnceAndTheNextTapOnlyRearms() {
        MapDetails details = open(R.id.recyNewWar);
        View bookmark = view(details, R.id.btnBookmarkMap);
        bookmark.performClick();
        idle(300);
        assertTrue(Device.shows(details.getWindow().getDecorView(), "Added to the wishlist :)"));
        assertEquals(1, Device.count("tbl_favorite"));
        database db = new database(details);
        db.open();
        // Row 0 is read back through the app's own database class to check the town hall, image
        // address and type the bookmark stored.
        assertEquals("TownHall 11", db.name_display(0));
        assertEquals(server.base() + "img/war_th11_anti3.jpg", db.url_display(0));
        assertEquals("War", db.type_display(0));
        db.close();

        // The second tap adds no row and the third adds one, so taps alternate between adding the
        // map again and only rearming the button.
        bookmark.performClick();
        idle(300);
        assertEquals(1, Device.count("tbl_favorite"));
        bookmark.performClick();
        idle(300);
        assertEquals(2, Device.count("tbl_favorite"));
    }
}
