/*
 * Carries one address between the verify-address screens as a Serializable intent extra. The
 * add/edit form fills fid, sid, tid and type through the setters, then returns the whole object.
 */
package com.main.assistant.data.model;

import java.io.Serializable;

/**
 * An address the user asks to have verified: building, unit, room, type and optional pictures.
 */
public class VerifyAddress implements Serializable {

    private String fid;
    private String sid;
    private String tid;
    /**
     * The form sets this to "1" when the tenant button is checked and to "0" otherwise. When
     * reading it back, the form treats "1" as tenant and any other value as owner.
     */
    private String type;
    private String fpicStr;
    private String spicStr;
    private String tpicStr;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFpicStr() {
        return fpicStr;
    }

    public String getSpicStr() {
        return spicStr;
    }

    public String getTpicStr() {
        return tpicStr;
    }
}
