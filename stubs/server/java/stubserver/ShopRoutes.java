// Stand-in for the app's server https://api.example: a small working replacement, not the real one.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.obj;
import static stubserver.StubServer.one;
import static stubserver.StubServer.paged;
import static stubserver.StubServer.status;
import static stubserver.Store.d;
import static stubserver.Store.i;
import static stubserver.Store.s;
import static stubserver.Store.strings;

/**
 * The shop: categories, kitchen lists, search (sorted by sales or price, counted into the hot
 * words), goods detail with specs, the option (price and stock) of a spec choice, reviews,
 * collects, the cart, and customer service. A goods row holds its spec groups and its options
 * (one per combination of spec ids, with price and stock).
 */
class ShopRoutes {

    static void register(StubServer srv) {
        Store st = srv.store;

        srv.route("/api/goods/category", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : st.rows("categories")) out.add(obj("id", s(c, "id"), "name", s(c, "name")));
            return StubServer.json(out);
        });

        srv.route("/api/goods/banner", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : st.rows("goods_banners")) out.add(obj("pic", s(b, "pic"), "url", s(b, "url")));
            return StubServer.json(out);
        });

        srv.route("/api/goods/index", r -> {
            String cid = r.p("cid"), keyword = r.p("keyword"), sort = r.p("sort");
            List<JsonObject> goods = st.where("goods", g -> (cid.isEmpty() || s(g, "cid").equals(cid))
                    && (keyword.isEmpty() || s(g, "name").contains(keyword) || s(g, "des").contains(keyword)));
            if (sort.equals("1")) goods.sort(Comparator.comparingInt((JsonObject g) -> i(g, "sales")).reversed());
            else if (sort.equals("2")) goods.sort(Comparator.comparingDouble(ShopRoutes::priceMin));
            else if (sort.equals("3")) goods.sort(Comparator.comparingDouble(ShopRoutes::priceMin).reversed());
            if (!keyword.isEmpty() && r.page() == 1) {
                JsonObject row = st.first("searches", o -> s(o, "search_name").equals(keyword));
                if (row == null) row = st.insert("searches", obj("search_name", keyword, "search_count", 0));
                row.addProperty("search_count", i(row, "search_count") + 1);
            }
            List<JsonElement> all = new ArrayList<>();
            for (JsonObject g : goods) all.add(card(g));
            return one(obj("data", paged(all, r.page(), r.limit()).get("list"), "count", all.size()));
        });

        srv.route("/api/goods/hot_search", r -> {
            List<JsonObject> rows = st.rows("searches");
            rows.sort((a, b) -> i(b, "search_count") != i(a, "search_count") ? i(b, "search_count") - i(a, "search_count") : i(a, "id") - i(b, "id"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : rows.subList(0, Math.min(10, rows.size())))
                out.add(obj("search_name", s(o, "search_name"), "search_count", i(o, "search_count")));
            return StubServer.json(out);
        });

        srv.route("/api/goods/kitchen", r -> {
            String cid = r.p("cid");
            List<JsonObject> goods = st.where("goods", g -> cid.isEmpty() || s(g, "cid").equals(cid));
            JsonObject top = null;
            for (JsonObject g : goods) if (top == null && s(g, "top").equals("true")) top = g;
            List<JsonElement> all = new ArrayList<>();
            for (JsonObject g : goods) all.add(card(g));
            JsonObject o = paged(all, r.page(), r.limit(), "count");
            if (top != null) {
                JsonObject t = card(top);
                t.remove("image");
                t.addProperty("top_image", StubServer.BASE + "/images/goods" + s(top, "id") + "_top.png");
                o.add("goods_top", t);
            }
            return one(o);
        });

        srv.route("/api/goods/detail", r -> {
            JsonObject me = r.userOrNull();
            JsonObject g = goods(st, r.num("id", -1));
            int id = i(g, "id");
            List<JsonObject> reviews = reviews(st, id);
            JsonObject detail = card(g);
            detail.remove("price");
            detail.add("images", StubServer.json(strings(g, "images")));
            detail.addProperty("price_min", Store.money(priceMin(g)));
            detail.addProperty("price_max", Store.money(priceMax(g)));
            detail.addProperty("comment_num", String.valueOf(reviews.size()));
            detail.addProperty("content", StubServer.BASE + "/pages/goods/" + id);
            detail.addProperty("collect_goods", me != null && st.has("goods_collects", "user_id", i(me, "id"), "goods_id", id) ? 1 : 0);
            detail.add("option", g.get("params"));
            detail.add("spec", g.get("spec"));
            return one(obj("detail", detail, "comment", reviews.isEmpty() ? null : review(st, reviews.get(0))));
        });

        srv.route("/api/goods/option", r -> {
            JsonObject g = goods(st, r.num("goodsid", -1));
            JsonObject o = optionByIds(g, r.p("ids"));
            if (o == null) throw new StubServer.Refused("该规格不存在");
            return one(option(g, o));
        });

        srv.route("/api/goods/comment", r -> {
            JsonObject g = goods(st, r.num("goodsid", -1));
            List<JsonElement> all = new ArrayList<>();
            for (JsonObject c : reviews(st, i(g, "id"))) all.add(review(st, c));
            return one(paged(all, r.page(), r.limit()));
        });

        srv.route("/api/collect/collect_goods", r -> {
            int uid = i(r.user(), "id");
            boolean on = st.toggle("goods_collects", "user_id", uid, "goods_id", i(goods(st, r.num("id", -1)), "id"));
            r.message = on ? "收藏成功" : "取消收藏";
            return status(on);
        });

        srv.route("/api/collect/collect_goods_list", r -> {
            int uid = i(r.user(), "id");
            List<JsonElement> all = new ArrayList<>();
            for (JsonObject c : CircleRoutes.newest(st.where("goods_collects", "user_id", uid))) {
                JsonObject g = st.byId("goods", i(c, "goods_id"));
                if (g == null) continue;
                all.add(obj("goodsid", s(g, "id"), "name", s(g, "name"), "image", s(g, "image"), "price", Store.money(priceMin(g))));
            }
            return one(paged(all, r.page(), r.limit()));
        });

        srv.route("/api/cart/index", r -> {
            int uid = i(r.user(), "id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : st.where("cart", "user_id", uid)) out.add(cartRow(st, c));
            return StubServer.json(out);
        });

        srv.route("/api/cart/add", r -> {
            int uid = i(r.user(), "id");
            JsonObject g = goods(st, r.num("id", -1));
            JsonObject o = optionById(g, r.num("specid", -1));
            if (o == null) throw new StubServer.Refused("请选择规格");
            int total = r.num("total", 0);
            if (total < 1) throw new StubServer.Refused("请选择购买数量");
            JsonObject c = st.first("cart", x -> i(x, "user_id") == uid && i(x, "option_id") == i(o, "id") && i(x, "goods_id") == i(g, "id"));
            int now = (c == null ? 0 : i(c, "total")) + total;
            if (now > i(o, "stock")) throw new StubServer.Refused("库存不足");
            if (c == null) c = st.insert("cart", obj("user_id", uid, "goods_id", i(g, "id"), "option_id", i(o, "id"), "isselect", "1"));
            c.addProperty("total", now);
            r.message = "添加购物车成功";
            return null;
        });

        srv.route("/api/cart/update", r -> {
            JsonObject c = cart(st, r, r.num("id", -1));
            int count = r.num("count", 0);
            if (count < 1) throw new StubServer.Refused("数量不能少于1件");
            JsonObject o = optionById(st.byId("goods", i(c, "goods_id")), i(c, "option_id"));
            if (o == null || count > i(o, "stock")) throw new StubServer.Refused("库存不足");
            c.addProperty("total", count);
            return null;
        });

        srv.route("/api/cart/select", r -> {
            JsonObject c = cart(st, r, r.num("id", -1));
            c.addProperty("isselect", s(c, "isselect").equals("1") ? "0" : "1");
            return null;
        });

        srv.route("/api/cart/remove", r -> {
            st.remove("cart", cart(st, r, r.num("id", -1)));
            r.message = "删除成功";
            return null;
        });

        srv.route("/api/Chat/customer_service", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : st.rows("users"))
                if (s(u, "kefu").equals("true"))
                    out.add(obj("id", s(u, "id"), "nickname", s(u, "nickname"),
                            "headimage", s(u, "headimage"), "baichuan_user", s(u, "baichuan_user")));
            return StubServer.json(out);
        });

        srv.route("/api/Chat/setchatcache", r -> {
            JsonObject me = r.user();
            JsonObject to = st.user(r.num("to_uid", -1));
            if (to == null) throw new StubServer.Refused("用户不存在");
            PersonalRoutes.startChat(st, me, to, r.num("goods_id", 0));
            return null;
        });
    }

    static JsonObject goods(Store st, int id) {
        return st.need("goods", id, "商品不存在");
    }

    /** The caller's cart row; refused when it is not theirs. */
    private static JsonObject cart(Store st, StubServer.Req r, int id) {
        int uid = i(r.user(), "id");
        JsonObject c = st.byId("cart", id);
        if (c == null || i(c, "user_id") != uid) throw new StubServer.Refused("购物车商品不存在");
        return c;
    }

    static List<JsonObject> options(JsonObject g) {
        List<JsonObject> l = new ArrayList<>();
        if (g != null && g.has("options")) for (JsonElement e : g.getAsJsonArray("options")) l.add(e.getAsJsonObject());
        return l;
    }

    static JsonObject optionById(JsonObject g, int id) {
        for (JsonObject o : options(g)) if (i(o, "id") == id) return o;
        return null;
    }

    /** The option whose spec ids are the given comma-joined ids, in any order. */
    static JsonObject optionByIds(JsonObject g, String ids) {
        String want = sortedIds(ids);
        for (JsonObject o : options(g)) if (sortedIds(s(o, "ids")).equals(want)) return o;
        return null;
    }

    private static String sortedIds(String ids) {
        List<String> l = new ArrayList<>();
        for (String x : ids.split(",")) if (!x.trim().isEmpty()) l.add(x.trim());
        String[] a = l.toArray(new String[0]);
        Arrays.sort(a);
        return String.join(",", a);
    }

    /** The spec titles of an option, in spec-group order: "草莓 6寸". */
    static String specName(JsonObject g, JsonObject o) {
        List<String> ids = Arrays.asList(s(o, "ids").split(","));
        List<String> names = new ArrayList<>();
        for (JsonElement grp : g.getAsJsonArray("spec"))
            for (JsonElement v : grp.getAsJsonObject().getAsJsonArray("list"))
                if (ids.contains(s(v.getAsJsonObject(), "id"))) names.add(s(v.getAsJsonObject(), "title"));
        return String.join(" ", names);
    }

    static JsonObject option(JsonObject g, JsonObject o) {
        return obj("id", s(o, "id"), "goodsid", s(g, "id"), "spec_name", specName(g, o),
                "price", Store.money(d(o, "price")), "stock", s(o, "stock"));
    }

    static double priceMin(JsonObject g) {
        double m = Double.MAX_VALUE;
        for (JsonObject o : options(g)) m = Math.min(m, d(o, "price"));
        return m == Double.MAX_VALUE ? 0 : m;
    }

    static double priceMax(JsonObject g) {
        double m = 0;
        for (JsonObject o : options(g)) m = Math.max(m, d(o, "price"));
        return m;
    }

    private static JsonObject card(JsonObject g) {
        return obj("id", s(g, "id"), "name", s(g, "name"), "des", s(g, "des"), "image", s(g, "image"),
                "price", Store.money(priceMin(g)));
    }

    private static List<JsonObject> reviews(Store st, int goodsId) {
        return CircleRoutes.newest(st.where("goods_comments", "goods_id", goodsId));
    }

    private static JsonObject review(Store st, JsonObject c) {
        JsonObject u = st.user(i(c, "user_id"));
        return obj("headimage", s(u, "headimage"), "nickname", s(u, "nickname"),
                "content", s(c, "content"), "create_time", s(c, "create_time"), "images", strings(c, "images"));
    }

    /** A cart row as CartListBean.DataBean reads it; status "0" when the option is gone or sold out. */
    static JsonObject cartRow(Store st, JsonObject c) {
        JsonObject g = st.byId("goods", i(c, "goods_id"));
        JsonObject o = optionById(g, i(c, "option_id"));
        boolean ok = o != null && i(o, "stock") > 0;
        return obj("id", s(c, "id"),
                "name", s(g, "name"), "image", s(g, "image"), "spec_name", o == null ? "" : specName(g, o),
                "price", o == null ? "0" : Store.money(d(o, "price")),
                "total", s(c, "total"), "isselect", s(c, "isselect"), "status", ok ? "1" : "0");
    }
}
