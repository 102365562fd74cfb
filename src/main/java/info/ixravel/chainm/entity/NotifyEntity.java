package info.ixravel.chainm.entity;

/**
 * A push message body: extra.msgType tells what the message is about (see PushMsgUtil),
 * extra.objectId the object it names, e.g. the party id.
 */
public class NotifyEntity {

    private Extra extra;

    public Extra getExtra() {
        return extra;
    }

    public static class Extra {

        private String msgType;
        private int objectId;

        public String getMsgType() {
            return msgType;
        }

        public int getObjectId() {
            return objectId;
        }
    }
}
