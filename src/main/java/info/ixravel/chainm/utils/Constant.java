/*
 * Collects the app's shared constants in one place. These are keys for the cache and
 * SharedPreferences, Intent extra names, request and result codes, label arrays for option
 * pickers, cache lifetimes, fragment positions and card type codes. Every field is public static
 * final and the class has no methods, so callers read the values directly. A value matters
 * wherever two sides must agree, such as the code that writes an Intent extra or cache entry and
 * the code that reads it back.
 */
package info.ixravel.chainm.utils;

/**
 * 常量类
 */

public class Constant {
    /**
     * Keys for the user's account, token and service uid; whoever stores one of these entries and
     * whoever reads it must use the same key string.
     */
    public static final String KEY_USER_ACCOUNT = "account";
    public static final String KEY_USER_TOKEN = "token";
    public static final String KEY_USER_SERVICE_UID = "service_uid";
    /**
     * Unlike the lowercase keys above, these three keys use their own constant name as the stored
     * string.
     */
    public static final String KEY_MSG_IGNORE = "KEY_MSG_IGNORE";
    public static final String KEY_STATUS_BAR_NOTIFICATION_CONFIG = "KEY_STATUS_BAR_NOTIFICATION_CONFIG";
    public static final String KEY_SUBSCRIBE_TIME = "KEY_SUBSCRIBE_TIME"; //订阅字段保存
    public static final String KEY_SB_NOTIFY_TOGGLE = "sb_notify_toggle";

    /**
     * Label arrays for choice dialogs; any code that picks an entry by index depends on this
     * order, so reordering or inserting entries changes what an index means.
     */
    public static final String[] optionUser = {"查看资料", "解除匹配", "举报投诉"};
    public static final String[] optionGreet = {"查看资料"};
    public static final String[] PIC_OPTIONS = {"相册","拍照"};
    public static final String[] VISIBLE_OPTIONS = {"所有人可见","仅自己可见"};
    public static final String[] REPORT_OPTIONS = {"垃圾信息","广告软文","内容侵权","违法犯罪","色情低俗","其他原因"};

    /**
     * Option lists for profile fields and for the map choice; as with the arrays above, each
     * label's position is its index.
     */
    public static final String[] GENDER_OPTIONS = {"男", "女", "保密"};
    public static final String[] PARTY_NAVIGATION = {"百度地图", "高德地图", "腾讯地图"};
    public static final String[] ACADEMY_LEVEL = {"博士", "硕士", "本科", "专科及以下"};
    public static final String[] WORK_YEARS = {"1-3年", "3-5年", "5-8年", "8年以上"};
    /**
     * Twenty career labels, indexes 0 to 19, ending with the "other" entry.
     */
    public static final String[] CAREER_OPTIONS = {"区块链", "AI", "物联网", "互联网",
            "文化艺术", "金融投资", "咨询", "科技制造", "教育科研", "学生", "IT", "医疗",
            "政府机关", "媒体", "影视娱乐", "法律", "房地产", "航空航天", "餐饮", "其他"};

    /**
     * 分享参数
     */
    public static final String INTENT_PARAM_SHARE_CONTENT = "share_content";
    /**
     * Extra names for passing share data between screens; sender and receiver must use identical
     * strings.
     */
    public static final String INTENT_PARAM_SHARE_TYPE = "share_type";
    public static final String INTENT_PARAM_MOMENT_ID = "moment_id";
    public static final String SHARE_DATA_HOBBIES = "hobbies";

    /**
     * QR扫描调用
     */
    public static final String INTENT_PARAM_REPORT_TYPE = "report_type";
    public static final String INTENT_QR_SCAN_FROM = "qrscan_from";
    public static final String INTENT_RESULT_QR_SCAN = "qrscan_result";
    public static final String INTENT_PARAM_PHONE = "phone";
    public static final String INTENT_PARAM_COMMENT = "moment_comment";
    public static final String INTENT_PARAM_SECOND_COMMENT = "second_comment";
    public static final String INTENT_PARAM_LECTURE_ID = "lecture_id";
    public static final String INTENT_PARAM_HOME_ID = "home_id";
    public static final String INTENT_PARAM_INFORMATION_ID = "information_id";
    public static final String INTENT_PARAM_USER_ID = "userId";
    public static final String INTENT_PARAM_AREA_CODE = "area_code";
    public static final String INTENT_PARAM_IS_PASSWORD = "is_password";
    public static final int INTENT_REQUEST_QR_CODE = 101;
    public static final int INTENT_RESULT_QR_CODE = 102;
    public static final int INTENT_RESULT_EDIT_INFO = 103;
    public static final int INTENT_REQUEST_LINK_PARTY = 103;
    public static final String INTENT_PARAM_LINK_PARTY = "link_party";
    public static final String INTENT_PARAM_LINK_PARTY_CONTENT = "link_party_content";


    /**
     * 搭伴活动参数
     */
    public static final String INTENT_PARAM_PUSH_PARTY_ID = "party_id";
    /**
     * INTENT_PARAM_PUSH_PARTY_ID and INTENT_PARAM_PARTY_ID hold the same string "party_id", so
     * either constant reads and writes the same extra.
     */
    public static final String INTENT_PARAM_PUSH_TYPE = "push_msg_type";
    public static final String INTENT_PARAM_PARTY_ID = "party_id";
    public static final String INTENT_PARAM_PARTY_STATE = "party_state";
    public static final String INTENT_PARAM_PARTY_LATITUDE = "latitude";
    public static final String INTENT_PARAM_PARTY_LONGITUDE = "longitude";
    public static final String INTENT_PARAM_PARTY_ADDRESS = "address";
    public static final String INTENT_PARAM_PAIR_SPONSOR_ID = "sponsor_id";
    public static final String INTENT_PARAM_PARTY_END = "party_end";
    public static final String INTENT_PARAM_TICKET_ID = "ticket_id";
    public static final String INTENT_PARAM_SIGN_NUMBER = "party_sign_in_number";
    public static final String INTENT_PARAM_SIGN_FROM = "party_from";
    public static final String INTENT_PARAM_SIGN_DOUBLE = "party_double";
    public static final int RED_BAG_TIME_INTERVAL = 1800;
    public static final int RED_BAG_COUNT_LIMIT = 6;//红包领取总数
    public static final String INTENT_PARAM_PARTY_SIGN = "party_is_sign";

    /**
     * FACE++
     */
    public static final String CACHE_FACEPP_UUID = "facepp_uuid";

    /**
     * sharedPreference
     */
    public static final String CACHE_SIGN = "sign";

    public static final int CACHE_SIGN_OUT_TIME = 4800;

    /**
     * Numeric error codes kept as ints so they can be compared directly with an integer status.
     */
    public static final int ERROR_AVATAR_FAIL = 31001;
    public static final int ERROR_TOKEN_FAIL = 20007;
    //fragment的定义
    public static final int FRAGMENT_PARTIES = 0;
    /**
     * Fragment positions run from 0 to 4 without gaps, so each index below FRAGMENT_COUNT maps to
     * exactly one fragment.
     */
    public static final int FRAGMENT_INFO = 1;
    public static final int FRAGMENT_DISCOVER = 2;
    public static final int FRAGMENT_SPONSOR = 3;
    /**
     * FRAGMENT_COUNT must stay one more than the highest position; adding a fragment means adding
     * a constant here and raising the count.
     */
    public static final int FRAGMENT_PROFILE = 4;
    /**
     * Fragment数量
     */
    public static final int FRAGMENT_COUNT = 5;

    //缓存中store的KEY
    public static final String CACHE_FILE_NAME = "IxraVelAppCache";
    /**
     * Entry keys within the cache; every key string here is distinct, so no entry overwrites
     * another.
     */
    public static final String CACHE_LOCATION = "my_location";
    public static final String CACHE_MY_INFO_TIMESTAMP = "cache_info_time";  //CACHE_MY_INFO 缓存的时间戳
    /**
     * CACHE_MY_INFO holds the data whose timestamp is stored under CACHE_MY_INFO_TIMESTAMP.
     */
    public static final String CACHE_MY_INFO = "my_info";
    public static final String CACHE_PASSWORD = "my_pass_wd";
    public static final String CACHE_PHONE = "my_phone";
    public static final String CACHE_AGORA_TOKEN = "agora_token";
    public static final String CACHE_AGORA_SIGNAL_TOKEN = "agora_signal_token";
    public static final String CACHE_AUTH_TOKEN = "auth_token";
    public static final String CACHE_CHAT_LIST_TIME = "chat_list_time";    //chat session列表的缓存时间戳
    public static final String CACHE_REFRESH_TOKEN = "refresh_token";
    public static final String CACHE_DEVICE_TOKEN = "device_token";
    public static final String CACHE_LEANCLOUD_SIGNATURE = "leancloud_signature";
    public static final String CARD_SHOW_TIPS = "show_tips";//展示卡片提示框
    public static final String CARD_HIDE_TUITION = "hide_tuition";//卡片弹窗显示
    public static final String CACHE_TUITION_STEP = "tuition_step1";

    //缓存的过期时间
    public static final int CACHE_MY_INFO_LIFE = 2 * 3600;
    /**
     * The factor 3600 counts seconds per hour: CACHE_MY_INFO_LIFE above is 2 * 3600 = 7200 (two
     * hours), and this one is 24 * 3600 = 86400 (one day).
     */
    public static final int CACHE_AGORA_TOKEN_LIFE = 24 * 3600;
    /**
     * 60 * 24 * 60 * 60 = 5,184,000, which is sixty days in seconds and far below the int maximum
     * of about 2.1 billion, so it does not overflow.
     */
    public static final int CACHE_AUTH_TOKEN_LIFE = 60 * 24 * 60 * 60;  //多长时间过期
    /**
     * 10 * 60 = 600, ten minutes.
     */
    public static final int CACHE_CHAT_LIST_LIFE = 10 * 60;
    /**
     * 12 * 3600 = 43200, twelve hours.
     */
    public static final int CACHE_RECOMMENDATION_LIFE = 12 * 3600;


    /**
     * Read as hour and minute, these two give a refresh time of 8:00.
     */
    public static final int CARD_REFRESH_MIN = 0;
    public static final int CARD_REFRESH_HOUR = 8;
    /**
     * Card List
     */
    public static final int CARD_PARTY = 1001;
    /**
     * Card type codes run from 1001 to 1008 without repeats, so each code names one card kind; a
     * new kind needs a fresh number.
     */
    public static final int CARD_SAY_HELLO = 1002;
    public static final int CARD_LIST = 1003;
    public static final int CARD_DISCOVER_CHAT = 1004;
    public static final int CARD_LIVE_DATA = 1005;
    public static final int CARD_LIVE_ENJOY = 1006;
    public static final int CARD_CHAT = 1007;
    public static final int CARD_SOCIAL_LIST = 1008;


    /**
     * 拓展字段
     */
    public static final String IM_ATTRS_SOURCE = "party_source";

    /**
     * 验证码倒计时时间
     */
    public static final long CAPTCHA_COUNT_DOWN = 60L;


    /**
     * 通讯录状态为空，不存储某人资料，（默认）
     */
    public static final String USER_CARD_STATE_EMPTY = "";
    /**
     * 通讯录状态为拒绝
     */
    public static final String USER_CARD_STATE_DENY = "deny";
    /**
     * 通讯录状态为不喜欢（可继续表白）
     */
    public static final String USER_CARD_STATE_UNLIKE = "unlike";
    /**
     * 通讯录状态为喜欢
     */
    public static final String USER_CARD_STATE_LIKE = "like";

    /**
     * 个人资料是否完善提示框
     */
    public static final String USER_HOBBY_PROMPT_CLOSED = "prompt_closed";
}
