// Stand-in for the app's server https://api.example: a small working replacement, not the real one.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.obj;
import static stubserver.StubServer.one;
import static stubserver.StubServer.paged;
import static stubserver.Store.i;
import static stubserver.Store.s;

/**
 * Food knowledge: seeded articles, the banner, collects and likes per user, comments and
 * replies with their likes (a like is one-way, as the app shows it).
 */
class KnowledgeRoutes {

    static void register(StubServer srv) {
        Store st = srv.store;

        srv.route("/api/foods_knowledge", r -> {
            List<JsonElement> all = new ArrayList<>();
            for (JsonObject a : CircleRoutes.newest(st.rows("articles"))) all.add(card(a));
            return one(paged(all, r.page(), r.limit()));
        });

        srv.route("/api/foods_knowledge/banner", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : st.rows("articles"))
                if (s(a, "banner").equals("true"))
                    out.add(obj("pic", s(a, "image"), "url", page(a)));
            return StubServer.json(out);
        });

        srv.route("/api/foods_knowledge/detail", r -> {
            JsonObject me = r.userOrNull();
            int viewer = me == null ? -1 : i(me, "id");
            JsonObject a = article(st, r.num("id", -1));
            JsonObject o = card(a);
            o.remove("id");
            o.addProperty("content", page(a));
            o.addProperty("is_collect", st.has("article_collects", "user_id", viewer, "article_id", i(a, "id")) ? "1" : "0");
            return one(o);
        });

        srv.route("/api/foods_knowledge/collect", r -> {
            int uid = i(r.user(), "id");
            int id = i(article(st, r.num("id", -1)), "id");
            boolean has = st.has("article_collects", "user_id", uid, "article_id", id);
            if (r.p("type").equals("1")) {
                if (!has) st.toggle("article_collects", "user_id", uid, "article_id", id);
                r.message = "收藏成功";
            } else if (r.p("type").equals("2")) {
                if (has) st.toggle("article_collects", "user_id", uid, "article_id", id);
                r.message = "取消收藏";
            } else {
                throw new StubServer.Refused("参数错误");
            }
            return null;
        });

        srv.route("/api/foods_knowledge/mycollect", r -> {
            int uid = i(r.user(), "id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : CircleRoutes.newest(st.where("article_collects", "user_id", uid))) {
                JsonObject a = st.byId("articles", i(c, "article_id"));
                if (a != null) out.add(card(a));
            }
            return StubServer.json(out);
        });

        srv.route("/api/foods_knowledge/thumb", r -> {
            int uid = i(r.user(), "id");
            int id = i(article(st, r.num("id", -1)), "id");
            if (st.has("article_thumbs", "user_id", uid, "article_id", id)) throw new StubServer.Refused("您已经点过赞了");
            st.toggle("article_thumbs", "user_id", uid, "article_id", id);
            r.message = "点赞成功";
            return null;
        });

        srv.route("/api/foods_knowledge/comment/list", r -> {
            JsonObject me = r.userOrNull();
            int viewer = me == null ? -1 : i(me, "id");
            JsonObject a = article(st, r.num("id", -1));
            List<JsonElement> all = new ArrayList<>();
            for (JsonObject m : CircleRoutes.newest(topComments(st, i(a, "id")))) all.add(comment(st, m, viewer, false));
            return one(paged(all, r.page(), r.limit(), "count"));
        });

        srv.route("/api/foods_knowledge/comment", r -> {
            JsonObject me = r.user();
            String content = r.need("content", "请输入评论内容");
            JsonObject a = article(st, r.num("id", -1));
            int parent = 0;
            if (!r.p("comment_id").isEmpty()) {
                JsonObject m = st.need("article_comments", r.num("comment_id", -1), "评论不存在");
                if (i(m, "fk_id") != i(a, "id")) throw new StubServer.Refused("评论不存在");
                parent = i(m, "parent_id") > 0 ? i(m, "parent_id") : i(m, "id");
            }
            st.insert("article_comments", obj("fk_id", i(a, "id"), "user_id", i(me, "id"), "parent_id", parent,
                    "content", content, "create_time", Store.now()));
            r.message = "评论成功";
            return null;
        });

        srv.route("/api/foods_knowledge/comment/thumb", r -> {
            int uid = i(r.user(), "id");
            JsonObject m = st.need("article_comments", r.num("comment_id", -1), "评论不存在");
            if (st.has("article_comment_thumbs", "user_id", uid, "comment_id", i(m, "id")))
                throw new StubServer.Refused("您已经点过赞了");
            st.toggle("article_comment_thumbs", "user_id", uid, "comment_id", i(m, "id"));
            r.message = "点赞成功";
            return null;
        });

        srv.route("/api/foods_knowledge/comment/detail", r -> {
            JsonObject me = r.userOrNull();
            JsonObject m = st.need("article_comments", r.num("id", -1), "评论不存在");
            return one(comment(st, m, me == null ? -1 : i(me, "id"), true));
        });
    }

    private static JsonObject article(Store st, int id) {
        return st.need("articles", id, "文章不存在");
    }

    private static String page(JsonObject a) {
        return StubServer.BASE + "/pages/article/" + s(a, "id");
    }

    private static JsonObject card(JsonObject a) {
        return obj("id", s(a, "id"), "image", s(a, "image"), "title", s(a, "title"),
                "create_name", s(a, "create_name"), "create_time", s(a, "create_time"));
    }

    private static List<JsonObject> topComments(Store st, int articleId) {
        return st.where("article_comments", o -> i(o, "fk_id") == articleId && i(o, "parent_id") == 0);
    }

    /**
     * A comment with its likes and its replies (oldest first): for the detail all of them in full,
     * for the list the first two, short, and their number.
     */
    private static JsonObject comment(Store st, JsonObject m, int viewer, boolean detail) {
        JsonObject o = CircleRoutes.comment(st, m, true);
        int id = i(m, "id");
        List<JsonObject> replies = st.where("article_comments", "parent_id", id);
        List<JsonObject> children = new ArrayList<>();
        for (JsonObject x : replies.subList(0, detail ? replies.size() : Math.min(2, replies.size())))
            children.add(CircleRoutes.comment(st, x, detail));
        o.addProperty("fk_id", s(m, "fk_id"));
        o.addProperty("thumb_num", st.count("article_comment_thumbs", "comment_id", id));
        o.addProperty("is_thumb", st.has("article_comment_thumbs", "user_id", viewer, "comment_id", id) ? 1 : 0);
        if (!detail) o.addProperty("children_num", replies.size());
        o.add("children", StubServer.json(children));
        return o;
    }
}
