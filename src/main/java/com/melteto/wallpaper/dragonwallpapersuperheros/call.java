package com.melteto.wallpaper.dragonwallpapersuperheros;

// The app's ad settings, read by MainActivity.
public class call {
    // Which ad network serves: "1" AdMob, "2" Unity and AppLovin, "3" all three.
    public static String adid = "1";
    // The Unity Ads game id; the real one is not in the sources, so this is a placeholder.
    public static String uniid = "0000000";
}
