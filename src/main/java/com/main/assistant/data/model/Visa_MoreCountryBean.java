/*
 * One reply shape serves both the all-nation list and the province call: a status string plus
 * entries with a name and a URL. Each caller reads the field its own call fills.
 */
package com.main.assistant.data.model;

import java.util.List;

/**
 * Reply of MeiXing.asmx/getAllNationList (nation names) and getProvinceList (a nation's picture).
 */
public class Visa_MoreCountryBean {

    private String status;
    private List<MessageJsonBean> messageJson;

    public String getStatus() {
        return status;
    }

    public List<MessageJsonBean> getMessageJson() {
        return messageJson;
    }

    public static class MessageJsonBean {

        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
