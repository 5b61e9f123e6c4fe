/*
 * Shared base for the app's view models. It loads the logged-in user from shared preferences,
 * builds a WebService for that user, and exposes LiveData for errors, busy state and login
 * changes. A preference listener re-reads the stored user whenever its key changes and posts it to
 * loginStateChanged; changes to other keys go to the onSharedPreferencesChanged hook. Subclasses
 * push state through tryUpdateLiveDataValue and register Rx subscriptions with addDisposable, and
 * onCleared disposes those subscriptions and unregisters the listener.
 */
package com.yx.common.viewmodel

import android.app.Application
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.os.Build
import android.util.Log
import androidx.annotation.CallSuper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.yx.common.datasource.SharedPrefsHelper
import com.yx.common.datasource.WebService
import com.yx.common.vo.UserInfo
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

@Suppress("UNCHECKED_CAST")
abstract class BaseViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        private const val ACTIVE_USER_INFO = "com.yx.KEY_USER_INFO"
        private const val KEY_LOGIN_STATE = "com.yx.KEY_LOGIN_STATE"
    }

    private val disposables = CompositeDisposable()
    protected val sharedPrefs: SharedPrefsHelper by lazy {
        SharedPrefsHelper(application, "ERP_SHARED_PREFERENCES")
    }

    /** 当前用户信息 */
    var currentUser: UserInfo

    val errorMessage: LiveData<String> = MutableLiveData()

    val accessState: LiveData<Boolean> = MediatorLiveData<Boolean>()

    val loginStateChanged: LiveData<UserInfo> = MutableLiveData<UserInfo>()

    protected var webService: WebService

    val packageName: String by lazy {
        application.packageName
    }

    val packageInfo: PackageInfo by lazy {
        application.packageManager.getPackageInfo(packageName, 0)
    }

    val versionName: String by lazy {
        packageInfo.versionName
    }

    @Suppress("DEPRECATION")
    val versionCode: Long by lazy {

        // Below Android P only the deprecated int versionCode exists, so it is widened to Long;
        // from P on, longVersionCode is read.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            packageInfo.versionCode.toLong()
        } else {
            packageInfo.longVersionCode
        }
    }

    private val prefsChangedListener =
        SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
            if (key == ACTIVE_USER_INFO) {

                // A missing entry parses as an empty object, and the logined flag is then taken
                // from the separately stored login state. The new object goes only to
                // loginStateChanged; currentUser and webService keep the user read at
                // construction.
                var userInfoJson = sharedPrefs.getString(ACTIVE_USER_INFO)

                val newlyLoginedUser =
                    JSON.parseObject(userInfoJson ?: "{}", UserInfo::class.java)

                // Reset logined
                if (userInfoJson == null || userInfoJson.isEmpty()) {
                    newlyLoginedUser.logined = false
                }

                newlyLoginedUser.logined = sharedPrefs.getBoolean(KEY_LOGIN_STATE, false)

                tryUpdateLiveDataValue(newlyLoginedUser, loginStateChanged)

            } else {
                this.onSharedPreferencesChanged(prefs, key)
            }

        }

    init {
        sharedPrefs.registerOnSharedPreferenceChangeListener(prefsChangedListener)

        // 应用启动时检查已经登录的用户
        currentUser = JSON.parseObject(
            sharedPrefs.getString(ACTIVE_USER_INFO, "{}"),
            UserInfo::class.java
        )

        // User not logined ?
        currentUser.logined = sharedPrefs.getBoolean(KEY_LOGIN_STATE, false)

        tryUpdateLiveDataValue(currentUser, loginStateChanged)

        // webService is bound to the user loaded here, and nothing in this class rebuilds it after
        // a login change.
        webService = WebService(currentUser)
    }

    open fun onSharedPreferencesChanged(
        prefs: SharedPreferences,
        key: String
    ) {

    }

    protected fun updateAccessState(newState: Boolean) {
        tryUpdateLiveDataValue(newState, accessState)
    }

    /**
     * Locks on the LiveData and compares the new value with the current one. It posts only a
     * differing value, and only when the instance is mutable. postValue allows calls from
     * background threads, and the main thread receives the value later.
     */
    protected fun <T> tryUpdateLiveDataValue(newValue: T?, liveData: LiveData<T>) {
        synchronized(liveData) {
            if ((liveData.value != newValue) && (liveData is MutableLiveData<T>)) {
                liveData.postValue(newValue)
            }
        }
    }

    protected fun updateMessage(message: String?) {
        tryUpdateLiveDataValue<String>(message, errorMessage)
    }

    /**
     * A null user removes the stored entry and records logged-out. Otherwise the user is stored as
     * JSON and logged-in is recorded. Observers of loginStateChanged also receive the value
     * directly.
     */
    protected fun updateUserInfo(userInfo: UserInfo?) {

        if (userInfo == null) {
            sharedPrefs.remove(ACTIVE_USER_INFO)
        } else {
            val json = JSON.toJSONString(userInfo)

            sharedPrefs.putString(ACTIVE_USER_INFO, json)
        }

        // Persistent login state
        sharedPrefs.putBoolean(KEY_LOGIN_STATE, userInfo != null)

        tryUpdateLiveDataValue(userInfo, loginStateChanged)
    }

    @CallSuper
    override fun onCleared() {
        Log.d(this.javaClass.simpleName, "View model: onCleared")
        disposables.dispose()
        sharedPrefs.unregisterOnSharedPreferenceChangeListener(prefsChangedListener)
        super.onCleared()
    }

    protected fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /**
     * App exit
     */
    fun exitApp(): LiveData<Boolean> {
        val loginState = MutableLiveData<Boolean>()

        sharedPrefs.putString(ACTIVE_USER_INFO, "{}")
        // clear() removes every key in this preference file, including the user and login state.
        // The returned LiveData is newly created and already holds true.
        sharedPrefs.clear()

        loginState.value = true

        return loginState
    }

}
