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
import static stubserver.Store.strings;

/**
 * The personal centre: my page and its counts, the profile, likes, follows and fans, another
 * user's home page, my posts, coupons, system messages and chats.
 */
class PersonalRoutes {

    /** changeInformation's param -> the profile field it changes. */
    private static final String[][] FIELDS = {
            {"change_nickname", "nickname"}, {"change_sex", "sex"}, {"change_age", "age"},
            {"change_height", "height"}, {"change_weight", "weight"},
            {"change_physical_activity", "physical_activity"}, {"change_like_dish", "like_dish"},
            {"change_dish_type", "dish_type"}, {"change_figure", "figure"}, {"change_taste", "taste"}};

    static void register(StubServer srv) {
        Store st = srv.store;

        srv.route("/api/personal/personal_center", r -> {
            JsonObject me = r.user();
            int id = i(me, "id");
            return one(obj("nickname", s(me, "nickname"), "headimage", s(me, "headimage"), "background", s(me, "background"),
                    "attention_count", st.count("follows", "user_id", id),
                    "fans_count", st.count("follows", "follow_id", id),
                    "tel", s(st.settings(), "tel")));
        });

        srv.route("/api/personal/userInfomation", r -> {
            JsonObject me = r.user();
            JsonObject o = obj("is_perfect", AccountRoutes.isPerfect(me));
            for (String k : new String[]{"headimage", "nickname", "sex", "age", "height", "weight",
                    "physical_activity", "like_dish", "dish_type", "figure", "taste"}) o.addProperty(k, s(me, k));
            return one(o);
        });

        srv.route("/api/personal/changeInformation", r -> {
            JsonObject me = r.user();
            String param = r.need("param", "参数错误");
            if (param.equals("change_headimage") || param.equals("change_background")) {
                List<StubServer.Upload> f = r.files(param.equals("change_headimage") ? "headimage" : "change_background");
                if (f.isEmpty() || f.get(0).bytes.length == 0) throw new StubServer.Refused("请选择图片");
                me.addProperty(param.equals("change_headimage") ? "headimage" : "background", st.saveUpload(f.get(0)));
            } else {
                String field = null;
                for (String[] f : FIELDS) if (f[0].equals(param)) field = f[1];
                if (field == null) throw new StubServer.Refused("参数错误");
                String v = r.need(field.equals("nickname") ? "change_nickname" : field, "请输入修改内容");
                me.addProperty(field, check(field, v));
            }
            r.message = "修改成功";
            return null;
        });

        srv.route("/api/personal/one_click_save", r -> {
            JsonObject me = r.user();
            String[][] need = {{"change_nickname", "nickname", "请输入昵称"}, {"age", "age", "请输入年龄"},
                    {"sex", "sex", "请选择性别"}, {"height", "height", "请输入身高"}, {"weight", "weight", "请输入体重"},
                    {"physical_activity", "physical_activity", "请选择运动量"}};
            List<String> values = new ArrayList<>();
            for (String[] n : need) values.add(check(n[1], r.need(n[0], n[2])));
            for (int k = 0; k < need.length; k++) me.addProperty(need[k][1], values.get(k));
            r.message = "保存成功";
            return null;
        });

        srv.route("/api/personal/praise_list", r -> {
            List<JsonElement> all = new ArrayList<>();
            if (!r.p("circle_id").isEmpty()) {
                r.userOrNull();
                JsonObject c = st.need("circles", r.num("circle_id", -1), "动态不存在或已删除");
                for (JsonObject l : CircleRoutes.newest(st.where("circle_likes", "circle_id", i(c, "id")))) {
                    JsonObject u = st.user(i(l, "user_id"));
                    all.add(obj("nickname", s(u, "nickname"), "headimage", s(u, "headimage")));
                }
            } else {
                int id = i(r.user(), "id");
                List<JsonObject> likes = st.where("circle_likes", l -> {
                    JsonObject c = st.byId("circles", i(l, "circle_id"));
                    return c != null && i(c, "user_id") == id && i(l, "user_id") != id;
                });
                for (JsonObject l : CircleRoutes.newest(likes)) {
                    JsonObject u = st.user(i(l, "user_id"));
                    all.add(obj("nickname", s(u, "nickname"), "headimage", s(u, "headimage")));
                }
            }
            return one(paged(all, r.page(), r.limit(), "total_page", "total"));
        });

        srv.route("/api/personal/attention_list", r -> {
            int id = i(r.user(), "id");
            List<JsonElement> all = new ArrayList<>();
            for (JsonObject f : CircleRoutes.newest(st.where("follows", "user_id", id)))
                all.add(person(st.user(i(f, "follow_id")), null));
            return one(paged(all, r.page(), r.limit(), "total_page"));
        });

        srv.route("/api/personal/fans_list", r -> {
            int id = i(r.user(), "id");
            List<JsonElement> all = new ArrayList<>();
            for (JsonObject f : CircleRoutes.newest(st.where("follows", "follow_id", id)))
                all.add(person(st.user(i(f, "user_id")), st.has("follows", "user_id", id, "follow_id", i(f, "user_id")) ? 1 : 0));
            return one(paged(all, r.page(), r.limit(), "total_page"));
        });

        srv.route("/api/personal/member_info", r -> {
            JsonObject u = st.user(r.num("uid", -1));
            if (u == null) throw new StubServer.Refused("用户不存在");
            int id = i(u, "id"), viewer = r.num("user_id", -1);
            List<JsonElement> posts = new ArrayList<>();
            for (JsonObject c : CircleRoutes.newest(st.where("circles", "user_id", id)))
                posts.add(CircleRoutes.post(st, c, viewer, "user_id", "is_follow", "is_shield", "forward_circle_count"));
            JsonObject o = paged(posts, r.page(), r.limit(), "total_page");
            for (String k : new String[]{"nickname", "headimage", "background", "baichuan_user", "baichuan_password"})
                o.addProperty(k, s(u, k));
            o.addProperty("attention_count", String.valueOf(st.count("follows", "user_id", id)));
            o.addProperty("fans_count", String.valueOf(st.count("follows", "follow_id", id)));
            o.addProperty("is_follow", st.has("follows", "user_id", viewer, "follow_id", id) ? 1 : 0);
            return one(o);
        });

        srv.route("/api/personal/dynamic", r -> {
            int id = i(r.user(), "id");
            List<JsonElement> all = new ArrayList<>();
            for (JsonObject c : CircleRoutes.newest(st.where("circles", "user_id", id))) {
                String t = s(c, "creatime");   // yyyy-MM-dd HH:mm
                all.add(obj("id", s(c, "id"), "content", s(c, "content"), "images", strings(c, "images"),
                        "creatime_d", t.length() >= 10 ? t.substring(8, 10) : "",
                        "creatime_m", t.length() >= 7 ? String.valueOf(Integer.parseInt(t.substring(5, 7))) : ""));
            }
            return one(paged(all, r.page(), r.limit(), "total_page"));
        });

        srv.route("/api/personal/coupon_list", r -> {
            int id = i(r.user(), "id");
            List<JsonElement> all = new ArrayList<>();
            for (JsonObject c : CircleRoutes.newest(st.where("user_coupons", "user_id", id)))
                all.add(obj("name", s(c, "name"), "money", Store.money(Store.d(c, "money")), "start_time", s(c, "start_time"),
                        "end_time", s(c, "end_time"), "status", couponStatus(c)));
            return one(paged(all, r.page(), r.limit(), "total_page"));
        });

        srv.route("/api/personal/system_coupon", r -> {
            r.userOrNull();
            List<JsonElement> all = new ArrayList<>();
            for (JsonObject c : st.rows("coupons"))
                all.add(obj("id", s(c, "id"), "name", s(c, "name"), "deduction", Store.money(Store.d(c, "deduction")),
                        "useful_day", s(c, "useful_day")));
            return one(paged(all, r.page(), r.limit(), "total_page"));
        });

        srv.route("/api/personal/get_coupon", r -> {
            JsonObject me = r.user();
            JsonObject c = st.need("coupons", r.num("vid", -1), "优惠券不存在");
            if (st.has("user_coupons", "user_id", i(me, "id"), "coupon_id", i(c, "id")))
                throw new StubServer.Refused("您已领取过该优惠券");
            st.insert("user_coupons", obj("user_id", i(me, "id"), "coupon_id", i(c, "id"), "name", s(c, "name"),
                    "money", Store.d(c, "deduction"), "full", Store.d(c, "full"), "start_time", Store.today(0),
                    "end_time", Store.today(i(c, "useful_day")), "used", 0));
            r.message = "领取成功";
            return null;
        });

        srv.route("/api/personal/system_letter", r -> {
            int id = i(r.user(), "id");
            List<JsonElement> all = new ArrayList<>();
            for (JsonObject m : CircleRoutes.newest(st.rows("system_messages")))
                all.add(obj("id", s(m, "id"), "title", s(m, "title"), "content", s(m, "content"), "creatime", s(m, "creatime"),
                        "is_read", st.has("message_reads", "user_id", id, "message_id", i(m, "id")) ? "1" : "0"));
            return one(paged(all, r.page(), r.limit(), "total_page"));
        });

        srv.route("/api/personal/system_info", r -> {
            int id = i(r.user(), "id");
            JsonObject m = st.need("system_messages", r.num("sid", -1), "消息不存在");
            if (!st.has("message_reads", "user_id", id, "message_id", i(m, "id")))
                st.toggle("message_reads", "user_id", id, "message_id", i(m, "id"));
            return one(obj("title", s(m, "title"), "content", s(m, "content"), "creatime", s(m, "creatime")));
        });

        srv.route("/api/chat/list", r -> {
            int id = i(r.user(), "id");
            List<JsonObject> chats = st.where("chats", "user_id", id);
            chats.sort((a, b) -> s(b, "create_time").compareTo(s(a, "create_time")) != 0
                    ? s(b, "create_time").compareTo(s(a, "create_time")) : i(b, "id") - i(a, "id"));
            List<JsonElement> all = new ArrayList<>();
            for (JsonObject c : chats) all.add(obj("nickname", s(st.user(i(c, "to_uid")), "nickname")));
            return one(paged(all, 1, Math.max(1, all.size())));
        });
    }

    /** Records (or brings to the top) the conversation me started with another user. */
    static void startChat(Store st, JsonObject me, JsonObject to, int goodsId) {
        if (to == me) throw new StubServer.Refused("不能和自己聊天");
        JsonObject c = st.first("chats", o -> i(o, "user_id") == i(me, "id") && i(o, "to_uid") == i(to, "id"));
        if (c == null) c = st.insert("chats", obj("user_id", i(me, "id"), "to_uid", i(to, "id")));
        c.addProperty("goods_id", goodsId);
        c.addProperty("create_time", Store.now());
    }

    /** 1 used, -1 expired, 0 usable. */
    static int couponStatus(JsonObject c) {
        if (i(c, "used") == 1) return 1;
        return s(c, "end_time").compareTo(Store.today(0)) < 0 ? -1 : 0;
    }

    /** A followed user (isFollow null) or a fan. */
    private static JsonObject person(JsonObject u, Integer isFollow) {
        return obj("id", s(u, "id"), "nickname", s(u, "nickname"), "headimage", s(u, "headimage"), "is_follow", isFollow);
    }

    /** Checks one profile value by the rules of its field; returns it. */
    static String check(String field, String v) {
        switch (field) {
            case "sex":
                if (!v.equals("1") && !v.equals("2")) throw new StubServer.Refused("请选择性别");
                break;
            case "physical_activity":
                if (!v.matches("[1-5]")) throw new StubServer.Refused("请选择运动量");
                break;
            case "dish_type":
                if (!v.matches("[1-2]")) throw new StubServer.Refused("请选择用餐方式");
                break;
            case "figure":
                if (!v.matches("[1-3]")) throw new StubServer.Refused("请选择身材目标");
                break;
            case "taste":
                if (!v.matches("[1-4]")) throw new StubServer.Refused("请选择口味");
                break;
            case "height":
            case "weight":
                double d;
                try {
                    d = Double.parseDouble(v);
                } catch (NumberFormatException e) {
                    d = -1;
                }
                if (d <= 0 || d > 500) throw new StubServer.Refused(field.equals("height") ? "请输入正确的身高" : "请输入正确的体重");
                break;
            default:
        }
        return v;
    }
}
