/*
 * Bundles a float total with a type id and a quantity, both stored as strings.
 */
package com.weldedex.shareevents.Tables;

public class Total_price {
    /**
     * These fields have package access, so classes in this package can change them without the
     * setters. type_id is a String here but an int in other classes of this package, so matching
     * them needs a conversion.
     */
    float total;
    String type_id;
    String qunt;

    public Total_price() {
    }

    public Total_price(float total, String type_id, String qunt) {
        this.total = total;
        this.type_id = type_id;
        this.qunt = qunt;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public void setQunt(String qunt) {
        this.qunt = qunt;
    }

    public float getTotal() {
        return total;
    }

    public String getType_id() {
        return type_id;
    }

    public String getQunt() {
        return qunt;
    }
}
