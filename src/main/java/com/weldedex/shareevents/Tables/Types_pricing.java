/*
 * Describes pricing for one type under one service provider. It holds retainer, sell and
 * reservation amounts as floats, a from_date and to_date pair of strings, an edit date, a del flag
 * and a commission. The three argument-taking constructors add fields step by step: the shortest
 * leaves the dates null and commission 0, the middle adds the dates, and the longest adds
 * commission. Values are stored as given, and nothing checks from_date against to_date or the
 * amounts' signs.
 */
package com.weldedex.shareevents.Tables;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through Java object serialization. No
 * serialVersionUID is declared, so the JVM derives one from the class structure. Adding or
 * renaming fields therefore makes earlier serialized forms fail to deserialize.
 */
public class Types_pricing implements Serializable {
    private int id ;
    private int type_id ;
    private int services_providor_id ;
    private int del ;
    private String edit_date ;
    private float retainer ;
    private float sell ;
    private float reservation ;
    private String from_date ;
    private String to_date ;
    /**
     * This capitalised field differs from the commission parameter only in case. That is why the
     * assignments to it need no this prefix.
     */
    private float Commission ;


    public Types_pricing() {
    }

    public Types_pricing(int id, int type_id, int services_providor_id, int del, String edit_date, float retainer, float sell, float reservation) {
        this.id = id;
        this.type_id = type_id;
        this.services_providor_id = services_providor_id;
        this.del = del;
        this.edit_date = edit_date;
        this.retainer = retainer;
        this.sell = sell;
        this.reservation = reservation;
    }

    public void setFrom_date(String from_date) {
        this.from_date = from_date;
    }

    public void setTo_date(String to_date) {
        this.to_date = to_date;
    }

    public String getFrom_date() {
        return from_date;
    }

    public String getTo_date() {
        return to_date;
    }

    /**
     * edit_date, from_date and to_date are three String parameters in a row, so passing them in
     * another order compiles without error.
     */
    public Types_pricing(int id, int type_id, int services_providor_id, int del, String edit_date, String from_date, String to_date, float retainer, float sell, float reservation) {
        this.id = id;
        this.type_id = type_id;
        this.services_providor_id = services_providor_id;
        this.del = del;
        this.edit_date = edit_date;
        this.from_date = from_date;
        this.to_date = to_date;
        this.retainer = retainer;
        this.sell = sell;
        this.reservation = reservation;
    }

    public Types_pricing(int id, int type_id, int services_providor_id, int del, String edit_date, String from_date, String to_date, float retainer, float sell, float reservation, float commission) {
        this.id = id;
        this.type_id = type_id;
        this.services_providor_id = services_providor_id;
        this.del = del;
        this.edit_date = edit_date;
        this.from_date = from_date;
        this.to_date = to_date;
        this.retainer = retainer;
        this.sell = sell;
        this.reservation = reservation;
        Commission = commission;
    }

    public void setCommission(float commission) {
        Commission = commission;
    }

    public float getCommission() {
        return Commission;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public void setServices_providor_id(int services_providor_id) {
        this.services_providor_id = services_providor_id;
    }

    public void setDel(int del) {
        this.del = del;
    }

    public void setEdit_date(String edit_date) {
        this.edit_date = edit_date;
    }

    public void setRetainer(float retainer) {
        this.retainer = retainer;
    }

    public void setSell(float sell) {
        this.sell = sell;
    }

    public void setReservation(float reservation) {
        this.reservation = reservation;
    }

    public int getId() {
        return id;
    }

    public int getType_id() {
        return type_id;
    }

    public int getServices_providor_id() {
        return services_providor_id;
    }

    public int getDel() {
        return del;
    }

    public String getEdit_date() {
        return edit_date;
    }

    public float getRetainer() {
        return retainer;
    }

    public float getSell() {
        return sell;
    }

    public float getReservation() {
        return reservation;
    }
}
