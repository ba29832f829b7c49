/*
 * Robolectric tests that drive the app from the launcher's consent dialog into the game activity
 * it starts, and then through the ads, dialogs and callbacks the game raises. The static helpers
 * startGame, answer, idle, closeAd and find are shared with StartGame. Helpers run the main looper
 * after an action so that posted work finishes before assertions read the result. Delayed work is
 * reached only by advancing the looper clock explicitly.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adstandin.AdOverlay;
import com.android.mi.StartActivity;
import com.math.test.Helper;
import com.taltetia.ads.OnlineStartTime;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GameShellTest {

    /** Starts the app from its launcher, agrees to the consent and starts the game it opens. */
    static GameActivity startGame() {
        // Setup runs create, start and resume; the consent dialog is then expected to be the
        // latest dialog, which answer clicks.
        ActivityController<StartActivity> launcher = Robolectric.buildActivity(StartActivity.class).setup();
        answer(DialogInterface.BUTTON_POSITIVE);
        // The launcher's next intent must name GameActivity. The game is then built from that same
        // intent, so whatever it carries reaches the game.
        Intent next = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        GameActivity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
        // Runs work the game posted during setup, so views it adds, such as the splash ad, exist
        // before the caller asserts.
        idle();
        return game;
    }

    /**
     * Clicks the given button of the most recent dialog and then runs queued tasks. The test fails
     * with a cast error if that dialog is not an AlertDialog, and with a null pointer if no dialog
     * was shown.
     */
    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    static void idle() {
        // Runs only tasks that are due now. Delayed tasks need idleMainLooper with a duration, as
        // in the reward and splash tests.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the Close button of the ad shown last over the activity. */
    static void closeAd(Activity activity) {
        // Searches the whole decor view, so an ad added anywhere in the window is found.
        View close = find(activity.getWindow().getDecorView(), "Close");
        assertNotNull("an ad is showing", close);
        close.performClick();
        idle();
    }

    /**
     * Depth-first search for a TextView whose text equals the string. A parent's match is checked
     * before its children, and later matches overwrite earlier ones, so the last match in child
     * order wins. If two ads each hold a Close button, the one added later is returned.
     */
    static View find(View view, String text) {
        View found = view instanceof TextView && text.contentEquals(((TextView) view).getText()) ? view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = find(((ViewGroup) view).getChildAt(i), text);
                if (child != null) found = child;
            }
        }
        return found;
    }

    @Test
    public void startAsksConsentOnceThenRunsTheGameWithItsAds() {
        GameActivity game = startGame();
        // A positive first start time shows it was recorded. The engine player's current activity
        // must be this very game.
        assertTrue(OnlineStartTime.firstStartTime > 0);
        assertTrue(UnityPlayer.currentActivity == game);
        assertNotNull("privacy entry", find(game.getWindow().getDecorView(), game.getString(R.string.privacy_title)));
        // The privacy entry and a view labelled Ad must both be in the window once the game
        // starts.
        assertNotNull("splash ad", find(game.getWindow().getDecorView(), "Ad"));

        // A second launcher start must reuse the stored consent: the latest dialog stays the same
        // object, the launcher finishes itself and it still starts the next activity.
        Dialog consent = ShadowDialog.getLatestDialog();
        ActivityController<StartActivity> again = Robolectric.buildActivity(StartActivity.class).setup();
        assertSame("no second consent dialog", consent, ShadowDialog.getLatestDialog());
        assertTrue(again.get().isFinishing());
        assertNotNull(shadowOf(again.get()).getNextStartedActivity());
    }

    @Test
    public void declineClosesTheApp() {
        ActivityController<StartActivity> launcher = Robolectric.buildActivity(StartActivity.class).setup();
        // Declining finishes the launcher without starting any activity.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(launcher.get().isFinishing());
        assertNull(shadowOf(launcher.get()).getNextStartedActivity());
    }

    @Test
    public void rewardAdSucceedsWhenTheVideoCompletes() {
        GameActivity game = startGame();
        game.ShowRewardAd();
        idle();
        // No result yet, because the video time has not passed.
        assertNull(Helper.adCallback);
        // Advances the clock by the overlay's video length so the completion fires. The helper
        // then holds TRUE and the engine's last message is ".()".
        ShadowLooper.idleMainLooper(AdOverlay.VIDEO_MILLIS, TimeUnit.MILLISECONDS);
        assertEquals(Boolean.TRUE, Helper.adCallback);
        assertEquals(".()", UnityPlayer.lastMessage);
    }

    @Test
    public void rewardAdFailsOffline() {
        GameActivity game = startGame();
        // Clearing the active network makes the reward attempt fail with FALSE after a plain idle,
        // with no clock advance.
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        game.ShowRewardAd();
        idle();
        assertEquals(Boolean.FALSE, Helper.adCallback);
    }

    @Test
    public void interstitialShowsAndCloses() {
        GameActivity game = startGame();
        // Closes the splash ad first, so the Close found after showInterstitial belongs to the
        // interstitial. The final check shows that no Close is left.
        closeAd(game);
        game.showInterstitial();
        idle();
        closeAd(game);
        assertNull(find(game.getWindow().getDecorView(), "Close"));
    }

    @Test
    public void quitAsksThenFinishes() {
        GameActivity game = startGame();
        game.AD_QuitGame();
        // NEGATIVE keeps the game running; the second prompt, answered POSITIVE, finishes it.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(game.isFinishing());
        game.AD_QuitGame();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(game.isFinishing());
    }

    @Test
    public void privacyEntryOpensThePolicy() {
        GameActivity game = startGame();
        // Tapping the privacy entry must open an AlertDialog whose message is the privacy_policy
        // string.
        find(game.getWindow().getDecorView(), game.getString(R.string.privacy_title)).performClick();
        idle();
        AlertDialog policy = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        assertEquals(game.getString(R.string.privacy_policy), shadowOf(policy).getMessage().toString());
    }

    @Test
    public void splashWatchFallsBackToItsDelay() {
        // Built directly, without the launcher, and idled 3000 ms before the splash listener is
        // registered.
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        StringBuilder seen = new StringBuilder();
        UnitySplashSDK.getInstance().onCreate(activity, new SplashScreen.SplashListener() {
            @Override
            public void onSplashShow() {
                seen.append("show ");
            }

            @Override
            public void onSplashHide() {
                seen.append("hide");
            }
        });
        // onCreate reports show during the call. hide arrives only after another 3000 ms of looper
        // time.
        assertEquals("show ", seen.toString());
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals("show hide", seen.toString());
    }
}
