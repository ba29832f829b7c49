/*
 * Exercises AdManager's full-screen video loads and config requests under Robolectric, running the
 * paused main looper by hand so that posted load answers and the delayed video completion fire
 * exactly when a test chooses. Before each test a fresh Activity is built, the manager is
 * initialised with it, and a null config is applied to both AdManager and AdController. Each test
 * then checks three things: the codes the callback gathered in results, the lines added to
 * EventTracker's shared event list, and the views left in the activity's content frame. Config
 * tests also wait on manager.executor, so that AdSettings is read only after the stores started by
 * fetches have run.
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

import com.adstandin.AdOverlay;
import com.android.gs.mi.AdCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private final List<Integer> results = new ArrayList<>();
    /**
     * The method reference makes each int that AdManager passes to the callback land in results,
     * in call order.
     */
    private final AdCallback callback = results::add;
    private final List<String> answers = new ArrayList<>();
    /**
     * This is the singleton's live list and nothing here clears it, so tests compare its size
     * before and after acting, or read only its last entry.
     */
    private final List<String> events = EventTracker.Holder.instance.events;
    private Activity activity;
    private ViewGroup content;
    private AdManager manager;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        manager = AdManager.getInstance();
        manager.init(activity);
        // Both objects outlive a single test, so a null config is applied to each before every
        // test; notReadyAdWithSwitchOnFallsBack applies non-null ones.
        manager.applyConfig(null);
        AdController.Holder.INSTANCE.applyConfig(null);
    }

    private static void idle() {
        // This runs only the tasks due at the current virtual time; delayed posts, such as
        // AdOverlay's video completion, stay queued until the clock is advanced.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what the main looper holds, then waits for the stores that the fetches made. */
    private void settle() throws Exception {
        idle();
        // Blocking on an empty task lets the tests read AdSettings after the stores that
        // requestConfig queued on the executor.
        manager.executor.submit(() -> { }).get();
    }

    @Test
    public void videoShowsAndReportsTapCompleteClose() {
        // Both loaders run the same script and must give identical codes and event counts.
        for (int alt = 0; alt < 2; alt++) {
            results.clear();
            int before = events.size();
            if (alt == 0) manager.loadFullScreenVideo(activity, "", callback);
            else manager.loadAltFullScreenVideo(activity, "", callback);
            idle();
            // The load answer delivered by idle() makes AdOverlay.show add the ad frame as the
            // content's last child.
            ViewGroup ad = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
            ad.performClick();
            ad.performClick();
            // Advancing the clock by VIDEO_MILLIS fires the delayed completion while the ad is
            // still attached, so onComplete is reported.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdOverlay.VIDEO_MILLIS));
            // Child 1 is the Close button (child 0 is the "Ad" text); clicking it removes the
            // frame and reports the close.
            ad.getChildAt(1).performClick();
            // The expected codes are 1 at show, a single 4 despite the two taps, 5 at completion
            // and 2 at close.
            assertEquals(Arrays.asList(1, 4, 5, 2), results);
            assertEquals(3, events.size() - before);
            assertEquals(0, content.getChildCount());
        }
    }

    @Test
    public void offlineLoadReportsFormattedError() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, AdOverlay.isOnline returns false, so the load answers with an
        // error instead of an ad.
        shadowOf(cm).setActiveNetworkInfo(null);
        manager.loadFullScreenVideo(activity, "", callback);
        idle();
        assertEquals(Arrays.asList(3), results);
        // The last event ends with the failure code 3 followed by the formatted text for error -2
        // with an empty message.
        assertTrue(events.get(events.size() - 1).endsWith("|3|" + AdErrorFormatter.format(-2, "")));
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void notReadyAdWithSwitchOnFallsBack() {
        // With checkSwitch and adEnabled both true, the load ends in code 3 and adds no view,
        // unlike the show path in the first test.
        manager.applyConfig("{\"checkSwitch\":true}");
        AdController.Holder.INSTANCE.applyConfig("{\"adEnabled\":true}");
        manager.loadFullScreenVideo(activity, "", callback);
        idle();
        assertEquals(Arrays.asList(3), results);
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void storedConfigAnswersAtOnceAndFetchRefreshesStore() throws Exception {
        // Work already queued on the looper or the executor finishes before the two saves below.
        settle();
        AdSettings.getInstance().save("", "{\"a\":1}");
        AdSettings.getInstance().save("spare", "{\"b\":2}");
        // Each request answers with the text already stored for its key, and also starts a fetch.
        manager.requestConfig("", answers::add);
        manager.requestConfig("spare", answers::add);
        settle();
        // Each key gets exactly one answer, and it is the stored text rather than the fetched one.
        assertEquals(Arrays.asList("{\"a\":1}", "{\"b\":2}"), answers);
        // For the default key, the fetch overwrote the saved text with the fetched config.
        assertEquals("{\"checkSwitch\":false}", AdSettings.getInstance().getConfig(""));
        // The "spare" key still holds its saved text after its fetch.
        assertEquals("{\"b\":2}", AdSettings.getInstance().getConfig("spare"));
    }

    @Test
    public void fetchedConfigIsStoredForNextRequest() throws Exception {
        manager.requestConfig("", answers::add);
        settle();
        // The first answer, given after the fetch, is the same text that was stored for the key.
        assertEquals(answers.get(0), AdSettings.getInstance().getConfig(""));
        manager.requestConfig("", answers::add);
        // Only the looper is run here, so the second answer comes from the store rather than from
        // a new fetch.
        idle();
        assertEquals(Arrays.asList(answers.get(0), answers.get(0)), answers);
    }
}
