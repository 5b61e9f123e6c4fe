/*
 * Wraps calls to the SCWebService.ashx endpoint, building a JSON body with an OpType and a Data
 * payload and passing it to the inherited request helper. searchDataList reads the reply as a
 * private wrapper holding a table of DataModel rows and flattens it into a ServerResponse of that
 * list. warehouseOperation picks the OpType from the operation enum and expects a Boolean result.
 * DataModel is a mutable data class with defaults on every property, so JSON mapping can fill only
 * the fields the server sends.
 */
package com.obnevio.erp.v2.datasource

import com.alibaba.fastjson.JSON
import com.yx.common.datasource.WebService
import com.yx.common.vo.ServerResponse
import com.yx.common.vo.UserInfo
import io.reactivex.Single
import java.util.HashMap

class WarehousingApi(userInfo: UserInfo): WebService(userInfo) {

    fun loadSomeData(): Single<List<DataModel>>{
        return Single.create<List<DataModel>> {
            val dataList = mutableListOf<DataModel>()
            it.onSuccess(dataList)
        }
    }

    /**
     * 搜索出来的数据列表
     * @param dataParams 查询参数
     * */
    fun searchDataList(dataParams: Map<String, String>): Single<ServerResponse<List<DataModel>>> =
        request("SCWebService.ashx", JSON.toJSONString(mapOf("OpType" to "SearchStyleManageSampleList", "Data" to dataParams)), ResultTable::class.java)
        .map { response ->
            // unwrap the table into a plain list response
            val result = ServerResponse<List<DataModel>>()
            // Copies the status fields from the wrapped response so callers see the same success,
            // code, reason and total; only the result changes type.
            result.success = response.success
            result.code = response.code
            result.reason = response.reason
            result.total = response.total
            // A null wrapper gives a null result, not an empty list.
            result.result = response.result?.table
            result
        }

    /**
     * 入库，领用，归还，移动
     * @param array 每项为 [SysStyleId, DesignType, CollarId]
     * @param operation 操作类型
     * @param toUser 接收人编码
     * */
    fun warehouseOperation(array: Array<IntArray>, operation: WareHouseOperation, toUser: String): Single<ServerResponse<Boolean>>{
        // Each inner array needs at least three ints or indexing throws. For example, [[5, 1, 9]]
        // gives SysStyleIds [{SysStyleId:5, DesignType:1}] and CollarIds [9], so the two lists
        // line up by position.
        val data = mapOf(
            "SysStyleIds" to Array(array.size){ index->
                mapOf("SysStyleId" to array[index][0], "DesignType" to array[index][1])
            },
            "CollarIds" to IntArray(array.size){
                array[it][2]
            },
            "InUserCode" to toUser
        )
        val maps = HashMap<String, Any>()
        // This is a when expression with no else branch, so every WareHouseOperation constant
        // needs a case here.
        maps["OpType"] = when(operation){
            WareHouseOperation.IN -> "SaveAPP_RuKu"
            WareHouseOperation.USE -> "SaveAPP_Collar"
            WareHouseOperation.RETURN -> "SaveAPP_Return"
            WareHouseOperation.MOVE -> "SaveAPP_Move"
        }
        // JSON.toJSON turns the map, with its nested array of maps and its IntArray, into
        // fastjson's JSON form before the whole body is serialized.
        maps["Data"] = JSON.toJSON(data)
        return request("SCWebService.ashx", JSON.toJSONString(maps), Boolean::class.java)
    }
    /**
     * Holds the search reply's result, where rows arrive under a table field. The empty default
     * lets deserialization build it without arguments.
     */
    private data class ResultTable(var table: List<DataModel> = emptyList())
    /**
     * Each row returned by the search. All properties are var with defaults, so fastjson can
     * construct the object and set fields by name, and fields missing from the JSON keep these
     * defaults.
     */
    data class DataModel(
        var id: Int = 0,
        var XGId: Int = 0,
        var operatTime: String = "",
        var states: String = "",
        var convertXGId: String? = "",
        var convertState: Int = -1,
        var orderState: Int = 0,
        var isOrderMeeting: Int = 0,
        var price: Double = 0.0,
        var size: String = "",
        var unit: String = "",
        var leiXingCode: String = "",
        var yuanPaiCode: String = "",
        var infomPlateTime: String = "",
        var orderFinishTime: String = "",
        var rmDyUser: String = "",
        var rmDyTime: String = "",
        var bomFinishTime: String = "",
        var bomFinishUser: String = "",
        var sampleFinishTime: String = "",
        var orderTakeTime: String = "",
        var sampleOrderTakeTime: String = "",
        var sampleOrderTakeUser: String = "",
        var designerName: String = "",
        var orderTakeUser: String = "",

        var draftImg: String = "",
        var isOnlyCKImg: Int = 0,
        var zbImgName: String = "",
        var ckImgName: String = "",

        var modifiedUserId: String = "",
        var modifiedDateTime: String = "",
        var createUserId: String = "",
        var createDateTime: String = "",
        var description: String? = "",
        var sortCode: Int = 0,
        var deletionStateCode: Int = 1,
        var stateDateTime: String = "",
        var state: Int = 7,
        var designer: String = "",
        var designType: Int = 0,
        var sysStyleId: Int = 22825,

        var brandCode: String = "QS1",
        var StyleName: String = "19204AF082015",
        var StyleColor: String = "031",
        var Years: String = "2019",
        var Season: String = "2",
        var Series: String = "F",
        var Boduan: String = "04A",
        var Ganhao: String = "3",
        var ColorSeries: String? = null,
        var Dalei: String = "07",
        var PinLei: String = "08",
        var OperatUserName: String = ""
    )
}
