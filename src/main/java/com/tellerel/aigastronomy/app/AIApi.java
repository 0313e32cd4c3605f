/*
 * Wraps the app's server endpoints, one method per endpoint. Each method fills an AjaxParams form
 * and hands it to an inherited BaseApiClient helper, together with a Constant endpoint and the
 * bean class the reply is parsed into. Methods that take an ApiCallback return nothing and pass
 * the callback and a getMethodName label to post or get. Methods that return a bean call postSync
 * or getSync, declare throws Exception and cast what comes back. Most token-bearing calls read the
 * shared ac.access_token, while a few take the token as an argument. init must receive a non-null
 * AppContext for an instance to be added to appcontext.api.
 */
package com.tellerel.aigastronomy.app;

import android.text.TextUtils;

import com.apkfuns.logutils.LogUtils;
import com.tellerel.aigastronomy.bean.AddressListBean;
import com.tellerel.aigastronomy.bean.CartListBean;
import com.tellerel.aigastronomy.bean.ChatListBean;
import com.tellerel.aigastronomy.bean.CircleDetailBean;
import com.tellerel.aigastronomy.bean.CircleListBean;
import com.tellerel.aigastronomy.bean.CollectGoodsListBean;
import com.tellerel.aigastronomy.bean.CommentInfoListBean;
import com.tellerel.aigastronomy.bean.CouponListBean;
import com.tellerel.aigastronomy.bean.CouponSystemListBean;
import com.tellerel.aigastronomy.bean.CreateImageBean;
import com.tellerel.aigastronomy.bean.DetailCommentListBean;
import com.tellerel.aigastronomy.bean.DetailForwordBean;
import com.tellerel.aigastronomy.bean.DynamicListBean;
import com.tellerel.aigastronomy.bean.FoodInfoBean;
import com.tellerel.aigastronomy.bean.FoodsKCommentDetailBean;
import com.tellerel.aigastronomy.bean.FoodsKCommentListBean;
import com.tellerel.aigastronomy.bean.FoodsKnowledgeBannerBean;
import com.tellerel.aigastronomy.bean.FoodsKnowledgeDetailBean;
import com.tellerel.aigastronomy.bean.FoodsKnowledgeListBean;
import com.tellerel.aigastronomy.bean.FoodsKnowledgeMycollectBean;
import com.tellerel.aigastronomy.bean.GoodsBannerBean;
import com.tellerel.aigastronomy.bean.GoodsCategoryBean;
import com.tellerel.aigastronomy.bean.GoodsDetailBean;
import com.tellerel.aigastronomy.bean.GoodsEvaluationListBean;
import com.tellerel.aigastronomy.bean.GoodsKitchenBean;
import com.tellerel.aigastronomy.bean.GoodsListSearchBean;
import com.tellerel.aigastronomy.bean.GoodsOptionBean;
import com.tellerel.aigastronomy.bean.HotSearchBean;
import com.tellerel.aigastronomy.bean.KefuListBean;
import com.tellerel.aigastronomy.bean.LoginOtherBean;
import com.tellerel.aigastronomy.bean.LoginUserBean;
import com.tellerel.aigastronomy.bean.MineAttentionListBean;
import com.tellerel.aigastronomy.bean.MineFanListBean;
import com.tellerel.aigastronomy.bean.MineZanListBean;
import com.tellerel.aigastronomy.bean.OrderCommentBeforeBean;
import com.tellerel.aigastronomy.bean.OrderDetailBean;
import com.tellerel.aigastronomy.bean.OrderListBean;
import com.tellerel.aigastronomy.bean.OrderPreOrderBean;
import com.tellerel.aigastronomy.bean.OtherHomePageBean;
import com.tellerel.aigastronomy.bean.PayAliPayBean;
import com.tellerel.aigastronomy.bean.PayWeChatBean;
import com.tellerel.aigastronomy.bean.PersonalCenterBean;
import com.tellerel.aigastronomy.bean.PlaceOrderBean;
import com.tellerel.aigastronomy.bean.RefreshTokenBean;
import com.tellerel.aigastronomy.bean.StartBean;
import com.tellerel.aigastronomy.bean.SuccessOrCancelBean;
import com.tellerel.aigastronomy.bean.SystemInfoBean;
import com.tellerel.aigastronomy.bean.SystemLetterListBean;
import com.tellerel.aigastronomy.bean.UserInfomationBean;
import com.midian.base.afinal.http.AjaxParams;
import com.midian.base.api.ApiCallback;
import com.midian.base.api.BaseApiClient;
import com.midian.base.app.AppContext;
import com.midian.base.bean.NetResult;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * Keeps no fields of its own. Every method builds a fresh AjaxParams, so no request data leaks
 * between calls, and the only shared inputs are the inherited ac.access_token and ac.memid.
 */
public class AIApi extends BaseApiClient {

    /**
     * Passes the context up to BaseApiClient. The methods below read the token and member id
     * through the inherited ac field, so a client built around a context with no token sends a
     * token field whose value is whatever ac.access_token holds at call time.
     */
    public AIApi(AppContext ac) {
        super(ac);
    }

    /**
     * With a null appcontext nothing is created or registered, and no error is raised. With a real
     * context, a new AIApi is added through addApiClient on its api member.
     */
    public static void init(AppContext appcontext) {
        if (appcontext != null) {
            appcontext.api.addApiClient(new AIApi(appcontext));
        }
    }

    /**
     * Both tokens come from the caller rather than from ac, so it can refresh with a pair it holds
     * before ac is updated; the reply is parsed as RefreshTokenBean.
     */
    public void refreshToken(String access_token, String refresh_token, ApiCallback callback) {
        AjaxParams params = new AjaxParams();
        params.put("access_token", access_token);
        params.put("refresh_token", refresh_token);
        // The current thread's stack is handed to getMethodName, so the label it produces depends
        // on this exact call site; wrapping these calls in a shared helper would change the stack
        // that getMethodName inspects.
        post(callback, Constant.REFRESHTOKEN, params, RefreshTokenBean.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    /**
     * All nine fields are put without empty checks, so empty or null strings are passed to
     * AjaxParams as they are; height, weight and age travel as text, not numbers.
     */
    public void register(String mobile, String passwd, String code, String nickname, String sex,
                         String height, String weight, String physical_activity, String age, ApiCallback callback) {
        AjaxParams params = new AjaxParams();
        params.put("mobile", mobile);
        params.put("passwd", passwd);
        params.put("code", code);
        params.put("nickname", nickname);
        params.put("sex", sex);
        params.put("height", height);
        params.put("weight", weight);
        params.put("physical_activity", physical_activity);
        params.put("age", age);
        // Registration replies are read only as the generic NetResult, so no user or token data is
        // parsed from this response.
        post(callback, Constant.REGISTER, params, NetResult.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    /**
     * Uses the key password, while register, forget and bindPhone send the same kind of value
     * under passwd; the keys differ per endpoint and are not interchangeable.
     */
    public void login(String mobile, String password, ApiCallback callback) {
        AjaxParams params = new AjaxParams();
        params.put("mobile", mobile);
        params.put("password", password);
        post(callback, Constant.LOGIN, params, LoginUserBean.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //发送验证码
    public void index(String mobile, String type, ApiCallback callback) {
        // Needs no token; mobile and type are both put unconditionally, so an empty type is still
        // sent as a field.
        AjaxParams params = new AjaxParams();
        params.put("mobile", mobile);
        params.put("type", type);
        post(callback, Constant.INDEX, params, NetResult.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //个人中心
    public void personal_center(String access_token, ApiCallback callback) {
        // Takes the token as an argument instead of reading ac.access_token, so the caller decides
        // which session's centre is fetched.
        AjaxParams params = new AjaxParams();
        params.put("access_token", access_token);
        post(callback, Constant.PERSONAL_CENTER, params, PersonalCenterBean.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //赞列表
    public MineZanListBean praise_list(String access_token, String page) throws Exception {
        // Blocking overload used for paged loading: it has no circle_id, returns the cast
        // MineZanListBean directly, and lets any failure escape as the declared Exception.
        AjaxParams params = new AjaxParams();
        params.put("access_token", access_token);
        params.put("page", page);
        return (MineZanListBean) postSync(Constant.PRAISE_LIST, params, MineZanListBean.class);
    }

    //赞列表
    public void praise_list(String access_token, String page, String circle_id, ApiCallback callback) {
        // Callback overload of the same endpoint and bean as the blocking version, with an
        // optional circle filter added.
        AjaxParams params = new AjaxParams();
        params.put("access_token", access_token);
        params.put("page", page);
        // Null or empty circle_id leaves the key out entirely, so for example ("tok", "1", "")
        // sends only access_token and page.
        if (!TextUtils.isEmpty(circle_id))
            params.put("circle_id", circle_id);
        post(callback, Constant.PRAISE_LIST, params, MineZanListBean.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //关注列表
    public MineAttentionListBean attention_list(String access_token, String page) throws Exception {
        // Same shape as praise_list's blocking form: token and page in, a cast
        // MineAttentionListBean out, with exceptions propagated to the caller.
        AjaxParams params = new AjaxParams();
        params.put("access_token", access_token);
        params.put("page", page);
        return (MineAttentionListBean) postSync(Constant.ATTENTION_LIST, params, MineAttentionListBean.class);
    }

    //粉丝列表
    public MineFanListBean fans_list(String access_token, String page) throws Exception {
        // Blocking page fetch. The page is a string such as "1", passed through unchanged, and the
        // cast to MineFanListBean relies on postSync returning that class.
        AjaxParams params = new AjaxParams();
        params.put("access_token", access_token);
        params.put("page", page);
        return (MineFanListBean) postSync(Constant.FANS_LIST, params, MineFanListBean.class);
    }

    //他人主页
    public OtherHomePageBean member_info(String uid, String user_id, String page) throws Exception {
        // Sends no access_token. The request is identified only by uid and user_id plus a page,
        // and all three are put even when empty.
        AjaxParams params = new AjaxParams();
        params.put("uid", uid);
        params.put("user_id", user_id);
        params.put("page", page);
        return (OtherHomePageBean) postSync(Constant.MEMBER_INFO, params, OtherHomePageBean.class);
    }

    //完善用户信息数据--获取初始值
    public void userInfomation(String access_token, ApiCallback callback) {
        // Fetches the starting values for the profile form; the token is an argument here, unlike
        // changeInformation, which reads ac.access_token.
        AjaxParams params = new AjaxParams();
        params.put("access_token", access_token);
        post(callback, Constant.USERINFOMATION, params, UserInfomationBean.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //用户信息修改
    public void changeInformation(String param, File headimage, String change_nickname,
                                  String sex, String age, String height, String weight, String physical_activity, String like_dish,
                                  String dish_type, String figure, String taste, File change_background, ApiCallback callback) {
        // Only access_token and param are put unconditionally; each text field follows only when
        // non-empty and each file only when non-null, so a caller can send any subset of changes
        // in one request.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("param", param);
        // setHasFile(true) is set before the put. If the file cannot be opened, the
        // FileNotFoundException is only printed, the headimage part is dropped, the flag stays
        // true, and the request is still posted.
        if (headimage != null) {
            params.setHasFile(true);
            try {
                params.put("headimage", headimage);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Example: passing "" for change_nickname and "170" for height sends height but no
        // change_nickname key at all.
        if (!TextUtils.isEmpty(change_nickname))
            params.put("change_nickname", change_nickname);
        if (!TextUtils.isEmpty(sex))
            params.put("sex", sex);
        if (!TextUtils.isEmpty(age))
            params.put("age", age);
        if (!TextUtils.isEmpty(height))
            params.put("height", height);
        if (!TextUtils.isEmpty(weight))
            params.put("weight", weight);
        if (!TextUtils.isEmpty(physical_activity))
            params.put("physical_activity", physical_activity);
        if (!TextUtils.isEmpty(like_dish))
            params.put("like_dish", like_dish);
        if (!TextUtils.isEmpty(dish_type))
            params.put("dish_type", dish_type);
        if (!TextUtils.isEmpty(figure))
            params.put("figure", figure);
        if (!TextUtils.isEmpty(taste))
            params.put("taste", taste);
        // The background image follows the same rule as headimage: a missing file is logged and
        // skipped rather than aborting the post.
        if (change_background != null) {
            params.setHasFile(true);
            try {
                params.put("change_background", change_background);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        // The response is read as plain NetResult, so the updated profile is not returned and must
        // be fetched again, for example through userInfomation.
        post(callback, Constant.CHANGEINFORMATION, params, NetResult.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //个人动态首页
    public DynamicListBean dynamicList(String access_token, String page) throws Exception {
        // Blocking page fetch with the token supplied by the caller; the result is cast to
        // DynamicListBean and errors propagate.
        AjaxParams params = new AjaxParams();
        params.put("access_token", access_token);
        params.put("page", page);
        return (DynamicListBean) postSync(Constant.DYNAMICLIST, params, DynamicListBean.class);
    }

    //上传图片获取热量
    public void foods_info(File image, ApiCallback callback) {
        // The token comes from ac, and the upload is the only payload besides it.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        // The file flag is set unconditionally, even before the image is known to open; a
        // FileNotFoundException is printed and the post goes ahead without an image part.
        params.setHasFile(true);
        try {
            params.put("image", image);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        post(callback, Constant.FOODS_INFO, params, FoodInfoBean.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //生成食物图片
    public void create_image(File image, String food_name, String calorie, ApiCallback callback) {
        // Builds a multipart request carrying the picture plus its name and calorie text, and
        // parses the reply as CreateImageBean.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        // A null food_name becomes the empty string so the key is present; an empty food_name is
        // already empty and is sent as is.
        params.put("food_name", food_name == null ? "" : food_name);
        // Null or empty calorie is replaced by "0"; for example "" sends "0", while "250" is sent
        // unchanged. Whitespace such as " " is not caught and goes out as " ".
        params.put("calorie", calorie == null || calorie.equals("") ? "0" : calorie);
        // The multipart flag is set before the file put, mirroring foods_info, so a failed open
        // still leaves the request marked as having files.
        params.setHasFile(true);
        try {
            params.put("image", image);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        post(callback, Constant.CREATE_IMAGE, params, CreateImageBean.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //动态列表首页
    public CircleListBean circleList(String access_token, String page, String nickname) throws Exception {
        // Blocking page fetch; the caller's token is used instead of ac's.
        AjaxParams params = new AjaxParams();
        params.put("access_token", access_token);
        params.put("page", page);
        // nickname acts as an optional filter; null or empty omits the key and the plain list is
        // requested.
        if (!TextUtils.isEmpty(nickname))
            params.put("nickname", nickname);
        return (CircleListBean) postSync(Constant.CIRCLE_LIST, params, CircleListBean.class);
    }

    //发布动态
    public void add_circle(String content, String cid, List<String> image, ApiCallback callback) {
        // content is put unconditionally and cid only when non-empty; images are optional.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("content", content);
        if (!TextUtils.isEmpty(cid))
            params.put("cid", cid);
        // A null or empty list skips the file section entirely, leaving the request without the
        // multipart flag.
        if (image != null && image.size() > 0) {
            params.setHasFile(true);
            // Each non-empty path is added under the repeated key image[], keeping list order. For
            // example, ["a.jpg", "", "b.jpg"] yields two image[] parts. A list holding only empty
            // strings still sets the flag but adds no parts.
            for (String s : image) {
                if (!TextUtils.isEmpty(s)) {
                    try {
                        // Paths that cannot be opened raise FileNotFoundException, which is
                        // printed; that image is skipped and the remaining ones are still
                        // attached.
                        params.put("image[]", new File(s));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        post(callback, Constant.ADD_CIRCLE, params, NetResult.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //转发动态
    public void forward_circle(String circle_id, String content, ApiCallback callback) {
        // All three fields are put unconditionally, so an empty content is sent as an empty value
        // rather than omitted.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("circle_id", circle_id);
        params.put("content", content);
        post(callback, Constant.FORWARD_CIRCLE, params, NetResult.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //动态详情
    public void circle_info(String circle_id, ApiCallback callback) {
        // Reads the token from ac and the target from circle_id; the reply is parsed as
        // CircleDetailBean.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("circle_id", circle_id);
        post(callback, Constant.CIRCLE_INFO, params, CircleDetailBean.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //动态评论列表
    public void comment_list(String circle_id, String page, ApiCallback callback) {
        // Paged comment fetch through the callback path, parsed as DetailCommentListBean.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("circle_id", circle_id);
        params.put("page", page);
        post(callback, Constant.COMMENT_LIST, params, DetailCommentListBean.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //动态-关注（取消）
    public void circle_follow(String attention_id, ApiCallback callback) {
        // One endpoint for following and unfollowing; the reply is parsed as SuccessOrCancelBean,
        // the same type used by circle_like, circle_shield, comment_like and collect_goods.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("attention_id", attention_id);
        post(callback, Constant.CIRCLE_FOLLOW, params, SuccessOrCancelBean.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //动态-评论
    public void circlecomment(String comment_id, String circle_id, String content, ApiCallback callback) {
        // circle_id and content are put unconditionally; comment_id decides whether a target
        // comment id is included.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        // An empty or null comment_id leaves the key out, so for example ("", "9", "hi") sends
        // only the token, circle_id 9 and the text.
        if (!TextUtils.isEmpty(comment_id))
            params.put("comment_id", comment_id);
        params.put("circle_id", circle_id);
        params.put("content", content);
        post(callback, Constant.CIRCLECOMMENT, params, NetResult.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //动态-赞（取消）
    public void circle_like(String circle_id, ApiCallback callback) {
        // Toggle-style endpoint sharing SuccessOrCancelBean with circle_follow; only the token and
        // circle_id are sent.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("circle_id", circle_id);
        post(callback, Constant.CIRCLE_LIKE, params, SuccessOrCancelBean.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //屏蔽（取消）
    public void circle_shield(String shield_uid, String circle_id, String shield_type, ApiCallback callback) {
        // shield_uid, circle_id and shield_type are all put even when empty, so the caller must
        // supply whichever values the chosen shield_type needs.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("shield_uid", shield_uid);
        params.put("circle_id", circle_id);
        params.put("shield_type", shield_type);
        post(callback, Constant.CIRCLE_SHIELD, params, SuccessOrCancelBean.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //举报
    public void report(String circle_id, String type, ApiCallback callback) {
        // Both circle_id and type are put without checks, and the reply is the generic NetResult.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("circle_id", circle_id);
        params.put("type", type);
        post(callback, Constant.REPORT, params, NetResult.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //吃货学院列表
    public FoodsKnowledgeListBean foods_knowledge(String page, String limit) throws Exception {
        // Sends no token, only page and limit, and uses the GET-style getSync rather than
        // postSync; the result is cast to FoodsKnowledgeListBean.
        AjaxParams params = new AjaxParams();
        params.put("page", page);
        params.put("limit", limit);
        return (FoodsKnowledgeListBean) getSync(Constant.FOODS_KNOWLEDGE, params, FoodsKnowledgeListBean.class);
    }

    //评论赞
    public void comment_like(String comment_id, ApiCallback callback) {
        // Toggle endpoint for a single comment id, parsed as SuccessOrCancelBean.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("comment_id", comment_id);
        post(callback, Constant.COMMENT_LIKE, params, SuccessOrCancelBean.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //评论详情列表
    public CommentInfoListBean comment_info(String comment_id) throws Exception {
        // Blocking call that reads the token from ac, unlike most other blocking list methods
        // here, which take it as an argument.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("comment_id", comment_id);
        return (CommentInfoListBean) postSync(Constant.COMMENT_INFO, params, CommentInfoListBean.class);
    }

    //转发列表
    public void circle_forward_list(String circle_id, String page, ApiCallback callback) {
        // Paged forward list for a circle, with the token taken from ac.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("circle_id", circle_id);
        params.put("page", page);
        post(callback, Constant.CIRCLE_FORWARD_LIST, params, DetailForwordBean.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //吃货学院详情
    public void foods_knowledgedetail(String id, ApiCallback callback) {
        // Goes through get rather than post while still putting the token, so the article request
        // carries the session.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("id", id);
        get(callback, Constant.FOODS_KNOWLEDGEDETAIL, params, FoodsKnowledgeDetailBean.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //吃货学院收藏-（取消）
    public void foods_knowledgecollect(String id, String type, ApiCallback callback) {
        // type is put unconditionally alongside the id; the reply is only a NetResult.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("id", id);
        params.put("type", type);
        post(callback, Constant.FOODS_KNOWLEDGECOLLECT, params, NetResult.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //吃货学院轮播图
    public void foods_knowledgebanner(ApiCallback callback) {
        // An empty AjaxParams is passed, so the request carries no token or fields.
        AjaxParams params = new AjaxParams();
        get(callback, Constant.FOODS_KNOWLEDGEBANNER, params, FoodsKnowledgeBannerBean.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //我的收藏列表
    public void foods_knowledgemycollect(String access_token, ApiCallback callback) {
        // The token is an argument, so the caller can query a collection with a token other than
        // ac's current one.
        AjaxParams params = new AjaxParams();
        params.put("access_token", access_token);
        post(callback, Constant.FOODS_KNOWLEDGEMYCOLLECT, params, FoodsKnowledgeMycollectBean.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //商品分类列表
    public void goodscategory(ApiCallback callback) {
        // Uses get with an empty parameter set; the reply is parsed as GoodsCategoryBean.
        AjaxParams params = new AjaxParams();
        get(callback, Constant.GOODSCATEGORY, params, GoodsCategoryBean.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //商品搜索列表
    public void goodsIndex(String cid, String keyword, String sort, String page, ApiCallback callback) {
        // cid, keyword and sort are each optional, and an empty one is left out rather than sent
        // blank.
        AjaxParams params = new AjaxParams();
        if (!TextUtils.isEmpty(cid))
            params.put("cid", cid);
        if (!TextUtils.isEmpty(keyword))
            params.put("keyword", keyword);
        if (!TextUtils.isEmpty(sort))
            params.put("sort", sort);
        // page is put unconditionally. For example, cid "" with keyword "rice" sends only keyword
        // and page.
        params.put("page", page);
        get(callback, Constant.GOODSINDEX, params, GoodsListSearchBean.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //商品轮播图
    public void goodsBanner(ApiCallback callback) {
        // Empty-parameter get, parsed as GoodsBannerBean.
        AjaxParams params = new AjaxParams();
        get(callback, Constant.GOODSBANNER, params, GoodsBannerBean.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //文章点赞（取消）
    public void foods_knowledgethumb(String id, ApiCallback callback) {
        // Token from ac plus the article id, parsed only as NetResult.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("id", id);
        post(callback, Constant.FOODS_KNOWLEDGETHUMB, params, NetResult.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //地址列表
    public AddressListBean addressList() throws Exception {
        // Blocking call with only the ac token; any failure surfaces as the declared Exception and
        // the result is cast to AddressListBean.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        return (AddressListBean) postSync(Constant.ADDRESSLIST, params, AddressListBean.class);
    }

    //删除地址
    public void addressDel(String id, ApiCallback callback) {
        // Deletes by id; the id is put even when empty.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("id", id);
        post(callback, Constant.ADDRESSDEL, params, NetResult.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //修改地址
    public void addressEdit(String id, String name, String mobile, String province, String city, String county, String address, ApiCallback callback) {
        // The same endpoint serves requests with and without an id, and every address field is put
        // unconditionally.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        // An empty or null id omits the key, so the server receives the address fields with no id
        // to match.
        if (!TextUtils.isEmpty(id))
            params.put("id", id);
        params.put("name", name);
        params.put("mobile", mobile);
        params.put("province", province);
        params.put("city", city);
        params.put("county", county);
        params.put("address", address);
        post(callback, Constant.ADDRESSEDIT, params, NetResult.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //设置默认地址
    public void addressDefault(String id, ApiCallback callback) {
        // Only the token and the id are sent, and the reply is a NetResult.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("id", id);
        post(callback, Constant.ADDRESSDEFAULT, params, NetResult.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //文章评论列表
    public void foods_k_Commentlist(String id, String page, String limit, ApiCallback callback) {
        // Unlike most list calls, page and limit are both put here and sent with the token by
        // post.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("id", id);
        params.put("page", page);
        params.put("limit", limit);
        post(callback, Constant.FOODS_KNOWLEDGECOMMENTLIST, params, FoodsKCommentListBean.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //商品甜蜜厨房
    public void goodsKitchen(String cid, String page, String limit, ApiCallback callback) {
        // No token is sent; cid, page and limit are put even when empty, and the request goes
        // through get.
        AjaxParams params = new AjaxParams();
        params.put("cid", cid);
        params.put("page", page);
        params.put("limit", limit);
        get(callback, Constant.GOODSKITCHEN, params, GoodsKitchenBean.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //吃货学院评论
    public void foods_knowledgeComment(String id, String content, String comment_id, ApiCallback callback) {
        // The article id and content are put unconditionally.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("id", id);
        params.put("content", content);
        // comment_id is added only when non-empty, so one method covers both comments with and
        // without a comment id.
        if (!TextUtils.isEmpty(comment_id))
            params.put("comment_id", comment_id);
        post(callback, Constant.FOODS_KNOWLEDGECOMMENT, params, NetResult.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //商品评论
    public GoodsEvaluationListBean goodsComment(String goodsid, String page, String limit) throws Exception {
        // Blocking getSync with no token; goodsid, page and limit are all put and the result is
        // cast to GoodsEvaluationListBean.
        AjaxParams params = new AjaxParams();
        params.put("goodsid", goodsid);
        params.put("page", page);
        params.put("limit", limit);
        return (GoodsEvaluationListBean) getSync(Constant.GOODSCOMMENT, params, GoodsEvaluationListBean.class);
    }

    //商品详情
    public void goodsDetail(String goodsid, ApiCallback callback) {
        // The token is attached to the detail request through get.
        AjaxParams params = new AjaxParams();
        // The argument goodsid is sent under the key id, not goodsid, whereas goodsComment and
        // goodsOption use goodsid.
        params.put("id", goodsid);
        params.put("access_token", ac.access_token);
        get(callback, Constant.GOODSDETAIL, params, GoodsDetailBean.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //评论点赞
    public void foods_kCommentThumb(String comment_id, ApiCallback callback) {
        // Sends comment_id with the ac token; the reply is parsed only as NetResult.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("comment_id", comment_id);
        post(callback, Constant.FOODS_KNOWLEDGECOMMENTHUMB, params, NetResult.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //知识评论详情
    public void foodsKCommentDetail(String id, ApiCallback callback) {
        // Detail lookup by id, parsed as FoodsKCommentDetailBean.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("id", id);
        post(callback, Constant.FOODS_KNOWLEDGECOMMENTDETAIL, params, FoodsKCommentDetailBean.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //商品收藏（取消）
    public void collect_goods(String id, ApiCallback callback) {
        // Same toggle pattern as circle_like, but keyed by the goods id.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("id", id);
        post(callback, Constant.COLLECT_GOODS, params, SuccessOrCancelBean.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //收藏商品列表
    public void collect_goods_list(String page, String limit, ApiCallback callback) {
        // Paged list of collected goods through post with page and limit.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("page", page);
        params.put("limit", limit);
        post(callback, Constant.COLLECT_GOODS_LIST, params, CollectGoodsListBean.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //购物车列表
    public CartListBean cartList() throws Exception {
        // Blocking fetch with only the ac token; the result is cast to CartListBean.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        return (CartListBean) postSync(Constant.CARTINDEX, params, CartListBean.class);
    }

    //商品选项
    public void goodsOption(String goodsid, String ids, ApiCallback callback) {
        // No token is sent. ids is passed as one string, so any combination of several ids must
        // already be joined by the caller.
        AjaxParams params = new AjaxParams();
        params.put("goodsid", goodsid);
        params.put("ids", ids);
        get(callback, Constant.GOODSOPTION, params, GoodsOptionBean.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //商品加入购物车
    public void cartAdd(String id, String specid, String total, ApiCallback callback) {
        // id, specid and total are all put unconditionally, so an empty spec id is sent blank
        // rather than omitted.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("id", id);
        params.put("specid", specid);
        params.put("total", total);
        post(callback, Constant.CARTADD, params, NetResult.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //修改购物车商品数量
    public void cartUpdate(String id, String count, ApiCallback callback) {
        // count is the new quantity as text; both id and count are put without checks.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("id", id);
        params.put("count", count);
        post(callback, Constant.CARTUPDATE, params, NetResult.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //购物车商品选择（取消）
    public void cartSelect(String id, ApiCallback callback) {
        // One call flips the selection for an id; the reply is only a NetResult, so the new state
        // is not returned.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("id", id);
        post(callback, Constant.CARTSELECT, params, NetResult.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //购物车删除商品
    public void cartremove(String id, ApiCallback callback) {
        // Removes the cart entry by id with a plain NetResult reply.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("id", id);
        post(callback, Constant.CARTREMOVE, params, NetResult.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //获取预订单
    public void orderPreOrder(String type,
                              String count,
                              String spec_id,
                              ApiCallback callback) {
        // type is put unconditionally, while count and spec_id are added only when non-empty, so a
        // request without them carries just the token and type.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("type", type);
        if (!TextUtils.isEmpty(count))
            params.put("count", count);
        if (!TextUtils.isEmpty(spec_id))
            params.put("spec_id", spec_id);
        get(callback, Constant.ORDERPREORDER, params, OrderPreOrderBean.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //用户下单
    public void placeOrder(String address_id,
                           String voucher_id,
                           String type,
                           String count,
                           String spec_id,
                           String remarks,
                           ApiCallback callback) {
        // type, address_id and remarks are put unconditionally, so an empty remark is still sent;
        // the reply is parsed as PlaceOrderBean.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("type", type);
        params.put("address_id", address_id);
        params.put("remarks", remarks);//买家留言
        if (!TextUtils.isEmpty(count))
            params.put("count", count);
        if (!TextUtils.isEmpty(spec_id))
            params.put("spec_id", spec_id);
        // voucher_id joins only when non-empty, so passing "" or null places the order with no
        // voucher key.
        if (!TextUtils.isEmpty(voucher_id))
            params.put("voucher_id", voucher_id);
        post(callback, Constant.PLACEORDER, params, PlaceOrderBean.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //订单列表
    public OrderListBean orderList(String status,
                                   String page,
                                   String limit) throws Exception {
        // Blocking getSync. status is optional while page and limit are put unconditionally.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        // An empty status leaves the key out; for example ("", "1", "10") sends just the token,
        // page and limit.
        if (!TextUtils.isEmpty(status))
            params.put("status", status);
        params.put("page", page);
        params.put("limit", limit);
        return (OrderListBean) getSync(Constant.ORDERLIST, params, OrderListBean.class);
    }

    //订单详情
    public void orderDetail(String order_id, ApiCallback callback) {
        // Detail fetch via get keyed by order_id, parsed as OrderDetailBean.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("order_id", order_id);
        get(callback, Constant.ORDERDETAIL, params, OrderDetailBean.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //关闭订单
    public void orderCancel(String order_id, ApiCallback callback) {
        // Posts order_id with the token and reads back only a NetResult.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("order_id", order_id);
        post(callback, Constant.ORDERCANCEL, params, NetResult.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //删除订单
    public void orderDel(String order_id, ApiCallback callback) {
        // Same parameters as orderCancel but sent to the ORDERDEL endpoint.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("order_id", order_id);
        post(callback, Constant.ORDERDEL, params, NetResult.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //确认收货
    public void orderReceive(String order_id, ApiCallback callback) {
        // Posts order_id with the token and reads back a NetResult.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("order_id", order_id);
        post(callback, Constant.ORDERRECEIVE, params, NetResult.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }


    //评论前
    public void orderCommentBefore(String order_id, ApiCallback callback) {
        // Fetches the order's items via get, parsed as OrderCommentBeforeBean; orderComment takes
        // a list of that bean's DataBean entries.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("order_id", order_id);
        get(callback, Constant.COMMENT_BEFORE, params, OrderCommentBeforeBean.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //发布评论
    public void orderComment(String order_id, List<OrderCommentBeforeBean.DataBean> beanList, ApiCallback callback) {
        // Field names are built from each item's id, so the server receives one comment key and
        // one image array per item in the same request.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("order_id", order_id);
        // A null or empty list sends only the token and order_id.
        if (beanList != null && beanList.size() > 0) {
            for (OrderCommentBeforeBean.DataBean b : beanList) {
                // For an item with id 12 and content "good", the field is comment12=good; items
                // sharing an id would put the same key twice.
                params.put("comment" + b.getId(), b.getContent());
                // The whole picture list is skipped when its first entry is the empty string, even
                // if later entries hold paths.
                if (b.getPics() != null && b.getPics().size() > 0 && !b.getPics().get(0).equals("")) {
                    params.setHasFile(true);
                    for (String s : b.getPics()) {
                        try {
                            if (!TextUtils.isEmpty(s)) {
                                // Each attached path is logged through LogUtils.e before the file
                                // is added.
                                LogUtils.e("image" + b.getId() + "=" + s);
                                // Pictures go under image plus id plus [], for example image12[],
                                // repeated once per non-empty path; a path that cannot be opened
                                // is printed and skipped.
                                params.put("image" + b.getId() + "[]", new File(s));
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        post(callback, Constant.ORDERCOMMENT, params, NetResult.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //申请退款
    public void orderRefund(String order_id,
                            String money,
                            String is_receive,
                            String reason,
                            List<String> image,
                            ApiCallback callback) {
        // order_id, money and reason are put unconditionally; is_receive and the images are
        // optional.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("order_id", order_id);
        params.put("money", money);
        // Null or empty is_receive omits the key rather than sending a blank value.
        if (!TextUtils.isEmpty(is_receive))
            params.put("is_receive", is_receive);
        params.put("reason", reason);
        // As in orderComment, an empty first path disables all uploads for the request, even if
        // later paths are set.
        if (image != null && image.size() > 0 && !image.get(0).equals("")) {
            params.setHasFile(true);
            for (String s : image) {
                if (!TextUtils.isEmpty(s)) {
                    try {
                        // Each non-empty path is added under the repeated key image[]; an
                        // unreadable file is printed and skipped while the refund is still posted.
                        params.put("image[]", new File(s));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        post(callback, Constant.ORDERREFUND, params, NetResult.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //优惠券列表
    public CouponListBean couponList(String page) throws Exception {
        // Blocking page fetch of the user's coupons, token from ac, cast to CouponListBean.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("page", page);
        return (CouponListBean) postSync(Constant.COUPON_LIST, params, CouponListBean.class);
    }

    //系统优惠券
    public CouponSystemListBean couponSystemList(String page) throws Exception {
        // Same parameters as couponList but against the SYSTEM_COUPON endpoint, cast to
        // CouponSystemListBean.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("page", page);
        return (CouponSystemListBean) postSync(Constant.SYSTEM_COUPON, params, CouponSystemListBean.class);
    }

    //领优惠券
    public void get_coupon(String vid, ApiCallback callback) {
        // Claims the coupon given by vid; the reply is a NetResult.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("vid", vid);
        post(callback, Constant.GET_COUPON, params, NetResult.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //系统消息列表
    public SystemLetterListBean system_letter(String page) throws Exception {
        // Blocking page fetch, cast to SystemLetterListBean; exceptions propagate to the caller.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("page", page);
        return (SystemLetterListBean) postSync(Constant.SYSTEM_LETTER, params, SystemLetterListBean.class);
    }

    //查看系统消息
    public void systemInfo(String sid, ApiCallback callback) {
        // Looks up one message by sid, parsed as SystemInfoBean.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("sid", sid);
        post(callback, Constant.SYSTEM_INFO, params, SystemInfoBean.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //提交意见反馈
    public void suggestion(String mobile, String content, ApiCallback callback) {
        // The contact mobile and the feedback text are both put unconditionally along with the ac
        // token.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("mobile", mobile);
        params.put("content", content);
        post(callback, Constant.SUGGESTION, params, NetResult.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //忘记密码
    public void forget(String mobile, String passwd, String code, ApiCallback callback) {
        // No token is sent, since mobile, passwd and code identify the request.
        AjaxParams params = new AjaxParams();
        params.put("mobile", mobile);
        params.put("passwd", passwd);
        params.put("code", code);
        post(callback, Constant.FORGET, params, NetResult.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //绑定手机
    public void bindPhone(String mobile, String passwd, String code, ApiCallback callback) {
        // Identifies the user by ac.memid under uid instead of sending a token.
        AjaxParams params = new AjaxParams();
        params.put("uid", ac.memid);
        params.put("mobile", mobile);
        params.put("code", code);
        // passwd is added only when non-null and non-empty, so binding can go through without
        // setting a password.
        if (passwd != null && !passwd.equals(""))
            params.put("passwd", passwd);
        post(callback, Constant.BINDPHONE, params, NetResult.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //热门搜索
    public void hotSearch(ApiCallback callback) {
        // Empty-parameter get, parsed as HotSearchBean.
        AjaxParams params = new AjaxParams();
        get(callback, Constant.HOT_SEARCH, params, HotSearchBean.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //发起聊天
    public void chat(String touid, ApiCallback callback) {
        // Posts the target touid with the token; the reply is a NetResult.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("touid", touid);
        post(callback, Constant.CHAT, params, NetResult.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //聊天列表
    public ChatListBean chatList(String page) throws Exception {
        // Blocking page fetch, token from ac, cast to ChatListBean.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("page", page);
        return (ChatListBean) postSync(Constant.CHATLIST, params, ChatListBean.class);
    }

    //支付宝支付
    public void payAliPay(String pay_sn, ApiCallback callback) {
        // Sends pay_sn with the token; the reply is parsed as PayAliPayBean.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("pay_sn", pay_sn);
        post(callback, Constant.PAYALIPAY, params, PayAliPayBean.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //微信支付
    public void payWeChat(String pay_sn, ApiCallback callback) {
        // Same fields as payAliPay, but posted to PAYWECHAT and parsed as PayWeChatBean.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("pay_sn", pay_sn);
        post(callback, Constant.PAYWECHAT, params, PayWeChatBean.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //第三方登录
    public void loginOther(String openid,
                           String nickname,
                           String type,
                           String province,
                           String city,
                           String sex,
                           String headimgurl,
                           ApiCallback callback) {
        // No token is sent. All seven profile fields from the external account are put
        // unconditionally, and the reply is parsed as LoginOtherBean.
        AjaxParams params = new AjaxParams();
        params.put("openid", openid);
        params.put("nickname", nickname);
        params.put("type", type);
        params.put("province", province);
        params.put("city", city);
        params.put("sex", sex);
        params.put("headimgurl", headimgurl);
        post(callback, Constant.LOGINOTHER, params, LoginOtherBean.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }


    //绑定第三方账号
    public void bind(String openid, String type, ApiCallback callback) {
        // Links an openid of the given type to the session in ac.access_token.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("openid", openid);
        params.put("type", type);
        post(callback, Constant.BIND, params, NetResult.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //客服列表
    public void customer_service(ApiCallback callback) {
        // Posts an empty parameter set, so no token is included; the reply is parsed as
        // KefuListBean.
        AjaxParams params = new AjaxParams();
        post(callback, Constant.CUSTOMER_SERVICE, params, KefuListBean.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //发起聊天列表跳转
    public void setchatcache(String to_uid, String goods_id, ApiCallback callback) {
        // to_uid and goods_id are both put, so an empty goods_id is still sent as a field.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("to_uid", to_uid);
        params.put("goods_id", goods_id);
        post(callback, Constant.SETCHATCACHE, params, NetResult.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //启动
    public void start(String type, ApiCallback callback) {
        // Works without a token.
        AjaxParams params = new AjaxParams();
        // type is optional; an empty value sends an empty form.
        if (!TextUtils.isEmpty(type))
            params.put("type", type);
        post(callback, Constant.START, params, StartBean.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }

    //用户信息一键完善
    public void one_click_save(ApiCallback callback,
                               String change_nickname,
                               String age,
                               String sex,
                               String height,
                               String weight,
                               String physical_activity) {
        // Unlike changeInformation, every field is put without an emptiness check, and the
        // callback comes first in the parameter list rather than last.
        AjaxParams params = new AjaxParams();
        params.put("access_token", ac.access_token);
        params.put("change_nickname", change_nickname);
        params.put("age", age);
        params.put("sex", sex);
        params.put("height", height);
        params.put("weight", weight);
        params.put("physical_activity", physical_activity);
        post(callback, Constant.ONE_CLICK_SAVE, params, NetResult.class, getMethodName(Thread.currentThread()
                .getStackTrace()));
    }
}
