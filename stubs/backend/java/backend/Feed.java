// Backend stand-in: the posts feed, with its likes and comments.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Feed {
    static void register(Backend backend) {
        // The posts and stories of active shops, newest first, each with its counts and whether the user likes it.
        backend.route("/bo_i/getv_posts", request -> {
            String user = request.get("user_id");
            JsonArray posts = backend.rows("SELECT p.id, p.a_typ, p.sp_id, p.date_from, s.store_name, p.add_text, p.add_url, "
                    + "COALESCE((SELECT u.image FROM users u WHERE CAST(u.id AS VARCHAR) = ?), 'image') AS myimg, "
                    + "s.image AS sp_img, p.imgs, p.level, p.activity_type_id, "
                    + "(SELECT COUNT(*) FROM plike l WHERE l.post_id = p.id AND l.dell = 0) AS likes, "
                    + "(SELECT COUNT(*) FROM comments c WHERE c.post_id = p.id AND c.del = 0) AS comments, "
                    + "(SELECT COUNT(*) FROM plike l WHERE l.post_id = p.id AND l.dell = 0 AND CAST(l.user_id AS VARCHAR) = ?) AS likee "
                    + "FROM posts p JOIN services_providor s ON s.id = p.sp_id "
                    + "WHERE p.del = 0 AND s.del = 0 AND s.active = 1 ORDER BY p.date_from DESC, p.id DESC", user, user);
            return backend.images(posts, "myimg", "sp_img", "imgs").toString();
        });

        backend.route("/bo_a/getcomments", request -> {
            JsonArray comments = backend.rows("SELECT c.id, c.user_id, c.comment, c.c_date, u.name AS uname, u.image AS uimg "
                    + "FROM comments c JOIN users u ON u.id = c.user_id WHERE CAST(c.post_id AS VARCHAR) = ? AND c.del = 0 "
                    + "ORDER BY c.id", request.get("post_id"));
            return backend.images(comments, "uimg").toString();
        });

        // A new comment: its id and date, and its author's name and picture.
        backend.route("/bo_w/save_comments2", request -> {
            JsonObject comment = request.array("comments").get(0).getAsJsonObject();
            String date = Backend.now();
            long id = backend.update("INSERT INTO comments (post_id, user_id, del, comment, c_date) VALUES (?, ?, ?, ?, ?)",
                    comment.get("post_id").getAsInt(), comment.get("user_id").getAsInt(), comment.get("del").getAsInt(),
                    comment.get("comment").getAsString(), date);
            JsonObject author = backend.rows("SELECT name, image FROM users WHERE id = ?",
                    comment.get("user_id").getAsInt()).get(0).getAsJsonObject();
            JsonObject reply = new JsonObject();
            reply.addProperty("id", id);
            reply.addProperty("date", date);
            reply.addProperty("username", author.get("name").getAsString());
            reply.addProperty("userimage", backend.image(author.get("image").getAsString()));
            return reply.toString();
        });

        backend.route("/an_w/Delete_comments", request ->
                backend.update("UPDATE comments SET del = 1 WHERE CAST(id AS VARCHAR) = ? AND del = 0", request.get("id")) > 0 ? "true" : "false");

        // A like (dell 0) or its removal (dell 1): one row per post and user.
        backend.route("/bo_w/save_plike", request -> {
            for (JsonElement element : request.array("plike")) {
                JsonObject like = element.getAsJsonObject();
                Object[] values = {like.get("dell").getAsInt(), like.get("l_date").getAsString(),
                        like.get("post_id").getAsInt(), like.get("user_id").getAsInt()};
                if (backend.update("UPDATE plike SET dell = ?, l_date = ? WHERE post_id = ? AND user_id = ?", values) == 0)
                    backend.update("INSERT INTO plike (dell, l_date, post_id, user_id) VALUES (?, ?, ?, ?)", values);
            }
            return "true";
        });
    }
}
