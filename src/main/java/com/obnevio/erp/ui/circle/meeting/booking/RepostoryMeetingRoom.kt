/*
 * Wraps the meeting-room web operations. Each private class is a HuangBaseRepository that supplies
 * its operation name, the shared OA_WorkWebService.ashx path and its request parameters. The
 * companion functions build one of these classes and turn the response text into a LiveData of
 * RepoResult through parse. Both searches send the same operation: the detail search only adds
 * RoomNum and keeps the first match.
 */
package com.obnevio.erp.ui.circle.meeting.booking

import androidx.lifecycle.LiveData
import com.alibaba.fastjson.JSON
import com.obnevio.erp.datasource.HuangBaseRepository
import com.obnevio.erp.repository.RepoResult
import java.util.HashMap

class RepostoryMeetingRoom{

    companion object {
        val OP_SEARCH_MEETING_ROOM = "SearchOA_MeetingConfigAll"
        val OP_SAVE_MEETING_ROOM = "SaveOA_MeetingConfigAll"
        val OP_DELETE_MEETING_ROOM = "DeleteOA_MeetingConfigById"

        // 搜索指定会议室信息
        fun searchMeetingRoomDetail(id: String): LiveData<RepoResult<RoomDetail?>> {
            // Yields null when the server returns an empty array, otherwise only the first room in
            // it.
            return SearchMeetingRoomDetail(id).parse {
                JSON.parseArray(it,RoomDetail::class.java).run {
                    if (isEmpty()) null
                    else this[0]
                }
            }
        }

        // 搜索会议室列表
        fun searchMeetingRoomList(): LiveData<RepoResult<List<RoomDetail>>> {
            return SearchMeetingRoomList().parse {
                JSON.parseArray(it, RoomDetail::class.java)
            }
        }

        // 新增或修改会议预约
        fun saveMeetingRoomOrder(map:HashMap<String, Any>): LiveData<RepoResult<Any>> {
            // The empty parse lambda means save and delete deliver no parsed payload, so callers
            // rely on the result's success flag and message.
            return SaveMeetingRoomOrder(map).parse {
            }
        }

        // 删除
        fun deleteMeetingRoomOrder(id: Int): LiveData<RepoResult<Any>> {
            return DeleteMeetingRoomOrder(id).parse {
            }
        }
    }

    private class SaveMeetingRoomOrder(val map:HashMap<String,Any>):HuangBaseRepository(){
        override fun getParams(): HashMap<String, Any> {
            // The caller's map replaces the inherited data map, so whatever the caller put into it
            // is sent as the parameters.
            data = map
            return data
        }

        override fun getOpType(): String = OP_SAVE_MEETING_ROOM

        override fun getPathSegment(): String {
            return "OA_WorkWebService.ashx"

        }
    }

    private class SearchMeetingRoomList(): HuangBaseRepository() {
        override fun getParams(): HashMap<String, Any> {
            // Adds no parameters of its own, so the list search is not narrowed.
            return data
        }

        override fun getOpType(): String = OP_SEARCH_MEETING_ROOM

        override fun getPathSegment(): String {
            return "OA_WorkWebService.ashx"
        }


    }

    private class SearchMeetingRoomDetail(val roomNum: String): HuangBaseRepository() {
        override fun getParams(): HashMap<String, Any> {
            // The RoomNum key narrows the same search operation that the list uses.
            data["RoomNum"] = roomNum
            return data
        }

        override fun getOpType(): String = OP_SEARCH_MEETING_ROOM

        override fun getPathSegment(): String {
            return "OA_WorkWebService.ashx"
        }

    }

    private class DeleteMeetingRoomOrder(val id: Int): HuangBaseRepository() {
        override fun getParams(): HashMap<String, Any> {
            // Clearing first drops any entries left in data before Id and Type are set.
            data.clear()
            data["Id"] = id
            data["Type"] = 2
            return data
        }

        override fun getOpType(): String = OP_DELETE_MEETING_ROOM

        override fun getPathSegment(): String {
            return "OA_WorkWebService.ashx"
        }

    }
}
