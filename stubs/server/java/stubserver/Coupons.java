// Stand-in backend (stubs/server): the customer's coupons, redeem codes, points records and
// messages.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class Coupons {

    static void register(StubServer s) {
        s.route("app/newOrder/findAllowTic", Coupons::allowed);
        s.route("FApp/shop/findDisTicByCus", Coupons::mine);
        s.route("app/redeem/doRedeem", Coupons::redeem);
        s.route("app/score/seeScore", Coupons::points);
        s.route("app/notice/pageList", Coupons::messages);
        s.route("app/notice/bathDel", Coupons::deleteMessages);
    }

    static JsonObject couponBean(State.Coupon c) {
        return StubServer.GSON.toJsonTree(c).getAsJsonObject();
    }

    /** The customer's coupons usable on this price and type, best first. */
    private static Object allowed(Req req) {
        State.Customer c = req.customer();
        double price = req.dbl("price", 0);
        List<String> ids = Orders.split(req.str("type_id"));
        JsonObject grand = ids.isEmpty() ? null : Home.grandOf(req.state, safeInt(ids.get(0)));
        int grandId = grand == null ? 0 : grand.get("id").getAsInt();
        List<State.Coupon> list = new ArrayList<>();
        for (State.Coupon cp : req.state.couponsOf(c.id)) {
            if (req.state.couponUsable(cp, c.id, price, grandId)) {
                list.add(cp);
            }
        }
        list.sort((a, b) -> Double.compare(State.discount(b, price), State.discount(a, price)));
        JsonArray out = new JsonArray();
        for (State.Coupon cp : list) {
            out.add(couponBean(cp));
        }
        return out;
    }

    private static int safeInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The customer's coupons that can still be used. */
    private static Object mine(Req req) {
        State.Customer c = req.customer();
        JsonArray out = new JsonArray();
        String now = State.now();
        for (State.Coupon cp : req.state.couponsOf(c.id)) {
            if ("0".equals(cp.status) && cp.end_time.compareTo(now) > 0) {
                out.add(couponBean(cp));
            }
        }
        return out;
    }

    private static Object redeem(Req req) {
        State.Customer c = req.customer();
        String code = req.str("code");
        if (code == null) {
            throw new Fail("请输入兑换码");
        }
        State.RedeemCode rc = null;
        for (State.RedeemCode x : req.state.redeemCodes) {
            if (x.code.equalsIgnoreCase(code)) {
                rc = x;
            }
        }
        if (rc == null) {
            throw new Fail("兑换码不存在");
        }
        if (rc.used) {
            throw new Fail("该兑换码已被使用");
        }
        State.Coupon cp = req.state.couponFrom(rc.tic_id, c.id);
        req.state.coupons.add(cp);
        rc.used = true;
        rc.used_by = c.id;
        return Reply.ok("兑换成功，" + cp.tic_name + "已放入您的账户", String.valueOf(cp.id));
    }

    private static Object points(Req req) {
        State.Customer c = req.customer();
        int page = Math.max(0, req.intp("pagenum", 0));
        List<State.Point> all = new ArrayList<>();
        for (State.Point p : req.state.points) {
            if (p.cus_id == c.id) {
                all.add(p);
            }
        }
        Collections.reverse(all);
        JsonArray out = new JsonArray();
        for (int i = page * Orders.PAGE; i < Math.min(all.size(), (page + 1) * Orders.PAGE); i++) {
            out.add(StubServer.GSON.toJsonTree(all.get(i)));
        }
        return out;
    }

    private static Object messages(Req req) {
        State.Customer c = req.customer();
        int page = Math.max(0, req.intp("pagenum", 0));
        List<State.Message> all = new ArrayList<>();
        for (State.Message m : req.state.messages) {
            if (m.cus_id == c.id) {
                all.add(m);
            }
        }
        all.sort((a, b) -> b.add_time.compareTo(a.add_time) != 0 ? b.add_time.compareTo(a.add_time) : Integer.compare(b.id, a.id));
        JsonArray out = new JsonArray();
        for (int i = page * Orders.PAGE; i < Math.min(all.size(), (page + 1) * Orders.PAGE); i++) {
            out.add(StubServer.GSON.toJsonTree(all.get(i)));
        }
        return out;
    }

    private static Object deleteMessages(Req req) {
        State.Customer c = req.customer();
        List<String> ids = Orders.split(req.str("ids"));
        if (ids.isEmpty()) {
            throw new Fail("请选择要删除的消息");
        }
        int removed = 0;
        for (String id : ids) {
            int n = safeInt(id);
            for (int i = req.state.messages.size() - 1; i >= 0; i--) {
                State.Message m = req.state.messages.get(i);
                if (m.id == n && m.cus_id == c.id) {
                    req.state.messages.remove(i);
                    removed++;
                }
            }
        }
        if (removed == 0) {
            throw new Fail("消息不存在");
        }
        return Reply.ok("删除消息成功", String.valueOf(removed));
    }
}
