// Stand-in for the ads SDK: the banner's events.
package com.cleversolutions.ads;

import com.cleversolutions.ads.android.CASBannerView;

public interface AdViewListener {
    void onAdViewLoaded(CASBannerView view);

    void onAdViewFailed(CASBannerView view, AdError error);

    void onAdViewPresented(CASBannerView view, AdStatusHandler info);

    void onAdViewClicked(CASBannerView view);
}
