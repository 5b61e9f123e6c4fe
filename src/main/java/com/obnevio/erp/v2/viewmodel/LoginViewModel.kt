package com.obnevio.erp.v2.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.alibaba.fastjson.JSON
import com.obnevio.erp.utils.ShareDataUtil
import com.yx.common.vo.AppUpdateInfo
import com.yx.common.vo.ResultRowsColumns
import com.yx.common.vo.UserInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LoginViewModel(application: Application) : AppViewModel(application) {

    companion object {
        private val TAG = LoginViewModel::class.java.simpleName
    }

    /* Business Data */
    val enableLogin = MediatorLiveData<Boolean>()
    private val username = MutableLiveData<String>()
    private val password = MutableLiveData<String>()
    val versionInfo: LiveData<AppUpdateInfo> = MutableLiveData<AppUpdateInfo>()

    /**
     * Avatar URL of the entered username, built from the path cached in the shared preferences.
     */
    val headPicUrl: LiveData<String> = Transformations.switchMap(username) {
        // A fresh LiveData is made per username. It is left unset when the name has no cached
        // path, so nothing new is emitted for it.
        val url = MutableLiveData<String>()

        // The username itself is the preference key. The stored value is a path appended to the
        // CDN base.
        if (sharedPrefs.contains(it)) {
            url.value = "http://cdn.example/" + sharedPrefs.getString(it, "")
        }


        return@switchMap url
    }

    /**
     * Constructor
     */
    init {
        // recalculate the login button state when the content changes.
        enableLogin.addSource(username) { contentChanged() }
        // A change to either field recomputes the button state and clears the message.
        enableLogin.addSource(password) { contentChanged() }

        // reset the login state.
        currentUser.logined = false
        // Creating this view model always marks the user as logged out and notifies observers.
        tryUpdateLiveDataValue(currentUser, loginStateChanged)
    }

    /**
     * Calculate whether the Login button enabled by
     * combine the content of username and password which much provided by user.
     */
    private fun contentChanged() {
        val name = username.value
        val word = password.value

        // The button is enabled only when both fields are non-null and non-empty. Whitespace
        // counts as content.
        enableLogin.value = (name != null && name.isNotEmpty() && word != null && word.isNotEmpty())
        // clean old message
        updateMessage(null)
    }

    /**
     * Update user entered username
     */
    fun updateUsername(username: String?) {
        this.username.value = username
    }

    /**
     * Update user entered password
     */
    fun updatePassword(password: String?) {
        this.password.value = password
    }

    /**
     * Try to login by using given username and password
     */
    fun tryLogin() {
        val name = username.value ?: ""
        val word = password.value ?: ""

        // This repeats the enableLogin rule, so a direct call can never send empty credentials.
        if (name.isEmpty() || word.isEmpty()) {
            return
        }

        // disable login button until the reply return.
        tryUpdateLiveDataValue(false, enableLogin)
        // The button stays disabled until a reply arrives. Every branch below re-enables it.
        updateAccessState(true)

        val params = mapOf(
                "UserCode" to username.value!!,
                "Password" to password.value!!,
                "Model" to modelName,
                "OpType" to "UserLoginOn",
                "SysPinPM" to "QF"
        )

        val disposable = webService.requestOld("LogOnService.ashx", params, ResultRowsColumns::class.java, emptyMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Log.i(TAG, "Login response[${it.result}")

                    // common error
                    if (!it.success) {
                        // A failed call shows the server reason, restores the button and stops
                        // here.
                        updateMessage(it.reason)

                        // recover login button when error
                        tryUpdateLiveDataValue(true, enableLogin)
                        updateAccessState(false)
                        return@subscribe
                    }

                    // login result is read as `ResultRowsColumns`
                    val rr = it.result
                    // Only the first row is read. No rows is treated as an empty map and falls
                    // into the error branch.
                    val rows = rr?.rows ?: emptyList()
                    // default {} empty json object
                    val raw = if (rows.isNotEmpty()) { rows[0] } else { emptyMap() }

                    // detect keys: [error]
                    if (raw.isNotEmpty() && !raw.containsKey("error")) {
                        // success login
                        // wrap login result
                        val user = JSON.parseObject(JSON.toJSONString(raw), UserInfo::class.java)
                        // The password comes from the input. The cached JSON below is the raw
                        // server row and never contains it.
                        user.passwd = password.value!!
                        user.logined = true

                        // cache login user information.
                        ShareDataUtil.saveData(getApplication<Application>(), "USERINFO_VM_DATA",
                                JSON.toJSONString(raw))

                        updateUserInfo(user)
                    } else {
                        // logic error
                        val errorDetails = raw["error"]
                        // When rows are empty or carry no "error" key, this passes null as the
                        // message.
                        updateMessage(errorDetails)
                    }

                    // recover login button
                    tryUpdateLiveDataValue(true, enableLogin)
                    updateAccessState(false)

                }, {
                    updateMessage(it.message)

                    // recover login button when error
                    tryUpdateLiveDataValue(true, enableLogin)
                    updateAccessState(false)
                })
        addDisposable(disposable)
    }

    /**
     * Fetch the app update data from WS.
     */
    fun checkVersionInfo() {
        // Errors are swallowed, so versionInfo keeps its previous value. Results arrive on the io
        // thread.
        val disposable = webService.checkVersionInfo()
                .subscribeOn(Schedulers.io())
                .subscribe({
                    val info = it

                    tryUpdateLiveDataValue(info, versionInfo)

                }, {
                    // errors are ignored
                })

        addDisposable(disposable)
    }
}
