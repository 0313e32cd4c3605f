/*
 * Holds the app's endpoint URLs and two other settings. Every URL joins BASEURL with a fixed path.
 * All the values are static final compile-time constants, so Java copies them into each class that
 * reads them, and changing one means rebuilding those classes. REFRESHTIME is the token refresh
 * interval in milliseconds: 7,000,000 ms is 7,000 s, about 1 hour 57 minutes, and it fits easily
 * in an int. YW_APP_KEY is the key that BaseAppContext passes to YWAPI.init and YWUtils passes to
 * getIMKitInstance, so both always use the same value.
 */
package com.tellerel.aigastronomy.app;

/**
 * Every member is static, so code reads the values as Constant.NAME and never needs an instance.
 */
public class Constant {

    /**
     * Every path below begins with "/" and is appended directly to this prefix, so the prefix must
     * not end with a slash or each joined URL would contain a double slash. For example, START is
     * this prefix followed by "/api/login/start".
     */
    public static final String BASEURL = "https://api.example";

    /**
     * The letter case of path segments varies between entries: Login, Oauth2, Msn and Chat are
     * capitalised, while login and chat appear in lowercase elsewhere. This class does not
     * normalise them, so keep each spelling exactly as it is when editing or adding a path.
     */
    public static final String START = BASEURL + "/api/login/start";

    //登录
    public static final String LOGIN = BASEURL + "/api/Login/login";

    /**
     * 授权
     */
    public static final String REFRESHTOKEN = BASEURL + "/api/Oauth2/refreshToken";

    //第三方登录
    public static final String LOGINOTHER = BASEURL + "/api/login/other";
    /**
     * 绑定手机号
     */
    public static final String BINDPHONE = BASEURL + "/api/login/bind";

    /**
     * 注册
     */
    public static final String REGISTER = BASEURL + "/api/login/register";

    /**
     * 忘记密码
     */
    public static final String FORGET = BASEURL + "/api/login/forget";

    /**
     * 首页(消息总界面) Msn
     */
    public static final String INDEX = BASEURL + "/api/Msn/index";

    /**
     * 首页(商品总界面) goods
     */
    public static final String GOODSINDEX = BASEURL + "/api/goods/index";

    /**
     * 游客商品banner
     */
    public static final String GOODSBANNER = BASEURL + "/api/goods/banner";


    /**
     * m秒需要去刷新一次token
     */
    public static final int REFRESHTIME = 7000000;

    /**
     * 购物车（列表）
     */
    public static final String CARTINDEX = BASEURL + "/api/cart/index";

    /**
     * 加入购物车
     */
    public static final String CARTADD = BASEURL + "/api/cart/add";

    /**
     * 移除购物车商品
     */
    public static final String CARTREMOVE = BASEURL + "/api/cart/remove";

    /**
     * 商品分类
     */
    public static final String GOODSCATEGORY = BASEURL + "/api/goods/category";

    /**
     * Has no doc comment. It sits under the same /api/goods path as GOODSINDEX, GOODSBANNER,
     * GOODSCATEGORY, GOODSDETAIL and GOODSCOMMENT.
     */
    public static final String GOODSKITCHEN = BASEURL + "/api/goods/kitchen";

    /**
     * 商城我的订单列表
     */
    public static final String ORDERLIST = BASEURL + "/api/order/list";

    /**
     * 订单详情
     */
    public static final String ORDERDETAIL = BASEURL + "/api/order/detail";

    /*
    商品详情
     */
    public static final String GOODSDETAIL = BASEURL + "/api/goods/detail";

    /*
    商品评价
     */
    public static final String GOODSCOMMENT = BASEURL + "/api/goods/comment";

    /*
    确认订单
     */
    public static final String ORDERPREORDER = BASEURL + "/api/order/preOrder";
    /*
    结算确认订单
     */
    public static final String PLACEORDER = BASEURL + "/api/order/placeOrder";
    /**
     * 商品操作
     */
    public static final String GOODSOPTION = BASEURL + "/api/goods/option";


    /*
        获取地址列表
    */
    public static final String ADDRESSLIST = BASEURL + "/api/address/list";

    /*
        编辑地址
    */
    public static final String ADDRESSEDIT = BASEURL + "/api/address/edit";

    /*
           购物车操作
    */
    public static final String CARTUPDATE = BASEURL + "/api/cart/update";

    /*
          购物车勾选
   */
    public static final String CARTSELECT = BASEURL + "/api/cart/select";


    /*
      设置默认地址
    */
    public static final String ADDRESSDEFAULT = BASEURL + "/api/address/default";
    /*
    支付宝支付
   */
    public static final String PAYALIPAY = BASEURL + "/api/pay/alipay";
    /*
    微信支付
   */
    public static final String PAYWECHAT = BASEURL + "/api/pay/wechat";

    /**
     * 删除订单
     */
    public static final String ORDERDEL = BASEURL + "/api/order/del";

    /**
     * 申请售后
     */
    public static final String ORDERREFUND = BASEURL + "/api/order/refund";

    /**
     * 确认收货
     */
    public static final String ORDERRECEIVE = BASEURL + "/api/order/receive";
    /**
     * 删除地址
     */
    public static final String ADDRESSDEL = BASEURL + "/api/address/del";
    /**
     * This and the next two constants have no doc comments. Like ORDERLIST, ORDERDETAIL, ORDERDEL,
     * ORDERREFUND and ORDERRECEIVE, they all sit under /api/order.
     */
    public static final String ORDERCOMMENT = BASEURL + "/api/order/comment";
    /**
     * The path segment is comment_before with an underscore, and the constant name lacks the ORDER
     * prefix its neighbours use. When looking for order endpoints, search by path as well as by
     * name.
     */
    public static final String COMMENT_BEFORE = BASEURL + "/api/order/comment_before";
    /**
     * The name has no underscore but the path is still under /api/order, so name style does not
     * show which path group a constant belongs to.
     */
    public static final String ORDERCANCEL = BASEURL + "/api/order/cancel";

    /**
     * 餐圈显示
     */
    public static final String CIRCLE_LIST = BASEURL + "/api/circle/circle_list";
    /**
     * 转发餐圈
     */
    public static final String FORWARD_CIRCLE = BASEURL + "/api/circle/forward_circle";
    /**
     * 餐圈点赞
     */
    public static final String CIRCLE_LIKE = BASEURL + "/api/circle/circle_like";
    /**
     * 书籍封面转换图片
     */
    public static final String CREATE_IMAGE = BASEURL + "/api/circle/create_image";
    /**
     * 餐圈删除
     */
    public static final String CIRCLE_SHIELD = BASEURL + "/api/circle/circle_shield";
    /**
     * 餐圈收藏
     */
    public static final String CIRCLE_FOLLOW = BASEURL + "/api/circle/circle_follow";
    /**
     * 个人中心餐圈显示
     */
    public static final String PERSONAL_CENTER = BASEURL + "/api/personal/personal_center";
    /**
     * 餐圈评论点赞
     */
    public static final String COMMENT_LIKE = BASEURL + "/api/circle/comment_like";
    /**
     * 餐圈添加
     */
    public static final String ADD_CIRCLE = BASEURL + "/api/circle/add_circle";
    /**
     * 餐圈评论列表
     */
    public static final String COMMENT_LIST = BASEURL + "/api/circle/comment_list";
    /**
     * 举报餐圈
     */
    public static final String REPORT = BASEURL + "/api/circle/report";
    /**
     * 餐圈评论
     */
    public static final String CIRCLECOMMENT = BASEURL + "/api/circle/comment";
    /**
     * 热门搜索
     */
    public static final String HOT_SEARCH = BASEURL + "/api/goods/hot_search";
    /**
     * 餐圈详情页面
     */
    public static final String CIRCLE_INFO = BASEURL + "/api/circle/circle_info";
    /**
     * 个人中心转发餐圈
     */
    public static final String CIRCLE_FORWARD_LIST = BASEURL + "/api/circle/circle_forward_list";
    /**
     * 动态
     */
    public static final String DYNAMICLIST = BASEURL + "/api/personal/dynamic";
    /**
     * 优惠券
     */
    public static final String COUPON_LIST = BASEURL + "/api/personal/coupon_list";
    /**
     * 领取
     */
    public static final String GET_COUPON = BASEURL + "/api/personal/get_coupon";
    /**
     * 系统优惠券
     */
    public static final String SYSTEM_COUPON = BASEURL + "/api/personal/system_coupon";
    /**
     * 建议
     */
    public static final String SUGGESTION = BASEURL + "/api/personal/suggestion";
    /**
     * 赞列表
     */
    public static final String PRAISE_LIST = BASEURL + "/api/personal/praise_list";
    /**
     * 系统信息
     */
    public static final String SYSTEM_INFO = BASEURL + "/api/personal/system_info";
    /**
     * 一键保存
     */
    public static final String ONE_CLICK_SAVE = BASEURL + "/api/personal/one_click_save";

    /**
     * 绑定
     */
    public static final String BIND = BASEURL + "/api/personal/bind";
    /**
     * 修改手机号
     */
    public static final String CHANGEINFORMATION = BASEURL + "/api/personal/changeInformation";
    /**
     * 获取自己用户信息
     */
    public static final String USERINFOMATION = BASEURL + "/api/personal/userInfomation";
    /**
     * 会员信息
     */
    public static final String MEMBER_INFO = BASEURL + "/api/personal/member_info";
    /**
     * 聊天类型的
     */
    public static final String CHAT = BASEURL + "/api/chat";
    /**
     * 聊天 界面
     */
    public static final String CHATLIST = BASEURL + "/api/chat/list";
    /**
     * 客服
     */
    public static final String CUSTOMER_SERVICE = BASEURL + "/api/Chat/customer_service";
    /**
     * 热搜餐圈
     */
    public static final String FOODS_INFO = BASEURL + "/api/circle/foods_info";
    /**
     * 我的收藏
     */
    public static final String COLLECT_GOODS_LIST = BASEURL + "/api/collect/collect_goods_list";
    /**
     * 收藏商品
     */
    public static final String COLLECT_GOODS = BASEURL + "/api/collect/collect_goods";
    /**
     * 粉丝列表
     */
    public static final String FANS_LIST = BASEURL + "/api/personal/fans_list";
    /**
     * 餐圈评论情况
     */
    public static final String COMMENT_INFO = BASEURL + "/api/circle/comment_info";
    /**
     * 关注列表
     */
    public static final String ATTENTION_LIST = BASEURL + "/api/personal/attention_list";
    /**
     * 系统消息
     */
    public static final String SYSTEM_LETTER = BASEURL + "/api/personal/system_letter";
    /**
     * Uses the capitalised Chat segment like CUSTOMER_SERVICE, whereas CHAT and CHATLIST use
     * lowercase chat.
     */
    public static final String SETCHATCACHE = BASEURL + "/api/Chat/setchatcache";


    /**
     * 美食知识
     */
    public static final String FOODS_KNOWLEDGE = BASEURL + "/api/foods_knowledge";
    /**
     * Each FOODS_KNOWLEDGE constant from here on is the FOODS_KNOWLEDGE path plus one more
     * segment; here that segment is "/banner". FOODS_KNOWLEDGE itself has no trailing segment, so
     * it is a prefix of all of them.
     */
    public static final String FOODS_KNOWLEDGEBANNER = BASEURL + "/api/foods_knowledge/banner";
    public static final String FOODS_KNOWLEDGEDETAIL = BASEURL + "/api/foods_knowledge/detail";
    public static final String FOODS_KNOWLEDGETHUMB = BASEURL + "/api/foods_knowledge/thumb";
    /**
     * The comment endpoints are nested two levels deep: "/comment/list", "/comment/detail" and
     * "/comment/thumb" extend FOODS_KNOWLEDGECOMMENT's own "/comment" path.
     */
    public static final String FOODS_KNOWLEDGECOMMENTLIST = BASEURL + "/api/foods_knowledge/comment/list";
    public static final String FOODS_KNOWLEDGECOMMENTDETAIL = BASEURL + "/api/foods_knowledge/comment/detail";
    public static final String FOODS_KNOWLEDGECOMMENTHUMB = BASEURL + "/api/foods_knowledge/comment/thumb";
    public static final String FOODS_KNOWLEDGECOMMENT = BASEURL + "/api/foods_knowledge/comment";
    /**
     * Collect and mycollect are separate sibling segments, not nested inside each other.
     */
    public static final String FOODS_KNOWLEDGECOLLECT = BASEURL + "/api/foods_knowledge/collect";
    public static final String FOODS_KNOWLEDGEMYCOLLECT = BASEURL + "/api/foods_knowledge/mycollect";


    //阿里百川用户系统
    public static final String YW_APP_KEY = "YOUR_YW_APP_KEY";

}
