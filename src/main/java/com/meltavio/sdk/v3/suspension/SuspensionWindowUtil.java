/*
 * Shows a draggable floating button in its own window, snaps it to the nearer screen side when
 * released, and turns it into a side style after three seconds without a touch. The single
 * instance needs init with a Context before showSuspensionView, because show reads mContext and
 * fetches the WindowManager from it. removeSuspensionView clears both, so init must run again
 * before the next show. The touch listener, the click listener, the animator and the hide timer
 * all share layoutParams, direction, flag and suspensionView. Timer work is posted back to the
 * view's thread before it touches the window.
 */
package com.meltavio.sdk.v3.suspension;

import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import com.meltavio.mutisdk.library.utils.MultiLogUtil;

import java.util.Timer;
import java.util.TimerTask;

public class SuspensionWindowUtil {

    /**
     * Created lazily by getInstance and shared by all callers. The init call only swaps the
     * Context it holds.
     */
    private static SuspensionWindowUtil mInstance;
    private Timer mHideTimer;

    public float startXs, startYs;

    private SuspensionView suspensionView = null;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private Context mContext;
    /**
     * 0  左1右
     */
    private int direction = 1;
    private final int LEFT = 0;
    private final int RIGHT = 1;

    private ValueAnimator valueAnimator;
    private String TAG = "=======";

    private SuspensionWindowUtil() {
    }

    public static SuspensionWindowUtil getInstance() {
        // Checks null again inside the class lock, so two threads that both saw null create only
        // one instance.
        if (mInstance == null) {
            synchronized (SuspensionWindowUtil.class) {
                if (mInstance == null) {
                    mInstance = new SuspensionWindowUtil();
                }
            }
        }
        return mInstance;
    }

    public SuspensionWindowUtil init(Context context) {
        this.mContext = context;
        // Returns the shared instance, so callers can chain
        // getInstance().init(ctx).showSuspensionView().
        return mInstance;
    }


    public void showSuspensionView() {
        windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // A second show removes the old view and cancels its animation first, so at most one
        // button window is attached at a time.
        if (suspensionView != null) {
            windowManager.removeView(suspensionView);
            suspensionView = null;
            stopAnim();
        }
        suspensionView = new SuspensionView(mContext);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.format = PixelFormat.RGBA_8888;
        //设置flags：不可聚焦、不拦截窗口外触摸、在整个屏幕内布局、全屏
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        layoutParams.width = suspensionView.width;
        layoutParams.height = suspensionView.height;

        // Starting offset is half the screen width on x and a quarter of the screen height upward
        // on y. For example, on 1080x1920 this gives x=540 and y=-480.
        layoutParams.x = ScreenSizeUtil.getScreenWidth() / 2;
        layoutParams.y = -(ScreenSizeUtil.getScreenHeight() / 4);
        suspensionView.setOnTouchListener(touchListener);
        suspensionView.setOnClickListener(clickListener);
        windowManager.addView(suspensionView, layoutParams);
        schedulerHideTimer();
    }

    public void removeSuspensionView() {
        if (mHideTimer != null) mHideTimer.cancel();
        if(suspensionView != null){
            // Cancels the hide timer first, so a pending hide is not posted after this. Nulling
            // mContext and windowManager means init is required before showing again.
            windowManager.removeViewImmediate(suspensionView);
            suspensionView = null;
            stopAnim();
            mContext = null;
            windowManager = null;
        }
    }

    private float startX;
    private float startY;
    private float moveX;
    private float moveY;
    private final int LEFT_BOTTOM = 1;
    private final int RIGHT_BOTTOM = 2;
    private final int RIGHT_TOP = 3;
    private final int LEFT_TOP = 4;

    /**
     * While disabled, every touch is consumed, so there is no drag and no click. Otherwise,
     * returning false lets the view go on to its click handling.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (!mEnabled) {
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    suspensionView.showStyle(0);
                    // startX is stored as half the raw x. The checks on ACTION_UP compare it
                    // against moveX/2 to tell whether the finger moved.
                    startX = event.getRawX() / 2;
                    startY = event.getRawY();
                    moveX = event.getRawX();
                    moveY = event.getRawY();

                    if (mHideTimer != null) {
                        mHideTimer.cancel();

                    }

                    Log.i("========", "========startX===" + startX + "==startY==" + startY);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // moveX and moveY hold the previous event's raw point, so each move adds only
                    // the change since the last event.
                    float offsetX = event.getRawX() - moveX;
                    float offsetY = event.getRawY() - moveY;
                    layoutParams.x += offsetX;
                    layoutParams.y += offsetY;
                    windowManager.updateViewLayout(suspensionView, layoutParams);
                    moveX = event.getRawX();
                    moveY = event.getRawY();

                    startXs = layoutParams.x;
                    startYs = layoutParams.y;

                    break;
                case MotionEvent.ACTION_UP:
                    float x = event.getRawX();
                    float y = event.getRawY();

                    // Snaps to the nearer half of the screen. On a 1080-wide screen, release at
                    // rawX 300 gives LEFT with target -540, and release at 700 gives RIGHT with
                    // target 540, which is also stored as the right-dock x.
                    if (x < ScreenSizeUtil.getScreenWidth() / 2) {
                        Log.i("========", "========endX===" + x + "==endY==" + y);
                        direction = LEFT;
                        x = -(ScreenSizeUtil.getScreenWidth() / 2);
                    } else {
                        Log.i("========", "========endX===" + x + "==endY==" + y);
                        direction = RIGHT;
                        x = ScreenSizeUtil.getScreenWidth() / 2;
                        mRecordRightXLocation = (int) x;
                    }

                    if (moveX / 2 != startX) {
                        starAnim((int) moveX, (int) x, direction);
                    }
                    schedulerHideTimer();
                    // The difference is in halved pixels, so a drag of more than 10 raw pixels
                    // consumes the up event and no click fires.
                    if (Math.abs(startX - moveX / 2) > 5) {
                        return true;
                    }

                    break;
            }
            return false;
        }
    };

    /**
     * 停靠在右侧时的x坐标
     */
    private int mRecordRightXLocation = 1131;

    /**
     * Tap state: 0 means the next tap shows the full style, and 1 means the next tap opens the web
     * activity. The hide timer resets it to 0.
     */
    int flag = 0;

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.i("========", "========onClick===");

            if (flag == 0) {
                flag = 1;
                suspensionView.showStyle(0);
            } else {
                flag = 0;
                Intent intent = new Intent();
                // 指定某个组件
                intent.setComponent(new ComponentName(mContext, SuspensionActivityWeb.class));
                intent.setAction(SupensionConfig.ACCOUNT);
                mContext.startActivity(intent);
            }
        }
    };


    /**
     * 动画
     *
     * @param startX
     * @param endX
     * @param direction
     */
    private void starAnim(int startX, int endX, final int direction) {
        Log.e(TAG, "starAnim: " + endX);
        if (valueAnimator != null)
            valueAnimator = null;
        valueAnimator = ValueAnimator.ofInt(startX, endX);
        valueAnimator.setDuration(500);
        valueAnimator.setRepeatCount(0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                // Frames that arrive after the view was removed are skipped, since the window no
                // longer holds it.
                if (suspensionView != null) {
                    if (direction == LEFT) {
                        layoutParams.x = endX - suspensionView.width;
                    } else {
                        layoutParams.x = (int) animation.getAnimatedValue() + suspensionView.width;
                    }
                    windowManager.updateViewLayout(suspensionView, layoutParams);
                }
            }
        });
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.start();
    }

    private void stopAnim() {
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator = null;
        }
    }

    private boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
        MultiLogUtil.e(TAG, "setEnabled: " + mEnabled);
    }

    /**
     * After 3000 ms it shows style 1 on the left or style 2 on the right. On the right it
     * re-applies the dock x by animating from mRecordRightXLocation to itself. Nothing is
     * scheduled when no view is shown.
     */
    public void schedulerHideTimer() {
        if (suspensionView != null) {
            mHideTimer = new Timer();
            mHideTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the timer thread. The view and WindowManager are touched
                    // only after posting back to the view's UI thread, while the view is shown.
                    SuspensionView view = suspensionView;
                    if (view == null) return;
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again because the view may be removed between posting and
                            // running.
                            if (suspensionView == null) return;
                            boolean isLeft = direction == LEFT;
                            suspensionView.showStyle(isLeft ? 1 : 2);
                            if (!isLeft) {//右
                                starAnim(mRecordRightXLocation, mRecordRightXLocation, direction);
                            }
                            flag = 0;
                        }
                    });
                }
            }, 3000);
        }
    }
}
