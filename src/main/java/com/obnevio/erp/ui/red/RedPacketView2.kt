/*
 * Swaps the base RedPacketView's images for ten petal drawables and fills redPacketList from them,
 * so the same rain logic drops petals. Both constructors assign mImgIds before calling init().
 * setRedPacketCount appends one RedPacket per requested item, each with a randomly chosen petal
 * bitmap and the inherited speed.
 */
package com.obnevio.erp.ui.red

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import com.obnevio.erp.R
import java.util.Random

class RedPacketView2 : RedPacketView {

    constructor(context: Context) : super(context) {
        mImgIds = intArrayOf(
            R.drawable.image_petal1,
            R.drawable.image_petal2,
            R.drawable.image_petal3,
            R.drawable.image_petal4,
            R.drawable.image_petal5,

            R.drawable.image_petal6,
            R.drawable.image_petal7,
            R.drawable.image_petal8,
            R.drawable.image_petal9,
            R.drawable.image_petal10,
        )
        // init() runs after mImgIds is assigned, so anything it does with the ids sees the petal
        // set.
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mImgIds = intArrayOf(
            R.drawable.image_petal1,
            R.drawable.image_petal2,
            R.drawable.image_petal3,
            R.drawable.image_petal4,
            R.drawable.image_petal5,

            R.drawable.image_petal6,
            R.drawable.image_petal7,
            R.drawable.image_petal8,
            R.drawable.image_petal9,
            R.drawable.image_petal10,
        )
        init()
    }

    override fun setRedPacketCount(count: Int) {
        if (mImgIds == null || mImgIds.isEmpty()){
            //图片为空的时候直接返回
            return
        }
        // Appends instead of replacing: a count of 3 adds three packets, each with a random index
        // from 0 to 9, while 0 or less adds nothing. Each bitmap is decoded anew, even when a
        // petal repeats.
        for (i in 0 until count) {
            val resourceId = mImgIds[Random().nextInt(mImgIds.size)]
            val bitmap = BitmapFactory.decodeResource(resources, resourceId)
            val redPacket = RedPacket(context, bitmap, speed)
            redPacketList.add(redPacket)
        }
    }
}
