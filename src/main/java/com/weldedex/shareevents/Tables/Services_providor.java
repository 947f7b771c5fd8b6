/*
 * Carries a service provider's record as mutable fields: id, active and del flags, a store name,
 * location text, coordinates and phone as strings, four image references, a city code and a rate.
 * Five constructors cover different subsets, from a short id-name-image form with an optional rate
 * up to a thirteen-argument form that adds the extra images and city. Fields a constructor skips
 * stay 0, 0.0 or null. Accessors copy values in and out without checks or conversion.
 */
package com.weldedex.shareevents.Tables;

public class Services_providor {
    private int id ;
    private int active;
    private int del ;
    private String store_name;
    private String location ;
    /**
     * Coordinates are kept as text and never parsed here, so any string is accepted.
     */
    private String lat ;
    private String lon ;
    private String phon  ;
    private String image  ;
    private String image1  ;
    private String image2  ;
    private String image3  ;
    /**
     * city and rate have package access. Other classes in this package can read and write them
     * directly, without going through setRate or getRate.
     */
    int city;
    double rate;

    /**
     * Only this constructor sets rate; all others leave it at 0.0. getRate cannot tell that
     * default apart from a rate that really is zero.
     */
    public Services_providor(int id, String store_name, String image,double rate) {
        this.id = id;
        this.store_name = store_name;
        this.image = image;
        this.rate=rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public double getRate() {
        return rate;
    }

    public Services_providor() {
    }

    public Services_providor(int id, String store_name, String image) {
        this.id = id;
        this.store_name = store_name;
        this.image = image;
    }

    public Services_providor(int id, int active, int del, String store_name, String location, String lat, String lon, String phon, String image) {
        this.id = id;
        this.active = active;
        this.del = del;
        this.store_name = store_name;
        this.location = location;
        this.lat = lat;
        this.lon = lon;
        this.phon = phon;
        this.image = image;
    }

    /**
     * Same as the nine-argument form without image, so image stays null.
     */
    public Services_providor(int id, int active, int del, String store_name, String location, String lat, String lon, String phon) {
        this.id = id;
        this.active = active;
        this.del = del;
        this.store_name = store_name;
        this.location = location;
        this.lat = lat;
        this.lon = lon;
        this.phon = phon;

    }

    /**
     * The three extra images come before image in the parameter list, so passing all four in
     * another order moves each value into a neighbouring field. This is the only constructor that
     * sets image1 to image3 and city.
     */
    public Services_providor(int id, int active, int del, String store_name, String location, String lat, String lon, String phon, String image1, String image2, String image3, String image, int city) {
        this.id = id;
        this.active = active;
        this.del = del;
        this.store_name = store_name;
        this.location = location;
        this.lat = lat;
        this.lon = lon;
        this.phon = phon;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.image = image;
        this.city=city;
    }
    public void setId(int id) {
        this.id = id;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public void setDel(int del) {
        this.del = del;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setPhon(String phon) {
        this.phon = phon;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }
    public String getImage1() {
        return image1;
    }

    public String getImage2() {
        return image2;
    }

    public String getImage3() {
        return image3;
    }
    public int getId() {
        return id;
    }

    public int getActive() {
        return active;
    }

    public int getDel() {
        return del;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getLocation() {
        return location;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getPhon() {
        return phon;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
