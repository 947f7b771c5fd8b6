/*
 * Represents one detail row that links a service provider id to an activity type id. It also holds
 * an approval value, a del flag, agent_no, waitiing_time, a terms text and two date strings. One
 * constructor fills every field; the no-argument constructor leaves everything at 0 or null so
 * that setters can fill it. Nothing here checks ranges, formats or how fields relate, for example
 * whether aproved_date is set when aproved is nonzero.
 */
package com.weldedex.shareevents.Tables;

public class Services_providor_d {
    private int id;
    private int services_providor_id;
    private int activity_type_id;
    private int aproved;
    private int del;
    private int agent_no;
    private int waitiing_time;
    private String terms;
    /**
     * last_edit and aproved_date are plain strings. No date format is parsed or enforced, so any
     * comparison on them is textual unless the caller converts them.
     */
    private String last_edit;
    private String aproved_date;

    public Services_providor_d() {
    }

    /**
     * The three String parameters follow the seven ints in the order terms, last_edit,
     * aproved_date. last_edit and aproved_date share a type, so swapping them still compiles.
     */
    public Services_providor_d(int id, int services_providor_id, int activity_type_id, int aproved, int del, int agent_no, int waitiing_time, String terms, String last_edit, String aproved_date) {
        this.id = id;
        this.services_providor_id = services_providor_id;
        this.activity_type_id = activity_type_id;
        this.aproved = aproved;
        this.del = del;
        this.agent_no = agent_no;
        this.waitiing_time = waitiing_time;
        this.terms = terms;
        this.last_edit = last_edit;
        this.aproved_date = aproved_date;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setServices_providor_id(int services_providor_id) {
        this.services_providor_id = services_providor_id;
    }

    public void setActivity_type_id(int activity_type_id) {
        this.activity_type_id = activity_type_id;
    }

    public void setAproved(int aproved) {
        this.aproved = aproved;
    }

    public void setDel(int del) {
        this.del = del;
    }

    public void setAgent_no(int agent_no) {
        this.agent_no = agent_no;
    }

    public void setWaitiing_time(int waitiing_time) {
        this.waitiing_time = waitiing_time;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public void setLast_edit(String last_edit) {
        this.last_edit = last_edit;
    }

    public void setAproved_date(String aproved_date) {
        this.aproved_date = aproved_date;
    }

    public int getId() {
        return id;
    }

    public int getServices_providor_id() {
        return services_providor_id;
    }

    public int getActivity_type_id() {
        return activity_type_id;
    }

    public int getAproved() {
        return aproved;
    }

    public int getDel() {
        return del;
    }

    public int getAgent_no() {
        return agent_no;
    }

    public int getWaitiing_time() {
        return waitiing_time;
    }

    public String getTerms() {
        return terms;
    }

    public String getLast_edit() {
        return last_edit;
    }

    public String getAproved_date() {
        return aproved_date;
    }
}
