/*
 * Shows one member's shop-visit profile. On each start it reads CardNum and Id from the fragment
 * arguments and sends a search request off the main thread. When the result code is zero, it
 * parses the JSON reply into ClientModel and fills the avatar, three text views and a purchase
 * list. The nested data classes map the reply's keys through JSONField, and any field missing from
 * the reply keeps its default. MyAdapter holds the purchase list, and each MyHolder row reads its
 * item from it by position.
 */
package com.obnevio.erp.ui.shopmanage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.annotation.JSONField
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.utils.IntentHelper
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class UiClientIntoShop : Fragment() {
    companion object {
        /**
         * Operation name handed to RequestUtil.createRequestParams2 when building the search
         * request.
         */
        const val OP_SEARCH = "SearchCRM_VIPInfoCameraMessage"
    }

    /**
     * buyList is nullable, and initViews only attaches a list adapter when it is not null.
     */
    data class ClientModel(
            @JSONField(name = "UserInfo") var userInfo: UserInfoModel = UserInfoModel(),
            @JSONField(name = "BuyList") var buyList: List<BuyModel>? = ArrayList()
    )

    /**
     * The two order totals are Doubles shown with two decimals, so 1234.5 shows as 1234.50, while
     * the rankings are Ints shown with %d.
     */
    data class UserInfoModel(
            @JSONField(name = "VipName") var vipName: String = "",
            @JSONField(name = "HeadPic") var headPic: String = "",
            @JSONField(name = "CardCreateDate") var cardCreateDate: String = "",
            @JSONField(name = "CardNum") var cardNum: String = "",
            @JSONField(name = "BirthDay") var birthDay: String = "",
            @JSONField(name = "LastEntryDate") var lastEntryDate: String = "",
            @JSONField(name = "YearRanking") var yearRanking: Int = 0,
            @JSONField(name = "YearOrderCount") var yearOrderCount: Double = 0.0,
            @JSONField(name = "OrderCount") var orderCount: Double = 0.0,
            @JSONField(name = "Ranking") var ranking: Int = 0,
            @JSONField(name = "Desc") var desc: String = "",
            @JSONField(name = "ShapType") var shapType: String = "",
            @JSONField(name = "SkinColor") var skinColor: String = "",
            @JSONField(name = "Style") var style: String = ""
    )

    data class BuyModel(
            @JSONField(name = "BuyDate") var buyDate: String = "",
            @JSONField(name = "OrderNum") var orderNum: String = "",
            @JSONField(name = "ShopName") var shopName: String = "",
            @JSONField(name = "GuideName") var guideName: String = "",
            @JSONField(name = "GoodPic") var goodPic: String = ""
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_client_into_shop, container, false)
    }

    /**
     * Every lookup goes through requireView, so this must run only after onCreateView has returned
     * a view; loadInfo calls it on the UI thread.
     */
    fun initViews(model: ClientModel) {
        ImageLoaderUtil.loadCircleImage(model.userInfo.headPic,
                requireView().findViewById(R.id.iv_user_head),
                R.drawable.icon_user_head_default_round)
        requireView().findViewById<AppCompatTextView>(R.id.tv_user_info_0).text =
                "姓名:%s\n卡号:%s\n开卡时间:%s\n生日:%s\n最近来店:%s".format(
                        model.userInfo.vipName,
                        model.userInfo.cardNum,
                        model.userInfo.cardCreateDate,
                        model.userInfo.birthDay,
                        model.userInfo.lastEntryDate
                )
        // When buyList is null, no adapter is set and the history list gets no new rows.
        if (null != model.buyList) {
            val rv = requireView().findViewById<RecyclerView>(R.id.rcv_history)
            rv.adapter = MyAdapter(model.buyList!!)
        }
        requireView().findViewById<AppCompatTextView>(R.id.tv_user_info_2).text =
                "今年排名：%d\n今年金额：%.2f\n累计排名：%d\n累计消费：%.2f".format(
                        model.userInfo.yearRanking,
                        model.userInfo.yearOrderCount,
                        model.userInfo.ranking,
                        model.userInfo.orderCount
                )
        requireView().findViewById<AppCompatTextView>(R.id.tv_user_info_3).text =
                "%s\n体型：%s\n肤色：%s\n风格：%s".format(model.userInfo.desc,
                        model.userInfo.shapType, model.userInfo.skinColor, model.userInfo.style)
    }

    /**
     * Loading here repeats the request every time the fragment starts again, not only when it is
     * first created.
     */
    override fun onStart() {
        super.onStart()
        loadInfo()
    }

    private fun loadInfo() {
        // The prompt stays up during the request and is dismissed on the UI thread whatever the
        // result code is.
        val dialog = CommonUtil.showPrompt(context!!, PromptModel("", 0))
        doAsync {
            val params: MutableMap<String, Any> = mutableMapOf()
            // A missing key falls back to an empty string, but the arguments bundle itself must be
            // set or the !! throws.
            params["CardNum"] = arguments!!.getString("CardNum", "")
            params["Id"] = arguments!!.getString("Id", "")
            val requestParams = RequestUtil.createRequestParams2(
                    OP_SEARCH, params)
            val res = DataProvider.requestData("CRMWebService.ashx", requestParams)
            // The view updates below must run on the main thread, so they are posted back here
            // after the blocking request.
            uiThread {
                dialog.dismiss()
                // With a non-zero code only the dialog is dismissed, and the views keep their
                // previous contents.
                if (res.code == 0) {
                    val model = JSON.parseObject(res.data, ClientModel::class.java)
                    initViews(model)
                }
            }
        }
    }

    /**
     * Declared inner so that it can use the fragment's context for inflating rows and opening the
     * image viewer.
     */
    inner class MyAdapter constructor(val dataList: List<BuyModel>) : RecyclerView.Adapter<MyAdapter.MyHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_client_into_shop_buylist, parent, false)
            return MyHolder(view)
        }

        override fun getItemCount() = dataList.size

        override fun onBindViewHolder(holder: MyHolder, position: Int) {
            // The holder reads its item through adapterPosition instead of the position argument.
            holder.bindView()
        }

        inner class MyHolder(tempView: View) : RecyclerView.ViewHolder(tempView) {
            fun bindView() {
                val model = dataList[adapterPosition]
                ImageLoaderUtil.loadImage(model.goodPic,
                        itemView.findViewById<AppCompatImageView>(R.id.iv_client_shop_buy_pic),
                        R.drawable.ic_logo, R.drawable.ic_logo)
                // The listener captures the model from this bind, and the next bind of the holder
                // replaces it.
                itemView.findViewById<AppCompatImageView>(R.id.iv_client_shop_buy_pic).setOnClickListener {
                    ArrayList<String>().apply {
                        add(model.goodPic)
                        // Opens the viewer with a one-element list that holds only this picture,
                        // starting at index 0.
                        IntentHelper.scanLargePic(context, this, 0)
                    }
                }
                itemView.findViewById<AppCompatTextView>(R.id.iv_client_shop_buy_info).text =
                        "时间：%s\n单号：%s\n消费店铺：%s\n开单导购：%s".format(
                                model.buyDate, model.orderNum, model.shopName, model.guideName
                        )
            }
        }
    }
}
