/*
 * Holds one community picture URL.
 */
package com.main.assistant.data.model;

/**
 * One of a community's own pictures.
 */
public class Sq_main_self_images_bean {

    private String img;

    public String getImg() {
        return img;
    }
}
