/*
 * Holds one saved picture URL; its field img becomes the table's only data column.
 */
package com.main.assistant.app.database.model;

/**
 * A saved picture of the community (table Data_Sq_main_self_images).
 */
public class Data_Sq_main_self_images {

    private String img;

    public void setImg(String img) {
        this.img = img;
    }
}
