/*
 * Runs a full-screen red packet rain event for the current user, driven by chat messages pushed
 * over MQTT. The launching intent carries the event message as JSON, and initRainInfo loads from
 * it the packet list, the hit probability and a stored per-user on/off flag. newMessage repeats
 * this load when a start message arrives and ends the event on a stop message. Taps move randomly
 * chosen packets from unopened to opened, and showResult posts the opened ones to the server in
 * the background. Lifecycle callbacks pause, restart or tear down the rain view, sound pool and
 * looping music.
 */
package com.obnevio.erp.ui.red

import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.annotation.JSONField
import com.zendetix.im.MqttChatManager
import com.zendetix.im.contract.MqttMessageListener
import com.zendetix.room.model.Message
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsViewHolder
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.ui.annual.SoundPoolManager
import com.obnevio.erp.ui.im.MessageFactory
import com.obnevio.erp.utils.AlertDialogUtils
import com.obnevio.erp.utils.RequestUtil
import com.yx.common.vo.UserInfo

import java.util.Random

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONArray
import org.json.JSONObject

class ActivityRedPackRain : AppCompatActivity(),RedPacketView.OnRedPacketClickListener, MqttMessageListener {

    /**
     * OFF_ is the default for the stored flag, so a RainNum with no saved entry counts as off;
     * rainOn is the value meaning the rain should run.
     */
    private var OFF_ = false
    private val rainOn = true
    private var rainState = false

    /**
     * Percent chance, from the message's Probability attribute, that a tap wins a packet.
     */
    private var mProbability: Int = 0
    private var mediaPlayer: MediaPlayer? = null

    private var mRandomer = Random()


    private val unopenedRedPacketList: MutableList<RedPacketRain> = arrayListOf()

    val openedRedPacketList: MutableList<RedPacketRain> = arrayListOf()

    /**
     * A tap always plays the click sound, but the packet won is not tied to the tapped view: it is
     * picked at random from the unopened list. With mProbability 30, nextInt(100) yields 0..99 and
     * only 0..29 win, so about 30% of taps pay out; 0 never wins and 100 or more always wins while
     * packets remain.
     */
    override fun onRedPacketClickListener(redPacket: RedPacket?) {

        soundManager.play(R.raw.click)

        if (!unopenedRedPacketList.isEmpty() && mRandomer.nextInt(100) < mProbability) {
            // nextInt(size) gives an index in 0 until size; the emptiness check above keeps size
            // above zero.
            val redPacket = unopenedRedPacketList.removeAt(mRandomer.nextInt(unopenedRedPacketList.size))
            openedRedPacketList.add(redPacket)
            val toast = Toast.makeText(this, String.format("恭喜\n抢到了%.2f元", redPacket.money), Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.TOP, 0, 0)//setGravity用来设置Toast显示的位置，相当于xml中的android:gravity或android:layout_gravity
            toast.show()
        }
    }

    /**
     * Current event message; replaced by initRainInfo, and onResume reads its RainNum to find the
     * stored flag.
     */
    var mMessage: Message = Message()

    companion object {

        // Shared by all instances: set in onResume and cleared only in onDestroy, so it stays true
        // while the activity is paused or stopped.
        var isOnResumed = false
    }


    override fun addUsers(sessionId: Long, operator: String, users: Collection<String>) {
        super.addUsers(sessionId, operator, users)

    }

    override fun removeUsers(sessionId: Long, operator: String, users: Collection<String>) {
        super.removeUsers(sessionId, operator, users)
    }

    /**
     * Only messages from sender "00000" are acted on: type 3002 starts or refreshes the rain, and
     * 3003 ends it and submits results.
     */
    override fun newMessage(message: Message?) {
        if (message == null) {
            return
        }


        if (message.from == "00000") {
            when (message.type) {
                // red packet rain started
                3002 -> {

                    val rainNum = message.attrs.optInt("RainNum", -1)

                    // A missing or non-positive RainNum skips the start message, leaving current
                    // packets and flag untouched.
                    if (rainNum > 0) {

                        MessageFactory.parseRedPacketSessionStart(this, message)
                        // Reloads packets and the stored flag after parseRedPacketSessionStart
                        // runs, so the rain shows only if the flag for this RainNum now reads
                        // true.
                        initRainInfo(message)

                        if (rainState == rainOn) {
                            showRain()
                            findViewById<RedPacketView2>(R.id.view_red_packet).restartRain()
                        }

                        // Music is recreated rather than resumed because a stopped MediaPlayer
                        // cannot start again without being prepared.
                        if (mediaPlayer != null) {
                            if (!mediaPlayer!!.isPlaying) {

                                initBackgroundMusic()

                            }
                        }

                    }


                }
                // red packet rain stopped
                3003 -> {

                    MessageFactory.parseRedPacketSessionStop(this, message)

                    showResult()

                }
            }
        }

    }

    private val soundManager = SoundPoolManager()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        setContentView(R.layout.activity_red_pack_rain)


        findViewById<AppCompatButton>(R.id.btnExitRedPacket).setOnClickListener {


            AlertDialogUtils.showConfirmDialog(this, "确定要退出本次活动吗?", {

                findViewById<RedPacketView2>(R.id.view_red_packet).pauseRain()


                finish()

            }, { })


        }

        findViewById<RedPacketView2>(R.id.view_red_packet).setOnRedPacketClickListener(this)

        // Registered here and removed in onDestroy, so messages arrive for the activity's whole
        // life, including while it is stopped.
        MqttChatManager.getInstance().addChatMessageListener(this)

        // The launching intent must carry the event message as JSON under "MSG".
        val messageJson = intent.extras.getString("MSG")
        mMessage = JSON.parseObject(messageJson, Message::class.java)
        initRainInfo(mMessage)

        initBackgroundMusic()


    }

    /**
     * Reads the flag initRainInfo uses, keyed by the user's code and "RainId_" plus RainNum, e.g.
     * RainNum 5 gives RainId_5. If it is on, the rain restarts; if it is off or absent, the
     * finished screen shows without submitting anything.
     */
    override fun onResume() {
        super.onResume()

        isOnResumed = true

        val rainNum = mMessage.attrs.optInt("RainNum", -1)

        val rainKey = String.format("RainId_%d", rainNum)
        val shareData = getSharedPreferences(UserInfo.current(this).userCode, Context.MODE_PRIVATE)
        rainState = shareData.getBoolean(rainKey, OFF_)

        if (rainState == rainOn) {
            showRain()
            findViewById<RedPacketView2>(R.id.view_red_packet).restartRain()

            if (mediaPlayer != null) {
                if (!mediaPlayer!!.isPlaying) {
                    initBackgroundMusic()
                }
            }

        } else {
            showResult2()
        }

        soundManager.resume()
    }

    override fun onPause() {
        super.onPause()
        mediaPlayer?.pause()
    }

    /**
     * The music is fully stopped here, which is why onResume rebuilds it through
     * initBackgroundMusic.
     */
    override fun onStop() {
        findViewById<RedPacketView2>(R.id.view_red_packet).pauseRain()

        soundManager.pause()

        mediaPlayer?.stop()

        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        isOnResumed = false

        findViewById<RedPacketView2>(R.id.view_red_packet).stopRainNow()

        soundManager.release()

        if (mediaPlayer != null) {
            if (mediaPlayer!!.isPlaying) {
                mediaPlayer!!.stop()
            }
            mediaPlayer!!.release()
            mediaPlayer = null
        }

        MqttChatManager.getInstance().removeChatMessageListener(this)

    }

    /**
     * Any previous player is stopped and released first, so only one looping track exists at a
     * time.
     */
    private fun initBackgroundMusic() {

        mediaPlayer?.stop()
        mediaPlayer?.release()

        mediaPlayer = MediaPlayer.create(this, R.raw.red_packet_bg)
        mediaPlayer!!.isLooping = true

        try {
            mediaPlayer!!.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        mediaPlayer!!.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
            override fun onPrepared(mediaPlayer: MediaPlayer) {

                this@ActivityRedPackRain.mediaPlayer!!.start()
            }
        })
    }

    /**
     * Clearing both lists means a new start message drops packets opened under the previous one. A
     * missing PacketList parses as "[]", leaving nothing to win.
     */
    private fun initRainInfo(msg: Message) {

        mMessage = msg

        val rainNum = msg.attrs.optInt("RainNum", -1)

        val rainKey = String.format("RainId_%d", rainNum)
        val shareData = getSharedPreferences(UserInfo.current(this).userCode, Context.MODE_PRIVATE)
        rainState = shareData.getBoolean(rainKey, OFF_)


        mProbability = msg.attrs.optInt("Probability", 0)

        val redpackets = JSON.parseArray(msg.attrs.optString("PacketList", "[]"), RedPacketRain::class.java)

        unopenedRedPacketList.clear()
        openedRedPacketList.clear()
        unopenedRedPacketList.addAll(redpackets)
    }

    class ItemHolder(view: View) : AbsViewHolder<UserInfo>(view) {

        override fun onBindView(model: UserInfo) {
            itemView.findViewById<AppCompatTextView>(R.id.tvRedPacketName).text = model.userName
            itemView.findViewById<AppCompatTextView>(R.id.tvRedPacketCount).text = model.clientId
        }

    }

    private fun showRain() {

        findViewById<RedPacketView2>(R.id.view_red_packet).visibility = View.VISIBLE
        findViewById<AppCompatTextView>(R.id.redPacketTitle).visibility = View.GONE


        findViewById<RedPacketView2>(R.id.view_red_packet).startRain()
    }

    /**
     * Same end screen as showResult but without submitting opened packets; used when onResume
     * finds the flag off.
     */
    private fun showResult2() {

        findViewById<RedPacketView2>(R.id.view_red_packet).stopRainNow()

        findViewById<RedPacketView2>(R.id.view_red_packet).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.redPacketTitle).visibility = View.VISIBLE

        mediaPlayer?.pause()
        mediaPlayer?.stop()

        soundManager.play(R.raw.winner)

        findViewById<AppCompatTextView>(R.id.redPacketTitle).text = String.format("红包雨已经结束")


    }


    private fun showResult() {

        findViewById<RedPacketView2>(R.id.view_red_packet).stopRainNow()

        findViewById<RedPacketView2>(R.id.view_red_packet).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.redPacketTitle).visibility = View.VISIBLE

        mediaPlayer?.pause()
        mediaPlayer?.stop()

        soundManager.play(R.raw.winner)


        // The request runs off the main thread; only the title or the error toast is applied back
        // on the UI thread.
        doAsync {

            val packfromidList = JSONArray()

            // Each opened packet becomes an object with Money, Id and Abtained set to true, sent
            // as an array under PackageList; an empty opened list still sends an empty array.
            openedRedPacketList.forEach { pack ->

                val param = mutableMapOf<String?, Any?>()

                param["Money"] = pack.money
                param["Id"] = pack.id
                param["Abtained"] = true

                packfromidList.put(JSONObject(param))

            }

            val result = HashMap<String, Any>()
            result["PackageList"] = packfromidList

            val param = RequestUtil.createRequestParams2("SaveOA_RedPacketUserRelateResult", JSONObject(result))
            val res = DataProvider.requestData("OA_WorkWebService.ashx", param)

            uiThread {

                // Code 0 counts as success; any other code shows the server's message in a toast.
                if (res.code == 0) {

                    findViewById<AppCompatTextView>(R.id.redPacketTitle)?.text = String.format("红包雨已经结束")


                } else {

                    Toast.makeText(this@ActivityRedPackRain, res.msg, Toast.LENGTH_SHORT).show()

                }
            }

        }
    }

    /**
     * Reports every key as unhandled without calling the superclass, so the activity's own key
     * handling is skipped.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        return false
    }

    /**
     * Id and Money are read from the PacketList JSON under those names.
     */
    data class RedPacketRain(@JSONField(name = "Id") var id: Int = 0, @JSONField(name = "Money") var money: Double = 0.0, var isAbtained: Boolean = false)

}
