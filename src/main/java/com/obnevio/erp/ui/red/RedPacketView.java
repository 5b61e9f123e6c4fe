/*
 * Draws a set of falling packets, moves them on every frame of an hour-long, endlessly repeating
 * ValueAnimator, and lets the user tap them. startRain builds the packets and, 500 ms later,
 * starts the animator through the main-thread handler. Each update moves y by the time since the
 * last frame, wraps packets that leave the bottom, and invalidates so onDraw paints them. A tap
 * copies the hit packet into a second list that onDraw shrinks until it is gone, sends the
 * original back above the view, and reports it to the listener. prevTime is shared by the handler,
 * restartRain and the update listener to measure frame intervals.
 */
package com.obnevio.erp.ui.red;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.obnevio.erp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包下雨view
 *
 */
public class RedPacketView extends View {

    /**
     * 红包图片资源ids，只使用第一张图片
     */
    protected int[] mImgIds = {R.drawable.icon_red_packet};
    protected int count = 12;//红包个数
    protected int speed = 300;// 下落的速度
    /**
     * True when the screen is more than 1.86 times taller than it is wide; it picks the larger
     * fixed per-frame step in the update listener.
     */
    private boolean isWidth;
    /**
     * 装有所有红包的集合
     */
    protected ArrayList<RedPacket> redPacketList = new ArrayList<>();
    /**
     * 用来实现红包的各种变化的动画
     */
    protected ValueAnimator animator;
    protected Paint paint;
    /**
     * Wall-clock time of the previous frame in milliseconds. It is set just before each animator
     * start, so the first step does not count the idle time before it.
     */
    protected long prevTime;
    /**
     * Handles the message startRain posts with a 500 ms delay, on the main looper, so the animator
     * starts on the UI thread with a fresh prevTime.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                prevTime = System.currentTimeMillis();
                //开启动画
                animator.start();
            }
        }
    };
    /**
     * 被点击后正在缩小消失的红包
     */
    private List<RedPacket> mClickRedPackets = new ArrayList<>();
    private OnRedPacketClickListener onRedPacketClickListener;

    public RedPacketView(Context context) {
        super(context);
        init();
    }

    public RedPacketView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    //初始化动画和画笔
    protected void init() {
        paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setAntiAlias(true);

        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        final int width = getResources().getDisplayMetrics().widthPixels;
        final int height = getResources().getDisplayMetrics().heightPixels;
        final double ratio = height / (double) width;
        // e.g. 2340x1080 gives a ratio of about 2.17, so isWidth is true; 1920x1080 gives about
        // 1.78, so it is false.
        isWidth = (ratio > 1.86);
        initAnimator();
    }

    private void initAnimator() {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Log.d("Animator", "On update");
                long time = System.currentTimeMillis();
                // Seconds since the previous frame, taken from the clock rather than from the
                // animated 0..1 value.
                float v = (time - prevTime) / 1000.0f;
                prevTime = time;
                for (int i = 0; i < redPacketList.size(); i++) {
                    // Each packet moves speed*v plus a fixed 30 or 12 pixels per frame; at speed
                    // 800, a 16 ms frame on a normal-ratio screen gives 12.8 + 12 = 24.8 pixels.
                    RedPacket red = redPacketList.get(i);
                    //红包下落
                    red.y += red.speed * v + (isWidth ? 30 : 12);
                    //红包移出屏幕范围，重新设置红包出示的y坐标，让其从屏幕的上方继续掉落下来
                    if (red.y > getHeight()) {
                        // Setting the top to minus the height puts the packet fully above the
                        // view, so it slides back in; x is left unchanged.
                        red.y = 0 - red.height;
                    }
                }
                invalidate();
            }
        });

        //循环无限次
        animator.setRepeatCount(ValueAnimator.INFINITE);
        //匀速动画
        animator.setInterpolator(new LinearInterpolator());
        // A one-hour cycle with INFINITE repeats keeps updates coming; the animated fraction
        // itself is never read.
        animator.setDuration(60 * 60 * 1000);
    }

    //停止下雨
    public void stopRainNow() {
        clear();
        invalidate();
        //取消动画
        animator.cancel();
    }

    public void startRain() {
        // Recycles and drops the current packets first, so another call replaces the set instead
        // of adding to it.
        clear();
        setRedPacketCount(count);//设置红包个数
        mClickRedPackets.clear();
        handler.sendEmptyMessageDelayed(1, 500);
    }

    //设置红包个数
    public void setRedPacketCount(int count) {
        if (mImgIds == null || mImgIds.length == 0) {
            return;
        }

        for (int i = 0; i < count; i++) {
            // Decodes a fresh bitmap for every packet, because the RedPacket constructor recycles
            // the bitmap it receives after scaling it.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), mImgIds[0]);
            //实例化 红包类(context，红包bitmap，下落速度)
            RedPacket redPacket = new RedPacket(getContext(), bitmap, speed);
            redPacketList.add(redPacket);
        }
    }

    /**
     * 暂停下红包雨
     */
    public void pauseRain() {
        // end() stops updates; restartRain starts the animator again after resetting prevTime.
        animator.end();
    }

    /**
     * 继续下红包雨
     */
    public void restartRain() {
        // prevTime is reset here, so the first frame after resuming does not count the paused
        // interval.
        prevTime = System.currentTimeMillis();
        animator.start();
    }

    private void clear() {
        // Recycles each packet's bitmap. The shrinking copies in mClickRedPackets share these
        // bitmaps, so that list is cleared as well.
        for (RedPacket redPacket : redPacketList) {
            redPacket.recycle();
        }
        redPacketList.clear();
        mClickRedPackets.clear();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        Log.d("Draw", "Draw red packet");

        for (int i = 0; i < redPacketList.size(); i++) {
            RedPacket redPacket = redPacketList.get(i);
            // Translating by minus half the size and then by half the size plus the position gives
            // a net move of (x, y). The matrix is rebuilt on every draw.
            Matrix m = new Matrix();
            //左移，以红包中心为原点
            m.setTranslate(-redPacket.width / 2, -redPacket.height / 2);
            // 右移再回到红包所在位置。
            m.postTranslate(redPacket.width / 2 + redPacket.x, redPacket.height / 2 + redPacket.y);
            canvas.drawBitmap(redPacket.bitmap, m, paint);
        }
        for (int i = 0; i < mClickRedPackets.size(); i++) {
            RedPacket redPacket = mClickRedPackets.get(i);
            Matrix m = new Matrix();
            //左移，以红包中心为原点
            m.setTranslate(-redPacket.width / 2, -redPacket.height / 2);
            // 右移再回到红包所在位置。
            m.postTranslate(redPacket.width / 2 + redPacket.x, redPacket.height / 2 + redPacket.y);
            // Scale drops by 0.01 per draw, so a tapped copy disappears after about 100 redraws.
            // postScale has no pivot and scales about (0,0), so the copy also drifts toward the
            // top-left corner as it shrinks.
            redPacket.scale -= 0.01f;
            m.postScale(redPacket.scale, redPacket.scale);
            if (redPacket.scale < 0.0f) {
                redPacket.scale = 1.0f;
                // Stepping i back after the removal keeps the following element from being
                // skipped.
                mClickRedPackets.remove(i);
                i--;
                continue;
            }
            canvas.drawBitmap(redPacket.bitmap, m, paint);

        }
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked. Returning true for every event keeps the view receiving the
        // rest of the gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            RedPacket redPacketClick = isRedPacketClick(event.getX(), event.getY());
            if (redPacketClick != null) {
                // The copy shares the packet's bitmap and starts at the default scale of 1.0. The
                // original jumps above the view and keeps falling, so it can be tapped again.
                RedPacket redPacket = new RedPacket();
                redPacket.x = redPacketClick.x;
                redPacket.y = redPacketClick.y;
                redPacket.width = redPacketClick.width;
                redPacket.height = redPacketClick.height;
                redPacket.bitmap = redPacketClick.bitmap;
                mClickRedPackets.add(redPacket);
                redPacketClick.y = 0 - redPacketClick.height;
                if (onRedPacketClickListener != null) {
                    onRedPacketClickListener.onRedPacketClickListener(redPacketClick);
                }
            }
        }
        return true;
    }

    private RedPacket isRedPacketClick(float x, float y) {
        // Searching from the end returns the packet drawn last, and so on top, when hit areas
        // overlap.
        for (int i = redPacketList.size() - 1; i >= 0; i--) {
            if (redPacketList.get(i).isContains(x, y)) {
                return redPacketList.get(i);
            }
        }
        return null;
    }

    public void setOnRedPacketClickListener(OnRedPacketClickListener onRedPacketClickListener) {
        this.onRedPacketClickListener = onRedPacketClickListener;
    }

    public interface OnRedPacketClickListener {
        void onRedPacketClickListener(RedPacket redPacket);
    }
}
