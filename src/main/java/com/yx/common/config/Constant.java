/*
 * Holds shared string keys, fixed flag values and millisecond durations as static constants, with
 * chat-related keys and four int codes grouped in the nested Chat class. None of it holds state or
 * behavior.
 */
package com.yx.common.config;

public class Constant {

    public static final String KEY_SHARED_PREFERENCES_NAME = "ERP_SHARED_PREFERENCES";
    public static final String TAB = "tab";
    public static final String KEY_IS_SUCCESS = "IsSuccess";
    public static final String KEY_MESSAGE = "Message";
    public static final String KEY_RESULT = "Result";
    public static final String KEY_ROWS = "Rows";
    public static final String KEY_CLIENT_ID = "com.obnevio.KEY_CLIENT_ID";
    public static final String SYSTEM_PIN_PM = "QF";

    public static final String KEY_LOGIN_STATUS = "com.obnevio.KEY_LOGIN_STATUS";

    public static final String PROVIDER_AUTHPRITIES = "com.obnevio.erp.provider";
    public static final String ROWS = "rows";
    public static final String COLUMNS = "columns";
    public static final String RESULT = "result";
    /**
     * Holds the same string as KEY_RESULT, while RESULT differs only in case, so case-sensitive
     * lookups treat them as different keys.
     */
    public static final String RESULTMAX = "Result";
    /**
     * IsDL, IsYards and IsDetailed are all the string "0", not numbers, so comparisons need string
     * equality.
     */
    public static final String IsDL = "0";
    public static final String IsYards = "0";
    public static final String IsDetailed = "0";
    /**
     * Ends with the open src= query parameter, so it forms a full address only once a document
     * address is appended.
     */
    public static final String BASE_OFFICE_URL = "https://view.officeapps.live.com/op/view.aspx?src=";

    /**
     * Each product is computed in int and then widened to long: MINITE is 60,000, HOUR 3,600,000
     * and DAY 86,400,000, all well below the int limit of about 2.1 billion. Further
     * multiplication stays in long because these operands are long.
     */
    public static final long MINITE = 1000 * 60;
    public static final long SECOND = 1000;
    public static final long HOUR = 1000 * 60 * 60;
    public static final long DAY = 1000 * 60 * 60 * 24;

    public static class Chat {
        public static final String CHAT_CONVERSATION_TYPE = "chat_conversation_type";
        public static final String CHAT_CONVERSATION_ID = "chat_conversation_id";
        public static final String CHAT_CONVERSATION_NAME = "chat_conversation_name";
        public static final String CHAT_GROUP_EXTRA_MSG = "chat_group_extra_msg";
        public static final String CHAT_TYPE = "chat_type";
        public static final String CHAT_USERID = "chat_userid";
        public static final String CHAT_USERNAME = "chat_username";
        public static final String CHAT_GROUP_ID = "group_id";
        public static final String CHAT_GROUP_NICKNAME = "group_nickname";
        public static final String CHAT_MSG = "chat_msg";

        public static final String EXTRA_CHAT_NOTIFICATION = "extra_chat_notification";
        public static final String EXTRA_CHAT_SEND_DATA = "extra_chat_send_data";

        public static final String CHAT_GROUP_IVT_USERS = "msg_group_ivt_users";
        public static final String CHAT_GROUP_IVT_USER_ID = "msg_group_ivt_user_id";
        public static final String CHAT_GROUP_IVT_USER_NAME = "msg_group_ivt_user_name";

        public static final String CHAT_EXTRA_MSG_SENDER_NICKNAME = "msg_sender_nickname";
        public static final String CHAT_EXTRA_MSG_SENDER_AVATAR = "msg_sender_avatar";

        public static final String CHAT_EXTRA_MSG_RCVR_NICKNAME = "msg_rcvr_nickname";
        public static final String CHAT_EXTRA_MSG_RCVR_AVATAR = "msg_rcvr_avatar";

        public static final String CHAT_EXTRA_MSG_GROUP_ID = "msg_group_id";
        public static final String CHAT_EXTRA_MSG_GROUP_NICKNAME = "msg_group_nickname";
        public static final String CHAT_EXTRA_CONVERSATION_TARGET_ID = "targetid";
        public static final String CHAT_GROUP_IVT = "msg_group_ivt";

        /**
         * Four distinct int codes; any code matching results on them relies on their staying
         * distinct.
         */
        public static final int SELECT_CAMERA = 0x2234;
        public static final int SELECT_PICTURE = 0x1234;
        public static final int SELECT_FILE = 0x3234;
        public static final int SELECT_LOCATION = 0x4234;
    }


    public static final int DEFAULT_PAGE_SIZE = 10;

    /**
     * Two adjacent view-type values, 1000 and 1001; RecyclerView picks view holders by view type,
     * so they must not clash with other types in the same adapter.
     */
    public static final int RECYCLER_VIEW_ITEM_TYPE_NOMORE = 1000;
    public static final int RECYCLER_VIEW_ITEM_TYPE_DATA = 1001;

}
