/*
 * Draws a close control as two diagonal strokes, corner to corner inside the padding, over a dark
 * oval background set once in the constructor. The stroke paint is built once and reused on every
 * draw.
 */
package com.wc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.bytedance.adsdk.p.p.p.ut;

/** A close button: a white X on a dark round background. */
public class CloseButtonView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CloseButtonView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(ut.oooo0o(context, 1.5f));
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        // Alpha 160 of 255 leaves the black circle partly see-through, so content behind it shows.
        circle.setColor(Color.argb(160, 0, 0, 0));
        setBackground(circle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The cross spans the padded box, so adding padding shrinks the X while the circle still
        // fills the whole view.
        int l = getPaddingLeft();
        int t = getPaddingTop();
        int r = getWidth() - getPaddingRight();
        int b = getHeight() - getPaddingBottom();
        canvas.drawLine(l, t, r, b, paint);
        canvas.drawLine(r, t, l, b, paint);
    }
}
