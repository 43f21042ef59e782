/*
 * Holds one icon of a community's table. Its eight fields match Data_Sq_main_self_small by name,
 * which lets each value be copied straight across for storage.
 */
package com.main.assistant.data.model;

/**
 * One icon of a community's icon table.
 */
public class Sq_main_self_small_bean {

    private String img;
    private String mbmd_code;
    private String mbmd_order;
    private String mbmdid;
    private String name;
    private String enabled;
    private String mbmd_type;
    private String mbmd_url;

    public String getImg() {
        return img;
    }

    public String getMbmd_code() {
        return mbmd_code;
    }

    public String getMbmd_order() {
        return mbmd_order;
    }

    public String getMbmdid() {
        return mbmdid;
    }

    public String getName() {
        return name;
    }

    public String getEnabled() {
        return enabled;
    }

    public String getMbmd_type() {
        return mbmd_type;
    }

    public String getMbmd_url() {
        return mbmd_url;
    }
}
