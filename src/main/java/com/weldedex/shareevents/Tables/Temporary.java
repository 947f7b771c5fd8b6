/*
 * Records one temporary arrangement between a user, a client and a second user. It holds aprove
 * and del values, a wait time, several date strings, one phone string per party, and two float
 * amounts, total and retainer. Two constructors fill the same fields, and only the longer one also
 * sets bid and sp_id; the empty constructor leaves everything at 0, 0.0 or null. Getters and
 * setters move values without checks, so rules such as delivery_date coming before return_date are
 * left to callers.
 */
package com.weldedex.shareevents.Tables;

public class Temporary {
    private int id;
    private int user_id;
    private int client_id;
    /**
     * user2_id goes with user2_phon, just as user_id goes with user_phon and client_id with
     * clint_phon. Nothing here keeps an id and its phone in step when only one of them is changed.
     */
    private int user2_id;
    private int del;
    private int aprove;
    private int wait_time;
    /**
     * bid and sp_id are set only by the nineteen-argument constructor or by their setters;
     * otherwise they stay 0.
     */
    private  int bid;
    private int sp_id;
    private String date;
    private String delivery_date;
    private String return_date;

    private String aprove_date;
    private String wait_date;
    private String user2_phon;
    private String clint_phon;
    private String user_phon;

    /**
     * These amounts are floats, which hold about seven significant decimal digits. For example,
     * 1234567.89 is stored as 1234567.875, so sums of many float values can drift from exact
     * decimal results.
     */
    private float total;
    private float retainer;

    public Temporary() {
    }

    /**
     * Long runs of same-typed parameters make a misplaced argument compile without error. After
     * wait_time, keep the exact order: date, delivery_date, return_date, aprove_date, wait_date,
     * user2_phon, clint_phon, user_phon.
     */
    public Temporary(int id, int user_id, int client_id, int user2_id, int del, int aprove, int wait_time, String date, String delivery_date, String return_date, String aprove_date, String wait_date, String user2_phon, String clint_phon, String user_phon, float total, float retainer) {
        this.id = id;
        this.user_id = user_id;
        this.client_id = client_id;
        this.user2_id = user2_id;
        this.del = del;
        this.aprove = aprove;
        this.wait_time = wait_time;
        this.date = date;
        this.delivery_date = delivery_date;
        this.return_date = return_date;
        this.aprove_date = aprove_date;
        this.wait_date = wait_date;
        this.user2_phon = user2_phon;
        this.clint_phon = clint_phon;
        this.user_phon = user_phon;
        this.total = total;
        this.retainer = retainer;
    }

    /**
     * Inserts bid and sp_id right after wait_time; the rest follows the seventeen-argument order.
     */
    public Temporary(int id, int user_id, int client_id, int user2_id, int del, int aprove, int wait_time, int bid, int sp_id, String date, String delivery_date, String return_date, String aprove_date, String wait_date, String user2_phon, String clint_phon, String user_phon, float total, float retainer) {
        this.id = id;
        this.user_id = user_id;
        this.client_id = client_id;
        this.user2_id = user2_id;
        this.del = del;
        this.aprove = aprove;
        this.wait_time = wait_time;
        this.bid = bid;
        this.sp_id = sp_id;
        this.date = date;
        this.delivery_date = delivery_date;
        this.return_date = return_date;
        this.aprove_date = aprove_date;
        this.wait_date = wait_date;
        this.user2_phon = user2_phon;
        this.clint_phon = clint_phon;
        this.user_phon = user_phon;
        this.total = total;
        this.retainer = retainer;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public void setSp_id(int sp_id) {
        this.sp_id = sp_id;
    }

    public int getBid() {
        return bid;
    }

    public int getSp_id() {
        return sp_id;
    }

    public int getId() {
        return id;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getClient_id() {
        return client_id;
    }

    public int getUser2_id() {
        return user2_id;
    }

    public int getDel() {
        return del;
    }

    public int getAprove() {
        return aprove;
    }

    public int getWait_time() {
        return wait_time;
    }

    public String getDate() {
        return date;
    }

    public String getDelivery_date() {
        return delivery_date;
    }

    public String getReturn_date() {
        return return_date;
    }

    public String getAprove_date() {
        return aprove_date;
    }

    public String getWait_date() {
        return wait_date;
    }

    public String getUser2_phon() {
        return user2_phon;
    }

    public String getClint_phon() {
        return clint_phon;
    }

    public String getUser_phon() {
        return user_phon;
    }

    public float getTotal() {
        return total;
    }

    public float getRetainer() {
        return retainer;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setClient_id(int client_id) {
        this.client_id = client_id;
    }

    public void setUser2_id(int user2_id) {
        this.user2_id = user2_id;
    }

    public void setDel(int del) {
        this.del = del;
    }

    public void setAprove(int aprove) {
        this.aprove = aprove;
    }

    public void setWait_time(int wait_time) {
        this.wait_time = wait_time;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDelivery_date(String delivery_date) {
        this.delivery_date = delivery_date;
    }

    public void setReturn_date(String return_date) {
        this.return_date = return_date;
    }

    public void setAprove_date(String aprove_date) {
        this.aprove_date = aprove_date;
    }

    public void setWait_date(String wait_date) {
        this.wait_date = wait_date;
    }

    public void setUser2_phon(String user2_phon) {
        this.user2_phon = user2_phon;
    }

    public void setClint_phon(String clint_phon) {
        this.clint_phon = clint_phon;
    }

    public void setUser_phon(String user_phon) {
        this.user_phon = user_phon;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public void setRetainer(float retainer) {
        this.retainer = retainer;
    }


}
