// Stand-in for Unity Ads' banner: an empty view of its banner size that reports itself loaded.
package com.unity3d.services.banners;

import android.app.Activity;
import android.view.View;

public class BannerView extends View {
    private final UnityBannerSize size;
    private IListener listener;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.size = size;
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    /**
     * Reports loaded at once with no ad and no network, where Unity Ads answers only after
     * loading.
     */
    public void load() {
        listener.onBannerLoaded(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.round(size.width * density), Math.round(size.height * density));
    }

    public interface IListener {
        void onBannerLoaded(BannerView bannerAdView);

        void onBannerClick(BannerView bannerAdView);

        void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView bannerView);
    }
}
