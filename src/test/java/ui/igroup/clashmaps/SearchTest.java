/*
 * Picks a town hall and a map type on the Search screen's two spinners, presses search, and checks
 * the request the server logged and the result rows. It then shares a result and opens it. find()
 * is the shared path for both tests and returns the results list once an adapter is set on it.
 */
package ui.igroup.clashmaps;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.MapServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ui.igroup.clashmaps.Device.idle;
import static ui.igroup.clashmaps.Device.item;
import static ui.igroup.clashmaps.Device.requested;
import static ui.igroup.clashmaps.Device.text;
import static ui.igroup.clashmaps.Device.until;
import static ui.igroup.clashmaps.Device.view;

/** Job 11, the search. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    MapServer server;
    Search search;

    @Before
    public void setUp() throws Exception {
        Device.fresh();
        server = Device.server();
        MainActivity.hide_share = 1;
        search = Robolectric.buildActivity(Search.class).setup().get();
    }

    /**
     * Spinner positions map to values as the logged requests show. Town hall position 1 is
     * TownHall 10 and position 7 is TownHall 4; type position 0 is War and position 2 is Trophy.
     */
    RecyclerView find(int townhall, int type) {
        ((Spinner) view(search, R.id.spinner)).setSelection(townhall);
        ((Spinner) view(search, R.id.spinner2)).setSelection(type);
        // The short idle lets both selections settle before the search button reads them.
        idle(100);
        view(search, R.id.btnSearch).performClick();
        final RecyclerView results = view(search, R.id.recySearch);
        // The test reads results only after an adapter has been set on the list.
        until(() -> results.getAdapter() != null);
        return results;
    }

    @Test
    public void theTownHallAndTypeAskTheServerAndAResultOpensItsMap() {
        RecyclerView results = find(1, 2);
        assertTrue(requested("searchTrophy.php: 1 Trophy maps at TownHall 10"));
        assertEquals(1, results.getAdapter().getItemCount());
        View row = item(results, 0);
        assertEquals("TownHall 10", text(row, R.id.txtRowName));
        assertEquals("Trophy", text(row, R.id.txtRowType));
        until(() -> requested("img/trophy_th10_ring.jpg"));

        row.findViewById(R.id.btnRowShare).performClick();
        // The shared text starts with the server's address for maps entry 6, the TownHall 10
        // Trophy map found here.
        assertEquals(server.url(server.maps.get(6)) + "\n\nDownload from Google Play\n"
                + "https://play.google.com/store/apps/details?id=com.igroup.clashmaps\n\nType: Trophy\nTownHall: TownHall 10",
                Device.shared(search));

        row.findViewById(R.id.searchRowCard).performClick();
        MapDetails details = Device.follow(search, MapDetails.class);
        // Opening a search result must leave MainActivity.Flag at 9.
        assertEquals(9, MainActivity.Flag);
        assertEquals("TownHall 10", text(details.getWindow().getDecorView(), R.id.txt_Townhall));
        assertEquals("Trophy", text(details.getWindow().getDecorView(), R.id.txt_MapType));
    }

    @Test
    public void aSearchWithNoMatchShowsAnEmptyList() {
        RecyclerView results = find(7, 0);
        // The server has no War maps at TownHall 4, yet the adapter must still be set, with zero
        // items.
        assertTrue(requested("searchWar.php: 0 War maps at TownHall 4"));
        assertEquals(0, results.getAdapter().getItemCount());
    }
}
