// Stand-in for the app's HTTP backend, which can't be had here: the server side of the app's wire
// format. It reads a request the way the app's OkHttp clients send it and hands BackendServer the
// plain parameters and uploaded files.
//  - main client (network.http.EncodedFormInterceptor): every POST body is "j=" + Base64(S + p), where
//    S is Base64(JSON of the form fields + token + platforminfo) with md5(yyyyMM + p) inserted at
//    position p (one digit, 1..9) and p appended;
//  - file client (PassThroughInterceptor): multipart; the text part "j" (helper.RequestBodies.encodeParams)
//    is encoded the same way, the other parts are files ("file\"; filename=…", "file[]");
//  - FormBodyInterceptor / UserAgentInterceptor clients: a plain url-encoded form (+ platformInfo, token);
//  - GET: query parameters.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Wire {

    private Wire() {
    }

    /** A part of a multipart body that carried a file name. */
    public static final class FilePart {
        public final String field;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        FilePart(String field, String fileName, String contentType, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** What one request carried once decoded. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final List<FilePart> files = new ArrayList<>();
        /** True when the parameters came in the signed "j" form. */
        public boolean signed;

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params + (files.isEmpty() ? "" : " files=" + files.size());
        }
    }

    /** A request the server refuses; answered in the envelope with this code and message. */
    public static final class Refused extends RuntimeException {
        public final int code;

        public Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static Request parse(String method, String path, String query, String contentType, byte[] body) {
        Request req = new Request(method, path);
        if (query != null && !query.isEmpty()) {
            putForm(req.params, query);
        }
        if (body == null || body.length == 0) {
            return req;
        }
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.startsWith("multipart/")) {
            parseMultipart(req, contentType, body);
        } else {
            String text = new String(body, StandardCharsets.UTF_8);
            if (text.startsWith("j=") && text.indexOf('&') < 0) {
                String value = text.substring(2);
                if (value.indexOf('%') >= 0) {
                    value = URLDecoder.decode(value, StandardCharsets.UTF_8);
                }
                putSigned(req, value);
            } else {
                putForm(req.params, text);
            }
        }
        return req;
    }

    static void putForm(Map<String, String> into, String form) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static void putSigned(Request req, String value) {
        JSONObject json = decodeSigned(value);
        for (String k : json.keySet()) {
            req.params.put(k, json.getString(k));
        }
        req.signed = true;
    }

    /**
     * Undoes the app's encoding: Base64, drop the trailing position p, check and cut the 32-char
     * md5(yyyyMM + p) at p, Base64 again, JSON.
     */
    public static JSONObject decodeSigned(String value) {
        String outer;
        try {
            outer = new String(Base64.getDecoder().decode(value.trim().replace(' ', '+')), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new Refused(400, "参数格式错误");
        }
        if (outer.length() < 34 || !Character.isDigit(outer.charAt(outer.length() - 1))) {
            throw new Refused(400, "参数格式错误");
        }
        int p = outer.charAt(outer.length() - 1) - '0';
        String signedText = outer.substring(0, outer.length() - 1);
        if (p < 1 || signedText.length() < p + 32) {
            throw new Refused(400, "参数格式错误");
        }
        String key = signedText.substring(p, p + 32);
        if (!acceptedKey(key, p)) {
            throw new Refused(400, "参数校验失败");
        }
        String inner = signedText.substring(0, p) + signedText.substring(p + 32);
        try {
            String json = new String(Base64.getDecoder().decode(inner), StandardCharsets.UTF_8);
            JSONObject obj = JSON.parseObject(json);
            return obj == null ? new JSONObject() : obj;
        } catch (RuntimeException e) {
            throw new Refused(400, "参数格式错误");
        }
    }

    /** The key is md5 of the month (yyyyMM) and the position; the month next to this one is accepted too. */
    static boolean acceptedKey(String key, int p) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMM");
        for (int shift = -1; shift <= 1; shift++) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MONTH, shift);
            if (md5Hex(fmt.format(c.getTime()) + p).equals(key)) {
                return true;
            }
        }
        return false;
    }

    public static String md5Hex(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    static void parseMultipart(Request req, String contentType, byte[] body) {
        Matcher m = BOUNDARY.matcher(contentType);
        if (!m.find()) throw new Refused(400, "参数格式错误");
        byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headerEnd < 0 || next < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int contentStart = headerEnd + 4;
            int contentEnd = next - 2; // CRLF before the boundary
            byte[] content = new byte[Math.max(0, contentEnd - contentStart)];
            System.arraycopy(body, contentStart, content, 0, content.length);
            String disposition = "";
            String partType = "application/octet-stream";
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) disposition = line;
                else if (lower.startsWith("content-type:")) partType = line.substring(13).trim();
            }
            Matcher name = NAME.matcher(disposition);
            Matcher file = FILENAME.matcher(disposition);
            String field = name.find() ? name.group(1) : "";
            if (file.find()) {
                req.files.add(new FilePart(field, file.group(1), partType, content));
            } else if ("j".equals(field)) {
                putSigned(req, new String(content, StandardCharsets.UTF_8));
            } else {
                req.params.put(field, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
