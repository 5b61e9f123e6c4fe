/*
 * Runs a full-screen red packet rain event. The launching intent's message, or a test flag,
 * decides whether the rain or the results list is shown first. Later pushes from MqttChatManager
 * switch between the same two states through newMessage. showRedPacket starts the RedPacketView
 * rain and looping background music, while showResultList stops both, turns the JSON winner list
 * into UserInfo rows and plays a winner or loser sound. Lifecycle callbacks pause, resume and
 * finally release the rain, the sound pool, the MediaPlayer and the push listener that initEvent
 * registers.
 */
package com.obnevio.erp.ui.red

import android.media.MediaPlayer
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.zendetix.im.MqttChatManager
import com.zendetix.im.contract.MqttMessageListener
import com.zendetix.room.model.Message
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsRecyclerViewAdapter
import com.obnevio.erp.chenjie.ui.AbsViewHolder
import com.obnevio.erp.ui.annual.SoundPoolManager
import com.obnevio.erp.utils.AlertDialogUtils
import com.yx.common.vo.UserInfo

class RedPacketActivity : AppCompatActivity(), RedPacketView.OnRedPacketClickListener, MqttMessageListener {

    companion object {
        /**
         * Shared across instances: set true in onResume and back to false when the exit dialog is
         * confirmed or the activity is destroyed; onPause does not reset it.
         */
        var onResume = false
    }

    /**
     * Counts the packets tapped in this activity instance; only a confirmed exit resets it, and
     * tvRedPacketCount shows it.
     */
    var totalCount = 0

    private var mediaPlayer: MediaPlayer? = null
    // 音效池管理器
    private val soundManager = SoundPoolManager()

    /**
     * Builds a fresh player on every call; any old one is stopped and released first so two loops
     * never play over each other.
     */
    private fun initBackgroundMusic() {
        if (mediaPlayer != null) {
            mediaPlayer!!.stop()
            mediaPlayer!!.release()
        }
        mediaPlayer = MediaPlayer.create(this, R.raw.red_packet_bg)
        // 设置音频循环播放
        mediaPlayer!!.isLooping = true
        // 准备播放
        try {
            mediaPlayer!!.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // 设置音频准备好的监听器
        mediaPlayer!!.setOnPreparedListener {
            // 播放音频
            mediaPlayer!!.start()
        }
    }

    /**
     * Only handles messages whose from equals "00000" and whose attrs carry systemType 1701. An
     * isBegan of 0, which is also what optInt gives when the key is missing, switches to the
     * result list, and attrs must then hold "list"; any non-zero value starts the rain.
     */
    override fun newMessage(message: Message?) {
        if (message != null && message.from == "00000") {
            val attrs = message.attrs
            val systemType = attrs.optInt("systemType")
            if (systemType == 1701) {
                val isBegan = attrs.optInt("isBegan")
                if (isBegan == 0) {
                    val red = attrs.getString("list")
                    showResultList(red)
                } else {
                    showRedPacket()
                }
            }
        }
    }

    override fun onRedPacketClickListener(redPacket: RedPacket?) {
        // 点击红包
        soundManager.play(R.raw.click)
        // The counter has no upper bound, and the label is rewritten on every tap.
        totalCount++
        findViewById<AppCompatTextView>(R.id.tvRedPacketCount).text = String.format("抢到%d个元宝", totalCount)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_red_packet)
        // The "test" extra skips message parsing and starts the rain directly; otherwise the "msg"
        // extra must hold a Message as JSON.
        val isTest = intent.getBooleanExtra("test", false)
        if (isTest) {
            showRedPacket()
        } else {
            val message = JSON.parseObject(intent.getStringExtra("msg"), Message::class.java)
            initData(message)
        }
        initEvent()
    }

    private fun initData(message: Message) {
        val current = System.currentTimeMillis()
        // ts is in seconds, so it is scaled to milliseconds before subtracting. A message stamped
        // 20 s ago gives an offset of 20000, below the 30000 limit, so the rain starts; one
        // stamped 45 s ago hides every view and leaves the screen waiting for a push.
        val offset = current - message.ts * 1000

        val attrs = message.attrs
        val isBegan = attrs.optInt("isBegan")
        if (isBegan == 1) {
            findViewById<RecyclerView>(R.id.redPacketList).visibility = View.GONE
            if (offset < 30 * 1000) {
                showRedPacket()
            } else {
                findViewById<RedPacketView>(R.id.redPacket).visibility = View.GONE
                findViewById<RecyclerView>(R.id.redPacketList).visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.redPacketTitle).visibility = View.GONE

            }
        } else {
            val red = attrs.getString("list")
            showResultList(red)
        }

        // totalCount is an instance field, so a newly created activity always shows 0 here.
        findViewById<AppCompatTextView>(R.id.tvRedPacketCount).text = String.format("抢到%d个元宝", totalCount)
    }

    private fun initEvent() {
        findViewById<AppCompatButton>(R.id.btnExitRedPacket).setOnClickListener {
            // A confirmed exit clears the counter and the shared flag and pauses the rain before
            // finish; cancelling does nothing.
            AlertDialogUtils.showConfirmDialog(this@RedPacketActivity, "确定要退出本次活动吗?", {
                totalCount = 0
                onResume = false
                findViewById<RedPacketView>(R.id.redPacket).pauseRain()
                finish()
            }, {})
        }
        findViewById<RedPacketView>(R.id.redPacket).setOnRedPacketClickListener(this)
        // 监听推送
        MqttChatManager.getInstance().addChatMessageListener(this)
    }

    override fun onResume() {
        super.onResume()
        onResume = true
        findViewById<RedPacketView>(R.id.redPacket).restartRain()
        soundManager.resume()
        // After onStop has called stop(), the player is rebuilt instead of started again. A null
        // player, meaning no rain has been shown, keeps the music off because let skips the call.
        if (mediaPlayer?.isPlaying == false) {
            mediaPlayer?.let {
                initBackgroundMusic()
            }
        }
    }

    /**
     * Maps each JSON object to a UserInfo, reusing userCode for userId and clientId for the count
     * string. For example, [{"userId":"u1","userName":"A","count":"3"}] gives one row showing A
     * and 3. An empty array yields an empty list.
     */
    private fun getResultList(list: String): List<UserInfo> {
        val result = mutableListOf<UserInfo>()
        val jsonArray = JSON.parseArray(list)
        for (jsonObject in (0 until jsonArray.size).map { jsonArray.getJSONObject(it) }) {
            val userId = jsonObject.getString("userId")
            val userName = jsonObject.getString("userName")
            val count = jsonObject.getString("count")
            val userInfo = UserInfo(
                userCode = userId,
                userName = userName,
                clientId = count
            )
            result.add(userInfo)
        }
        return result
    }

    private fun showRedPacket() {
        initBackgroundMusic()
        findViewById<RedPacketView>(R.id.redPacket).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.redPacketList).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.redPacketTitle).visibility = View.GONE
        findViewById<RedPacketView>(R.id.redPacket).startRain()
    }

    private fun showResultList(list: String) {
        findViewById<RedPacketView>(R.id.redPacket).stopRainNow()
        findViewById<RedPacketView>(R.id.redPacket).visibility = View.GONE
        findViewById<RecyclerView>(R.id.redPacketList).visibility = View.VISIBLE
        findViewById<AppCompatTextView>(R.id.redPacketTitle).visibility = View.VISIBLE
        // Pausing and then stopping ends the loop, but the player stays allocated until onDestroy;
        // onResume rebuilds it because it is no longer playing.
        mediaPlayer?.pause()
        mediaPlayer?.stop()
        showResult(getResultList(list))
    }

    /**
     * Returns true when any row's userCode equals the current user's; an empty list gives false,
     * so the loser sound plays.
     */
    private fun isWin(models: List<UserInfo>): Boolean {
        val current = UserInfo.current(this)
        for (model in models) {
            if (model.userCode == current.userCode) {
                return true
            }
        }
        return false
    }

    private fun showResult(models: List<UserInfo>) {
        // Each result push sets a new adapter, replacing the earlier list instead of appending to
        // it.
        findViewById<RecyclerView>(R.id.redPacketList).adapter = object : AbsRecyclerViewAdapter<UserInfo>(this, models) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsViewHolder<UserInfo> {
                val itemView = mInflater.inflate(R.layout.item_red_packet, parent, false)
                return ItemHolder(itemView)
            }
        }
        findViewById<RecyclerView>(R.id.redPacketList).layoutManager = LinearLayoutManager(this)
        // 播放音乐
        soundManager.play(if (isWin(models)) R.raw.winner else R.raw.loser)
    }

    // 重写按键事件处理方法
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // 不走默认处理，屏蔽按键（包括返回键）
        return false
    }

    override fun onPause() {
        super.onPause()
        mediaPlayer?.pause()
    }

    override fun onStop() {
        super.onStop()
        // Pauses the rain and the sound pool and stops the music; onPause has already paused the
        // music.
        findViewById<RedPacketView>(R.id.redPacket).pauseRain()
        soundManager.pause()
        mediaPlayer?.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        onResume = false
        // Setting mediaPlayer to null after release keeps later ?. calls away from a released
        // player; the push listener is removed last.
        findViewById<RedPacketView>(R.id.redPacket).stopRainNow()
        // 释放音频池
        soundManager.release()
        mediaPlayer?.let {
            if (it.isPlaying) {
                it.stop()
            }
            it.release()
            mediaPlayer = null
        }
        // 移除推送
        MqttChatManager.getInstance().removeChatMessageListener(this)
    }

    /**
     * Puts userName into tvRedPacketName and the count carried in clientId into tvRedPacketCount.
     */
    class ItemHolder(view: View) : AbsViewHolder<UserInfo>(view) {

        override fun onBindView(model: UserInfo) {
            itemView.findViewById<AppCompatTextView>(R.id.tvRedPacketName).text = model.userName
            itemView.findViewById<AppCompatTextView>(R.id.tvRedPacketCount).text = model.clientId
        }

    }

}
