/*
 * A runnable walkthrough that prints what happens rather than checking it. It reuses
 * GameShellTest's helpers to pass consent, close the splash ad, finish and close a reward video,
 * show and close an interstitial, and answer yes to quit. After each step, say prints the new
 * entries the facade logged under its tag since the previous step.
 */
package com.game.BallBlast;

import static com.game.BallBlast.GameShellTest.answer;
import static com.game.BallBlast.GameShellTest.closeAd;
import static com.game.BallBlast.GameShellTest.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.adstandin.AdOverlay;
import com.math.test.Helper;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** Starts the app under Robolectric and plays the engine's calls: mvn -B -o test -Dtest=StartGame */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    /**
     * Index of the first log entry not yet printed. It persists across say calls, so entries
     * already printed are skipped.
     */
    private int seenLogs;

    @Test
    public void start() {
        GameActivity game = GameShellTest.startGame();
        say("consent agreed, " + game.getLocalClassName() + " started, splash ad showing");
        closeAd(game);

        game.ShowRewardAd();
        idle();
        // Advances by the video length so the reward completes before the closing tap.
        ShadowLooper.idleMainLooper(AdOverlay.VIDEO_MILLIS, TimeUnit.MILLISECONDS);
        closeAd(game);
        say("ShowRewardAd: video completed and closed, Helper got " + Helper.adCallback + ", engine got " + UnityPlayer.lastMessage);

        game.showInterstitial();
        idle();
        closeAd(game);
        say("showInterstitial: shown and closed");

        game.AD_QuitGame();
        // Reads the quit prompt's message before answering, while that dialog is still the latest
        // one.
        say("AD_QuitGame asks: " + shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        say("answered yes: game finished = " + game.isFinishing());
    }

    /** Prints a step with the ad results the facade logged since the last one. */
    private void say(Object step) {
        System.out.println("== " + step);
        // The list is read again on each call, and the loop prints only the entries from seenLogs
        // onward.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MiAdManager");
        for (; seenLogs < logs.size(); seenLogs++) System.out.println("   ad result " + logs.get(seenLogs).msg);
    }
}
