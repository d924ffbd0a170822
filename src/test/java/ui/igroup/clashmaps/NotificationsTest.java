/*
 * Checks the notifications list and the read screen against rows written straight into the app's
 * database with InsertNotify before any Notifications screen is built. open() builds a new
 * Notifications screen on each call, so a second call shows what the database kept rather than
 * what the first adapter held.
 */
package ui.igroup.clashmaps;

import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.MapServer;

import static org.junit.Assert.assertEquals;
import static ui.igroup.clashmaps.Device.item;
import static ui.igroup.clashmaps.Device.requested;
import static ui.igroup.clashmaps.Device.text;
import static ui.igroup.clashmaps.Device.until;
import static ui.igroup.clashmaps.Device.view;

/** Job 12, the notifications. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    MapServer server;

    @Before
    public void setUp() throws Exception {
        Device.fresh();
        server = Device.server();
        database db = new database(Device.context());
        db.open();
        // Rows are inserted oldest first: "Welcome" goes in before "Town hall 11", so newest-first
        // order puts "Town hall 11" at position 0.
        db.InsertNotify("Welcome", server.base() + "img/notice_welcome.jpg", "New maps every week.");
        db.InsertNotify("Town hall 11", server.base() + "img/notice_th11.jpg", "Maps for town hall 11.");
        db.close();
    }

    RecyclerView open() {
        return view(Robolectric.buildActivity(Notifications.class).setup().get(), R.id.recyNotify);
    }

    @Test
    public void theNotificationsListNewestFirstAndATapReadsOne() {
        RecyclerView list = open();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Town hall 11", text(item(list, 0), R.id.txtNotifyTopic));
        assertEquals("Unread", text(item(list, 0), R.id.txtNotifyRead));
        assertEquals("Welcome", text(item(list, 1), R.id.txtNotifyTopic));
        assertEquals("Unread", text(item(list, 1), R.id.txtNotifyRead));

        item(list, 0).findViewById(R.id.NotifyCard).performClick();
        // The tapped row's read label is blank at once, before any reopen. The ReadNotify screen
        // that the tap starts must show that notice's topic and content and request its image.
        assertEquals("", text(item(list, 0), R.id.txtNotifyRead));
        ReadNotify read = Device.follow((android.app.Activity) list.getContext(), ReadNotify.class);
        assertEquals("Town hall 11", text(read.getWindow().getDecorView(), R.id.txtTopicReadNotify));
        assertEquals("Maps for town hall 11.", text(read.getWindow().getDecorView(), R.id.txtContentReadNotify));
        until(() -> requested("img/notice_th11.jpg"));

        // A fresh screen shows the kept read state: row 0 stays read, while row 1, Welcome, is
        // still unread.
        RecyclerView again = open();
        assertEquals("", text(item(again, 0), R.id.txtNotifyRead));
        assertEquals("Unread", text(item(again, 1), R.id.txtNotifyRead));
    }

    @Test
    public void withElevenStoredTheTenNewestListAndATapReadsTheNewest() {
        database db = new database(Device.context());
        db.open();
        // Adds Notice 3 to Notice 11, which makes eleven rows with the two from setUp. The ten
        // newest are Notice 11 down to Notice 3 plus Town hall 11, so Welcome drops off the list.
        for (int n = 3; n <= 11; n++) {
            db.InsertNotify("Notice " + n, server.base() + "img/notice_welcome.jpg", "Notice number " + n + ".");
        }
        db.close();

        RecyclerView list = open();
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("Notice 11", text(item(list, 0), R.id.txtNotifyTopic));
        assertEquals("Notice 10", text(item(list, 1), R.id.txtNotifyTopic));

        // Tapping row 0 marks Notice 11 as read. After reopening, it is still first and read,
        // while Notice 10 below it is unread.
        item(list, 0).findViewById(R.id.NotifyCard).performClick();
        RecyclerView again = open();
        assertEquals("Notice 11", text(item(again, 0), R.id.txtNotifyTopic));
        assertEquals("", text(item(again, 0), R.id.txtNotifyRead));
        assertEquals("Unread", text(item(again, 1), R.id.txtNotifyRead));
    }
}
