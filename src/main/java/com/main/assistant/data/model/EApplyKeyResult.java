/*
 * Holds the reply to a key application; only its state is read.
 */
package com.main.assistant.data.model;

/**
 * The reply to a key application.
 */
public class EApplyKeyResult {

    private String state;

    public String getState() {
        return state;
    }
}
