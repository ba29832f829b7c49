/*
 * Adds a privacy entry on top of the activity's content view. A FloatItem holds the title, the
 * colors and the click action, and a TextView built from those values is pinned to the top-start
 * corner. Tapping the entry opens the privacy policy in a dialog with an OK button. Each call adds
 * one more entry.
 */
package com.game.privacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.game.BallBlast.R;
import com.taltetia.ads.FloatItem;

/** A small floating entry over the game that opens the privacy policy. */
public class PrivacyManager {
    private static final PrivacyManager INSTANCE = new PrivacyManager();

    public static PrivacyManager getInstance() {
        return INSTANCE;
    }

    public void showFloatPrivacy(Activity activity) {
        // Only title, titleColor, bgColor and clickListener are read back from the item below.
        FloatItem item = new FloatItem(activity.getString(R.string.privacy_title), Color.WHITE, Color.DKGRAY, null, null,
                v -> new AlertDialog.Builder(activity)
                        .setTitle(R.string.privacy_title)
                        .setMessage(R.string.privacy_policy)
                        .setPositiveButton(android.R.string.ok, null)
                        .show());
        TextView entry = new TextView(activity);
        entry.setText(item.title);
        entry.setTextColor(item.titleColor);
        entry.setBackgroundColor(item.bgColor);
        // These values are raw pixels, not dp, so the padding looks smaller on denser screens.
        entry.setPadding(16, 8, 16, 8);
        entry.setOnClickListener(item.clickListener);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // -2 is LayoutParams.WRAP_CONTENT, so the entry is only as large as its text and padding.
        content.addView(entry, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.START));
    }
}
