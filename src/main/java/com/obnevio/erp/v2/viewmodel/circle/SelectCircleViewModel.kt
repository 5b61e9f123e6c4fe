/*
 * Builds one combined list of circles and roles for a picker and publishes it through LiveData. On
 * an io thread it first lets the base class refresh the cache if asked to or if the cache is
 * empty, then reads both tables and wraps each row as a CircleOrRole tagged TYPE_CIRCLE or
 * TYPE_ROLE. Errors, including a failed refresh, go to updateMessage, and the subscription is
 * registered with addDisposable.
 */
package com.obnevio.erp.v2.viewmodel.circle

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.obnevio.erp.database.entities.CircleOrRole

import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import io.reactivex.schedulers.Schedulers

class SelectCircleViewModel(application: Application) : CircleViewModel(application){

    /**
     * Exposed read-only; values are set through tryUpdateLiveDataValue.
     */
    val circleAndRoleList: LiveData<List<CircleOrRole>> = MutableLiveData()

    fun getCircleAndRoleList(refresh:Boolean = false){
        val disposable = Single.create(SingleOnSubscribe<List<CircleOrRole>> {
            updateCircleAndRole(refresh)
            val circleDao = databaseHelper.circleDao
            val roleDao = databaseHelper.roleDao
            val cachedCircles = circleDao.loadAll()
            val cachedRoles = roleDao.loadAll()

            val circleOrRoles = mutableListOf<CircleOrRole>()

            // A circle's parentCode becomes the item's parent field, with null turned into an
            // empty string.
            cachedCircles.forEach { circle ->
                val item = CircleOrRole(
                    circle.id, 0,0, circle.circleName,"",
                    TYPE_CIRCLE, "", circle.parentCode ?: "", circle.code,
                    0, circle.managementUser, 0, 0,
                    circle.createUsername, circle.createTime, ""
                )
                circleOrRoles.add(item)
            }

            // A role's circleCode fills the same parent field, so a role points to its circle's
            // code.
            cachedRoles.forEach { role ->
                val item = CircleOrRole(
                    role.id, 0,0, role.roleName, "",
                    TYPE_ROLE, "", role.circleCode ?: "", role.code,
                    role.type, null, 0, 0,
                    role.createUsername, role.createTime, ""
                )
                circleOrRoles.add(item)
            }

            if(!it.isDisposed){
                it.onSuccess(circleOrRoles)
            }

        }).subscribeOn(Schedulers.io())
            .subscribe({
                // An empty result leaves the LiveData unchanged, so observers keep the last
                // non-empty list.
                if(it.isNotEmpty()){
                    tryUpdateLiveDataValue(it, circleAndRoleList)
                }
            },{
                updateMessage(it.message)
            })
        addDisposable(disposable)
    }

    companion object {
        private val TAG = SelectCircleViewModel::class.java.simpleName
    }
}
