/*
 * Routes Cordova actions to one BannerWrapper and returns banner events to JavaScript.
 * "initialize" must run first: it builds a MediationManager from the CAS id in args[0], creates
 * the wrapper for the current activity, and keeps that call's context as the event channel, while
 * every later action dereferences banner. Show and hide are posted to the main thread through
 * CASHandler; the other actions call the wrapper directly and then report success.
 */
package cas.cordova.plugin;

import com.cleveradssolutions.sdk.base.CASHandler;
import com.cleversolutions.ads.android.CAS;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

/** Banner events go back on the callback of "initialize". */
public class CASCBridge extends CordovaPlugin {

    private BannerWrapper banner;
    private CallbackContext eventsContext;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        switch (action) {
            case "initialize":
                banner = new BannerWrapper(CAS.buildManager().withCasId(args.getString(0)).build(cordova.getActivity()),
                        cordova.getActivity(), new CASBannerCallbackWrapper(1, this), this);
                // No success is sent here, so this context stays open for the kept results that
                // fireEventTrigger sends later.
                eventsContext = callbackContext;
                return true;
            case "loadBanner":
                banner.loadNextAd();
                break;
            case "showBanner":
                CASHandler.INSTANCE.main(banner.showRunnable);
                break;
            case "hideBanner":
                CASHandler.INSTANCE.main(banner.hideRunnable);
                break;
            case "setBannerSize":
                // Returns after the error so that an unknown size id, such as 9, does not also get
                // success.
                if (!banner.setBannerSizeId(args.getInt(0))) {
                    callbackContext.error("Unknown banner size " + args.getInt(0));
                    return true;
                }
                break;
            case "setBannerPosition":
                banner.setBannerPositionId(args.getInt(0));
                break;
            case "setSafeInsets":
                banner.isNeedSafeInsets = args.getBoolean(0);
                break;
            default:
                return false;
        }
        callbackContext.success();
        return true;
    }

    /**
     * Needs a prior "initialize", since eventsContext is null until then.
     */
    void fireEventTrigger(String event) {
        PluginResult result = new PluginResult(PluginResult.Status.OK, event);
        result.setKeepCallback(true);
        eventsContext.sendPluginResult(result);
    }
}
