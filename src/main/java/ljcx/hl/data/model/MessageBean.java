package ljcx.hl.data.model;

import java.util.List;

public class MessageBean {

    private List<MessageListBean> messageList;

    public List<MessageListBean> getMessageList() {
        return messageList;
    }

    /**
     * readtype is "1" for a read message. time is "yyyy-MM-dd HH:mm:ss": MessageActivity cuts
     * the date and the time out of it.
     */
    public static class MessageListBean {

        private String messageId;
        private String readtype;
        private String time;
        private String messagetitle;
        private String message;
        private String picture;

        public String getMessageId() {
            return messageId;
        }

        public String getReadtype() {
            return readtype;
        }

        public String getTime() {
            return time;
        }

        public String getMessagetitle() {
            return messagetitle;
        }

        public String getMessage() {
            return message;
        }

        public String getPicture() {
            return picture;
        }
    }
}
