/*
 * Launches SplashScreen after Device.fresh() and checks the start-up path. The path covers the
 * database copy, the storage permission request, the timed texts and the start of MainActivity,
 * plus the denial, failed copy, offline and back cases. connectivity and network are kept from
 * setUp, so a test can drop the active network and later restore the same one. answer() replies to
 * the permission request for both STORAGE permissions at once.
 */
package ui.igroup.clashmaps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static ui.igroup.clashmaps.Device.idle;
import static ui.igroup.clashmaps.Device.view;

/** Job 1, the launch. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /**
     * These are the permissions answer() replies for. The request itself is checked to carry code
     * 101 and WRITE_EXTERNAL_STORAGE first.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    ConnectivityManager connectivity;
    NetworkInfo network;

    @Before
    public void setUp() {
        Device.fresh();
        connectivity = (ConnectivityManager) Device.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        network = connectivity.getActiveNetworkInfo();
    }

    static void answer(SplashScreen splash, int result) {
        Device.answer(splash, STORAGE, result);
    }

    @Test
    public void firstStartCopiesTheDatabaseAndOpensTheHomeOnceStorageIsAllowed() {
        // With the file deleted, building the screen must create it again, and SplashScreen.base
        // must hold the local server address.
        Device.DATABASE.delete();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);

        assertTrue(Device.DATABASE.exists());
        assertEquals("http://127.0.0.1:8080/", SplashScreen.base);
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertEquals(101, asked.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);

        // Three seconds without an answer start nothing, so the launch waits on the permission
        // answer.
        idle(3000);
        assertNull(Device.started(splash));

        // After Allow, the topic shows within 200 ms, the footer after 1000 ms more, and
        // MainActivity starts 1000 ms after that as the splash finishes.
        answer(splash, PackageManager.PERMISSION_GRANTED);
        idle(200);
        assertEquals(View.VISIBLE, view(splash, R.id.txtTopicSplash).getVisibility());
        assertEquals(View.INVISIBLE, view(splash, R.id.txtFooterSplash).getVisibility());
        idle(1000);
        assertEquals(View.VISIBLE, view(splash, R.id.txtFooterSplash).getVisibility());
        assertNull(Device.started(splash));
        idle(1000);
        assertEquals("MainActivity", Device.started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aDenialGoesOnWithoutAskingAgain() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        answer(splash, PackageManager.PERMISSION_DENIED);
        // The same request object shows that no second request was made after the denial. The
        // launch still reaches MainActivity within 2500 ms.
        assertSame(asked, shadowOf(splash).getLastRequestedPermission());
        idle(2500);
        assertEquals("MainActivity", Device.started(splash));
    }

    @Test
    public void aFailedCopyOfTheDatabaseIsReportedAndLeavesNoFile() {
        Device.DATABASE.delete();
        // A folder in the file's place makes the copy fail, as a full disk would.
        Device.DATABASE.mkdir();
        try {
            // useable() must report the failed copy as a RuntimeException caused by an
            // IOException. It must also leave nothing at the database path, not even the folder.
            new database(Device.context()).useable();
            fail("the failed copy went unreported");
        } catch (RuntimeException reported) {
            assertTrue(reported.getCause() instanceof IOException);
        }
        assertFalse(Device.DATABASE.exists());
    }

    @Test
    public void offlineShowsTheMessageAndRetryChecksAgain() {
        // With no active network, the splash shows the connection message and the retry button
        // even after Allow, instead of starting MainActivity.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        answer(splash, PackageManager.PERMISSION_GRANTED);
        idle(3000);
        View message = view(splash, R.id.txtConnection);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(View.VISIBLE, view(splash, R.id.btnRetry).getVisibility());

        // A retry while still offline keeps the message and starts nothing. Only a retry after the
        // network is restored leads to MainActivity.
        view(splash, R.id.btnRetry).performClick();
        idle(3000);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertNull(Device.started(splash));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        view(splash, R.id.btnRetry).performClick();
        idle(2500);
        assertEquals("MainActivity", Device.started(splash));
    }

    @Test
    public void backClosesTheSplashOnlyWhenOffline() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Back is ignored while a network is present and closes the splash once the network is
        // gone.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        shadowOf(connectivity).setActiveNetworkInfo(null);
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
    }
}
