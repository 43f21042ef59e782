/*
 * Holds a consumption query reply: a state and a list of sale rows. It has only getters; nothing
 * here assigns a field, so every value is null unless whatever builds the object fills it.
 */
package com.main.assistant.data.model;

import java.util.List;

/**
 * ConsumptionRecords' reply: state and the member's sales, one row per sale.
 */
public class ConsumeBean {

    private String state;
    private List<Row> messageJson;

    public String getState() {
        return state;
    }

    public List<Row> getMessageJson() {
        return messageJson;
    }

    /**
     * Every value, quantities and money included, is text. A caller must parse it before doing any
     * arithmetic.
     */
    public static class Row {

        private String XF_VIPNAME;
        private String XF_VIPCODE;
        private String XF_DATE;
        private String XF_PLUNAME;
        private String XF_PLUDSC;
        private String XF_PLUQTY;
        /**
         * The name is spelled XF_PLUPRCIE, and code that fills or reads it must use that exact
         * spelling.
         */
        private String XF_PLUPRCIE;
        private String XF_PLUTOTAL;
        private String XF_JFTOTAL;
        private String Total;
        private String Count;
        private String Pay;

        public String getXF_VIPNAME() {
            return XF_VIPNAME;
        }

        public String getXF_VIPCODE() {
            return XF_VIPCODE;
        }

        public String getXF_DATE() {
            return XF_DATE;
        }

        public String getXF_PLUNAME() {
            return XF_PLUNAME;
        }

        public String getXF_PLUDSC() {
            return XF_PLUDSC;
        }

        public String getXF_PLUQTY() {
            return XF_PLUQTY;
        }

        public String getXF_PLUPRCIE() {
            return XF_PLUPRCIE;
        }

        public String getXF_PLUTOTAL() {
            return XF_PLUTOTAL;
        }

        public String getXF_JFTOTAL() {
            return XF_JFTOTAL;
        }

        public String getTotal() {
            return Total;
        }

        public String getCount() {
            return Count;
        }

        public String getPay() {
            return Pay;
        }
    }
}
