/*
 * Shows a document whose path comes from the fragment arguments. On each start it clears the
 * container, then loads a PDF into a new PDFView or hands other types to a lazily built
 * TbsReaderView, showing a Snackbar if the reader rejects the type.
 */
package com.obnevio.erp.utils.file

import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar
import com.joanzapata.pdfview.PDFView
import com.tencent.smtt.sdk.TbsReaderView
import com.obnevio.erp.R
import com.obnevio.erp.v2.ui.BaseFragment
import kotlinx.android.synthetic.main.ui_office_view.*
import java.io.File

class UIQbsFileViewer : BaseFragment(), TbsReaderView.ReaderCallback {

    /**
     * Built on first use and reused across starts, so it is re-added after each removeAllViews.
     */
    private val readerView: TbsReaderView by lazy {
        TbsReaderView(context, this)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ui_office_view, container, false)
    }

    override fun onCallBackAction(actionType: Int?, arg1: Any?, arg2: Any?) {
    }

    override fun onStart() {
        super.onStart()
        // Throws if the fragment has no arguments; a missing "path" gives null.
        val path = arguments!!.getString("path")

        // Text after the last dot, e.g. "/a/b.docx" gives "docx"; with no dot lastIndexOf is -1,
        // so the whole path returns.
        val extensionName = path?.substring(path.lastIndexOf(".") + 1) //获取文件格式

        // Case-sensitive, so "PDF" goes to the reader branch.
        if ("pdf" == extensionName) {
            rlOfficeView.removeAllViews()
            val pdfView = PDFView(context, null)
            // -1 is MATCH_PARENT for width and height.
            rlOfficeView.addView(pdfView, -1, -1)
            pdfView.fromFile(File(path!!))
                .defaultPage(1)
                .showMinimap(false)
                .swipeVertical(true)
                .enableSwipe(true).load()
        } else {
            rlOfficeView.removeAllViews()
            rlOfficeView.addView(readerView, -1, -1)

            if (readerView.preOpen(extensionName, false)) {
                val bundle = Bundle()
                bundle.putString("filePath", path)
                val file: File = Environment.getExternalStorageDirectory()
                // The reader gets the external storage root as its temp directory.
                bundle.putString("tempPath", file.path)
                readerView.openFile(bundle)
            } else {
                Snackbar.make(readerView, "文件打开失败", Snackbar.LENGTH_SHORT).show()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Runs even after the PDF branch, which then creates the reader here through the lazy
        // delegate.
        readerView.onStop()
    }
}
