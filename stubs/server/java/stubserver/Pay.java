// Stand-in backend (stubs/server): the balance, recharges and the payment of orders. A balance
// pay really takes the money; Alipay and WeChat only get the order string / PayReq fields here,
// and the order (or recharge) is paid when State.payNotice stands in for the provider's notice.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.UUID;

class Pay {

    static final String WX_APPID = "wxstubappid000001";

    static void register(StubServer s) {
        s.route("app/cusVipBalance/getCusBalance", Pay::balance);
        s.route("app/cusVipBalance/goToRecharge", Pay::rechargeOptions);
        s.route("hnRecharge/alipay/Alipay", req -> recharge(req, "ali"));
        s.route("hnRecharge/weixinpay/appPay", req -> recharge(req, "wx"));
        s.route("app/cusVipRecharge/getRechargeByCusId", Pay::rechargeInfo);

        s.route("hnRecharge/weixinpay/cusBalancePay", req -> pay(req, "order", "balance"));
        s.route("hnRecharge/weixinpay/appBalancePayCleanEnd", req -> pay(req, "material", "balance"));
        s.route("hnRecharge/weixinpay/appBalancePayServer", req -> pay(req, "work", "balance"));
        s.route("hnRecharge/weixinpay/refoundBalancePay", req -> pay(req, "doorfee", "balance"));
        s.route("app/alipay/Alipay", req -> pay(req, "order", "ali"));
        s.route("app/alipay/AlipayCleanEnd", req -> pay(req, "material", "ali"));
        s.route("app/alipay/AlipayServer", req -> pay(req, "work", "ali"));
        s.route("app/alipay/AlipayRefound", req -> pay(req, "doorfee", "ali"));
        s.route("app/weixinpay/appPay", req -> pay(req, "order", "wx"));
        s.route("app/weixinpay/appPayCleanEnd", req -> pay(req, "material", "wx"));
        s.route("app/weixinpay/appPayServer", req -> pay(req, "work", "wx"));
        s.route("app/weixinpay/appPayRefound", req -> pay(req, "doorfee", "wx"));
    }

    private static Object balance(Req req) {
        State.Customer c = req.customer();
        JsonObject o = new JsonObject();
        o.addProperty("cus_id", c.id);
        o.addProperty("cusBalance", c.balance);
        return o;
    }

    // ---- recharge ----

    private static JsonObject option(State state, int id) {
        for (JsonElement e : state.seedArray("rechargeOptions")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static Object rechargeOptions(Req req) {
        State.Customer c = req.customer();
        JsonObject o = new JsonObject();
        o.addProperty("phone", c.phone);
        o.addProperty("cusBalance", c.balance);
        JsonArray list = new JsonArray();
        for (JsonElement e : req.state.seedArray("rechargeOptions")) {
            list.add(e.deepCopy());
        }
        o.add("balance", list);
        return o;
    }

    private static Object recharge(Req req, String payType) {
        State.Customer c = req.customer();
        JsonObject opt = option(req.state, req.intp("balance_id", 0));
        if (opt == null) {
            throw new Fail("请选择充值金额");
        }
        State.Recharge r = new State.Recharge();
        r.orderId = req.state.newOrderNo("CZ");
        r.cus_id = c.id;
        r.balance_id = opt.get("id").getAsInt();
        r.in_money = opt.get("in_money").getAsDouble();
        r.give_money = opt.get("give_money").getAsDouble();
        r.pay_type = payType;
        r.add_time = State.now();
        req.state.recharges.add(r);
        JsonObject o;
        if ("ali".equals(payType)) {
            o = new JsonObject();
            o.addProperty("result", aliOrderString(r.orderId, r.in_money, "余额充值"));
        } else {
            o = wxPayReq(r.orderId);
        }
        o.addProperty("orderId", r.orderId);
        return o;
    }

    private static Object rechargeInfo(Req req) {
        State.Customer c = req.customer();
        State.Recharge r = req.state.recharge(req.need("orderId", "订单号不能为空"));
        if (r == null || r.cus_id != c.id) {
            throw new Fail("充值记录不存在");
        }
        JsonObject o = StubServer.GSON.toJsonTree(r).getAsJsonObject();
        o.addProperty("money", State.money(r.in_money + r.give_money));
        o.addProperty("phone", c.phone);
        o.addProperty("cusBalance", c.balance);
        return o;
    }

    // ---- orders ----

    /**
     * kind: "order" (an unpaid order), "material" (a cleaning order's material fee after the
     * work), "work" (an hourly order's price after the work, less the coupon cus_tic_id),
     * "doorfee" (the fixed fee for withdrawing an hourly order after the worker came).
     */
    private static Object pay(Req req, String kind, String payType) {
        State.Customer c = req.customer();
        State.Order o;
        if ("doorfee".equals(kind)) {
            o = req.state.orderById(req.intp("id", 0));
        } else {
            o = req.state.order(req.need("orderno", "订单号不能为空"));
        }
        if (o == null || o.cus_id != c.id || o.deleted || !o.confirmed) {
            throw new Fail("订单不存在");
        }
        double amount;
        int coupon = 0;
        switch (kind) {
            case "order":
                if (!"0".equals(o.order_status)) {
                    throw new Fail("该订单已支付或已取消");
                }
                amount = o.real_price;
                if (o.coupon_id != 0) {
                    State.Coupon cp = req.state.coupon(o.coupon_id);
                    if (cp == null || !req.state.couponUsable(cp, c.id, o.order_price, o.grand_type_id)) {
                        throw new Fail("优惠券已失效，请重新下单");
                    }
                    coupon = cp.id;
                }
                break;
            case "material":
                if (!"1".equals(o.order_status) || !"2".equals(o.status) || o.material_price <= 0) {
                    throw new Fail("该订单无需支付材料费");
                }
                amount = o.material_price;
                break;
            case "work":
                if (!"1".equals(o.order_status) || !"2".equals(o.status) || !"1".equals(o.server_clean)) {
                    throw new Fail("师傅还未完工");
                }
                amount = o.order_price;
                if (req.str("cus_tic_id") != null) {
                    State.Coupon cp = req.state.coupon(req.intp("cus_tic_id", 0));
                    if (cp == null || !req.state.couponUsable(cp, c.id, o.order_price, o.grand_type_id)) {
                        throw new Fail("该优惠券不可用");
                    }
                    coupon = cp.id;
                    amount = o.order_price - State.discount(cp, o.order_price);
                }
                break;
            case "doorfee":
                String reason = req.str("refund_reason");
                if (reason == null) {
                    throw new Fail("请输入退单原因");
                }
                if (!"1".equals(o.order_status) || !"1".equals(o.status) || !"1".equals(o.server_clean)) {
                    throw new Fail("该订单不能退单");
                }
                o.refund_reason = reason;
                amount = req.state.seedObject("share").has("doorFee")
                        ? req.state.seedObject("share").get("doorFee").getAsDouble() : 30;
                break;
            default:
                throw new IllegalStateException(kind);
        }
        amount = State.money(amount);
        if ("balance".equals(payType)) {
            req.state.takeBalance(c, amount);
            req.state.settle(o, kind, coupon, payType, amount);
            return Reply.ok("支付成功", "");
        }
        o.pending_pay = kind;
        o.pending_amount = amount;
        o.pending_coupon = coupon;
        o.pay_type = payType;
        if ("ali".equals(payType)) {
            // The app hands the message to PayTask.
            String order = aliOrderString(o.order_no, amount, o.type_name);
            return Reply.ok(order, order);
        }
        return wxPayReq(o.order_no);
    }

    static String aliOrderString(String outTradeNo, double amount, String subject) {
        // The sign field is the fixed text STUBSIGN rather than an RSA2 signature over the other
        // fields, so unlike an order string from a real Alipay backend it would not pass Alipay's
        // signature check.
        return "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&sign_type=RSA2"
                + "&biz_content={\"out_trade_no\":\"" + outTradeNo + "\",\"total_amount\":\""
                + String.format(Locale.ROOT, "%.2f", amount) + "\",\"subject\":\"" + subject + "\"}"
                + "&sign=STUBSIGN";
    }

    static JsonObject wxPayReq(String outTradeNo) {
        JsonObject o = new JsonObject();
        o.addProperty("appid", WX_APPID);
        o.addProperty("partnerid", "1900000109");
        o.addProperty("prepayid", "wx" + outTradeNo);
        o.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        o.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        o.addProperty("package", "Sign=WXPay");
        // Here prepayid is built from the order number and sign is fixed, whereas in WeChat Pay
        // the prepay id comes from its unified order call and the PayReq sign is computed over the
        // other fields.
        o.addProperty("sign", "STUBSIGN");
        return o;
    }
}
