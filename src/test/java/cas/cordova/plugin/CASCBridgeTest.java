/*
 * Drives CASCBridge through the string-argument execute, which Cordova parses into a JSONArray,
 * and checks the results and the banner view in the activity's content view. The RecordingContext
 * passed to "initialize" collects every event message, while fresh ones record each action's
 * status. run drains the main looper so that show and hide runnables posted through CASHandler
 * have run before any assertion, and layoutAfter plants a display cutout before a step to check
 * margins.
 */
package cas.cordova.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Insets;
import android.os.Looper;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.cleversolutions.ads.AdSize;
import com.cleversolutions.ads.android.CASBannerView;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.PluginResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CASCBridgeTest {

    /**
     * Keeps every message in order but only the last status, as its ordinal.
     */
    private static class RecordingContext extends CallbackContext {
        final List<String> sent = new ArrayList<>();
        int status;

        RecordingContext() {
            super("callback", null);
        }

        @Override
        public void sendPluginResult(PluginResult result) {
            sent.add(result.getStrMessage());
            status = result.getStatus();
        }
    }

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final CASCBridge bridge = new CASCBridge();
    private final RecordingContext events = new RecordingContext();

    private void start(String casId) throws Exception {
        // Gives the plugin its Cordova interface so that cordova.getActivity() returns this
        // activity inside "initialize".
        bridge.privateInitialize("CASCBridge", new CordovaInterfaceImpl(activity), null, null);
        bridge.execute("initialize", "[\"" + casId + "\"]", events);
    }

    private int run(String action, String args) throws Exception {
        RecordingContext result = new RecordingContext();
        bridge.execute(action, args, result);
        shadowOf(Looper.getMainLooper()).idle();
        return result.status;
    }

    private CASBannerView banner() {
        return (CASBannerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void loadShowClickAndHide() throws Exception {
        start("demo");
        // Two loads while hidden: each gives "1_Loaded" and no "1_Shown", and the parent still
        // holds one child afterwards.
        bridge.execute("loadBanner", "[]", new RecordingContext());
        assertEquals(PluginResult.Status.OK.ordinal(), run("loadBanner", "[]"));
        assertEquals(1, ((ViewGroup) banner().getParent()).getChildCount());
        assertEquals(View.GONE, banner().getVisibility());
        run("showBanner", "[]");
        banner().performClick();
        // "1_Shown" comes from the stub's setVisibility once the loaded banner turns visible, and
        // the click counts only because it is loaded.
        assertEquals(Arrays.asList("1_Loaded", "1_Loaded", "1_Shown", "1_Clicked"), events.sent);
        run("hideBanner", "[]");
        assertEquals(View.GONE, banner().getVisibility());
    }

    @Test
    public void emptyCasIdFails() throws Exception {
        start("");
        run("loadBanner", "[]");
        // The stub fails any load whose CAS id is empty, so a single failure event arrives.
        assertEquals(Arrays.asList("1_Failed"), events.sent);
    }

    @Test
    public void sizeReachesViewAndUnknownSizeIsRefused() throws Exception {
        start("demo");
        run("setBannerSize", "[4]");
        run("loadBanner", "[]");
        assertEquals(AdSize.LEADERBOARD, banner().getSize());
        // Size ids 4 and 5 map to LEADERBOARD and MEDIUM_RECTANGLE; 9 is refused with ERROR and
        // leaves the view at size 5.
        run("setBannerSize", "[5]");
        assertEquals(PluginResult.Status.ERROR.ordinal(), run("setBannerSize", "[9]"));
        assertEquals(AdSize.MEDIUM_RECTANGLE, banner().getSize());
    }

    // Sets a cutout before each step, as a layout pass rebuilds the insets; gives gravity, margins.
    private List<Integer> layoutAfter(String action, String args) throws Exception {
        // The decor view's parent is the view root, whose private mLastWindowInsets is replaced by
        // reflection; the cutout is left 10, top 80, right 20, bottom 30.
        Object root = activity.getWindow().getDecorView().getParent();
        Field insets = root.getClass().getDeclaredField("mLastWindowInsets");
        insets.setAccessible(true);
        insets.set(root, new WindowInsets.Builder()
                .setDisplayCutout(new DisplayCutout(Insets.of(10, 80, 20, 30), null, null, null, null)).build());
        run(action, args);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner().getLayoutParams();
        return Arrays.asList(params.gravity, params.topMargin, params.bottomMargin, params.leftMargin, params.rightMargin);
    }

    @Test
    public void positionAndCutoutInsets() throws Exception {
        start("demo");
        run("setBannerPosition", "[0]");
        // Top centre takes the cutout top 80 as its top margin and also keeps bottom 30, left 10
        // and right 20.
        assertEquals(Arrays.asList(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 80, 30, 10, 20), layoutAfter("showBanner", "[]"));
        run("hideBanner", "[]");
        run("setBannerPosition", "[5]");
        // Position 5 is bottom right and drops the top margin to 0 while keeping the other three
        // insets.
        assertEquals(Arrays.asList(Gravity.BOTTOM | Gravity.RIGHT, 0, 30, 10, 20), layoutAfter("showBanner", "[]"));
        run("setSafeInsets", "[false]");
        // With safe insets off, all margins are 0, and setting position 7 alone re-lays out the
        // shown banner as bottom centre.
        assertEquals(Arrays.asList(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0, 0, 0), layoutAfter("setBannerPosition", "[7]"));
    }
}
