/*
 * Runs MainActivity under Robolectric through AppHost's helpers and checks what the user and the
 * system end up with: the drawable shown, the banner, the consent status, the wallpaper's pixels,
 * toasts and started intents. call.adid is static, so setUp puts AdMob back before each test.
 * Steps that may wait for an interstitial are checked in two moves: decide runs only the tap's
 * delayed task, while the ad load is still queued, and idle then lets the load and its instant
 * close finish.
 */
package com.melteto.wallpaper.dragonwallpapersuperheros;

import static com.melteto.wallpaper.dragonwallpapersuperheros.AppHost.idle;
import static com.melteto.wallpaper.dragonwallpapersuperheros.AppHost.networkCallbacks;
import static com.melteto.wallpaper.dragonwallpapersuperheros.AppHost.shown;
import static com.melteto.wallpaper.dragonwallpapersuperheros.AppHost.start;
import static com.melteto.wallpaper.dragonwallpapersuperheros.AppHost.tap;
import static com.melteto.wallpaper.dragonwallpapersuperheros.AppHost.wallpaper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.unity3d.services.banners.BannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * NATIVE graphics gives bitmaps real pixels, which centre and colourOf depend on to tell the
 * drawables apart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    // The same activity under a package name other than the one that onCreate checks.
    public static class Renamed extends MainActivity {
        @Override
        public String getPackageName() {
            return "com.melteto.wallpaper.dragonwallpapersuperheros";
        }
    }

    @Before
    public void setUp() {
        call.adid = "1";
    }

    // Runs the main looper up to the task that a tap posts for 100 ms later, and that task alone.
    private static void decide() {
        // idleFor(99) moves the clock to just short of the tap's 100 ms task and runs what falls
        // due; runOneTask then runs that task alone, so whatever it posts, such as an ad load, is
        // still queued afterwards.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idleFor(Duration.ofMillis(99));
        looper.runOneTask();
    }

    private static void tapTimes(MainActivity activity, String word, int times) {
        // idle runs a full second after each tap, so the tap's 100 ms task and what it posts have
        // run before the next tap.
        for (int i = 0; i < times; i++) {
            tap(activity, word);
            idle();
        }
    }

    // The device's network goes while the callback still reports it, so an interstitial fails to load.
    private static void dropNetwork(MainActivity activity) {
        // The test InterstitialAd reads getActiveNetworkInfo when its load task runs, so null
        // makes it report onAdFailedToLoad(2).
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static int colourOf(int drawable) {
        // Decoded at its packaged size; centre maps to centre under scaling, which lets it be
        // compared with the screen-sized wallpaper.
        return centre(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable));
    }

    @Test
    public void launchShowsFirstImageAndMenuBehindPackageCheck() {
        MainActivity activity = start(false);
        assertEquals("dragon1", shown(activity));
        Menu menu = ((Toolbar) activity.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
        assertEquals(3, menu.size());
        assertEquals(R.id.privacy, menu.getItem(0).getItemId());
        assertEquals(R.id.share, menu.getItem(1).getItemId());
        assertEquals(R.id.close, menu.getItem(2).getItemId());

        // create alone must throw for the subclass, so a wrong package name stops the activity
        // before it is started.
        assertThrows(NullPointerException.class, () -> Robolectric.buildActivity(Renamed.class).create());
    }

    @Test
    public void bannerAtStartFollowsAdNetworkAndConnection() {
        MainActivity activity = start(true);
        FrameLayout container = activity.findViewById(R.id.adViewBanner);
        AdView adView = (AdView) container.getChildAt(0);
        assertEquals(activity.getString(R.string.banner), adView.getAdUnitId());
        float density = activity.getResources().getDisplayMetrics().density;
        // Width in dp is the container's pixels over density, truncated: 1080 px at density 2.625
        // gives 411.
        assertEquals((int) (container.getWidth() / density), adView.getAdSize().getWidth());
        // "npa" set to "1" asks AdMob for non-personalised ads.
        assertEquals("1", adView.getRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));

        call.adid = "2";
        container = start(true).findViewById(R.id.adViewBanner);
        View unityBanner = container.getChildAt(0);
        assertTrue(unityBanner instanceof BannerView);
        // 320 x 50 dp, measured by BannerView's onMeasure; at density 2 that is 640 x 100 px.
        assertEquals(Math.round(320 * density), unityBanner.getWidth());
        assertEquals(Math.round(50 * density), unityBanner.getHeight());

        // Still with adid "2": without a network no banner view is added at all.
        container = start(false).findViewById(R.id.adViewBanner);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void consentFormShownOnFirstStartOnly() {
        ConsentInformation consent = UserMessagingPlatform.getConsentInformation(RuntimeEnvironment.getApplication());
        assertEquals(ConsentInformation.ConsentStatus.REQUIRED, consent.getConsentStatus());
        start(false);
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, consent.getConsentStatus());
        start(false);
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, consent.getConsentStatus());
    }

    @Test
    public void nextStepsForwardWrapsAndWaitsForAdAtImageFour() {
        MainActivity activity = start(true);
        tapTimes(activity, "Next", 2);
        assertEquals("dragon3", shown(activity));
        tap(activity, "Next");
        // With a network the step to dragon4 waits for the interstitial: after the tap's own task
        // the image is still dragon3, and only idle, which lets the ad load and close, brings
        // dragon4.
        decide();
        assertEquals("dragon3", shown(activity));
        idle();
        assertEquals("dragon4", shown(activity));
        tapTimes(activity, "Next", 42);
        assertEquals("dragon46", shown(activity));
        tapTimes(activity, "Next", 1);
        assertEquals("dragon1", shown(activity));
        dropNetwork(activity);
        // Loads now fail, yet dragon1 + 3 still reaches dragon4, so a failed load must not hold
        // the step back.
        tapTimes(activity, "Next", 3);
        assertEquals("dragon4", shown(activity));

        activity = start(false);
        tapTimes(activity, "Next", 2);
        tap(activity, "Next");
        decide();
        // Without a network the step to dragon4 already happens in the tap's own task.
        assertEquals("dragon4", shown(activity));
    }

    @Test
    public void prevWrapsBackAndWaitsForAdAtImageThirtyNine() {
        MainActivity activity = start(true);
        tapTimes(activity, "Prev", 1);
        // Back from dragon1 wraps to dragon46; six more reach 40.
        assertEquals("dragon46", shown(activity));
        tapTimes(activity, "Prev", 6);
        assertEquals("dragon40", shown(activity));
        tap(activity, "Prev");
        decide();
        // The step from 40 to 39 waits for the interstitial the same way as 3 to 4.
        assertEquals("dragon40", shown(activity));
        idle();
        assertEquals("dragon39", shown(activity));

        activity = start(true);
        dropNetwork(activity);
        // 8 taps: 1 to 46, then 46 down to 39 in seven, the last with a failing load.
        tapTimes(activity, "Prev", 8);
        assertEquals("dragon39", shown(activity));
    }

    @Test
    public void setWallpaperScalesCurrentImageAfterAnyAd() {
        MainActivity activity = start(false);
        tap(activity, "Set");
        decide();
        Bitmap wallpaper = wallpaper(activity);
        Display display = activity.getWindowManager().getDefaultDisplay();
        // With no network the wallpaper is set right after the tap's task, scaled to the display's
        // full size.
        assertEquals(display.getWidth(), wallpaper.getWidth());
        assertEquals(display.getHeight(), wallpaper.getHeight());
        assertEquals(colourOf(R.drawable.dragon1), centre(wallpaper));
        assertEquals("Wallpaper Was Set", ShadowToast.getTextOfLatestToast());

        activity = start(true);
        tapTimes(activity, "Next", 1);
        tap(activity, "Set");
        decide();
        // Still the dragon1 set by the first activity: the wallpaper persists across activities in
        // a test, and the set of dragon2 waits for the ad.
        assertEquals(colourOf(R.drawable.dragon1), centre(wallpaper(activity)));
        idle();
        assertEquals(colourOf(R.drawable.dragon2), centre(wallpaper(activity)));
        tapTimes(activity, "Next", 1);
        tap(activity, "Set");
        tap(activity, "Set");
        decide();
        // Two Sets queued at once: decide runs the first tap's task and the wallpaper is still
        // dragon2; one more looper task is enough for dragon3.
        assertEquals(colourOf(R.drawable.dragon2), centre(wallpaper(activity)));
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(colourOf(R.drawable.dragon3), centre(wallpaper(activity)));

        idle();
        for (String adid : new String[] {"2", "3"}) {
            call.adid = adid;
            ShadowToast.reset();
            // With Unity ("2") or all networks ("3"), every one of 20 Sets must end in its own
            // toast.
            tapTimes(activity, "Set", 20);
            assertEquals(20, ShadowToast.shownToastCount());
        }
        call.adid = "1";
        dropNetwork(activity);
        tapTimes(activity, "Prev", 1);
        // Back on AdMob with loads failing: Prev from dragon3 gives dragon2, and Set must still
        // apply it.
        tapTimes(activity, "Set", 1);
        assertEquals(colourOf(R.drawable.dragon2), centre(wallpaper(activity)));
    }

    @Test
    public void privacyOpensPolicyPage() {
        MainActivity activity = start(false);
        tap(activity, "Privacy Policy");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://www.privacy-policy.example/privacy-policy-app-games/"), intent.getData());
    }

    @Test
    public void shareOffersStoreLink() {
        MainActivity activity = start(false);
        tap(activity, "Share");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Select:", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Share", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(
                "https://play.google.com/store/apps/details?id=com.melteto.wallpaper.dragonwallpapersuperheros"));
    }

    @Test
    public void closeFinishesActivity() {
        MainActivity activity = start(false);
        tap(activity, "Close");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void networkCallbackFollowsForegroundAndLoss() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertEquals(1, networkCallbacks(activity).size());
        networkCallbacks(activity).iterator().next().onAvailable(ShadowNetwork.newInstance(1));
        // Available then lost: the activity must treat itself as offline again, so Set below takes
        // effect right after the tap's task with no ad wait.
        networkCallbacks(activity).iterator().next().onLost(ShadowNetwork.newInstance(1));
        idle();
        tap(activity, "Set");
        decide();
        assertEquals(colourOf(R.drawable.dragon1), centre(wallpaper(activity)));
        controller.pause();
        // Pausing must unregister the callback that onResume registered.
        assertEquals(0, networkCallbacks(activity).size());
    }
}
