/*
 * Draws a "progress/max" label centered over the normal progress bar. setProgress rebuilds the
 * label text before the base class stores the value and redraws, and onDraw then paints the stored
 * text on top of the bar.
 */
package com.meltavio.sdk.v3.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class UpdateProgressBar extends ProgressBar {

    private Paint textPint;
    private Context mContext;
    private String mText;

    public UpdateProgressBar(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public UpdateProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public UpdateProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        textPint = new Paint();
        textPint.setAntiAlias(true);
        textPint.setColor(Color.BLACK);
        textPint.setTextSize(dp2px(mContext, 15));

    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics fontMetrics = textPint.getFontMetrics();
        float textWidth = textPint.measureText(mText);
        int x = (int) ((getWidth() / 2) - (textWidth / 2));
        // Subtracting half of descent plus ascent centers the glyphs vertically: with ascent -14
        // and descent 4, the baseline lands 5 px below the middle.
        int y = (int) ((getHeight() / 2) - (fontMetrics.descent + fontMetrics.ascent) / 2);
        canvas.drawText(mText, x, y, textPint);
    }
    @Override
    public synchronized void setProgress(int progress) {
        setText(progress);
        super.setProgress(progress);

    }

    private void setText(int progress) {
        // Progress 40 with a max of 100 yields "40/100".
        mText = progress + "/" + this.getMax();

    }

    private int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 15 dp at density 1.5 gives 23 px.
        return (int) (dp * density + 0.5f);
    }
}
