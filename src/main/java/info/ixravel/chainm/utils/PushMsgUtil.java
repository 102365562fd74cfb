package info.ixravel.chainm.utils;

/**
 * @ClassName PushMsgUtil
 *
 * @Description 推送消息类型
 **/
public class PushMsgUtil {

    /**
     * 用户信息审核（成功or失败）
     */
    public static final String MSG_USER_INFO_AUDIT_RESULT = "101";
    /**
     * 牵手成功
     */
    public static final String MSG_GET_PAIRED = "102";
    /**
     * 对方回了SAY HELLO
     */
    public static final String MSG_GET_HELLO = "104";

    /**
     * 被投诉了
     */
    public static final String MSG_COMPLAINED = "201";
    /**
     * 投诉我的（第二次）
     */
    public static final String MSG_COMPLAINED_TWICE = "202";

    /**
     * 新活动（别人）
     */
    public static final String MSG_ACTIVITY_ENROLL = "306";
    /**
     * 有新的脱单活动
     */
    public static final String MSG_ACTIVITY_FRIEND_ENROLL = "302";
    /**
     * 有新的情罗蜜
     */
    public static final String MSG_ACTIVITY_HONEY_ENROLL = "303";
    /**
     * 有新的趣搞定
     */
    public static final String MSG_ACTIVITY_FUNNY_ENROLL = "304";

    /**
     * 邀请成功获取邀请奖励
     */
    public static final String MSG_SMS_INVITE_BONUS = "501";



}
