// Stand-in for the app's server https://api.example: a small working replacement, not the real one.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.zip.CRC32;

import static stubserver.StubServer.obj;
import static stubserver.StubServer.one;
import static stubserver.StubServer.paged;
import static stubserver.StubServer.status;
import static stubserver.Store.i;
import static stubserver.Store.s;
import static stubserver.Store.strings;

/**
 * The food circle: feed, posts with pictures, forwards, comments and replies, likes, follows,
 * shielding and reports; and the food camera's recognition and picture card.
 * Newest first everywhere; counts are computed from the rows each time.
 */
class CircleRoutes {

    static void register(StubServer srv) {
        Store st = srv.store;

        srv.route("/api/circle/circle_list", r -> {
            JsonObject me = r.userOrNull();
            int viewer = me == null ? -1 : i(me, "id");
            String nickname = r.p("nickname");
            List<JsonElement> all = new ArrayList<>();
            for (JsonObject c : newest(st.rows("circles"))) {
                if (st.has("circle_shields", "user_id", viewer, "circle_id", i(c, "id"))) continue;
                if (!nickname.isEmpty() && !s(st.user(i(c, "user_id")), "nickname").contains(nickname)) continue;
                all.add(post(st, c, viewer, "forward_circle_count"));
            }
            return one(paged(all, r.page(), r.limit(), "total_page"));
        });

        srv.route("/api/circle/add_circle", r -> {
            JsonObject me = r.user();
            String content = r.need("content", "请输入内容");
            List<String> images = new ArrayList<>();
            if (!r.p("cid").isEmpty()) {
                JsonObject card = st.byId("cards", r.num("cid", -1));
                if (card == null || i(card, "user_id") != i(me, "id")) throw new StubServer.Refused("图片不存在");
                images.add(s(card, "image"));
            }
            for (StubServer.Upload u : r.files("image[]")) images.add(st.saveUpload(u));
            st.insert("circles", obj("user_id", i(me, "id"), "content", content, "images", images,
                    "creatime", Store.now(), "forward_id", 0));
            r.message = "发送成功";
            return null;
        });

        srv.route("/api/circle/forward_circle", r -> {
            JsonObject me = r.user();
            JsonObject c = circle(st, r);
            int root = i(c, "forward_id") > 0 ? i(c, "forward_id") : i(c, "id");
            String content = r.p("content").isEmpty() ? "转发动态" : r.p("content");
            st.insert("circles", obj("user_id", i(me, "id"), "content", content, "images", new JsonArray(),
                    "creatime", Store.now(), "forward_id", root));
            r.message = "转发成功";
            return null;
        });

        srv.route("/api/circle/circle_info", r -> {
            JsonObject me = r.userOrNull();
            JsonObject o = post(st, circle(st, r), me == null ? -1 : i(me, "id"), "is_shield");
            if (o.has("forward_circle")) o.getAsJsonObject("forward_circle").remove("id");
            return one(o);
        });

        srv.route("/api/circle/comment_list", r -> {
            JsonObject me = r.userOrNull();
            int viewer = me == null ? -1 : i(me, "id");
            JsonObject c = circle(st, r);
            List<JsonElement> all = new ArrayList<>();
            for (JsonObject m : newest(topComments(st, i(c, "id")))) {
                List<JsonObject> replies = st.where("circle_comments", "parent_id", i(m, "id"));
                List<JsonObject> shown = new ArrayList<>();
                for (JsonObject x : replies.subList(0, Math.min(2, replies.size()))) shown.add(comment(st, x, false));
                JsonObject o = comment(st, m, true);
                o.addProperty("c_id", s(c, "id"));
                o.addProperty("like_number", st.count("comment_likes", "comment_id", i(m, "id")));
                o.addProperty("is_like", st.has("comment_likes", "user_id", viewer, "comment_id", i(m, "id")) ? 1 : 0);
                o.addProperty("reply_count", replies.size());
                o.add("reply_comment_list", StubServer.json(shown));
                all.add(o);
            }
            return one(paged(all, r.page(), r.limit(), "total"));
        });

        srv.route("/api/circle/comment", r -> {
            JsonObject me = r.user();
            String content = r.need("content", "请输入评论内容");
            int parent = 0;
            int circleId = r.num("circle_id", -1);
            if (!r.p("comment_id").isEmpty()) {
                JsonObject m = st.need("circle_comments", r.num("comment_id", -1), "评论不存在");
                parent = i(m, "parent_id") > 0 ? i(m, "parent_id") : i(m, "id");
                if (circleId < 0) circleId = i(m, "circle_id");
                if (i(m, "circle_id") != circleId) throw new StubServer.Refused("评论不存在");
            }
            st.need("circles", circleId, "动态不存在或已删除");
            st.insert("circle_comments", obj("circle_id", circleId, "user_id", i(me, "id"), "parent_id", parent,
                    "content", content, "create_time", Store.now()));
            r.message = "评论成功";
            return null;
        });

        srv.route("/api/circle/comment_like", r -> {
            JsonObject me = r.user();
            JsonObject m = st.need("circle_comments", r.num("comment_id", -1), "评论不存在");
            boolean on = st.toggle("comment_likes", "user_id", i(me, "id"), "comment_id", i(m, "id"));
            r.message = on ? "点赞成功" : "取消点赞";
            return status(on);
        });

        srv.route("/api/circle/comment_info", r -> {
            r.userOrNull();
            JsonObject m = st.need("circle_comments", r.num("comment_id", -1), "评论不存在");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : st.where("circle_comments", "parent_id", i(m, "id")))
                out.add(obj("mem_name", s(st.user(i(x, "user_id")), "nickname"), "content", s(x, "content")));
            return StubServer.json(out);
        });

        srv.route("/api/circle/circle_like", r -> {
            JsonObject me = r.user();
            JsonObject c = circle(st, r);
            boolean on = st.toggle("circle_likes", "user_id", i(me, "id"), "circle_id", i(c, "id"));
            r.message = on ? "点赞成功" : "取消赞";
            return status(on);
        });

        srv.route("/api/circle/circle_follow", r -> {
            JsonObject me = r.user();
            JsonObject other = st.user(r.num("attention_id", -1));
            if (other == null) throw new StubServer.Refused("用户不存在");
            if (other == me) throw new StubServer.Refused("不能关注自己");
            boolean on = st.toggle("follows", "user_id", i(me, "id"), "follow_id", i(other, "id"));
            r.message = on ? "关注成功" : "取消关注";
            return status(on);
        });

        srv.route("/api/circle/circle_shield", r -> {
            JsonObject me = r.user();
            if (!r.p("shield_type").equals("2")) throw new StubServer.Refused("屏蔽类型错误");
            boolean on = st.toggle("circle_shields", "user_id", i(me, "id"), "circle_id", i(circle(st, r), "id"));
            r.message = on ? "屏蔽成功" : "取消屏蔽";
            return status(on);
        });

        srv.route("/api/circle/report", r -> {
            JsonObject me = r.user();
            JsonObject c = circle(st, r);
            String type = r.need("type", "请至少选择一项举报内容");
            st.insert("reports", obj("user_id", i(me, "id"), "circle_id", i(c, "id"), "type", type, "create_time", Store.now()));
            r.message = "举报成功";
            return null;
        });

        srv.route("/api/circle/circle_forward_list", r -> {
            r.userOrNull();
            JsonObject c = circle(st, r);
            List<JsonElement> all = new ArrayList<>();
            for (JsonObject f : newest(st.where("circles", "forward_id", i(c, "id")))) {
                JsonObject u = st.user(i(f, "user_id"));
                all.add(obj("nickname", s(u, "nickname"), "headimage", s(u, "headimage")));
            }
            return one(paged(all, r.page(), r.limit(), "total"));
        });

        // Food camera. Recognition is not rebuilt: foods are picked from the seeded table by a
        // figure computed from the photo's bytes, so different photos get different answers.
        srv.route("/api/circle/foods_info", r -> {
            r.userOrNull();
            List<StubServer.Upload> files = r.files("image");
            if (files.isEmpty() || files.get(0).bytes.length == 0) throw new StubServer.Refused("请上传图片");
            CRC32 crc = new CRC32();
            crc.update(files.get(0).bytes);
            long figure = crc.getValue();
            List<JsonObject> foods = st.rows("foods");
            Collections.shuffle(foods, new Random(figure));
            JsonArray out = new JsonArray();
            int p = 60 + (int) (figure % 36);
            for (JsonObject f : foods.subList(0, Math.min(3, foods.size()))) {
                out.add(obj("name", s(f, "name"), "calorie", s(f, "calorie"), "probability", p + "%"));
                p = p / 3 + (int) (figure % 7);
            }
            return out;
        });

        srv.route("/api/circle/create_image", r -> {
            JsonObject me = r.user();
            List<StubServer.Upload> files = r.files("image");
            if (files.isEmpty() || files.get(0).bytes.length == 0) throw new StubServer.Refused("请上传图片");
            String url = st.saveUpload(files.get(0));
            JsonObject card = st.insert("cards", obj("user_id", i(me, "id"), "image", url, "food_name", r.p("food_name"),
                    "calorie", r.p("calorie").isEmpty() ? "0" : r.p("calorie"), "create_time", Store.now()));
            return one(obj("id", s(card, "id"), "image", url));
        });
    }

    /** The circle_id param's post; refused when there is none. */
    private static JsonObject circle(Store st, StubServer.Req r) {
        return st.need("circles", r.num("circle_id", -1), "动态不存在或已删除");
    }

    static List<JsonObject> newest(List<JsonObject> rows) {
        rows.sort((a, b) -> i(b, "id") - i(a, "id"));
        return rows;
    }

    static List<JsonObject> topComments(Store st, int circleId) {
        return st.where("circle_comments", o -> i(o, "circle_id") == circleId && i(o, "parent_id") == 0);
    }

    /** A comment or reply (of a post or an article); without mem_avatar and create_time when not full. */
    static JsonObject comment(Store st, JsonObject m, boolean full) {
        JsonObject u = st.user(i(m, "user_id"));
        return obj("id", s(m, "id"), "mem_name", s(u, "nickname"), "mem_avatar", full ? s(u, "headimage") : null,
                "content", s(m, "content"), "create_time", full ? s(m, "create_time") : null);
    }

    /**
     * A post as the feed, the detail and the home page read it, less the keys in omit (those the
     * reader has no field for). is_follow is "1"/"0" for the viewer, "2" on the viewer's own post;
     * counts come from likes, top-level comments, forwards.
     */
    static JsonObject post(Store st, JsonObject c, int viewer, String... omit) {
        int id = i(c, "id"), author = i(c, "user_id");
        JsonObject u = st.user(author);
        JsonObject o = obj("id", s(c, "id"), "user_id", s(c, "user_id"), "nickname", s(u, "nickname"),
                "headimage", s(u, "headimage"), "content", s(c, "content"), "creatime", s(c, "creatime"),
                "images", strings(c, "images"),
                "is_follow", viewer == author ? "2" : st.has("follows", "user_id", viewer, "follow_id", author) ? "1" : "0",
                "is_shield", st.has("circle_shields", "user_id", viewer, "circle_id", id) ? "1" : "0",
                "is_like", st.has("circle_likes", "user_id", viewer, "circle_id", id) ? 1 : 0,
                "circle_praise_count", st.count("circle_likes", "circle_id", id),
                "circle_comment_count", topComments(st, id).size(),
                "forward_circle_count", st.count("circles", "forward_id", id));
        if (i(c, "forward_id") > 0) {
            JsonObject f = st.byId("circles", i(c, "forward_id"));
            JsonObject fu = f == null ? null : st.user(i(f, "user_id"));
            o.add("forward_circle", f == null
                    ? obj("id", s(c, "forward_id"), "nickname", "", "content", "原动态已删除", "images", new JsonArray())
                    : obj("id", s(f, "id"), "nickname", s(fu, "nickname"),
                    "content", s(f, "content"), "images", strings(f, "images")));
        }
        for (String k : omit) o.remove(k);
        return o;
    }
}
