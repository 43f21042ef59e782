/*
 * Holds one saved icon. It has only setters because DBManager reads the private fields by
 * reflection, so renaming a field changes its column name.
 */
package com.main.assistant.app.database.model;

/**
 * A saved icon of the community's icon table (table Data_Sq_main_self_small).
 */
public class Data_Sq_main_self_small {

    /**
     * The field names match those of Sq_main_self_small_bean one to one, so reply values copy
     * across by name.
     */
    private String img;
    private String mbmd_code;
    private String mbmd_order;
    private String mbmdid;
    private String name;
    private String enabled;
    private String mbmd_type;
    private String mbmd_url;

    public void setImg(String img) {
        this.img = img;
    }

    public void setMbmd_code(String mbmd_code) {
        this.mbmd_code = mbmd_code;
    }

    public void setMbmd_order(String mbmd_order) {
        this.mbmd_order = mbmd_order;
    }

    public void setMbmdid(String mbmdid) {
        this.mbmdid = mbmdid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public void setMbmd_type(String mbmd_type) {
        this.mbmd_type = mbmd_type;
    }

    public void setMbmd_url(String mbmd_url) {
        this.mbmd_url = mbmd_url;
    }
}
