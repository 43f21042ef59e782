/*
 * Holds a community's picture list and icon table; either list may be null if the reply leaves it
 * out.
 */
package com.main.assistant.data.model;

import java.util.List;

/**
 * A community's own pictures and icon table.
 */
public class Sq_main_self_big_bean {

    private List<Sq_main_self_images_bean> images;
    private List<Sq_main_self_small_bean> table;

    public List<Sq_main_self_images_bean> getImages() {
        return images;
    }

    public List<Sq_main_self_small_bean> getTable() {
        return table;
    }
}
