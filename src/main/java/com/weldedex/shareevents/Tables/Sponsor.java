/*
 * Pairs a sponsor's image reference and name with its numeric sp_id, all of them changeable
 * through setters.
 */
package com.weldedex.shareevents.Tables;

public class Sponsor {
    private String image;
    private String name;
    private int sp_id;

    public Sponsor() {
    }

    /**
     * image comes first, then name. Both are Strings, so swapping them compiles but puts each
     * value in the other field.
     */
    public Sponsor(String image, String name, int sp_id) {
        this.image = image;
        this.name = name;
        this.sp_id = sp_id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public int getSp_id() {
        return sp_id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSp_id(int sp_id) {
        this.sp_id = sp_id;
    }
}
