// Stand-in backend (stubs/server): accounts: splash ads, SMS codes, login, register, password,
// profile, logout, invite counts, the Android version.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class Accounts {

    static void register(StubServer s) {
        s.route("app/advert/appList", req -> req.state.seedArray("ads"));
        s.route("FApp/customer/redirectCode", Accounts::sendCode);
        s.route("app/customer/redirectCode", Accounts::sendCode);
        s.route("FApp/customer/firstLogin", Accounts::firstLogin);
        s.route("FApp/customer/mainPageLogin", Accounts::mainPageLogin);
        s.route("FApp/customer/valRecPhone", Accounts::valRecPhone);
        s.route("app/customer/redirectRegister", Accounts::register);
        s.route("app/customer/resetPwd", Accounts::resetPwd);
        s.route("app/customer/updCusInfo", Accounts::updCusInfo);
        s.route("app/customer/loginOut", Accounts::loginOut);
        s.route("app/customer/cusInfo", Accounts::cusInfo);
        s.route("app/customer/recCount", Accounts::recCount);
        s.route("app/main/versionAndroid", req -> req.state.seedObject("versionAndroid"));
    }

    /** Decrypts the captcha "param": Base64 of AES/ECB/PKCS5Padding with the key PASS. */
    static JsonObject decodeParam(String param) {
        if (param == null) {
            throw new Fail("参数错误");
        }
        try {
            // Newlines of a wrapped Base64 text are dropped; a '+' decoded as a space comes back.
            String b64 = param.replace("\r", "").replace("\n", "").replace(' ', '+');
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(StubServer.PASS.getBytes(StandardCharsets.UTF_8), "AES"));
            String text = new String(cipher.doFinal(Base64.getDecoder().decode(b64)), StandardCharsets.UTF_8);
            try {
                JsonReader reader = new JsonReader(new StringReader(text));
                reader.setLenient(true);
                JsonElement e = new JsonParser().parse(reader);
                if (e.isJsonObject()) {
                    return e.getAsJsonObject();
                }
            } catch (RuntimeException notJson) {
                // e.g. "{phone:,login_type:0}": read the fields one by one below
            }
            JsonObject o = new JsonObject();
            Matcher m = Pattern.compile("(\\w+)\\s*:\\s*([^,}]*)").matcher(text);
            while (m.find()) {
                o.addProperty(m.group(1), m.group(2).trim().replace("\"", ""));
            }
            if (o.size() == 0) {
                throw new Fail("参数错误");
            }
            return o;
        } catch (Fail f) {
            throw f;
        } catch (Exception e) {
            throw new Fail("参数错误");
        }
    }

    static void checkPhone(String phone) {
        if (phone == null || phone.isEmpty()) {
            throw new Fail("手机号码不能为空");
        }
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("手机号码格式不正确");
        }
    }

    private static Object sendCode(Req req) {
        JsonObject p = decodeParam(req.str("param"));
        String phone = p.has("phone") && !p.get("phone").isJsonNull() ? p.get("phone").getAsString().trim() : null;
        checkPhone(phone);
        req.state.sendCode(phone);
        return Reply.ok("验证码发送成功", "");
    }

    private static JsonObject loginCus(State.Customer c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("phone", c.phone);
        o.addProperty("nick_name", c.nick_name);
        o.addProperty("head", c.head);
        o.addProperty("def_addr_id", c.def_addr_id);
        o.addProperty("tmp", c.tmp);
        o.addProperty("rec_phone", c.rec_phone);
        o.addProperty("city_code", c.city_code);
        o.addProperty("create_time", c.create_time);
        return o;
    }

    private static JsonObject cusScore(State.Customer c) {
        JsonObject o = new JsonObject();
        o.addProperty("cus_id", c.id);
        o.addProperty("score", c.score);
        return o;
    }

    private static JsonObject userInfo(State state, State.Customer c) {
        JsonObject o = new JsonObject();
        o.addProperty("token", state.newToken(c));
        o.add("loginCus", loginCus(c));
        o.add("cusScore", cusScore(c));
        return o;
    }

    private static Object firstLogin(Req req) {
        String phone = req.str("phone");
        checkPhone(phone);
        if (req.str("code") == null) {
            throw new Fail("验证码不能为空");
        }
        req.state.useCode(phone, req.str("code"));
        State.Customer c = req.state.customerByPhone(phone);
        if (c == null) {
            c = req.state.createCustomer(phone);
            c.city_code = req.str("city_code", "");
            String rec = req.str("rec_phone");
            if (rec != null && !rec.equals(phone) && req.state.customerByPhone(rec) != null) {
                c.rec_phone = rec;
            }
        }
        return Reply.ok("登录成功", userInfo(req.state, c));
    }

    private static Object mainPageLogin(Req req) {
        String phone = req.str("phone");
        checkPhone(phone);
        State.Customer c = req.state.customerByPhone(phone);
        if (c == null) {
            throw new Fail("该手机号未注册");
        }
        return Reply.ok("登录成功", userInfo(req.state, c));
    }

    private static Object valRecPhone(Req req) {
        String rec = req.str("rec_phone");
        if (rec == null) {
            throw new Fail("请输入推荐人手机号");
        }
        if (rec.equals(req.str("phone"))) {
            throw new Fail("推荐人不能是自己");
        }
        if (req.state.customerByPhone(rec) == null) {
            throw new Fail("推荐人不存在");
        }
        return Reply.ok("推荐人验证成功", "");
    }

    private static Object register(Req req) {
        String phone = req.str("phone");
        checkPhone(phone);
        if (req.state.customerByPhone(phone) != null) {
            throw new Fail("该手机号已注册");
        }
        String password = req.params.get("password");
        if (password == null || password.isEmpty()) {
            throw new Fail("密码不能为空");
        }
        String rec = req.str("rec_phone");
        if (rec != null && req.state.customerByPhone(rec) == null) {
            throw new Fail("推荐人不存在");
        }
        req.state.useCode(phone, req.str("code"));
        State.Customer c = req.state.createCustomer(phone);
        c.password = password;
        c.rec_phone = rec == null ? "" : rec;
        c.city_code = req.str("city_code", "");
        return Reply.ok("注册成功", "");
    }

    private static Object resetPwd(Req req) {
        String phone = req.str("phone");
        checkPhone(phone);
        State.Customer c = req.state.customerByPhone(phone);
        if (c == null) {
            throw new Fail("该手机号未注册");
        }
        String password = req.formStr("password");
        if (password == null) {
            throw new Fail("密码不能为空");
        }
        req.state.useCode(phone, req.str("code"));
        c.password = password;
        return Reply.ok("密码重置成功", "");
    }

    private static Object updCusInfo(Req req) {
        State.Customer c = req.customer();
        String phone = req.str("phone");
        String password = req.formStr("password");
        String nick = req.str("nick_name");
        String addr = req.str("def_addr_id");
        String head = req.str("head");
        if (phone == null && password == null && nick == null && addr == null && head == null) {
            throw new Fail("没有要修改的内容");
        }
        if (phone != null) {
            checkPhone(phone);
            State.Customer other = req.state.customerByPhone(phone);
            if (other != null && other != c) {
                throw new Fail("该手机号已被注册");
            }
            // A new number needs the code sent to the current one.
            req.state.useCode(c.phone, req.str("code"));
        }
        if (nick != null && nick.length() > 20) {
            throw new Fail("昵称不能超过20个字");
        }
        if (addr != null) {
            State.Address a = req.state.address(req.intp("def_addr_id", 0));
            if (a == null || a.cus_id != c.id) {
                throw new Fail("地址不存在");
            }
        }
        if (phone != null) {
            c.phone = phone;
        }
        if (password != null) {
            c.password = password;
        }
        if (nick != null) {
            c.nick_name = nick;
        }
        if (addr != null) {
            c.def_addr_id = addr;
        }
        if (head != null) {
            c.head = head;
        }
        return Reply.ok("修改成功", "");
    }

    private static Object loginOut(Req req) {
        req.customer();
        req.state.tokens.remove(req.token.trim());
        return Reply.ok("退出成功", "");
    }

    private static Object cusInfo(Req req) {
        State.Customer c = req.customer();
        JsonObject o = new JsonObject();
        o.add("customerInfo", loginCus(c));
        o.addProperty("cusBalance", c.balance);
        o.add("cusScore", cusScore(c));
        return o;
    }

    private static Object recCount(Req req) {
        State.Customer c = req.customer();
        int count = 0;
        for (State.Customer other : req.state.customers) {
            if (c.phone.equals(other.rec_phone)) {
                count++;
            }
        }
        JsonObject share = req.state.seedObject("share");
        double reward = share.has("recommendReward") ? share.get("recommendReward").getAsDouble() : 0;
        JsonObject o = new JsonObject();
        o.addProperty("recCount", count);
        o.addProperty("recTotal", State.money(count * reward));
        return o;
    }
}
