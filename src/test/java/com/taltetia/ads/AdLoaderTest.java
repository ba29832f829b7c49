/*
 * Robolectric tests for the AdLoader singleton across five ad formats. Heard implements every
 * format's callbacks and records each delivered ad's position id, or "error", in order. check runs
 * one scenario per format: the first load delivers only after idling, a second load on the same
 * loader delivers during the call, and a fresh loader offline reports one error. setUp clears
 * AdLoader.instance, so each test starts from a new singleton.
 */
package com.taltetia.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
    private Activity activity;

    /** Hears every format: records "posId" for an ad, "error" for an error. */
    static class Heard implements SplashAdEntry.SplashAdListener, NativeExpressAdEntry.NativeExpressAdListener,
            InterstitialAdEntry.InterstitialAdListener, RewardVideoAdEntry.RewardVideoAdListener,
            NativeUnifiedAdEntry.NativeUnifiedAdListener {
        final List<String> got = new ArrayList<>();
        /**
         * The last delivered entry, kept so tests can cast it to the format's entry type.
         */
        Object entry;

        void ad(String posId, Object e) {
            got.add(posId);
            entry = e;
        }

        public void onAdLoaded(String posId, SplashAdEntry e) { ad(posId, e); }
        public void onAdLoaded(String posId, NativeExpressAdEntry e) { ad(posId, e); }
        public void onAdLoaded(String posId, InterstitialAdEntry e) { ad(posId, e); }
        public void onAdLoaded(String posId, RewardVideoAdEntry e) { ad(posId, e); }
        public void onAdLoaded(String posId, NativeUnifiedAdEntry e) { ad(posId, e); }
        /**
         * Code and message are dropped; only the fact of an error is recorded.
         */
        public void onError(int code, String message) { got.add("error"); }
    }

    @Before
    public void setUp() {
        // Clearing the instance makes getInstance build a fresh loader for this test.
        AdLoader.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Dispatches by format name; any unlisted name, such as "unified", loads native unified ads.
     */
    private static void load(AdLoader loader, Activity a, String format, String config, Heard heard) {
        switch (format) {
            case "splash": loader.loadSplashAds(a, config, heard); break;
            case "express": loader.loadNativeExpressAds(a, config, heard); break;
            case "interstitial": loader.loadInterstitialAds(a, config, heard); break;
            case "reward": loader.loadRewardVideoAds(a, config, heard); break;
            default: loader.loadNativeUnifiedAds(a, config, heard);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Two positions of the format (after one of another type): the first is delivered, then the cached second at once, offline an error. */
    private Heard check(String format, int type1, int type2) {
        // The leading type 99 item must be skipped: deliveries are the empty id, then "b", and
        // never "x".
        String config = "[{\"type\":99,\"posId\":\"x\"},{\"type\":" + type1 + ",\"posId\":\"\"},{\"type\":" + type2 + ",\"posId\":\"b\"}]";
        AdLoader loader = AdLoader.getInstance();
        Heard first = new Heard();
        load(loader, activity, format, config, first);
        // Nothing is delivered during the first call; the ad arrives only once the looper runs.
        assertEquals(List.of(), first.got);
        idle();
        assertEquals(List.of(""), first.got);
        Heard second = new Heard();
        load(loader, activity, format, config, second);
        // A second load on the same loader is answered during the call, with no idle.
        assertEquals(List.of("b"), second.got);

        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Heard offline = new Heard();
        // A new AdLoader has nothing ready, so with no network the load reports a single error.
        load(new AdLoader(), activity, format, config, offline);
        idle();
        assertEquals(List.of("error"), offline.got);
        // Returns the second listener so callers can check the type of the entry it was served.
        return second;
    }

    @Test
    public void splashAsTheFacadeShowsIt() {
        Heard heard = new Heard();
        AdLoader.getInstance().loadSplashAds(activity, "[{\"type\":10,\"posId\":\"\"}]", heard);
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        int before = content.getChildCount();
        ((SplashAdEntry) heard.entry).ad.showAd(content);
        assertEquals(before + 1, content.getChildCount());
        // Reset again so check starts from a new loader rather than the one that served this
        // splash.
        AdLoader.instance = null;
        check("splash", 10, 10);
    }

    @Test
    public void nativeExpress() {
        check("express", 7, 8);
    }

    @Test
    public void interstitialAndFullScreen() {
        // Types 2 and 5 both load as interstitials; the entry delivered second, the type 5
        // position, must be marked fullScreen.
        assertTrue(((InterstitialAdEntry) check("interstitial", 2, 5).entry).fullScreen);
    }

    @Test
    public void rewardVideo() {
        check("reward", 4, 4);
    }

    @Test
    public void nativeUnified() {
        check("unified", 1, 3);
    }

    @Test
    public void noItemOfTheFormatOrUnreadableConfigErrsAtTimeout() {
        // A config holding only a type 4 item has nothing for splash, and unparseable text has
        // nothing at all; both must stay silent after idle.
        for (String config : new String[]{"[{\"type\":4,\"posId\":\"a\"}]", "not json"}) {
            Heard heard = new Heard();
            AdLoader.getInstance().loadSplashAds(activity, config, heard);
            idle();
            assertEquals(List.of(), heard.got);
            // Only when the looper clock passes the settings' timeout does the single error
            // arrive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdSettings.getInstance().getTimeout()));
            assertEquals(List.of("error"), heard.got);
        }
    }
}
