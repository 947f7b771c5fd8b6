/*
 * Links a user id to a service provider id, with admin and del values and up to three phone
 * strings. One constructor sets everything, while the empty one leaves the ints at 0 and the
 * strings null. Setters and getters store and return values without checks.
 */
package com.weldedex.shareevents.Tables;

public class Services_providor_users {
    private int id;
    private int user_id;
    private int services_providor_id;
    /**
     * admin and del are plain ints. The class gives no meaning to any particular value and accepts
     * any number.
     */
    private int admin;
    private int del;
    private String phon;
    /**
     * phon2 and phon3 are set separately from phon. They are null when the object comes from the
     * no-argument constructor and no setter has run.
     */
    private String phon2 ;
    private String phon3 ;

    public Services_providor_users() {
    }

    public Services_providor_users(int id, int user_id, int services_providor_id, int admin, int del, String phon, String phon2, String phon3) {
        this.id = id;
        this.user_id = user_id;
        this.services_providor_id = services_providor_id;
        this.admin = admin;
        this.del = del;
        this.phon = phon;
        this.phon2 = phon2;
        this.phon3 = phon3;
    }

    public int getId() {
        return id;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getServices_providor_id() {
        return services_providor_id;
    }

    public int getAdmin() {
        return admin;
    }

    public int getDel() {
        return del;
    }

    public String getPhon() {
        return phon;
    }

    public String getPhon2() {
        return phon2;
    }

    public String getPhon3() {
        return phon3;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setServices_providor_id(int services_providor_id) {
        this.services_providor_id = services_providor_id;
    }

    public void setAdmin(int admin) {
        this.admin = admin;
    }

    public void setDel(int del) {
        this.del = del;
    }

    public void setPhon(String phon) {
        this.phon = phon;
    }

    public void setPhon2(String phon2) {
        this.phon2 = phon2;
    }

    public void setPhon3(String phon3) {
        this.phon3 = phon3;
    }
}
