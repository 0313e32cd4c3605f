// Stand-in for the app's server https://api.example: a small working replacement, not the real one.
package stubserver;

import com.google.gson.JsonObject;

import static stubserver.StubServer.obj;
import static stubserver.StubServer.one;
import static stubserver.Store.i;
import static stubserver.Store.s;

/**
 * Splash, login, token refresh, SMS codes, registration, password reset, phone and third-party
 * binding, feedback. A user logs in by mobile and password; is_login_type is "1" for a user who
 * registered with a mobile and "2" for one made by third-party sign-in.
 */
class AccountRoutes {

    private static final String[] PLATFORMS = {"openid_wx", "openid_qq", "openid_wb"};

    static void register(StubServer srv) {
        Store st = srv.store;

        srv.route("/api/login/start", r -> one(obj("image", s(st.settings(), "start_image"))));

        srv.route("/api/Login/login", r -> {
            String mobile = r.need("mobile", "请输入手机号");
            String password = r.need("password", "请输入密码");
            JsonObject u = st.first("users", o -> s(o, "mobile").equals(mobile));
            if (u == null) throw new StubServer.Refused("该手机号未注册");
            if (s(u, "password").isEmpty() || !s(u, "password").equals(password))
                throw new StubServer.Refused("密码错误");
            r.message = "登录成功";
            return one(session(st, u));
        });

        srv.route("/api/Oauth2/refreshToken", r -> {
            String refresh = r.need("refresh_token", "登录已过期，请重新登录");
            long[] t = st.refreshTokens.get(refresh);
            if (t == null || t[1] < Store.seconds() || st.user((int) t[0]) == null)
                throw new StubServer.Refused(401, "登录已过期，请重新登录");
            st.refreshTokens.remove(refresh);
            return one(st.issueTokens((int) t[0]));
        });

        srv.route("/api/Msn/index", r -> {
            String mobile = mobile(r.need("mobile", "请输入手机号码"));
            String type = r.p("type").isEmpty() ? "register" : r.p("type");
            st.sendCode(mobile, type);
            r.message = "验证码发送成功";
            return null;
        });

        srv.route("/api/login/register", r -> {
            String mobile = mobile(r.need("mobile", "请输入手机号码"));
            String passwd = r.need("passwd", "请输入密码");
            String code = r.need("code", "请输入验证码");
            String nickname = r.need("nickname", "请输入用户名");
            if (st.first("users", o -> s(o, "mobile").equals(mobile)) != null)
                throw new StubServer.Refused("该手机号已注册");
            st.useCode(mobile, "register", code);
            JsonObject u = st.insert("users", obj("mobile", mobile, "password", passwd, "nickname", nickname,
                    "sex", r.p("sex"), "age", r.p("age"), "height", r.p("height"), "weight", r.p("weight"),
                    "physical_activity", r.p("physical_activity"), "is_login_type", "1", "create_time", Store.now()));
            fillNewUser(u);
            r.message = "注册成功";
            return null;
        });

        srv.route("/api/login/forget", r -> {
            String mobile = mobile(r.need("mobile", "请输入手机号码"));
            String passwd = r.need("passwd", "请输入新密码");
            String code = r.need("code", "请输入验证码");
            JsonObject u = st.first("users", o -> s(o, "mobile").equals(mobile));
            if (u == null) throw new StubServer.Refused("该手机号未注册");
            st.useCode(mobile, "forget", code);
            u.addProperty("password", passwd);
            r.message = "密码重置成功";
            return null;
        });

        srv.route("/api/login/bind", r -> {
            JsonObject u = st.user(r.num("uid", -1));
            if (u == null) throw new StubServer.Refused("用户不存在，请重新登录");
            String mobile = mobile(r.need("mobile", "请输入手机号码"));
            String code = r.need("code", "请输入验证码");
            String passwd = r.p("passwd");
            JsonObject other = st.first("users", o -> s(o, "mobile").equals(mobile));
            if (other != null && other != u) throw new StubServer.Refused("该手机号已被其他账号绑定");
            if (!s(u, "password").isEmpty()) {
                if (passwd.isEmpty()) throw new StubServer.Refused("请输入密码进行验证");
                if (!passwd.equals(s(u, "password"))) throw new StubServer.Refused("密码错误");
            } else if (!passwd.isEmpty()) {
                u.addProperty("password", passwd);
            }
            st.useCode(mobile, "bind", code);
            u.addProperty("mobile", mobile);
            r.message = "手机号绑定成功";
            return null;
        });

        srv.route("/api/login/other", r -> {
            String openid = r.need("openid", "授权信息有误");
            String key = platform(r.p("type"));
            JsonObject u = st.first("users", o -> s(o, key).equals(openid));
            if (u == null) {
                String sex = r.p("sex");
                sex = sex.equals("男") || sex.equals("1") || sex.equalsIgnoreCase("m") ? "1"
                        : sex.equals("女") || sex.equals("2") || sex.equalsIgnoreCase("f") ? "2" : "";
                u = st.insert("users", obj("mobile", "", "password", "", "nickname", r.p("nickname"), "sex", sex,
                        "headimage", r.p("headimgurl"), "province", r.p("province"), "city", r.p("city"),
                        "is_login_type", "2", key, openid, "create_time", Store.now()));
                if (r.p("nickname").isEmpty()) u.addProperty("nickname", "用户" + i(u, "id"));
                fillNewUser(u);
            }
            r.message = "登录成功";
            JsonObject o = session(st, u);
            o.getAsJsonObject("user").addProperty("is_perfect", isPerfect(u));
            return one(o);
        });

        srv.route("/api/personal/bind", r -> {
            JsonObject u = r.user();
            String openid = r.need("openid", "授权信息有误");
            String key = platform(r.p("type"));
            JsonObject other = st.first("users", o -> s(o, key).equals(openid));
            if (other != null && other != u) throw new StubServer.Refused("该账号已绑定其他用户");
            u.addProperty(key, openid);
            r.message = "绑定成功";
            return null;
        });

        srv.route("/api/personal/suggestion", r -> {
            JsonObject u = r.user();
            String mobile = r.need("mobile", "请输入联系方式");
            String content = r.need("content", "请输入反馈内容");
            st.insert("suggestions", obj("user_id", i(u, "id"), "mobile", mobile, "content", content, "create_time", Store.now()));
            r.message = "提交成功";
            return null;
        });
    }

    /** The login answer: tokens plus the user as LoginUserBean reads it (LoginOtherBean adds is_perfect). */
    static JsonObject session(Store st, JsonObject u) {
        JsonObject o = st.issueTokens(i(u, "id"));
        o.add("user", obj("userId", s(u, "id"), "nickname", s(u, "nickname"),
                "mobile", s(u, "mobile"), "is_login_type", s(u, "is_login_type"),
                "is_wx", s(u, "openid_wx").isEmpty() ? "0" : "1",
                "is_qq", s(u, "openid_qq").isEmpty() ? "0" : "1",
                "is_wb", s(u, "openid_wb").isEmpty() ? "0" : "1",
                "baichuan_user", s(u, "baichuan_user"), "baichuan_password", s(u, "baichuan_password")));
        return o;
    }

    /** 1 when the profile the camera needs is complete: nickname, sex, age, height, weight, activity. */
    static int isPerfect(JsonObject u) {
        for (String k : new String[]{"nickname", "sex", "age", "height", "weight", "physical_activity"})
            if (s(u, k).isEmpty()) return 0;
        return 1;
    }

    private static void fillNewUser(JsonObject u) {
        int id = i(u, "id");
        if (s(u, "headimage").isEmpty()) u.addProperty("headimage", StubServer.BASE + "/images/avatar" + id + ".png");
        u.addProperty("background", StubServer.BASE + "/images/background" + id + ".png");
        u.addProperty("baichuan_user", "ai" + id);
        u.addProperty("baichuan_password", "pw" + id);
    }

    static String mobile(String m) {
        if (!m.matches("1\\d{10}")) throw new StubServer.Refused("请输入正确的手机号码");
        return m;
    }

    private static String platform(String type) {
        int t;
        try {
            t = Integer.parseInt(type);
        } catch (NumberFormatException e) {
            t = -1;
        }
        if (t < 0 || t > 2) throw new StubServer.Refused("登录类型错误");
        return PLATFORMS[t];
    }
}
