/*
 * Shows a door-access barcode and QR code that encode a fixed prefix, a Unix-seconds timestamp and
 * the user's padded id, and redraws them about every two minutes. At creation the layout is
 * clicked from code, which asks the ViewModel for server time. Each time value the LiveData emits
 * sets ts and calls setBitmap. setBitmap draws both images and restarts a one-second countdown
 * Runnable on the main-thread handler. Each tick advances ts, so the encoded time keeps pace, and
 * the Runnable calls setBitmap when count reaches zero.
 */
package com.obnevio.erp.ui.me

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ZXingUtils
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.v2.viewmodel.AppViewModel
import com.yx.common.vo.UserInfo

import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.ui_door_qrcode.*

import org.jetbrains.anko.alert

class DoorQrCodeActivity : AppCompatActivity() {

    /**
     * Width used for both bitmaps: 80% of the screen width, e.g. 1080 px gives 864.
     */
    private val size: Int by lazy {
        (resources.displayMetrics.widthPixels * 0.8).toInt()
    }
    val handler = Handler(Looper.getMainLooper())
    //每秒倒计时一次，归零后刷新二维码
    private val runnable: Runnable by lazy {
        object : Runnable {
            override fun run() {
                // ts grows on every tick, including the one that redraws, so it stays the last
                // synced time plus elapsed seconds.
                ts++
                if (count == 0) {
                    // The Runnable does not repost itself here; setBitmap resets count and posts
                    // it again, which keeps the loop going.
                    setBitmap()
                } else {
                    count--
                    handler.postDelayed(this, 1000)
                }
            }
        }
    }

    /**
     * Read once, on the first setBitmap call; a null or non-positive newId falls back to the fixed
     * code.
     */
    private val code: String by lazy {
        val userContact = DBHelper.instance().getUserInfo(UserInfo.current(this).userCode)
        val newId: Long? = userContact.newId
        if (newId != null && newId > 0) {
            newId.toString()
        } else {
            //若未获取到人员的newId，则使用默认的code进行显示
            "10283"
        }
    }

    /**
     * Local clock until the ViewModel delivers a value; from then on it is replaced by each
     * observed emission.
     */
    private var ts: Long = System.currentTimeMillis() / 1000

    private var count = MAX_TIME

    private val viewModel: DoorQrCodeViewModel by lazy {
        ViewModelProviders.of(this).get(DoorQrCodeViewModel::class.java)
    }

    companion object {
        private const val MAX_TIME = 120
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.attributes?.screenBrightness = 1.0f
        setContentView(R.layout.ui_door_qrcode)
        setSupportActionBar(toolbar)
        supportActionBar?.title = "门禁"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The first emission is the ViewModel's local-time value, so the codes appear before the
        // server answers; a null value falls back to the local clock.
        viewModel.systemTime.observe(this, Observer {
            ts = it ?: System.currentTimeMillis() / 1000
            setBitmap()
        })
        layout?.setOnLongClickListener { showShortCut() }
        layout?.setOnClickListener {
            viewModel.getSystemTimeInfo()
        }
        // Triggers the first server-time request; each later tap resyncs the time and redraws.
        layout?.callOnClick()
    }

    /**
     * Returns true, consuming the long press, only when the dialog is shown; on API 26 and above
     * it returns false.
     */
    private fun showShortCut() : Boolean{
        if (Build.VERSION.SDK_INT < 26) {
            alert("确定要创建快捷方式吗？") {
                title = "提示"
                positiveButton(android.R.string.yes) { createShortCut() }
                negativeButton(android.R.string.no) { }
            }.show()
            return true
        }
        return false
    }


    /**
     * 创建桌面快捷方式
     */
    internal fun createShortCut() {
        //Android 8..0（api26）以上就不用在手动创建了
        if (Build.VERSION.SDK_INT < 26) {
            //1、创建intent-action
            val context: Context = this

            val intnetAction = Intent(context, DoorQrCodeActivity::class.java)

            intnetAction.setAction("com.obnevio.action.launcher.SHORTCUT")

            //2、通过广播的形式创建快捷方式
            val installshortcut = Intent("com.android.launcher.action.INSTALL_SHORTCUT")

            //快捷方式的名称
            installshortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, "门禁二维码")

            installshortcut.putExtra("duplicate", false)
            //快捷方式的图标
            val shortcutIconResourceIntent = Intent.ShortcutIconResource.fromContext(context, R.mipmap.ic_launcher)

            installshortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, shortcutIconResourceIntent)


            //自定义action
            installshortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intnetAction)


            //发送广播
            sendBroadcast(installshortcut)

        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    internal fun setBitmap() {
        // Skips drawing while either view is null; the countdown is then not restarted.
        if (qr_code != null && br_code != null) {
            val sb = StringBuilder(code)
            // Left-pads the id to seven digits, e.g. "10283" becomes "0010283"; longer ids are
            // left as they are.
            while (sb.length < 7) {
                sb.insert(0, "0")
            }
            // For example, ts 100 with id 10283 gives "3001000010283".
            val codeStr = String.format("300%d%s", ts, sb.toString())
            val deviation = resources.getDimensionPixelSize(R.dimen.size120)
            val brBitmap = ZXingUtils.createBarcode(this, codeStr, size, deviation, false)
            if (brBitmap != null) {
                br_code?.setImageBitmap(brBitmap)
            }
            val qrSize = resources.getDimensionPixelSize(R.dimen.size300)
            val qrBitmap = ZXingUtils.createQRImage(codeStr, size, qrSize)
            if (qrBitmap != null) {
                qr_code?.setImageBitmap(qrBitmap)
            }
            tv_tips.visibility = View.VISIBLE
            count = MAX_TIME
            // Removing first means only one tick is ever pending, even when the observer and the
            // Runnable both call this method.
            handler.removeCallbacks(runnable)
            handler.postDelayed(runnable, 1000)
        }
    }

    override fun onDestroy() {
        // Drops the pending tick so the Runnable stops after the activity is destroyed.
        handler.removeCallbacks(runnable)
        super.onDestroy()
    }

    class DoorQrCodeViewModel(application: Application) : AppViewModel(application) {

        val systemTime: LiveData<Long> = MutableLiveData()

        /**
         * Seeds local seconds so an observer gets a value at once, before any network reply.
         */
        init {
            (systemTime as MutableLiveData).value = System.currentTimeMillis() / 1000
        }

        fun getSystemTimeInfo() {
            val disposable: Disposable =
                webService.getSystemTimeInfo()
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        // Errors go to the empty handler and are ignored, so ts keeps its previous
                        // value.
                        tryUpdateLiveDataValue(it, systemTime)
                    }, {})

            addDisposable(disposable)
        }

    }

}
