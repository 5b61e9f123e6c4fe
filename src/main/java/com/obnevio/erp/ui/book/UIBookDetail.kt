/*
 * Shows one book's details. getIntent serializes the BookModel to JSON in the arguments bundle,
 * and onViewCreated parses it back to fill the title, author, position, description, cover and
 * lend log. The cover appears only when the model has files, and tapping it opens all of them as
 * large pictures.
 */
package com.obnevio.erp.ui.book

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.v2.ui.BaseFragment
import com.obnevio.erp.v2.utils.IntentHelper
import kotlinx.android.synthetic.main.ui_book_detail.*
import org.jetbrains.anko.bundleOf

/**
 * 图书详情
 */
class UIBookDetail : BaseFragment() {

    companion object {
        private const val EXTRA_DATA = "extra_data"

        /**
         * The model travels as a JSON string under EXTRA_DATA, which onViewCreated reads back with
         * the same key.
         */
        fun getIntent(context: Context, model: BookModel): Intent {
            return IntentHelper.startFragment(
                    context,
                    bundleOf(EXTRA_DATA to JSON.toJSONString(model)),
                    UIBookDetail::class.java.name,
                    "图书详情")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_book_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assumes the fragment was opened through getIntent, so the arguments and the JSON string
        // are present.
        val data = arguments!!.getString(EXTRA_DATA)
        val model = JSON.parseObject(data, BookModel::class.java)

        tvBookTitle.text = model.bookName ?: ""
        tvBookAuthor.text = model.author ?: ""
        tvBookPosition.text = model.posistion ?: ""

        val files = model.fileSub
        // With no files, the image view is removed from the layout. Otherwise the first file
        // becomes the cover, and its name forms the image path.
        if (files != null && files.isNotEmpty()) {
            ivBookImage.visibility = View.VISIBLE

            ImageLoaderUtil.loadImage("http://images.example/${files.first().name}", ivBookImage, R.mipmap.ic_launcher, R.mipmap.ic_launcher)
            ivBookImage.setOnClickListener {
                // Builds the path list when tapped, one entry per file in order, and the viewer
                // opens at index 0, the cover.
                val images = arrayListOf<String>().apply {
                    files.forEach {
                        add("http://images.example/${it.name}")
                    }
                }
                startActivity(IntentHelper.scanLargePic(context, images, 0))
            }
        } else {
            ivBookImage.visibility = View.GONE
        }

        tvBookDesc.text = model.describe ?: ""
        // The log line is written only when createTime is set. A missing rDate leaves the return
        // part empty.
        if (!TextUtils.isEmpty(model.createTime)) {
            tvBookLog.text = String.format("%s 借阅\n%s 归还", model.createTime ?: "", model.rDate ?: "")
        }
    }
}
