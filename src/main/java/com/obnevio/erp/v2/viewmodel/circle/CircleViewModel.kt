/*
 * Keeps the local database cache of circles and roles in step with the server and fetches the
 * users of a role, for subclasses to call. A refresh pulls one mixed list from CircleAPI, splits
 * it by type code into circles and roles, and replaces both tables. Every network call uses
 * blockingGet, so these methods block the calling thread; the subclasses call them inside Singles
 * subscribed on the io scheduler.
 */
package com.obnevio.erp.v2.viewmodel.circle

import android.app.Application
import android.util.Log

import com.obnevio.erp.v2.datasource.webservice.CircleAPI
import com.obnevio.erp.v2.datasource.database.entities.Circle
import com.obnevio.erp.v2.datasource.database.entities.Role
import com.obnevio.erp.v2.viewmodel.AppViewModel
import com.yx.designdeduction.datasource.database.entities.ErpUser

abstract class CircleViewModel(application: Application) : AppViewModel(application) {

    private val circleApi = CircleAPI(currentUser)

    /**
     * With refresh false, the server is asked only when the circle item table has no rows, so a
     * filled cache is reused.
     */
    protected fun updateCircleAndRole(refresh:Boolean){
        if(refresh){
            refreshCircleAndRoleList()
            return
        }
        val circleItemDao = databaseHelper.circleItemDao
        val allCircles = circleItemDao.loadAll()
        if(allCircles.isEmpty()){
            refreshCircleAndRoleList()
        }
    }

    private fun refreshCircleAndRoleList(){
        // blockingGet rethrows a failed request, and nothing here catches it, so the error reaches
        // the caller.
        val circleRsp = circleApi.searchAllCircleAndRole().blockingGet()
        if(circleRsp.success){
            val circleDao = databaseHelper.circleDao
            val roleDao = databaseHelper.roleDao
            val circleOrRoleList = circleRsp.result ?: listOf()
            val circleList = mutableListOf<Circle>()
            val roleList = mutableListOf<Role>()
            // Items whose type is neither TYPE_CIRCLE nor TYPE_ROLE are dropped.
            circleOrRoleList.forEach {
                if(it.type == TYPE_CIRCLE){
                    val circle = Circle(
                        it.id,it.code,it.proName,"",
                        it.pCode,it.managementUser,it.createUsername,it.createTime
                    )
                    circleList.add(circle)
                }else if(it.type == TYPE_ROLE){
                    val role = Role(
                        it.id,it.code,it.proName,"",
                        it.pCode,it.isManagement,it.createUsername,it.createTime
                    )
                    roleList.add(role)
                }
            }
            //clear old circle and role list
            roleDao.deleteAll()
            // Both tables are emptied before inserting, so entries no longer on the server
            // disappear from the cache.
            circleDao.deleteAll()

            roleDao.insertAll(roleList)
            circleDao.insertAll(circleList)
        }else{
            Log.e(TAG, "Update error[${circleRsp.reason}")
        }
    }


    /**
     * A failed request, an unsuccessful response and a null result all give an empty list, so
     * callers cannot tell failure from a role with no users.
     */
    protected fun getRoleUserList(roleId:Int):List<ErpUser>{
        try{
            val rsp = circleApi.searchRoleUserList(roleId).blockingGet()
            return if(rsp.success)(rsp.result ?: emptyList()) else emptyList()
        }catch (e:Exception){
            return emptyList()
        }
    }

    companion object {
        const val TYPE_CIRCLE:String = "0001"
        const val TYPE_ROLE:String = "0002"

        private val TAG = CircleViewModel::class.java.simpleName
    }
}
