/*
 * Plain data holders for a message list: two unread counts and a list of messages, each with an
 * id, title and read flag. All values are Strings behind bare getters and setters, so callers must
 * parse the counts and the flag themselves.
 */
package com.calderen.partner.bean;

import java.util.List;

/**
 * 消息
 */
public class MessageBean {

    /**
     * This count is held as text, and Integer.parseInt throws on null or non-numeric text, so
     * check it before parsing.
     */
    String sysNum;//系统通知未读数
    String userNum;//个人消息未读数
    List<MessageBody> list;

    public String getSysNum() {
        return sysNum;
    }

    public void setSysNum(String sysNum) {
        this.sysNum = sysNum;
    }

    public String getUserNum() {
        return userNum;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    public List<MessageBody> getList() {
        return list;
    }

    public void setList(List<MessageBody> list) {
        this.list = list;
    }

    /**
     * 一条消息
     */
    public static class MessageBody {
        String msgID;//消息id
        String title;//标题
        String isRead;//是否已读 true/false

        public String getMsgID() {
            return msgID;
        }

        public void setMsgID(String msgID) {
            this.msgID = msgID;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIsRead() {
            return isRead;
        }

        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }
    }
}
