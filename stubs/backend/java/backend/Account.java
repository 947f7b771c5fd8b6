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

        // Sign-up page 1: "true" while the store name and the phone are free; 101 both taken, 102 the
        // name, 103 the phone.
        backend.route("/an_w/Delete_Comparison", request -> {
            boolean name = backend.rows("SELECT id FROM services_providor WHERE store_name = ? AND del = 0",
                    request.get("name")).size() > 0;
            boolean phone = backend.rows("SELECT id FROM users WHERE phone1 = ? AND del = 0",
                    request.get("phone1")).size() > 0;
            return name && phone ? "101" : name ? "102" : phone ? "103" : "true";
        });

        // Sign-up: the user, its shop (active, so it can log in at once) with the logo, the link
        // between them and the shop's activity line; "ag" when the phone is already in use.
        backend.route("/bo_w/Save_Users_Providors", request -> {
            JsonObject user = request.array("users").get(0).getAsJsonObject();
            JsonObject shop = request.array("services_providors").get(0).getAsJsonObject();
            if (backend.rows("SELECT id FROM users WHERE phone1 = ? AND del = 0", text(user, "phone1")).size() > 0)
                return "ag";
            long user_id = backend.update("INSERT INTO users (name, phone1, phone2, phone3, username, password, last_date, "
                    + "image, token) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", text(user, "name"), text(user, "phone1"),
                    text(user, "phone2"), text(user, "phone3"), text(user, "username"), text(user, "password"),
                    text(user, "last_date"), text(user, "image"), text(user, "token"));
            long services_providor_id = backend.update("INSERT INTO services_providor (store_name, location, lat, lon, phon, "
                    + "image, image1, image2, image3, city, active) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 1)",
                    text(shop, "store_name"), text(shop, "location"), text(shop, "lat"), text(shop, "lon"), text(shop, "phon"),
                    backend.saveImage(text(shop, "image")), text(shop, "image1"), text(shop, "image2"), text(shop, "image3"),
                    text(shop, "city"));
            backend.update("INSERT INTO services_providor_users (user_id, services_providor_id, admin) VALUES (?, ?, 1)",
                    user_id, services_providor_id);
            backend.update("INSERT INTO services_providor_d (services_providor_id, activity_type_id) VALUES (?, ?)",
                    services_providor_id, request.get("activity_id"));
            JsonObject reply = new JsonObject();
            reply.addProperty("user_id", user_id);
            reply.addProperty("services_providor_id", services_providor_id);
            return reply.toString();
        });
    }

    static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }
}
