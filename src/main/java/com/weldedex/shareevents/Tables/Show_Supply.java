/*
 * Small value holder that pairs an id with a date string and a quantity kept as text.
 */
package com.weldedex.shareevents.Tables;

public class Show_Supply {
    private int id ;
    private String date ;
    /**
     * qunt is stored as a String, so callers must parse it before doing any arithmetic.
     */
    private  String qunt;

    public void setId(int id) {
        this.id = id;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setQunt(String qunt) {
        this.qunt = qunt;
    }

    public int getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getQunt() {
        return qunt;
    }

    /**
     * There is no no-argument constructor, so every instance is created with all three values
     * supplied.
     */
    public Show_Supply(int id, String date, String qunt) {
        this.id = id;
        this.date = date;
        this.qunt = qunt;
    }
}
