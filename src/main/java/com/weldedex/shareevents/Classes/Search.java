package com.weldedex.shareevents.Classes;

import com.weldedex.shareevents.Tables.Users;

/**
 * One row of a search for a provider or a user: a Users row with just its id, name and image.
 */
public class Search extends Users {
    /**
     * Search adds nothing to Users; it is a Users built from these three values.
     */
    public Search(int id, String name, String image) {
        super(id, name, image);
    }
}
