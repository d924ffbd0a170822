/*
 * Drives the home screen against a local MapServer whose address becomes SplashScreen.base. The
 * tests cover the four new-map lists loading one after another, a down server leaving them without
 * adapters, the first run registering the device and later runs updating it, the ad reply setting
 * static switches that hide share buttons across screens, notifications being stored and counted
 * in a badge, background loops ending with the activity, and the bottom bar opening six screens.
 * setUp fixes the device id and country that the registration calls send.
 */
package ui.igroup.clashmaps;

import android.content.Context;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCloseGuard;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import backend.MapServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ui.igroup.clashmaps.Device.filled;
import static ui.igroup.clashmaps.Device.home;
import static ui.igroup.clashmaps.Device.idle;
import static ui.igroup.clashmaps.Device.item;
import static ui.igroup.clashmaps.Device.requested;
import static ui.igroup.clashmaps.Device.text;
import static ui.igroup.clashmaps.Device.until;
import static ui.igroup.clashmaps.Device.view;

/** Jobs 2 to 5 and 16, the home screen, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The four home lists, in the order their requests are expected to be sent.
     */
    static final int[] LISTS = {R.id.recyNewWar, R.id.recyNewFarming, R.id.recyNewTrophy, R.id.recyNewHybrid};

    MapServer server;

    @Before
    public void setUp() throws Exception {
        Device.fresh();
        server = Device.server();
        // The registration reports the ANDROID_ID and the network country ISO, so the server
        // records device-1 with "ir".
        Settings.Secure.putString(Device.context().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        shadowOf((TelephonyManager) Device.context().getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("ir");
    }

    @Test
    public void theFourListsFillFromTheServer700msApartWithTheirThumbnails() {
        MainActivity home = home();
        // At 600 ms the farming request has not yet been sent, because the lists are fetched 700
        // ms apart.
        idle(600);
        assertFalse(requested("new_farming.php"));
        String[] names = {"war_th11_anti3", "farm_th11_loot", "trophy_th11_star", "hybrid_th11_eagle"};
        for (int i = 0; i < 4; i++) {
            RecyclerView list = filled(home, LISTS[i]);
            // Each list holds the server's three maps, with TownHall 11 as item 0 and TownHall 10
            // as item 2.
            assertEquals(3, list.getAdapter().getItemCount());
            assertEquals("TownHall 11", text(item(list, 0), R.id.txtTopTownhall));
            assertEquals("TownHall 10", text(item(list, 2), R.id.txtTopTownhall));
            final String thumbnail = "img/" + names[i] + "-1.jpg";
            // A request for the first map's thumbnail shows that the adapter loads images from the
            // same server.
            until(() -> requested(thumbnail));
        }
        String log = String.join("\n", server.log);
        // The first occurrence of each endpoint in the joined log gives the order in which the
        // requests were sent.
        assertTrue(log.indexOf("new_war") < log.indexOf("new_farming"));
        assertTrue(log.indexOf("new_farming") < log.indexOf("new_trophy"));
        assertTrue(log.indexOf("new_trophy") < log.indexOf("new_hybrid"));
    }

    @Test
    public void aServerThatIsDownLeavesTheListsEmpty() {
        // Stopping the server before home() makes every call fail. Answer's empty onFailure then
        // leaves every adapter null, and the activity must still stay open.
        server.stop();
        MainActivity home = home();
        idle(3000);
        for (int list : LISTS) {
            assertNull(((RecyclerView) view(home, list)).getAdapter());
        }
        assertFalse(home.isFinishing());
    }

    @Test
    public void theFirstRunRegistersTheDeviceAndLaterRunsUpdateIt() {
        // This is the date the app is expected to send, formatted as yyMdd in GMT+3:30, with no
        // leading zero on the month.
        SimpleDateFormat format = new SimpleDateFormat("yyMdd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT+3:30"));
        String today = format.format(new Date());
        home();
        until(() -> requested("InsertUserImei.php: device device-1 registered"));
        assertArrayEquals(new String[]{today, "ir"}, server.devices.get("device-1"));
        // FIRSTRUN flips to false after the first registration, so the second home() takes the
        // update path, and the insert is logged only once.
        assertFalse(Device.context().getSharedPreferences("Prefs", Context.MODE_PRIVATE).getBoolean("FIRSTRUN", true));

        home();
        until(() -> requested("userCount.php: device device-1 updated"));
        assertEquals(1, server.log.stream().filter(line -> line.startsWith("InsertUserImei.php")).count());
    }

    @Test
    public void theAdRowSetsTheSwitchesAndHideShareHidesTheShareButtons() {
        // The test starts from the opposite values, so any change can only come from the ad reply.
        MainActivity.hide_share = 1;
        MainActivity.Google_Ad = 1;
        // switches is the server's ad row. hide_share 0 hides the share buttons.
        server.switches.put("hide_share", 0);
        home();
        // Ad turning 1 marks the reply as applied, since Datas.Ad sets all three fields together.
        until(() -> MainActivity.Ad == 1);
        assertEquals(0, MainActivity.hide_share);
        assertEquals(0, MainActivity.Google_Ad);

        // The next start's lists come while the switch is in force, whichever answer comes first.
        MainActivity home = home();
        View map = item(filled(home, R.id.recyNewWar), 0);
        assertEquals(View.GONE, map.findViewById(R.id.imgTopShare).getVisibility());
        map.findViewById(R.id.topMapsCard).performClick();
        MapDetails details = Device.follow(home, MapDetails.class);
        assertEquals(View.GONE, view(details, R.id.btnShare).getVisibility());
        // With Google_Ad at 0, the detail screen's banner must stay INVISIBLE with zero height.
        assertEquals(View.INVISIBLE, view(details, R.id.adView).getVisibility());
        assertEquals(0, view(details, R.id.adView).getHeight());

        view(details, R.id.btnBookmarkMap).performClick();
        idle(300);
        Favorite favorite = Robolectric.buildActivity(Favorite.class).setup().get();
        assertEquals(View.GONE, item(view(favorite, R.id.favRecy), 0).findViewById(R.id.btnFavShare).getVisibility());
        Search search = Robolectric.buildActivity(Search.class).setup().get();
        view(search, R.id.btnSearch).performClick();
        View result = item(filled(search, R.id.recySearch), 0);
        assertEquals(View.GONE, result.findViewById(R.id.btnRowShare).getVisibility());
    }

    @Test
    public void notificationsAreStoredOnceAndTheBadgeCountsTheUnreadOnes() {
        // Clears the record of unclosed resources, so only this test's cursors are checked at the
        // end.
        ShadowCloseGuard.reset();
        MainActivity home = home();
        until(() -> Device.count("tbl_notify") == 2);
        home();
        // Waits for the second home's request, then allows 500 ms for its insert, to show that the
        // same two rows are not stored again.
        until(() -> server.log.stream().filter(line -> line.startsWith("Notifications_en.php")).count() == 2);
        idle(500);
        assertEquals(2, Device.count("tbl_notify"));

        TextView badge = view(home, R.id.txtCountNotify);
        until(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());
        database db = new database(home);
        db.open();
        // The two UpdateNotify calls mark the stored notifications; the badge polling must then
        // find none unread and hide the badge.
        db.UpdateNotify(1, 1);
        db.UpdateNotify(1, 2);
        db.close();
        until(() -> badge.getVisibility() == View.INVISIBLE);
        // The counts close their cursors, so the polling doesn't use up the cursor windows.
        for (Throwable open : ShadowCloseGuard.getErrors()) {
            assertFalse(open.getMessage(), open.getMessage().contains("Cursor"));
        }
    }

    @Test
    public void theBadgePollingEndsWithTheHome() throws Exception {
        // Threads started by MainActivity's inner classes must finish once the activity is
        // destroyed.
        Device.loopsEndWith(MainActivity.class, () -> Robolectric.buildActivity(MainActivity.class).setup());
    }

    @Test
    public void theBottomBarOpensTheSixScreens() {
        MainActivity home = home();
        int[] buttons = {R.id.btnAccount, R.id.btnSearchMain, R.id.btnBookmark, R.id.btnNotify, R.id.btnDownloadMain, R.id.btnAbout};
        // started() strips the package prefix from the class name, so each button is matched to a
        // bare screen name.
        String[] screens = {"Gift", "Search", "Favorite", "Notifications", "FileManager", "AboutUs"};
        for (int i = 0; i < buttons.length; i++) {
            view(home, buttons[i]).performClick();
            idle(500);
            assertEquals(screens[i], Device.started(home));
        }
    }
}
