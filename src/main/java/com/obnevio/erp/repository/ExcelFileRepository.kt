/*
 * Runs five remote form-editor operations, each by passing an operation-name constant and a
 * parameter map to ChenJieNetWorkResource and returning its parse result as LiveData. The list
 * lookup and the single-record lookup turn JSON into ExcelFileModel with fastjson, while update,
 * save and delete pass a block that ignores the JSON. Calls share no state.
 */
package com.obnevio.erp.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSON
import com.obnevio.erp.datasource.ChenJieNetWorkResource
import com.obnevio.erp.ui.excel.ExcelFileModel

class ExcelFileRepository : ViewModel() {
    /**
     * Operation names passed as the first argument to ChenJieNetWorkResource, one for each method
     * below.
     */
    companion object {
        private const val DELETE_OA_FORM_EDITOR = "DeleteOA_FormEditor"

        private const val SAVE_OA_FORM_EDITOR = "SaveOA_FormEditor"

        private const val SEARCH_OA_FORM_EDITOR = "SearchOA_FormEditor"

        private const val SEARCH_OA_FORM_EDITOR_BY_ID = "SearchOA_FormEditorById"

        private const val UPDATE_OA_FORM_EDITOR = "UpdateOA_FormEditor"
    }

    /**获取表格文件列表数据
     *
     */
    fun searchExcelFileList(data:Map<String,Any>): LiveData<RepoResult<List<ExcelFileModel>>> {
        // fastjson parses the JSON string as an array, mapping each element to ExcelFileModel.
        return ChenJieNetWorkResource(SEARCH_OA_FORM_EDITOR,data).parse<List<ExcelFileModel>> {json->
            JSON.parseArray(json,ExcelFileModel::class.java)
        }
    }

    /**获取文件信息
     *
     */
    fun getFileInfo(docId:Int):LiveData<RepoResult<ExcelFileModel>>{
        // The id goes under the key DocId, the same key deleteFile uses.
        val map = mapOf("DocId" to docId)
        // parseObject expects a single JSON object here, not an array.
        return ChenJieNetWorkResource(SEARCH_OA_FORM_EDITOR_BY_ID,map).parse<ExcelFileModel> {json ->
            JSON.parseObject(json,ExcelFileModel::class.java)
        }
    }

    /**更新文件
     *
     */
    fun updateFile(data: Map<String,Any>):LiveData<RepoResult<Any>>{
        // The empty block discards the JSON, so nothing is parsed into the result.
        return ChenJieNetWorkResource(UPDATE_OA_FORM_EDITOR,data).parse<Any>{}
    }
    /**保存文件
     *
     */
    fun saveFile(data: Map<String,Any>):LiveData<RepoResult<Any>>{
        return ChenJieNetWorkResource(SAVE_OA_FORM_EDITOR,data).parse<Any>{}
    }

    /**删除文件
     *
     */
    fun deleteFile(docId: Int): LiveData<RepoResult<Any>> {
        val map = mapOf("DocId" to docId)
        return ChenJieNetWorkResource(DELETE_OA_FORM_EDITOR, map).parse<Any> {}

    }
}
