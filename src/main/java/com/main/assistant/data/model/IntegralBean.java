/*
 * Holds the points query reply: a state, a message and rows of points and phone.
 */
package com.main.assistant.data.model;

import java.util.List;

/**
 * GetIntegral's reply: state, a message, and the member's points and phone.
 */
public class IntegralBean {

    private String state;
    private String message;
    private List<Row> messageJson;

    public String getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public List<Row> getMessageJson() {
        return messageJson;
    }

    /**
     * The points are text, like every other value here.
     */
    public static class Row {

        private String integral;
        private String phone;

        public String getIntegral() {
            return integral;
        }

        public String getPhone() {
            return phone;
        }
    }
}
