/*
 * Drives a picker that goes from a circle to its roles and from a circle or role to its users,
 * choosing the path by useType. In the user modes, picking a circle loads that circle's users at
 * once; in the other modes it loads the circle's roles from the cache, auto-selects one, and then
 * loads users unless only a role is being picked. searchCircleOrRoleById finds a circle from
 * either a circle id or a role id, refreshing from the server when the cache misses, and records a
 * role id so the later role list selects that role. All loads run on io threads and publish
 * through tryUpdateLiveDataValue.
 */
package com.obnevio.erp.v2.viewmodel.circle

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.obnevio.erp.v2.datasource.database.entities.Circle
import com.obnevio.erp.v2.datasource.database.entities.Role
import com.yx.designdeduction.datasource.database.entities.ErpUser

import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import io.reactivex.schedulers.Schedulers

class SelectRoleOrUserViewModel(application: Application) : CircleViewModel(application) {

    val selectedCircle: LiveData<Circle> = MutableLiveData()
    val circleRoleList: LiveData<List<Role>> = MutableLiveData()

    val selectedRole: LiveData<Role> = MutableLiveData()
    val roleUserList: LiveData<List<ErpUser>> = MutableLiveData()

    /**
     * Must be set with updateUseType before selections are made, since both update methods branch
     * on it.
     */
    private var useType = SELECT_USER_SINGLE

    private val foundCircleOrRole = MutableLiveData<Circle>()
    // A role found by id is selected once its circle's roles are loaded.
    private var foundRoleId = 0

    fun updateUseType(useType:Int){
        this.useType = useType
    }

    /**
     * Forces a server refresh and blocks until it ends, so it belongs on a background thread.
     */
    fun updateCircleAndRole(){
        updateCircleAndRole(true)
    }

    fun updateSelectedCircle(circle:Circle){
        tryUpdateLiveDataValue(circle, selectedCircle)

        // Modes 3, 4 and 5 fall through to the role list; for example mode 4 loads roles,
        // auto-selects one and then loads that role's users.
        if(useType == SELECT_USER_SINGLE || useType == SELECT_USER_MULTI){
            findCircleOrRoleUserList(circle.id)
            return
        }
        //update role list
        getCircleRoleList(circle)
    }

    fun updateSelectedRole(role:Role) {
        tryUpdateLiveDataValue(role, selectedRole)
        // Picking only a role needs no users, so loading stops here.
        if(useType == SELECT_ROLE_SINGLE){
            return
        }
        //get role users
        findCircleOrRoleUserList(role.id)
    }

    private fun getCircleRoleList(circle:Circle){
        val disposable = Single.create(SingleOnSubscribe<List<Role>> { it ->
            val roleDao = databaseHelper.roleDao
            // Roles are matched to the circle by the circle's code, not its id.
            val roleList = roleDao.findRolesByCircleCode(circle.code)
            if(!it.isDisposed){
                it.onSuccess(roleList)
            }
        }).subscribeOn(Schedulers.io())
            .subscribe({
                if(it.isNotEmpty()){
                    tryUpdateLiveDataValue(it, circleRoleList)
                    //update role
                    updateSelectedRole(it.find { role -> role.id == foundRoleId } ?: it[0])
                }
            },{

            })
        addDisposable(disposable)
    }


    /**
     * Called with either a circle id or a role id. Any error publishes an empty list, so observers
     * always get a list.
     */
    private fun findCircleOrRoleUserList(roleCode:Int):LiveData<List<ErpUser>>{
        val disposable = Single.create(SingleOnSubscribe<List<ErpUser>> {
            it.onSuccess(getRoleUserList(roleCode))
        }).subscribeOn(Schedulers.io())
            .subscribe({
                tryUpdateLiveDataValue(it, roleUserList)
            }, {
                //如果查询异常，设置为空列表
                tryUpdateLiveDataValue(emptyList(), roleUserList)
            })
        addDisposable(disposable)
        return roleUserList
    }

    //-------------------查找圈子或角色by ID ------------------------------------------------------
    fun searchCircleOrRoleById(circleOrRoleId: Int): LiveData<Circle> {
        // Tries the cache as a circle id, then as a role id, and only on a double miss refreshes
        // and tries both again.
        val disposable = Single.create(SingleOnSubscribe<Circle> { emitter ->
            //先查找本地
            val circle = findCircleById(circleOrRoleId) ?: findRoleCircle(circleOrRoleId) ?: let {
                //本地数据库未找到 => 更新并尝试获取
                updateCircleAndRole()
                findCircleById(circleOrRoleId) ?: findRoleCircle(circleOrRoleId)
            }

            if (!emitter.isDisposed) {
                // A miss after the refresh publishes a default Circle instead of an error.
                emitter.onSuccess(circle ?: Circle())
            }
        }).subscribeOn(Schedulers.io())
            .subscribe({ circle ->
                tryUpdateLiveDataValue(circle, foundCircleOrRole)
            }, {
                // A failed lookup, such as a refresh error, publishes null.
                tryUpdateLiveDataValue(null, foundCircleOrRole)
            })
        addDisposable(disposable)
        return foundCircleOrRole
    }

    private fun findCircleById(circleId: Int): Circle? {
        val circleDao = databaseHelper.circleDao
        return circleDao.findById(circleId) ?: null
    }

    // An id that is a role's gives the circle named by the role's circleCode.
    private fun findRoleCircle(roleId: Int): Circle? {
        // Side effect: remembers the role so getCircleRoleList selects it once the circle's roles
        // load.
        val role = databaseHelper.roleDao.loadAll().find { it.id == roleId } ?: return null
        foundRoleId = role.id
        // Returns null when no cached circle has the role's circleCode.
        return databaseHelper.circleDao.loadAll().find { it.code == role.circleCode }
    }

    companion object {
        const val SELECT_USER_SINGLE = 1
        const val SELECT_USER_MULTI = 2
        const val SELECT_ROLE_SINGLE = 3
        const val SELECT_USER_BY_ROLE_SINGLE = 4
        const val SELECT_USER_BY_ROLE_MULTI = 5
    }
}
