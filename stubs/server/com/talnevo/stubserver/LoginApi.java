// Part of the stand-in backend (see StubServer.java), not the app's real server.
package com.talnevo.stubserver;

import com.talnevo.stubserver.StubServer.Handler;
import com.talnevo.stubserver.StubServer.Req;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Sign-in, profile and password; the sign-in provider behind the SSO button (authorization code with
 * PKCE, token, introspection, logout under /sso, as assets/Config.json names them); the chatbot page.
 */
final class LoginApi extends Api {

    LoginApi(Store db) {
        super(db);
    }

    @Override
    void routes(Map<String, Handler> r) {
        on(r, "Login/Login", this::login);
        on(r, "Login/LoginSSO", this::loginSso);
        on(r, "Login/UserProfile", this::profile);
        on(r, "Login/ChangePassword", this::changePassword);
        on(r, "/sso/auth", this::ssoAuth);
        on(r, "/sso/token", this::ssoToken);
        on(r, "/sso/token/introspection", this::ssoIntrospect);
        on(r, "/sso/logout", this::ssoLogout);
        on(r, "/chatbot", this::chatbot);
    }

    String setting(String key) {
        return t("settings").isEmpty() ? "" : s(t("settings").get(0), key);
    }

    // ---- app sign-in

    private Object login(Req req) {
        Map<String, Object> body = bodyObject(req);
        Map<String, Object> st = body == null ? null : staff(s(body, "USERID").trim());
        boolean valid = st != null && !s(st, "ACTIVE").equals("0") && s(st, "PASSWD").equals(s(body, "PASSWD"));
        if (valid) {
            st.put("DEVICEID", s(body, "DEVICEID"));
            st.put("LASTLOGIN", now());
        }
        return arr(row("VALIDUSER", valid, "USERID", valid ? s(st, "STAFFCODE") : ""));
    }

    /** The SSO provider has vouched for the user: the id is a staff code or the user's e-mail. */
    private Object loginSso(Req req) {
        Map<String, Object> body = bodyObject(req);
        Map<String, Object> st = body == null ? null : findUser(s(body, "USERID").trim());
        boolean valid = st != null && !s(st, "ACTIVE").equals("0");
        if (valid) {
            st.put("LASTLOGIN", now());
        }
        return arr(row("VALIDUSER", valid, "USERID", valid ? s(st, "STAFFCODE") : ""));
    }

    private Map<String, Object> findUser(String id) {
        if (id.isEmpty()) {
            return null;
        }
        Map<String, Object> st = staff(id);
        return st != null ? st : first("staff", "PREFEMAIL", id);
    }

    private Object profile(Req req) {
        Map<String, Object> st = staff(req.q("staffcode"));
        if (st == null) {
            return arr();
        }
        Map<String, Object> div = division(s(st, "DIVCODE"));
        return arr(row(
                "STAFFNAME", s(st, "STAFFNAME"),
                "MGRCODE", s(st, "MGRCODE"),
                "HQCODE", s(st, "HQCODE"),
                "HQNAME", s(hq(s(st, "HQCODE")), "HQNAME"),
                "DIVCODE", s(st, "DIVCODE"),
                "DIVNAME", s(div, "DIVNAME"),
                "DESIGCODE", s(st, "DESIGCODE"),
                "DESIGNAME", s(st, "DESIGNAME"),
                "DESIGTYPE", s(st, "DESIGTYPE"),
                "STAFFTYPE", s(st, "STAFFTYPE"),
                "ACTIVE", s(st, "ACTIVE"),
                "LASTDCR", s(st, "LASTDCR"),
                "COUNTRYCODE", s(st, "COUNTRYCODE"),
                "COUNTRYNAME", s(st, "COUNTRYNAME"),
                "DIVGROUPTYPE", s(div, "DIVGROUPTYPE"),
                "DOJ", s(st, "DOJ"),
                "WEEKOFF", s(st, "WEEKOFF"),
                "HOLIDAYALLOWED", String.valueOf(holidaysOfYear(LocalDate.now().getYear())),
                "MODULECODE", moduleCode(div),
                "SKIPORDER", Boolean.parseBoolean(s(st, "SKIPORDER")),
                "LASTLOGIN", s(st, "LASTLOGIN"),
                "VERSION", setting("VERSION"),
                "REQUIRED", setting("REQUIRED"),
                "EMPCODE", s(st, "EMPCODE")));
    }

    /** The holidays the holiday master holds for a year: what the DCR entry counts as holidays allowed. */
    private int holidaysOfYear(int year) {
        int count = 0;
        for (Map<String, Object> h : t("holidays")) {
            LocalDate d = date(s(h, "HOLIDATE"));
            if (d != null && d.getYear() == year) {
                count++;
            }
        }
        return count;
    }

    /** The fragment-based DCR's module: "2" order-taking (division group 2), "3" veterinary, else "1" samples and gifts. */
    private String moduleCode(Map<String, Object> div) {
        if (s(div, "DIVGROUPTYPE").equals("2")) {
            return "2";
        }
        for (Map<String, Object> b : where("brands", "DIVCODE", s(div, "DIVCODE"))) {
            if (s(b, "SEGMENTNAME").equalsIgnoreCase("Veterinary")) {
                return "3";
            }
        }
        return "1";
    }

    private Object changePassword(Req req) {
        Map<String, Object> st = staff(req.q("staffcode"));
        String password = req.q("newpassword");
        if (st == null || password.isEmpty()) {
            return arr(row("status", "failed"));
        }
        st.put("PASSWD", password);
        return arr(row("status", "success"));
    }

    // ---- SSO provider

    /** What a browser opens: signs in the user named by login_hint (staff code or e-mail), else the first MR, and redirects with a code. */
    private Object ssoAuth(Req req) {
        String redirect = req.q("redirect_uri");
        if (!req.q("client_id").equals(setting("CLIENT_ID")) || !redirect.equals(setting("REDIRECT_URI"))) {
            req.status = 400;
            return "unknown client_id or redirect_uri";
        }
        // RFC 7636 also accepts the plain method, and treats a missing code_challenge_method as
        // plain, but this stub rejects any request whose method is not S256.
        if (!req.q("response_type").equals("code") || req.q("code_challenge").isEmpty()
                || !req.q("code_challenge_method").equals("S256")) {
            req.status = 400;
            return "response_type=code and an S256 code_challenge are required";
        }
        // A real OpenID Connect provider asks the user to sign in; this stub shows no sign-in page
        // and picks the user itself, from login_hint or else the first MR.
        Map<String, Object> st = req.q("login_hint").isEmpty() ? first("staff", "DESIGTYPE", "MR") : findUser(req.q("login_hint"));
        if (st == null) {
            req.status = 400;
            return "unknown user " + req.q("login_hint");
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        t("ssoCodes").add(row("CODE", code, "STAFFCODE", s(st, "STAFFCODE"), "CHALLENGE", req.q("code_challenge"),
                "CLIENT_ID", req.q("client_id"), "REDIRECT_URI", redirect));
        req.status = 302;
        req.headers.put("Location", redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code
                + (req.q("state").isEmpty() ? "" : "&state=" + req.q("state")));
        return "";
    }

    private Object ssoToken(Req req) throws Exception {
        Map<String, String> f = req.form();
        Map<String, Object> grant = first("ssoCodes", "CODE", value(f, "code"));
        String verifier = value(f, "code_verifier");
        String challenge = Base64.getUrlEncoder().withoutPadding().encodeToString(
                MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII)));
        if (!"authorization_code".equals(value(f, "grant_type")) || grant == null
                || !s(grant, "CLIENT_ID").equals(value(f, "client_id"))
                || !s(grant, "REDIRECT_URI").equals(value(f, "redirect_uri"))
                || !s(grant, "CHALLENGE").equals(challenge)) {
            req.status = 400;
            return row("error", "invalid_grant");
        }
        t("ssoCodes").remove(grant);
        Map<String, Object> st = staff(s(grant, "STAFFCODE"));
        long nowSec = System.currentTimeMillis() / 1000;
        String access = UUID.randomUUID().toString();
        t("ssoTokens").add(row("TOKEN", access, "STAFFCODE", s(st, "STAFFCODE"), "CLIENT_ID", s(grant, "CLIENT_ID"),
                "EXP", nowSec + 3600));
        // OpenID Connect requires a nonce sent in the authorization request to come back as a
        // nonce claim in the id_token, but this stub never reads nonce, so the claims never carry
        // one.
        Map<String, Object> claims = row("iss", setting("ISSUER"), "sub", s(st, "STAFFCODE"), "aud", s(grant, "CLIENT_ID"),
                "exp", nowSec + 3600, "iat", nowSec, "preferred_username", s(st, "STAFFCODE"),
                "email", s(st, "PREFEMAIL"), "name", s(st, "STAFFNAME"));
        return row("access_token", access, "token_type", "Bearer", "expires_in", 3600, "scope", "openid profile",
                "id_token", idToken(claims));
    }

    /** A signed JWT; its parts are URL-safe Base64 (no padding), as JWTs are. */
    private String idToken(Map<String, Object> claims) throws Exception {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String head = b64.encodeToString(Json.write(row("alg", "HS256", "typ", "JWT")).getBytes(StandardCharsets.UTF_8));
        String body = b64.encodeToString(Json.write(claims).getBytes(StandardCharsets.UTF_8));
        Mac mac = Mac.getInstance("HmacSHA256");
        // OpenID Connect keys HS256 id_tokens with the client secret; this stub keys the HMAC with
        // CLIENT_ID from the settings table instead.
        mac.init(new SecretKeySpec(setting("CLIENT_ID").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] sig = mac.doFinal((head + "." + body).getBytes(StandardCharsets.UTF_8));
        return head + "." + body + "." + Base64.getUrlEncoder().withoutPadding().encodeToString(sig);
    }

    /** 200 with active:true for a live token of this client, else 401. */
    private Object ssoIntrospect(Req req) {
        Map<String, String> f = req.form();
        Map<String, Object> token = first("ssoTokens", "TOKEN", value(f, "token"));
        // RFC 7662 answers an unknown or expired token with status 200 and active false; this stub
        // answers 401 instead.
        if (token == null || n(token, "EXP") < System.currentTimeMillis() / 1000
                || (!value(f, "client_id").isEmpty() && !s(token, "CLIENT_ID").equals(value(f, "client_id")))) {
            req.status = 401;
            return row("active", false);
        }
        return row("active", true, "client_id", s(token, "CLIENT_ID"), "username", s(token, "STAFFCODE"),
                "sub", s(token, "STAFFCODE"), "exp", n(token, "EXP"));
    }

    /** Ends the user's tokens (the id_token_hint names the user), then goes back to the app. */
    private Object ssoLogout(Req req) {
        String user = "";
        try {
            String[] parts = req.q("id_token_hint").split("\\.");
            user = s(map(Json.read(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8))), "sub");
        } catch (RuntimeException ignored) {
        }
        List<Map<String, Object>> tokens = t("ssoTokens");
        tokens.removeAll(where("ssoTokens", "STAFFCODE", user));
        // OpenID Connect RP-initiated logout only redirects to a post_logout_redirect_uri
        // registered for the client; this stub redirects to whatever value the request carries.
        if (!req.q("post_logout_redirect_uri").isEmpty()) {
            req.status = 302;
            req.headers.put("Location", req.q("post_logout_redirect_uri"));
            return "";
        }
        req.contentType = "text/html; charset=utf-8";
        return "<html><body><p>Signed out.</p></body></html>";
    }

    private static String value(Map<String, String> form, String key) {
        String v = form.get(key);
        return v == null ? "" : v;
    }

    // ---- chatbot page

    private Object chatbot(Req req) {
        Map<String, Object> st = staff(req.q("staffcode"));
        String question = req.q("q");
        String answer = question.isEmpty() ? "Ask me about your DCR, tour programme, expenses or leave."
                : "For \"" + escape(question) + "\", please open the matching screen from the menu.";
        req.contentType = "text/html; charset=utf-8";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Chatbot</title></head><body>"
                + "<h3>Chatbot</h3><p>Hello" + (st == null ? "" : " " + escape(s(st, "STAFFNAME"))) + "!</p>"
                + "<p>" + answer + "</p>"
                + "<form method=\"get\"><input name=\"q\"><button type=\"submit\">Send</button></form>"
                + "</body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
