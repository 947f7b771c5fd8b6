/*
 * Holds one row of return data as plain mutable fields, with no logic beyond assignment. Five
 * overlapping constructors each fill a larger or different subset of the fields. Any field a
 * constructor skips keeps Java's default of 0 for ints and null for Strings. Callers then read or
 * change values through getters and setters, none of which check their input.
 */
package com.weldedex.shareevents.Tables;

public class Return_table_d {
    private int id ;
    private int type_id ;
    private int quantity ;
    private int return_id ;
    private int del ;
    private int res_id ;
    private  int sp_id;
    private String notes;
    /**
     * Only the fourteen-argument constructor assigns the fields from here through dat_s. Every
     * other constructor leaves these ints at 0 and dat_s at null.
     */
    private  int sply_or_not;
    private  int user_id;
    private int rent_or;
    private  int remain;
    private int close_r;
    private String dat_s;

    public Return_table_d() {
    }

    /**
     * Leaves res_id, sp_id, notes and all later fields at their defaults. For an object built this
     * way, getRes_id returns 0 and getNotes returns null.
     */
    public Return_table_d(int id, int type_id, int quantity, int return_id, int del) {
        this.id = id;
        this.type_id = type_id;
        this.quantity = quantity;
        this.return_id = return_id;
        this.del = del;
    }

    /**
     * Adds sp_id and notes to the six-argument form. res_id comes before sp_id, and both are ints,
     * so swapping them still compiles.
     */
    public Return_table_d(int id, int type_id, int quantity, int return_id, int del,int res_id, int sp_id, String notes) {
        this.id = id;
        this.type_id = type_id;
        this.quantity = quantity;
        this.return_id = return_id;
        this.del = del;
        this.res_id = res_id;
        this.sp_id = sp_id;
        this.notes = notes;
    }

    public Return_table_d(int id, int type_id, int quantity, int return_id, int del, int res_id, int sp_id, String notes, int sply_or_not, int user_id, int rent_or, int remain, int close_r, String dat_s) {
        this.id = id;
        this.type_id = type_id;
        this.quantity = quantity;
        this.return_id = return_id;
        this.del = del;
        this.res_id = res_id;
        this.sp_id = sp_id;
        this.notes = notes;
        this.sply_or_not = sply_or_not;
        this.user_id = user_id;
        this.rent_or = rent_or;
        this.remain = remain;
        this.close_r = close_r;
        this.dat_s = dat_s;
    }

    public void setSp_id(int sp_id) {
        this.sp_id = sp_id;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getSp_id() {
        return sp_id;
    }

    public String getNotes() {
        return notes;
    }

    /**
     * Differs from the five-argument constructor only in that it also sets res_id.
     */
    public Return_table_d(int id, int type_id, int quantity, int return_id, int del, int res_id) {
        this.id = id;
        this.type_id = type_id;
        this.quantity = quantity;
        this.return_id = return_id;
        this.del = del;
        this.res_id = res_id;
    }

    /**
     * Same as the six-argument form plus notes, but sp_id stays 0. Java tells this overload from
     * the eight-argument one by the type of the seventh parameter: String here, int there.
     */
    public Return_table_d(int id, int type_id, int quantity, int return_id, int del, int res_id, String notes) {
        this.id = id;
        this.type_id = type_id;
        this.quantity = quantity;
        this.return_id = return_id;
        this.del = del;
        this.res_id = res_id;
        this.notes = notes;
    }

    public int getRes_id() {
        return res_id;
    }

    public void setRes_id(int res_id) {
        this.res_id = res_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setReturn_id(int return_id) {
        this.return_id = return_id;
    }

    public void setDel(int del) {
        this.del = del;
    }

    public int getId() {
        return id;
    }

    public int getType_id() {
        return type_id;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getReturn_id() {
        return return_id;
    }

    public int getDel() {
        return del;
    }
}
