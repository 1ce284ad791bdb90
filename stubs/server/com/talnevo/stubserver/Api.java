// Part of the stand-in backend (see StubServer.java), not the app's real server.
package com.talnevo.stubserver;

import com.talnevo.stubserver.StubServer.Handler;
import com.talnevo.stubserver.StubServer.Req;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Base of the handler groups: table look-ups, row building, the app's reply idioms and its date forms. */
abstract class Api {

    final Store db;

    Api(Store db) {
        this.db = db;
    }

    abstract void routes(Map<String, Handler> r);

    /** Registers a path (under /API/ unless it starts with '/'), matched ignoring case. */
    static void on(Map<String, Handler> r, String path, Handler h) {
        String key = path.startsWith("/") ? path.substring(1) : "API/" + path;
        r.put(key.toLowerCase(Locale.ROOT), h);
    }

    // ---- tables

    List<Map<String, Object>> t(String table) {
        return db.table(table);
    }

    Map<String, Object> first(String table, String col, String value) {
        for (Map<String, Object> row : t(table)) {
            if (s(row, col).equalsIgnoreCase(value)) {
                return row;
            }
        }
        return null;
    }

    List<Map<String, Object>> where(String table, String col, String value) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : t(table)) {
            if (s(row, col).equalsIgnoreCase(value)) {
                list.add(row);
            }
        }
        return list;
    }

    /** The next number for a code column: one more than the largest number it holds, at least start. */
    String next(String table, String col, long start) {
        long max = start - 1;
        for (Map<String, Object> row : t(table)) {
            try {
                max = Math.max(max, Long.parseLong(s(row, col)));
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    Map<String, Object> staff(String code) {
        return code.isEmpty() ? null : first("staff", "STAFFCODE", code);
    }

    Map<String, Object> division(String divCode) {
        Map<String, Object> d = first("divisions", "DIVCODE", divCode);
        return d != null ? d : row();
    }

    Map<String, Object> hq(String hqCode) {
        Map<String, Object> h = first("hq", "HQCODE", hqCode);
        return h != null ? h : row();
    }

    /** Everyone below a staff code, level by level. */
    List<Map<String, Object>> below(String code) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<String> level = Collections.singletonList(code);
        while (!level.isEmpty()) {
            List<String> nextLevel = new ArrayList<>();
            for (Map<String, Object> st : t("staff")) {
                if (level.contains(s(st, "MGRCODE")) && !out.contains(st) && !s(st, "STAFFCODE").equals(code)) {
                    out.add(st);
                    nextLevel.add(s(st, "STAFFCODE"));
                }
            }
            level = nextLevel;
        }
        return out;
    }

    /** The codes of a staff member and of everyone below; for a comma list, of each. */
    List<String> selfAndBelow(String codes) {
        List<String> out = new ArrayList<>();
        for (String code : codes(codes)) {
            if (!out.contains(code)) {
                out.add(code);
            }
            for (Map<String, Object> st : below(code)) {
                if (!out.contains(s(st, "STAFFCODE"))) {
                    out.add(s(st, "STAFFCODE"));
                }
            }
        }
        return out;
    }

    /** The hierarchy type the app's staff lists compare: "MR" or "MANAGER". */
    static String hierType(Map<String, Object> st) {
        return st == null ? "" : s(st, "DESIGTYPE").equalsIgnoreCase("MR") ? "MR" : "MANAGER";
    }

    // ---- values

    static String s(Map<?, ?> row, String col) {
        if (row == null) {
            return "";
        }
        return str(row.get(col));
    }

    static String str(Object v) {
        if (v == null) {
            return "";
        }
        if (v instanceof Double) {
            double d = (Double) v;
            return d == Math.rint(d) && Math.abs(d) < 1e15 ? String.valueOf((long) d) : String.valueOf(d);
        }
        return String.valueOf(v);
    }

    static long n(Map<?, ?> row, String col) {
        return (long) d(row, col);
    }

    static double d(Map<?, ?> row, String col) {
        try {
            return Double.parseDouble(s(row, col).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A number as the app's string fields show it: "120" or "120.5". */
    static String amount(double v) {
        return str(Math.round(v * 100) / 100.0);
    }

    static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    /** Copies the named columns of a row, renaming each: pairs of (reply key, column). */
    static Map<String, Object> pick(Map<String, Object> src, String... replyKeyAndColumn) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < replyKeyAndColumn.length; i += 2) {
            m.put(replyKeyAndColumn[i], s(src, replyKeyAndColumn[i + 1]));
        }
        return m;
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object v) {
        return v instanceof List ? (List<Object>) v : new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object v) {
        return v instanceof Map ? (Map<String, Object>) v : null;
    }

    static List<Map<String, Object>> maps(Object v) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : list(v)) {
            if (map(o) != null) {
                out.add(map(o));
            }
        }
        return out;
    }

    /** The body's object: the object itself, or the first element of an array. */
    static Map<String, Object> bodyObject(Req req) {
        Object v = req.json();
        if (map(v) != null) {
            return map(v);
        }
        List<Map<String, Object>> rows = maps(v);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** A comma list of codes, without blanks and the text "null". */
    static List<String> codes(String csv) {
        List<String> out = new ArrayList<>();
        for (String c : csv.split(",")) {
            String code = c.trim();
            if (!code.isEmpty() && !code.equalsIgnoreCase("null")) {
                out.add(code);
            }
        }
        return out;
    }

    // ---- the app's reply idioms

    /** [{"ERROR":msg,"ERRORCODE":code}]: success iff ERRORCODE is 0. */
    static List<Object> errArr(String msg, Object code) {
        return new ArrayList<>(Collections.singletonList(row("ERROR", msg, "ERRORCODE", code)));
    }

    /** {"ERROR":msg,"ERRORCODE":code} as a bare object. */
    static Map<String, Object> errObj(String msg, int code) {
        return row("ERROR", msg, "ERRORCODE", code);
    }

    /** {"Message":"1"} on success, "0" otherwise. */
    static Map<String, Object> message(boolean ok) {
        return row("Message", ok ? "1" : "0");
    }

    static List<Object> arr(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    // ---- dates: the app's day keys are like 05-MAR-2024

    static final DateTimeFormatter DAY = new DateTimeFormatterBuilder().parseCaseInsensitive()
            .appendPattern("dd-MMM-yyyy").toFormatter(Locale.ENGLISH);
    private static final DateTimeFormatter[] DAY_FORMS = {
            DAY,
            DateTimeFormatter.ofPattern("yyyy-MM-dd"),
            new DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern("d-MMM-yyyy").toFormatter(Locale.ENGLISH),
            DateTimeFormatter.ofPattern("dd/MM/yyyy"),
            DateTimeFormatter.ofPattern("dd-MM-yyyy"),
            DateTimeFormatter.ofPattern("yy/MM/dd"),
            new DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern("dd MMM yyyy").toFormatter(Locale.ENGLISH),
    };

    static String day(LocalDate date) {
        return date == null ? "" : DAY.format(date).toUpperCase(Locale.ROOT);
    }

    static String iso(LocalDate date) {
        return date == null ? "" : date.toString();
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH)).toUpperCase(Locale.ROOT);
    }

    /** Reads the app's date forms (also with a time after a space or 'T'); null when none fits. */
    static LocalDate date(String text) {
        if (text == null) {
            return null;
        }
        String t = text.trim();
        for (String candidate : new String[]{t, t.split("[ T]")[0]}) {
            for (DateTimeFormatter f : DAY_FORMS) {
                try {
                    return LocalDate.parse(candidate, f);
                } catch (RuntimeException ignored) {
                }
            }
        }
        return null;
    }

    /** A month as 1-12 from "3", "03", "MAR", "Mar" or "March"; 0 when unknown. */
    static int month(String text) {
        String t = text.trim();
        try {
            int m = Integer.parseInt(t);
            return m >= 1 && m <= 12 ? m : 0;
        } catch (NumberFormatException ignored) {
        }
        for (int m = 1; m <= 12; m++) {
            String name = java.time.Month.of(m).getDisplayName(TextStyle.FULL, Locale.ENGLISH);
            if (t.length() >= 3 && name.toUpperCase(Locale.ROOT).startsWith(t.toUpperCase(Locale.ROOT))) {
                return m;
            }
        }
        return 0;
    }

    static int year(String text) {
        return integer(text);
    }

    static int integer(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String mon(int month) {
        return java.time.Month.of(month).getDisplayName(TextStyle.SHORT, Locale.ENGLISH).toUpperCase(Locale.ROOT);
    }

    /** Every day of a month, or none for an impossible month. */
    static List<LocalDate> days(int month, int year) {
        List<LocalDate> out = new ArrayList<>();
        if (month < 1 || month > 12 || year < 1900) {
            return out;
        }
        LocalDate d = LocalDate.of(year, month, 1);
        while (d.getMonthValue() == month) {
            out.add(d);
            d = d.plusDays(1);
        }
        return out;
    }

    /** The holiday row on that date, or null. */
    Map<String, Object> holiday(LocalDate date) {
        for (Map<String, Object> h : t("holidays")) {
            if (date.equals(date(s(h, "HOLIDATE")))) {
                return h;
            }
        }
        return null;
    }

    static boolean isWeekOff(Map<String, Object> st, LocalDate date) {
        String off = s(st, "WEEKOFF").isEmpty() ? "SUNDAY" : s(st, "WEEKOFF");
        try {
            return date.getDayOfWeek() == DayOfWeek.valueOf(off.trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
