// Backend stand-in: the shop's own items and their special prices, stock supply and write-off, and the
// return of rented items by walk-in clients.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backend.Account.text;

class Stock {
    // What of a reservation line d is still out: its quantity less what has come back.
    private static final String REMAIN = "(d.quantity - COALESCE((SELECT SUM(r.quantity) FROM return_d r "
            + "WHERE r.res_id = d.id AND r.sply_or_not = 2 AND r.del = 0), 0))";
    // The lines of rented stock (group 2, rent) not fully returned.
    private static final String OUT = "JOIN types t ON t.id = d.type_id WHERE d.del = 0 AND d.canceled = 0 "
            + "AND t.group_id = 2 AND t.rent_or = 0 AND " + REMAIN + " > 0";

    static void register(Backend backend) {
        // The items of all the shop's lines, with the shop's name.
        backend.route("/bo_m/getTypes_v", request -> backend.images(backend.rows("SELECT " + Catalogue.ITEM + ", p.store_name "
                + "FROM types t JOIN services_providor_d d ON d.id = t.services_providor_id "
                + "JOIN services_providor p ON p.id = d.services_providor_id "
                + "WHERE CAST(d.services_providor_id AS VARCHAR) = ? AND t.del = 0 ORDER BY t.id", request.get("id")),
                "image", "image2", "image3", "image4", "image5").toString());

        // A new item of a line, of the line's activity, with its pictures; "false" when the shop has the name.
        backend.route("/bo_w/save_types", request -> {
            JsonObject type = request.array("types").get(0).getAsJsonObject();
            int line = type.get("services_providor_id").getAsInt();
            if (taken(backend, line, text(type, "name"), 0))
                return "false";
            return backend.update("INSERT INTO types (name, descr, image, image2, image3, image4, image5, services_providor_id, "
                    + "bsp_id, activity_type_id, group_id, rent_or, sell, reservation, retainer, Commission, offer, location, "
                    + "customize) SELECT ?, ?, ?, ?, ?, ?, ?, d.id, d.services_providor_id, d.activity_type_id, a.group_id, "
                    + "a.rent_or, ?, ?, ?, ?, ?, ?, ? FROM services_providor_d d JOIN activity_type a ON a.id = d.activity_type_id "
                    + "WHERE d.id = ?", text(type, "name"), text(type, "descr"), backend.saveImage(text(type, "image")),
                    backend.saveImage(text(type, "image2")), backend.saveImage(text(type, "image3")),
                    backend.saveImage(text(type, "image4")), backend.saveImage(text(type, "image5")),
                    text(type, "sell"), text(type, "reservation"), text(type, "retainer"), text(type, "Commission"),
                    text(type, "offer"), text(type, "location"), text(type, "customize"), line) + "";
        });

        // The edit of an item: its name, prices, description, switches and pictures (a URL sent back stays).
        backend.route("/an_w/Delete_types", request -> {
            JsonObject type = request.array("types").get(0).getAsJsonObject();
            int id = type.get("id").getAsInt();
            if (taken(backend, type.get("services_providor_id").getAsInt(), text(type, "name"), id))
                return "false";
            return backend.update("UPDATE types SET name = ?, descr = ?, sell = ?, reservation = ?, retainer = ?, "
                    + "Commission = ?, offer = ?, location = ?, image = ?, image2 = ?, image3 = ?, image4 = ?, image5 = ? "
                    + "WHERE id = ? AND del = 0", text(type, "name"), text(type, "descr"), text(type, "sell"),
                    text(type, "reservation"), text(type, "retainer"), text(type, "Commission"), text(type, "offer"),
                    text(type, "location"), backend.saveImage(text(type, "image")), backend.saveImage(text(type, "image2")),
                    backend.saveImage(text(type, "image3")), backend.saveImage(text(type, "image4")),
                    backend.saveImage(text(type, "image5")), id) > 0 ? id + "" : "false";
        });

        // Deletes an item that no booking, request or stock movement refers to.
        backend.route("/an_w/del_types", request -> {
            String id = request.get("id");
            boolean linked = backend.rows("SELECT id FROM reservation_d WHERE CAST(type_id AS VARCHAR) = ? AND del = 0 "
                    + "UNION ALL SELECT id FROM temporary_d WHERE CAST(type_id AS VARCHAR) = ? AND del = 0 "
                    + "UNION ALL SELECT id FROM return_d WHERE CAST(type_id AS VARCHAR) = ? AND del = 0", id, id, id).size() > 0;
            return !linked && backend.update("UPDATE types SET del = 1 WHERE CAST(id AS VARCHAR) = ? AND del = 0", id) > 0
                    ? "True" : "False";
        });

        backend.route("/bo_m/getTypes_pricing", request -> backend.rows("SELECT type_id, id, reservation, sell, from_date, "
                + "to_date, retainer FROM types_pricing WHERE CAST(type_id AS VARCHAR) = ? AND del = 0 ORDER BY from_date, id",
                request.get("typ_id")).toString());

        backend.route("/bo_w/save_types_pricing", request -> {
            long id = 0;
            for (JsonElement element : request.array("types_pricing")) {
                JsonObject price = element.getAsJsonObject();
                id = backend.update("INSERT INTO types_pricing (type_id, services_providor_id, edit_date, from_date, to_date, "
                        + "retainer, sell, reservation, Commission) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", text(price, "type_id"),
                        text(price, "services_providor_id"), text(price, "edit_date"), text(price, "from_date"),
                        text(price, "to_date"), text(price, "retainer"), text(price, "sell"), text(price, "reservation"),
                        text(price, "Commission"));
            }
            return id + "";
        });

        // The shop's stocked items (groups 2 and 3) with the stock held.
        backend.route("/bo_t/getTypesg2", request -> backend.rows("SELECT t.name, t.activity_type_id, t.id, t.group_id, "
                + "t.services_providor_id, t.quantity AS sumtype FROM types t "
                + "JOIN services_providor_d d ON d.id = t.services_providor_id "
                + "WHERE CAST(d.services_providor_id AS VARCHAR) = ? AND t.del = 0 AND t.group_id IN (2, 3) ORDER BY t.id",
                request.get("id")).toString());

        // The supplies of an item.
        backend.route("/bo_m/getReturn_d2", request -> backend.rows("SELECT h.date AS dat_s, r.quantity FROM return_d r "
                + "JOIN returning h ON h.id = r.return_id WHERE CAST(r.type_id AS VARCHAR) = ? AND r.sply_or_not = 1 "
                + "AND r.del = 0 ORDER BY h.id", request.get("id")).toString());

        backend.route("/bo_w/save_returning", request -> movement(backend, request, 1, 1) + "");

        // A write-off (the app sends the quantity as sply_or_not): "false" when it is more than is held.
        backend.route("/an_w/Delete_returning", request -> {
            for (JsonElement element : request.array("return_d")) {
                JsonObject row = element.getAsJsonObject();
                JsonArray held = backend.rows("SELECT quantity FROM types WHERE id = ?", row.get("type_id").getAsInt());
                if (held.size() == 0 || row.get("quantity").getAsInt() > held.get(0).getAsJsonObject().get("quantity").getAsInt())
                    return "false";
            }
            return movement(backend, request, 3, -1) + "";
        });

        // The shop's reservations with rented stock still out whose client's name has the text.
        backend.route("/bo_t/gethalls2", request -> {
            String text = "%" + request.get("text") + "%";
            return backend.rows("SELECT r.id AS reservation_id, COALESCE(u.name, 'null') AS c_name, r.clint_name, "
                    + "MIN(LEFT(d.time_d, 10)) AS delivary_date FROM reservation r LEFT JOIN users u ON u.id = r.user2_id "
                    + "JOIN reservation_d d ON d.reservation_id = r.id " + OUT
                    + " AND CAST(r.services_providor_id AS VARCHAR) = ? AND r.del = 0 AND r.canceled = 0 "
                    + "AND (r.clint_name LIKE ? OR u.name LIKE ?) GROUP BY r.id, u.name, r.clint_name ORDER BY r.id",
                    request.get("sp_id"), text, text).toString();
        });

        // The rented lines of a reservation with their quantity and what is still out (the most that can come back).
        backend.route("/bo_t/gethalls3", request -> backend.images(backend.rows("SELECT d.type_id, t.name, " + REMAIN
                + " AS remain, d.quantity, t.image, d.id AS ret_id FROM reservation_d d " + OUT
                + " AND CAST(d.reservation_id AS VARCHAR) = ? ORDER BY d.id", request.get("id")), "image").toString());

        // Items a client brings back (return_d id is the reservation line): "false" when one is more than is out.
        backend.route("/an_w/delete_return_d", request -> {
            int reservation = request.array("returning").get(0).getAsJsonObject().get("reservation_id").getAsInt();
            for (JsonElement element : request.array("return_d")) {
                JsonObject row = element.getAsJsonObject();
                JsonArray line = backend.rows("SELECT " + REMAIN + " AS remain FROM reservation_d d WHERE d.id = ? "
                        + "AND d.reservation_id = ?", row.get("id").getAsInt(), reservation);
                if (line.size() == 0 || row.get("quantity").getAsInt() > line.get(0).getAsJsonObject().get("remain").getAsInt())
                    return "false";
            }
            movement(backend, request, 2, 0);
            return "true";
        });
    }

    /** Whether another item of the shop that owns the line has the name. */
    private static boolean taken(Backend backend, int line, String name, int except) throws Exception {
        return backend.rows("SELECT t.id FROM types t JOIN services_providor_d d ON d.id = t.services_providor_id "
                + "WHERE d.services_providor_id = (SELECT services_providor_id FROM services_providor_d WHERE id = ?) "
                + "AND t.name = ? AND t.del = 0 AND t.id <> ?", line, name, except).size() > 0;
    }

    /**
     * Stores a stock movement of the kind (1 supply, 2 return, 3 write-off): its header and its rows, a
     * return's row keeping its reservation line; the items' stock changes by sign times the quantities.
     */
    private static long movement(Backend backend, Backend.Request request, int kind, int sign) throws Exception {
        JsonObject head = request.array("returning").get(0).getAsJsonObject();
        long id = backend.update("INSERT INTO returning (client_id, reservation_id, services_providor_id, user_id, "
                + "sply_or_not, date) VALUES (?, ?, ?, ?, ?, ?)", text(head, "client_id"), text(head, "reservation_id"),
                text(head, "services_providor_id"), text(head, "user_id"), kind, text(head, "date"));
        for (JsonElement element : request.array("return_d")) {
            JsonObject row = element.getAsJsonObject();
            backend.update("INSERT INTO return_d (return_id, type_id, quantity, res_id, sp_id, notes, sply_or_not, user_id, "
                    + "rent_or, remain, close_r) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", id, text(row, "type_id"),
                    text(row, "quantity"), kind == 2 ? text(row, "id") : "0", text(row, "sp_id"), text(row, "notes"), kind,
                    text(row, "user_id"), text(row, "rent_or"), text(row, "remain"), text(row, "close_r"));
            backend.update("UPDATE types SET quantity = quantity + ? WHERE id = ?",
                    sign * row.get("quantity").getAsInt(), row.get("type_id").getAsInt());
        }
        return id;
    }
}
