/*
 * Models a sharing request between two service providers. The sending side is a provider id plus a
 * user id, and the receiving side is another provider id plus a user id. respond and respond_date
 * record the answer. request_date and respond_date are free strings, and the class does not check
 * that sender and receiver differ or that a response date appears only with a response. Getters
 * and setters pass values through unchanged.
 */
package com.weldedex.shareevents.Tables;

public class Services_providor_shareing {
    private int id;
    /**
     * The sender_ fields identify who sent the request. services_providor_id and user_id below
     * identify the receiving side.
     */
    private int sender_services_providor_id;
    private int sender_user_id;
    private int services_providor_id;
    private int user_id;
    private int respond;
    private int del;
    private String request_date;
    private String respond_date;

    public Services_providor_shareing() {
    }

    /**
     * The four ids come in the order sender provider, sender user, receiving provider, receiving
     * user. All are ints, so swapping any two still compiles.
     */
    public Services_providor_shareing(int id, int sender_services_providor_id, int sender_user_id, int services_providor_id, int user_id, int respond, int del, String request_date, String respond_date) {
        this.id = id;
        this.sender_services_providor_id = sender_services_providor_id;
        this.sender_user_id = sender_user_id;
        this.services_providor_id = services_providor_id;
        this.user_id = user_id;
        this.respond = respond;
        this.del = del;
        this.request_date = request_date;
        this.respond_date = respond_date;
    }

    public int getId() {
        return id;
    }

    public int getSender_services_providor_id() {
        return sender_services_providor_id;
    }

    public int getSender_user_id() {
        return sender_user_id;
    }

    public int getServices_providor_id() {
        return services_providor_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getRespond() {
        return respond;
    }

    public int getDel() {
        return del;
    }

    public String getRequest_date() {
        return request_date;
    }

    public String getRespond_date() {
        return respond_date;
    }
    public void setId(int id) {
        this.id = id;
    }

    public void setSender_services_providor_id(int sender_services_providor_id) {
        this.sender_services_providor_id = sender_services_providor_id;
    }

    public void setSender_user_id(int sender_user_id) {
        this.sender_user_id = sender_user_id;
    }

    public void setServices_providor_id(int services_providor_id) {
        this.services_providor_id = services_providor_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setRespond(int respond) {
        this.respond = respond;
    }

    public void setDel(int del) {
        this.del = del;
    }

    public void setRequest_date(String request_date) {
        this.request_date = request_date;
    }

    public void setRespond_date(String respond_date) {
        this.respond_date = respond_date;
    }
}
