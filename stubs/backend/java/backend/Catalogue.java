// Backend stand-in: browsing other providers' items, their availability, requests and the basket.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;

class Catalogue {
    // The columns of temporary_d that a request may set.
    private static final String[] REQUEST = {"temporary_id", "type_id", "quantity", "bid", "canceled", "cancel_clint",
            "cacel_timeout", "aprov", "sp_id", "clint_id", "user_id", "amount_disable", "commission_disable",
            "retainer_disable", "cancel_user", "added", "price", "commission", "retainer", "lat1", "lat2", "lon1", "lon2",
            "time_d", "canceled_date", "cancel_reason", "note", "sp_id2", "user_id2", "group_id", "runn", "aprov2",
            "closeit", "sent", "location", "oldprice", "oldretainer", "bsp_id"};
    static final String ITEM = "t.id, t.name, t.image, t.image2, t.image3, t.image4, t.image5, t.activity_type_id, "
            + "t.quantity, t.group_id, t.rent_or, t.descr, t.offer, t.Commission, t.location, t.sell, t.reservation, "
            + "t.retainer, t.services_providor_id";

    static void register(Backend backend) {
        // The shops serving an activity (one row per activity line), with the sum and count of their ratings.
        backend.route("/bo_r/Getw2", request -> backend.images(backend.rows("SELECT CAST(d.id AS VARCHAR) AS services_providor_id, "
                + "p.store_name, p.image AS img, "
                + "COALESCE((SELECT SUM(f.Star) FROM feed_back f WHERE f.feed_typ = 1 AND f.sp_id2 = p.id), 0) AS star, "
                + "GREATEST((SELECT COUNT(*) FROM feed_back f WHERE f.feed_typ = 1 AND f.sp_id2 = p.id), 1) AS count_star "
                + "FROM services_providor_d d JOIN services_providor p ON p.id = d.services_providor_id "
                + "WHERE CAST(d.activity_type_id AS VARCHAR) = ? AND d.del = 0 AND p.del = 0 AND p.active = 1 ORDER BY d.id",
                request.get("id")), "img").toString());

        // The items of an activity line, with the line's terms.
        backend.route("/bo_s/getTypes_v2", request -> backend.images(backend.rows("SELECT " + ITEM + ", d.terms"
                + " FROM types t JOIN services_providor_d d ON d.id = t.services_providor_id "
                + "WHERE CAST(t.services_providor_id AS VARCHAR) = ? AND t.del = 0 ORDER BY t.id", request.get("id")),
                "image", "image2", "image3", "image4", "image5").toString());

        // A line's shop (name, address, phone, logo) with the line's terms, and the shop's stories.
        backend.route("/bo_k/getServices_providors", request -> {
            JsonObject reply = new JsonObject();
            reply.add("g1", backend.images(backend.rows("SELECT p.store_name, p.location, p.phon, p.image, d.terms "
                    + "FROM services_providor_d d JOIN services_providor p ON p.id = d.services_providor_id "
                    + "WHERE CAST(d.id AS VARCHAR) = ?", request.get("id")), "image"));
            JsonArray stories = backend.images(backend.rows("SELECT s.id AS addid, s.a_typ, s.sp_id, s.date_from, s.add_text, "
                    + "s.add_url, p.image AS myimg, s.imgs AS img, s.level, s.activity_type_id FROM posts s "
                    + "JOIN services_providor p ON p.id = s.sp_id JOIN services_providor_d d ON d.services_providor_id = p.id "
                    + "WHERE CAST(d.id AS VARCHAR) = ? AND s.del = 0 AND s.a_typ BETWEEN 16 AND 22 ORDER BY s.level, s.id",
                    request.get("id")), "myimg", "img");
            reply.add("g2", stories);
            return reply.toString();
        });

        // One item found by the advanced search; nothing when it is gone.
        backend.route("/an_w/get_onetype", request -> {
            JsonArray item = backend.images(backend.rows("SELECT t.image AS t_img, t.image2, t.image3, t.image4, t.image5, "
                    + "t.retainer, t.group_id, t.descr, t.offer, t.Commission, t.location, d.terms "
                    + "FROM types t JOIN services_providor_d d ON d.id = t.services_providor_id "
                    + "WHERE CAST(t.id AS VARCHAR) = ? AND t.del = 0", request.get("id")),
                    "t_img", "image2", "image3", "image4", "image5");
            return item.size() == 0 ? "" : item.toString();
        });

        // Items of every shop by activity (0 for all), part of the name and a highest price (empty for none).
        backend.route("/bo_s/advance_search", request -> {
            String price = request.get("price") == null ? "" : request.get("price").trim();
            return backend.images(backend.rows("SELECT t.id, t.services_providor_id AS sp_id, "
                    + "CAST(CASE WHEN t.rent_or = 1 THEN t.sell ELSE t.reservation END AS INT) AS price, t.group_id, "
                    + "t.image, t.name AS type_name, p.store_name, t.activity_type_id, t.rent_or "
                    + "FROM types t JOIN services_providor_d d ON d.id = t.services_providor_id "
                    + "JOIN services_providor p ON p.id = d.services_providor_id "
                    + "WHERE t.del = 0 AND d.del = 0 AND p.del = 0 AND p.active = 1 "
                    + "AND (? = '0' OR CAST(t.activity_type_id AS VARCHAR) = ?) AND LOWER(t.name) LIKE ? "
                    + "AND CASE WHEN t.rent_or = 1 THEN t.sell ELSE t.reservation END <= ? ORDER BY t.id",
                    request.get("activity_type_id"), request.get("activity_type_id"),
                    "%" + (request.get("name") == null ? "" : request.get("name").toLowerCase()) + "%",
                    price.isEmpty() ? Double.MAX_VALUE : Double.parseDouble(price)), "image").toString();
        });

        // The price, retainer and free quantity of an item for the dates.
        backend.route("/bo_e/check_temp_typ", request -> {
            JsonObject check = check(backend, request.get("typ_id"), request.get("date_from"), request.get("date_to"));
            return check == null ? "" : check.toString();
        });

        // Saves requests; one that comes already sent (a proposed price) goes to the provider at once.
        backend.route("/bo_w/save_temporary_d", request -> {
            long id = 0;
            for (JsonElement element : request.array("temporary_d")) {
                JsonObject row = element.getAsJsonObject();
                id = backend.insert("temporary_d", REQUEST, row);
                if (row.has("sent") && row.get("sent").getAsInt() == 1)
                    notifyProvider(backend, id);
            }
            return id + "";
        });

        // The requester's requests for one line that are still in the basket.
        backend.route("/bo_h/get_basket", request -> backend.images(backend.rows("SELECT t.id, t.type_id, t.quantity, "
                + "CAST(t.price AS INT) AS price, t.group_id, y.image, y.name AS type_name, p.store_name, t.time_d "
                + "FROM temporary_d t JOIN types y ON y.id = t.type_id JOIN services_providor_d d ON d.id = t.sp_id "
                + "JOIN services_providor p ON p.id = d.services_providor_id "
                + "WHERE CAST(t.user_id2 AS VARCHAR) = ? AND CAST(t.sp_id AS VARCHAR) = ? AND t.sent = 0 AND t.del = 0 "
                + "ORDER BY t.id", request.get("user_id"), request.get("sp_id")), "image").toString());

        backend.route("/an_w/Delete_basket", request -> backend.update("UPDATE temporary_d SET del = 1 "
                + "WHERE CAST(id AS VARCHAR) = ? AND CAST(user_id2 AS VARCHAR) = ? AND sent = 0",
                request.get("id"), request.get("user_id")) > 0 ? "true" : "false");

        // Sends the ticked requests whose date has not passed and whose quantity is still free: "true" when
        // all of them went, else the ids of those refused, comma-separated.
        backend.route("/bo_w/send_basket", request -> {
            ArrayList<String> refused = new ArrayList<>();
            String today = LocalDate.now().toString();
            for (String id : request.get("ids").split(",")) {
                JsonArray found = backend.rows("SELECT id, type_id, quantity, group_id, time_d, canceled_date FROM temporary_d "
                        + "WHERE CAST(id AS VARCHAR) = ? AND CAST(user_id2 AS VARCHAR) = ? AND sent = 0 AND del = 0",
                        id.trim(), request.get("user_id"));
                if (found.size() == 0) {
                    refused.add(id.trim());
                    continue;
                }
                JsonObject row = found.get(0).getAsJsonObject();
                String from = row.get("time_d").getAsString();
                JsonObject check = check(backend, row.get("type_id").getAsString(), from, row.get("canceled_date").getAsString());
                int group = row.get("group_id").getAsInt();
                boolean free = group == 1 ? check.get("qu").getAsDouble() >= 1
                        : group != 2 || check.get("qu").getAsDouble() >= row.get("quantity").getAsInt();
                if (from.substring(0, 10).compareTo(today) < 0 || !free) {
                    refused.add(id.trim());
                    continue;
                }
                backend.update("UPDATE temporary_d SET sent = 1 WHERE id = ?", row.get("id").getAsInt());
                notifyProvider(backend, row.get("id").getAsLong());
            }
            return refused.isEmpty() ? "true" : String.join(",", refused);
        });
    }

    /**
     * An item's price and retainer on the dates (a special price covering them wins) and its free quantity:
     * for a whole-date item (group 1) 1 or 0, else its stock less what booked or approved requests hold then.
     */
    static JsonObject check(Backend backend, String type, String from, String to) throws Exception {
        JsonArray items = backend.rows("SELECT group_id, quantity, reservation, sell, retainer FROM types "
                + "WHERE CAST(id AS VARCHAR) = ?", type);
        if (items.size() == 0 || from == null || to == null)
            return null;
        JsonObject item = items.get(0).getAsJsonObject();
        String day1 = from.substring(0, 10), day2 = to.substring(0, 10);
        JsonArray special = backend.rows("SELECT reservation, sell, retainer FROM types_pricing WHERE CAST(type_id AS VARCHAR) = ? "
                + "AND del = 0 AND LEFT(from_date, 10) <= ? AND LEFT(to_date, 10) >= ? ORDER BY id DESC LIMIT 1", type, day1, day2);
        JsonObject price = special.size() > 0 ? special.get(0).getAsJsonObject() : item;
        int used = backend.rows("SELECT COALESCE(SUM(quantity), 0) AS used FROM reservation_d WHERE CAST(type_id AS VARCHAR) = ? "
                + "AND del = 0 AND canceled = 0 AND LEFT(time_d, 10) <= ? "
                + "AND LEFT(COALESCE(NULLIF(ret_date, 'null'), time_d), 10) >= ?", type, day2, day1)
                .get(0).getAsJsonObject().get("used").getAsInt()
                + backend.rows("SELECT COALESCE(SUM(quantity), 0) AS used FROM temporary_d t WHERE CAST(type_id AS VARCHAR) = ? "
                + "AND del = 0 AND canceled = 0 AND aprov = 1 AND aprov2 = 1 AND LEFT(time_d, 10) <= ? "
                + "AND LEFT(COALESCE(NULLIF(canceled_date, 'null'), time_d), 10) >= ? "
                + "AND NOT EXISTS (SELECT 1 FROM reservation_d r WHERE r.temp_id = t.id)", type, day2, day1)
                .get(0).getAsJsonObject().get("used").getAsInt();
        int stock = item.get("quantity").getAsInt();
        JsonObject check = new JsonObject();
        check.addProperty("res", price.get("reservation").getAsDouble());
        check.addProperty("ret", price.get("retainer").getAsDouble());
        check.addProperty("sell", price.get("sell").getAsDouble());
        check.addProperty("qu", item.get("group_id").getAsInt() == 1 ? (used > 0 ? 0 : 1) : Math.max(stock - used, 0));
        return check;
    }

    /** A new-request notification (notif_typ 1) for each user of the shop that owns the requested item. */
    static void notifyProvider(Backend backend, long request) throws Exception {
        backend.update("INSERT INTO notifecations (notif_typ, user_id, n_date, notes, sp_id, sp_id2, user_id2, t_id, type_id, txt, img) "
                + "SELECT 1, u.user_id, ?, t.note, d.services_providor_id, t.sp_id2, t.user_id2, t.id, t.type_id, '', '' FROM temporary_d t "
                + "JOIN services_providor_d d ON d.id = t.sp_id "
                + "JOIN services_providor_users u ON u.services_providor_id = d.services_providor_id AND u.del = 0 "
                + "WHERE t.id = ?", Backend.now(), request);
    }
}
