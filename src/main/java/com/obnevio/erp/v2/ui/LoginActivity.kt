/*
 * Drives the login screen from a LoginViewModel. LiveData observers push button enablement, the
 * password error, progress visibility, the avatar and the login outcome into the views, and text
 * watchers feed typed credentials back. Each onResume checks runtime permissions first and opens a
 * permission screen if any are missing. With all permissions present, it checks the app version
 * and either shows a non-cancelable update dialog or attempts login. A successful login starts
 * services and the next screen and then finishes; denied permissions also finish it.
 */
package com.obnevio.erp.v2.ui

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.obnevio.erp.AbsActivity
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ErpHandleService
import com.obnevio.erp.config.PermissionActivity
import com.obnevio.erp.config.PermissionManager
import com.obnevio.erp.service.AlarmService
import com.obnevio.erp.text.SimpleTextWatcher
import com.obnevio.erp.ui.me.UISettings
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.ShareDataUtil
import com.obnevio.erp.v2.viewmodel.LoginViewModel
import com.yx.common.vo.AppUpdateInfo
import com.yx.common.vo.UserInfo

class LoginActivity : AbsActivity() {
    /**
     * Obtained through ViewModelProviders for this activity, so the same instance outlives
     * configuration changes.
     */
    private val viewModel: LoginViewModel by lazy {
        ViewModelProviders
            .of(this)
            .get(LoginViewModel::class.java)
    }
    /**
     * Checked as a group in onResume: if any single one is missing, the whole list goes to
     * PermissionActivity.
     */
    private val permissions = arrayOf(Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_login)

        viewModel.enableLogin.observe(this,
            Observer {
                // A null value counts as false and keeps the button disabled.
                findViewById<Button>(R.id.btnLogin).isEnabled = (it == true)
            })
        viewModel.errorMessage.observe(this,
            Observer {
                findViewById<TextInputLayout>(R.id.pEditPassword).error = it
            })

        viewModel.accessState.observe(this,
            Observer {
                // The spinner shows only while accessState is exactly true; null or false hides
                // it.
                findViewById<ProgressBar>(R.id.progress_bar).visibility = if (it == true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            })

        viewModel.loginStateChanged.observe(this,
            Observer {
                // A non-logged-in state only refills the fields. That setText runs after the
                // watchers below are attached, because observers fire once the activity starts, so
                // it also pushes the saved values back into the view model.
                if (null != it && it.logined) {
                    showMain(it)
                } else {
                    it?.let {
                        findViewById<TextInputEditText>(R.id.editUserName).setText(it.userCode)
                        findViewById<TextInputEditText>(R.id.editPassword).setText(it.passwd)
                    }
                }
            })

        viewModel.headPicUrl.observe(this,
                Observer {
                    // A null or empty URL falls back to the default round head icon.
                    if (it?.isNotEmpty() == true)
                        ImageLoaderUtil.loadCircleImage(
                                it,
                                findViewById<ImageView>(R.id.ivLogo),
                                R.drawable.icon_user_head_default_round
                        )
                    else
                        findViewById<ImageView>(R.id.ivLogo).setImageResource(R.drawable.icon_user_head_default_round)
                })

        // Every edit sends the full current text, not just the changed span.
        findViewById<TextInputEditText>(R.id.editPassword).addTextChangedListener(object: SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.updatePassword(s?.toString())
            }
        })
        findViewById<TextInputEditText>(R.id.editUserName).addTextChangedListener(object: SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.updateUsername(s?.toString())
            }
        }
        )
        findViewById<Button>(R.id.btnLogin)!!.setOnClickListener { tryLogin() }
    }

    /**
     * Runs only once permissions are present. A minVersion above the installed versionName
     * (compared part by part as numbers) shows the update dialog; otherwise login is tried
     * automatically. Missing values on either side become "1.0".
     */
    private fun checkUpdate() {
        val packageInfo = viewModel.packageInfo

        // The version check is requested on every resume, but the hasObservers guard registers the
        // observer only once. Without the guard, repeated resumes would stack observers, and each
        // result would be handled several times.
        viewModel.checkVersionInfo()
        if (!viewModel.versionInfo.hasObservers()) viewModel.versionInfo.observe(this,
            Observer<AppUpdateInfo> {
                val minVersion = it?.minVersion ?: "1.0"
                if(UISettings.compareVersions(minVersion, packageInfo.versionName ?: "1.0") > 0) {
                    alertUpdate(it!!)
                } else {
                    tryLogin()
                }
            })
    }

    private fun tryLogin() {
        viewModel.tryLogin()
    }

    private fun alertUpdate(appInfo: AppUpdateInfo) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("检测到新版本")
            .setCancelable(true)
            .setMessage(appInfo.description)
            .setPositiveButton("升级") { dialog, _ ->
                (dialog as AlertDialog).setOnDismissListener(null)
                dialog.dismiss()
                // Opens versionUrl in whatever app handles ACTION_VIEW, then closes the login
                // screen.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(appInfo.versionUrl)
                startActivity(intent)
                finish()
            }
        // This overrides the earlier setCancelable(true). Back and outside taps cannot dismiss the
        // dialog, so the upgrade button is the only way out.
        builder.setCancelable(false)
        builder.create().show()
    }

    private fun showMain(userInfo: UserInfo) {
        // branchCode 为 "2" 时启动工单告警服务
        if (userInfo.branchCode == "2") {
            val serviceIntent = Intent(this, AlarmService::class.java)
            startService(serviceIntent)
        }
        // 首次登录时先导入联系人
        if (!ShareDataUtil.getBoolean(this, "hasInitContact", false)) { // 如果没有初始化过
            ShareDataUtil.saveData(this, "hasInitContact", true)
            startActivity(Intent(this, UpdateActivity::class.java))
        } else {
            // On later logins, contacts are refreshed in the background and the main screen opens
            // directly.
            val intent = Intent(this, ErpHandleService::class.java)
            intent.action = "ACTION_UPDATE_CONTACT"
            startService(intent)
            val mainIntent = Intent(this, MainActivity::class.java)
            startActivity(mainIntent)
        }
        Log.d(TAG, "Login succeed")
        // Both branches finish the login screen, so back from the next screen does not return
        // here.
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Stays true below API 23, where permissions are not requested at runtime.
        var checkUpdateIfPermissionGranted = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionManager().lackPermissions(permissions)) {
                // Request code 0 is matched in onActivityResult.
                PermissionActivity.startActivityForResult(
                    this,
                    0,
                    permissions
                )
                // Skips the version check until the activity resumes again after the permission
                // screen.
                checkUpdateIfPermissionGranted = false
            }
        }
        if (checkUpdateIfPermissionGranted) {
            checkUpdate()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an explicit denial closes the screen. Any other result lets the following onResume
        // check permissions again and continue to checkUpdate.
        if (requestCode == 0) {
            if (resultCode == PermissionActivity.PERMISSIONS_DENIED)
                finish()
        }
    }
}
