/*
 * Plain serializable holder for one chat entry: a string sender type and the message text, exposed
 * through getters and setters that store values unchecked.
 */
package org.fenvorix.myapplication.Bean;

import java.io.Serializable;

/**
 * 一条聊天记录，type "0" 是用户发的，其他是机器人回复。存在列表缓存里，所以要 Serializable
 */
public class ChatBotBean implements Serializable {
    String type;
    String messages;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessages() {
        return messages;
    }

    public void setMessages(String messages) {
        this.messages = messages;
    }
}
