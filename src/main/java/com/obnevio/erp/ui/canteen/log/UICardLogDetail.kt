/*
 * Shows one card log entry. The caller passes a CardModel as JSON, and its type, id and card id
 * are sent to SearchOAUserCardAccByType off the main thread. The first row of the reply is then
 * bound to the text fields and an attachment grid. The root view stays hidden from onInitView
 * until onBindView runs, so a failed or empty reply leaves the screen blank apart from any toast.
 */
package com.obnevio.erp.ui.canteen.log

import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.ThymeFragment
import com.obnevio.erp.ui.adapter.work.AttachmentAdapterDeletable
import kotlinx.android.synthetic.main.ui_card_log_detail.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class UICardLogDetail : ThymeFragment(){
    override val layoutId: Int
        get() = R.layout.ui_card_log_detail

    override fun onInitView() {
        view?.visibility = View.GONE

        // Callers must put a CardModel serialised as JSON under EXTRA_DATA; the !! throws if
        // arguments are missing, and the next lines throw if that model has no cardId.
        val mModel = JSON.parseObject(arguments!!.getString(EXTRA_DATA), CardModel::class.java)
        val type = mModel.type
        val id  = mModel.id
        val cardId = mModel.cardId!!
        fetch(type, id, cardId)
    }

    private fun fetch(type:Int, id:Int, cardId:String){
        showLoading()
        doAsync {
            hideLoading()
            // The request runs on the background thread; only the handling of its result goes back
            // to the main thread through uiThread.
            this@UICardLogDetail.SearchOAUserCardAccByType(type, id, cardId).let { res ->
                uiThread{
                    // A non-zero code means failure: the message is toasted if the fragment still
                    // has a context, and nothing is bound.
                    if(res.code != 0){
                        context?.let{
                            Toast.makeText(it, res.msg, Toast.LENGTH_SHORT).show()
                        }
                        return@uiThread
                    }

                    val tmp = JSON.parseObject(res.data)
                    val array = tmp.getJSONArray("Rows")
                    // Only the first element of Rows is used; an empty array leaves the view
                    // hidden.
                    if(array.isNotEmpty()){
                        (array.getString(0))?.let {
                            val model = JSON.parseObject(it, CardModel::class.java)
                            model?.let{
                                onBindView(it)
                            }
                        }
                    }
                }
            }
        }
    }

    fun onBindView(cardModel: CardModel){
        view?.visibility = View.VISIBLE

        mLogCode.text = cardModel.code ?: ""
        mLogPayType.text = cardModel.XGDJTypeName ?: ""
        // Amounts always show two decimals, so a money of 3.5 reads 3.50.
        mLogAmount.text = "%.2f".format(cardModel.money)
        mLogDate.text = cardModel.createTime ?: ""
        mLogBalance.text = "%.2f".format(cardModel.totalMoney)
        mLogRemarks.text = cardModel.remarks ?: ""

        cardModel.fileSub?.let{ filesAll ->
            if(filesAll.isNotEmpty()){
                // Only types 1 and 6 count toward the column choice, but the adapter below still
                // receives every file.
                val file = filesAll.filter {
                    it.type == 6 || it.type == 1
                }

                // Column count follows the number of image attachments
                val spanCount = when (file.count()){
                    4 -> 2
                    2 -> 2
                    1 -> 1
                    else -> 3
                }

                // The float argument is the column count plus 0.2, so 2.2 for two columns.
                val adapterDeleatble = AttachmentAdapterDeletable(context!!, filesAll, true,
                        spanCount + 0.2f, false)

                val mLayoutManager = GridLayoutManager(context, spanCount)
                mLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        val fileObj = adapterDeleatble.itemAt(position)
                        // Types 1 and 6 fill one cell, types 2, 4 and 5 take the whole row, and
                        // type 3 or any other type gets a span of 0.
                        return when (fileObj.type){
                            1,6 -> 1
                            2,4,5 -> spanCount
                            3 -> 0
                            else -> 0
                        }
                    }
                }
                mLogImageList.layoutManager = mLayoutManager
                mLogImageList.adapter = adapterDeleatble
            }
        }
    }

    companion object {
        /**
         * Argument key under which the caller passes the CardModel JSON.
         */
        const val EXTRA_DATA = "extra_data"
    }
}
