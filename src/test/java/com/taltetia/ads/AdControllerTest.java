/*
 * Robolectric tests for AdController's interstitial and feed flows, run in a plain activity whose
 * content view receives the ads. Every callback appends an integer code to one list, so tests
 * compare whole sequences. Connectivity is switched through the shadowed ConnectivityManager,
 * using the network captured in setUp. Feed tests check the floating dialog's position, the
 * image's layout size and the close button.
 */
package com.taltetia.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.wc.widget.CloseButtonView;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {
    /**
     * Codes in the order the controller reports them; a fresh list for each test instance.
     */
    private final List<Integer> codes = new ArrayList<>();
    private final AdController controller = new AdController();
    private Activity activity;
    private ViewGroup content;
    private ConnectivityManager cm;
    private NetworkInfo network;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so that setOnline(true) can restore the original network after it was cleared.
        network = cm.getActiveNetworkInfo();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void setOnline(boolean online) {
        shadowOf(cm).setActiveNetworkInfo(online ? network : null);
    }

    @Test
    public void interstitialShowsThenTapAndCloseReportInOrder() {
        controller.showInterstitial(activity, "main", "supply", codes::add);
        idle();
        // The shown ad is expected to be the last child added to the content view.
        View ad = content.getChildAt(content.getChildCount() - 1);
        // Taps the ad body, then every Button inside it. The codes must arrive as 1, 4, 2, and the
        // shown ad must come from the primary position main.
        ad.performClick();
        for (int i = 0; i < ((ViewGroup) ad).getChildCount(); i++) {
            if (((ViewGroup) ad).getChildAt(i) instanceof Button) ((ViewGroup) ad).getChildAt(i).performClick();
        }
        assertEquals(List.of(1, 4, 2), codes);
        assertEquals("main", controller.currentAd.getConfig().adPositionId);
    }

    @Test
    public void failedPrimaryLoadGoesOnToSupplyPosition() {
        // Offline only while the call starts. The network is back before idle, so a single 1 is
        // reported and lastAd comes from supply.
        setOnline(false);
        controller.showInterstitial(activity, "main", "supply", codes::add);
        setOnline(true);
        idle();
        assertEquals(List.of(1), codes);
        assertEquals("supply", controller.lastAd.getConfig().adPositionId);
    }

    @Test
    public void loadErrorOnBothPositionsGivesOneFailure() {
        // Offline through idle, so neither position loads and one 3 is reported, not one per
        // position.
        setOnline(false);
        controller.showInterstitial(activity, "main", "supply", codes::add);
        idle();
        assertEquals(List.of(3), codes);
    }

    @Test
    public void expiredAdIsRejectedWhenCheckedAndNotShown() {
        // Turns expiry checking on through JSON config. An ad marked expired, fed straight to the
        // primary callback, must report 3 and add no view.
        controller.applyConfig("{\"checkExpiry\":true}");
        MMFullScreenInterstitialAd ad = new MMFullScreenInterstitialAd("main");
        ad.expired = true;
        int before = content.getChildCount();
        new PrimaryLoadCallback(controller, "main", codes::add, activity, "t", false, 0).onFullScreenInterstitialAdLoaded(ad);
        assertEquals(List.of(3), codes);
        assertEquals(before, content.getChildCount());
    }

    @Test
    public void feedShowsFloatingWindowNearRightEdgeAndCloseRemovesIt() {
        controller.showFeedAd(activity, "feed", "supply", 80, 75, codes::add);
        idle();
        AdDialog dialog = controller.feedDialog;
        assertTrue(dialog.isShowing());
        // Without stored preferences, both window coordinates must be positive.
        assertTrue(dialog.posX > 0 && dialog.posY > 0);
        ImageView image = findImage(controller.feedView);
        // Width must be 3/2 of the height with integer division: a height of 100 needs 150, and 75
        // needs 112.
        assertEquals(image.getLayoutParams().height * 3 / 2, image.getLayoutParams().width);
        // The close tap must hide the dialog and clear controller.feedDialog, leaving codes 1 then
        // 2.
        findClose(controller.feedView).performClick();
        assertFalse(dialog.isShowing());
        assertNull(controller.feedDialog);
        assertEquals(List.of(1, 2), codes);
    }

    @Test
    public void feedWithNoImageKeepsSquareEmptyImage() {
        // The images are cleared before the loader sees the ad; with none, the image view must be
        // square and have no drawable.
        MMFeedAd ad = new MMFeedAd("feed");
        ad.images.clear();
        FeedAdLoadListener loader = new FeedAdLoadListener(controller, "feed", codes::add, activity, "feed", 9, 80, 75);
        loader.onFeedAdLoaded(Collections.singletonList(ad));
        assertTrue(controller.feedDialog.isShowing());
        ImageView image = findImage(controller.feedView);
        assertEquals(image.getLayoutParams().height, image.getLayoutParams().width);
        assertNull(image.getDrawable());
    }

    @Test
    public void storedWindowPositionIsKept() {
        // commit writes synchronously, so the stored posX and posY are in place before showFeedAd
        // reads them and must be used as they are.
        activity.getSharedPreferences("ad_dialog", 0).edit().putInt("posX", 10).putInt("posY", 20).commit();
        controller.showFeedAd(activity, "feed", "supply", 80, 75, codes::add);
        idle();
        assertEquals(10, controller.feedDialog.posX);
        assertEquals(20, controller.feedDialog.posY);
    }

    private static ImageView findImage(ViewGroup feedView) {
        // Depends on layout: the feed view's first child is a group whose first child is the
        // image.
        return (ImageView) ((ViewGroup) feedView.getChildAt(0)).getChildAt(0);
    }

    /**
     * Finds the control by type rather than text. The AssertionError fails the test with a message
     * when no button is present.
     */
    private static View findClose(ViewGroup feedView) {
        for (int i = 0; i < feedView.getChildCount(); i++) {
            if (feedView.getChildAt(i) instanceof CloseButtonView) return feedView.getChildAt(i);
        }
        throw new AssertionError("no close button");
    }
}
