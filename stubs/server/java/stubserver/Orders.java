// Stand-in backend (stubs/server): addresses, orders (submit, confirm, list, detail, cancel,
// refund, confirm the work, delete), comments and tags, and the share red packets.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class Orders {

    static final int PAGE = 10;

    static void register(StubServer s) {
        s.route("app/addr/cusAddrList", Orders::addressList);
        s.route("app/addr/cusAddrDetail", Orders::addressDetail);
        s.route("app/addr/add", Orders::addressSave);
        s.route("app/addr/del", Orders::addressDelete);

        s.route("app/newOrder/orderStart", Orders::orderStart);
        s.route("app/newOrder/confirmOrder", req -> confirm(req, "pay"));
        s.route("app/newOrder/confirmOrderCategory2", req -> confirm(req, "pay"));
        s.route("app/newOrder/confirmOrderServer", req -> confirm(req, "server"));
        s.route("app/newcatOrder/confirmOrderCategoryThree", req -> confirm(req, "three"));
        s.route("app/order/orderListByCus", Orders::list);
        s.route("app/order/orderDetail", Orders::detail);
        s.route("app/order/cancelOrder", Orders::cancel);
        s.route("app/order/refundOrder", req -> refund(req, false));
        s.route("app/newOrder/refundOrderServerNodoor", req -> refund(req, true));
        s.route("app/newOrder/confirmWork", req -> confirmWork(req, "plain"));
        s.route("app/newOrder/confirmWorkAppUser", req -> confirmWork(req, "clean"));
        s.route("app/newOrder/confirmWorkUserAppCategory3", req -> confirmWork(req, "three"));
        s.route("app/order/delOrder", Orders::delete);

        s.route("app/comment/comment", Orders::comment);
        s.route("app/comment/addComment", Orders::addComment);
        s.route("app/comment/pageListByTag", Orders::commentList);
        s.route("app/comment/countByTags", Orders::countByTags);
        s.route("app/bustag/getTags", Orders::tags);

        s.route("app/share/shareRedpaper", Orders::shareRedpaper);
        s.route("app/share/evaluateShare", Orders::evaluateShare);
        s.route("app/share/receiveShare", Orders::receiveShare);
    }

    // ---- addresses ----

    static JsonObject addressBean(State.Address a) {
        return StubServer.GSON.toJsonTree(a).getAsJsonObject();
    }

    private static Object addressList(Req req) {
        State.Customer c = req.customer();
        JsonArray out = new JsonArray();
        for (State.Address a : req.state.addresses) {
            if (a.cus_id == c.id && "1".equals(a.del_flag)) {
                out.add(addressBean(a));
            }
        }
        return out;
    }

    private static Object addressDetail(Req req) {
        State.Customer c = req.customer();
        State.Address a = req.state.address(req.intp("id", 0));
        if (a == null || a.cus_id != c.id) {
            throw new Fail("地址不存在");
        }
        return addressBean(a);
    }

    private static Object addressSave(Req req) {
        State.Customer c = req.customer();
        String name = req.need("real_name", "请输入联系人姓名");
        String phone = req.need("phone", "请输入手机号");
        if (!phone.matches("\\d{7,12}")) {
            throw new Fail("手机号码格式不正确");
        }
        String door = req.need("doorplate", "请填写楼号门牌号");
        String street = req.need("street", "请选择位置");
        String lng = req.need("lng", "请选择位置");
        String lat = req.need("lat", "请选择位置");
        State.Address a;
        if (req.str("id") != null) {
            a = req.state.address(req.intp("id", 0));
            if (a == null || a.cus_id != c.id || !"1".equals(a.del_flag)) {
                throw new Fail("地址不存在");
            }
        } else {
            a = new State.Address();
            a.id = req.state.newId();
            a.cus_id = c.id;
            a.create_time = State.now();
            req.state.addresses.add(a);
        }
        a.real_name = name;
        a.phone = phone;
        a.street = street;
        a.doorplate = door;
        a.lng = lng;
        a.lat = lat;
        a.city_code = req.str("city_code", a.city_code);
        // The app leaves saving the default to the address list; a first address becomes it there.
        return Reply.ok("保存成功", String.valueOf(a.id));
    }

    private static Object addressDelete(Req req) {
        State.Customer c = req.customer();
        State.Address a = req.state.address(req.intp("id", 0));
        if (a == null || a.cus_id != c.id || !"1".equals(a.del_flag)) {
            throw new Fail("地址不存在");
        }
        a.del_flag = "0";
        if (String.valueOf(a.id).equals(c.def_addr_id)) {
            c.def_addr_id = "";
        }
        return Reply.ok("删除成功", "");
    }

    // ---- order views ----

    static JsonObject listItem(State state, State.Order o) {
        JsonObject j = new JsonObject();
        j.addProperty("id", o.id);
        j.addProperty("order_no", o.order_no);
        j.addProperty("cus_id", o.cus_id);
        j.addProperty("type_id", o.type_id);
        j.addProperty("grand_type_id", o.grand_type_id);
        j.addProperty("type_name", o.type_name);
        j.addProperty("typename", o.typename);
        j.addProperty("type_img", o.type_img);
        j.addProperty("category", o.category);
        j.addProperty("server_clean", o.server_clean);
        j.addProperty("order_status", o.order_status);
        j.addProperty("status", o.status);
        j.addProperty("order_count", o.order_count);
        j.addProperty("order_price", o.order_price);
        j.addProperty("real_price", o.real_price);
        j.addProperty("time_price", o.time_price);
        j.addProperty("material_price", o.material_price);
        j.addProperty("meet_time", o.meet_time);
        j.addProperty("add_time", o.add_time);
        j.addProperty("pay_time", o.pay_time);
        j.addProperty("msg", o.msg);
        j.addProperty("imgs", o.imgs);
        j.addProperty("refund_reason", o.refund_reason);
        State.Worker w = state.worker(o.business_id);
        j.addProperty("business_id", o.business_id);
        j.addProperty("business_name", w == null ? "" : w.real_name);
        j.addProperty("business_phone", w == null ? "" : w.phone);
        return j;
    }

    static JsonArray pics(String imgs) {
        JsonArray out = new JsonArray();
        for (String p : split(imgs)) {
            JsonObject pic = new JsonObject();
            pic.addProperty("pic_path", p);
            pic.addProperty("reduce_path", p);
            out.add(pic);
        }
        return out;
    }

    static JsonArray details(State.Order o) {
        JsonArray out = new JsonArray();
        for (State.Detail d : o.details) {
            JsonObject j = StubServer.GSON.toJsonTree(d).getAsJsonObject();
            j.addProperty("id", d.type_id);
            j.addProperty("order_count", String.valueOf(d.detail_count));
            out.add(j);
        }
        return out;
    }

    private static JsonObject orderAddr(State state, State.Order o) {
        if (o.addr != null) {
            return addressBean(o.addr);
        }
        State.Customer c = state.customer(o.cus_id);
        JsonObject a = new JsonObject();
        a.addProperty("id", 0);
        a.addProperty("real_name", c == null ? "" : c.nick_name);
        a.addProperty("phone", c == null ? "" : c.phone);
        a.addProperty("street", "");
        a.addProperty("doorplate", "");
        a.addProperty("lat", o.lat.isEmpty() ? "0" : o.lat);
        a.addProperty("lng", o.lng.isEmpty() ? "0" : o.lng);
        a.addProperty("city_code", o.city_code);
        return a;
    }

    static JsonObject detailBean(State state, State.Order o) {
        JsonObject j = new JsonObject();
        j.add("orderInfo", listItem(state, o));
        j.add("orderAddr", orderAddr(state, o));
        State.Worker w = state.worker(o.business_id);
        j.add("business", w == null ? JsonNull.INSTANCE : Home.workerBean(w));
        j.addProperty("score", w == null ? "" : w.score);
        j.add("pics", pics(o.imgs));
        j.add("details", details(o));
        j.addProperty("category", o.category);
        return j;
    }

    static JsonObject affirmData(State.Order o) {
        JsonObject j = new JsonObject();
        j.addProperty("id", o.id);
        j.addProperty("order_no", o.order_no);
        j.addProperty("order_price", o.order_price);
        j.addProperty("real_price", o.real_price);
        j.addProperty("time_price", o.time_price);
        j.addProperty("material_price", o.material_price);
        return j;
    }

    private static JsonObject submitInfo(State state, State.Order o, State.Customer c) {
        JsonObject j = new JsonObject();
        JsonObject info = listItem(state, o);
        j.add("orderInfo", info);
        j.addProperty("imgs", o.imgs);
        State.Address def = defaultAddress(state, c);
        JsonObject addr;
        if (def != null) {
            addr = addressBean(def);
        } else {
            addr = new JsonObject();
            addr.addProperty("id", 0);
            addr.addProperty("real_name", "");
            addr.addProperty("phone", "");
            addr.addProperty("street", "");
            addr.addProperty("doorplate", "");
            addr.addProperty("lat", "");
            addr.addProperty("lng", "");
            addr.addProperty("city_code", "");
        }
        j.add("defAddr", addr);
        j.add("serviceTypes", details(o));
        return j;
    }

    static State.Address defaultAddress(State state, State.Customer c) {
        if (c.def_addr_id == null || c.def_addr_id.isEmpty()) {
            return null;
        }
        try {
            State.Address a = state.address(Integer.parseInt(c.def_addr_id));
            return a != null && a.cus_id == c.id && "1".equals(a.del_flag) ? a : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        if (s == null) {
            return out;
        }
        for (String p : s.split("[,;\\s]+")) {
            if (!p.isEmpty() && !"null".equals(p)) {
                out.add(p);
            }
        }
        return out;
    }

    // ---- submit and confirm ----

    /** The items of type_id / order_count ("1001" and "", or "2003,2004" and "1,2"). */
    private static List<State.Detail> items(Req req) {
        List<String> ids = split(req.str("type_id"));
        List<String> counts = split(req.str("order_count"));
        if (ids.isEmpty()) {
            throw new Fail("请选择维修类型");
        }
        if (!counts.isEmpty() && counts.size() != ids.size()) {
            throw new Fail("服务数量与服务类型不符");
        }
        List<State.Detail> out = new ArrayList<>();
        Set<Integer> seen = new HashSet<>();
        for (int i = 0; i < ids.size(); i++) {
            Home.TypeRef t;
            int count;
            try {
                t = Home.type(req.state, Integer.parseInt(ids.get(i)));
                count = counts.isEmpty() ? 1 : Integer.parseInt(counts.get(i));
            } catch (NumberFormatException e) {
                throw new Fail("参数错误");
            }
            if (t == null) {
                throw new Fail("该服务类目已下架,请重新选择");
            }
            if (count < 1) {
                throw new Fail("数量不能小于1");
            }
            if (!seen.add(t.id())) {
                throw new Fail("服务类型重复");
            }
            State.Detail d = new State.Detail();
            d.type_id = t.id();
            d.type_name = t.name();
            d.type_img = t.child.get("type_img").getAsString();
            d.detail_count = count;
            d.price = t.price();
            d.increase_than = t.increase();
            d.subTotal = t.subtotal(count);
            out.add(d);
        }
        return out;
    }

    /** Fills type, items and prices of the order from its items. */
    private static void applyItems(State state, State.Order o, List<State.Detail> items) {
        Home.TypeRef first = Home.type(state, items.get(0).type_id);
        for (State.Detail d : items) {
            if (Home.type(state, d.type_id).grandId() != first.grandId()) {
                throw new Fail("请选择同一类服务");
            }
        }
        o.details = items;
        o.type_id = first.id();
        o.grand_type_id = first.grandId();
        o.parent_type_id = first.parent.get("id").getAsInt();
        o.category = first.category();
        o.type_name = items.size() == 1 ? first.name() : first.parent.get("type_name").getAsString();
        o.typename = items.size() == 1 ? first.fullName()
                : first.grand.get("type_name").getAsString() + "-" + first.parent.get("type_name").getAsString();
        o.type_img = items.size() == 1 ? first.child.get("type_img").getAsString() : first.parent.get("type_img").getAsString();
        o.server_clean = first.grand.get("server_clean").getAsString();
        int count = 0;
        double total = 0;
        for (State.Detail d : items) {
            count += d.detail_count;
            total += d.subTotal;
        }
        o.order_count = count;
        o.order_price = State.money(total);
        o.real_price = o.order_price;
    }

    private static String checkedMsg(Req req) {
        String msg = req.str("msg", "");
        if (msg.length() >= 50) {
            throw new Fail("描述字数超过50字了");
        }
        return msg;
    }

    private static String checkedImgs(Req req) {
        List<String> imgs = split(req.str("imgs"));
        if (imgs.size() > 3) {
            throw new Fail("最多上传三张图片");
        }
        return String.join(",", imgs);
    }

    private static Object orderStart(Req req) {
        State.Customer c = req.customer();
        Home.checkCityOpen(req.state, req.str("city_code"));
        List<State.Detail> items = items(req);
        State.Order o = new State.Order();
        applyItems(req.state, o, items);
        if (o.category == 2 && items.size() < 2) {
            throw new Fail("套餐至少选择两种服务");
        }
        if (o.category != 2 && items.size() > 1) {
            throw new Fail("请选择维修类型");
        }
        o.msg = checkedMsg(req);
        o.imgs = checkedImgs(req);
        o.lng = req.str("lng", "");
        o.lat = req.str("lat", "");
        if (o.category == 1 && (o.lng.isEmpty() || o.lat.isEmpty())) {
            throw new Fail("没有获取到定位，无法提交订单");
        }
        if (o.category != 1 && defaultAddress(req.state, c) == null) {
            throw new Fail("您需要先设置一个地址");
        }
        Home.TypeRef t = Home.type(req.state, o.type_id);
        o.meet_time = req.str("meet_time", "");
        if ("1".equals(t.parent.get("is_meet").getAsString()) && o.meet_time.isEmpty()) {
            throw new Fail("请选择预约时间");
        }
        o.id = req.state.newId();
        o.order_no = req.state.newOrderNo("JS");
        o.cus_id = c.id;
        o.province_code = req.str("province_code", "");
        o.city_code = req.str("city_code", "");
        o.add_time = State.now();
        req.state.orders.add(o);
        return Reply.ok("提交成功", submitInfo(req.state, o, c));
    }

    /**
     * The confirm endpoints carry no order number: they confirm the customer's newest order
     * not yet confirmed when it has the same types, else they place the order afresh.
     * how: "pay" (then PayActivity), "server" (hourly, paid after the work), "three" (props).
     */
    private static Object confirm(Req req, String how) {
        State.Customer c = req.customer();
        Home.checkCityOpen(req.state, req.str("city_code"));
        List<State.Detail> items = items(req);
        State.Order o = null;
        for (State.Order x : req.state.ordersOf(c.id)) {
            if (!x.confirmed && !x.deleted) {
                o = x;
                break;
            }
        }
        List<Integer> want = new ArrayList<>();
        for (State.Detail d : items) {
            want.add(d.type_id);
        }
        if (o != null) {
            List<Integer> have = new ArrayList<>();
            for (State.Detail d : o.details) {
                have.add(d.type_id);
            }
            if (!new HashSet<>(have).equals(new HashSet<>(want))) {
                o = null;
            }
        }
        boolean fresh = o == null;
        if (fresh) {
            o = new State.Order();
            o.id = req.state.newId();
            o.order_no = req.state.newOrderNo("JS");
            o.cus_id = c.id;
            o.add_time = State.now();
        }
        applyItems(req.state, o, items);
        if ("three".equals(how) && o.category != 3) {
            throw new Fail("订单类型错误");
        }
        if ("server".equals(how) && !"1".equals(o.server_clean) || "pay".equals(how) && "1".equals(o.server_clean)) {
            throw new Fail("订单类型错误");
        }
        o.msg = checkedMsg(req);
        o.imgs = checkedImgs(req);
        o.meet_time = req.str("meet_time", o.meet_time == null ? "" : o.meet_time);
        o.province_code = req.str("province_code", "");
        o.city_code = req.str("city_code", "");
        o.lat = req.str("latitude", o.lat == null ? "" : o.lat);
        o.lng = req.str("longitude", o.lng == null ? "" : o.lng);
        if (o.category != 1) {
            State.Address a = req.state.address(req.intp("addr_id", 0));
            if (a == null || a.cus_id != c.id || !"1".equals(a.del_flag)) {
                throw new Fail("请选择地址。");
            }
            if (!o.city_code.isEmpty() && !o.city_code.equals(a.city_code)) {
                throw new Fail("下单地址与当前城市不符，请重新填写地址。");
            }
            o.addr_id = a.id;
            o.addr = State.copy(a);
            o.lat = a.lat;
            o.lng = a.lng;
        } else if (o.lat.isEmpty() || o.lng.isEmpty()) {
            throw new Fail("没有获取到定位，无法提交订单");
        }
        o.coupon_id = 0;
        if ("pay".equals(how)) {
            String tic = req.str("tic_id");
            if (tic != null) {
                State.Coupon cp = req.state.coupon(req.intp("tic_id", 0));
                if (cp == null || !req.state.couponUsable(cp, c.id, o.order_price, o.grand_type_id)) {
                    throw new Fail("该优惠券不可用");
                }
                o.coupon_id = cp.id;
                o.real_price = State.money(o.order_price - State.discount(cp, o.order_price));
            }
            o.order_status = "0";
            o.status = "0";
        } else {
            // Nothing is paid now: the price is known once the worker has finished.
            o.real_price = 0;
            o.order_status = "1";
            o.status = "0";
            req.state.addMessage(c.id, "下单成功", "您的订单" + o.order_no + "已提交，正在为您安排师傅。");
        }
        o.confirmed = true;
        if (fresh) {
            req.state.orders.add(o);
        }
        return Reply.ok("下单成功", affirmData(o));
    }

    // ---- list, detail and the customer's actions ----

    private static boolean finished(State.Order o) {
        return Arrays.asList("2", "3", "4", "6", "7", "8", "10").contains(o.order_status);
    }

    private static Object list(Req req) {
        State.Customer c = req.customer();
        String isFinish = req.str("is_finish");
        int page = Math.max(0, req.intp("pagenum", 0));
        List<State.Order> all = new ArrayList<>();
        for (State.Order o : req.state.ordersOf(c.id)) {
            if (!o.confirmed || o.deleted) {
                continue;
            }
            if ("0".equals(isFinish) && finished(o) || "1".equals(isFinish) && !finished(o)) {
                continue;
            }
            all.add(o);
        }
        JsonArray orders = new JsonArray();
        for (int i = page * PAGE; i < Math.min(all.size(), (page + 1) * PAGE); i++) {
            orders.add(listItem(req.state, all.get(i)));
        }
        JsonObject o = new JsonObject();
        o.add("orders", orders);
        o.addProperty("total", all.size());
        o.addProperty("pagenum", page);
        return o;
    }

    /** The token customer's order of the orderno (or "order_no") field. */
    private static State.Order own(Req req, State.Customer c, String field) {
        State.Order o = req.state.order(req.need(field, "订单号不能为空"));
        if (o == null || o.cus_id != c.id || o.deleted) {
            throw new Fail("订单不存在");
        }
        return o;
    }

    private static Object detail(Req req) {
        State.Customer c = req.customer();
        return detailBean(req.state, own(req, c, "orderno"));
    }

    private static Object cancel(Req req) {
        State.Customer c = req.customer();
        State.Order o = own(req, c, "orderno");
        if (!"0".equals(o.order_status)) {
            throw new Fail("该订单不能取消");
        }
        o.order_status = "4";
        o.pending_pay = null;
        o.coupon_id = 0;
        return Reply.ok("订单已取消", "");
    }

    private static Object refund(Req req, boolean nodoor) {
        State.Customer c = req.customer();
        State.Order o = req.state.orderById(req.intp("id", 0));
        if (o == null || o.cus_id != c.id || o.deleted) {
            throw new Fail("订单不存在");
        }
        String reason = req.str("refund_reason");
        if (reason == null) {
            throw new Fail("请输入退款原因");
        }
        if (!"1".equals(o.order_status) || !("0".equals(o.status) || "1".equals(o.status))) {
            throw new Fail("该订单不能退款");
        }
        boolean hourlyOrProps = o.category == 3 || "1".equals(o.server_clean);
        if (nodoor != hourlyOrProps) {
            throw new Fail("该订单不能退款");
        }
        o.order_status = "5";
        o.refund_reason = reason;
        return Reply.ok(nodoor ? "退单申请已提交" : "退款申请已提交", "");
    }

    private static Object confirmWork(Req req, String kind) {
        State.Customer c = req.customer();
        State.Order o = own(req, c, "orderno");
        if (!"1".equals(o.order_status) || !"2".equals(o.status)) {
            throw new Fail("师傅还未完工");
        }
        switch (kind) {
            case "three":
                if (o.category != 3) {
                    throw new Fail("订单类型错误");
                }
                break;
            case "clean":
                if (o.category == 3 || !"2".equals(o.server_clean)) {
                    throw new Fail("订单类型错误");
                }
                if (o.material_price > 0) {
                    throw new Fail("请先支付材料费");
                }
                break;
            default:
                if (o.category == 3 || !o.server_clean.isEmpty()) {
                    throw new Fail("订单类型错误");
                }
                break;
        }
        o.order_status = "2";
        o.finish_time = State.now();
        c.pendingRedPaper = State.money(c.pendingRedPaper + req.state.redPaperOnFinish());
        return Reply.ok("订单已完成", "");
    }

    private static Object delete(Req req) {
        State.Customer c = req.customer();
        State.Order o = own(req, c, "orderno");
        if (!"4".equals(o.order_status) && !"7".equals(o.order_status)) {
            throw new Fail("该订单不能删除");
        }
        o.deleted = true;
        return Reply.ok("删除成功", "");
    }

    // ---- comments ----

    private static JsonObject tag(State state, int id) {
        for (JsonElement e : state.seedArray("commentTags")) {
            if (e.getAsJsonObject().get("tag_id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The comment's tags plus 好评 (4-5 stars) or 差评 (1-2 stars). */
    private static List<Integer> tagsOf(State state, State.Comment c) {
        List<Integer> out = new ArrayList<>();
        for (JsonElement e : state.seedArray("commentTags")) {
            JsonObject t = e.getAsJsonObject();
            String kind = t.has("kind") ? t.get("kind").getAsString() : "";
            int id = t.get("tag_id").getAsInt();
            if ("good".equals(kind) && c.comment_score >= 4 || "bad".equals(kind) && c.comment_score <= 2
                    || kind.isEmpty() && c.tags.contains(id)) {
                out.add(id);
            }
        }
        return out;
    }

    private static JsonArray picList(List<String> paths) {
        return pics(String.join(",", paths));
    }

    private static JsonObject commentBean(State state, State.Comment c) {
        JsonObject j = new JsonObject();
        j.addProperty("id", c.id);
        j.addProperty("order_no", c.order_no);
        j.addProperty("nick_name", c.nick_name);
        j.addProperty("phone", c.phone);
        j.addProperty("head", c.head);
        j.addProperty("addr", c.addr);
        j.addProperty("add_time", c.add_time);
        j.addProperty("comment_desc", c.comment_desc);
        j.addProperty("comment_score", c.comment_score);
        Home.TypeRef t = Home.type(state, c.type_id);
        j.addProperty("type_id", c.type_id);
        j.addProperty("gname", t == null ? "" : t.grand.get("type_name").getAsString());
        j.addProperty("pname", t == null ? "" : t.parent.get("type_name").getAsString());
        j.addProperty("type_name", t == null ? "" : t.name());
        j.addProperty("reply", c.reply);
        JsonArray tags = new JsonArray();
        for (int id : c.tags) {
            JsonObject tg = tag(state, id);
            if (tg != null) {
                JsonObject x = new JsonObject();
                x.addProperty("tag_id", id);
                x.addProperty("id", id);
                x.addProperty("name", tg.get("name").getAsString());
                tags.add(x);
            }
        }
        j.add("tags_comment", tags);
        j.add("cpics", picList(c.imgs));
        j.addProperty("additional", c.additional);
        j.addProperty("additional_time", c.additional_time);
        j.add("cpicsAdditional", picList(c.additional_imgs));
        j.addProperty("reply_additional", c.reply_additional);
        return j;
    }

    /** The comments on this type or on the types under it, newest first. */
    private static List<State.Comment> commentsOn(State state, int typeId) {
        List<State.Comment> out = new ArrayList<>();
        for (int i = state.comments.size() - 1; i >= 0; i--) {
            State.Comment c = state.comments.get(i);
            if (Home.under(state, c.type_id, typeId)) {
                out.add(c);
            }
        }
        return out;
    }

    private static Object commentList(Req req) {
        req.optionalCustomer();
        int typeId = req.intp("type_id", 0);
        int page = Math.max(0, req.intp("pagenum", 0));
        int size = req.intp("pagesize", 10);
        if (size <= 0) {
            size = 10;
        }
        String tagId = req.str("tag_id");
        String good = req.str("is_good");
        List<State.Comment> all = new ArrayList<>();
        for (State.Comment c : commentsOn(req.state, typeId)) {
            if (tagId != null && !tagsOf(req.state, c).contains(req.intp("tag_id", 0))) {
                continue;
            }
            if ("1".equals(good) && c.comment_score < 4 || "0".equals(good) && c.comment_score > 2) {
                continue;
            }
            all.add(c);
        }
        JsonArray out = new JsonArray();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
            out.add(commentBean(req.state, all.get(i)));
        }
        return out;
    }

    private static Object countByTags(Req req) {
        req.optionalCustomer();
        List<State.Comment> all = commentsOn(req.state, req.intp("type_id", 0));
        JsonArray tags = new JsonArray();
        for (JsonElement e : req.state.seedArray("commentTags")) {
            JsonObject t = e.getAsJsonObject();
            int id = t.get("tag_id").getAsInt();
            int count = 0;
            for (State.Comment c : all) {
                if (tagsOf(req.state, c).contains(id)) {
                    count++;
                }
            }
            JsonObject x = new JsonObject();
            x.addProperty("tag_id", id);
            x.addProperty("name", t.get("name").getAsString());
            x.addProperty("count", count);
            tags.add(x);
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", all.size());
        o.add("tags", tags);
        return o;
    }

    private static Object tags(Req req) {
        req.optionalCustomer();
        JsonArray out = new JsonArray();
        for (JsonElement e : req.state.seedArray("commentTags")) {
            JsonObject t = e.getAsJsonObject();
            if (!t.has("kind")) {
                JsonObject x = new JsonObject();
                x.addProperty("id", t.get("tag_id").getAsInt());
                x.addProperty("name", t.get("name").getAsString());
                out.add(x);
            }
        }
        return out;
    }

    private static List<String> uploadedImgs(Req req) {
        List<String> imgs = split(req.str("imgs"));
        if (imgs.size() > 3) {
            throw new Fail("最多上传三张图片");
        }
        return imgs;
    }

    private static Object comment(Req req) {
        State.Customer c = req.customer();
        State.Order o = own(req, c, "order_no");
        int score = req.intp("comment_score", 0);
        if (score < 1 || score > 5) {
            throw new Fail("请选择评分等级");
        }
        if (!"2".equals(o.order_status)) {
            throw new Fail("该订单不能评价");
        }
        String desc = req.str("comment_desc", "");
        if (desc.length() > 200) {
            throw new Fail("评价内容不能超过200字");
        }
        State.Comment cm = new State.Comment();
        cm.id = req.state.newId();
        cm.cus_id = c.id;
        cm.nick_name = c.nick_name;
        cm.phone = c.phone.length() == 11 ? c.phone.substring(0, 3) + "****" + c.phone.substring(7) : c.phone;
        cm.head = c.head;
        cm.addr = o.addr == null ? "" : o.addr.street;
        cm.order_no = o.order_no;
        cm.type_id = o.type_id;
        cm.comment_desc = desc;
        cm.comment_score = score;
        cm.imgs = uploadedImgs(req);
        for (String t : split(req.str("tags"))) {
            try {
                int id = Integer.parseInt(t);
                JsonObject tg = tag(req.state, id);
                if (tg != null && !tg.has("kind") && !cm.tags.contains(id)) {
                    cm.tags.add(id);
                }
            } catch (NumberFormatException e) {
                throw new Fail("标签错误");
            }
        }
        cm.add_time = State.now();
        req.state.comments.add(cm);
        o.order_status = "3";
        req.state.addPoints(c.id, 20, "评价奖励");
        return Reply.ok("评价成功", "");
    }

    private static Object addComment(Req req) {
        State.Customer c = req.customer();
        State.Order o = own(req, c, "order_no");
        String text = req.str("additional");
        if (text == null) {
            throw new Fail("请输入追评内容");
        }
        if (!"3".equals(o.order_status)) {
            throw new Fail("该订单不能追加评价");
        }
        State.Comment cm = null;
        for (State.Comment x : req.state.comments) {
            if (x.order_no.equals(o.order_no) && x.cus_id == c.id) {
                cm = x;
            }
        }
        if (cm == null) {
            throw new Fail("该订单还没有评价");
        }
        cm.additional = text;
        cm.additional_time = State.now();
        cm.additional_imgs = uploadedImgs(req);
        o.order_status = "10";
        return Reply.ok("追加评价成功", "");
    }

    // ---- share red packets ----

    private static String amount(double v) {
        v = State.money(v);
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    private static Object shareRedpaper(Req req) {
        req.customer();
        JsonObject o = new JsonObject();
        o.addProperty("ordershare", req.state.seedObject("share").get("ordershare").getAsString());
        return o;
    }

    private static Object evaluateShare(Req req) {
        State.Customer c = req.customer();
        State.Order o = own(req, c, "ordernumber");
        if (!Arrays.asList("2", "3", "10").contains(o.order_status)) {
            throw new Fail("订单完成后才能分享领红包");
        }
        if (o.shared) {
            throw new Fail("该订单已领取过分享红包");
        }
        double money = Double.parseDouble(req.state.seedObject("share").get("ordershare").getAsString());
        o.shared = true;
        c.balance = State.money(c.balance + money);
        return Reply.ok("红包" + amount(money) + "元已存入您的余额", amount(money));
    }

    private static Object receiveShare(Req req) {
        State.Customer c = req.customer();
        double money = c.pendingRedPaper;
        c.pendingRedPaper = 0;
        c.balance = State.money(c.balance + money);
        return Reply.ok(money > 0 ? "领取成功" : "暂无红包可领取", amount(money));
    }
}
