/*
 * Holds the single state string read from a verification reply.
 */
package com.main.assistant.data.model;

/**
 * Verification's reply: state.
 */
public class StatusSubmit {

    private String state;

    public String getState() {
        return state;
    }
}
