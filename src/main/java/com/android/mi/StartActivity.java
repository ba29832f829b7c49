/*
 * Launcher that keeps the game behind a privacy dialog. The first agreement is stored under
 * "agreed" in the "privacy" preferences, and every later start goes straight to GameActivity. On
 * agreement, the two optional static hooks run in order: first the agreement callback, then the
 * start-time consumer with the time of agreement. The game opens after both; declining finishes
 * the launcher without opening it.
 */
package com.android.mi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.game.BallBlast.GameActivity;
import com.game.BallBlast.R;

import java.util.function.LongConsumer;

/** The launcher: asks for privacy consent on the first start, then opens the game. */
public class StartActivity extends Activity {
    /**
     * Static hooks that other code sets before this activity is created; a null hook is skipped.
     */
    public static Runnable sUserAgreedPrivacyCallback;
    public static LongConsumer onlineStartTimeCallback;

    static final String PREFS = "privacy";
    static final String KEY_AGREED = "agreed";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        if (prefs.getBoolean(KEY_AGREED, false)) {
            openGame();
            return;
        }
        // The dialog is not cancelable, so back presses and outside touches can't close it without
        // a choice.
        new AlertDialog.Builder(this)
                .setTitle(R.string.privacy_title)
                .setMessage(R.string.privacy_policy)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_agree, (dialog, which) -> {
                    // Read before the preference write so the value handed on is the moment of
                    // agreement, in milliseconds since the epoch.
                    long firstStart = System.currentTimeMillis();
                    prefs.edit().putBoolean(KEY_AGREED, true).apply();
                    if (sUserAgreedPrivacyCallback != null) sUserAgreedPrivacyCallback.run();
                    if (onlineStartTimeCallback != null) onlineStartTimeCallback.accept(firstStart);
                    openGame();
                })
                .setNegativeButton(R.string.privacy_decline, (dialog, which) -> finish())
                .show();
    }

    private void openGame() {
        startActivity(new Intent(this, GameActivity.class));
        // Finishing removes the launcher, so pressing back in the game does not return to it.
        finish();
    }
}
