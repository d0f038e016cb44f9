/*
 * Declares the HTTP endpoints the client calls as a Retrofit interface. Retrofit.create generates
 * the implementation at runtime, so each method only describes a request: its verb, its relative
 * path, and its header, query, form or multipart values. Every method returns a new Call that the
 * caller runs once, with execute or enqueue. Most replies are parsed by the configured converter
 * into a BaseBean wrapper around a bean type, while the ResponseBody methods return the raw body.
 * Many calls share state supplied by the caller: a token sent as a header and a customer id sent
 * as cus_id. Order, payment and refund calls are tied together by an order number sent as orderno.
 */
package com.garderio.repairclient.api;

import com.garderio.repairclient.account.AccountInfo;
import com.garderio.repairclient.account.UserInfo;
import com.garderio.repairclient.base.BaseBean;
import com.garderio.repairclient.bean.AddressInfo;
import com.garderio.repairclient.bean.AffirmData;
import com.garderio.repairclient.bean.AliPayRecharge;
import com.garderio.repairclient.bean.AllType;
import com.garderio.repairclient.bean.AppAD;
import com.garderio.repairclient.bean.CityBean;
import com.garderio.repairclient.bean.CommentListBean;
import com.garderio.repairclient.bean.CouponInfo;
import com.garderio.repairclient.bean.CouponList;
import com.garderio.repairclient.bean.ExchangeRecord;
import com.garderio.repairclient.bean.GYBindShareBean;
import com.garderio.repairclient.bean.GYShareBean;
import com.garderio.repairclient.bean.GYTreeShareBean;
import com.garderio.repairclient.bean.GuessLikeBean;
import com.garderio.repairclient.bean.HomeData;
import com.garderio.repairclient.bean.HomeLifes;
import com.garderio.repairclient.bean.HomeLifesTitle;
import com.garderio.repairclient.bean.LabelInfo;
import com.garderio.repairclient.bean.LabelInfoComment;
import com.garderio.repairclient.bean.LifeCommonInfoBean;
import com.garderio.repairclient.bean.MainPageFrameBean;
import com.garderio.repairclient.bean.MerchantInfos;
import com.garderio.repairclient.bean.MessageInfo;
import com.garderio.repairclient.bean.OrderInfo;
import com.garderio.repairclient.bean.ParentType;
import com.garderio.repairclient.bean.PointList;
import com.garderio.repairclient.bean.RechargeBean;
import com.garderio.repairclient.bean.RechargeSuBean;
import com.garderio.repairclient.bean.RecommendInfo;
import com.garderio.repairclient.bean.RedEAmountBean;
import com.garderio.repairclient.bean.ServerCleanBean;
import com.garderio.repairclient.bean.SubmitInfo;
import com.garderio.repairclient.bean.TimeLimitBean;
import com.garderio.repairclient.bean.TimeLimitKQBean;
import com.garderio.repairclient.bean.TimeLimitScBean;
import com.garderio.repairclient.bean.UserBalanceBean;
import com.garderio.repairclient.bean.UserOrder;
import com.garderio.repairclient.bean.VersionInfo;
import com.garderio.repairclient.bean.WxPay;
import com.garderio.repairclient.bean.WxPayRecharge;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * None of the paths starts with a slash, so Retrofit appends each one to the base URL's path. A
 * leading slash would instead resolve the path from the host root.
 */
public interface APIService {

    /**
     * The fixed query text is sent on every call. This no-argument form returns a bare VersionInfo
     * rather than a BaseBean, so the reply JSON is mapped straight onto VersionInfo, unlike the
     * overload below.
     */
    @GET("checkVersion?entity.appCode=JiSuWeiXiu&entity.appType=0")
    Call<VersionInfo> getVersionInfo();

    /**
     * This overload is chosen by its int argument and hits a different path; for example, type 1
     * is sent as ?type=1.
     */
    @GET("app/main/versionAndroid")//版本控制
    Call<BaseBean<VersionInfo>> getVersionInfo(@Query("type") int type);

    /**
     * The token travels as an HTTP header named token, so it stays out of the URL. cus_id is a
     * primitive int, so it is always sent; 0 goes out as cus_id=0 rather than being dropped.
     */
    @GET("app/newOrder/mianPageframe")//获取主页所需数据
    Call<BaseBean<MainPageFrameBean>> getMainPageFrame(@Header("token") String token, @Query("cus_id") int cus_id);

    /**
     * cus_id is a String here, so Retrofit leaves the parameter out entirely when it is null,
     * whereas the int form used by other calls always sends a number.
     */
    @GET("app/cusVipBalance/getCusBalance")//获取用户余额
    Call<BaseBean<UserBalanceBean>> getCusBalance(@Header("token") String token, @Query("cus_id") String cus_id);

    /**
     * login_type, province_code and city_code are Strings, so any that are null are omitted from
     * the URL, while cus_id is always present.
     */
    @GET("app/main/indexAdmin")//获取首页数据
    Call<BaseBean<HomeData>> getHomeData(@Header("token") String token, @Query("cus_id") int cus_id, @Query("login_type") String login_type,
                                          @Query("province_code") String province_code, @Query("city_code") String city_code);

    /**
     * Paging values are passed through as given; page 2 with 10 per page sends
     * pagenum=2&pagesize=10. The Java parameter server_id is sent under the key type_id.
     */
    @GET("app/lifecommon/pageListWithTypeId")//生活列表
    Call<BaseBean<List<HomeLifes>>> getHomeLifeList(@Header("token") String token, @Query("type_id") String server_id,
                                                     @Query("city_code") String city_code, @Query("province_code") String province_code,
                                                     @Query("pagenum") int pagenum, @Query("pagesize") int pagesize);

    /**
     * lng and lat are Strings, so the caller decides their format and precision. The key here is
     * camel-case typeId, not the type_id used by other calls.
     */
    @GET("FApp/main/intiNearbyBusiness")//附近商户
    Call<BaseBean<List<MerchantInfos>>> getMerchants(@Header("token") String token, @Query("typeId") String typeId,
                                                      @Query("lng") String lng, @Query("lat") String lat);

    /**
     * The token header is the only input to this request.
     */
    @GET("app/main/indexLifeCommon")//获取首页配置好的数据
    Call<BaseBean<HomeLifesTitle>> getHomeLifeTitle(@Header("token") String token);

    /**
     * This is a POST with a query parameter and no body annotation, so param travels in the URL
     * and the request body is empty.
     */
    @POST("FApp/customer/redirectCode")//登录验证码获取
    Call<BaseBean<String>> getLoginCode(@Query("param") String param);

    /**
     * Uses the same param key as getLoginCode, but as a GET under the app prefix instead of FApp.
     */
    @GET("app/customer/redirectCode")//验证码获取
    Call<BaseBean<String>> getCaptcha(@Query("param") String param);

    @POST("FApp/customer/firstLogin")//登录
    @FormUrlEncoded
    Call<BaseBean<UserInfo>> userFirstLogin(@Field("phone") String phone, @Field("login_type") String login_type,
                                            @Field("device_no") String device_no, @Field("version_lvl") String version_lvl,
                                            @Field("phone_brand") String phone_brand, @Field("brand_custom_str") String brand_custom_str,
                                            @Field("phone_mode") String phone_mode, @Field("push_strategy") String push_strategy,
                                            @Field("phone_type") String phone_type, @Field("city_code") String city_code,
                                            @Field("code") String code, @Field("rec_phone") String rec_phone);

    /**
     * Takes the first nine fields of userFirstLogin in the same order, without city_code, code or
     * rec_phone, and parses the reply into the same UserInfo bean.
     */
    @POST("FApp/customer/mainPageLogin")//登录
    @FormUrlEncoded
    Call<BaseBean<UserInfo>> userLogin(@Field("phone") String phone, @Field("login_type") String login_type,
                                       @Field("device_no") String device_no, @Field("version_lvl") String version_lvl,
                                       @Field("phone_brand") String phone_brand, @Field("brand_custom_str") String brand_custom_str,
                                       @Field("phone_mode") String phone_mode, @Field("push_strategy") String push_strategy,
                                       @Field("phone_type") String phone_type);

    /**
     * The password goes in the form body rather than the query string. The reply is a
     * BaseBean<String>, so any returned data is plain text inside the wrapper.
     */
    @POST("app/customer/redirectRegister")//注册
    @FormUrlEncoded
    Call<BaseBean<String>> userRegister(@Field("phone") String phone, @Field("code") String code,
                                        @Field("password") String password, @Field("login_type") String login_type,
                                        @Field("rec_phone") String rec_phone, @Field("city_code") String city_code);

    /**
     * Uses the same phone, code, password and login_type fields as userRegister, leaving out
     * rec_phone and city_code.
     */
    @POST("app/customer/resetPwd")//找回密码
    @FormUrlEncoded
    Call<BaseBean<String>> userRetrieve(@Field("phone") String phone, @Field("code") String code,
                                        @Field("password") String password, @Field("login_type") String login_type);

    /**
     * order_price and real_price are doubles turned into text with toString, so 100 is sent as
     * order_price=100.0 and 99.5 as 99.5. The coordinates here use the keys latitude and
     * longitude, not lat and lng.
     */
    @GET("app/newOrder/confirmOrder")//确认订单
    Call<BaseBean<AffirmData>> affirmOrder(@Header("token") String token, @Query("type_id") String server_id,
                                            @Query("imgs") String imgs, @Query("cus_id") int cus_id,
                                            @Query("order_price") double order_price, @Query("addr_id") int addr_id,
                                            @Query("real_price") double real_price, @Query("msg") String msg,
                                            @Query("tic_id") String tic_id, @Query("order_count") int order_count, @Query("province_code") String province_code,
                                            @Query("city_code") String city_code, @Query("latitude") String latitude, @Query("longitude") String longitude,
                                            @Query("meet_time") String meet_time, @Query("server_clean") String server_clean);//是否上门

    /**
     * Same keys as affirmOrder, except that order_count is a String here, so a null count is
     * omitted instead of always being sent.
     */
    @GET("app/newOrder/confirmOrderCategory2")//确认订单
    Call<BaseBean<AffirmData>> affirmOrderCategory2(@Header("token") String token, @Query("type_id") String server_id,
                                           @Query("imgs") String imgs, @Query("cus_id") int cus_id,
                                           @Query("order_price") double order_price, @Query("addr_id") int addr_id,
                                           @Query("real_price") double real_price, @Query("msg") String msg,
                                           @Query("tic_id") String tic_id, @Query("order_count") String order_count, @Query("province_code") String province_code,
                                           @Query("city_code") String city_code, @Query("latitude") String latitude, @Query("longitude") String longitude,
                                           @Query("meet_time") String meet_time, @Query("server_clean") String server_clean);//是否上门

    /**
     * Compared with affirmOrder, this sends no order_price, real_price or tic_id, so no price or
     * coupon goes out. The remaining keys match affirmOrder.
     */
    @GET("app/newOrder/confirmOrderServer")//确认订单
    Call<BaseBean<AffirmData>> affirmOrderServer(@Header("token") String token, @Query("type_id") String server_id,
                                           @Query("imgs") String imgs, @Query("cus_id") int cus_id, @Query("addr_id") int addr_id,
                                           @Query("msg") String msg,@Query("order_count") int order_count,
                                           @Query("province_code") String province_code, @Query("city_code") String city_code, @Query("latitude") String latitude, @Query("longitude") String longitude,
                                                 @Query("meet_time") String meet_time, @Query("server_clean") String server_clean);//是否上门


    /**
     * The path is under newcatOrder rather than newOrder, and unlike the other confirm calls there
     * is no server_clean key.
     */
    @GET("app/newcatOrder/confirmOrderCategoryThree")//确认订单
    Call<BaseBean<AffirmData>> affirmOrderCategory3(@Header("token") String token, @Query("type_id") String server_id,
                                                    @Query("imgs") String imgs, @Query("cus_id") int cus_id,@Query("addr_id") int addr_id,
                                                    @Query("msg") String msg, @Query("order_count") int order_count, @Query("province_code") String province_code,
                                                    @Query("city_code") String city_code, @Query("latitude") String latitude, @Query("longitude") String longitude, @Query("meet_time") String meet_time);

    /**
     * Every value here, including cus_id and order_count, is a String, so any that are null drop
     * out of the URL. Location uses lng and lat rather than the latitude and longitude of the
     * confirm calls.
     */
    @GET("app/newOrder/orderStart")//提交订单
    Call<BaseBean<SubmitInfo>> submitOrder(@Header("token") String token, @Query("type_id") String server_id,
                                           @Query("order_count") String order_count, @Query("imgs") String imgs,
                                           @Query("cus_id") String cus_id, @Query("msg") String msg,
                                           @Query("lng") String lng, @Query("lat") String lat,
                                           @Query("province_code") String province_code, @Query("city_code") String city_code,
                                           @Query("meet_time") String meet_time,@Query("server_clean") String server_clean);

    /**
     * Same path and keys as submitOrder without server_clean. Calling submitOrder with a null
     * server_clean builds the same URL as this method.
     */
    @GET("app/newOrder/orderStart")//提交订单
    Call<BaseBean<SubmitInfo>> submitOrder1(@Header("token") String token, @Query("type_id") String server_id,
                                           @Query("order_count") String order_count, @Query("imgs") String imgs,
                                           @Query("cus_id") String cus_id, @Query("msg") String msg,
                                           @Query("lng") String lng, @Query("lat") String lat,
                                           @Query("province_code") String province_code, @Query("city_code") String city_code,
                                           @Query("meet_time") String meet_time);

    /**
     * price is a double, so 58.8 is sent as price=58.8. The reply is a list of the UserTic type
     * nested inside SubmitInfo.
     */
    @GET("app/newOrder/findAllowTic")//获取用户当前的所有可用优惠券
    Call<BaseBean<List<SubmitInfo.UserTic>>> getUsefulTic(@Header("token") String token, @Query("cus_id") int cus_id,
                                                           @Query("price") double price, @Query("type_id") String type_id);

    /**
     * The Java parameter id is sent under the key lifeid.
     */
    @GET("app/pushclick/doClick")//生活点击推送
    Call<BaseBean<String>> lifeDoClick(@Header("token") String token, @Query("cus_id") int cus_id, @Query("lifeid") String id,
                                       @Query("phone_mode") String phone_mode);


    @GET("app/customer/loginOut")//注销登录
    Call<BaseBean<String>> userLoginout(@Header("token") String token, @Query("phone") String phone,
                                        @Query("login_type") String login_type);

    /**
     * Unlike most customer calls, the customer id goes under the key id rather than cus_id.
     */
    @GET("app/customer/cusInfo")//用户信息
    Call<BaseBean<AccountInfo>> getUserInfo(@Header("token") String token, @Query("id") int id);

    @GET("app/customer/recCount")//推荐信息
    Call<BaseBean<RecommendInfo>> getRecommendInfo(@Header("token") String token, @Query("cus_id") int cus_id);

    /**
     * cus_id and is_finish are Strings and are omitted when null; pagenum is an int and is always
     * sent.
     */
    @GET("app/order/orderListByCus")//用户订单列表
    Call<BaseBean<UserOrder>> getOrderList(@Header("token") String token, @Query("cus_id") String cus_id,
                                            @Query("login_type") String login_type, @Query("is_finish") String is_finish, @Query("pagenum") int pagenum);

    @GET("app/order/cancelOrder")//取消订单
    Call<BaseBean<String>> cancelOrder(@Header("token") String token, @Query("cus_id") int cus_id,
                                       @Query("orderno") String orderno);

    /**
     * This call and the next two send identical keys and differ only in their paths.
     */
    @GET("app/newOrder/confirmWork")//确认订单完成
    Call<BaseBean<String>> confirmOrder(@Header("token") String token, @Query("cus_id") int cus_id,
                                        @Query("orderno") String orderno, @Query("login_type") String login_type);

    @GET("app/newOrder/confirmWorkAppUser")//确认订单完成
    Call<BaseBean<String>> confirmWorkAppUser(@Header("token") String token, @Query("cus_id") int cus_id,
                                        @Query("orderno") String orderno, @Query("login_type") String login_type);

    @GET("app/newOrder/confirmWorkUserAppCategory3")//确认订单完成 AppCategory3
    Call<BaseBean<String>> confirmWorkUserAppCategory3(@Header("token") String token, @Query("cus_id") int cus_id,
                                              @Query("orderno") String orderno, @Query("login_type") String login_type);

    @GET("app/order/delOrder") //删除订单
    Call<BaseBean<String>> deleteOrder(@Header("token") String token, @Query("cus_id") int cus_id,
                                       @Query("orderno") String orderno, @Query("login_type") String login_type);

    /**
     * The order is addressed by a numeric long id rather than by orderno. Retrofit percent-encodes
     * refund_reason, so spaces and non-ASCII characters survive the query string.
     */
    @GET("app/order/refundOrder")//申请退款
    Call<BaseBean<String>> refundOrder(@Header("token") String token, @Query("cus_id") int cus_id,
                                       @Query("id") long id, @Query("refund_reason") String refund_reason);

    /**
     * Same keys as refundOrder, on a newOrder path.
     */
    @GET("app/newOrder/refundOrderServerNodoor")//申请退款
    Call<BaseBean<String>> refundOrderServerNodoor(@Header("token") String token, @Query("cus_id") int cus_id,
                                       @Query("id") long id, @Query("refund_reason") String refund_reason);

    /**
     * No cus_id is sent; the order is selected by orderno and login_type alone.
     */
    @GET("app/order/orderDetail")//用户订单详情
    Call<BaseBean<OrderInfo>> getUserOrderInfo(@Header("token") String token, @Query("orderno") String orderno, @Query("login_type") String login_type);

    /**
     * id is a String, so null leaves it out of the request, while a value sends id=value. All
     * address text, street and doorplate included, travels URL-encoded in the query string.
     */
    @GET("app/addr/add")//添加或修改地址
    Call<BaseBean<String>> addAddress(@Header("token") String token, @Query("cus_id") int cus_id,
                                      @Query("real_name") String real_name, @Query("phone") String phone,
                                      @Query("lng") String lng, @Query("lat") String lat,
                                      @Query("street") String street, @Query("doorplate") String doorplate,
                                      @Query("id") String id, @Query("city_code") String city_code);

    @GET("app/addr/cusAddrList")//用户地址
    Call<BaseBean<List<AddressInfo>>> queryAddress(@Header("token") String token, @Query("cus_id") int cus_id);

    /**
     * Takes the address id as a String, while deleteAddress below takes it as an int; both go out
     * as the same decimal text.
     */
    @GET("app/addr/cusAddrDetail")//用户地址详情
    Call<BaseBean<AddressInfo>> queryAddressInfo(@Header("token") String token, @Query("id") String id);

    @GET("app/addr/del")//用户地址删除
    Call<BaseBean<String>> deleteAddress(@Header("token") String token, @Query("id") int id);

    /**
     * type is an int and is always sent, while login_type is omitted when null.
     */
    @GET("app/notice/pageList")//消息
    Call<BaseBean<List<MessageInfo>>> getMessageList(@Header("token") String token, @Query("cus_id") int cus_id, @Query("type") int type,
                                                     @Query("login_type") String login_type, @Query("pagenum") int pagenum);

    /**
     * ids is a single value, so the server receives exactly the text passed, URL-encoded.
     */
    @GET("app/notice/bathDel")//删除消息
    Call<BaseBean<String>> deleteMessage(@Header("token") String token, @Query("ids") String ids);

    @GET("app/servicetype/findParent")//获取所有服务大分类
    Call<BaseBean<List<ParentType>>> getParentType(@Header("token") String token);

    /**
     * The Java names provinceCode and citycode map to the snake_case keys province_code and
     * city_code.
     */
    @GET("app/newServicetype/findServiceType")//获取所有大类下所有小类
    Call<BaseBean<List<AllType>>> getAllType(@Header("token") String token, @Query("province_code") String provinceCode, @Query("city_code") String citycode);

    /**
     * Same path as getAllType, but with no token header or query parameters. The reply comes back
     * unparsed as a ResponseBody, which the caller must close after reading.
     */
    @GET("app/newServicetype/findServiceType")//获取原始响应数据
    Call<ResponseBody> getDatas();

    @GET("app/main/getCityFlag")//根据省code和城市code获取城市标识
    Call<BaseBean<CityBean>> getCityFlag(@Header("token") String token, @Query("province_code") String provinceCode, @Query("city_code") String cityCode);

    /**
     * Sends no token header; only city_code goes out.
     */
    @GET("app/test/findProvince")//根据city_code，还原province_code
    Call<BaseBean<String>> getProvinceCode(@Query("city_code") String city_code);

    /**
     * Takes no token or parameters.
     */
    @GET("app/test/getSome")//获取城市列表
    Call<BaseBean<List<CityBean>>> getCityList();

    @GET("app/share/receiveShare")//领取红包
    Call<BaseBean<String>> receiveShare(@Header("token") String token, @Query("cus_id") int cus_id);

    @GET("app/shareSucess")//分享成功奖励积分
    Call<BaseBean<String>> pointJL(@Header("token") String token, @Query("cus_id") int cus_id);

    /**
     * The order number goes under the key ordernumber, not orderno as in other order calls.
     */
    @GET("app/share/evaluateShare")//评价成功，领取奖励点
    Call<BaseBean<String>> evaluateShare(@Header("token") String token, @Query("ordernumber") String ordernumber);

    /**
     * The business id is an int under the camel-case key businessId, and the reply is a single
     * MerchantInfos object rather than a list.
     */
    @GET("FApp/order/refreshBusinessLocation")//位置实时获取
    Call<BaseBean<MerchantInfos>> getLocation(@Header("token") String token, @Query("businessId") int businessId);

    /**
     * A POST with both phone numbers in the URL, an empty body and no token header.
     */
    @POST("FApp/customer/valRecPhone")//校验推荐人手机号
    Call<BaseBean<String>> valRecPhone(@Query("rec_phone") String rec_phone, @Query("phone") String phone);

    /**
     * The id is sent under the camel-case key orderId.
     */
    @GET("app/cusVipRecharge/getRechargeByCusId")//获取当前充值金额
    Call<BaseBean<RechargeSuBean>> rechargeInfo(@Header("token") String token, @Query("orderId") String orderId);

    /**
     * The Java name cusId is sent as cus_id.
     */
    @GET("app/cusVipBalance/goToRecharge")//充值
    Call<BaseBean<RechargeBean>> get_recharge(@Header("token") String token, @Query("cus_id") String cusId);

    /**
     * price is a String, so it is sent exactly as formatted by the caller; "12.50" stays "12.50"
     * instead of a double's toString output.
     */
    @GET("app/weixinpay/appPay")//微信支付
    Call<BaseBean<WxPay>> wxpay(@Header("token") String token, @Query("orderno") String ordernumber, @Query("cus_id") String cusId, @Query("price") String price);

    /**
     * Same keys as wxpay, on the appPayCleanEnd path.
     */
    @GET("app/weixinpay/appPayCleanEnd")//完成后微信支付
    Call<BaseBean<WxPay>> wxpay_qx(@Header("token") String token, @Query("orderno") String ordernumber, @Query("cus_id") String cusId, @Query("price") String price);

    /**
     * This recharge call sends balance_id instead of an order number and parses the reply into
     * WxPayRecharge.
     */
    @GET("hnRecharge/weixinpay/appPay")//充值--获取原生订单
    Call<BaseBean<WxPayRecharge>> wxpay_recharge(@Header("token") String token, @Query("cus_id") String cusId, @Query("balance_id") String balanceId);

    /**
     * Same keys as wxpay, but the reply is a BaseBean<String> rather than a WxPay bean.
     */
    @GET("app/alipay/Alipay")//支付宝支付
    Call<BaseBean<String>> aliPay(@Header("token") String token, @Query("orderno") String ordernumber, @Query("cus_id") String cusId, @Query("price") String price);

    @GET("app/alipay/AlipayCleanEnd")//完成后支付宝支付
    Call<BaseBean<String>> aliPay_qx(@Header("token") String token, @Query("orderno") String ordernumber, @Query("cus_id") String cusId, @Query("price") String price);

    /**
     * The recharge counterpart of aliPay_qx: keyed by balance_id, with the reply parsed into
     * AliPayRecharge.
     */
    @GET("hnRecharge/alipay/Alipay")//充值支付宝--获取原生订单
    Call<BaseBean<AliPayRecharge>> aliPay_recharge(@Header("token") String token, @Query("cus_id") String cusId, @Query("balance_id") String balanceId);


    /**
     * cus_id and pagenum are ints and always sent; login_type is dropped when null.
     */
    @GET("app/score/seeScore")//积分列表
    Call<BaseBean<List<PointList>>> getAllTotal(@Header("token") String token, @Query("cus_id") int cus_id,
                                            @Query("login_type") String login_type, @Query("pagenum") int pagenum);

    /**
     * Returns the same CouponList element type as getUserTotal, and sends only the token and
     * cus_id.
     */
    @GET("FApp/customer/findNotSeeTics")//未查看优惠券//此处引用的bean与下面获取已有优惠券的一致
    Call<BaseBean<List<CouponList>>> getNotUserTotal(@Header("token") String token, @Query("cus_id") int cus_id);

    @GET("FApp/shop/findDisTicByCus")//获取已有优惠券
    Call<BaseBean<List<CouponList>>> getUserTotal(@Header("token") String token, @Query("cus_id") int cus_id,
                                                   @Query("login_type") String login_type);

    @GET("FApp/shop/scoreShop")//获取优惠券列表
    Call<BaseBean<CouponInfo>> getCouponInfo(@Header("token") String token, @Query("login_type") String login_type);

    /**
     * The customer id goes under user_id here, not cus_id. tic_id and amount are ints, so both are
     * always sent.
     */
    @GET("FApp/shop/exchangeTic")//兑换优惠券
    Call<BaseBean<String>> exchangeCoupon(@Header("token") String token, @Query("user_id") int user_id,
                                          @Query("tic_id") int tic_id, @Query("login_type") String login_type, @Query("amount") int amount);

    /**
     * The redeem code is a String sent under the key code; a null code is omitted from the URL.
     */
    @GET("app/redeem/doRedeem")//兑换码兑换
    Call<BaseBean<String>> exchangeCoupons(@Header("token") String token, @Query("cus_id") int cus_id, @Query("code") String code);

    @GET("app/shop/edPageList")//优惠券兑换记录
    Call<BaseBean<List<ExchangeRecord>>> getExchangeRecord(@Header("token") String token, @Query("cus_id") int cus_id,
                                     @Query("pagenum") int pagenum, @Query("login_type") String login_type);

    /**
     * Each MultipartBody.Part in imgs is added to the body as built by the caller, so part names
     * and content types come from the caller. OkHttp refuses to build a multipart body with no
     * parts, so an empty list makes the request fail before it is sent.
     */
    @Multipart
    @POST("file/test")//多个文件上传
    Call<BaseBean<List<String>>> upLoadPhoto(@Header("token") String token, @Part List<MultipartBody.Part> imgs);

    /**
     * A form POST in which id is an int and always sent. Null String fields, for example an
     * unchanged password, are left out of the body, so only the supplied fields travel.
     */
    @POST("app/customer/updCusInfo")//个人资料修改
    @FormUrlEncoded
    Call<BaseBean<String>> modifyUserInfo(@Header("token") String token, @Field("id") int id,
                                          @Field("phone") String phone, @Field("password") String password,
                                          @Field("nick_name") String nick_name, @Field("def_addr_id") String def_addr_id,
                                          @Field("head") String head, @Field("code") String code);

    /**
     * 倒计时秒杀
     */
    @GET("app/seckill/index")//获取秒杀列表
    Call<BaseBean<TimeLimitBean>> getTimeLimitInfo(@Header("token") String token, @Query("cus_id") int cus_id);

    /**
     * sk_id is an int, so it is always included next to cus_id.
     */
    @GET("app/seckill/seckillList")//获取秒杀商户
    Call<BaseBean<List<TimeLimitScBean>>> getTimeLimitSc(@Header("token") String token, @Query("cus_id") int cus_id, @Query("sk_id") int sk_id);

    /**
     * All three ids are ints and always sent.
     */
    @GET("app/seckill/doSeckill")//秒杀
    Call<BaseBean<TimeLimitKQBean>> doSeckill(@Header("token") String token, @Query("cus_id") int cus_id, @Query("sk_id") int sk_id, @Query("sktic_id") int sktic_id);

    @GET("FApp/customer/betchGetTic")//领取最新优惠券
    Call<BaseBean<String>> getUnReadTic(@Header("token") String token, @Query("cus_id") int cus_id);

    @GET
    @Streaming// 告诉Retrofit这是一个大的数据流，需要边下载边读，不要大内存缓存
    Call<ResponseBody> downloadFile(@Url String url);

    /**
     * The Java names cusId and ordernumber map to the keys cus_id and orderno.
     */
    @GET("app/weixinpay/appPayServerFail")//钱退回原账户
    Call<BaseBean<String>> backBalance(@Header("token") String token, @Query("cus_id") String cusId, @Query("orderno") String ordernumber);

    /**
     * typeId is sent under the key grand_type_id.
     */
    @GET("app/newServicetype/getServerOrClean")//获取到店/上门
    Call<BaseBean<ServerCleanBean>> getServerOrClean(@Header("token") String token, @Query("grand_type_id") String typeId,
                                                     @Query("province_code") String provinceCode, @Query("city_code") String cityCode);


    /**
     * 评价系统
     */
    @GET("app/comment/countByTags")//查询商家标签
    Call<BaseBean<LabelInfoComment>> getCountByTags(@Header("token") String token,
                                                    @Query("type_id") String serverId);

    /**
     * serverId is an int sent as type_id, while getCountByTags sends the same key as a String.
     * tag_id (Java name label_id) and is_good are omitted when null.
     */
    @GET("app/comment/pageListByTag")//查询用户评价
    Call<BaseBean<List<CommentListBean>>> getCommentList(@Header("token") String token,
                                                         @Query("type_id") int serverId, @Query("pagenum") int pageNum,
                                                         @Query("pagesize") int pageSize,
                                                         @Query("tag_id") String label_id,
                                                         @Query("is_good") String isGood);

    /**
     * comment_score and send_id are ints and always sent; imgs and tags are each a single String
     * value.
     */
    @GET("app/comment/comment")//评价正常提交
    Call<BaseBean<String>> userEvaluate(@Header("token") String token, @Query("order_no") String orderno,
                                        @Query("send_id") int send_id, @Query("comment_desc") String comment_desc,
                                        @Query("comment_score") int comment_score, @Query("imgs") String imgs,
                                        @Query("tags") String tags);


    /**
     * The appended text goes under the key additional, keyed to the order by order_no.
     */
    @GET("app/comment/addComment")//追加评价
    Call<BaseBean<String>> userAddEvaluate(@Header("token") String token, @Query("order_no") String order_no,
                                           @Query("additional") String additional, @Query("imgs") String imgs);

    /**
     * Sends grandTypeId under grand_type_id, the same key used by getServerOrClean.
     */
    @GET("app/bustag/getTags")//正常评价需要原标签
    Call<BaseBean<List<LabelInfo>>> getTags(@Header("token") String token, @Query("grand_type_id") String grandTypeId);


    /**
     * 关于钱包
     */

    @GET("app/alipay/AlipayServer")//支付宝支付
    Call<BaseBean<String>> aliPay_wx(@Header("token") String token, @Query("orderno") String ordernumber, @Query("cus_id") String cusId,
                                     @Query("price") String price, @Query("cus_tic_id") String cus_tic_id);

    /**
     * Adds cus_tic_id to the wxpay keys. Because it is a String, passing null sends no coupon key
     * at all.
     */
    @GET("app/weixinpay/appPayServer")//微信支付
    Call<BaseBean<WxPay>> wxpay_wx(@Header("token") String token, @Query("orderno") String ordernumber, @Query("cus_id") String cusId,
                                   @Query("price") String price, @Query("cus_tic_id") String cus_tic_id);

    /**
     * Shares its keys with balancePay_wx2 and differs only in the path suffix.
     */
    @GET("hnRecharge/weixinpay/appBalancePayServer")//余额支付
    Call<BaseBean<String>> balancePay_wx1(@Header("token") String token, @Query("cus_id") String cusId, @Query("price") String price,
                                         @Query("orderno") String orderno, @Query("cus_tic_id") String cus_tic_id);

    /**
     * Unlike the other balance payment calls, this one sends no cus_tic_id.
     */
    @GET("hnRecharge/weixinpay/appBalancePayCleanEnd")//余额支付
    Call<BaseBean<String>> balancePayMaterailPrice(@Header("token") String token, @Query("cus_id") String cusId, @Query("price") String price,
                                                          @Query("orderno") String orderno);

    @GET("hnRecharge/weixinpay/appBalancePayServerNew")//余额支付
    Call<BaseBean<String>> balancePay_wx2(@Header("token") String token, @Query("cus_id") String cusId, @Query("price") String price,
                                          @Query("orderno") String orderno, @Query("cus_tic_id") String cus_tic_id);

    /**
     * Only customer, price and order number are sent; there is no coupon key.
     */
    @GET("hnRecharge/weixinpay/cusBalancePay")//余额支付
    Call<BaseBean<String>> balancePay(@Header("token") String token, @Query("cus_id") String cusId, @Query("price") String price,
                                      @Query("orderno") String orderno);

    /**
     * id is a String here, while refundOrder sends it as a long; both are written as decimal text
     * in the URL.
     */
    @GET("app/alipay/AlipayRefound")//退款
    Call<BaseBean<String>> aliPay_wx_tk(@Header("token") String token, @Query("cus_id") String cusId, @Query("price") String price, @Query("id") String id, @Query("refund_reason") String refund_reason);

    /**
     * Same keys as aliPay_wx_tk, but the reply is parsed into a WxPay bean.
     */
    @GET("app/weixinpay/appPayRefound")//退款
    Call<BaseBean<WxPay>> wxpay_wx_tk(@Header("token") String token, @Query("cus_id") String cusId, @Query("price") String price, @Query("id") String id, @Query("refund_reason") String refund_reason);

    /**
     * Uses the same five keys as the other two refund calls, on an hnRecharge path.
     */
    @GET("hnRecharge/weixinpay/refoundBalancePay")//退款余额退款支付
    Call<BaseBean<String>> balancePay_wx_tk(@Header("token") String token, @Query("cus_id") String cusId, @Query("price") String price, @Query("id") String id, @Query("refund_reason") String refund_reason);


    /**
     * 限时秒杀
     */
    @GET("app/seckill/isHaveTree")
    Call<BaseBean<GYTreeShareBean>> isHaveTree(@Header("token") String token, @Query("userPhone") String phone);

    /**
     * Like isHaveTree and isHaveRecord, this identifies the customer by phone under userPhone
     * rather than by cus_id.
     */
    @GET("app/seckill/isBind")
    Call<BaseBean<GYBindShareBean>> isBind(@Header("token") String token, @Query("userPhone") String phone);

    @GET("app/seckill/isHaveRecord")
    Call<BaseBean<GYShareBean>> isHaveRecord(@Header("token") String token, @Query("userPhone") String phone);


    /**
     * The token header is the only input to this request.
     */
    @GET("app/share/shareRedpaper")//领取分享红包
    Call<BaseBean<RedEAmountBean>> shareRedpaper(@Header("token") String token);

    /**
     * Sends no token header and no parameters.
     */
    @GET("app/advert/appList")//获取APP广告
    Call<BaseBean<List<AppAD>>> getAppAD();

    @GET("app/main/getGuessLove")//猜你喜欢
    Call<BaseBean<List<GuessLikeBean>>> getGuessLove(@Header("token") String token, @Query("cus_id") int cus_id);

    /**
     * The id is a String, so a null id is omitted from the request.
     */
    @GET("app/lifecommon/view")//生活号详情
    Call<BaseBean<LifeCommonInfoBean>> getLifeCommonInfo(@Header("token") String token, @Query("id") String id);

    /**
     * Sends no token or parameters; the reply is a BaseBean<String>.
     */
    @GET("app/getServer/returnIp")//获取接口地址
    Call<BaseBean<String>> getInterfaceAddress();

}
