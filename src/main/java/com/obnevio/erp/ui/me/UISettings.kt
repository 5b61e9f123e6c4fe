/*
 * A settings screen that shows and clears the app cache, logs out, checks for a newer version, and
 * opens the about, password and session screens. A version check starts when the button calls the
 * view model's checkVersionInfo, which fetches on an IO thread and hands the result to
 * versionInfo. The observer registered in onCreate then compares the remote versionCode with the
 * installed versionName. If the remote one is higher it shows the update dialog; otherwise it
 * shows a short prompt. The dialog field is shared by the prompts, and each new prompt dismisses
 * the previous one first.
 */
package com.obnevio.erp.ui.me

import android.app.AlertDialog
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.michael.ui.ContentActivityNew
import com.obnevio.erp.App
import com.obnevio.erp.R
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.ui.circle.meeting.MeetingControllerService
import com.obnevio.erp.utils.AlertDialogUtils
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.v2.ui.ContentActivity
import com.obnevio.erp.v2.viewmodel.AppViewModel
import com.yx.common.vo.AppUpdateInfo

import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.Locale

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class UISettings : Fragment() {
    /**
     * Holds the prompt currently on screen, so a later prompt or the exit flow can dismiss it
     * before anything replaces it.
     */
    var dialog: Dialog? = null

    /**
     * Created on first access, which is onCreate, and scoped to this fragment.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(SettingsViewModel::class.java)
    }

    class SettingsViewModel(application: Application) : AppViewModel(application) {
        val versionInfo: LiveData<AppUpdateInfo> = MutableLiveData()

        fun checkVersionInfo() {
            // Any error goes to the empty consumer, so a failed request posts nothing and the
            // screen stays silent.
            addDisposable(webService.checkVersionInfo().subscribeOn(Schedulers.io())
                    .subscribe(Consumer { result ->
                        tryUpdateLiveDataValue(result, versionInfo)
                    }, Consumer<Throwable> {
                    }))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered once per fragment instance in onCreate, not per view, so a recreated view
        // does not add a second observer.
        viewModel.versionInfo.observe(this, Observer { info ->
            val lastVersion = viewModel.packageInfo?.versionName ?: "1.0"
            val curVersion = info?.versionCode ?: "1.0"
            // Both sides fall back to "1.0" when missing and are compared part by part as numbers.
            if (compareVersions(curVersion, lastVersion) > 0) {
                alertUpdate(info!!)
            } else {
                dialog?.dismiss()
                dialog = CommonUtil.showPrompt(context!!, PromptModel("已经安装最新版本", 2))
                // The Handler binds to the main looper, where observers run, and closes the prompt
                // after 1.5 seconds.
                Handler().postDelayed({
                    dialog?.dismiss()
                }, 1500)
            }
        })
    }

    companion object {
        private val TAG = UISettings::class.java.simpleName
        private val OP_SEARCH_APP_VERSION = "SearchAPP_Versio"
        private val OP_UPDATE_APP_VERSION = "UpdateAPP_VersioById"

        /**
         * Returns only a sign from comparing the parts. Example: "1.10.2" against "1.9" compares 1
         * with 1, then 10 with 9, and returns positive. A missing part counts as 0, so "1" equals
         * "1.0". Non-digits are stripped, so "2b" reads as 2, and a part with no digits reads as
         * 0.
         */
        fun compareVersions(a: String, b: String): Int {
            val pa = a.split(".")
            val pb = b.split(".")
            for (i in 0 until maxOf(pa.size, pb.size)) {
                val x = pa.getOrNull(i)?.filter { it.isDigit() }?.toLongOrNull() ?: 0L
                val y = pb.getOrNull(i)?.filter { it.isDigit() }?.toLongOrNull() ?: 0L
                if (x != y) return x.compareTo(y)
            }
            return 0
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        var btnClearCache = requireView().findViewById<Button>(R.id.btnClearCache)
        var cacheDir = context!!.cacheDir
        // Passes delete = false, so the label shows the current cache size without removing
        // anything.
        btnClearCache.text = getString(R.string.actionClearCache, formetFileSize(getFileSize(cacheDir, false)))

        requireView().findViewById<Button>(R.id.btnExit).setOnClickListener(this::exit)
        requireView().findViewById<Button>(R.id.btnClearCache).setOnClickListener(this::clearCache)
        requireView().findViewById<Button>(R.id.btnCheckVersion).also {
            val app = activity!!.application as App
            it.text = getString(R.string.actionCheckVersion, app.versionName)
        }.setOnClickListener(this::checkVersion)
        requireView().findViewById<Button>(R.id.btnAbout).setOnClickListener(this::about)
        requireView().findViewById<Button>(R.id.btnChangePassword).setOnClickListener {
            showChangePassword()
        }
        requireView().findViewById<Button>(R.id.btnSelectFile).setOnClickListener {
            var intent = Intent(context, ContentActivityNew::class.java)
            val btnText = requireView().findViewById<Button>(R.id.btnSelectFile).text
            intent.putExtra("com.michael.EXTRA_TITLE", btnText)
            // The hosting activity reads these extras to pick its title and the fragment it shows.
            intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIClearSession::class.java.name)
            this.startActivity(intent)
        }
    }

    fun clearCache(view: View) {
        var cacheDir = context!!.cacheDir
        // Uses the default delete = true, so this call empties the cache directory, and the size
        // shown is what it found while deleting.
        var size = formetFileSize(getFileSize(cacheDir))
        dialog?.dismiss()
        dialog = CommonUtil.showPrompt(context!!, PromptModel(getString(R.string.clearCacheSize, size), 2))
        // Sleeps on a background thread, then dismisses the prompt back on the UI thread.
        doAsync {
            Thread.sleep(1500)
            uiThread {
                dialog?.dismiss()
            }
        }

        var btnClearCache = requireView().findViewById<Button>(R.id.btnClearCache)
        var cacheDir1 = context!!.cacheDir
        // Also deletes by default, so this second pass removes anything still present and labels
        // the button with what that pass found.
        btnClearCache.text = getString(R.string.actionClearCache, formetFileSize(getFileSize(cacheDir1)))
    }

    fun exit(view: View) {
        val message = getString(R.string.sureExit)
        // The second lambda is the cancel action and does nothing.
        AlertDialogUtils.showConfirmDialog(context!!, message, {
            // Once logout supplies the next intent, the parent activity and this activity finish
            // and the meeting service stops. The intent is started last.
            CommonUtil.logout(context!!) { intent ->
                dialog?.dismiss()
                activity?.parent?.finish()
                activity?.finish()
                context?.stopService(Intent(context, MeetingControllerService::class.java))
                startActivity(intent)
            }
        }, {

        })
    }

    private fun checkVersion(v: View) {
        Log.d(TAG, "check update")

        viewModel.checkVersionInfo()
    }

    fun about(v: View) {
        Log.d(TAG, "About")
        startActivity(Intent(context, ContentActivity::class.java).also {
            it.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UiAbout::class.java.name)
        })
    }

    fun showChangePassword() {
        UIPassword().show(this.childFragmentManager, null)
    }

    // Sums the size of everything under f; with delete, each entry goes once it is counted.
    fun getFileSize(f: File, delete: Boolean = true): Long {
        var size = 0L
        val fileList = f.listFiles()
        for (file in fileList) {
            if (file.isDirectory) {
                size += getFileSize(file, delete)
            } else {
                size += file.length()
            }
            // A directory is deleted only after the recursive call has removed its contents,
            // because File.delete fails on a non-empty directory. Example: a 100-byte file plus a
            // subdirectory holding 50 bytes returns 150.
            if (delete) file.delete()
        }
        return size
    }

    /**
     * Steps up at 1024, 1024² and 1024³ bytes with two decimals. For example, 1536 gives "1.50K"
     * and 500 gives "500.00B". The fixed locale keeps the output independent of the device locale.
     */
    fun formetFileSize(fileS: Long): String {
        val fileSizeString: String
        if (fileS < 1024) {
            fileSizeString = String.format(Locale.CHINESE, "%.2f", fileS.toDouble() / 1) + "B"
        } else if (fileS < 1048576) {
            fileSizeString = String.format(Locale.CHINESE, "%.2f", fileS.toDouble() / 1024) + "K"
        } else if (fileS < 1073741824) {
            fileSizeString = String.format(Locale.CHINESE, "%.2f", fileS.toDouble() / 1048576) + "M"
        } else {
            fileSizeString = String.format(Locale.CHINESE, "%.2f", fileS.toDouble() / 1073741824) + "G"
        }
        return fileSizeString
    }

    internal fun alertUpdate(appInfo: AppUpdateInfo) {
        var builder = AlertDialog.Builder(context)
        builder.setTitle("检测到新版本").setCancelable(true)
                .setMessage(appInfo.description)
                .setPositiveButton("确定") { dialog, which ->
                    dialog.dismiss()
                    // Hands the update URL to whatever app handles ACTION_VIEW, then finishes the
                    // activity.
                    var intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(appInfo.versionUrl)
                    startActivity(intent)
                    activity?.finish()
                }
                .setNegativeButton("取消") { dialog, which ->
                    dialog.dismiss()
                }
        // Overrides the earlier setCancelable(true), so the dialog closes only through its two
        // buttons.
        builder.setCancelable(false)
        builder.create().show()
    }
}
