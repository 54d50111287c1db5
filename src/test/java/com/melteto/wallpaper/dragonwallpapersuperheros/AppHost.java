package com.melteto.wallpaper.dragonwallpapersuperheros;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Set;

// The app's host, not a test (Surefire's default run skips this name). Android launches the app on
// a device; here Robolectric does: `mvn test -Dtest=AppHost -Dtaps="Next, Set"` starts MainActivity,
// tells its network callback that a network is available unless -Dnetwork=none, taps the buttons and
// menu items named in -Dtaps, saves the screen to target/screen.png and prints what a user would see
// and what the app handed to the system.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    @Test
    public void run() throws IOException {
        MainActivity activity = start(!"none".equals(System.getProperty("network")));
        for (String word : System.getProperty("taps", "").split(",")) {
            if (!word.isBlank()) {
                tap(activity, word.trim());
                idle();
            }
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bitmap wallpaper = wallpaper(activity);
        Intent started = null;
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            started = next;
        }
        Intent chosen = started == null ? null : started.getParcelableExtra(Intent.EXTRA_INTENT);
        System.out.println("image shown: " + shown(activity));
        System.out.println("latest toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("wallpaper: " + (wallpaper == null ? "none" : wallpaper.getWidth() + " x " + wallpaper.getHeight()));
        System.out.println("latest intent started: " + (started == null ? "none" : started.toUri(0))
                + (chosen == null ? "" : " around " + chosen.toUri(0)));
        System.out.println("activity finished: " + activity.isFinishing());
        System.out.println("screen saved to target/screen.png");
    }

    // Starts MainActivity as Android launches it, on a device with a connected network or none; with
    // one, the callback that onResume registered is told at once that it is available, before the
    // window shows.
    static MainActivity start(boolean network) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                network ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED) : null);
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume();
        if (network) {
            for (ConnectivityManager.NetworkCallback callback : networkCallbacks(controller.get())) {
                callback.onAvailable(ShadowNetwork.newInstance(1));
            }
        }
        MainActivity activity = controller.visible().get();
        idle();
        return activity;
    }

    static Set<ConnectivityManager.NetworkCallback> networkCallbacks(Activity activity) {
        return shadowOf(activity.getSystemService(ConnectivityManager.class)).getNetworkCallbacks();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    // Taps the button that shows the word, or else the action bar's menu item of that title.
    static void tap(MainActivity activity, String word) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(view -> !(view instanceof Button));
        if (!found.isEmpty()) {
            found.get(0).performClick();
            return;
        }
        Menu menu = ((Toolbar) activity.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equalsIgnoreCase(word)) {
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
                return;
            }
        }
        throw new IllegalArgumentException("no button or menu item named " + word);
    }

    // The name of the drawable that the activity shows.
    static String shown(MainActivity activity) {
        View layout = activity.findViewById(R.id.relative);
        return activity.getResources().getResourceEntryName(shadowOf(layout.getBackground()).getCreatedFromResId());
    }

    static Bitmap wallpaper(MainActivity activity) {
        return shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }
}
