package ui.igroup.clashmaps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import backend.MapServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device the tests run the app on: its database file, its ClashMaps folder, its clock, and the
 * server stand-in that the app's base URL points at.
 */
final class Device {

    static final File DATABASE = new File("data/data/ui.igroup.clashmaps/databases/clash_maps");

    private static MapServer server;
    private static final List<MainActivity> homes = new ArrayList<>();

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A device as after a fresh install that has copied its database, with the server's switches at
     * rest, whose frames, and so its animations, follow the clock instead of running at once.
     */
    static void fresh() {
        ShadowChoreographer.setPaused(true);
        for (MainActivity home : homes) {
            home.continue_or_stop = false;
        }
        homes.clear();
        if (server != null) {
            server.stop();
            server = null;
            // The answers that were on their way to the last test's screens land before the reset.
            idle(1500);
        }
        DATABASE.delete();
        new database(context()).useable();
        MainActivity.Ad = 0;
        MainActivity.Google_Ad = 0;
        MainActivity.hide_share = 0;
        MainActivity.Flag = 0;
    }

    /** A server stand-in on a free port of this machine, with the data of stubs/server. */
    static MapServer server() throws Exception {
        server = new MapServer(Paths.get(System.getProperty("basedir"), "stubs/server/maps.txt")).start(0);
        SplashScreen.base = server.base();
        return server;
    }

    static boolean requested(String line) {
        synchronized (server.log) {
            for (String logged : server.log) {
                if (logged.startsWith(line)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Opens the home screen, as the splash does once online. */
    static MainActivity home() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        homes.add(home);
        return home;
    }

    /** A list of the screen once it holds items. */
    static RecyclerView filled(Activity activity, int id) {
        final RecyclerView list = activity.findViewById(id);
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Item n of a list, scrolled to and laid out. */
    static View item(RecyclerView list, int n) {
        list.scrollToPosition(n);
        idle(100);
        return list.findViewHolderForAdapterPosition(n).itemView;
    }

    static int count(String table) {
        database db = new database(context());
        db.open();
        int count = db.count(table);
        db.close();
        return count;
    }

    static File clashMaps() {
        return new File(Environment.getExternalStorageDirectory(), "ClashMaps");
    }

    /** Lets ms pass on the app's clock, in small steps that give the background threads real time too. */
    static void idle(long ms) {
        for (long t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(4);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Idles until the condition holds, for at most 10 s of real time. */
    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            idle(20);
        }
    }

    /**
     * Opens a screen and leaves it: the threads that the owner's code started for it, as a screen's
     * animation and polling loops, must end within a loop's pause and a little more.
     */
    static void loopsEndWith(Class<?> owner, Supplier<ActivityController<?>> screen) throws InterruptedException {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<?> opened = screen.get();
        idle(100);
        List<Thread> loops = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && Arrays.toString(thread.getStackTrace()).contains(owner.getName() + "$")) {
                loops.add(thread);
            }
        }
        assertFalse(loops.isEmpty());
        opened.pause().stop().destroy();
        for (Thread loop : loops) {
            loop.join(8000);
            assertFalse(loop.isAlive());
        }
    }

    /** Answers a permission request as the system does when the user taps Allow or Deny. */
    static void answer(Activity activity, String[] permissions, int result) {
        int[] results = new int[permissions.length];
        Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(activity.getApplication()).grantPermissions(permissions);
        }
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        shadowOf(activity).receiveResult(activity.getPackageManager().buildRequestPermissionsIntent(permissions),
                Activity.RESULT_OK, answer);
    }

    /** The intent of the app's screen that the activity started last since the previous call, or null. */
    static Intent startedIntent(Activity activity) {
        Intent last = null;
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(activity.getPackageName())) {
                last = intent;
            }
        }
        return last;
    }

    static String started(Activity activity) {
        Intent intent = startedIntent(activity);
        return intent == null ? null : intent.getComponent().getShortClassName().substring(1);
    }

    /** Opens the screen that the activity started last, from the intent that started it. */
    static <T extends Activity> T follow(Activity activity, Class<T> screen) {
        Intent intent = startedIntent(activity);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The text of the share that the activity sent last, through the system's chooser. */
    static String shared(Activity activity) {
        String text = null;
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
                text = ((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
            }
        }
        return text;
    }

    static <T extends View> T view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Whether a shown TextView under the root holds the text. */
    static boolean shows(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
