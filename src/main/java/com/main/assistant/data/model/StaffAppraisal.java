/*
 * Holds the staff list reply that AppraisalAdapter shows, a state plus one entry per employee.
 */
package com.main.assistant.data.model;

import java.util.List;

/**
 * The staff of the community with their praise counts.
 */
public class StaffAppraisal {

    private String state;
    private List<StaffAppraisalBean> data;

    public String getState() {
        return state;
    }

    public List<StaffAppraisalBean> getData() {
        return data;
    }

    /**
     * The count is shown as raw text, and the employee id is what the praise callbacks receive.
     */
    public static class StaffAppraisalBean {

        private String employ_id;
        private String name;
        private String duty;
        private String photo;
        private String count;
        /** "1" when this customer praised the employee today. */
        private String issign;

        public String getEmploy_id() {
            return employ_id;
        }

        public String getName() {
            return name;
        }

        public String getDuty() {
            return duty;
        }

        public String getPhoto() {
            return photo;
        }

        public String getCount() {
            return count;
        }

        public String getIssign() {
            return issign;
        }
    }
}
