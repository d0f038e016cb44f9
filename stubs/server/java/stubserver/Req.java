// Stand-in backend (stubs/server): one request: query and form fields, the token header, the
// multipart parts, and the checks the endpoints share (token, numbers).
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Req {

    static class Part {
        String name;
        String filename;
        String contentType;
        byte[] bytes;
    }

    final Map<String, String> params = new HashMap<>();
    /** The fields of a form body alone, without the URL query's. */
    final Map<String, String> form = new HashMap<>();
    final List<Part> parts = new ArrayList<>();
    String method;
    String path;
    String token;
    State state;

    static Req parse(HttpExchange ex, State state) throws IOException {
        Req r = new Req();
        r.state = state;
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath();
        r.token = ex.getRequestHeaders().getFirst("token");
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = ex.getRequestBody().readAllBytes();
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.form);
            r.params.putAll(r.form);
        } else if (type != null && type.startsWith("multipart/")) {
            int i = type.indexOf("boundary=");
            if (i >= 0) {
                String boundary = type.substring(i + 9).split(";")[0].trim();
                if (boundary.startsWith("\"")) {
                    boundary = boundary.substring(1, boundary.length() - 1);
                }
                r.parseMultipart(body, boundary);
            }
        }
        return r;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            Part p = new Part();
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    p.name = attr(line, "name");
                    p.filename = attr(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    p.contentType = line.substring(13).trim();
                }
            }
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2; // CRLF before the delimiter
            p.bytes = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, p.bytes, 0, p.bytes.length);
            if (p.filename == null && p.name != null) {
                params.put(p.name, new String(p.bytes, StandardCharsets.UTF_8));
            } else {
                parts.add(p);
            }
            pos = next;
        }
    }

    private static String attr(String line, String name) {
        String key = "; " + name + "=\"";
        int i = line.indexOf(key);
        if (i < 0) {
            key = ";" + name + "=\"";
            i = line.indexOf(key);
        }
        if (i < 0) {
            return null;
        }
        int s = i + key.length();
        int e = line.indexOf('"', s);
        return e < 0 ? line.substring(s) : line.substring(s, e);
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The field's value; null when absent, empty or the text "null". */
    String str(String name) {
        String v = params.get(name);
        if (v == null) {
            return null;
        }
        v = v.trim();
        return v.isEmpty() || "null".equals(v) ? null : v;
    }

    /** As str, but only from a form body: a password must not come in the URL. */
    String formStr(String name) {
        return form.containsKey(name) ? str(name) : null;
    }

    String str(String name, String def) {
        String v = str(name);
        return v == null ? def : v;
    }

    String need(String name, String message) {
        String v = str(name);
        if (v == null) {
            throw new Fail(message);
        }
        return v;
    }

    int intp(String name, int def) {
        String v = str(name);
        if (v == null) {
            return def;
        }
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new Fail("参数错误: " + name);
        }
    }

    double dbl(String name, double def) {
        String v = str(name);
        if (v == null) {
            return def;
        }
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new Fail("参数错误: " + name);
        }
    }

    /** The customer of the token header; fails when the token is missing or unknown. */
    State.Customer customer() {
        if (token == null || token.trim().isEmpty() || "null".equals(token)) {
            throw new Fail("请先登录");
        }
        State.Customer c = state.customerByToken(token.trim());
        if (c == null) {
            throw new Fail("登录已失效，请重新登录");
        }
        return c;
    }

    /** For endpoints of public data: a token that is sent must be known; none is fine. */
    State.Customer optionalCustomer() {
        if (token == null || token.trim().isEmpty() || "null".equals(token)) {
            return null;
        }
        return customer();
    }
}
