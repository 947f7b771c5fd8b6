// Backend stand-in: paying for agreed requests (cash with a code, or a Kuraimi remittance), cancelling
// them, their details and contracts, and rating.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

class Payments {
    // What has been paid on request t: its confirmed payments.
    private static final String PAID = "COALESCE((SELECT SUM(a.amount) FROM pay a WHERE a.temp_id = t.id AND a.code_st = 1), 0)";
    // A request's details; its end date falls back to its start.
    private static final String DETAIL = "SELECT t.id, t.quantity, CAST(t.price AS INT) AS price, t.group_id, "
            + "CAST(t.retainer AS INT) AS retainer, CAST(t.commission AS INT) AS commission, "
            + "COALESCE(NULLIF(t.canceled_date, 'null'), t.time_d) AS canceled_date, COALESCE(t.note, '') AS note, t.time_d, "
            + "COALESCE(t.location, '') AS location FROM temporary_d t WHERE CAST(t.id AS VARCHAR) = ?";

    static void register(Backend backend) {
        // The requester's agreed requests by stage: g1 nothing paid, g2 part paid, g3 all paid, g4 cancelled.
        // code 1 while a cash payment waits for its code, flag 0 while a remittance waits for confirmation;
        // sp_id2 is the provider's shop. No g1 at all while the requester has sent nothing.
        backend.route("/bo_b/getv_temp_g1", request -> {
            JsonArray rows = backend.images(backend.rows("SELECT t.id, t.type_id, t.quantity, CAST(t.price AS INT) AS price, "
                    + "t.group_id, y.image, y.name AS type_name, p.store_name, p.id AS sp_id2, "
                    + "CASE WHEN EXISTS (SELECT 1 FROM pay a WHERE a.temp_id = t.id AND a.code_st = 0) THEN 1 ELSE 0 END AS code, "
                    + "CASE WHEN EXISTS (SELECT 1 FROM remittance r WHERE r.Temp_id = t.id AND r.flag = 0) THEN 0 ELSE -1 END AS flag, "
                    + "t.canceled, " + PAID + " AS paid "
                    + "FROM temporary_d t JOIN types y ON y.id = t.type_id JOIN services_providor_d d ON d.id = t.sp_id "
                    + "JOIN services_providor p ON p.id = d.services_providor_id "
                    + "WHERE CAST(t.user_id2 AS VARCHAR) = ? AND t.sent = 1 AND t.del = 0 AND t.aprov = 1 AND t.aprov2 = 1 "
                    + "ORDER BY t.id", request.get("userid")), "image");
            JsonObject reply = new JsonObject();
            for (String group : new String[]{"g1", "g2", "g3", "g4"})
                reply.add(group, new JsonArray());
            for (JsonElement element : rows) {
                JsonObject row = element.getAsJsonObject();
                double paid = row.remove("paid").getAsDouble();
                String group = row.remove("canceled").getAsInt() == 1 ? "g4" : paid == 0 ? "g1"
                        : paid < row.get("price").getAsInt() ? "g2" : "g3";
                reply.getAsJsonArray(group).add(row);
            }
            if (backend.rows("SELECT id FROM temporary_d WHERE CAST(user_id2 AS VARCHAR) = ? AND sent = 1 AND del = 0",
                    request.get("userid")).size() == 0)
                reply.remove("g1");
            return reply.toString();
        });

        backend.route("/bo_h/gettemporary_d", request -> backend.rows(DETAIL, request.get("id")).toString());

        backend.route("/bo_h/gettemporary_d2", request -> {
            JsonObject reply = new JsonObject();
            reply.add("data", backend.rows(DETAIL, request.get("id")));
            reply.add("pdf", pdf(backend, request.get("id")));
            return reply.toString();
        });

        // A request to pay: the item, the requester, the provider and what remains to pay; the provider's
        // staff, one of whom takes the cash; the request's contracts.
        backend.route("/bo_b/getv_temp_pay", request -> {
            JsonObject reply = new JsonObject();
            reply.add("data", backend.rows("SELECT t.id, y.name AS type_name, CAST(t.price - " + PAID + " AS INT) AS remain_sp, "
                    + "u.name AS usernam, p.store_name, COALESCE(NULLIF(t.canceled_date, 'null'), t.time_d) AS canceled_date, "
                    + "t.time_d, CAST(t.price AS INT) AS price, t.quantity, t.group_id, y.rent_or, y.activity_type_id, "
                    + "CAST(t.retainer AS INT) AS retainer FROM temporary_d t JOIN types y ON y.id = t.type_id "
                    + "JOIN users u ON u.id = t.user_id2 JOIN services_providor_d d ON d.id = t.sp_id "
                    + "JOIN services_providor p ON p.id = d.services_providor_id WHERE CAST(t.id AS VARCHAR) = ?", request.get("id")));
            reply.add("users", backend.images(backend.rows("SELECT u.id, u.name, u.image FROM temporary_d t "
                    + "JOIN services_providor_d d ON d.id = t.sp_id "
                    + "JOIN services_providor_users s ON s.services_providor_id = d.services_providor_id AND s.del = 0 "
                    + "JOIN users u ON u.id = s.user_id WHERE CAST(t.id AS VARCHAR) = ? ORDER BY u.id", request.get("id")), "image"));
            reply.add("pdf", pdf(backend, request.get("id")));
            return reply.toString();
        });

        // Cash handed to a staff member of the provider: a pending payment with a new code, which that
        // staff member gets in a type-21 notification (txt the code, img the amount).
        backend.route("/bo_t/addedtopay2", request -> {
            JsonArray found = backend.rows("SELECT t.id, t.type_id, d.services_providor_id AS sp_id, t.sp_id2, t.user_id2 FROM temporary_d t "
                    + "JOIN services_providor_d d ON d.id = t.sp_id JOIN services_providor_users s "
                    + "ON s.services_providor_id = d.services_providor_id AND s.del = 0 "
                    + "WHERE CAST(t.id AS VARCHAR) = ? AND CAST(s.user_id AS VARCHAR) = ? AND t.canceled = 0",
                    request.get("id"), request.get("user_id"));
            if (found.size() == 0)
                return "false";
            JsonObject row = found.get(0).getAsJsonObject();
            String code = String.valueOf(10000 + new Random().nextInt(90000));
            backend.update("DELETE FROM pay WHERE temp_id = ? AND code_st = 0", row.get("id").getAsInt());
            backend.update("INSERT INTO pay (temp_id, amount, sp_id_get, vno, dat_insert) VALUES (?, ?, ?, ?, ?)",
                    row.get("id").getAsInt(), request.get("pay"), request.get("user_id"), code, Backend.now());
            backend.update("INSERT INTO notifecations (notif_typ, user_id, n_date, notes, sp_id, sp_id2, user_id2, t_id, type_id, txt, img) "
                    + "VALUES (21, ?, ?, '', ?, ?, ?, ?, ?, ?, ?)", request.get("user_id"), Backend.now(), row.get("sp_id").getAsInt(),
                    row.get("sp_id2").getAsInt(), row.get("user_id2").getAsInt(), row.get("id").getAsInt(),
                    row.get("type_id").getAsInt(), code, request.get("pay"));
            return "true";
        });

        // The payer's code: only the pending payment's code confirms it. h "true" while something remains
        // to pay; bons the payer's rings, one more for each confirmed payment.
        backend.route("/bo_t/confirm_pay2", request -> {
            if (backend.update("UPDATE pay SET code_st = 1 WHERE CAST(temp_id AS VARCHAR) = ? AND code_st = 0 AND vno = ?",
                    request.get("id"), request.get("vno")) == 0)
                return "false";
            backend.update("UPDATE users SET bonus = bonus + 1 WHERE id = (SELECT user_id2 FROM temporary_d "
                    + "WHERE CAST(id AS VARCHAR) = ?)", request.get("id"));
            JsonObject state = backend.rows("SELECT CASE WHEN t.price > " + PAID + " THEN 'true' ELSE 'false' END AS h, "
                    + "CAST(u.bonus AS VARCHAR) AS bons FROM temporary_d t JOIN users u ON u.id = t.user_id2 "
                    + "WHERE CAST(t.id AS VARCHAR) = ?", request.get("id")).get(0).getAsJsonObject();
            JsonArray reply = new JsonArray();
            reply.add(state);
            return reply.toString();
        });

        backend.route("/bo_t/pay_cancel", request -> backend.update("DELETE FROM pay WHERE CAST(temp_id AS VARCHAR) = ? "
                + "AND code_st = 0", request.get("id")) > 0 ? "true" : "false");

        // A Kuraimi remittance, pending (flag 0) until ShareEvents confirms it.
        backend.route("/bo_w/save_Remittances", request -> {
            JsonArray remittances = request.array("Remittances");
            for (JsonElement element : remittances) {
                JsonObject r = element.getAsJsonObject();
                backend.update("INSERT INTO remittance (Temp_id, name, Transfer_number, amount, account_number, user_id, phone, flag) "
                        + "VALUES (?, ?, ?, ?, ?, ?, ?, ?)", r.get("Temp_id").getAsInt(), r.get("name").getAsString(),
                        r.get("Transfer_number").getAsString(), r.get("amount").getAsString(), r.get("account_number").getAsString(),
                        r.get("user_id").getAsString(), r.get("phone").getAsString(), r.get("flag").getAsInt());
            }
            return remittances.size() > 0 ? "true" : "false";
        });

        backend.route("/bo_b/getpay22_cancel", request -> cancel(backend, request));
        backend.route("/bo_b/getpay22_cancel2", request -> cancel(backend, request));

        // A rating: of the app (feed_typ 0), of a provider sp_id2 (1) or a report on a user user_id2 (2).
        // 2 when it is new; 1 when it replaces the user's earlier one of the same.
        backend.route("/bo_w/save_feed_back", request -> {
            JsonArray feedback = request.array("feed_back");
            if (feedback.size() == 0)
                return "false";
            JsonObject f = feedback.get(0).getAsJsonObject();
            Object[] key = {f.get("feed_typ").getAsInt(), f.get("user_id").getAsInt(), f.get("sp_id2").getAsInt(),
                    f.get("user_id2").getAsInt()};
            Object[] values = {f.get("sp_id").getAsInt(), f.get("feed_txt").getAsString(), f.get("feed_date").getAsString(),
                    f.get("Star").getAsDouble(), f.get("upgrade").getAsString()};
            if (backend.update("UPDATE feed_back SET sp_id = ?, feed_txt = ?, feed_date = ?, Star = ?, upgrade = ? "
                    + "WHERE feed_typ = ? AND user_id = ? AND sp_id2 = ? AND user_id2 = ?", concat(values, key)) > 0)
                return "1";
            backend.update("INSERT INTO feed_back (sp_id, feed_txt, feed_date, Star, upgrade, feed_typ, user_id, sp_id2, user_id2) "
                    + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", concat(values, key));
            return "2";
        });
    }

    /**
     * Cancels a request with the reason p_r: pw 2 the requester's own (the provider's users get a
     * type-32 notification), pw 1 one made to the canceller's shop (the requester gets a type 31) or a
     * booked line of the canceller's shop (an in-house booking).
     */
    private static String cancel(Backend backend, Backend.Request request) throws Exception {
        boolean client = "2".equals(request.get("pw"));
        if (!client && backend.update("UPDATE reservation_d r SET canceled = 1, cancel_reason = ?, cancel_user = ? "
                + "WHERE CAST(r.id AS VARCHAR) = ? AND r.canceled = 0 AND r.del = 0 AND EXISTS (SELECT 1 FROM types y "
                + "JOIN services_providor_d d ON d.id = y.services_providor_id JOIN services_providor_users s "
                + "ON s.services_providor_id = d.services_providor_id AND s.del = 0 "
                + "WHERE y.id = r.type_id AND CAST(s.user_id AS VARCHAR) = ?)",
                request.get("p_r"), request.get("user_id"), request.get("id"), request.get("user_id")) > 0)
            return "true";
        JsonArray found = backend.rows("SELECT t.id, t.type_id, d.services_providor_id AS sp_id, t.sp_id2, t.user_id2 FROM temporary_d t "
                + "JOIN services_providor_d d ON d.id = t.sp_id WHERE CAST(t.id AS VARCHAR) = ? AND t.canceled = 0 AND t.del = 0 "
                + (client ? "AND CAST(t.user_id2 AS VARCHAR) = ?" : "AND EXISTS (SELECT 1 FROM services_providor_users s "
                + "WHERE s.services_providor_id = d.services_providor_id AND s.del = 0 AND CAST(s.user_id AS VARCHAR) = ?)"),
                request.get("id"), request.get("user_id"));
        if (found.size() == 0)
            return "false";
        JsonObject row = found.get(0).getAsJsonObject();
        int id = row.get("id").getAsInt();
        backend.update("UPDATE temporary_d SET canceled = 1, cancel_reason = ?, " + (client ? "cancel_clint" : "cancel_user")
                + " = ? WHERE id = ?", request.get("p_r"), request.get("user_id"), id);
        if (client)
            backend.update("INSERT INTO notifecations (notif_typ, user_id, n_date, notes, sp_id, sp_id2, user_id2, t_id, type_id, txt, img) "
                    + "SELECT 32, s.user_id, ?, '', d.services_providor_id, t.sp_id2, t.user_id2, t.id, t.type_id, ?, '' FROM temporary_d t "
                    + "JOIN services_providor_d d ON d.id = t.sp_id JOIN services_providor_users s "
                    + "ON s.services_providor_id = d.services_providor_id AND s.del = 0 WHERE t.id = ?", Backend.now(), request.get("p_r"), id);
        else
            backend.update("INSERT INTO notifecations (notif_typ, user_id, n_date, notes, sp_id, sp_id2, user_id2, t_id, type_id, txt, img) "
                    + "VALUES (31, ?, ?, '', ?, ?, ?, ?, ?, ?, '')", row.get("user_id2").getAsInt(), Backend.now(), row.get("sp_id").getAsInt(),
                    row.get("sp_id2").getAsInt(), request.get("user_id"), id, row.get("type_id").getAsInt(), request.get("p_r"));
        return "true";
    }

    private static JsonArray pdf(Backend backend, String row) throws Exception {
        return backend.images(backend.rows("SELECT pdf_file, row_id AS id FROM pdf WHERE CAST(row_id AS VARCHAR) = ? ORDER BY id",
                row), "pdf_file");
    }

    private static Object[] concat(Object[] a, Object[] b) {
        Object[] all = new Object[a.length + b.length];
        System.arraycopy(a, 0, all, 0, a.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }
}
