/*
 * Shows a four-column grid of reference images from a web service and returns the one the user
 * picks to the calling activity. Each onStart and each pull-to-refresh runs loadPic. loadPic
 * builds a request from the fragment arguments and the current user and sends it on a background
 * thread. Back on the main thread it replaces dataList and redraws the grid. Holder reads dataList
 * by adapter position, so the list is only changed on the main thread and is followed by
 * notifyDataSetChanged.
 */
package com.obnevio.erp.ui.information.design.style

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.ui.information.design.model.SelectRecPic
import com.obnevio.erp.utils.AlertDialogUtils
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.RequestUtil
import com.yx.common.vo.UserInfo
import kotlinx.android.synthetic.main.abs_list_base.view.*
import kotlinx.android.synthetic.main.item_reference_image.view.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class UiSelectReferenceMap : Fragment() {

    /**
     * Square thumbnail size in pixels, read in onCreate; it stays 0 until then.
     */
    private var picSize: Int = 0

    inner class Adapter : RecyclerView.Adapter<Holder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val temp = LayoutInflater.from(parent.context).inflate(R.layout.item_reference_image, parent, false)
            return Holder(temp)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.bindData()
        }

        override fun getItemCount(): Int {
            return dataList.size
        }
    }

    inner class Holder(temp: View) : RecyclerView.ViewHolder(temp) {
        fun bindData() {
            // adapterPosition is the holder's current place in dataList, so binding follows the
            // list as it stands now.
            val data = dataList[adapterPosition]
            val imageUrl: String
            // The image is chosen in this order: productImage, then zBImage, then referenceImage.
            // Only rows that fall through to referenceImage show the select button, so rows with a
            // product or zB image cannot be picked.
            if (!TextUtils.isEmpty(data.productImage)) {
                itemView.tvReference.visibility = View.VISIBLE
                itemView.btnReference.visibility = View.GONE
                imageUrl = data.productImage
            } else if (!TextUtils.isEmpty(data.zBImage)) {
                itemView.tvReference.visibility = View.VISIBLE
                itemView.btnReference.visibility = View.GONE
                imageUrl = data.zBImage
            } else {
                itemView.tvReference.visibility = View.GONE
                itemView.btnReference.visibility = View.VISIBLE
                imageUrl = data.referenceImage
            }
            // Relative paths are resolved against the image host
            val finalUrl = if (imageUrl.startsWith("http")) imageUrl else "http://images.example/$imageUrl"
            // picSize is passed as both dimensions, giving square tiles.
            ImageLoaderUtil.loadImage(finalUrl, itemView.ivReference, R.drawable.ic_logo, R.drawable.ic_close_grey_24dp, true, picSize, picSize)
            // Recycled holders replace this listener on each bind, so it always captures the row's
            // current data.
            itemView.btnReference.setOnClickListener {
                AlertDialogUtils.showConfirmDialog(context!!, "确定选择这张图?", {
                    val intent = Intent()
                    // The result carries the row id and the raw referenceImage value, not
                    // finalUrl.
                    intent.putExtra("KEY_ID", data.id)
                    intent.putExtra("KEY_IMG", data.referenceImage)
                    activity?.setResult(Activity.RESULT_OK, intent)
                    activity?.finish()
                }, {

                })
            }
        }
    }

    private val dataList: ArrayList<SelectRecPic> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        picSize = context!!.resources.getDimensionPixelSize(R.dimen.c_size70)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.abs_list_base, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.refresh_layout.setOnRefreshListener {
            loadPic()
        }
        view.list.layoutManager = GridLayoutManager(context, 4)
        view.list.adapter = Adapter()
    }

    override fun onStart() {
        super.onStart()
        loadPic()
    }

    private fun loadPic() {
        view!!.refresh_layout?.isRefreshing = true
        // Missing arguments are sent as empty strings; the map keeps keys in insertion order.
        val jo = JSONObject(LinkedHashMap<String, String>().apply {
            put("Type", "0")
            put("Year", arguments?.getString("KEY_YEAR", "") ?: "")
            put("Quarter", arguments?.getString("KEY_SEASON", "") ?: "")
            put("BrandGroupCode", arguments?.getString("KEY_BRAND", "") ?: "")
            put("GanCode", arguments?.getString("KEY_GAN", "") ?: "")
            put("Designer", UserInfo.current(context).userCode)
        })
        doAsync {
            // The network call runs off the main thread; only the code inside uiThread touches
            // views.
            val p = RequestUtil.createRequestParams2("SearchSC_PlanningStructureDistributeSub", jo)
            val res = DataProvider.requestData("SCWebService.ashx", p)
            uiThread {
                view!!.refresh_layout?.isRefreshing = false
                if (res.code == 0) {
                    val data = JSON.parseArray(JSON.parseObject(res.data).getString("Rows"), SelectRecPic::class.java)
                    // Rows are sorted by referenceImage string, descending, so for example "b.jpg"
                    // comes before "a.jpg".
                    if (data.size > 1)
                        data.sortByDescending {
                            it.referenceImage
                        }
                    // The list is cleared and refilled rather than merged, so a refresh drops rows
                    // the server no longer returns.
                    dataList.clear()
                    dataList.addAll(data)
                    view!!.list?.adapter?.notifyDataSetChanged()
                } else
                    context?.apply {
                        Toast.makeText(this, res.msg, Toast.LENGTH_SHORT).show()
                    }
            }
        }
    }
}
