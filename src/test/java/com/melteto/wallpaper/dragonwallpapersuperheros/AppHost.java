package com.melteto.wallpaper.dragonwallpapersuperheros;

import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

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
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        if (!"none".equals(System.getProperty("network"))) {
            for (ConnectivityManager.NetworkCallback callback
                    : shadowOf(activity.getSystemService(ConnectivityManager.class)).getNetworkCallbacks()) {
                callback.onAvailable(ShadowNetwork.newInstance(1));
            }
        }
        looper.idleFor(Duration.ofSeconds(1));
        View screen = activity.getWindow().getDecorView();
        Menu menu = ((Toolbar) activity.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
        for (String word : System.getProperty("taps", "").split(",")) {
            word = word.trim();
            if (word.isEmpty()) {
                continue;
            }
            ArrayList<View> found = new ArrayList<>();
            screen.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
            found.removeIf(view -> !(view instanceof Button));
            if (!found.isEmpty()) {
                found.get(0).performClick();
            } else {
                MenuItem item = null;
                for (int i = 0; i < menu.size(); i++) {
                    if (menu.getItem(i).getTitle().toString().equalsIgnoreCase(word)) {
                        item = menu.getItem(i);
                    }
                }
                if (item == null) {
                    throw new IllegalArgumentException("no button or menu item named " + word);
                }
                menu.performIdentifierAction(item.getItemId(), 0);
            }
            looper.idleFor(Duration.ofSeconds(1));
        }

        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        int image = shadowOf(activity.findViewById(R.id.relative).getBackground()).getCreatedFromResId();
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        Intent started = null;
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            started = next;
        }
        System.out.println("image shown: " + activity.getResources().getResourceEntryName(image));
        System.out.println("latest toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("wallpaper: " + (wallpaper == null ? "none" : wallpaper.getWidth() + " x " + wallpaper.getHeight()));
        Intent chosen = started == null ? null : started.getParcelableExtra(Intent.EXTRA_INTENT);
        System.out.println("latest intent started: " + (started == null ? "none" : started.toUri(0))
                + (chosen == null ? "" : " around " + chosen.toUri(0)));
        System.out.println("activity finished: " + activity.isFinishing());
        System.out.println("screen saved to target/screen.png");
    }
}
