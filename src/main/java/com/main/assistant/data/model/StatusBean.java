/*
 * Holds the verification-code reply: its state and a message.
 */
package com.main.assistant.data.model;

/**
 * signup_yzm_code's reply: state and, when sent, the code.
 */
public class StatusBean {

    private String state;
    private String messageJson;

    public String getState() {
        return state;
    }

    public String getMessageJson() {
        return messageJson;
    }
}
