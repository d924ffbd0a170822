/*
 * Checks the favourites screen against two bookmarks written straight into the database before the
 * screen opens. Rows are listed newest first; the share button sends the map URL followed by its
 * type and town hall; delete removes the row from both the list and tbl_favorite. setUp sets
 * hide_share to 1 so that the share button is shown.
 */
package ui.igroup.clashmaps;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.MapServer;

import static org.junit.Assert.assertEquals;
import static ui.igroup.clashmaps.Device.idle;
import static ui.igroup.clashmaps.Device.item;
import static ui.igroup.clashmaps.Device.text;
import static ui.igroup.clashmaps.Device.view;

/** Job 10, the favourites. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {

    MapServer server;

    @Before
    public void setUp() throws Exception {
        Device.fresh();
        server = Device.server();
        // 1 keeps share buttons visible; the ad reply's 0 hides them, as MainActivityTest checks.
        MainActivity.hide_share = 1;
        database db = new database(Device.context());
        db.open();
        // The maps are inserted in this order, so map 7 is the newest and must be listed first.
        db.InsertLike("TownHall 10", server.url(server.maps.get(0)), "War");
        db.InsertLike("TownHall 11", server.url(server.maps.get(7)), "Trophy");
        db.close();
    }

    @Test
    public void theBookmarksListNewestFirstWithShareAndDelete() {
        Favorite favorite = Robolectric.buildActivity(Favorite.class).setup().get();
        RecyclerView list = view(favorite, R.id.favRecy);
        assertEquals(2, list.getAdapter().getItemCount());
        View newest = item(list, 0);
        assertEquals("TownHall 11", text(newest, R.id.txtName_Fav));
        assertEquals("Trophy", text(newest, R.id.txtType_Fav));
        assertEquals("War", text(item(list, 1), R.id.txtType_Fav));

        newest.findViewById(R.id.btnFavShare).performClick();
        // The shared text is the map URL, a store link, and then the Type and TownHall lines taken
        // from the row.
        assertEquals(server.url(server.maps.get(7)) + "\n\nDownload from Google Play\n"
                + "https://play.google.com/store/apps/details?id=com.igroup.clashmaps\n\nType: Trophy\nTownHall: TownHall 11",
                Device.shared(favorite));

        newest.findViewById(R.id.btnFavDelete).performClick();
        // The idle lets the removal complete before both the adapter and the table are counted.
        idle(600);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, Device.count("tbl_favorite"));
        assertEquals("War", text(item(list, 0), R.id.txtType_Fav));
    }
}
