/*
 * Declares the feedback operations, each returning a LiveData that later delivers a RepoResult
 * holding one FeedbackModel, a list page, or Any.
 */
package com.obnevio.erp.ui.feedback

import androidx.lifecycle.LiveData
import com.obnevio.erp.repository.RepoResult
import java.util.HashSet

interface FeedbackService {

    fun saveFBack(data : FeedbackModel) : LiveData<RepoResult<FeedbackModel>>
    /**
     * Only the id and the new state are sent, and the result carries no typed payload.
     */
    fun updateFBackByUserId(id : Int,state: Int) : LiveData<RepoResult<Any>>
    fun searchFBack(id: Int): LiveData<RepoResult<FeedbackModel>>
    /*** 搜索自己创建的反馈  ***/
    fun searchFBackFromMe( startTime : Long,  index: Int, state : Int) : LiveData<RepoResult<List<FeedbackModel>>>
    /*** 搜索自己接收的反馈  ***/
    fun searchFBackToMe( startTime : Long,  index: Int, state : Int) : LiveData<RepoResult<List<FeedbackModel>>>

    /**
     * The R variants take a role id, a HashSet of user ids, so duplicate ids collapse, and a
     * description.
     */
    fun saveFBackR(roleId: Int,users : HashSet<String>,desc :  String) : LiveData<RepoResult<FeedbackModel>>
    fun searchFBackR(id : Int) : LiveData<RepoResult<FeedbackModel>>
    /**
     * List searches page by a start timestamp and an index.
     */
    fun  searchFBackRNotDone( startTime : Long,  index: Int) : LiveData<RepoResult<List<FeedbackModel>>>
    fun searchFBackRFromMe( startTime : Long,  index: Int, state : Int) : LiveData<RepoResult<List<FeedbackModel>>>

}
