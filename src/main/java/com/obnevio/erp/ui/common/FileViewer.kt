/*
 * Fragment that tracks a file download held by an activity-scoped view model, then lets the user
 * open or share the result. The file path and a share flag come from the fragment arguments in
 * onCreate. The download-state observer drives the progress bar and enables the open button only
 * at 100 percent. Tapping that button routes the downloaded file by the view model's file type,
 * then finishes the host activity. The optional share menu item sends the same file path to a
 * share chooser.
 */
package com.obnevio.erp.ui.common

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.app.ShareCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.snackbar.Snackbar
import com.obnevio.erp.R
import com.obnevio.erp.model.ui.work.WorkFileInfo
import com.obnevio.erp.ui.videoplayer.PlayerActivity
import com.obnevio.erp.utils.file.UIQbsFileViewer
import com.obnevio.erp.v2.utils.IntentHelper
import com.obnevio.erp.v2.viewmodel.fileviewer.FileViewerViewModel
import com.yx.common.vo.FileDownloadState
import java.io.File

class FileViewer : Fragment(), View.OnClickListener {

    /**
     * Scoped to the activity, so other fragments in that activity share this state. First use is
     * in onCreate, which requires an attached activity.
     */
    private val viewModel: FileViewerViewModel by lazy {
        ViewModelProviders.of(activity!!).get(FileViewerViewModel::class.java)
    }

    private var share = true

    // region fragment life cycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = arguments
        // A missing argument bundle or path becomes an empty string.
        viewModel.updateFileUrl(intent?.getString(EXTRA_FILE_PATH) ?: "")
        // Sharing stays enabled unless the arguments explicitly set it to false.
        share = intent?.getBoolean(EXTRA_FILE_SHARE, true) ?: true

        setHasOptionsMenu(true)

        // LiveData delivers updates only once the fragment is started, which is after
        // onViewCreated, so requireView finds the inflated layout. It also means the button is
        // disabled before any progress value arrives.
        viewModel.downloadState.observe(this@FileViewer, Observer<FileDownloadState> {
            val progress = it.progress
            // A progress of -1 marks a failure. Its message must be non-null and is shown in a
            // snackbar instead of updating the bar.
            if (progress == -1) {
                val snackBar = Snackbar.make(
                    requireView().findViewById(R.id.btn_scan),
                    it.message!!,
                    Snackbar.LENGTH_LONG
                )
                snackBar.show()
            } else {
                requireView().findViewById<ProgressBar>(R.id.progress_bar).progress =
                    it.progress
                // For example, a progress of 40 moves the bar and keeps the button disabled, while
                // 100 enables it and hides the bar.
                requireView().findViewById<Button>(R.id.btn_scan).isEnabled =
                    it.progress == 100
                if (it.progress == 100) {
                    requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                }
            }
        })

        viewModel.fileName.observe(this@FileViewer, Observer {
            requireView().findViewById<TextView>(R.id.tv_file_name).text = it
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.activity_file_viewer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<Button>(R.id.btn_scan).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_scan).isEnabled = false
    }

    // endregion
    // region fragment opt menu

    // 打开选项
    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        if (share) {
            // A resource id serves as the menu item id, and onOptionsItemSelected matches it.
            val shareMenu = menu!!.add(0, R.integer.action_share, 0, R.string.action_share)
            shareMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            shareMenu.setIcon(android.R.drawable.ic_menu_share)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item!!.itemId) {
            R.integer.action_share -> {
                // An empty path, given when no download state exists yet, makes shareFile do
                // nothing.
                shareFile(viewModel.downloadState.value?.destFilePath ?: "")
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // 视图点击
    override fun onClick(v: View) {
        if (v == requireView().findViewById<Button>(R.id.btn_scan)) {
            scanFile(viewModel.downloadState.value?.destFilePath ?: "")
            // The host activity closes right after the viewer is launched.
            activity?.finish()
        }
    }

    // endregion
    // region fragment ...

    // 查看附件
    private fun scanFile(destFilePath: String) {
        val file = File(destFilePath)
        val intent: Intent
        // Video goes to PlayerActivity with a file URI. PDF and DOC go to a fragment-hosting
        // intent that receives the path under the "path" key. Everything else uses a generic view
        // chooser with a wildcard type.
        when (viewModel.fileType) {
            FILE_VIDEO -> {         // 视频
                intent = Intent(context, PlayerActivity::class.java)
                intent.action = "com.google.android.exoplayer.demo.action.VIEW"
                intent.data = Uri.fromFile(file)
                startActivity(intent)
            }
            FILE_PDF, FILE_DOC -> {         // PDF
                val args = Bundle()
                args.putString("path", destFilePath)
                // The screen title comes from WorkFileInfo.getFileName applied to the bare file
                // name.
                startActivity(IntentHelper.startFragment(context, args, UIQbsFileViewer::class.java.name, WorkFileInfo.getFileName(file.name)))
            }
            else -> {               // 其他
                intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(Uri.fromFile(file), "*/*")
                startActivity(Intent.createChooser(intent, null))
            }
        }
    }

    private fun shareFile(filePath: String) {
        if (!TextUtils.isEmpty(filePath)) {
            val shareCompat = ShareCompat.IntentBuilder.from(activity!!)
            shareCompat.setStream(Uri.fromFile(File(filePath)))
            // Sets the MIME type from the file type: video, image and text get their family
            // wildcard, and all other types get a full wildcard.
            when (viewModel.fileType) {
                FILE_VIDEO -> shareCompat.setType("video/*")
                FILE_PHOTO -> shareCompat.setType("image/*")
                FILE_DOC, FILE_PDF, FILE_HTML -> {
                    shareCompat.setType("*/*")
                }
                FILE_TXT -> shareCompat.setType("text/*")
                else -> shareCompat.setType("*/*")
            }
            shareCompat.startChooser()
        }
    }

    // endregion
    // region others

    companion object {

        private val LOG_TAG = FileViewer::class.java.simpleName

        /**
         * Argument keys read in onCreate.
         */
        const val EXTRA_FILE_PATH = "com.yx.EXTRA_FILE_PATH"
        const val EXTRA_FILE_SHARE = "com.yx.EXTRA_FILE_SHARE"
        /**
         * File type codes compared against the view model's fileType when opening and sharing.
         */
        const val FILE_VIDEO = 1
        const val FILE_PHOTO = 2
        const val FILE_DOC = 3
        const val FILE_PDF = 4
        const val FILE_TXT = 5
        const val FILE_HTML = 6
    }

    // endregion
}
