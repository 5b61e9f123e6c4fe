/*
 * Calls the chat server's HTTP endpoint for login, logout, sessions, members, reminders and
 * message history on behalf of IMqttService. Each public method builds a map holding an OpType
 * name and a Data JSON object, then hands it to one of the fetch helpers. The helpers send it
 * through doRequest as a blocking GET and unwrap the body's Result, Code and Message fields into a
 * Response. A call counts as successful only when the body's Code is 200. On success the public
 * methods return a value or write into the passed User or Session; on failure they return null,
 * false, an unchanged object or an Exception built from the message.
 */
package com.obnevio.erp.ui.im

import android.util.Log
import com.zendetix.im.MqttChatManager
import com.zendetix.im.contract.IMqttService
import com.zendetix.room.model.Message
import com.zendetix.room.model.Session
import com.zendetix.room.model.User
import java.net.HttpURLConnection
import java.net.URLEncoder
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

/**
 * When url is non-null it replaces the configured address for every request.
 */
class MqttServiceImpl(
    private val url: String? = null
) : IMqttService {

    // Unless a URL is given: the chat host's IM.ashx of the erp.im.host and erp.im.port settings, read at each request.
    override val serverUrl: String
        get() = url ?: "http://" + System.getProperty("erp.im.host", "mqtt.chat.example") + ":" + Integer.getInteger("erp.im.port", 6060) + "/IM.ashx"

    /**
     * One client serves all requests. A connect or read that exceeds 20 seconds throws, and the
     * fetch helpers turn that into code -1.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .build()

    // All parameters travel as one JSON document in the "params" query parameter.
    private fun doRequest(params: Map<String, Any?>): okhttp3.Response {
        // For example, {"OpType":"GetSession"} becomes
        // serverUrl?params=%7B%22OpType%22%3A%22GetSession%22%7D, because URLEncoder
        // percent-encodes the JSON text.
        val url =
            String.format(
                Locale.getDefault(),
                "%s?params=%s",
                serverUrl,
                URLEncoder.encode(JSONObject(params).toString(), "UTF-8")
            )
        val request = Request.Builder().url(url).get().build()
        // execute() blocks the calling thread until the response arrives.
        return client.newCall(request).execute()
    }

    /**
     * The body is read once. With HTTP 200 it is parsed as a JSON object. With any other status
     * the raw body, the status message and the status code are returned, and since that status is
     * not 200, the result never counts as successful. Invalid JSON or a network error throws into
     * the catch, which gives code -1 and the exception text as msg.
     */
    private fun fetchString(params: Map<String, Any?>): Response<String> {
        return try {
            val resp = doRequest(params)
            val ret = resp.body()?.string() ?: ""
            Log.d(this::class.java.simpleName, String.format("%s-%s", resp.request().url(), ret))
            if (resp.code() == HttpURLConnection.HTTP_OK) {
                JSONObject(ret).let {
                    // A body without a Code field yields 0, which isSuccessful treats as failure.
                    Response(
                        result = it.optString("Result"),
                        code = it.optInt("Code"),
                        msg = it.optString("Message"),
                    )
                }
            } else {
                Response(ret, resp.message(), resp.code())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Response("", e.toString(), -1)
        }
    }

    /**
     * Follows the same flow as fetchString, but Result is read as a boolean that defaults to false
     * when absent, and every failure path also yields false.
     */
    private fun fetchBoolean(params: Map<String, Any?>): Response<Boolean> {
        return try {
            val resp = doRequest(params)
            val ret = resp.body()?.string() ?: ""
            Log.d(this::class.java.simpleName, String.format("%s-%s", resp.request().url(), ret))
            if (resp.code() == HttpURLConnection.HTTP_OK) {
                JSONObject(ret).let {
                    Response(
                        result = it.optBoolean("Result"),
                        code = it.optInt("Code"),
                        msg = it.optString("Message"),
                    )
                }
            } else {
                Response(false, resp.message(), resp.code())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Response(false, e.toString(), -1)
        }
    }

    /**
     * Unlike the other helpers, this one logs only the path and status code, not the body. Its
     * failure paths return an empty JSONObject.
     */
    private fun fetchJSONObject(params: Map<String, Any?>): Response<JSONObject> {
        return try {
            val resp = doRequest(params)
            val ret = resp.body()?.string() ?: ""
            Log.d(this::class.java.simpleName, String.format("%s-%s", resp.request().url().encodedPath(), resp.code()))
            if (resp.code() == HttpURLConnection.HTTP_OK) {
                val ret = JSONObject(ret)
                Response(
                    result = ret.optJSONObject("Result"),
                    code = ret.optInt("Code"),
                    msg = ret.optString("Message"),
                )
            } else {
                Response(JSONObject(), resp.message(), resp.code())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Response(JSONObject(), e.toString(), -1)
        }
    }

    /**
     * Its failure paths return an empty JSONArray, so length() on result works after a failed
     * call.
     */
    private fun fetchJSONArray(params: Map<String, Any?>): Response<JSONArray> {
        return try {
            val resp = doRequest(params)
            val ret = resp.body()?.string() ?: ""
            Log.d(this::class.java.simpleName, String.format("%s-%s", resp.request().url(), ret))
            if (resp.code() == HttpURLConnection.HTTP_OK) {
                val ret = JSONObject(ret)
                Response(
                    result = ret.optJSONArray("Result"),
                    code = ret.optInt("Code"),
                    msg = ret.optString("Message"),
                )
            } else {
                Response(JSONArray(), resp.message(), resp.code())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Response(JSONArray(), e.toString(), -1)
        }
    }

    /**
     * Sends the user's identity fields. On success it copies the returned UserId, ClientId and
     * Password into the same User object; otherwise the user comes back unchanged.
     */
    override fun login(user: User): User {
        fetchJSONObject(
            mapOf(
                "OpType" to "IMLogin", "Data" to JSONObject(
                    mapOf(
                        "UserName" to user.userId,
                        "Company" to user.company,
                        "ClientId" to user.clientId,
                        "ClientKey" to user.clientKey,
                        "Platform" to user.platform,
                    )
                )
            )
        ).takeIf { it.isSuccessful() }?.result?.let {
            user.mqttId = it.optString("UserId")
            // ClientId falls back to "-1" when the reply lacks it.
            user.clientId = it.optString("ClientId", "-1")
            user.password = it.optString("Password")
        }
        return user
    }

    override fun logout(mqttId: String, clientId: String): Exception? {
        val response: Response<Boolean> =
            fetchBoolean(
                mapOf(
                    "OpType" to "ExitLogin", "Data" to JSONObject(
                        mapOf(
                            "ClientId" to clientId,
                            "UserId" to mqttId
                        )
                    )
                )
            )
        // null means the server confirmed the logout. Otherwise the exception carries the server
        // message, the HTTP status message or the caught exception text.
        return if (response.isSuccessful()) null else Exception(response.msg)
    }

    override fun getSession(sessionId: Long, mqttId: String): Session? {
        fetchJSONObject(
            mapOf(
                "OpType" to "GetSession",
                "Data" to JSONObject(mapOf("SessionId" to sessionId, "UserId" to mqttId))
            )
        ).let {
            if (it.isSuccessful()) {
                // Turning the JSON into a Session is left to the chat manager's handler. Any
                // failed call falls through and returns null.
                return MqttChatManager.getInstance().handler.parseSession(it.result)
            }
        }
        return null
    }

    override fun createSession(session: Session): Long {
        val response: Response<JSONObject> =
            fetchJSONObject(
                mapOf(
                    "OpType" to "CreateSession", "Data" to JSONObject(
                        mapOf(
                            "Company" to session.company,
                            "CreateUserName" to session.userId,
                            "SessionName" to session.title,
                            "SessionType" to session.type,
                            "UserNameList" to JSONArray(session.members)
                        )
                    )
                )
            )
        if (response.isSuccessful()) {
            // The new id and topic are written into the passed session. On failure session.id is
            // returned as it was before the call.
            session.id = response.result.optLong("SessionId")
            session.topic = response.result.optString("Topic")
        }
        return session.id
    }

    /**
     * size and ts are sent unchanged as RowSize and SearchTimeStamp.
     */
    override fun historyMessages(sessionId: Long, ts: Long, size: Int): List<Message> {
        val params: Map<String, Any?> = mapOf(
            "OpType" to "GetMessageHistory",
            "Data" to JSONObject(
                mapOf(
                    "SessionId" to sessionId,
                    "RowSize" to size,
                    "SearchTimeStamp" to ts,
                )
            )
        )
        val retval: MutableList<Message> = mutableListOf()
        val response: Response<JSONArray> = fetchJSONArray(params)
        val msgs: JSONArray = response.result
        // A failed call or an empty array both return an empty list.
        if (response.isSuccessful() && msgs.length() > 0) {
            val msgHandler = MqttChatManager.getInstance().handler
            for (i in 0 until msgs.length()) {
                // Each message the handler parses is marked read before it is added. Entries for
                // which the handler returns null are dropped.
                msgHandler.parseMessage(msgs.optJSONObject(i))?.let {
                    it.read = true
                    retval.add(it)
                }
            }
        }
        return retval
    }

    /**
     * Builds the same request as removeUsers apart from OpType. It returns null on success,
     * otherwise an Exception holding msg.
     */
    override fun addUsers(session: Session, operator: String, userIds: Set<String>): Exception? {
        val response: Response<Boolean> = fetchBoolean(
            mapOf(
                "Data" to JSONObject(
                    mapOf(
                        "OperatorUserName" to operator,
                        "Company" to session.company,
                        "SessionId" to session.id,
                        "UserNameList" to JSONArray(userIds)
                    )
                ), "OpType" to "AddSessionUser",
            )
        )
        return if (response.isSuccessful()) null else Exception(response.msg)
    }

    /**
     * The server removes the listed user names from session.id. A failure comes back as an
     * Exception holding msg.
     */
    override fun removeUsers(session: Session, operator: String, userIds: Set<String>): Exception? {
        val response: Response<Boolean> = fetchBoolean(
            mapOf(
                "Data" to JSONObject(
                    mapOf(
                        "OperatorUserName" to operator,
                        "Company" to session.company,
                        "SessionId" to session.id,
                        "UserNameList" to JSONArray(userIds)
                    )
                ), "OpType" to "RemoveSessionUser",
            )
        )
        return if (response.isSuccessful()) null else Exception(response.msg)
    }

    /**
     * A CUSTOM session sends TagType 1 with session.from as Tag; any other type sends TagType 2
     * with session.id. SetType is 0 when session.remind is true and 1 when it is false. For
     * example, a group session with remind true sends TagType 2, its id, and SetType 0.
     */
    override fun setRemind(mqttId: String, session: Session): Boolean {
        val response: Response<Boolean> =
            fetchBoolean(
                mapOf(
                    "OpType" to "SetRemind", "Data" to JSONObject(
                        mapOf(
                            "TagType" to if (session.type == Session.CUSTOM) 1 else 2,
                            "Tag" to if (session.type == Session.CUSTOM) session.from else session.id,
                            "SetType" to if (session.remind) 0 else 1,
                            "UserId" to mqttId
                        )
                    )
                )
            )
        return response.isSuccessful()
    }

    /**
     * Uses the same TagType and Tag choice as setRemind. session.remind is overwritten only on
     * success, where an IsRemind of 1 means on and any other value means off. On failure the
     * method returns the value the session already held.
     */
    override fun getRemind(mqttId: String, session: Session): Boolean {
        val response: Response<JSONObject> =
            fetchJSONObject(
                mapOf(
                    "OpType" to "GetRemindConfig", "Data" to JSONObject(
                        mapOf(
                            "TagType" to if (session.type == Session.CUSTOM) 1 else 2,
                            "Tag" to if (session.type == Session.CUSTOM) session.from else session.id,
                            "UserId" to mqttId
                        )
                    )
                )
            )
        if (response.isSuccessful()) {
            session.remind = response.result.optInt("IsRemind") == 1
        }
        return session.remind
    }

    /**
     * Only the server is told about the new title; this method leaves the session object's own
     * fields untouched.
     */
    override fun setSessionTitle(
        mqttId: String,
        operator: String,
        session: Session,
        title: String
    ): Boolean {
        val response: Response<Boolean> =
            fetchBoolean(
                mapOf(
                    "OpType" to "UpdateSession", "Data" to JSONObject(
                        mapOf(
                            "OperatorUserId" to mqttId,
                            "OperatorUserName" to operator,
                            "Company" to session.company,
                            "SessionId" to session.id,
                            "SessionName" to title,
                        )
                    )
                )
            )
        return response.isSuccessful()
    }
}
