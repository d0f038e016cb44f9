// Stand-in backend (stubs/server): the home tab's data: cities, service types, home layout,
// guess-you-like, life circle, nearby workers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Home {

    static final String NOT_OPEN = "该城市还没有开通极速维修";

    static void register(StubServer s) {
        s.route("app/test/getSome", Home::cities);
        s.route("app/test/findProvince", Home::findProvince);
        s.route("app/main/getCityFlag", Home::cityFlag);
        s.route("app/newServicetype/findServiceType", Home::serviceTypes);
        s.route("app/newServicetype/getServerOrClean", Home::serverOrClean);
        s.route("app/main/indexAdmin", Home::indexAdmin);
        s.route("app/main/getGuessLove", Home::guessLove);
        s.route("app/main/indexLifeCommon", req -> {
            req.optionalCustomer();
            return req.state.seedObject("lifeTypes");
        });
        s.route("app/lifecommon/pageListWithTypeId", Home::lifeList);
        s.route("app/lifecommon/view", Home::lifeView);
        s.route("app/pushclick/doClick", Home::lifeClick);
        s.route("FApp/main/intiNearbyBusiness", Home::nearby);
        s.route("FApp/order/refreshBusinessLocation", Home::workerLocation);
    }

    // ---- cities ----

    static JsonObject city(State state, String cityCode) {
        if (cityCode == null) {
            return null;
        }
        for (JsonElement e : state.seedArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            if (cityCode.equals(c.get("city_code").getAsString()) || cityCode.equals(c.get("ad_code").getAsString())) {
                return c;
            }
        }
        return null;
    }

    /** Fails with NOT_OPEN unless the city is known and open; no city given passes. */
    static void checkCityOpen(State state, String cityCode) {
        if (cityCode == null) {
            return;
        }
        JsonObject c = city(state, cityCode);
        if (c == null || !c.get("open").getAsBoolean()) {
            throw new Fail(NOT_OPEN);
        }
    }

    private static JsonObject cityBean(JsonObject c) {
        JsonObject o = c.deepCopy();
        o.addProperty("flag", c.get("open").getAsBoolean() ? 1 : 0);
        return o;
    }

    private static Object cities(Req req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : req.state.seedArray("cities")) {
            out.add(cityBean(e.getAsJsonObject()));
        }
        return out;
    }

    private static Object findProvince(Req req) {
        JsonObject c = city(req.state, req.str("city_code"));
        if (c == null) {
            throw new Fail("未找到该城市");
        }
        // The app reads the province code from the message.
        String province = c.get("province_code").getAsString();
        return Reply.ok(province, province);
    }

    private static Object cityFlag(Req req) {
        req.optionalCustomer();
        JsonObject c = city(req.state, req.str("city_code"));
        if (c == null || !c.get("open").getAsBoolean()) {
            throw new Fail(NOT_OPEN);
        }
        return cityBean(c);
    }

    // ---- service types ----

    /** A third-level type with its parent and grand parent. */
    static class TypeRef {
        JsonObject grand;
        JsonObject parent;
        JsonObject child;

        int id() {
            return child.get("id").getAsInt();
        }

        int grandId() {
            return grand.get("id").getAsInt();
        }

        int category() {
            return child.get("category").getAsInt();
        }

        double price() {
            return child.get("price").getAsDouble();
        }

        double increase() {
            return child.get("increase_than").getAsDouble();
        }

        String name() {
            return child.get("type_name").getAsString();
        }

        String fullName() {
            return grand.get("type_name").getAsString() + "-" + parent.get("type_name").getAsString() + "-" + name();
        }

        /** First unit at the price, each further unit at increase_than. */
        double subtotal(int count) {
            return State.money(price() + (count - 1) * increase());
        }
    }

    /** The third-level type of this id, or null. */
    static TypeRef type(State state, int id) {
        for (JsonElement g : state.seedArray("serviceTypes")) {
            for (JsonElement p : g.getAsJsonObject().getAsJsonArray("children")) {
                for (JsonElement c : p.getAsJsonObject().getAsJsonArray("children")) {
                    if (c.getAsJsonObject().get("id").getAsInt() == id) {
                        TypeRef t = new TypeRef();
                        t.grand = g.getAsJsonObject();
                        t.parent = p.getAsJsonObject();
                        t.child = c.getAsJsonObject();
                        return t;
                    }
                }
            }
        }
        return null;
    }

    /** The grand type of a grand, second- or third-level id, or null. */
    static JsonObject grandOf(State state, int id) {
        for (JsonElement g : state.seedArray("serviceTypes")) {
            JsonObject grand = g.getAsJsonObject();
            if (grand.get("id").getAsInt() == id) {
                return grand;
            }
            for (JsonElement p : grand.getAsJsonArray("children")) {
                if (p.getAsJsonObject().get("id").getAsInt() == id) {
                    return grand;
                }
                for (JsonElement c : p.getAsJsonObject().getAsJsonArray("children")) {
                    if (c.getAsJsonObject().get("id").getAsInt() == id) {
                        return grand;
                    }
                }
            }
        }
        return null;
    }

    /** The second-level type of this id with its grand type as "grand", or null. */
    static JsonObject[] parentType(State state, int id) {
        for (JsonElement g : state.seedArray("serviceTypes")) {
            for (JsonElement p : g.getAsJsonObject().getAsJsonArray("children")) {
                if (p.getAsJsonObject().get("id").getAsInt() == id) {
                    return new JsonObject[]{g.getAsJsonObject(), p.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    /** True when id is the type itself or one of its ancestors. */
    static boolean under(State state, int typeId, int id) {
        TypeRef t = type(state, typeId);
        if (t == null) {
            return typeId == id;
        }
        return t.id() == id || t.parent.get("id").getAsInt() == id || t.grandId() == id;
    }

    /** The whole tree, each node with parent_id and grand_type_id. */
    static JsonArray typeTree(State state) {
        JsonArray out = new JsonArray();
        for (JsonElement g : state.seedArray("serviceTypes")) {
            JsonObject grand = g.getAsJsonObject().deepCopy();
            int gid = grand.get("id").getAsInt();
            grand.addProperty("parent_id", 0);
            grand.addProperty("grand_type_id", gid);
            for (JsonElement p : grand.getAsJsonArray("children")) {
                JsonObject parent = p.getAsJsonObject();
                parent.addProperty("parent_id", gid);
                parent.addProperty("grand_type_id", gid);
                double min = -1;
                for (JsonElement c : parent.getAsJsonArray("children")) {
                    JsonObject child = c.getAsJsonObject();
                    child.addProperty("parent_id", parent.get("id").getAsInt());
                    child.addProperty("grand_type_id", gid);
                    child.addProperty("is_meet", parent.get("is_meet").getAsString());
                    double price = child.get("price").getAsDouble();
                    min = min < 0 ? price : Math.min(min, price);
                }
                parent.addProperty("price", Math.max(min, 0));
            }
            out.add(grand);
        }
        return out;
    }

    private static Object serviceTypes(Req req) {
        req.optionalCustomer();
        checkCityOpen(req.state, req.str("city_code"));
        return typeTree(req.state);
    }

    private static Object serverOrClean(Req req) {
        req.optionalCustomer();
        checkCityOpen(req.state, req.str("city_code"));
        JsonObject grand = grandOf(req.state, req.intp("grand_type_id", 0));
        if (grand == null) {
            throw new Fail("服务类型不存在");
        }
        JsonObject maid = new JsonObject();
        maid.addProperty("grand_type_id", grand.get("id").getAsInt());
        maid.addProperty("server_clean", grand.get("server_clean").getAsString());
        maid.addProperty("province_code", req.str("province_code", ""));
        maid.addProperty("city_code", req.str("city_code", ""));
        JsonObject o = new JsonObject();
        o.add("maid", maid);
        return o;
    }

    // ---- home ----

    /** A home-list entry of a second-level type: the seed's item filled from the type tree. */
    private static JsonObject homeItem(State state, JsonObject seedItem) {
        JsonObject o = seedItem.deepCopy();
        int id = o.get("id").getAsInt();
        JsonObject[] gp = parentType(state, id);
        if (gp == null) {
            throw new IllegalStateException("seed home item names no type: " + id);
        }
        JsonObject parent = gp[1];
        double min = -1;
        for (JsonElement c : parent.getAsJsonArray("children")) {
            double price = c.getAsJsonObject().get("price").getAsDouble();
            min = min < 0 ? price : Math.min(min, price);
        }
        o.addProperty("parent_id", gp[0].get("id").getAsInt());
        o.addProperty("type_name", parent.get("type_name").getAsString());
        o.addProperty("category", parent.get("category").getAsInt());
        o.addProperty("price", Math.max(min, 0));
        if (!o.has("introduce")) {
            o.addProperty("introduce", parent.get("introduce").getAsString());
        }
        if (!o.has("type_img")) {
            o.addProperty("type_img", parent.get("type_img").getAsString());
        }
        return o;
    }

    private static JsonArray homeList(State state, JsonObject home, String name) {
        JsonArray out = new JsonArray();
        JsonArray items = home.getAsJsonArray(name);
        if (items != null) {
            for (JsonElement e : items) {
                out.add(homeItem(state, e.getAsJsonObject()));
            }
        }
        return out;
    }

    private static Object indexAdmin(Req req) {
        req.optionalCustomer();
        checkCityOpen(req.state, req.str("city_code"));
        JsonObject home = req.state.seedObject("home");
        JsonObject o = new JsonObject();
        o.add("banners", home.getAsJsonArray("banners").deepCopy());
        JsonArray types = new JsonArray();
        for (JsonElement g : req.state.seedArray("serviceTypes")) {
            JsonObject grand = g.getAsJsonObject();
            JsonObject t = new JsonObject();
            t.addProperty("id", grand.get("id").getAsInt());
            t.addProperty("type_name", grand.get("type_name").getAsString());
            t.addProperty("type_img", grand.get("type_img").getAsString());
            types.add(t);
        }
        o.add("types", types);
        o.add("typesHot1", homeList(req.state, home, "typesHot1"));
        o.add("typesHot2", homeList(req.state, home, "typesHot2"));
        o.add("typesArea2", homeList(req.state, home, "typesArea2"));
        o.add("typesArea3", homeList(req.state, home, "typesArea3"));
        return o;
    }

    private static Object guessLove(Req req) {
        req.optionalCustomer();
        JsonArray out = new JsonArray();
        for (JsonElement e : req.state.seedObject("home").getAsJsonArray("guessLove")) {
            JsonObject[] gp = parentType(req.state, e.getAsInt());
            JsonObject o = new JsonObject();
            o.addProperty("touch_top_id", gp[0].get("id").getAsInt());
            o.addProperty("touch_top_name", gp[0].get("type_name").getAsString());
            o.addProperty("touch_parent_id", gp[1].get("id").getAsInt());
            o.addProperty("touch_parent_name", gp[1].get("type_name").getAsString());
            o.addProperty("touch_type_img", gp[1].get("type_img").getAsString());
            o.addProperty("category", String.valueOf(gp[1].get("category").getAsInt()));
            out.add(o);
        }
        return out;
    }

    // ---- life circle ----

    private static JsonObject life(State state, String id) {
        for (JsonElement e : state.seedArray("lives")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static Object lifeList(Req req) {
        req.optionalCustomer();
        String typeId = req.str("type_id");
        String city = req.str("city_code");
        int page = Math.max(0, req.intp("pagenum", 0));
        int size = req.intp("pagesize", 10);
        if (size <= 0) {
            size = 10;
        }
        JsonArray all = new JsonArray();
        for (JsonElement e : req.state.seedArray("lives")) {
            JsonObject l = e.getAsJsonObject();
            String lc = l.get("city_code").getAsString();
            if ((typeId == null || typeId.equals(l.get("type_id").getAsString()))
                    && (lc.isEmpty() || city == null || lc.equals(city))) {
                all.add(l);
            }
        }
        JsonArray out = new JsonArray();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
            out.add(all.get(i).deepCopy());
        }
        return out;
    }

    private static Object lifeView(Req req) {
        req.optionalCustomer();
        JsonObject l = life(req.state, req.need("id", "参数错误"));
        if (l == null) {
            throw new Fail("该内容不存在");
        }
        return l.deepCopy();
    }

    private static Object lifeClick(Req req) {
        req.customer();
        JsonObject l = life(req.state, req.need("lifeid", "参数错误"));
        if (l == null) {
            throw new Fail("该内容不存在");
        }
        l.addProperty("click_num", l.get("click_num").getAsInt() + 1);
        return Reply.ok("操作成功", String.valueOf(l.get("click_num").getAsInt()));
    }

    // ---- workers ----

    static JsonObject workerBean(State.Worker w) {
        JsonObject o = new JsonObject();
        o.addProperty("id", w.id);
        o.addProperty("real_name", w.real_name);
        o.addProperty("head", w.head);
        o.addProperty("phone", w.phone);
        o.addProperty("lat", w.lat);
        o.addProperty("lng", w.lng);
        o.addProperty("gold_flag", w.gold_flag);
        o.addProperty("score", w.score);
        return o;
    }

    /** Metres between two points. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    private static Object nearby(Req req) {
        req.customer();
        double lat = req.dbl("lat", Double.NaN);
        double lng = req.dbl("lng", Double.NaN);
        if (Double.isNaN(lat) || Double.isNaN(lng)) {
            throw new Fail("定位信息错误");
        }
        JsonArray out = new JsonArray();
        for (State.Worker w : req.state.workers) {
            double d = distance(lat, lng, w.lat, w.lng);
            if (d <= 30000) {
                JsonObject o = workerBean(w);
                o.addProperty("distance", Math.round(d));
                out.add(o);
            }
        }
        return out;
    }

    private static Object workerLocation(Req req) {
        req.customer();
        State.Worker w = req.state.worker(req.intp("businessId", 0));
        if (w == null) {
            throw new Fail("师傅不存在");
        }
        return workerBean(w);
    }
}
