/*
 * Shows one VIP customer's details and service log inside a pull-to-refresh screen. Loading runs
 * on the first start and on every pull: the day, type and VIP code in the fragment arguments are
 * sent to WorkBenchHttpHelper on a background thread, and the reply is applied on the UI thread.
 * Only the first row of the reply is used. That row fills the header fields, the masked phone
 * number with a dial action, the totals, the log list and the blessing button. The type argument
 * is read again when the button is tapped.
 */
package com.obnevio.erp.ui.workbench

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.ui.im.UICommonWebView
import com.obnevio.erp.ui.im.UICommonWebView2
import com.obnevio.erp.v2.ui.BaseFragment
import com.obnevio.erp.v2.utils.IntentHelper

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.android.synthetic.main.item_workbench_vip_log.view.*
import kotlinx.android.synthetic.main.ui_workbench_vip_services.*

import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class UiVIPServices: BaseFragment() {
    /**
     * Set only after a successful reply with at least one row. onStart loads only while this is
     * null, so a failed or empty load is retried on the next start.
     */
    var mModel: WorkbenchVipModel? = null
    /**
     * Shared by every log row to parse createTime. Entries must match this pattern, otherwise
     * parse throws.
     */
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_workbench_vip_services, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Needs the fragment to be attached, because context!! throws otherwise.
        refresh_layout.setBackgroundColor(ContextCompat.getColor(context!!, R.color.colorGrey200))
        refresh_layout.setOnRefreshListener {
            loadWorkbenchVip()
        }
    }

    override fun onStart() {
        super.onStart()
        if(mModel == null){
            loadWorkbenchVip()
        }
    }

    private fun loadWorkbenchVip(){
        // The spinner is turned on here and turned off in the UI-thread block, whatever the
        // result. The safe call skips this when the view is gone.
        refresh_layout?.isRefreshing = true
        doAsync {
            val svrRes = run{
                // Needs arguments to be set. Missing strings become empty, and a missing
                // KEY_S_TYPE reads as 0.
                val arg = arguments!!
                val sDay = arg.getString("KEY_S_DAY") ?: ""
                val sType = arg.getInt("KEY_S_TYPE")
                val vipCode = arg.getString("KEY_VIP_CODE") ?: ""
                WorkBenchHttpHelper.getWorkbenchVipDetail(sDay, sType, vipCode)
            }
            // Views are reached through safe calls because the view may have been destroyed before
            // the request returns.
            uiThread {
                refresh_layout?.isRefreshing = false
                if (svrRes.code == 0) {
                    // The reply's data is a JSON object whose Rows field holds an array of models.
                    // An empty array leaves the screen and mModel unchanged.
                    val listVip = JSON.parseArray(JSON.parseObject(svrRes.data).getString("Rows"), WorkbenchVipModel::class.java)
                    if(listVip.isNotEmpty()) {
                        val model = listVip[0]
                        mModel = model

                        tv_level?.text = model.VIPCodeTypeName
                        tv_name?.text = "${model.VIPName} (${model.vipSex})"
                        tv_daogou?.text = "专属-${model.DaoGName}"
                        tv_birth_day?.text = "生日: ${model.birthday}"
                        tv_shop?.text = model.branchName
                        if (!TextUtils.isEmpty(model.mobilePhone)) {
                            // Only the first three digits of the phone number are shown
                            if (model.mobilePhone.length > 3) {
                                val builder = StringBuilder(model.mobilePhone)
                                // Keeps the first three characters and replaces the rest with a
                                // fixed mask, so "13812345678" becomes "138XXXXXXXX". Any length
                                // above 3 gets the same eight-character mask.
                                builder.replace(3, builder.length, "XXXXXXXX")
                                tv_tel?.text = builder
                            } else {
                                tv_tel?.text = model.mobilePhone
                            }
                            tv_tel?.setOnClickListener {
                                // The dial intent uses the unmasked number, not the masked text on
                                // screen.
                                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${model.mobilePhone}"))
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                startActivity(intent)
                            }
                        }
                        tv_count?.text = String.format("%d", model.xfNum)
                        tv_money_count?.text = String.format("%.2f", model.sumMoney)
                        tv_price?.text = String.format("%.2f", model.KPrice)

                        // A new adapter is built on every load, replacing the previous list.
                        rcv_list?.adapter = AdapterWorkbench(model.logSub)
                        rcv_list?.adapter?.notifyDataSetChanged()

                        btn_blessing?.setOnClickListener {
                            val arg = arguments!!
                            // Type 1 opens UICommonWebView and types 2 or 3 open UICommonWebView2,
                            // each with the same link and picture bundle. Any other value,
                            // including the default 0, does nothing.
                            when (arg.getInt("KEY_S_TYPE")) {
                                1 -> {
                                    val bundle = bundleOf(
                                            "KEY_URL" to model.link,
                                            "KEY_PIC" to model.pic)
                                    val intent = IntentHelper.startFragment(context, bundle, UICommonWebView::class.java.name, "祝福")
                                    startActivity(intent)
                                }
                                2, 3 -> {
                                    val bundle = bundleOf(
                                            "KEY_URL" to model.link,
                                            "KEY_PIC" to model.pic)
                                    val intent = IntentHelper.startFragment(context, bundle, UICommonWebView2::class.java.name, "祝福")
                                    startActivity(intent)
                                }
                            }
                        }
                    }
                } else {
                    // Errors show the server message, skipped if the fragment is detached.
                    context?.let {
                        val toast: Toast = Toast.makeText(it, svrRes.msg, Toast.LENGTH_SHORT)
                        toast.show()
                    }
                }
            }
        }
    }

    /**
     * Binds each log entry to one row of the list, in the order the server returned them.
     */
    private inner class AdapterWorkbench(val dataList: List<WorkbenchLogSubModel>): RecyclerView.Adapter<HolderWorkbench>(){
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HolderWorkbench {
            return HolderWorkbench(LayoutInflater.from(parent.context).inflate(R.layout.item_workbench_vip_log, parent, false))
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: HolderWorkbench, position: Int) {
            holder.bindData(dataList[position])
        }
    }

    private inner class HolderWorkbench(tempView: View): RecyclerView.ViewHolder(tempView){
        fun bindData(model: WorkbenchLogSubModel) {
            // Parsed with the device's default time zone, since sdf sets none.
            val d = sdf.parse(model.createTime)
            val lDate = d.time
            val logCalendar = Calendar.getInstance()
            logCalendar.timeInMillis = lDate
            val lCurrent = System.currentTimeMillis()
            // Age of the log entry in seconds, mapped to a relative label
            val disDate = (lCurrent - lDate) / 1000
            var str: String
            if (disDate < 0){
                str = "未来"
            } else if (0 <= disDate && 86399 >= disDate){
                str = "今天"
            } else if (86400 <= disDate && 172799 >= disDate){
                str = "昨天"
            } else if (172800 <= disDate && 259199 >= disDate){
                str = "两天前"
            } else if (259200 <= disDate && 604799 >= disDate) {
                str = "本周"
            } else if (604800 <= disDate && 1209599 >= disDate) {
                str = "半个月"
            } else if (1209600 <= disDate && 2591999 >= disDate) {
                str = "一月前"
            } else if (2592000 <= disDate && 15551999 >= disDate) {
                str = "半年内"
            }  else if (15552000 <= disDate && 31535999 >= disDate) {
                str = "半年前"
            }  else if (31536000 <= disDate && 63071999 >= disDate) {
                str = "一年前"
            } else {
                str = "更早"
            }
            itemView.tv_time_1.text = str
            // Calendar.MONTH is zero-based, hence the +1 to show a calendar month.
            itemView.tv_time_2.text = "${logCalendar.get(Calendar.MONTH)+1}月${logCalendar.get(Calendar.DAY_OF_MONTH)}日"
            itemView.tv_status.text = "${model.tState} (${model.sendType})"
            itemView.tv_daogou.text = "服务人员: ${model.createName}"
            itemView.tv_content.text = model.remark
        }
    }
}
