// Stand-in backend (stubs/server): uploads (file/test, stored under target/stub-uploads) and the
// static files: the uploads, a generated placeholder PNG for each image the seed or the app names,
// a small page for each page they name, and the apk of the version check.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class Uploads {

    static void register(StubServer s) {
        s.route("file/test", Uploads::upload);
    }

    static File uploadRoot(State state) {
        return new File(state.targetDir, "stub-uploads");
    }

    private static Object upload(Req req) throws IOException {
        req.customer();
        List<String> paths = new ArrayList<>();
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        for (Req.Part p : req.parts) {
            if (!"file".equals(p.name)) {
                continue;
            }
            String ext = ".jpg";
            if (p.filename != null && p.filename.lastIndexOf('.') >= 0) {
                ext = p.filename.substring(p.filename.lastIndexOf('.')).toLowerCase().replaceAll("[^.a-z0-9]", "");
            }
            String rel = "/upload/" + day + "/" + UUID.randomUUID().toString().replace("-", "") + ext;
            File f = new File(uploadRoot(req.state), rel.substring(1));
            f.getParentFile().mkdirs();
            java.nio.file.Files.write(f.toPath(), p.bytes);
            paths.add(rel);
        }
        if (paths.isEmpty()) {
            throw new Fail("请选择要上传的文件");
        }
        return Reply.ok("上传成功", paths);
    }

    /** Serves GET of an upload or of a file that the seed names; false when the path is neither. */
    static boolean serveStatic(StubServer server, HttpExchange ex, String path) throws IOException {
        State state = server.state();
        Path root = uploadRoot(state).toPath().toAbsolutePath().normalize();
        Path file = root.resolve(path.substring(1)).normalize();
        if (file.startsWith(root) && file.toFile().isFile()) {
            StubServer.send(ex, 200, type(path), java.nio.file.Files.readAllBytes(file));
            return true;
        }
        Set<String> named;
        synchronized (state) {
            named = seedPaths(state);
        }
        if (!named.contains(path)) {
            return false;
        }
        String lower = path.toLowerCase();
        if (lower.endsWith(".apk")) {
            StubServer.send(ex, 200, "application/vnd.android.package-archive", apk());
        } else if (type(path).startsWith("image/")) {
            StubServer.send(ex, 200, "image/png", png(path.hashCode()));
        } else {
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>极速维修</title></head>"
                    + "<body><h3>极速维修</h3><p>" + path + "</p></body></html>";
            StubServer.send(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        }
        return true;
    }

    private static String type(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) {
            return "image/png";
        }
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (p.endsWith(".gif")) {
            return "image/gif";
        }
        if (p.endsWith(".webp")) {
            return "image/webp";
        }
        if (p.endsWith(".html")) {
            return "text/html;charset=UTF-8";
        }
        return "application/octet-stream";
    }

    /** Every text of the seed that is a path under /static/ or a URL of this server, and its app_files. */
    private static Set<String> seedPaths(State state) {
        Set<String> out = new HashSet<>();
        collect(state.seed, out);
        for (JsonElement p : state.seedArray("app_files")) {
            out.add(p.getAsString());
        }
        return out;
    }

    private static void collect(JsonElement e, Set<String> out) {
        if (e == null || e.isJsonNull()) {
            return;
        }
        if (e.isJsonArray()) {
            for (JsonElement x : (JsonArray) e) {
                collect(x, out);
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : ((JsonObject) e).entrySet()) {
                collect(x.getValue(), out);
            }
        } else if (e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            int i = s.indexOf("/static/");
            if (i >= 0) {
                String p = s.substring(i);
                int q = p.indexOf('?');
                out.add(q >= 0 ? p.substring(0, q) : p);
            }
        }
    }

    /** A small zip standing in for the apk of the version check. */
    private static byte[] apk() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write("<manifest package=\"com.garderio.repairclient\"/>".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** A 120x120 PNG of one colour picked from the seed. */
    static byte[] png(int seed) {
        int w = 120;
        int h = 120;
        int[] colors = {0xFD7C14, 0x3A8EE6, 0x4CAF50, 0xE91E63, 0x9C27B0, 0x009688, 0xFFC107, 0x607D8B};
        int rgb = colors[Math.floorMod(seed, colors.length)];
        byte[] raw = new byte[h * (1 + w * 3)];
        int k = 0;
        for (int y = 0; y < h; y++) {
            raw[k++] = 0;
            for (int x = 0; x < w; x++) {
                boolean border = x < 4 || y < 4 || x >= w - 4 || y >= h - 4;
                int c = border ? 0xFFFFFF : rgb;
                raw[k++] = (byte) (c >> 16);
                raw[k++] = (byte) (c >> 8);
                raw[k++] = (byte) c;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) {
            z.write(buf, 0, d.deflate(buf));
        }
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] ihdr = new byte[13];
        putInt(ihdr, 0, w);
        putInt(ihdr, 4, h);
        ihdr[8] = 8; // bit depth
        ihdr[9] = 2; // RGB
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] len = new byte[4];
        putInt(len, 0, data.length);
        out.write(len, 0, 4);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        byte[] c = new byte[4];
        putInt(c, 0, (int) crc.getValue());
        out.write(c, 0, 4);
    }

    private static void putInt(byte[] b, int off, int v) {
        b[off] = (byte) (v >>> 24);
        b[off + 1] = (byte) (v >>> 16);
        b[off + 2] = (byte) (v >>> 8);
        b[off + 3] = (byte) v;
    }
}
