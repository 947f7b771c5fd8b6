package com.weldedex.shareevents;

import backend.Backend;

/** Test data: shops with an activity line and items, and a requesting provider signed in. */
class Shops {
    final Backend backend;

    Shops(Backend backend) {
        this.backend = backend;
    }

    /** A shop with one user and one line of the activity; gives {shop, line, user}. */
    long[] shop(String name, int activity) throws Exception {
        // The user's phone1 is the shop name and its password is 'x'. The login endpoint looks up
        // that pair.
        long user = backend.update("INSERT INTO users (name, phone1, password) VALUES (?, ?, 'x')", "مدير " + name, name);
        long shop = backend.update("INSERT INTO services_providor (store_name, location, phon) VALUES (?, 'صنعاء', '777')", name);
        backend.update("INSERT INTO services_providor_users (user_id, services_providor_id) VALUES (?, ?)", user, shop);
        long line = backend.update("INSERT INTO services_providor_d (services_providor_id, activity_type_id, terms) "
                + "VALUES (?, ?, 'الدفع قبل التسليم')", shop, activity);
        return new long[]{shop, line, user};
    }

    /** An item of a line, priced as a rental (rent_or 0) or a sale, of the line's activity group. */
    long item(long line, String name, int group, int rent_or, int price, int retainer, int quantity) throws Exception {
        // The shop and activity come from the line. A line id with no row inserts nothing and
        // gives 0. rent_or 1 puts the price in sell and 0 puts it in reservation; any other value
        // leaves both at 0.
        return backend.update("INSERT INTO types (name, descr, services_providor_id, activity_type_id, group_id, rent_or, "
                + "quantity, sell, reservation, retainer, Commission) SELECT ?, 'وصف', d.id, d.activity_type_id, ?, ?, ?, ?, ?, ?, 100 "
                + "FROM services_providor_d d WHERE d.id = ?", name, group, rent_or, quantity,
                rent_or == 1 ? price : 0, rent_or == 0 ? price : 0, retainer, line);
    }

    /** Signs in as the requesting provider {shop, line, user}. */
    static void signIn(long[] requester) {
        WithBackend.prefs().edit().putString("user_id", requester[2] + "").putString("sp_id", requester[0] + "")
                .putString("services_providor_id", requester[0] + "").apply();
    }
}
