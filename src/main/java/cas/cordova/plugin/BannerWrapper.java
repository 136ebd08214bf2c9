/*
 * Keeps one banner ad view layered over the activity content and places it by a stored size and
 * position code. The view is made lazily, either by showRunnable or by loadNextAd, and both add it
 * to the activity content with params from getLayoutParams. Those params are rebuilt on every show
 * and on every position change, so the latest position and cutout insets apply. The three
 * runnables and view creation are run on the main thread by these methods, while activePos may be
 * written from any caller.
 */
package cas.cordova.plugin;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.cleveradssolutions.sdk.base.CASHandler;
import com.cleversolutions.ads.AdSize;
import com.cleversolutions.ads.AdViewListener;
import com.cleversolutions.ads.MediationManager;
import com.cleversolutions.ads.android.CASBannerView;

final class BannerWrapper {

    public CASBannerView view;
    public AdSize activeSize = AdSize.BANNER;
    public boolean isNeedSafeInsets = true;
    /**
     * Makes the view on the first show so it is visible at once; every show then rebuilds the
     * layout params, so a position change made while hidden takes effect.
     */
    public final Runnable showRunnable = () -> {
        if (view != null) view.setVisibility(View.VISIBLE);
        else createBannerView();
        view.setLayoutParams(getLayoutParams());
    };
    public final Runnable hideRunnable = () -> {
        if (view != null) view.setVisibility(View.GONE);
    };
    /**
     * Volatile because setBannerPositionId may write it off the main thread while getLayoutParams
     * reads it on the main thread.
     */
    private volatile int activePos = AD_POSITION_BOTTOM_CENTER;
    private final MediationManager manager;
    private final Activity activity;
    private AdViewListener listener;
    private CASCBridge parent;

    /**
     * Hidden views are skipped here, since showRunnable rebuilds the params on the next show
     * anyway.
     */
    private final Runnable refreshPositionRunnable = () -> {
        if (view != null && view.getVisibility() == View.VISIBLE)
            view.setLayoutParams(getLayoutParams());
    };

    private static final int AD_POSITION_TOP_CENTER = 0;
    private static final int AD_POSITION_TOP_LEFT = 1;
    private static final int AD_POSITION_TOP_RIGHT = 2;
    private static final int AD_POSITION_BOTTOM_CENTER = 3;
    private static final int AD_POSITION_BOTTOM_LEFT = 4;
    private static final int AD_POSITION_BOTTOM_RIGHT = 5;

    public BannerWrapper(MediationManager manager, Activity activity, AdViewListener listener, CASCBridge parent) {
        this.manager = manager;
        this.activity = activity;
        this.listener = listener;
        this.parent = parent;
    }

    /**
     * A view made here starts GONE, so loading an ad does not display it until showRunnable runs.
     */
    public final void loadNextAd() {
        if (view == null) {
            CASHandler.INSTANCE.main(() -> {
                // Checked again, as another call may have created the view before this ran.
                if (view == null) {
                    createBannerView();
                    view.setVisibility(View.GONE);
                }
                view.loadNextAd();
            });
        } else {
            view.loadNextAd();
        }
    }

    /**
     * Ids 1 to 5 map to a size; any other id returns false and keeps the current size. An equal
     * size is not set again on the view.
     */
    public final boolean setBannerSizeId(int id) {
        final AdSize newSize;
        switch (id) {
            case 1:
                newSize = AdSize.BANNER;
                break;
            case 2:
                newSize = AdSize.getAdaptiveBannerInScreen(activity);
                break;
            case 3:
                newSize = AdSize.getSmartBanner(activity);
                break;
            case 4:
                newSize = AdSize.LEADERBOARD;
                break;
            case 5:
                newSize = AdSize.MEDIUM_RECTANGLE;
                break;
            default:
                return false;
        }
        if (!newSize.equals(activeSize)) {
            activeSize = newSize;
            if (view != null) view.setSize(newSize);
        }
        return true;
    }

    /**
     * Any code outside 0 to 5, such as -1 or 6, falls back to bottom center instead of being
     * rejected.
     */
    public final void setBannerPositionId(int positionCode) {
        if (positionCode < AD_POSITION_TOP_CENTER || positionCode > AD_POSITION_BOTTOM_RIGHT)
            activePos = AD_POSITION_BOTTOM_CENTER;
        else activePos = positionCode;
        CASHandler.INSTANCE.main(refreshPositionRunnable);
    }

    private void createBannerView() {
        view = new CASBannerView(activity, manager);
        view.setAdListener(listener);
        view.setSize(activeSize);
        view.setBackgroundColor(Color.TRANSPARENT);
        view.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // Uses the current position, so a view made while hidden already sits where it will later
        // appear.
        activity.addContentView(view, getLayoutParams());
    }

    private FrameLayout.LayoutParams getLayoutParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // Read once so the gravity and the top-margin check below use the same code even if
        // activePos changes meanwhile.
        final int positionCode = activePos;
        layoutParams.gravity = getLayoutGravityForPositionCode(positionCode);
        // Cutout insets exist only from API 28 and only once the window has insets, so each early
        // return gives gravity with no margins.
        if (!isNeedSafeInsets || Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
            return layoutParams;
        final Window window = activity.getWindow();
        if (window == null)
            return layoutParams;
        final WindowInsets rootWindowInsets = window.getDecorView().getRootWindowInsets();
        if (rootWindowInsets == null)
            return layoutParams;
        final DisplayCutout displayCutout = rootWindowInsets.getDisplayCutout();
        if (displayCutout == null)
            return layoutParams;
        // Bottom, left and right insets apply for every position; the top inset only for top
        // positions, so code 1 (top left) also gets the cutout's top inset.
        layoutParams.bottomMargin = displayCutout.getSafeInsetBottom();
        layoutParams.rightMargin = displayCutout.getSafeInsetRight();
        layoutParams.leftMargin = displayCutout.getSafeInsetLeft();
        if (positionCode == AD_POSITION_TOP_CENTER
                || positionCode == AD_POSITION_TOP_LEFT
                || positionCode == AD_POSITION_TOP_RIGHT)
            layoutParams.topMargin = displayCutout.getSafeInsetTop();

        return layoutParams;
    }

    private int getLayoutGravityForPositionCode(int positionCode) {
        switch (positionCode) {
            case AD_POSITION_TOP_LEFT:
                return Gravity.TOP | Gravity.LEFT;
            case AD_POSITION_TOP_CENTER:
                return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            case AD_POSITION_TOP_RIGHT:
                return Gravity.TOP | Gravity.RIGHT;
            case AD_POSITION_BOTTOM_LEFT:
                return Gravity.BOTTOM | Gravity.LEFT;
            case AD_POSITION_BOTTOM_RIGHT:
                return Gravity.BOTTOM | Gravity.RIGHT;
            default:
            // Unknown codes land here too, matching the fallback in setBannerPositionId.
            case AD_POSITION_BOTTOM_CENTER:
                return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
    }
}
