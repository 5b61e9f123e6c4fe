/*
 * Shows a QR code built from a card id and the seconds elapsed since START_TIME, and regenerates
 * it about once a minute while the fragment is started. onStart decodes the launcher icon as the
 * overlay logo and starts a loop thread that calls genQrCode. genQrCode fetches the card id once,
 * packs the time and id into bytes, and renders the code off the UI thread. onStop interrupts the
 * loop and recycles the logo under a lock on the fragment, which genQrCode also holds while
 * drawing.
 */
package com.obnevio.erp.ui.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.utils.BarCodeUtils
import com.obnevio.erp.utils.RequestUtil
import com.yx.common.vo.UserInfo
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class PayQRCode : Fragment() {

    companion object {
        internal val LOG_TAG = PayQRCode::class.java.simpleName
        private const val MINITE = 60000L
        /**
         * This value is replaced in onCreate with 60% of the screen width. It lives in the
         * companion, so all instances share it.
         */
        var QRCODE_SIZE = 1024
        /**
         * Epoch seconds subtracted from the current time to get the encoded counter.
         */
        const val START_TIME: Long = 1522684800
    }


    /**
     * Stays null until a lookup succeeds, and once set, later refreshes skip the request.
     */
    var cardId: Long? = null
    var logo: Bitmap? = null
    private var updateThread: Thread? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QRCODE_SIZE = (resources.displayMetrics.widthPixels * 0.6).toInt()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_pay_qrcode, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val imageView = view.findViewById<ImageView>(R.id.qr_code)
        val layoutParams = imageView.layoutParams
        layoutParams.width = QRCODE_SIZE
        layoutParams.height = QRCODE_SIZE
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        activity?.let {
            val window = it.window
            val layoutParams = window?.attributes
            layoutParams?.screenBrightness = 1.0f

        }
    }

    override fun onStart() {
        super.onStart()

        // Pull out resources.
        logo = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)

        updateThread = startUpdateThread()
    }
    override fun onStop() {
        super.onStop()

        updateThread?.interrupt()
        updateThread = null

        // Takes the same monitor genQrCode holds while drawing, so the logo is not recycled
        // mid-render.
        synchronized(this) {
            logo!!.recycle()
        }
    }


    private fun startUpdateThread(): Thread? {
        val th = Thread(Runnable {
                    // The pre-decrement makes the body run 99 times, with q going from 99 to 1.
                    var q = 100

                    // Refresh the QR code once a minute.
                    while (--q != 0) {
                        try {
                            genQrCode()
                            Thread.sleep(MINITE)
                        } catch (e: InterruptedException) {
                            Log.d(LOG_TAG, e.toString())
                            break
                        }catch (e: Exception){
                            e.printStackTrace()
                            break
                        }

                    }
                }
        )
        th.start()

        return th;
    }

    private fun genQrCode() {
        // The body runs on a background executor, so the loop thread only schedules each refresh.
        doAsync {

            if (cardId == null) {
                val soapParams = mutableMapOf("userId" to UserInfo.current(context).userCode)

                val data = RequestUtil.createRequestParams2("SearchOA_UserCardMy",soapParams)

                DataProvider.requestData("OA_WorkWebService.ashx", data)?.let { res ->
                    if (res.code == 0) {

                        // Takes the CardId of the first row. Empty or missing Rows leave cardId
                        // null, so the next refresh retries.
                        JSON.parseObject(res.data).getJSONArray("Rows")?.let {
                            if (it.size > 0) {
                                cardId = it.getJSONObject(0).getLong("CardId")
                            }
                        }
                    } else {
                        uiThread {
                            view?.findViewById<TextView>(R.id.tv_message)?.text = res.msg
                        }
                    }
                }
            }
            cardId?.let { cardId ->
                val curr = System.currentTimeMillis() / 1000

                val seconds = (curr - START_TIME).toInt()

                // The first 4 bytes hold seconds and the last 8 hold cardId, both big-endian. For
                // example, seconds = 0x0102 gives 00 00 01 02.
                var data = ByteArray(12)

                for (i in 0 until 4) {
                    val offset = (4 - i - 1) * 8

                    data[i] = (seconds ushr offset and 0xff).toByte()
                }

                for (i in 0 until 8) {
                    val offset = (8 - i - 1) * 8
                    val index = i + 4
                    data[index] = (cardId ushr offset and 0xff).toByte()
                }

                // Base64.DEFAULT ends the output with a newline, which stays in the string
                // appended after the prefix.
                val base64 = Base64.encodeToString(data, Base64.DEFAULT)

                Log.d(LOG_TAG, "Origin Time[$seconds], Card id[$cardId]")

                val qrCode = synchronized(this@PayQRCode) {
                    val bmp = logo
                    // Leaves the whole async block if onStop has already recycled the logo. A null
                    // logo still goes on to drawing.
                    if (bmp != null && bmp.isRecycled) return@doAsync
                    BarCodeUtils.overlayBitmap("201" + base64, bmp, QRCODE_SIZE)
                }

                uiThread {
                    view?.findViewById<ImageView>(R.id.qr_code)?.setImageBitmap(qrCode)

                }
            }

        }
    }

}
