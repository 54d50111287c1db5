/*
 * Runs a browser over drawables named "dragon" plus a number from 1 to 46, where next and prev
 * step through them and ok sets the shown one as wallpaper, with AdMob, Unity Ads and AppLovin ads
 * mixed in according to call.adid. The handlers share the index cont and the flag countad. On Q
 * and later their ad decisions run 100 ms after the tap and use isNetworkConnected, while earlier
 * versions check connectivity at once. With an AdMob interstitial, the image or wallpaper change
 * waits for that ad's close or failure callback. onCreate must run first to build what the
 * handlers use.
 */
package com.melteto.wallpaper.dragonwallpapersuperheros;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.io.IOException;
import java.util.Random;

/**
 * NewApi is suppressed for the whole class, so API level handling rests on the explicit
 * Build.VERSION.SDK_INT checks: the network callback path is built and used only on Q and later,
 * and checkConnectivity serves older versions.
 */
@SuppressLint({"NewApi", "RestrictedApi"})
public class MainActivity extends AppCompatActivity {
    // Static, so it outlives any one instance; onCreate, next and prev each add one and then turn
    // 1 back into 0, so from a start of 0 it reads 0 again after every call.
    static int count;
    // Its background is what the user sees as the current image; next, prev and the Nextadf and
    // Prevadf close callbacks write it with setBackgroundResource.
    LinearLayout layout;
    WallpaperManager myWallpaperManager;
    // Joined in field order and compared with getPackageName() at the start of onCreate.
    String valide1="com.validea", valide2="pp.wallpaper.dragon", valide3 = "wallpapersuperheros";
    // cont is the current image number, kept in 1..46 by the wraps in next and prev and used as
    // the suffix of the drawable name "dragon" + cont; it starts at 1 to match the dragon1
    // background set in onCreate. id keeps the last identifier resolved by prev or Prevadf.
    int cont=1,id;
    // Assigned in onCreate and used for every getIdentifier lookup; getIdentifier returns 0 when
    // no drawable has the requested name.
    Resources res;
    private FirebaseAnalytics mFirebaseAnalytics;

//*************************************************************** ADS Configurations ***************

    private InterstitialAd mInterstitialAd;
    // Assigned in the banner step of onCreate only when a banner is placed; loadBanner and
    // getAdSize read it, so they must run after that assignment.
    private FrameLayout adContainerView;
    // Replaced with a fresh AdView on each loadBanner call.
    private AdView adView;
    // Holds the string resource id, not the unit string itself; loadBanner resolves it with
    // getString.
    private static final int AD_UNIT_ID = R.string.banner;


    // countad is 1 while an AdMob interstitial started by okadf, Nextadf or Prevadf is pending,
    // and onAdClosed sets it back to 0, also when the ad fails to load. The no-ad branches of ok,
    // next and prev also reset it to 0, which is the only way back to 0 if that ad never closes.
    private int countad=0;





    //AppLovin

    AppLovinInterstitialAdDialog interstitialAd;
    // Null until the AppLovin preload started in onCreate reports adReceived; each showAndRender
    // call passes whatever this holds at that moment.
    private AppLovinAd loadedAd;


    //UMP
    private ConsentInformation consentInformation;
    // Set by the loadForm success callback each time a form loads; the form that gets shown is the
    // callback's parameter, this field only keeps the latest one.
    private ConsentForm consentForm;


    //Connection
    public static boolean isNetworkConnected;
    // Assigned on every version by checkInternet, but used only for the callback registration in
    // onResume and onPause.
    private ConnectivityManager connectivityManager;
    // networkRequest and callback are created only on Q and later and stay null otherwise, which
    // is why onResume and onPause repeat the same version check.
    private NetworkRequest networkRequest;
    private ConnectivityManager.NetworkCallback callback;



    //******************************************************
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order matters here: the window flags go before setContentView, the content view
        // before any findViewById, and checkInternet before the banner step that reads the
        // connectivity flag.
        super.onCreate(savedInstanceState);
        // When the joined valide strings differ from the package name, calling getBytes on a null
        // String throws NullPointerException, so onCreate stops at this point.
        if((valide1+valide2+valide3).compareTo(getPackageName())!=0){String str=null;str.getBytes();}
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // requestWindowFeature has to come before setContentView; the framework throws if content
        // is already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.activity_main);

        // Runs before the banner step so that on Q and later isNetworkConnected already holds the
        // current state when the delayed banner task reads it.
        checkInternet();


        // The completion listener is empty, so nothing below waits for initialization before ads
        // are requested.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Default parameters, with no debug geography or age tag set.
        final ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // The answer arrives asynchronously; the form is loaded only on success and only when one
        // is available, and a failure is ignored.
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {

                        if (consentInformation.isConsentFormAvailable()) {
                            loadForm();
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {

                    }
                });


        // Initialized with the identifier from call.uniid and a listener whose callbacks all do
        // nothing; testMode is false.
        UnityAds.initialize(this, call.uniid, myAdsListener, testMode);


// Store GDPR consent for Unity Ads
        MetaData metaData = new MetaData(this);
        // Consent is recorded as granted for Unity Ads here regardless of what the UMP flow above
        // later returns.
        metaData.set("gdpr.consent", true);
        metaData.commit();


//Interstitial Ad Google
        mInterstitialAd = new InterstitialAd(this);
        // Only configured here; an ad is requested on demand by okadf, Nextadf or Prevadf, each of
        // which loads it and shows it once loaded.
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial));



//        AppLovin
        AppLovinSdk.initializeSdk(this);
        // Preloads one AppLovin interstitial into loadedAd; a failure leaves loadedAd unchanged.
        AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL,
                new AppLovinAdLoadListener() {
                    @Override
                    public void adReceived(AppLovinAd ad) {
// Ad preloading is complete, and the ad can be shown to the user.
                        loadedAd = ad;
                    }

                    @Override
                    public void failedToReceiveAd(int errorCode) {
                    }
                });

        // The dialog used by every showAndRender(loadedAd) call in ok, next and prev.
        interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);





//******************************************************************** Setting the ADS Banners*************************




        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Q and later the banner is chosen 100 ms after onCreate, using isNetworkConnected
            // from checkInternet and the network callback.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    // Read when the posted task runs, so a callback that arrives during the 100 ms
                    // delay can still change the outcome.
                    if(isNetworkConnected)
                    {
                        // We got connection.

                        if (call.adid.equals("1") && countad==0){

                            // post runs loadBanner on a later pass of the UI thread; if the
                            // container still has width 0 then, getAdSize falls back to the screen
                            // width.
                            adContainerView = findViewById(R.id.adViewBanner);
                            adContainerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    loadBanner();}

                            });



                        } else if(call.adid.equals("2")){

                            // A fixed 320 by 50 Unity banner for the placement in bannerPlacement;
                            // its listener ignores every event, so a failed load is not retried.
                            topBanner = new BannerView(MainActivity.this, bannerPlacement, new UnityBannerSize(320, 50));
                            topBanner.setListener(bannerListener);
                            topBanner.load();


                            adContainerView = findViewById(R.id.adViewBanner);
                            // The view is added as soon as loading starts, not when the load
                            // finishes.
                            adContainerView.addView(topBanner);

                        }  else if (call.adid.equals("3")) {

                            // Same Unity banner as for "2"; adid "3" mixes interstitial networks
                            // but still uses Unity for the banner.
                            topBanner = new BannerView(MainActivity.this, bannerPlacement, new UnityBannerSize(320, 50));
                            topBanner.setListener(bannerListener);
                            topBanner.load();


                            adContainerView = findViewById(R.id.adViewBanner);
                            adContainerView.addView(topBanner);
                        }
                    }
                }

            }, 100);
        }else {
            // Before Q, connectivity is checked once here, synchronously, and the banner is set up
            // without delay.
            if(checkConnectivity())
            {


                // countad is still 0 for a freshly created activity, so this test depends on
                // call.adid alone at this point.
                if (call.adid.equals("1") && countad==0){

                    adContainerView = findViewById(R.id.adViewBanner);
                    adContainerView.post(new Runnable() {
                        @Override
                        public void run() {loadBanner();}
                    });

                } else if(call.adid.equals("2")){

                    topBanner = new BannerView(this, bannerPlacement, new UnityBannerSize(320, 50));
                    topBanner.setListener(bannerListener);
                    topBanner.load();


                    adContainerView = findViewById(R.id.adViewBanner);
                    adContainerView.addView(topBanner);

                }  else if (call.adid.equals("3")) {

                    topBanner = new BannerView(this, bannerPlacement, new UnityBannerSize(320, 50));
                    topBanner.setListener(bannerListener);
                    topBanner.load();


                    adContainerView = findViewById(R.id.adViewBanner);
                    adContainerView.addView(topBanner);
                }
            }

        }


        count++;
        layout = findViewById(R.id.relative);
        // Shows image 1 first, matching the starting value of cont.
        layout.setBackgroundResource(R.drawable.dragon1);
        // Taken from the application context; ok and the okadf callback set the wallpaper through
        // it.
        myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());


        // Cached for the getIdentifier lookups in ok, next, prev and the ad callbacks.
        res = this.getResources();



        if(count==1)
            count=0;
    }




    // Sets image number cont as the wallpaper, possibly after an ad. Every branch decodes the
    // image, stretches it to the display size and passes it to setBitmap; what differs is whether
    // an ad is tried first and whether the wallpaper waits for an AdMob interstitial to close.
    public void ok(View v) {
        // On Q and later the work is posted 100 ms ahead on a Handler bound to the looper of the
        // tapping thread, the UI thread, and the decision uses isNetworkConnected as it stands
        // when the task runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (isNetworkConnected) {
                        // We got connection.
                        if (call.adid.equals("1") && countad == 0) {
                            // Marks an AdMob interstitial as pending; the wallpaper is not set
                            // here but in okadf's close or failure callback, which also clears the
                            // mark.
                            countad++;
                            okadf();
                        } else if (call.adid.equals("2")) {

                            Random randomGenerator = new Random();
                            // Gives 1 to 4 with equal odds: 1 or 2 tries a Unity ad and 3 or 4 an
                            // AppLovin ad, so each network gets half of the taps.
                            int randomint = randomGenerator.nextInt(4) + 1;

                            if (randomint == 1 || randomint == 2) {

                                // Shows nothing when the Unity placement is not ready and does not
                                // wait for the ad either way; the wallpaper below is set at once.
                                DisplayInterstitialAd();

                                // getIdentifier turns "dragon" + cont, for example "dragon7" when
                                // cont is 7, into a drawable id, which decodeResource reads into a
                                // full-size bitmap.
                                Bitmap bit = BitmapFactory.decodeResource(getResources(), res.getIdentifier("dragon" + cont, "drawable", getApplicationContext().getPackageName()));

                                Display display = getWindowManager().getDefaultDisplay();
                                // Width and height of the default display in pixels, used as the
                                // target size of the scaled bitmap.
                                int ScreenWidth = display.getWidth();
                                int ScreenHeight = display.getHeight();
                                try {
                                    // The drawable is stretched to the full display width and
                                    // height with filtering, without keeping its aspect ratio. An
                                    // IOException from setBitmap is only printed, and the toast
                                    // shows only when it succeeds.
                                    myWallpaperManager.setBitmap(Bitmap.createScaledBitmap(bit, ScreenWidth, ScreenHeight, true));
                                    Toast.makeText(getApplicationContext(), "Wallpaper Was Set", Toast.LENGTH_SHORT).show();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                // Shows the preloaded AppLovin ad held in loadedAd, then sets the
                                // wallpaper without waiting for the ad to end.
                                interstitialAd.showAndRender(loadedAd);
                                Bitmap bit = BitmapFactory.decodeResource(getResources(), res.getIdentifier("dragon" + cont, "drawable", getApplicationContext().getPackageName()));

                                Display display = getWindowManager().getDefaultDisplay();
                                int ScreenWidth = display.getWidth();
                                int ScreenHeight = display.getHeight();
                                try {
                                    myWallpaperManager.setBitmap(Bitmap.createScaledBitmap(bit, ScreenWidth, ScreenHeight, true));
                                    Toast.makeText(getApplicationContext(), "Wallpaper Was Set", Toast.LENGTH_SHORT).show();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            }


                        } else if (call.adid.equals("3")) {

                            Random randomGenerator = new Random();
                            // Gives 1 to 5 with equal odds: 1 goes to AdMob, 2 or 3 to AppLovin, 4
                            // or 5 to Unity, that is 20, 40 and 40 percent while no AdMob ad is
                            // pending.
                            int randomint = randomGenerator.nextInt(5) + 1;

                            // With countad at 1, results 1, 2 and 3 all fail their tests and fall
                            // to the Unity branch below, so a pending AdMob ad turns every tap
                            // into a Unity attempt.
                            if (randomint == 1 && countad == 0) {
                                countad++;
                                okadf();
                            } else if (randomint == 2 && countad == 0 || randomint == 3 && countad==0){
                                interstitialAd.showAndRender(loadedAd);
                                Bitmap bit = BitmapFactory.decodeResource(getResources(), res.getIdentifier("dragon" + cont, "drawable", getApplicationContext().getPackageName()));

                                Display display = getWindowManager().getDefaultDisplay();
                                int ScreenWidth = display.getWidth();
                                int ScreenHeight = display.getHeight();
                                try {
                                    myWallpaperManager.setBitmap(Bitmap.createScaledBitmap(bit, ScreenWidth, ScreenHeight, true));
                                    Toast.makeText(getApplicationContext(), "Wallpaper Was Set", Toast.LENGTH_SHORT).show();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                // Reached for 4 or 5, and for any result while an AdMob ad is
                                // pending.
                                DisplayInterstitialAd();

                                Bitmap bit = BitmapFactory.decodeResource(getResources(), res.getIdentifier("dragon" + cont, "drawable", getApplicationContext().getPackageName()));

                                Display display = getWindowManager().getDefaultDisplay();
                                int ScreenWidth = display.getWidth();
                                int ScreenHeight = display.getHeight();
                                try {
                                    myWallpaperManager.setBitmap(Bitmap.createScaledBitmap(bit, ScreenWidth, ScreenHeight, true));
                                    Toast.makeText(getApplicationContext(), "Wallpaper Was Set", Toast.LENGTH_SHORT).show();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            }

                        } else {
                            // Reached for any adid other than "2" or "3", and for adid "1" while
                            // an AdMob ad is pending; for example a second tap during the first ad
                            // resets countad and sets the wallpaper right away instead of waiting
                            // for okadf.
                            countad = 0;

                            Bitmap bit = BitmapFactory.decodeResource(getResources(), res.getIdentifier("dragon" + cont, "drawable", getApplicationContext().getPackageName()));

                            Display display = getWindowManager().getDefaultDisplay();
                            int ScreenWidth = display.getWidth();
                            int ScreenHeight = display.getHeight();
                            try {
                                myWallpaperManager.setBitmap(Bitmap.createScaledBitmap(bit, ScreenWidth, ScreenHeight, true));
                                Toast.makeText(getApplicationContext(), "Wallpaper Was Set", Toast.LENGTH_SHORT).show();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                    } else{
                        // No connection: no ad is tried, countad is cleared and the wallpaper is
                        // set directly.
                        countad = 0;

                        Bitmap bit = BitmapFactory.decodeResource(getResources(), res.getIdentifier("dragon" + cont, "drawable", getApplicationContext().getPackageName()));

                        Display display = getWindowManager().getDefaultDisplay();
                        int ScreenWidth = display.getWidth();
                        int ScreenHeight = display.getHeight();
                        try {
                            myWallpaperManager.setBitmap(Bitmap.createScaledBitmap(bit, ScreenWidth, ScreenHeight, true));
                            Toast.makeText(getApplicationContext(), "Wallpaper Was Set", Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                }

            }, 100);
        }
        else {
            // Before Q the same decision tree runs at once, with checkConnectivity in place of the
            // flag.
            if (checkConnectivity()) {


                if (call.adid.equals("1") && countad == 0) {
                    // As in the Q branch, the wallpaper is set later by okadf's callbacks.
                    countad++;
                    okadf();
                } else if (call.adid.equals("2")) {

                    Random randomGenerator = new Random();
                    // Same 1 to 4 split between Unity and AppLovin as in the Q branch.
                    int randomint = randomGenerator.nextInt(4) + 1;

                    if (randomint == 1 || randomint == 2) {
                        DisplayInterstitialAd();

                        Bitmap bit = BitmapFactory.decodeResource(getResources(), res.getIdentifier("dragon" + cont, "drawable", getApplicationContext().getPackageName()));

                        Display display = getWindowManager().getDefaultDisplay();
                        int ScreenWidth = display.getWidth();
                        int ScreenHeight = display.getHeight();
                        try {
                            myWallpaperManager.setBitmap(Bitmap.createScaledBitmap(bit, ScreenWidth, ScreenHeight, true));
                            Toast.makeText(getApplicationContext(), "Wallpaper Was Set", Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    } else {
                        interstitialAd.showAndRender(loadedAd);
                        Bitmap bit = BitmapFactory.decodeResource(getResources(), res.getIdentifier("dragon" + cont, "drawable", getApplicationContext().getPackageName()));

                        Display display = getWindowManager().getDefaultDisplay();
                        int ScreenWidth = display.getWidth();
                        int ScreenHeight = display.getHeight();
                        try {
                            myWallpaperManager.setBitmap(Bitmap.createScaledBitmap(bit, ScreenWidth, ScreenHeight, true));
                            Toast.makeText(getApplicationContext(), "Wallpaper Was Set", Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }


                } else if (call.adid.equals("3")) {

                    Random randomGenerator = new Random();
                    // Same 1 to 5 split as above: AdMob for 1, AppLovin for 2 or 3, Unity for 4, 5
                    // and for every value while countad is 1.
                    int randomint = randomGenerator.nextInt(5) + 1;

                    if (randomint == 1 && countad == 0) {
                        countad++;
                        okadf();
                    } else if (randomint == 2 && countad == 0 || randomint == 3 && countad == 0) {
                        interstitialAd.showAndRender(loadedAd);
                        Bitmap bit = BitmapFactory.decodeResource(getResources(), res.getIdentifier("dragon" + cont, "drawable", getApplicationContext().getPackageName()));

                        Display display = getWindowManager().getDefaultDisplay();
                        int ScreenWidth = display.getWidth();
                        int ScreenHeight = display.getHeight();
                        try {
                            myWallpaperManager.setBitmap(Bitmap.createScaledBitmap(bit, ScreenWidth, ScreenHeight, true));
                            Toast.makeText(getApplicationContext(), "Wallpaper Was Set", Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    } else {
                        DisplayInterstitialAd();

                        Bitmap bit = BitmapFactory.decodeResource(getResources(), res.getIdentifier("dragon" + cont, "drawable", getApplicationContext().getPackageName()));

                        Display display = getWindowManager().getDefaultDisplay();
                        int ScreenWidth = display.getWidth();
                        int ScreenHeight = display.getHeight();
                        try {
                            myWallpaperManager.setBitmap(Bitmap.createScaledBitmap(bit, ScreenWidth, ScreenHeight, true));
                            Toast.makeText(getApplicationContext(), "Wallpaper Was Set", Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                } else {

                    // No-ad path for other adid values, or for adid "1" with an AdMob ad already
                    // pending.
                    countad = 0;

                    Bitmap bit = BitmapFactory.decodeResource(getResources(), res.getIdentifier("dragon" + cont, "drawable", getApplicationContext().getPackageName()));

                    Display display = getWindowManager().getDefaultDisplay();
                    int ScreenWidth = display.getWidth();
                    int ScreenHeight = display.getHeight();
                    try {
                        myWallpaperManager.setBitmap(Bitmap.createScaledBitmap(bit, ScreenWidth, ScreenHeight, true));
                        Toast.makeText(getApplicationContext(), "Wallpaper Was Set", Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                }
            } else {
                // No connection at tap time: no ad, countad reset, wallpaper set directly.
                countad = 0;

                Bitmap bit = BitmapFactory.decodeResource(getResources(), res.getIdentifier("dragon" + cont, "drawable", getApplicationContext().getPackageName()));

                Display display = getWindowManager().getDefaultDisplay();
                int ScreenWidth = display.getWidth();
                int ScreenHeight = display.getHeight();
                try {
                    myWallpaperManager.setBitmap(Bitmap.createScaledBitmap(bit, ScreenWidth, ScreenHeight, true));
                    Toast.makeText(getApplicationContext(), "Wallpaper Was Set", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }


    }

    // Moves to the next image and shows it as the background. An ad is tried only when the new
    // number is 4; every other step changes the background at once, with no connectivity check.
    public void next(View v){
        count++;
        if (count==1)
            count=0;

        cont++;
        // Wrap: from 46, cont++ gives 47, which becomes 1.
        if(cont==47)
            cont=1;

        // Only the step that lands on 4 can show an ad, so a full forward lap of 46 images tries
        // at most one.
        if(cont==4){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (isNetworkConnected) {
                            // We got connection.
                            if (call.adid.equals("1") && countad == 0) {
                                // The background keeps the old image until Nextadf's close or
                                // failure callback applies the current cont.
                                countad++;
                                Nextadf();

                            } else if (call.adid.equals("2")) {

                                Random randomGenerator = new Random();
                                int randomint = randomGenerator.nextInt(4) + 1;

                                if (randomint == 1 || randomint == 2) {
                                   // Unity attempt; the new background is set straight after,
                                   // whether or not an ad showed.
                                   DisplayInterstitialAd();
                                    layout.setBackgroundResource(res.getIdentifier("dragon"+cont,"drawable",getApplicationContext().getPackageName()));


                                } else {
                                    // AppLovin attempt with the preloaded ad, then the background
                                    // changes at once.
                                    interstitialAd.showAndRender(loadedAd);
                                    layout.setBackgroundResource(res.getIdentifier("dragon"+cont,"drawable",getApplicationContext().getPackageName()));

                                }


                            } else if (call.adid.equals("3")) {

                                Random randomGenerator = new Random();
                                int randomint = randomGenerator.nextInt(5) + 1;

                                if (randomint == 1 && countad == 0) {
                                    countad++;
                                    // Same deferred change through Nextadf as for adid "1".
                                    Nextadf();
                                } else if (randomint == 2 && countad == 0 || randomint == 3 && countad == 0) {
                                    interstitialAd.showAndRender(loadedAd);
                                    layout.setBackgroundResource(res.getIdentifier("dragon"+cont,"drawable",getApplicationContext().getPackageName()));
                                } else {
                                    DisplayInterstitialAd();
                                    layout.setBackgroundResource(res.getIdentifier("dragon"+cont,"drawable",getApplicationContext().getPackageName()));

                                }

                            } else {
                                // Any other adid, or adid "1" with an ad already pending: no ad,
                                // countad cleared.
                                countad = 0;
                                layout.setBackgroundResource(res.getIdentifier("dragon"+cont,"drawable",getApplicationContext().getPackageName()));

                            }
                        }else {
                            // No connection: countad is cleared and the background changes
                            // directly.
                            countad = 0;
                            layout.setBackgroundResource(res.getIdentifier("dragon"+cont,"drawable",getApplicationContext().getPackageName()));

                        }

                    }

                }, 100);
            }
            else {
                // Before Q the same tree runs at once, using checkConnectivity.
                if (checkConnectivity()) {

                    if (call.adid.equals("1") && countad == 0) {
                        countad++;
                        Nextadf();

                    } else if (call.adid.equals("2")) {

                        Random randomGenerator = new Random();
                        int randomint = randomGenerator.nextInt(4) + 1;

                        if (randomint == 1 || randomint == 2) {
                            DisplayInterstitialAd();
                            layout.setBackgroundResource(res.getIdentifier("dragon"+cont,"drawable",getApplicationContext().getPackageName()));
                        } else {
                            interstitialAd.showAndRender(loadedAd);
                            layout.setBackgroundResource(res.getIdentifier("dragon"+cont,"drawable",getApplicationContext().getPackageName()));
                        }


                    } else if (call.adid.equals("3")) {

                        Random randomGenerator = new Random();
                        int randomint = randomGenerator.nextInt(5) + 1;

                        if (randomint == 1 && countad == 0) {
                            countad++;
                            Nextadf();
                        } else if (randomint == 2 && countad == 0 || randomint == 3 && countad == 0) {
                            interstitialAd.showAndRender(loadedAd);
                            layout.setBackgroundResource(res.getIdentifier("dragon"+cont,"drawable",getApplicationContext().getPackageName()));
                        } else {
                            DisplayInterstitialAd();
                            layout.setBackgroundResource(res.getIdentifier("dragon"+cont,"drawable",getApplicationContext().getPackageName()));
                        }

                    } else {
                        countad = 0;
                        layout.setBackgroundResource(res.getIdentifier("dragon"+cont,"drawable",getApplicationContext().getPackageName()));

                    }
                } else {
                    // Offline before Q: no ad, countad reset, background set directly.
                    countad = 0;
                    layout.setBackgroundResource(res.getIdentifier("dragon"+cont,"drawable",getApplicationContext().getPackageName()));

                }
            }



        } else{
            // Every number other than 4 goes straight to the background.
            layout.setBackgroundResource(res.getIdentifier("dragon"+cont,"drawable",getApplicationContext().getPackageName()));

        }


    }

    // Mirror of next: steps back with a wrap from 1 to 46 and tries an ad only when the new number
    // is 39. The resolved drawable id is stored in the id field before it is applied.
    public void prev(View v){
        count++;
        if (count==1)
            count=0;

        cont--;
        // Wrap: from 1, cont-- gives 0, which becomes 46.
        if(cont==0)
            cont=46;

        // Only the backward step landing on 39 can show an ad; starting from image 1 that takes 8
        // steps: 46, 45, 44, 43, 42, 41, 40, 39.
        if (cont == 39) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (isNetworkConnected) {
                            // We got connection.
                            if (call.adid.equals("1") && countad == 0) {
                                countad++;
                                // Pending AdMob ad: Prevadf's close or failure callback resolves
                                // id and sets the background later.
                                Prevadf();
                            } else if (call.adid.equals("2")) {

                                Random randomGenerator = new Random();
                                int randomint = randomGenerator.nextInt(4) + 1;

                                if (randomint == 1 || randomint == 2) {
                                    DisplayInterstitialAd();
                                    // id is resolved from the current cont before the background
                                    // is set.
                                    id = res.getIdentifier("dragon" + cont, "drawable", getApplicationContext().getPackageName());
                                    layout.setBackgroundResource(id);
                                } else {
                                    interstitialAd.showAndRender(loadedAd);
                                    id = res.getIdentifier("dragon" + cont, "drawable", getApplicationContext().getPackageName());
                                    layout.setBackgroundResource(id);
                                }


                            } else if (call.adid.equals("3")) {

                                Random randomGenerator = new Random();
                                int randomint = randomGenerator.nextInt(5) + 1;

                                if (randomint == 1 && countad == 0) {
                                    countad++;
                                    // Same deferred change through Prevadf as for adid "1".
                                    Prevadf();
                                } else if (randomint == 2 && countad == 0 || randomint == 3 && countad == 0) {
                                    interstitialAd.showAndRender(loadedAd);
                                    id = res.getIdentifier("dragon" + cont, "drawable", getApplicationContext().getPackageName());
                                    layout.setBackgroundResource(id);
                                } else {
                                    DisplayInterstitialAd();
                                    id = res.getIdentifier("dragon" + cont, "drawable", getApplicationContext().getPackageName());
                                    layout.setBackgroundResource(id);
                                }

                            } else {
                                // Any other adid, or adid "1" with an ad pending: no ad and
                                // countad cleared.
                                countad = 0;
                                id = res.getIdentifier("dragon" + cont, "drawable", getApplicationContext().getPackageName());
                                layout.setBackgroundResource(id);
                            }
                        }else {
                            countad = 0;
                            id = res.getIdentifier("dragon" + cont, "drawable", getApplicationContext().getPackageName());
                            layout.setBackgroundResource(id);
                        }

                    }

                }, 100);
            }
            else {
                // Before Q the same decision runs at once, using checkConnectivity.
                if (checkConnectivity()) {

                    if (call.adid.equals("1") && countad == 0) {
                        countad++;
                        Prevadf();
                    } else if (call.adid.equals("2")) {

                        Random randomGenerator = new Random();
                        int randomint = randomGenerator.nextInt(4) + 1;

                        if (randomint == 1 || randomint == 2) {
                            DisplayInterstitialAd();
                            id = res.getIdentifier("dragon" + cont, "drawable", getApplicationContext().getPackageName());
                            layout.setBackgroundResource(id);
                        } else {
                            interstitialAd.showAndRender(loadedAd);
                            id = res.getIdentifier("dragon" + cont, "drawable", getApplicationContext().getPackageName());
                            layout.setBackgroundResource(id);
                        }


                    } else if (call.adid.equals("3")) {

                        Random randomGenerator = new Random();
                        int randomint = randomGenerator.nextInt(5) + 1;

                        if (randomint == 1 && countad == 0) {
                            countad++;
                            Prevadf();
                        } else if (randomint == 2 && countad == 0 || randomint == 3 && countad == 0) {
                            interstitialAd.showAndRender(loadedAd);
                            id = res.getIdentifier("dragon" + cont, "drawable", getApplicationContext().getPackageName());
                            layout.setBackgroundResource(id);
                        } else {
                            DisplayInterstitialAd();
                            id = res.getIdentifier("dragon" + cont, "drawable", getApplicationContext().getPackageName());
                            layout.setBackgroundResource(id);
                        }

                    } else {
                        countad = 0;
                        id = res.getIdentifier("dragon" + cont, "drawable", getApplicationContext().getPackageName());
                        layout.setBackgroundResource(id);
                    }
                } else {
                    // Offline before Q: background set directly, countad reset.
                    countad = 0;
                    id = res.getIdentifier("dragon" + cont, "drawable", getApplicationContext().getPackageName());
                    layout.setBackgroundResource(id);
                }
            }


        }
        else {
            // Every number other than 39 goes straight to the background.
            id=res.getIdentifier("dragon"+cont,"drawable",getApplicationContext().getPackageName());
            layout.setBackgroundResource(id);


        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates R.menu.menu; returning true lets the menu show.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true; anything else goes to the superclass.
        switch(item.getItemId()){
            case R.id.privacy:{ {
                // Opens the privacy policy page in whatever app handles ACTION_VIEW for a web
                // address.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.privacy-policy.example/privacy-policy-app-games/"));
                startActivity(browserIntent);
            }return true;

            }
            // finish closes this activity only.
            case R.id.close:{finish();
                return true;

            }
            case R.id.share:{
                try {
                    // Plain-text share through the system chooser; any exception while starting it
                    // is caught, and the item still reports as handled.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
                    String shareMessage= "\n Dragon Wallpaper Super Heros\n\n";
                    // The text is a title line followed by the store page address for this
                    // package's id.
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=com.melteto.wallpaper.dragonwallpapersuperheros" + "\n";
                    intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(intent, "Select:"));

                } catch(Exception e) {
                    e.toString();
                }
                return true;


            }
            default:return super.onOptionsItemSelected(item);

        }
    }

    // Synchronous check through the older NetworkInfo API; true only when an active network exists
    // and reports both connected and available. Used before Q, and to seed the flag on Q and
    // later.
    private boolean checkConnectivity() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, and so false.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected() && activeNetwork.isAvailable();
        return isConnected;
    }

    // Prepares connectivity tracking; registration itself happens in onResume. Before Q this only
    // fetches the ConnectivityManager.
    private void checkInternet()

    {

        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The three transports are alternatives: a network with any one of Wi-Fi, Ethernet or
        // cellular matches the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            networkRequest = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    .build();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The callbacks only flip the static flag and touch no views; posted tasks read the
            // flag later.
            callback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(@NonNull Network network) {
                    super.onAvailable(network);
                    isNetworkConnected = true; // Global Static Variable
                }

                @Override
                public void onLost(@NonNull Network network) {
                    super.onLost(network);
                    isNetworkConnected = false; // Global Static Variable
                }
            };
            // The callback reports later, so the flag starts from the connection at hand.
            isNetworkConnected = checkConnectivity();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each registration here is undone in onPause, so the same callback object is never
        // registered twice at once; while paused, isNetworkConnected keeps its last value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            connectivityManager.registerNetworkCallback(networkRequest, callback); // Register network callback when app is in foreground.
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            connectivityManager.unregisterNetworkCallback(callback); // Unregister network callback when app is not in foreground.
    }


//    ----------------------------------GDPR UMP -------------------------------------------------

    public void loadForm() {
// Loads a consent form.
        UserMessagingPlatform.loadConsentForm(
                this,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                        // Kept in the field, while the form shown below is the one passed in.
                        MainActivity.this.consentForm = consentForm;
                        // The form is shown only while consent is still REQUIRED; after the user
                        // answers, the reload on dismissal finds another status and stops there,
                        // which ends the show-and-reload cycle.
                        if(consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            consentForm.show(
                                    MainActivity.this,
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(FormError formError) {
                                            // Handle dismissal by reloading form.
                                            loadForm();
                                        }
                                    });
                        }
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    // A load failure is ignored and the form is not retried.
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                    }
                }
        );
    }

    //-----------------------------------------------Config ADS--------------------------------------------------------------
//    ----------------------------------UnityAds---------------------------------------------------------------

    private String placementId = "video";
    // Passed to UnityAds.initialize, where false asks for live ads; placementId "video" above is
    // the placement DisplayInterstitialAd checks before showing.
    private Boolean testMode = false;

    // Every callback is empty, so readiness, completion and errors are not acted on;
    // DisplayInterstitialAd polls isReady instead.
    private class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String placementId) {
        }

        @Override
        public void onUnityAdsStart(String placementId) {
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
        }
    }
    // Created during construction, before onCreate passes it to UnityAds.initialize.
    final UnityAdsListener myAdsListener = new UnityAdsListener();




//    ------------------------------UnityBanner---------------------------------------------------------------------

    BannerView topBanner;
    // Placement name used by both Unity banner paths in onCreate.
    String bannerPlacement = "banner";
    // All four callbacks are empty: loads, failures and clicks are not acted on.
    private class UnityBannerListener implements BannerView.IListener {
        @Override
        public void onBannerLoaded(BannerView bannerAdView) {

        }

        @Override
        public void onBannerClick(BannerView bannerAdView) {

        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {

        }

        @Override
        public void onBannerLeftApplication(BannerView bannerView) {

        }
    }

    UnityBannerListener bannerListener = new UnityBannerListener();




//    -------------------------------------ADS-----------------------------------

    public void DisplayInterstitialAd()
    {


        // Shows only if placement "video" is ready; otherwise it returns without an ad, and
        // callers go on to change the image or wallpaper either way.
        if (UnityAds.isReady(placementId)) {
            UnityAds.show(MainActivity.this);
        }
    }





    // Extras attached to every AdMob request in this class, interstitial and banner alike.
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        // "npa" set to "1" asks AdMob for non-personalized ads, and max_ad_content_rating "MA"
        // caps ad content at the mature-audience rating.
        extras.putString("npa", "1");
        extras.putString("max_ad_content_rating", "MA");
        return extras;
    }

    // Requests an AdMob interstitial for the forward path. The listener shows the ad on load, and
    // its close or failure callback applies the background for the current cont and clears
    // countad, so the image change happens once whatever the outcome.
    public void Nextadf(){
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                .build();

        // Loads a new request on the shared mInterstitialAd; the listener set next replaces
        // whichever listener okadf or Prevadf left on it.
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The ad is shown as soon as it finishes loading; the background or wallpaper
                // changes only when it is closed, or at once if it fails to load.
                displayInterstitial();
            }

            @Override
            public void onAdClosed() {
                // Reads cont when the ad closes, not when it was requested.
                layout.setBackgroundResource(res.getIdentifier("dragon"+cont,"drawable",getApplicationContext().getPackageName()));
                countad = 0;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Failure reuses the close path, so the background still changes and countad
                // returns to 0.
                onAdClosed();
            }
        });
    }

    // Same flow as Nextadf, except the close path stores the resolved drawable id in the id field
    // before setting the background.
    public void Prevadf(){
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                .build();

        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }

            @Override
            public void onAdClosed() {
                // Resolved from cont at close time.
                id=res.getIdentifier("dragon"+cont,"drawable",getApplicationContext().getPackageName());
                layout.setBackgroundResource(id);
                countad = 0;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load still changes the background and clears countad.
                onAdClosed();
            }
        });
    }
    // Requests an AdMob interstitial for the wallpaper path; the close or failure callback decodes
    // image cont, stretches it to the display, sets it as wallpaper and then clears countad.
    public void okadf(){
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                .build();

        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }

            @Override
            public void onAdClosed() {
                // Same decode and stretch to display size as the direct wallpaper branches in ok.
                Bitmap bit=BitmapFactory.decodeResource(getResources(),res.getIdentifier("dragon"+cont,"drawable",getApplicationContext().getPackageName()));

                Display display = getWindowManager().getDefaultDisplay();
                int ScreenWidth =display.getWidth();
                int ScreenHeight =display.getHeight();
                try {
                    myWallpaperManager.setBitmap(Bitmap.createScaledBitmap(bit,ScreenWidth,ScreenHeight,true));
                    Toast.makeText(getApplicationContext(), "Wallpaper Was Set", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Cleared after the setBitmap attempt, also when it threw IOException.
                countad = 0;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load still sets the wallpaper through the close path.
                onAdClosed();
            }
        });
    }

    // Called only from the onAdLoaded callbacks of okadf, Nextadf and Prevadf.
    public void displayInterstitial() {
        // If Ads are loaded, show Interstitial else show nothing.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }



    // Builds an adaptive AdMob banner sized to the container width and requests it with the
    // non-personalized extras. Must run after adContainerView is assigned and, for a real width,
    // after layout.
    private void loadBanner() {
        adView = new AdView(MainActivity.this);
        adView.setAdUnitId(getString(AD_UNIT_ID));
        // Clears the container first, so repeated calls never stack banners.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        AdSize adSize = getAdSize();
        // The size is set before loadAd, which needs a size on the AdView.
        adView.setAdSize(adSize);
        AdRequest adRequest =
                new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                        .build();
        adView.loadAd(adRequest);
    }

    // Converts the container width from pixels to density-independent units for the adaptive
    // banner API.
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // 0 while the container has not been laid out yet.
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Pixels to dp, truncated: for example 1080 px at density 2.75 gives 392.7, cast to 392.
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, adWidth);
    }



}
