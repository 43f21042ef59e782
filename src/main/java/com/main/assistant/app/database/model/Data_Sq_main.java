/*
 * Holds the saved community record. DBManager reads its fields by reflection, so each field name
 * is a column name in table Data_Sq_main.
 */
package com.main.assistant.app.database.model;

/**
 * The saved community of the verified user (table Data_Sq_main).
 */
public class Data_Sq_main {

    private String bid;
    private String improveInfo;
    private String name;
    private String sq_id;
    /**
     * The int is stored as its decimal text.
     */
    private int state;

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setImproveInfo(String improveInfo) {
        this.improveInfo = improveInfo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSq_id(String sq_id) {
        this.sq_id = sq_id;
    }

    public void setState(int state) {
        this.state = state;
    }
}
