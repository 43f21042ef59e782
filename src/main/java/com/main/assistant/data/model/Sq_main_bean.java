/*
 * Holds an address-verification reply: the community's identity, its info text, and its own
 * pictures and icon table under comuntuCustomer.
 */
package com.main.assistant.data.model;

/**
 * The reply to an address verification: the community and its own pictures and icons.
 */
public class Sq_main_bean {

    /**
     * The state is an int, unlike the string states of the other reply models, and the stored
     * Data_Sq_main copy keeps it as an int.
     */
    private int state;
    private String name;
    private String bid;
    private String sq_id;
    private String improveInfo;
    private Sq_main_self_big_bean comuntuCustomer;

    public int getState() {
        return state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBid() {
        return bid;
    }

    public String getSq_id() {
        return sq_id;
    }

    public String getImproveInfo() {
        return improveInfo;
    }

    public Sq_main_self_big_bean getComuntuCustomer() {
        return comuntuCustomer;
    }
}
