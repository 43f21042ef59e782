/*
 * Reply shape for the hot-nation list: a status string plus one entry per picture, each holding
 * only its URL.
 */
package com.main.assistant.data.model;

import java.util.List;

/**
 * Reply of MeiXing.asmx/getHotNationList: the hot nations' pictures.
 */
public class Visa_HotNation {

    private String status;
    private List<MessageJsonBean> messageJson;

    public String getStatus() {
        return status;
    }

    public List<MessageJsonBean> getMessageJson() {
        return messageJson;
    }

    public static class MessageJsonBean {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
