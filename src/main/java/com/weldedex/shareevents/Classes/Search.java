package com.weldedex.shareevents.Classes;

/**
 * One row of a search for a provider or a user: its id, name and image.
 */
public class Search {
    private int id;
    private String name;
    private String image;

    public Search(int id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
