// Backend stand-in: the provider's calendar, a day's bookings and requests, in-house reservations, the
// provider's own lines and items, messages about requests, the feedback searches and the profile.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

class Calendar {
    // The bookings of the shop's items (parameters: the shop, twice): in-house and other booked lines
    // (reservation_d) and approved requests not yet booked, as Catalogue.check counts them; end_d is the
    // last day.
    private static final String BOOKINGS = "SELECT r.id, r.temp_id, r.quantity, CAST(r.price AS INT) AS price, "
            + "CAST(r.retainer AS INT) AS retainer, CAST(r.commission AS INT) AS commission, r.note, r.location, "
            + "r.pay AS sumpay, r.time_d, COALESCE(NULLIF(r.ret_date, 'null'), r.time_d) AS end_d, h.clint_name, "
            + "u.name AS usernam, y.name, y.image, y.group_id FROM reservation_d r "
            + "JOIN types y ON y.id = r.type_id JOIN services_providor_d d ON d.id = y.services_providor_id "
            + "LEFT JOIN reservation h ON h.id = r.reservation_id LEFT JOIN users u ON u.id = r.user_id2 "
            + "WHERE CAST(d.services_providor_id AS VARCHAR) = ? AND r.del = 0 AND r.canceled = 0 "
            + "UNION ALL SELECT t.id, t.id, t.quantity, CAST(t.price AS INT), CAST(t.retainer AS INT), "
            + "CAST(t.commission AS INT), t.note, t.location, 0, t.time_d, COALESCE(NULLIF(t.canceled_date, 'null'), t.time_d), "
            + "p.store_name, u.name, y.name, y.image, y.group_id FROM temporary_d t "
            + "JOIN types y ON y.id = t.type_id JOIN services_providor_d d ON d.id = y.services_providor_id "
            + "LEFT JOIN services_providor p ON p.id = t.sp_id2 LEFT JOIN users u ON u.id = t.user_id2 "
            + "WHERE CAST(d.services_providor_id AS VARCHAR) = ? AND t.del = 0 AND t.canceled = 0 AND t.aprov = 1 "
            + "AND t.aprov2 = 1 AND NOT EXISTS (SELECT 1 FROM reservation_d x WHERE x.temp_id = t.id)";
    // The sent requests for the shop's items still waiting for an answer (parameter: the shop).
    private static final String PENDING = "SELECT t.id, t.type_id, t.quantity, CAST(t.price AS INT) AS price, "
            + "u.name AS usernam, t.user_id2, t.sp_id2, y.image, y.name AS type_name, t.time_d, "
            + "COALESCE(NULLIF(t.canceled_date, 'null'), t.time_d) AS end_d FROM temporary_d t "
            + "JOIN types y ON y.id = t.type_id JOIN services_providor_d d ON d.id = y.services_providor_id "
            + "LEFT JOIN users u ON u.id = t.user_id2 WHERE CAST(d.services_providor_id AS VARCHAR) = ? AND t.sent = 1 "
            + "AND t.del = 0 AND t.canceled = 0 AND t.closeit = 0 AND NOT (t.aprov = 1 AND t.aprov2 = 1)";
    private static final String[] HEADER = {"user_id", "client_id", "user2_id", "temp_id", "del", "services_providor_id",
            "canceled", "user_inserted", "user_cancel", "bid", "insert_date", "delivery_date", "return_date", "cancel_date",
            "clint_name", "address_from", "address_to", "lat1", "lat2", "lon1", "lon2", "total", "retainer", "clint_phon"};
    private static final String[] LINE = {"type_id", "quantity", "reservation_id", "del", "price", "address1", "address2",
            "lat1", "lat2", "lon1", "lon2", "ret_date", "time_d", "bid", "canceled", "cancel_user", "cancel_clint",
            "cacel_timeout", "pay_id", "user_id", "clint_id", "sp_id", "added", "sp_id2", "user_id2", "group_id", "runn",
            "canceled_date", "cancel_reason", "f_date", "note", "commission", "retainer", "rent_or", "close_r", "location",
            "bsp_id", "pay", "mainprice"};
    private static final String[] NOTIFICATION = {"notif_typ", "user_id", "clint_id", "showen", "del", "h1", "h2", "n_date",
            "notes", "sp_id", "sp_id2", "user_id2", "t_id", "closeit", "bt", "type_id", "img", "txt"};

    /** A booking or request (alias b) that covers the day. */
    private static String covers(String day) {
        return "LEFT(b.time_d, 10) <= " + day + " AND LEFT(b.end_d, 10) >= " + day;
    }

    static void register(Backend backend) {
        // The month's days with bookings (d_d 0), pending requests (1) or both (2).
        backend.route("/bo_o/getReservation_d2", request -> {
            LocalDate first = LocalDate.of(Integer.parseInt(request.get("year")), Integer.parseInt(request.get("month")), 1);
            String shop = request.get("id");
            return backend.rows("SELECT s.on_day AS time_d, CASE WHEN s.p = 0 THEN 0 WHEN s.b = 0 THEN 1 ELSE 2 END AS d_d FROM ("
                    + "SELECT m.on_day, (SELECT COUNT(*) FROM (" + BOOKINGS + ") b WHERE " + covers("m.on_day") + ") AS b, "
                    + "(SELECT COUNT(*) FROM (" + PENDING + ") b WHERE " + covers("m.on_day") + ") AS p "
                    + "FROM (SELECT CAST(DATEADD(DAY, X - 1, CAST(? AS DATE)) AS VARCHAR) AS on_day FROM SYSTEM_RANGE(1, ?)) m) s "
                    + "WHERE s.b > 0 OR s.p > 0 ORDER BY s.on_day",
                    shop, shop, shop, first.toString(), first.lengthOfMonth()).toString();
        });

        // The day's bookings (g1), pending requests (g2) and the bookings' contracts (g3, id = the g1 row's id).
        backend.route("/bo_b/getReservation_dd22", request -> {
            String day = request.get("time_d"), shop = request.get("sp_id");
            JsonObject reply = new JsonObject();
            reply.add("g1", backend.images(backend.rows("SELECT b.*, b.end_d AS ret_date, b.end_d AS canceled_date FROM ("
                    + BOOKINGS + ") b WHERE " + covers("?") + " ORDER BY b.time_d, b.id", shop, shop, day, day), "image"));
            reply.add("g2", backend.images(backend.rows("SELECT b.* FROM (" + PENDING + ") b WHERE " + covers("?")
                    + " ORDER BY b.id", shop, day, day), "image"));
            reply.add("g3", backend.images(backend.rows("SELECT f.pdf_file, b.id FROM (" + BOOKINGS + ") b JOIN pdf f "
                    + "ON f.row_id = b.id "
                    + "WHERE " + covers("?") + " ORDER BY f.id", shop, shop, day, day), "pdf_file"));
            return reply.toString();
        });

        // The shop's activity lines, each named by its activity.
        backend.route("/bo_yt/getServices_providor_d", request -> backend.rows("SELECT CAST(d.id AS VARCHAR) AS id, "
                + "a.activity_type AS store_name, a.rent_or, d.activity_type_id FROM services_providor_d d "
                + "JOIN activity_type a ON a.id = d.activity_type_id WHERE CAST(d.services_providor_id AS VARCHAR) = ? "
                + "AND d.del = 0 ORDER BY d.id", request.get("id")).toString());

        // The items of one activity line.
        backend.route("/bo_m/getTypes_sp", request -> backend.images(backend.rows("SELECT * FROM types "
                + "WHERE CAST(services_providor_id AS VARCHAR) = ? AND del = 0 ORDER BY id", request.get("id")),
                "image", "image2", "image3", "image4", "image5").toString());

        // check_temp_typ for each item of an in-house reservation, in order; "123" until the dates are chosen.
        backend.route("/bo_e/check_temp_typ2", request -> {
            JsonObject master = request.array("master").get(0).getAsJsonObject();
            if (!master.has("date_from") || !master.has("date_to"))
                return "123";
            JsonArray checks = new JsonArray();
            for (JsonElement detail : request.array("details"))
                checks.add(Catalogue.check(backend, detail.getAsJsonObject().get("typ_id").getAsString(),
                        master.get("date_from").getAsString(), master.get("date_to").getAsString()));
            return checks.toString();
        });

        // An in-house reservation: its header and its lines, which book the items; the header's id.
        backend.route("/bo_w/save_reservation", request -> {
            long id = backend.insert("reservation", HEADER, request.array("reservation").get(0).getAsJsonObject());
            for (JsonElement line : request.array("reservation_d")) {
                line.getAsJsonObject().addProperty("reservation_id", id);
                backend.insert("reservation_d", LINE, line.getAsJsonObject());
            }
            return id + "";
        });

        // A message (type 22) to the requester of a request.
        backend.route("/bo_w/save_notifecations", request -> {
            long id = 0;
            for (JsonElement notification : request.array("notifecations"))
                id = backend.insert("notifecations", NOTIFICATION, notification.getAsJsonObject());
            return id + "";
        });

        // Feedback: shops by part of their name, users by part of their phone.
        backend.route("/bo_yt/getServices_providors_1", request -> backend.images(backend.rows("SELECT id, store_name, image "
                + "FROM services_providor WHERE del = 0 AND store_name LIKE ? ORDER BY id",
                "%" + request.get("store_name") + "%"), "image").toString());

        backend.route("/bo_yt/getuser2", request -> backend.images(backend.rows("SELECT id, name, image FROM users "
                + "WHERE del = 0 AND phone1 LIKE ? ORDER BY id", "%" + request.get("phone") + "%"), "image").toString());

        // The signed-in provider's own shop (g1: name, address, phone, logo) and its activity lines (g2).
        backend.route("/bo_k/getServices_providors2", request -> {
            JsonObject reply = new JsonObject();
            reply.add("g1", backend.images(backend.rows("SELECT store_name, location, phon, image FROM services_providor "
                    + "WHERE CAST(id AS VARCHAR) = ?", request.get("id")), "image"));
            reply.add("g2", backend.rows("SELECT d.id, d.activity_type_id, a.activity_type FROM services_providor_d d "
                    + "JOIN activity_type a ON a.id = d.activity_type_id WHERE CAST(d.services_providor_id AS VARCHAR) = ? "
                    + "AND d.del = 0 ORDER BY d.id", request.get("id")));
            return reply.toString();
        });
    }
}
