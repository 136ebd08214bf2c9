// Stand-in for the ads SDK: a banner that loads unless the CAS id is empty.
package com.cleversolutions.ads.android;

import android.content.Context;
import android.widget.LinearLayout;

import com.cleversolutions.ads.AdError;
import com.cleversolutions.ads.AdSize;
import com.cleversolutions.ads.AdViewListener;
import com.cleversolutions.ads.MediationManager;

public class CASBannerView extends LinearLayout {
    private final MediationManager manager;
    private AdViewListener listener;
    private AdSize size = AdSize.BANNER;
    private boolean loaded;

    public CASBannerView(Context context, MediationManager manager) {
        super(context);
        this.manager = manager;
        setOnClickListener(v -> {
            if (loaded) listener.onAdViewClicked(this);
        });
    }

    public void setAdListener(AdViewListener listener) {
        this.listener = listener;
    }

    public AdSize getSize() {
        return size;
    }

    public void setSize(AdSize size) {
        this.size = size;
    }

    /**
     * Reports to the listener synchronously, failing only on an empty CAS id; the SDK loads over
     * the network and reports later.
     */
    public void loadNextAd() {
        loaded = !manager.getManagerID().isEmpty();
        if (!loaded) {
            listener.onAdViewFailed(this, new AdError());
            return;
        }
        listener.onAdViewLoaded(this);
        if (getVisibility() == VISIBLE) listener.onAdViewPresented(this, null);
    }

    @Override
    public void setVisibility(int visibility) {
        boolean appears = loaded && visibility == VISIBLE && getVisibility() != VISIBLE;
        super.setVisibility(visibility);
        if (appears) listener.onAdViewPresented(this, null);
    }
}
