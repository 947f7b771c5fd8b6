/*
 * Carries one item record between parts of the app as a plain Serializable value object: integer
 * keys and flags, three float prices, descriptive strings, five image strings and five decoded
 * Bitmaps. Callers build it through one of many overloaded constructors, which differ in argument
 * order and in how many optional fields they fill. They then read or change single fields through
 * getters and setters that each touch exactly one field. No method reads a second field or
 * enforces a rule between fields, so the only shared state is the instance itself and no call
 * order is required. The Bitmaps are transient, so after a Java serialization round trip they read
 * back null while the image strings survive.
 */
package com.weldedex.shareevents.Tables;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Holds one item row in two forms: URL or path strings (image to image5) and decoded Bitmaps
 * (Imagebit to Imagebit5). No constructor fills both forms of one slot except the two that take
 * image, name and imagebit, which set image and Imagebit together. Any field a constructor does
 * not take keeps the Java default: 0 for int, 0f for float, null for String and Bitmap.
 */
public class Types_table implements Serializable {
    /**
     * No constructor or setter checks these ints, so a negative id or any flag value is stored
     * exactly as passed. The constructor parameter is spelled activity_type_id, so nothing shadows
     * Activity_type_id and the bare assignment in each constructor writes the field.
     */
    private int id,quantity,services_providor_id , del ,Activity_type_id,rent_or ,group_id;
    /**
     * Nothing in this class decodes these strings, so the matching Bitmap slot is filled only when
     * a caller passes a Bitmap to a constructor or to setImagebit, setImagebit2 and so on.
     */
    private String image,image2,image3,image4,image5 ,name,descr;
    /**
     * Filled only by the image-first constructors and setCustomize. Every name-first constructor,
     * every Bitmap constructor and the short constructors leave it null.
     */
    private String customize;

    /**
     * Declared sell, retainer, reservation, but every constructor that takes prices receives them
     * as sell, reservation, retainer. Because all three are float, passing them in declaration
     * order compiles and stores the retainer value in reservation and the reservation value in
     * retainer.
     */
    private float sell,retainer,reservation;
    /**
     * Java serialization skips transient fields, so a deserialized copy has all five Bitmaps null
     * even if the sender had set them. Only the image strings carry the pictures across.
     */
    private transient Bitmap Imagebit,Imagebit2,Imagebit3,Imagebit4,Imagebit5;
    /**
     * Set only by the six-argument (id, quantity, image, name, temp_id, remain) constructor and by
     * setTemp_id and setRemain. Every other constructor leaves both at 0.
     */
    private int temp_id,remain;


    /**
     * These fields have no access modifier, so any class in the same package can read or write
     * them directly without going through the setters. Commission keeps its capital letter and is
     * reached through getCommission and setCommission.
     */
    int offer;
    float Commission;
    /**
     * Stays 0 unless setLocation or one of five constructors writes it: the two image-first ones
     * with 20 and 21 parameters, and the name-first ones ending in terms and location, in
     * commission and location, or in location and store_name.
     */
    int location;
    /**
     * store_name is written only by the 21-parameter name-first constructor that ends with it and
     * by setStore_name. terms is written only by the two name-first constructors that take it and
     * by setTerms; both stay null otherwise.
     */
    String store_name,terms;
    /**
     * Written only by the 21-parameter image-first constructor and by setBsp_id. Every other
     * constructor leaves it 0.
     */
    int bsp_id;

    public int getBsp_id() {
        return bsp_id;
    }

    public void setBsp_id(int bsp_id) {
        this.bsp_id = bsp_id;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_name() {
        return store_name;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    /**
     * Image-first order: the five image strings come before name and customize. The constructors
     * that take group_id use name-first order instead. Both orders pass String after String, so
     * a call written against the wrong overload compiles and stores the name as an image.
     */
    public Types_table(int id, int quantity, int services_providor_id, int del, int activity_type_id, int rent_or, String image, String image2, String image3, String image4, String image5, String name, String customize, float sell, float reservation, float retainer, String descr, int offer, float commission, int location) {
        this.id = id;
        this.quantity = quantity;
        this.services_providor_id = services_providor_id;
        this.del = del;
        Activity_type_id = activity_type_id;
        this.rent_or = rent_or;
        this.image = image;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.image5 = image5;
        this.name = name;
        this.customize = customize;
        this.sell = sell;
        this.reservation = reservation;
        this.retainer = retainer;
        this.descr = descr;
        this.offer = offer;
        Commission = commission;
        this.location = location;
    }

    /**
     * Identical to the constructor above except that it also stores bsp_id. Through that
     * constructor, bsp_id stays 0.
     */
    public Types_table(int id, int quantity, int services_providor_id, int del, int activity_type_id, int rent_or, String image, String image2, String image3, String image4, String image5, String name, String customize, float sell, float reservation, float retainer, String descr, int offer, float commission, int location,int bsp_id) {
        this.id = id;
        this.quantity = quantity;
        this.services_providor_id = services_providor_id;
        this.del = del;
        Activity_type_id = activity_type_id;
        this.rent_or = rent_or;
        this.image = image;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.image5 = image5;
        this.name = name;
        this.customize = customize;
        this.sell = sell;
        this.reservation = reservation;
        this.retainer = retainer;
        this.descr = descr;
        this.offer = offer;
        Commission = commission;
        this.location = location;
        this.bsp_id = bsp_id;
    }

    /**
     * Name-first: name precedes the five images, and group_id sits between retainer and descr.
     * Three constructors take 21 parameters. This one ends with String terms then int location,
     * while the store_name one ends with int location then String store_name over an otherwise
     * identical prefix. Swapping the last two arguments therefore compiles, selects the other
     * overload, stores the terms text as store_name and leaves terms null.
     */
    public Types_table(int id, int quantity, int services_providor_id, int del, int activity_type_id, int rent_or, String name, String image, String image2, String image3, String image4, String image5, float sell, float reservation, float retainer, int group_id, String descr, int offer, float commission, String terms, int location) {
        this.id = id;
        this.quantity = quantity;
        this.services_providor_id = services_providor_id;
        this.del = del;
        Activity_type_id = activity_type_id;
        this.rent_or = rent_or;
        this.name = name;
        this.image = image;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.image5 = image5;
        this.sell = sell;
        this.reservation = reservation;
        this.retainer = retainer;
        this.group_id = group_id;
        this.descr = descr;
        this.offer = offer;
        Commission = commission;
        this.terms = terms;
        this.location = location;
    }

    /**
     * Same as the constructor above without the trailing location, so location stays 0. Both end
     * in a String or int, so the argument count alone picks the overload.
     */
    public Types_table(int id, int quantity, int services_providor_id, int del, int activity_type_id, int rent_or, String name, String image, String image2, String image3, String image4, String image5, float sell, float reservation, float retainer, int group_id, String descr, int offer, float commission,String terms) {
        this.id = id;
        this.quantity = quantity;
        this.services_providor_id = services_providor_id;
        this.del = del;
        Activity_type_id = activity_type_id;
        this.rent_or = rent_or;
        this.name = name;
        this.image = image;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.image5 = image5;
        this.sell = sell;
        this.reservation = reservation;
        this.retainer = retainer;
        this.group_id = group_id;
        this.descr = descr;
        this.offer = offer;
        Commission = commission;
        this.terms = terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public String getTerms() {
        return terms;
    }

    /**
     * Image-first with offer and commission. location and bsp_id stay 0, and group_id also stays 0
     * because no image-first constructor takes it.
     */
    public Types_table(int id, int quantity, int services_providor_id, int del, int activity_type_id, int rent_or, String image, String image2, String image3, String image4, String image5, String name, String customize, float sell, float reservation, float retainer, String descr, int offer, float commission) {
        this.id = id;
        this.quantity = quantity;
        this.services_providor_id = services_providor_id;
        this.del = del;
        Activity_type_id = activity_type_id;
        this.rent_or = rent_or;
        this.image = image;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.image5 = image5;
        this.name = name;
        this.customize = customize;
        this.sell = sell;
        this.reservation = reservation;
        this.retainer = retainer;
        this.descr = descr;
        this.offer = offer;
        Commission = commission;
    }

    /**
     * Image-first with prices and descr only. offer and Commission stay 0, so getOffer returns 0
     * and getCommission returns 0f until their setters run.
     */
    public Types_table(int id, int quantity, int services_providor_id, int del, int activity_type_id, int rent_or, String image, String image2, String image3, String image4, String image5, String name, String customize, float sell, float reservation, float retainer, String descr) {
        this.id = id;
        this.quantity = quantity;
        this.services_providor_id = services_providor_id;
        this.del = del;
        Activity_type_id = activity_type_id;
        this.rent_or = rent_or;
        this.image = image;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.image5 = image5;
        this.name = name;
        this.customize = customize;
        this.sell = sell;
        this.reservation = reservation;
        this.retainer = retainer;
        this.descr = descr;
    }

    /**
     * Adds offer to the constructor above. Commission stays 0f.
     */
    public Types_table(int id, int quantity, int services_providor_id, int del, int activity_type_id, int rent_or, String image, String image2, String image3, String image4, String image5, String name, String customize, float sell, float reservation, float retainer,String descr,int offer) {
        this.id = id;
        this.quantity = quantity;
        this.services_providor_id = services_providor_id;
        this.del = del;
        Activity_type_id = activity_type_id;
        this.rent_or = rent_or;
        this.image = image;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.image5 = image5;
        this.name = name;
        this.customize = customize;
        this.sell = sell;
        this.reservation = reservation;
        this.retainer = retainer;
        this.descr = descr;
        this.offer = offer;
    }

    /**
     * The price setters store any float, negative or NaN included. Nothing here rounds them or
     * checks them against each other.
     */
    public void setSell(float sell) {
        this.sell = sell;
    }

    public void setRetainer(float retainer) {
        this.retainer = retainer;
    }

    public void setReservation(float reservation) {
        this.reservation = reservation;
    }

    public float getSell() {
        return sell;
    }

    public float getRetainer() {
        return retainer;
    }

    public float getReservation() {
        return reservation;
    }

    /**
     * Leaves every field at its default. An object built here and then filled through setters
     * reads 0, 0f or null for any field that no setter touched.
     */
    public Types_table() {
    }

    public int getTemp_id() {
        return temp_id;
    }

    public void setTemp_id(int temp_id) {
        this.temp_id = temp_id;
    }

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    /**
     * Fills only id, quantity, image, name, temp_id and remain. Provider, flags, prices, descr and
     * every Bitmap stay at their defaults.
     */
    public Types_table(int id, int quantity, String image, String name, int temp_id,int remain) {
        this.id = id;
        this.quantity = quantity;
        this.image = image;
        this.name = name;
        this.temp_id = temp_id;
        this.remain = remain;
    }

    /**
     * The name-first chain starts here with 16 parameters. Overloads with 18, 19, 20 and 21
     * parameters append descr and offer, then commission, then location, terms or store_name. The
     * image-first price constructor also has 16 parameters, but it puts seven Strings before its
     * floats while this one puts six. Six Strings, three floats and an int reach this overload;
     * seven Strings and three floats reach that one.
     */
    public Types_table(int id, int quantity, int services_providor_id, int del, int activity_type_id, int rent_or, String name, String image, String image2, String image3, String image4, String image5, float sell, float reservation, float retainer, int group_id) {
        this.id = id;
        this.quantity = quantity;
        this.services_providor_id = services_providor_id;
        this.del = del;
        Activity_type_id = activity_type_id;
        this.rent_or = rent_or;
        this.name = name;
        this.image = image;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.image5 = image5;
        this.sell = sell;
        this.reservation = reservation;
        this.retainer = retainer;
        this.group_id = group_id;
    }

    public String getDescr() {
        return descr;
    }

    public float getCommission() {
        return Commission;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public void setCommission(float commission) {
        Commission = commission;
    }

    /**
     * Adds descr and offer to the 16-parameter name-first form, and Commission, location and terms
     * stay at their defaults. The image-first constructor with offer also has 18 parameters, but
     * its seven leading Strings keep the two apart by type.
     */
    public Types_table(int id, int quantity, int services_providor_id, int del, int activity_type_id, int rent_or, String name, String image, String image2, String image3, String image4, String image5, float sell, float reservation, float retainer, int group_id, String descr,int offer) {
        this.id = id;
        this.quantity = quantity;
        this.services_providor_id = services_providor_id;
        this.del = del;
        Activity_type_id = activity_type_id;
        this.rent_or = rent_or;
        this.name = name;
        this.image = image;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.image5 = image5;
        this.sell = sell;
        this.reservation = reservation;
        this.retainer = retainer;
        this.group_id = group_id;
        this.descr = descr;
        this.offer = offer;
    }

    /**
     * Name-first with commission and location but no terms, so terms stays null. This signature
     * differs from the one with terms and location only by the missing terms String.
     */
    public Types_table(int id, int quantity, int services_providor_id, int del, int activity_type_id, int rent_or, String name, String image, String image2, String image3, String image4, String image5, float sell, float reservation, float retainer, int group_id, String descr,int offer,float commission,int location) {
        this.id = id;
        this.quantity = quantity;
        this.services_providor_id = services_providor_id;
        this.del = del;
        Activity_type_id = activity_type_id;
        this.rent_or = rent_or;
        this.name = name;
        this.image = image;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.image5 = image5;
        this.sell = sell;
        this.reservation = reservation;
        this.retainer = retainer;
        this.group_id = group_id;
        this.descr = descr;
        this.offer = offer;
        Commission = commission;
        this.location = location;
    }

    /**
     * The only constructor that writes store_name. terms stays null here.
     */
    public Types_table(int id, int quantity, int services_providor_id, int del, int activity_type_id, int rent_or, String name, String image, String image2, String image3, String image4, String image5, float sell, float reservation, float retainer, int group_id, String descr,int offer,float commission,int location,String store_name) {
        this.id = id;
        this.quantity = quantity;
        this.services_providor_id = services_providor_id;
        this.del = del;
        Activity_type_id = activity_type_id;
        this.rent_or = rent_or;
        this.name = name;
        this.image = image;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.image5 = image5;
        this.sell = sell;
        this.reservation = reservation;
        this.retainer = retainer;
        this.group_id = group_id;
        this.descr = descr;
        this.offer = offer;
        Commission = commission;
        this.location = location;
        this.store_name = store_name;
    }

    /**
     * Name-first with commission but neither location nor terms. Its 19 parameters match the
     * image-first commission constructor in count only, since that one places seven Strings before
     * its floats.
     */
    public Types_table(int id, int quantity, int services_providor_id, int del, int activity_type_id, int rent_or, String name, String image, String image2, String image3, String image4, String image5, float sell, float reservation, float retainer, int group_id, String descr,int offer,float commission) {
        this.id = id;
        this.quantity = quantity;
        this.services_providor_id = services_providor_id;
        this.del = del;
        Activity_type_id = activity_type_id;
        this.rent_or = rent_or;
        this.name = name;
        this.image = image;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.image5 = image5;
        this.sell = sell;
        this.reservation = reservation;
        this.retainer = retainer;
        this.group_id = group_id;
        this.descr = descr;
        this.offer = offer;
        Commission = commission;
    }

    /**
     * setDesc and getDesc use the same descr field as setDescr and getDescr, so a write through
     * either pair shows through both.
     */
    public void setDesc(String descr) {
        this.descr = descr;
    }

    public void setOffer(int offer) {
        this.offer = offer;
    }

    public String getDesc() {
        return descr;
    }

    public int getOffer() {
        return offer;
    }

    /**
     * Bitmap form: stores decoded images and leaves every image string, every price and descr
     * unset. group_id stays 0 here. Use the next constructor when it is needed.
     */
    public Types_table(int id, int quantity, int services_providor_id, int del, int activity_type_id, int rent_or, String name, Bitmap imagebit,Bitmap imagebit2,Bitmap imagebit3,Bitmap imagebit4,Bitmap imagebit5 ) {
        this.id = id;
        this.quantity = quantity;
        this.services_providor_id = services_providor_id;
        this.del = del;

        this.Activity_type_id = activity_type_id;
        this.rent_or = rent_or;
        this.name = name;
        this.Imagebit = imagebit;
        Imagebit2 = imagebit2;
        Imagebit3 = imagebit3;
        Imagebit4 = imagebit4;
        Imagebit5 = imagebit5;
    }
    /**
     * Same as the constructor above and also stores group_id.
     */
    public Types_table(int id, int quantity, int services_providor_id, int del, int activity_type_id, int rent_or, String name, Bitmap imagebit,Bitmap imagebit2,Bitmap imagebit3,Bitmap imagebit4,Bitmap imagebit5,int group_id ) {
        this.id = id;
        this.quantity = quantity;
        this.services_providor_id = services_providor_id;
        this.del = del;

        this.Activity_type_id = activity_type_id;
        this.rent_or = rent_or;
        this.name = name;
        this.Imagebit = imagebit;
        Imagebit2 = imagebit2;
        Imagebit3 = imagebit3;
        Imagebit4 = imagebit4;
        Imagebit5 = imagebit5;
        this.group_id = group_id;
    }

    public void setCustomize(String customize) {
        this.customize = customize;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public String getCustomize() {
        return customize;
    }

    public int getGroup_id() {
        return group_id;
    }

    /**
     * Bitmap and string slots are independent. Setting Imagebit2 leaves image2 unchanged, and
     * setting image2 leaves Imagebit2 unchanged, so a caller that displays one form must fill that
     * form itself.
     */
    public void setImagebit2(Bitmap imagebit) {
        Imagebit2 = imagebit;
    }

    public void setImagebit3(Bitmap imagebit) {
        Imagebit3 = imagebit;
    }

    public void setImagebit4(Bitmap imagebit) {
        Imagebit4 = imagebit;
    }

    public void setImagebit5(Bitmap imagebit) {
        Imagebit5 = imagebit;
    }

    public Bitmap getImagebit2() {
        return Imagebit2;
    }

    public Bitmap getImagebit3() {
        return Imagebit3;
    }

    public Bitmap getImagebit4() {
        return Imagebit4;
    }

    public Bitmap getImagebit5() {
        return Imagebit5;
    }

    /**
     * The image-first overloads form a chain of 13, 16, 17, 18, 19, 20 and 21 parameters. Each
     * keeps the previous list and appends more fields in this order: the three prices, descr,
     * offer, commission, location and bsp_id. Fields past the chosen length stay at their
     * defaults.
     */
    public Types_table(int id, int quantity, int services_providor_id, int del, int activity_type_id,int rent_or, String image,String image2,String image3,String image4,String image5,String name,String customize) {
        this.id = id;
        this.quantity = quantity;
        this.services_providor_id = services_providor_id;
        this.del = del;
        Activity_type_id = activity_type_id;
        this.rent_or = rent_or;
        this.image = image;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.image5 = image5;
        this.name = name;
        this.customize = customize;
    }
    /**
     * Adds the three prices to the constructor above, again ordered sell, reservation, retainer.
     */
    public Types_table(int id, int quantity, int services_providor_id, int del, int activity_type_id,int rent_or, String image,String image2,String image3,String image4,String image5,String name,String customize,float sell,float reservation,float retainer) {
        this.id = id;
        this.quantity = quantity;
        this.services_providor_id = services_providor_id;
        this.del = del;
        Activity_type_id = activity_type_id;
        this.rent_or = rent_or;
        this.image = image;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.image5 = image5;
        this.name = name;
        this.customize = customize;
        this.sell = sell;
        this.reservation = reservation;
        this.retainer = retainer;
    }

    /**
     * These setters change only the strings. getImagebit2 to getImagebit5 keep returning whatever
     * Bitmap was set before, even one decoded from an older string.
     */
    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }

    public void setImage4(String image4) {
        this.image4 = image4;
    }

    public void setImage5(String image5) {
        this.image5 = image5;
    }

    public String getImage2() {
        return image2;
    }

    public String getImage3() {
        return image3;
    }

    public String getImage4() {
        return image4;
    }

    public String getImage5() {
        return image5;
    }

    public int getRent_or() {
        return rent_or;
    }

    public void setRent_or(int rent_or) {
        this.rent_or = rent_or;
    }

    /**
     * Here activity_type_id and rent_or come after image and name, while in the long constructors
     * they follow del directly. Both are int, so swapping them compiles and stores each value in
     * the other field.
     */
    public Types_table(int id, int quantity, int services_providor_id, int del, String image,String name,int activity_type_id,int rent_or) {
        this.id = id;
        this.quantity = quantity;
        this.services_providor_id = services_providor_id;
        this.del = del;

        this.image = image;
        this.name = name;
        this.rent_or = rent_or;
        Activity_type_id = activity_type_id;
    }

    /**
     * rent_or again follows activity_type_id at the end. The two trailing ints have the same type,
     * so a swapped pair compiles and is stored reversed.
     */
    public Types_table(int id, int quantity, int services_providor_id, int del, String image,String name, Bitmap imagebit,int activity_type_id,int rent_or) {
        this.id = id;
        this.quantity = quantity;
        this.services_providor_id = services_providor_id;
        this.del = del;
        this.image = image;
        this.name = name;
        this.Imagebit = imagebit;
        this.rent_or = rent_or;
        Activity_type_id = activity_type_id;
    }

    public void setActivity_type_id(int activity_type_id) {
        Activity_type_id = activity_type_id;
    }

    public void setImagebit(Bitmap imagebit) {
        Imagebit = imagebit;
    }

    public int getActivity_type_id() {
        return Activity_type_id;
    }

    /**
     * Same as the constructor above without rent_or, so rent_or stays 0.
     */
    public Types_table(int id, int quantity, int services_providor_id, int del, String image,String name,Bitmap imagebit,int activity_type_id) {
        // This shares its 8-parameter count with the (id, quantity, services_providor_id, del,
        // image, name, activity_type_id, rent_or) constructor, and the argument after name decides
        // between them. An int there selects that constructor and fills rent_or, while a Bitmap or
        // a literal null selects this one.
        this.id = id;
        this.quantity = quantity;
        this.services_providor_id = services_providor_id;
        this.del = del;
        this.image = image;
        this.name = name;
        this.Imagebit = imagebit;
        Activity_type_id = activity_type_id;
    }

    /**
     * Overloads setImage(String) but writes Imagebit, not image. A bare null argument does not
     * compile until it is cast to one of the two types, and setImagebit writes the same field.
     */
    public void setImage(Bitmap imagebit) {
        Imagebit = imagebit;
    }

    /**
     * Returns null for objects built by a constructor without a Bitmap parameter, until
     * setImagebit or setImage(Bitmap) writes it. It returns null again after deserialization.
     */
    public Bitmap getImagebit() {
        return Imagebit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getServices_providor_id() {
        return services_providor_id;
    }

    public int getDel() {
        return del;
    }

    /**
     * This returns the string form. Java cannot overload on return type alone, so there is no
     * getImage that returns the Bitmap, and getImagebit is its reader.
     */
    public String getImage() {
        return image;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setServices_providor_id(int services_providor_id) {
        this.services_providor_id = services_providor_id;
    }

    public void setDel(int del) {
        this.del = del;
    }

    /**
     * Leaves Imagebit untouched, so a picture decoded from the previous string stays in place
     * until a caller replaces it.
     */
    public void setImage(String image) {
        this.image = image;
    }
}
