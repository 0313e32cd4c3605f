// Stand-in for the app's server https://api.example: a small working replacement, not the real one.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.obj;
import static stubserver.StubServer.one;
import static stubserver.StubServer.paged;
import static stubserver.Store.d;
import static stubserver.Store.i;
import static stubserver.Store.money;
import static stubserver.Store.s;

/**
 * Orders, payment and addresses. order_state: -1 cancelled, 0 unpaid, 1 paid, 2 shipped,
 * 3 completed, 4 refund. It moves only through these paths: placeOrder makes 0; cancel 0 -> -1;
 * pay/notify (what the payment provider would call) 0 -> 1; receive 2 -> 3; refund 1|2 -> 4;
 * del hides -1, 3 and 4. Seeded orders stand in for the shipping step (1 -> 2).
 */
class OrderRoutes {

    static void register(StubServer srv) {
        Store st = srv.store;

        srv.route("/api/order/preOrder", r -> {
            JsonObject me = r.user();
            List<JsonObject> products = products(st, r, me);
            double total = 0;
            int count = 0;
            for (JsonObject p : products) {
                total += d(p, "price") * i(p, "total");
                count += i(p, "total");
            }
            JsonObject addr = st.first("addresses", a -> i(a, "user_id") == i(me, "id") && i(a, "isdefault") == 1);
            if (addr == null) addr = st.first("addresses", a -> i(a, "user_id") == i(me, "id"));
            List<JsonObject> vouchers = new ArrayList<>();
            for (JsonObject c : usableCoupons(st, me, total))
                vouchers.add(obj("voucher_id", s(c, "id"), "name", s(c, "name"), "money", money(d(c, "money"))));
            return one(obj("products", goods(products), "productTotalPrice", round(total), "postage", postage(st, total),
                    "totalCount", count, "address", addr == null ? null : address(addr, true), "voucher", vouchers));
        });

        srv.route("/api/order/placeOrder", r -> {
            JsonObject me = r.user();
            int uid = i(me, "id");
            JsonObject addr = st.byId("addresses", r.num("address_id", -1));
            if (addr == null || i(addr, "user_id") != uid) throw new StubServer.Refused("请选择收货地址");
            List<JsonObject> products = products(st, r, me);
            double total = 0;
            for (JsonObject p : products) total += d(p, "price") * i(p, "total");
            JsonObject coupon = null;
            if (!r.p("voucher_id").isEmpty()) {
                int vid = r.num("voucher_id", -1);
                for (JsonObject c : usableCoupons(st, me, total)) if (i(c, "id") == vid) coupon = c;
                if (coupon == null) throw new StubServer.Refused("优惠券不可用");
            }
            for (JsonObject p : products) {
                JsonObject g = st.byId("goods", i(p, "goodsid"));
                JsonObject o = ShopRoutes.optionById(g, i(p, "spec_id"));
                o.addProperty("stock", i(o, "stock") - i(p, "total"));
                g.addProperty("sales", i(g, "sales") + i(p, "total"));
            }
            if (r.p("type").equals("2"))
                for (JsonObject c : selectedCart(st, uid)) st.remove("cart", c);
            double deduction = coupon == null ? 0 : Math.min(d(coupon, "money"), total);
            if (coupon != null) coupon.addProperty("used", 1);
            double postage = postage(st, total);
            JsonObject order = st.insert("orders", obj("user_id", uid, "order_state", "0", "iscomment", "0",
                    "address", address(addr, false), "goods", products, "product_price", round(total),
                    "postage", postage, "voucher_deduction", round(deduction), "voucher_id", coupon == null ? 0 : i(coupon, "id"),
                    "paid_price", round(total + postage - deduction), "remarks", r.p("remarks"), "create_time", Store.now(),
                    "pay_time", "", "sent_time", "", "express_type", "", "express_num", ""));
            String sn = Store.today(0).replace("-", "") + String.format("%04d", i(order, "id"));
            order.addProperty("order_sn", "AI" + sn);
            order.addProperty("pay_sn", "PAY" + sn);
            r.message = "下单成功";
            return one(obj("pay_sn", s(order, "pay_sn"), "money", money(d(order, "paid_price"))));
        });

        srv.route("/api/order/list", r -> {
            int uid = i(r.user(), "id");
            String status = r.p("status");
            List<JsonElement> all = new ArrayList<>();
            for (JsonObject o : CircleRoutes.newest(st.where("orders", x -> i(x, "user_id") == uid && !s(x, "deleted").equals("true")
                    && (status.isEmpty() || s(x, "order_state").equals(status))))) {
                int count = 0;
                for (JsonElement g : o.getAsJsonArray("goods")) count += i(g.getAsJsonObject(), "total");
                all.add(obj("order_id", s(o, "id"), "order_sn", s(o, "order_sn"), "pay_sn", s(o, "pay_sn"),
                        "order_state", s(o, "order_state"), "iscomment", s(o, "iscomment"), "total_count", String.valueOf(count),
                        "paid_price", money(d(o, "paid_price")), "goods", goods(o.getAsJsonArray("goods"))));
            }
            return one(paged(all, r.page(), r.limit()));
        });

        srv.route("/api/order/detail", r -> {
            JsonObject o = order(st, r);
            JsonObject out = obj("order_id", s(o, "id"), "order_sn", s(o, "order_sn"),
                    "order_state", s(o, "order_state"),
                    "express_type", s(o, "express_type"), "express_num", s(o, "express_num"),
                    "address", o.get("address"), "goods", goods(o.getAsJsonArray("goods")),
                    "postage", money(d(o, "postage")), "voucher_deduction", money(d(o, "voucher_deduction")),
                    "paid_price", money(d(o, "paid_price")), "remarks", s(o, "remarks"), "create_time", s(o, "create_time"),
                    "pay_time", s(o, "pay_time"), "sent_time", s(o, "sent_time"));
            JsonObject refund = o.getAsJsonObject("refund");
            if (refund != null)
                out.add("refund", obj("status", s(refund, "status"), "money", s(refund, "money"), "reason", s(refund, "reason")));
            return one(out);
        });

        srv.route("/api/order/cancel", r -> {
            JsonObject o = order(st, r);
            if (!s(o, "order_state").equals("0")) throw new StubServer.Refused("当前订单不能取消");
            for (JsonElement e : o.getAsJsonArray("goods")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject g = st.byId("goods", i(p, "goodsid"));
                JsonObject opt = ShopRoutes.optionById(g, i(p, "spec_id"));
                if (opt != null) opt.addProperty("stock", i(opt, "stock") + i(p, "total"));
                if (g != null) g.addProperty("sales", Math.max(0, i(g, "sales") - i(p, "total")));
            }
            JsonObject coupon = st.byId("user_coupons", i(o, "voucher_id"));
            if (coupon != null) coupon.addProperty("used", 0);
            o.addProperty("order_state", "-1");
            r.message = "取消订单成功";
            return null;
        });

        srv.route("/api/order/del", r -> {
            JsonObject o = order(st, r);
            String state = s(o, "order_state");
            if (!state.equals("-1") && !state.equals("3") && !state.equals("4")) throw new StubServer.Refused("当前订单不能删除");
            o.addProperty("deleted", true);
            r.message = "删除订单成功";
            return null;
        });

        srv.route("/api/order/receive", r -> {
            JsonObject o = order(st, r);
            if (!s(o, "order_state").equals("2")) throw new StubServer.Refused("当前订单不能确认收货");
            o.addProperty("order_state", "3");
            r.message = "已确认收货";
            return null;
        });

        srv.route("/api/order/comment_before", r -> {
            JsonObject o = commentable(st, r);
            JsonArray out = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                out.add(obj("id", s(g, "goodsid"), "image", s(g, "image"), "name", s(g, "name"), "spec_name", s(g, "spec_name")));
            }
            return out;
        });

        srv.route("/api/order/comment", r -> {
            JsonObject me = r.user();
            JsonObject o = commentable(st, r);
            int written = 0;
            for (JsonElement e : o.getAsJsonArray("goods")) {
                String gid = s(e.getAsJsonObject(), "goodsid");
                String content = r.p("comment" + gid);
                List<String> images = new ArrayList<>();
                for (StubServer.Upload u : r.files("image" + gid + "[]")) images.add(st.saveUpload(u));
                if (content.isEmpty() && images.isEmpty()) continue;
                st.insert("goods_comments", obj("goods_id", Integer.parseInt(gid), "user_id", i(me, "id"), "order_id", i(o, "id"),
                        "content", content, "images", images, "create_time", Store.now()));
                written++;
            }
            if (written == 0) throw new StubServer.Refused("请输入评价内容");
            o.addProperty("iscomment", "1");
            r.message = "评价成功";
            return null;
        });

        srv.route("/api/order/refund", r -> {
            JsonObject o = order(st, r);
            String state = s(o, "order_state");
            if ((!state.equals("1") && !state.equals("2")) || o.has("refund")) throw new StubServer.Refused("当前订单不能申请退款");
            String reason = r.need("reason", "请选择退款原因");
            double amount = r.p("money").isEmpty() ? d(o, "paid_price") : parseMoney(r.p("money"));
            if (amount <= 0 || amount > d(o, "paid_price") + 1e-9) throw new StubServer.Refused("退款金额不能大于实付金额");
            List<String> images = new ArrayList<>();
            for (StubServer.Upload u : r.files("image[]")) images.add(st.saveUpload(u));
            o.add("refund", obj("money", money(amount), "is_receive", r.p("is_receive"), "reason", reason, "images", images,
                    "status", "0", "create_time", Store.now()));
            o.addProperty("order_state", "4");
            r.message = "申请成功，请等待审核";
            return null;
        });

        srv.route("/api/pay/alipay", r -> {
            JsonObject o = unpaid(st, r);
            String orderString = "app_id=" + s(st.settings(), "alipay_app_id") + "&method=alipay.trade.app.pay&charset=utf-8"
                    + "&out_trade_no=" + s(o, "pay_sn") + "&total_amount=" + money(d(o, "paid_price"))
                    + "&subject=" + s(o, "order_sn") + "&notify_url=" + StubServer.BASE + "/api/pay/notify&sign=stand-in";
            return one(obj("orderString", orderString));
        });

        srv.route("/api/pay/wechat", r -> {
            JsonObject o = unpaid(st, r);
            String ts = String.valueOf(Store.seconds());
            String nonce = Integer.toHexString((s(o, "pay_sn") + ts).hashCode());
            // In WeChat Pay, prepayid comes back from WeChat's unified order call, and paySign is
            // an MD5 or HMAC-SHA256 signature over the sorted parameters plus the merchant key.
            // Here prepayid is built from pay_sn, and paySign and noncestr are hex String.hashCode
            // values, which the WeChat SDK will not accept.
            return one(obj("appid", s(st.settings(), "wx_appid"), "partnerid", s(st.settings(), "wx_partnerid"),
                    "prepayid", "wx" + s(o, "pay_sn"), "package", "Sign=WXPay", "noncestr", nonce, "timestamp", ts,
                    "paySign", Integer.toHexString((s(o, "pay_sn") + nonce + ts).hashCode()).toUpperCase()));
        });

        // What the payment provider calls once a payment went through (the app never calls it).
        srv.route("/api/pay/notify", r -> {
            // This route reads a plain pay_sn field and verifies no signature. Alipay and WeChat
            // Pay instead post their own provider-signed notification fields, with the order
            // number in out_trade_no, and the receiver is expected to verify that signature before
            // marking the order paid.
            String sn = r.need("pay_sn", "订单不存在");
            JsonObject o = st.first("orders", x -> s(x, "pay_sn").equals(sn));
            if (o == null) throw new StubServer.Refused("订单不存在");
            if (!s(o, "order_state").equals("0")) throw new StubServer.Refused("订单已支付或已关闭");
            o.addProperty("order_state", "1");
            o.addProperty("pay_time", Store.now());
            r.message = "支付成功";
            return null;
        });

        srv.route("/api/address/list", r -> {
            int uid = i(r.user(), "id");
            List<JsonObject> rows = st.where("addresses", "user_id", uid);
            rows.sort((a, b) -> i(b, "isdefault") != i(a, "isdefault") ? i(b, "isdefault") - i(a, "isdefault") : i(b, "id") - i(a, "id"));
            List<JsonElement> all = new ArrayList<>();
            for (JsonObject a : rows) {
                JsonObject o = address(a, true);
                o.addProperty("isdefault", i(a, "isdefault"));
                all.add(o);
            }
            return one(paged(all, 1, Math.max(1, all.size())));
        });

        srv.route("/api/address/edit", r -> {
            int uid = i(r.user(), "id");
            String name = r.need("name", "请输入收货人姓名");
            String mobile = AccountRoutes.mobile(r.need("mobile", "请输入手机号码"));
            String province = r.need("province", "请选择所在地区");
            String city = r.need("city", "请选择所在地区");
            String county = r.p("county");
            String detail = r.need("address", "请输入详细地址");
            JsonObject a;
            if (r.p("id").isEmpty()) {
                boolean first = st.where("addresses", "user_id", uid).isEmpty();
                a = st.insert("addresses", obj("user_id", uid, "isdefault", first ? 1 : 0));
                r.message = "添加成功";
            } else {
                a = mine(st, uid, r.num("id", -1));
                r.message = "修改成功";
            }
            a.addProperty("name", name);
            a.addProperty("mobile", mobile);
            a.addProperty("province", province);
            a.addProperty("city", city);
            a.addProperty("county", county);
            a.addProperty("detail", detail);
            return null;
        });

        srv.route("/api/address/del", r -> {
            int uid = i(r.user(), "id");
            JsonObject a = mine(st, uid, r.num("id", -1));
            st.remove("addresses", a);
            if (i(a, "isdefault") == 1) {
                List<JsonObject> rest = CircleRoutes.newest(st.where("addresses", "user_id", uid));
                if (!rest.isEmpty()) rest.get(0).addProperty("isdefault", 1);
            }
            r.message = "删除成功";
            return null;
        });

        srv.route("/api/address/default", r -> {
            int uid = i(r.user(), "id");
            JsonObject a = mine(st, uid, r.num("id", -1));
            for (JsonObject x : st.where("addresses", "user_id", uid)) x.addProperty("isdefault", x == a ? 1 : 0);
            r.message = "设置成功";
            return null;
        });
    }

    /**
     * The goods being bought: type "1" is one option (spec_id) times count, type "2" the selected
     * valid cart rows. Each: {goodsid, spec_id, name, image, spec_name, price, total}.
     */
    private static List<JsonObject> products(Store st, StubServer.Req r, JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        String type = r.p("type");
        if (type.equals("1")) {
            int optId = r.num("spec_id", -1);
            JsonObject g = st.first("goods", x -> ShopRoutes.optionById(x, optId) != null);
            if (g == null) throw new StubServer.Refused("商品规格不存在");
            out.add(product(g, ShopRoutes.optionById(g, optId), r.num("count", 0)));
        } else if (type.equals("2")) {
            for (JsonObject c : selectedCart(st, i(me, "id"))) {
                JsonObject g = st.byId("goods", i(c, "goods_id"));
                out.add(product(g, ShopRoutes.optionById(g, i(c, "option_id")), i(c, "total")));
            }
            if (out.isEmpty()) throw new StubServer.Refused("请选择商品");
        } else {
            throw new StubServer.Refused("订单数据错误");
        }
        return out;
    }

    private static JsonObject product(JsonObject g, JsonObject o, int count) {
        if (count < 1) throw new StubServer.Refused("请选择购买数量");
        if (count > i(o, "stock")) throw new StubServer.Refused(s(g, "name") + " 库存不足");
        return obj("goodsid", s(g, "id"), "spec_id", s(o, "id"), "name", s(g, "name"), "image", s(g, "image"),
                "spec_name", ShopRoutes.specName(g, o), "price", money(d(o, "price")), "total", count);
    }

    /** The user's selected cart rows whose option still exists and is in stock. */
    private static List<JsonObject> selectedCart(Store st, int uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.where("cart", "user_id", uid))
            if (s(c, "isselect").equals("1") && s(ShopRoutes.cartRow(st, c), "status").equals("1")) out.add(c);
        return out;
    }

    /** Unused, unexpired coupons whose threshold the amount reaches, biggest first. */
    private static List<JsonObject> usableCoupons(Store st, JsonObject me, double amount) {
        List<JsonObject> out = st.where("user_coupons", c -> i(c, "user_id") == i(me, "id")
                && PersonalRoutes.couponStatus(c) == 0 && d(c, "full") <= amount + 1e-9);
        out.sort((a, b) -> Double.compare(d(b, "money"), d(a, "money")));
        return out;
    }

    private static double postage(Store st, double total) {
        return total >= d(st.settings(), "free_postage_over") ? 0 : d(st.settings(), "postage");
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static double parseMoney(String v) {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new StubServer.Refused("请输入正确的退款金额");
        }
    }

    /** Goods rows as OrderListBean's GoodsBean reads them. */
    private static JsonArray goods(Iterable<? extends JsonElement> rows) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject g = e.getAsJsonObject();
            out.add(obj("goodsid", s(g, "goodsid"), "image", s(g, "image"), "name", s(g, "name"),
                    "spec_name", s(g, "spec_name"), "price", money(d(g, "price")), "count", s(g, "total")));
        }
        return out;
    }

    /** The caller's order named by order_id; refused otherwise. */
    private static JsonObject order(Store st, StubServer.Req r) {
        int uid = i(r.user(), "id");
        JsonObject o = st.byId("orders", r.num("order_id", -1));
        if (o == null || i(o, "user_id") != uid || s(o, "deleted").equals("true")) throw new StubServer.Refused("订单不存在");
        return o;
    }

    private static JsonObject commentable(Store st, StubServer.Req r) {
        JsonObject o = order(st, r);
        if (!s(o, "order_state").equals("3") || !s(o, "iscomment").equals("0")) throw new StubServer.Refused("当前订单不能评价");
        return o;
    }

    private static JsonObject unpaid(Store st, StubServer.Req r) {
        int uid = i(r.user(), "id");
        String sn = r.need("pay_sn", "订单不存在");
        JsonObject o = st.first("orders", x -> s(x, "pay_sn").equals(sn) && i(x, "user_id") == uid);
        if (o == null) throw new StubServer.Refused("订单不存在");
        if (!s(o, "order_state").equals("0")) throw new StubServer.Refused("订单已支付或已关闭");
        return o;
    }

    private static JsonObject mine(Store st, int uid, int id) {
        JsonObject a = st.byId("addresses", id);
        if (a == null || i(a, "user_id") != uid) throw new StubServer.Refused("地址不存在");
        return a;
    }

    /** An address as the beans read it (county is spelled "country" there). */
    private static JsonObject address(JsonObject a, boolean withId) {
        return obj("address_id", withId ? s(a, "id") : null, "name", s(a, "name"), "mobile", s(a, "mobile"),
                "province", s(a, "province"), "city", s(a, "city"), "country", s(a, "county"), "detail", s(a, "detail"));
    }
}
