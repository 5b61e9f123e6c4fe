/*
 * Holds the size, position, fall speed, scale and scaled bitmap of one falling packet, sized as a
 * fraction of the screen's pixel dimensions and placed at a random x on the top edge. The full
 * constructor recycles the bitmap it is given, so each packet needs its own decoded bitmap.
 */
package com.obnevio.erp.ui.red;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Random;

/**
 * 红包实体
 *
 */
public class RedPacket {
    public int width;    //宽度
    public int height;   //高度
    public float x;      //x，y是红包的坐标
    public float y;
    public float speed;    //红包随机下落的速度
    public Bitmap bitmap; //红包绘制的bitmap
    public float scale=1.0f;

    public RedPacket() {
    }

    public RedPacket(Context context, Bitmap bitmap, int mSpeed) {
        final int width = context.getResources().getDisplayMetrics().widthPixels;
        final int height = context.getResources().getDisplayMetrics().heightPixels;
        //按照比例设置图片宽度
        this.width = (int) (width * 0.1);
        //按照比例设置图片高度
        this.height = (int) (height * 0.075);
        //产生要绘制的图片
        this.bitmap = Bitmap.createScaledBitmap(bitmap, this.width, this.height, true);
        //把不需要的图片丢弃
        bitmap.recycle();
        // 随机设置红包的坐标
        int paddingX = new Random().nextInt(width) - this.width;
        // nextInt(width) minus the packet width goes negative near the left edge, so it is clamped
        // to 0; e.g. a 1080-pixel-wide screen gives a packet width of 108, and a draw of 50 gives
        // -58, which becomes 0.
        if (paddingX <= 0) paddingX = 0;
        this.y = 0;
        this.x = paddingX;
        // 随机设置红包的  下落速度
        this.speed = mSpeed + (float) Math.random() * 1000.0f;
    }

    /**
     * 红包区域
     * 判断所按的坐标是否是在红包的坐标范围内，在就认为按在红包上了
     */
    public boolean isContains(float x, float y) {
        // Pads the box by 50 pixels on each side, so the hit area is width+100 by height+100. The
        // comparisons are strict, so a point exactly on the padded edge misses.
        if ((this.x - 50) < x && (this.x + 50 + this.width > x)
                && (this.y - 50) < y
                && (this.y + 50 + this.height > y)) {
            return true;
        }
        return false;
    }

    /**
     * 回收掉红包的bitmap
     */
    public void recycle() {
        if (bitmap != null && bitmap.isRecycled() == false)
            bitmap.recycle();
    }
}
