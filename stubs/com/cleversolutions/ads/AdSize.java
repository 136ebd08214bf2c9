// Stand-in for the ads SDK: a banner size in dp.
package com.cleversolutions.ads;

import android.content.Context;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize LEADERBOARD = new AdSize(728, 90);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getAdaptiveBannerInScreen(Context context) {
        // The height is fixed at 50 dp here; the SDK's adaptive size scales its height with the
        // width.
        return new AdSize(context.getResources().getConfiguration().screenWidthDp, 50);
    }

    public static AdSize getSmartBanner(Context context) {
        return context.getResources().getConfiguration().screenWidthDp >= 728 ? LEADERBOARD : BANNER;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AdSize && ((AdSize) other).width == width && ((AdSize) other).height == height;
    }
}
