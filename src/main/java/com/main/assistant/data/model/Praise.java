/*
 * Holds the reply to a praise or a cancel-praise call; only its state is read.
 */
package com.main.assistant.data.model;

/**
 * The reply to a praise or a cancelled praise.
 */
public class Praise {

    private String state;

    public String getState() {
        return state;
    }
}
