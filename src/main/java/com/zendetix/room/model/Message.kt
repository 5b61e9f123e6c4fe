/*
 * Defines the Message row that the message queries read and write, along with its code constants.
 * The JSON attrs need the type converter named on the class, and the attached session is held in
 * memory only. Identity depends on id alone.
 */
package com.zendetix.room.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.zendetix.room.MqttTypeConverters
import org.json.JSONObject

@Entity
@TypeConverters(MqttTypeConverters::class)
data class Message(
    @PrimaryKey var id: Long = 0L
) {

    @ColumnInfo(name = "session_id") var sessionId: Long = 0L // 会话ID
    var type: Int = TXT // 消息类型
    var flag: Int = NORMAL // 消息标记
    var from: String = "" // 发送人
    var status: Int = SUCCESS // 消息状态，0成功，2失败
    var read: Boolean = false // 是否已读
    var attrs: JSONObject = JSONObject() // 其他属性
    var content: String = "" // 消息内容
    var alert: String = "" // 消息提要
    /**
     * The timestamp is in seconds, so 12_345 ms becomes 12. The DAO's ordering and paging use this
     * unit.
     */
    var ts: Long = System.currentTimeMillis() / 1000 // 消息时间戳

    /**
     * Not a column, so it stays null on rows loaded from the database.
     */
    @Ignore
    var session: Session? = null

    companion object {
        /**
         * Values for flag.
         */
        const val NORMAL = 0;     const val DELETE = 1

        /**
         * Values for status.
         */
        const val SUCCESS = 0;    const val FAILURE = 2;     const val CREATE = -1
        const val CREATE_SESSION = 4000
        const val ADD_USER       = 4100
        const val REMOVE_USER    = 4200
        const val SESSION_TITLE  = 4300
        const val CMD            = -999

        /** 文本消息 */
        const val TXT           = 0
        /** 图片消息 */
        const val IMAGE         = 1
        /** 语音消息 */
        const val VOICE         = 2
        /** 文件消息 */
        const val FILE          = 3

        /** 工程推送*/
        const val PROJECT       = 4
        const val PROGRESS      = 1
        const val MISSION       = 5
    }

    /**
     * Equality and hash use only id, so two copies with different content are equal and collapse
     * into one entry in a set.
     */
    override fun equals(other: Any?) = when (other) {
        is Message -> id == other.id
        else -> false
    }

    override fun hashCode() = id.hashCode()

    override fun toString() = "Message(id=$id)"

}
