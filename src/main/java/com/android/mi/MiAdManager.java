/*
 * Singleton through which the game reaches the ads. initApp stores the app ids, binds AdManager to
 * the application and asks for the remote config, and the returned JSON text goes to both
 * AdManager and AdController. init stores the activity and starts the feed ad; showInsert reuses
 * that stored activity, so init has to run before it. Splash ads go through AdLoader with a
 * one-item JSON config built from the splash id. Interstitial and feed ads go through AdController
 * with a default id and a supply id. Reward video goes through AdManager, whose numeric result
 * codes are narrowed here to a single success or failure.
 */
package com.android.mi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.util.Log;

import com.android.gs.mi.AdCallback;
import com.game.BallBlast.R;
import com.taltetia.ads.AdController;
import com.taltetia.ads.AdLoader;
import com.taltetia.ads.AdManager;
import com.taltetia.ads.SplashAdEntry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The game's ad facade: joins the game's calls to the ad code in com.taltetia.ads. */
public class MiAdManager {
    private static final String TAG = "MiAdManager";
    private static final MiAdManager INSTANCE = new MiAdManager();

    public Application application;
    public String appId;
    public String appKey;
    /**
     * Set by init and read by showInsert; it stays null until init runs.
     */
    public Activity activity;

    public static MiAdManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the app's ids, sets up the ad code and asks for the app's remote config. */
    public void initApp(Application application, String appId, String appKey, String appToken, String channel) {
        this.application = application;
        this.appId = appId;
        this.appKey = appKey;
        AdManager.getInstance().init(application);
        // The same JSON text feeds AdManager's checkSwitch and AdController's switches and lists.
        // When AdManager holds a cached copy, it posts that copy here on the main looper instead
        // of waiting for the fetch.
        AdManager.getInstance().requestConfig(appId, json -> {
            AdManager.getInstance().applyConfig(json);
            AdController.Holder.INSTANCE.applyConfig(json);
        });
    }

    /** Keeps the game's activity and starts the floating feed ad in the given layout. */
    public void init(Activity activity, int layoutType, int layoutStyle) {
        this.activity = activity;
        // The default banner id is loaded first; AdController loads the supply id only when the
        // default fails before it shows.
        AdController.Holder.INSTANCE.showFeedAd(activity, Constans.DEFAULT_BANNER_POSITION_ID,
                Constans.SUPPLY_BANNER_POSITION_ID, layoutType, layoutStyle, log("feed"));
    }

    public void showAdSplash(Activity activity) {
        String config;
        try {
            // Builds a one-item array in AdConfigParser's format, for example
            // [{"type":10,"posId":<splash id>}]. JSONObject.put declares a checked JSONException
            // even for an int and a string, so it is rethrown unchecked instead of being declared.
            config = new JSONArray().put(new JSONObject().put("type", 10).put("posId", Constans.SPLASH_POSITION_ID)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        AdLoader.getInstance().loadSplashAds(activity, config, new SplashAdEntry.SplashAdListener() {
            @Override
            public void onAdLoaded(String posId, SplashAdEntry entry) {
                // The loaded ad is shown over the activity's content view as soon as it arrives.
                entry.ad.showAd(activity.findViewById(android.R.id.content));
            }

            @Override
            public void onError(int code, String message) {
                // A failed splash is only logged, and the caller is not told.
                Log.w(TAG, "splash: " + code + " " + message);
            }
        });
    }

    /**
     * Uses the activity stored by init, not a parameter, so a call made before init passes null
     * along.
     */
    public void showInsert() {
        AdController.Holder.INSTANCE.showInterstitial(activity, Constans.DEFAULT_INTERSTIAL_POSITION_ID,
                Constans.SUPPLY_INTERSTIAL_POSITION_ID, log("interstitial"));
    }

    /** Plays the reward video: success once it completes, failure when it fails or closes before that. */
    public void displayRewardVideoAd(Activity activity, MiAdCallback callback) {
        AdManager.getInstance().loadFullScreenVideo(activity, Constans.DEFAULT_RewardVideo_POSITION_ID, new AdCallback() {
            // Set by the first deciding code, so the game's callback fires at most once per load;
            // for example, 5 followed by 2 gives only onSuccess.
            private boolean answered;

            @Override
            public void result(int code) {
                Log.i(TAG, "reward video: " + code);
                // Codes 1 (shown), 4 (clicked) and 6 (reward) are only logged. Only 5 (video
                // complete), 2 (closed) and 3 (failed) decide the outcome, so a 6 alone is never a
                // success.
                if (answered || (code != 5 && code != 2 && code != 3)) return;
                answered = true;
                if (code == 5) {
                    callback.onSuccess();
                } else {
                    callback.onFailed();
                }
            }
        });
    }

    /** Asks whether to leave the game; yes finishes the activity. */
    public void exit(Activity activity) {
        // The negative button has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.exit_question)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> activity.finish())
                .setNegativeButton(android.R.string.no, null)
                .show();
    }

    /**
     * Builds a callback that logs each code with the ad's name, for example "feed: 1". It is used
     * where the game needs no result.
     */
    private static AdCallback log(String ad) {
        return code -> Log.i(TAG, ad + ": " + code);
    }
}
