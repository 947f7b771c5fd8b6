package com.weldedex.shareevents.Tables;

/**
 * A type already taken on a date (type id and date).
 */
public class Already_token {
    private int type_id;
    private String time_d;

    /**
     * Holds only these two values. The class has no getters.
     */
    public Already_token(int type_id, String time_d) {
        this.type_id = type_id;
        this.time_d = time_d;
    }
}
