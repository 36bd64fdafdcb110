/*
 * Draws the floating gift icon as a single bitmap whose drawn size is also the view's measured
 * size. init loads the full icon as a 45 dp square. showStyle swaps in a left-edge, right-edge or
 * hidden variant at 23 dp wide, keeps the height at 45 dp and redraws. onMeasure ignores the
 * parent's constraints and reports the public width and height fields.
 */
package com.meltavio.sdk.v3.suspension;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.meltavio.sdk.library.utils.AppUtil;

public class SuspensionView extends View {
    /**
     * Always already scaled to width by height, so onDraw can draw it at the origin without a
     * destination rectangle.
     */
    private Bitmap bitmap;
    //悬浮图标宽高
    public int width;
    public int height;
    //悬浮窗静止时放置在手机屏幕的左侧或右侧，LEFT=1,靠左，RIGHT=2，靠右
    private final int LEFT = 1;
    private final int RIGHT = 2;
    private float FIXED_SIZE = 45;
    private float HIDE_SIZE = 23;

    private String TAG = "=======";

    public SuspensionView(Context context) {
        super(context);
        init();
    }

    public SuspensionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SuspensionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化 bitmap 获取宽高
     */
    public void init() {
        Bitmap src = BitmapFactory.decodeResource(getResources(), AppUtil.getIdByName("hand_gift_icon", "mipmap", getContext().getPackageName(), getContext()));
        int size = ScreenSizeUtil.dp2px(FIXED_SIZE);
        //设置bitmap宽
        width = size;
        //设置bitmap高
        height = size;
        // The full icon is square, so width and height both take the 45 dp size.
        bitmap = Bitmap.createScaledBitmap(src, width, height, true);
    }

    /**
     * @param orientation RIGHT右边 LEFT左边 3隐藏 其他为完整图标
     *                    切换icon样式
     */
    public void showStyle(int orientation) {
        Bitmap src;
        String name = "hand_gift_icon";
        // Example: showStyle(1) loads hand_gift_icon_left scaled to 23 dp by 45 dp, while
        // showStyle(0) reloads the full icon at 45 dp by 45 dp.
        if (orientation == LEFT) {
            name = "hand_gift_icon_left";
            //设置bitmap宽
            width = ScreenSizeUtil.dp2px(HIDE_SIZE);
            Log.e(TAG, "LEFT: "+width);
        } else if (orientation == RIGHT) {
            name = "hand_gift_icon_right";
            //设置bitmap宽
            width = ScreenSizeUtil.dp2px(HIDE_SIZE);
            Log.e(TAG, "RIGHT: "+width);
        } else if (orientation == 3) {//隐藏
            name = "hand_icon_hide";
            //设置bitmap宽
            width = ScreenSizeUtil.dp2px(HIDE_SIZE);
            Log.e(TAG, "隐藏: "+width);

        } else {
            //设置bitmap宽
            width = ScreenSizeUtil.dp2px(FIXED_SIZE);
        }

        src = BitmapFactory.decodeResource(getResources(), AppUtil.getIdByName(name, "mipmap", getContext().getPackageName(), getContext()));

        //设置bitmap高
        height = ScreenSizeUtil.dp2px(FIXED_SIZE);
        bitmap = Bitmap.createScaledBitmap(src, width, height, true);
        // invalidate only redraws; the new width reaches layout when the view is next measured.
        invalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so the view is exactly the current bitmap size regardless
        // of its parent.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
    }


}
