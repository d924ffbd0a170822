/*
 * Plays both the Android system and the user for the app's screens, keeping a back stack in
 * screens that host() updates from the intents the screens start and from finished screens.
 */
package ui.igroup.clashmaps;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.net.BindException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import backend.MapServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher and the user's hands for `bash stubs/launch [--offline] [STEP ...]`, on Robolectric,
 * the app's host here. Not a test, and not run by the README's test command. It starts the server
 * stand-in on 127.0.0.1:8080, the address in the app's database, and launches the app from
 * SplashScreen on a fresh device, answering the permission request Allow. Screens that the app
 * starts open on top; a finished one goes and the one below resumes; another app's intent is not
 * opened, and a share prints its text. After the launch and each step, time passes and the screen
 * on top is printed: its shown texts, new toasts and a shown dialog's texts.
 * Steps: tap ID, tap LIST N ID, pick ID N, back, wait MS, online, offline, relaunch.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    /** The screens open, the top one first. */
    final LinkedList<ActivityController<? extends Activity>> screens = new LinkedList<>();
    ConnectivityManager connectivity;
    NetworkInfo network;
    MapServer server;
    int toasts;

    @Test
    public void launch() throws Exception {
        List<String> steps = new ArrayList<>(Arrays.asList(System.getProperty("launch", "").trim().split("\\s+")));
        steps.remove("");
        try {
            server = new MapServer(Paths.get(System.getProperty("basedir"), "stubs/server/maps.txt")).start(8080);
        } catch (BindException taken) {
            System.out.println("127.0.0.1:8080 is taken, as by the server stand-in started standalone: the app talks to that");
        }
        try {
            Device.DATABASE.delete();
            ShadowChoreographer.setPaused(true);
            Settings.Secure.putString(Device.context().getContentResolver(), Settings.Secure.ANDROID_ID, "launched-device");
            shadowOf((TelephonyManager) Device.context().getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("ir");
            connectivity = (ConnectivityManager) Device.context().getSystemService(Context.CONNECTIVITY_SERVICE);
            network = connectivity.getActiveNetworkInfo();
            if (!steps.isEmpty() && steps.get(0).equals("--offline")) {
                steps.remove(0);
                shadowOf(connectivity).setActiveNetworkInfo(null);
            }
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
            System.out.println("> launch");
            launchFromIcon();
            pass(5000);
            print();
            for (int i = 0; i < steps.size(); i++) {
                String step = steps.get(i);
                System.out.println("> " + String.join(" ", steps.subList(i, Math.min(i + 1 + arguments(steps, i), steps.size()))));
                if (step.equals("tap") && arguments(steps, i) == 3) {
                    tapItem(findList(steps.get(i + 1)), Integer.parseInt(steps.get(i + 2)), steps.get(i + 3));
                } else if (step.equals("tap")) {
                    tap(steps.get(i + 1));
                } else if (step.equals("pick")) {
                    View spinner = find(steps.get(i + 1));
                    if (spinner instanceof Spinner) {
                        ((Spinner) spinner).setSelection(Integer.parseInt(steps.get(i + 2)));
                    } else {
                        System.out.println("no shown spinner " + steps.get(i + 1));
                    }
                } else if (step.equals("back")) {
                    if (dialog() != null) {
                        dialog().onBackPressed();
                    } else if (!screens.isEmpty()) {
                        top().onBackPressed();
                    }
                } else if (step.equals("wait")) {
                    pass(Long.parseLong(steps.get(i + 1)), true);
                } else if (step.equals("online")) {
                    shadowOf(connectivity).setActiveNetworkInfo(network);
                } else if (step.equals("offline")) {
                    shadowOf(connectivity).setActiveNetworkInfo(null);
                } else if (step.equals("relaunch")) {
                    while (!screens.isEmpty()) {
                        screens.removeFirst().close();
                    }
                    launchFromIcon();
                    pass(2000);
                } else {
                    System.out.println("unknown step " + step);
                }
                i += arguments(steps, i);
                pass(3000);
                print();
            }
        } finally {
            if (server != null) {
                server.stop();
            }
        }
    }

    /** How many words after step i belong to it: tap LIST N ID takes three when LIST names a shown list. */
    int arguments(List<String> steps, int i) {
        switch (steps.get(i)) {
            case "tap":
                boolean item = i + 3 < steps.size() && steps.get(i + 2).matches("\\d+") && findList(steps.get(i + 1)) != null;
                return item ? 3 : 1;
            case "pick":
                return 2;
            case "wait":
                return 1;
            default:
                return 0;
        }
    }

    void launchFromIcon() {
        Intent icon = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(Device.context(), SplashScreen.class.getName());
        screens.addFirst(Robolectric.buildActivity(SplashScreen.class, icon).setup());
    }

    Activity top() {
        return screens.getFirst().get();
    }

    void pass(long ms) {
        pass(ms, false);
    }

    /** Lets ms pass on the app's clock, with the network's answers in, and in real time when asked. */
    void pass(long ms, boolean realTime) {
        int requests = -1;
        for (long t = 0; t < ms || requests != requests(); t += 20) {
            requests = requests();
            Device.idle(20);
            sleep(realTime ? 16 : 2);
            host();
            if (t > ms + 10000) {
                break;
            }
        }
    }

    /** The requests that the server stand-in has answered, while the app may still be waiting for more. */
    int requests() {
        return server == null ? 0 : server.log.size();
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** The system's part: opens what the screens started and takes away the finished ones. */
    void host() {
        for (ActivityController<? extends Activity> screen : new ArrayList<>(screens)) {
            for (Intent intent; (intent = shadowOf(screen.get()).getNextStartedActivity()) != null; ) {
                if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                    String[] permissions = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                    System.out.println("allowed: " + String.join(", ", permissions));
                    // Every permission request is answered as granted without showing anything,
                    // whereas on a device the user chooses.
                    Device.answer(screen.get(), permissions, PackageManager.PERMISSION_GRANTED);
                } else if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
                    Intent share = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                    // No chooser is shown: only the EXTRA_TEXT of the wrapped intent is printed,
                    // and nothing is sent.
                    System.out.println("shared: " + share.getStringExtra(Intent.EXTRA_TEXT));
                } else if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(Device.context().getPackageName())) {
                    open(intent);
                } else {
                    // Intents for other packages are only printed, whereas a device would hand
                    // them to another app.
                    System.out.println("not opened, for another app: " + intent);
                }
            }
        }
        for (ActivityController<? extends Activity> screen : new ArrayList<>(screens)) {
            if (screen.get().isFinishing()) {
                boolean wasTop = screen == screens.getFirst();
                screens.remove(screen);
                screen.close();
                if (wasTop && !screens.isEmpty()) {
                    // Only a finished top screen brings the one below back through restart, start
                    // and resume; a finished lower screen is just closed.
                    screens.getFirst().restart().start().resume();
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    void open(Intent intent) {
        try {
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!screens.isEmpty()) {
                // The screen below is paused and stopped before the new screen is created. Android
                // instead pauses it, creates and resumes the new screen, and only then stops the
                // old one.
                screens.getFirst().pause().stop();
            }
            screens.addFirst(Robolectric.buildActivity(screen, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    void print() {
        if (screens.isEmpty()) {
            System.out.println("== no screen: the app is closed");
            return;
        }
        System.out.println("== " + top().getClass().getSimpleName());
        texts(top().getWindow().getDecorView(), "");
        List<Toast> shown = shadowOf(top().getApplication()).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(shown.get(toasts)), "text"));
        }
        if (dialog() != null) {
            texts(dialog().getWindow().getDecorView(), "dialog: ");
        }
    }

    /** The dialog that the screen on top shows, or null. */
    Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing() || screens.isEmpty()) {
            return null;
        }
        Context owner = dialog.getContext();
        while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        return owner == top() ? dialog : null;
    }

    void texts(View view, String prefix) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(prefix + name(view) + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (view instanceof RecyclerView) {
                    texts(child, prefix + name(view) + "[" + ((RecyclerView) view).getChildAdapterPosition(child) + "] ");
                } else if (view instanceof AbsListView) {
                    texts(child, prefix + name(view) + "[" + (((AbsListView) view).getFirstVisiblePosition() + i) + "] ");
                } else {
                    texts(child, prefix);
                }
            }
        }
    }

    static String name(View view) {
        return view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
    }

    /** The shown view of that id, in a shown dialog first, or null. */
    View find(String name) {
        int id = Device.context().getResources().getIdentifier(name, "id", Device.context().getPackageName());
        if (id == 0) {
            id = Device.context().getResources().getIdentifier(name, "id", "android");
        }
        View view = dialog() != null ? dialog().findViewById(id) : null;
        if (view == null && !screens.isEmpty()) {
            view = top().findViewById(id);
        }
        return id != 0 && view != null && view.isShown() ? view : null;
    }

    ViewGroup findList(String name) {
        View view = find(name);
        return view instanceof RecyclerView || view instanceof AbsListView ? (ViewGroup) view : null;
    }

    void tap(String name) {
        View view = find(name);
        if (view == null) {
            System.out.println("no shown view " + name);
        } else {
            view.performClick();
        }
    }

    void tapItem(ViewGroup list, int n, String name) {
        View item = null;
        if (list instanceof RecyclerView) {
            ((RecyclerView) list).scrollToPosition(n);
            Device.idle(100);
            RecyclerView.ViewHolder holder = ((RecyclerView) list).findViewHolderForAdapterPosition(n);
            item = holder == null ? null : holder.itemView;
        } else {
            ((AbsListView) list).setSelection(n);
            Device.idle(100);
            item = list.getChildAt(n - ((AbsListView) list).getFirstVisiblePosition());
        }
        int id = Device.context().getResources().getIdentifier(name, "id", Device.context().getPackageName());
        View view = item == null ? null : item.getId() == id ? item : item.findViewById(id);
        if (view == null || id == 0) {
            System.out.println("no shown view " + name + " in item " + n + " of " + name(list));
        } else {
            view.performClick();
        }
    }
}
