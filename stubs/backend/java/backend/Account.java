// Backend stand-in: start-up and account endpoints.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class Account {
    static void register(Backend backend) {
        // Activity types, the app's version record and, for a known user, whether the account is active.
        backend.route("/bo_p/getactivity_typee", request -> {
            JsonObject reply = new JsonObject();
            reply.add("data", backend.rows("SELECT activity_type, CAST(id AS VARCHAR) AS id, img, "
                    + "CAST(group_id AS VARCHAR) AS group_id, rent_or FROM activity_type WHERE del = 0 ORDER BY id"));
            reply.add("users", backend.rows("SELECT version, Mandatory2 FROM app_version"));
            JsonArray active = backend.rows("SELECT CAST(active AS VARCHAR) AS active, CAST(bonus AS VARCHAR) AS bonus "
                    + "FROM users WHERE CAST(id AS VARCHAR) = ? AND del = 0", request.get("id"));
            if (active.size() > 0) {
                reply.add("active", active);
                backend.update("UPDATE users SET token = ? WHERE CAST(id AS VARCHAR) = ?", request.get("token"), request.get("id"));
            }
            return reply.toString();
        });

        // The user's shops and the booking groups of their lines; both empty for a wrong phone or password,
        // which the app reports as such.
        backend.route("/bo_z/login", request -> {
            JsonArray user = backend.rows("SELECT id FROM users WHERE phone1 = ? AND password = ? AND del = 0",
                    request.get("phone"), request.get("k"));
            int id = user.size() == 0 ? -1 : user.get(0).getAsJsonObject().get("id").getAsInt();
            backend.update("UPDATE users SET token = ? WHERE id = ?", request.get("token"), id);
            JsonObject reply = new JsonObject();
            reply.add("data", backend.rows("SELECT p.id AS services_providor_id, CAST(p.id AS VARCHAR) AS sp_id, p.active "
                    + "FROM services_providor_users u JOIN services_providor p ON p.id = u.services_providor_id "
                    + "WHERE u.user_id = ? AND u.del = 0 AND p.del = 0", id));
            reply.add("users", backend.rows("SELECT DISTINCT u.user_id AS id, a.group_id FROM services_providor_users u "
                    + "JOIN services_providor_d d ON d.services_providor_id = u.services_providor_id AND d.del = 0 "
                    + "JOIN activity_type a ON a.id = d.activity_type_id WHERE u.user_id = ? AND u.del = 0", id));
            return reply.toString();
        });
    }
}
