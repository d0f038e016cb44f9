// Stand-in backend (stubs/server): the server's state, in memory, seeded from seed.json.
// Tests and runs read it directly and call the methods marked "platform side" to do what the
// other side of the platform would do (a worker accepting or finishing an order, a payment
// provider's notice).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public class State {

    public static class Customer {
        public int id;
        public String phone;
        public String password = "";
        public String nick_name = "";
        public String head = "";
        /** Id of the default address as text, "" when none. */
        public String def_addr_id = "";
        public String tmp = "0";
        /** Phone of the referrer, "" when none. */
        public String rec_phone = "";
        public String city_code = "";
        public String create_time;
        public double balance;
        public long score;
        /** Red-packet money waiting for receiveShare (added when an order's work is confirmed). */
        public double pendingRedPaper;
    }

    public static class Address {
        public int id;
        public int cus_id;
        public String real_name = "";
        public String phone = "";
        public String lng = "";
        public String lat = "";
        public String street = "";
        public String doorplate = "";
        public String city_code = "";
        /** "1" while it exists, "0" once deleted. */
        public String del_flag = "1";
        public String create_time;
    }

    /** One item of a package order (or the single item of a plain one). */
    public static class Detail {
        public int type_id;
        public String type_name = "";
        public String type_img = "";
        public int detail_count = 1;
        public double price;
        public double increase_than;
        public double subTotal;
    }

    /**
     * An order. order_status: "0" unpaid, "1" paid / in progress, "2" to evaluate, "3" evaluated,
     * "4" cancelled, "5" refund asked, "6" refunded (worker came), "7" refund refused,
     * "8" refunded (worker didn't come), "10" evaluated and followed up.
     * status (the worker's side, while order_status is "1"): "0" waiting, "1" accepted, "2" finished.
     */
    public static class Order {
        public long id;
        public String order_no;
        public int cus_id;
        /** Third-level type id (the first item's for a package). */
        public int type_id;
        public int grand_type_id;
        public int parent_type_id;
        public String type_name = "";
        /** "grand-parent-child", as the detail screen splits it. */
        public String typename = "";
        public String type_img = "";
        public int category;
        public String server_clean = "";
        public int order_count = 1;
        public List<Detail> details = new ArrayList<>();
        /** Uploaded photo paths, comma separated. */
        public String imgs = "";
        public String msg = "";
        public double order_price;
        public double real_price;
        public double time_price;
        public double material_price;
        /** Id of the customer coupon used, 0 when none. */
        public int coupon_id;
        public int addr_id;
        /** The address as it was when the order was confirmed. */
        public Address addr;
        public String lng = "";
        public String lat = "";
        public String province_code = "";
        public String city_code = "";
        public String meet_time = "";
        public String order_status = "0";
        public String status = "0";
        /** False until one of the confirm endpoints confirmed it; lists show confirmed orders only. */
        public boolean confirmed;
        public boolean deleted;
        public int business_id;
        public String refund_reason = "";
        public boolean door_fee_paid;
        public String pay_type = "";
        public String add_time;
        public String pay_time = "";
        public String finish_time = "";
        public boolean shared;
        /** What an Alipay/WeChat notice (payNotice) will settle: "order", "material", "work", "doorfee"; null when nothing waits. */
        public String pending_pay;
        public double pending_amount;
        public int pending_coupon;
    }

    /** A customer's coupon. */
    public static class Coupon {
        public int id;
        public int cus_id;
        public int tic_id;
        public String tic_name = "";
        /** "1": percent (percent 9 = 10% off), else fixed worth. */
        public String is_percent = "0";
        public double percent;
        public double worth;
        /** Least order price it applies to. */
        public double full_price;
        /** Grand type it is limited to, 0 for any. */
        public int grand_type_id;
        public String type_name = "全品类通用";
        public String start_time;
        public String end_time;
        /** "0" unused, "1" used. */
        public String status = "0";
        public String add_time;
        public String use_time = "";
        public String order_no = "";
    }

    public static class Comment {
        public int id;
        public int cus_id;
        public String nick_name = "";
        public String phone = "";
        public String head = "";
        public String addr = "";
        public String order_no = "";
        public int type_id;
        public String comment_desc = "";
        public int comment_score;
        public List<String> imgs = new ArrayList<>();
        public List<Integer> tags = new ArrayList<>();
        public String add_time;
        public String reply = "";
        public String additional = "";
        public String additional_time = "";
        public List<String> additional_imgs = new ArrayList<>();
        public String reply_additional = "";
    }

    public static class Point {
        public int id;
        public int cus_id;
        public long score;
        public String remark = "";
        public String add_time;
    }

    public static class Message {
        public int id;
        public int cus_id;
        public String title = "";
        public String content = "";
        public int type = 1;
        public String is_read = "0";
        public String add_time;
    }

    public static class Recharge {
        public String orderId;
        public int cus_id;
        public int balance_id;
        public double in_money;
        public double give_money;
        public String pay_type = "";
        /** "0" waiting for the provider's notice, "1" paid. */
        public String status = "0";
        public String add_time;
        public String pay_time = "";
    }

    public static class RedeemCode {
        public String code;
        public int tic_id;
        public boolean used;
        public int used_by;
    }

    public static class Worker {
        public int id;
        public String real_name = "";
        public String head = "";
        public String phone = "";
        public double lat;
        public double lng;
        public String gold_flag;
        public String score = "";
    }

    public static class Sms {
        public String phone;
        public String code;
        public String time;
    }

    public final List<Customer> customers = new ArrayList<>();
    public final List<Address> addresses = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<Coupon> coupons = new ArrayList<>();
    public final List<Comment> comments = new ArrayList<>();
    public final List<Point> points = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<Recharge> recharges = new ArrayList<>();
    public final List<RedeemCode> redeemCodes = new ArrayList<>();
    public final List<Worker> workers = new ArrayList<>();
    public final List<Sms> outbox = new ArrayList<>();
    /** token -> customer id */
    public final Map<String, Integer> tokens = new HashMap<>();
    /** phone -> code waiting to be used */
    final Map<String, String> pendingCodes = new HashMap<>();

    JsonObject seed;
    final File seedFile;
    final File targetDir;
    private final String baseUrl;
    private final SecureRandom random = new SecureRandom();
    private int nextId;
    private int orderSeq;

    State(File seedFile, File targetDir, String baseUrl) {
        this.seedFile = seedFile;
        this.targetDir = targetDir;
        this.baseUrl = baseUrl;
        load();
    }

    /** (Re)loads everything from the seed file; the seed's http://127.0.0.1:18089/ becomes this server's base URL. */
    synchronized void load() {
        String text;
        try {
            text = new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed " + seedFile, e);
        }
        text = text.replace("http://127.0.0.1:" + StubServer.PORT + "/", baseUrl);
        seed = new JsonParser().parse(text).getAsJsonObject();
        customers.clear();
        addresses.clear();
        orders.clear();
        coupons.clear();
        comments.clear();
        points.clear();
        messages.clear();
        recharges.clear();
        redeemCodes.clear();
        workers.clear();
        outbox.clear();
        tokens.clear();
        pendingCodes.clear();
        nextId = 1000;
        orderSeq = 0;
        for (JsonElement e : seedArray("customers")) {
            JsonObject o = e.getAsJsonObject();
            Customer c = StubServer.GSON.fromJson(o, Customer.class);
            if (c.create_time == null) {
                c.create_time = now();
            }
            customers.add(c);
            if (o.has("token")) {
                tokens.put(o.get("token").getAsString(), c.id);
            }
        }
        for (JsonElement e : seedArray("addresses")) {
            addresses.add(StubServer.GSON.fromJson(e, Address.class));
        }
        for (JsonElement e : seedArray("orders")) {
            Order o = StubServer.GSON.fromJson(e, Order.class);
            o.confirmed = true;
            if (o.addr == null && address(o.addr_id) != null) {
                o.addr = copy(address(o.addr_id));
            }
            orders.add(o);
        }
        for (JsonElement e : seedArray("customerCoupons")) {
            JsonObject o = e.getAsJsonObject();
            Coupon c = couponFrom(o.get("tic_id").getAsInt(), o.get("cus_id").getAsInt());
            c.id = o.get("id").getAsInt();
            if (o.has("status")) {
                c.status = o.get("status").getAsString();
            }
            if (o.has("end_time")) {
                c.end_time = o.get("end_time").getAsString();
            }
            coupons.add(c);
        }
        for (JsonElement e : seedArray("comments")) {
            comments.add(StubServer.GSON.fromJson(e, Comment.class));
        }
        for (JsonElement e : seedArray("points")) {
            points.add(StubServer.GSON.fromJson(e, Point.class));
        }
        for (JsonElement e : seedArray("messages")) {
            messages.add(StubServer.GSON.fromJson(e, Message.class));
        }
        for (JsonElement e : seedArray("redeemCodes")) {
            redeemCodes.add(StubServer.GSON.fromJson(e, RedeemCode.class));
        }
        for (JsonElement e : seedArray("workers")) {
            workers.add(StubServer.GSON.fromJson(e, Worker.class));
        }
    }

    synchronized int newId() {
        return ++nextId;
    }

    synchronized String newOrderNo(String prefix) {
        orderSeq++;
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%03d", orderSeq % 1000);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String daysFromNow(int days) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    JsonArray seedArray(String name) {
        JsonArray a = seed.getAsJsonArray(name);
        return a == null ? new JsonArray() : a;
    }

    JsonObject seedObject(String name) {
        JsonObject o = seed.getAsJsonObject(name);
        return o == null ? new JsonObject() : o;
    }

    // ---- lookups ----

    /** The first item that matches, or null. */
    private static <T> T first(List<T> items, Predicate<T> match) {
        for (T item : items) {
            if (match.test(item)) {
                return item;
            }
        }
        return null;
    }

    public synchronized Customer customer(int id) {
        return first(customers, c -> c.id == id);
    }

    public synchronized Customer customerByPhone(String phone) {
        return first(customers, c -> c.phone.equals(phone));
    }

    public synchronized Customer customerByToken(String token) {
        Integer id = tokens.get(token);
        return id == null ? null : customer(id);
    }

    public synchronized Address address(int id) {
        return first(addresses, a -> a.id == id);
    }

    public synchronized Order order(String orderNo) {
        return first(orders, o -> o.order_no.equals(orderNo));
    }

    public synchronized Order orderById(long id) {
        return first(orders, o -> o.id == id);
    }

    /** The customer's orders, newest first (drafts and deleted ones included). */
    public synchronized List<Order> ordersOf(int cusId) {
        List<Order> out = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (orders.get(i).cus_id == cusId) {
                out.add(orders.get(i));
            }
        }
        return out;
    }

    /** The newest order of the customer, or null. */
    public synchronized Order lastOrder(int cusId) {
        List<Order> list = ordersOf(cusId);
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized Coupon coupon(int id) {
        return first(coupons, c -> c.id == id);
    }

    public synchronized List<Coupon> couponsOf(int cusId) {
        List<Coupon> out = new ArrayList<>();
        for (Coupon c : coupons) {
            if (c.cus_id == cusId) {
                out.add(c);
            }
        }
        return out;
    }

    public synchronized Recharge recharge(String orderId) {
        return first(recharges, r -> r.orderId.equals(orderId));
    }

    public synchronized Worker worker(int id) {
        return first(workers, w -> w.id == id);
    }

    static Address copy(Address a) {
        return StubServer.GSON.fromJson(StubServer.GSON.toJson(a), Address.class);
    }

    // ---- customers and codes ----

    synchronized Customer createCustomer(String phone) {
        Customer c = new Customer();
        c.id = newId();
        c.phone = phone;
        c.create_time = now();
        customers.add(c);
        addMessage(c.id, "欢迎使用极速维修", "感谢您注册极速维修，家里有需要维修的，随时下单。");
        return c;
    }

    synchronized String newToken(Customer c) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, c.id);
        return t;
    }

    /** Sends a 6-digit code to the outbox (and target/stub-server-outbox.log), never to a phone. */
    synchronized String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        Sms s = new Sms();
        s.phone = phone;
        s.code = code;
        s.time = now();
        outbox.add(s);
        pendingCodes.put(phone, code);
        targetDir.mkdirs();
        try (Writer w = new OutputStreamWriter(new FileOutputStream(new File(targetDir, "stub-server-outbox.log"), true),
                StandardCharsets.UTF_8)) {
            w.write(s.time + " " + phone + " " + code + "\n");
        } catch (IOException e) {
            // the outbox in memory still has it
        }
        return code;
    }

    /** The last SMS code sent to this phone, or null. */
    public synchronized String lastCode(String phone) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i).phone.equals(phone)) {
                return outbox.get(i).code;
            }
        }
        return null;
    }

    /** Checks and uses up the code waiting for this phone. */
    synchronized void useCode(String phone, String code) {
        String want = pendingCodes.get(phone);
        if (code == null || want == null || !want.equals(code.trim())) {
            throw new Fail("验证码错误");
        }
        pendingCodes.remove(phone);
    }

    // ---- coupons, points, messages ----

    /** A new coupon of the seed template ticId for the customer (not yet added). */
    synchronized Coupon couponFrom(int ticId, int cusId) {
        JsonObject t = null;
        for (JsonElement e : seedArray("couponTemplates")) {
            if (e.getAsJsonObject().get("id").getAsInt() == ticId) {
                t = e.getAsJsonObject();
            }
        }
        if (t == null) {
            throw new IllegalStateException("no coupon template " + ticId);
        }
        Coupon c = new Coupon();
        c.id = newId();
        c.cus_id = cusId;
        c.tic_id = ticId;
        c.tic_name = t.get("tic_name").getAsString();
        c.is_percent = t.get("is_percent").getAsString();
        c.percent = t.has("percent") ? t.get("percent").getAsDouble() : 0;
        c.worth = t.has("worth") ? t.get("worth").getAsDouble() : 0;
        c.full_price = t.has("full_price") ? t.get("full_price").getAsDouble() : 0;
        c.grand_type_id = t.has("grand_type_id") ? t.get("grand_type_id").getAsInt() : 0;
        if (t.has("type_name")) {
            c.type_name = t.get("type_name").getAsString();
        }
        c.start_time = now();
        c.add_time = c.start_time;
        c.end_time = daysFromNow(t.has("days") ? t.get("days").getAsInt() : 30);
        return c;
    }

    /** The discount of a coupon on a price (percent 9 takes 10% off). */
    static double discount(Coupon c, double price) {
        if ("1".equals(c.is_percent)) {
            return price * (10 - c.percent) / 10;
        }
        return Math.min(c.worth, price);
    }

    synchronized boolean couponUsable(Coupon c, int cusId, double price, int grandTypeId) {
        return c.cus_id == cusId && "0".equals(c.status) && c.end_time.compareTo(now()) > 0
                && c.full_price <= price + 0.001 && (c.grand_type_id == 0 || c.grand_type_id == grandTypeId);
    }

    synchronized void addPoints(int cusId, long score, String remark) {
        Customer c = customer(cusId);
        if (c == null) {
            return;
        }
        c.score += score;
        Point p = new Point();
        p.id = newId();
        p.cus_id = cusId;
        p.score = score;
        p.remark = remark;
        p.add_time = now();
        points.add(p);
    }

    public synchronized Message addMessage(int cusId, String title, String content) {
        Message m = new Message();
        m.id = newId();
        m.cus_id = cusId;
        m.title = title;
        m.content = content;
        m.add_time = now();
        messages.add(m);
        return m;
    }

    // ---- payments (used by the endpoints and by payNotice) ----

    /** Takes money from the customer's balance; fails with the app's text when it is short. */
    synchronized void takeBalance(Customer c, double amount) {
        amount = money(amount);
        if (amount < 0) {
            throw new Fail("支付金额错误");
        }
        if (c.balance + 0.0001 < amount) {
            throw new Fail("余额不足，请先充值");
        }
        c.balance = money(c.balance - amount);
    }

    /** Settles a payment of the kind on the order: the money has been taken already. */
    synchronized void settle(Order o, String kind, int couponId, String payType, double amount) {
        Customer c = customer(o.cus_id);
        if (couponId != 0) {
            Coupon cp = coupon(couponId);
            if (cp != null) {
                cp.status = "1";
                cp.use_time = now();
                cp.order_no = o.order_no;
                o.coupon_id = couponId;
            }
        }
        o.pending_pay = null;
        o.pay_type = payType;
        switch (kind) {
            case "order":
                o.order_status = "1";
                o.status = "0";
                o.pay_time = now();
                addMessage(o.cus_id, "订单支付成功", "您的订单" + o.order_no + "已支付成功，正在为您安排师傅。");
                break;
            case "material":
            case "work":
                if ("work".equals(kind)) {
                    o.real_price = money(amount);
                }
                o.order_status = "2";
                o.finish_time = now();
                if (c != null) {
                    c.pendingRedPaper = money(c.pendingRedPaper + redPaperOnFinish());
                }
                addMessage(o.cus_id, "订单已完成", "您的订单" + o.order_no + "已完成，欢迎评价。");
                break;
            case "doorfee":
                o.door_fee_paid = true;
                o.order_status = "5";
                break;
            default:
                throw new IllegalStateException(kind);
        }
    }

    double redPaperOnFinish() {
        JsonObject share = seedObject("share");
        return share.has("finishRedpaper") ? share.get("finishRedpaper").getAsDouble() : 0;
    }

    // ---- the platform's other side: called by tests and runs only ----

    /** Platform side: a worker accepts the paid order (status "0" -> "1"). */
    public synchronized void acceptOrder(String orderNo, int businessId) {
        Order o = need(orderNo);
        if (!"1".equals(o.order_status) || !"0".equals(o.status)) {
            throw new IllegalStateException("order " + orderNo + " is not waiting for a worker");
        }
        if (worker(businessId) == null) {
            throw new IllegalStateException("no worker " + businessId);
        }
        o.business_id = businessId;
        o.status = "1";
        addMessage(o.cus_id, "师傅已接单", "师傅" + worker(businessId).real_name + "已接单，请保持电话畅通。");
    }

    /** Platform side: the worker finishes the work (status "1" -> "2"), with no extra charges. */
    public synchronized void finishWork(String orderNo) {
        Order o = need(orderNo);
        finishWork(orderNo, "1".equals(o.server_clean) ? o.order_price : 0, 0);
    }

    /**
     * Platform side: the worker finishes the work (status "1" -> "2"). For an hourly order
     * (server_clean "1") timePrice + materialPrice become its price, paid now by the customer;
     * for the others materialPrice is an extra charge (0 for none).
     */
    public synchronized void finishWork(String orderNo, double timePrice, double materialPrice) {
        Order o = need(orderNo);
        if (!"1".equals(o.order_status) || !"1".equals(o.status)) {
            throw new IllegalStateException("order " + orderNo + " is not accepted by a worker");
        }
        o.status = "2";
        o.material_price = money(materialPrice);
        if ("1".equals(o.server_clean) && o.category != 3) {
            o.time_price = money(timePrice);
            o.order_price = money(timePrice + materialPrice);
            o.real_price = o.order_price;
        }
        addMessage(o.cus_id, "师傅已完工", "您的订单" + o.order_no + "师傅已完工，请确认。");
    }

    /**
     * Platform side: a payment provider's notice that the Alipay/WeChat payment last asked for on
     * this order (or recharge, by its orderId) is paid. Returns false when nothing waits.
     */
    public synchronized boolean payNotice(String orderNo) {
        Recharge r = recharge(orderNo);
        if (r != null) {
            if (!"0".equals(r.status)) {
                return false;
            }
            r.status = "1";
            r.pay_time = now();
            Customer c = customer(r.cus_id);
            c.balance = money(c.balance + r.in_money + r.give_money);
            addMessage(c.id, "充值成功", "您已成功充值" + r.in_money + "元。");
            return true;
        }
        Order o = order(orderNo);
        if (o == null || o.pending_pay == null) {
            return false;
        }
        settle(o, o.pending_pay, o.pending_coupon, o.pay_type, o.pending_amount);
        return true;
    }

    /**
     * Platform side: the refund review ends. Approved: the paid money goes back to the balance
     * and order_status becomes "6" (door fee paid) or "8"; refused: "7".
     */
    public synchronized void refundDone(String orderNo, boolean approved) {
        Order o = need(orderNo);
        if (!"5".equals(o.order_status)) {
            throw new IllegalStateException("order " + orderNo + " has no refund asked");
        }
        if (!approved) {
            o.order_status = "7";
            addMessage(o.cus_id, "退款未通过", "您的订单" + o.order_no + "退款申请未通过审核。");
            return;
        }
        o.order_status = o.door_fee_paid ? "6" : "8";
        if (!o.pay_time.isEmpty()) {
            Customer c = customer(o.cus_id);
            c.balance = money(c.balance + o.real_price);
        }
        addMessage(o.cus_id, "退款成功", "您的订单" + o.order_no + "退款已完成。");
    }

    private Order need(String orderNo) {
        Order o = order(orderNo);
        if (o == null) {
            throw new IllegalStateException("no order " + orderNo);
        }
        return o;
    }
}
