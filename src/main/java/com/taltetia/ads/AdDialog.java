/*
 * PopupWindow that hosts the floating feed ad and follows the finger when dragged. Its starting
 * position comes from the "ad_dialog" preferences, with -1 for each axis when nothing is stored.
 * dragListener moves the window while dragging and writes posX and posY back only when a drag
 * ends, so the next AdDialog opens where the last one was left. The listener has to be attached to
 * a view by whoever uses the window. Touches that stay under the touch slop are passed on, so a
 * tap still reaches the view.
 */
package com.taltetia.ads;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** The floating feed ad's window: draggable; the position it was dragged to is stored and kept for the next one. */
public class AdDialog extends PopupWindow {
    private static final String PREFS = "ad_dialog";
    public final Activity activity;
    public final int layoutType;
    public final int layoutStyle;
    public View adView;
    public int posX;
    public int posY;

    public final View.OnTouchListener dragListener = new View.OnTouchListener() {
        private float downX;
        private float downY;
        private int startX;
        private int startY;
        private boolean dragging;

        @Override
        public boolean onTouch(View v, MotionEvent e) {
            // Offsets from the down point, in screen coordinates, so moving the window under the
            // finger does not change them. On DOWN they are stale and unused.
            int dx = (int) (e.getRawX() - downX);
            int dy = (int) (e.getRawY() - downY);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = e.getRawX();
                    downY = e.getRawY();
                    // Records the window's position when the finger goes down; the drag adds the
                    // offsets to it.
                    startX = posX;
                    startY = posY;
                    dragging = false;
                    // DOWN is not consumed, so the view's own handling decides whether later
                    // events arrive; a view that does not take DOWN gets no MOVE.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    // A drag starts only when the sum of the x and y distances reaches the touch
                    // slop. With a slop of 16, moving 10 and 5 (15) stays a tap, while 10 and 6
                    // (16) starts a drag.
                    if (!dragging && Math.abs(dx) + Math.abs(dy) < ViewConfiguration.get(activity).getScaledTouchSlop()) {
                        return false;
                    }
                    dragging = true;
                    posX = startX + dx;
                    posY = startY + dy;
                    // Width and height of -1 keep the window's current size.
                    update(posX, posY, -1, -1);
                    return true;
                case MotionEvent.ACTION_UP:
                    if (dragging) {
                        // The position is saved once per drag, on release, not on every move.
                        activity.getSharedPreferences(PREFS, 0).edit().putInt("posX", posX).putInt("posY", posY).apply();
                    }
                    // A drag consumes UP, so a drag does not also count as a click.
                    return dragging;
                default:
                    return false;
            }
        }
    };

    public AdDialog(Activity activity, int layoutType, int layoutStyle) {
        super(activity);
        this.activity = activity;
        this.layoutType = layoutType;
        this.layoutStyle = layoutStyle;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, 0);
        // -1 means no saved position.
        posX = prefs.getInt("posX", -1);
        posY = prefs.getInt("posY", -1);
    }
}
