/*
 * Holds the reply listing lockable doors: a state, and under data the ds list that ApplyKeyAdapter
 * shows.
 */
package com.main.assistant.data.model;

import java.util.List;

/**
 * The locks the customer may still apply for a key to.
 */
public class ECanApplyKey {

    private String state;
    private DataBean data;

    public String getState() {
        return state;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<DsBean> ds;

        public List<DsBean> getDs() {
            return ds;
        }

        /**
         * The adapter shows name; id is what a caller reads back for the chosen row.
         */
        public static class DsBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
