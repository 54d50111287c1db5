// Stand-in for Unity Ads: initialising keeps the game id and listener, every placement is ready
// from then on, and show displays nothing but reports the ad's start and finish.
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {
    private static String gameId;
    private static IUnityAdsListener listener;

    public enum FinishState { COMPLETED }

    public enum UnityAdsError { }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        UnityAds.gameId = gameId;
        UnityAds.listener = listener;
    }

    public static boolean isReady(String placementId) {
        return gameId != null;
    }

    // Shows the default placement, which has no name here.
    public static void show(Activity activity) {
        listener.onUnityAdsStart(null);
        listener.onUnityAdsFinish(null, FinishState.COMPLETED);
    }
}
