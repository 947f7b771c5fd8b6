// Backend stand-in: the notifications inbox and its polling, and the answers to a request (agree, refuse,
// counter-offer) that each notify the other side.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

class Notices {
    // The request of a notification with its item; two keys keep the trailing space the app reads them with.
    // The app takes the item's listed price from "sell" for a rental and from "res" for a sale: both carry it.
    private static final String REQUEST = "SELECT t.id, t.type_id, t.quantity, t.aprov AS \"aprov \", t.aprov2, t.user_id, "
            + "t.user_id2, t.sp_id AS \"sp_id \", t.sp_id2, t.amount_disable, t.commission_disable, t.retainer_disable, "
            + "t.group_id, t.runn, t.price, t.commission, t.retainer, t.time_d, t.canceled_date, t.lat1, t.lat2, "
            + "COALESCE(t.note, '') AS note, y.name AS type_name, y.image, y.rent_or, "
            + "CASE WHEN y.rent_or = 1 THEN y.sell ELSE y.reservation END AS sell, "
            + "CASE WHEN y.rent_or = 1 THEN y.sell ELSE y.reservation END AS res, y.retainer AS ret, t.sent, COALESCE(t.location, '') AS location "
            + "FROM notifecations n JOIN temporary_d t ON t.id = n.t_id JOIN types y ON y.id = t.type_id "
            + "WHERE CAST(n.id AS VARCHAR) = ?";

    static void register(Backend backend) {
        // The user's notifications, newest first, with the sender's name and picture and both shops' names;
        // nothing when there are none.
        backend.route("/bo_u/getvnusers", request -> {
            JsonArray rows = backend.images(backend.rows("SELECT n.id, n.notif_typ, n.user_id, COALESCE(n.t_id, 0) AS t_id, "
                    + "COALESCE(n.notes, '') AS notes, n.showen, n.n_date, COALESCE(n.sp_id, 0) AS sp_id, "
                    + "COALESCE(n.sp_id2, 0) AS sp_id2, COALESCE(n.txt, '') AS txt, COALESCE(n.img, '') AS img, "
                    + "COALESCE(p.store_name, '') AS store_name, COALESCE(p2.store_name, '') AS store_name2, "
                    + "COALESCE(u.name, '') AS name, COALESCE(u.image, 'image') AS image FROM notifecations n "
                    + "LEFT JOIN users u ON u.id = n.user_id2 LEFT JOIN services_providor p ON p.id = n.sp_id "
                    + "LEFT JOIN services_providor p2 ON p2.id = n.sp_id2 "
                    + "WHERE CAST(n.user_id AS VARCHAR) = ? AND n.del = 0 ORDER BY n.id DESC", request.get("id")), "image");
            return rows.size() == 0 ? "" : rows.toString();
        });

        // The user's unread notifications, for the background poll.
        backend.route("/getnotifecations", request -> backend.rows("SELECT id, notif_typ FROM notifecations "
                + "WHERE CAST(user_id AS VARCHAR) = ? AND del = 0 AND showen <> 2 ORDER BY id", request.get("id")).toString());

        // A request notification, read: its request, or 112 when another user of the owner's shop has taken it.
        backend.route("/bo_v/show_notifecations_temp3", request -> {
            JsonArray rows = backend.images(backend.rows(REQUEST, request.get("id")), "image");
            if (rows.size() > 0) {
                JsonObject row = rows.get(0).getAsJsonObject();
                String user = request.get("user_id");
                int owner = row.get("user_id").getAsInt();
                if (!row.get("user_id2").getAsString().equals(user) && owner != 0 && !(owner + "").equals(user))
                    return "112";
            }
            read(backend, request.get("id"));
            return rows.toString();
        });

        // A payment-code notification, read: the request it pays for (the code and amount are in the notification).
        backend.route("/bo_v/show_notifecations_temp2", request -> {
            read(backend, request.get("id"));
            return backend.images(backend.rows(REQUEST, request.get("id")), "image").toString();
        });

        backend.route("/an_w/getn_id", request -> read(backend, request.get("n_id")) > 0 ? "true" : "false");

        backend.route("/an_w/Delete_showen", request -> read(backend, request.get("id")) > 0 ? "true" : "false");

        backend.route("/an_w/Delete_notifecations", request -> backend.update("UPDATE notifecations SET del = 1 "
                + "WHERE CAST(id AS VARCHAR) = ?", request.get("id")) > 0 ? "true" : "false");

        // An answer to the request of notification n_id by its recipient. 111 when the request is closed or
        // another user of the owner's shop has it, 112 when it is the other side's turn, 113 when the answered
        // notification is older than the line's waiting time (hours) or the booked day has passed. The request
        // takes the answer and the other side gets its notification: from the owner 6 agreed, 8 refused,
        // 3 counter-offer; from the requester 5, 10 and 4.
        backend.route("/an_w/delete_temporary_n", request -> {
            JsonArray answers = request.array("temporary_d");
            JsonArray found = backend.rows("SELECT n.user_id AS me, n.n_date, t.id, t.type_id, t.user_id, t.user_id2, t.sp_id2, "
                    + "t.aprov, t.aprov2, t.closeit, t.time_d, t.canceled_date, d.services_providor_id AS shop, d.waitiing_time "
                    + "FROM notifecations n JOIN temporary_d t ON t.id = n.t_id JOIN services_providor_d d ON d.id = t.sp_id "
                    + "WHERE CAST(n.id AS VARCHAR) = ?", request.get("n_id"));
            if (answers.size() == 0 || found.size() == 0)
                return "false";
            JsonObject answer = answers.get(0).getAsJsonObject(), row = found.get(0).getAsJsonObject();
            int me = row.get("me").getAsInt(), owner = row.get("user_id").getAsInt();
            boolean requester = me == row.get("user_id2").getAsInt();
            if (row.get("closeit").getAsInt() != 0 || !requester && owner != 0 && owner != me)
                return "111";
            if (row.get(requester ? "aprov" : "aprov2").getAsInt() != 1)
                return "112";
            LocalDateTime now = LocalDateTime.now();
            String day = row.get("time_d").getAsString().substring(0, 10);
            if (row.get("n_date").getAsString().compareTo(now.minusHours(row.get("waitiing_time").getAsInt()).format(Backend.STAMP)) < 0
                    || day.compareTo(LocalDate.now().toString()) < 0)
                return "113";

            // A new start day keeps the stored time of day, and the end moves with it.
            String time_d = row.get("time_d").getAsString();
            String canceled_date = row.get("canceled_date").isJsonNull() ? null : row.get("canceled_date").getAsString();
            String newDay = answer.get("time_d").getAsString().trim().substring(0, 10);
            if (!newDay.equals(day)) {
                long days = ChronoUnit.DAYS.between(LocalDate.parse(day), LocalDate.parse(newDay));
                time_d = newDay + time_d.substring(10);
                if (canceled_date != null && canceled_date.matches("\\d{4}-\\d{2}-\\d{2}.*"))
                    canceled_date = LocalDate.parse(canceled_date.substring(0, 10)).plusDays(days) + canceled_date.substring(10);
            }
            int aprov = answer.get("aprov").getAsInt(), aprov2 = answer.get("aprov2").getAsInt();
            int id = row.get("id").getAsInt();
            backend.update("UPDATE temporary_d SET price = ?, commission = ?, retainer = ?, note = ?, time_d = ?, "
                    + "canceled_date = ?, aprov = ?, aprov2 = ?, closeit = ?, runn = ?, added = ?, amount_disable = ?, "
                    + "commission_disable = ?, retainer_disable = ?, user_id = ? WHERE id = ?",
                    answer.get("price").getAsDouble(), answer.get("commission").getAsDouble(),
                    answer.get("retainer").getAsDouble(), answer.has("note") ? answer.get("note").getAsString() : null,
                    time_d, canceled_date, aprov, aprov2, answer.get("closeit").getAsInt(), answer.get("runn").getAsInt(),
                    answer.get("added").getAsInt(), answer.get("amount_disable").getAsInt(),
                    answer.get("commission_disable").getAsInt(), answer.get("retainer_disable").getAsInt(),
                    requester ? owner : me, id);
            backend.update("UPDATE notifecations SET closeit = 1, showen = 2 WHERE CAST(id AS VARCHAR) = ?", request.get("n_id"));

            int type = aprov == 1 && aprov2 == 1 ? (requester ? 5 : 6) : aprov == 0 && aprov2 == 0 ? (requester ? 10 : 8)
                    : (requester ? 4 : 3);
            backend.update("INSERT INTO notifecations (notif_typ, user_id, n_date, notes, sp_id, sp_id2, user_id2, t_id, "
                    + "type_id, txt, img) SELECT ?, ?, ?, note, ?, sp_id2, ?, id, type_id, '', '' FROM temporary_d WHERE id = ?",
                    type, requester ? owner : row.get("user_id2").getAsInt(), now.format(Backend.STAMP), row.get("shop").getAsInt(),
                    me, id);
            return "true";
        });
    }

    /** Marks a notification read; gives the rows changed. */
    private static long read(Backend backend, String id) throws Exception {
        return backend.update("UPDATE notifecations SET showen = 2 WHERE CAST(id AS VARCHAR) = ?", id);
    }
}
