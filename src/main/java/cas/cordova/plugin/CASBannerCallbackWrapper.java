/*
 * Forwards each banner view event to the bridge as a string made from the ad type and an event
 * suffix, so an adType of 0 sends "0_Loaded" when a banner loads.
 */
package cas.cordova.plugin;

import com.cleversolutions.ads.AdError;
import com.cleversolutions.ads.AdStatusHandler;
import com.cleversolutions.ads.AdViewListener;
import com.cleversolutions.ads.android.CASBannerView;

class CASBannerCallbackWrapper implements AdViewListener {
    private final int adType;
    private final CASCBridge parent;

    public CASBannerCallbackWrapper(int adType, CASCBridge parent) {
        this.adType = adType;
        this.parent = parent;
    }

    @Override
    public void onAdViewFailed(CASBannerView casBannerView, AdError error) {
        // The error details are not passed on; only the failure event name reaches the bridge.
        parent.fireEventTrigger(adType + "_Failed");
    }

    @Override
    public void onAdViewLoaded(CASBannerView casBannerView) {
        parent.fireEventTrigger(adType + "_Loaded");
    }

    @Override
    public void onAdViewPresented(CASBannerView casBannerView, AdStatusHandler adStatusHandler) {
        parent.fireEventTrigger(adType + "_Shown");
    }

    @Override
    public void onAdViewClicked(CASBannerView casBannerView) {
        parent.fireEventTrigger(adType + "_Clicked");
    }
}
