// Part of the stand-in backend (see StubServer.java), not the app's real server.
package com.talnevo.stubserver;

import com.talnevo.stubserver.StubServer.Handler;
import com.talnevo.stubserver.StubServer.Req;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Tour plans (table tps: STAFFCODE, TPMONTH, TPYEAR, TPCODE, CONFIRM, TP = the plan as saved, one
 * tpDetail row per day). A month without a saved plan comes back with TPCODE "null", its week-offs
 * and holidays filled in; a confirmed plan is locked.
 */
final class TpApi extends Api {

    TpApi(Store db) {
        super(db);
    }

    @Override
    void routes(Map<String, Handler> r) {
        on(r, "Tp/Tp", req -> req.method.equals("POST") ? postTp(req) : getTp(req));
        on(r, "Tp/SaveTp", this::saveTp);
        on(r, "Tp/ConfirmTp", this::confirmTp);
        on(r, "Tp/TpLock", this::tpLock);
        on(r, "Tp/SyncTourProgram", this::syncTourProgram);
        on(r, "Tp/TourPlan", this::tourPlan);
        on(r, "Tp/TourPlanDetail", this::tourPlanDetail);
        on(r, "Tp/TourPlanSummary", this::tourPlanSummary);
    }

    Map<String, Object> stored(String staffCode, int month, int year) {
        for (Map<String, Object> tp : where("tps", "STAFFCODE", staffCode)) {
            if (n(tp, "TPMONTH") == month && n(tp, "TPYEAR") == year) {
                return tp;
            }
        }
        return null;
    }

    /** The month's plan, one tpDetail row per day: the saved plan's days over an empty month (TPCODE "null" when none is saved). */
    Map<String, Object> plan(Map<String, Object> st, int month, int year) {
        Map<String, Object> div = division(s(st, "DIVCODE"));
        Map<String, Object> tp = row("TPCODE", "null", "STAFFCODE", s(st, "STAFFCODE"), "STAFFNAME", s(st, "STAFFNAME"),
                "TPMONTH", String.valueOf(month), "TPYEAR", String.valueOf(year), "DIVCODE", s(st, "DIVCODE"),
                "DIVNAME", s(div, "DIVNAME"), "DESIGCODE", s(st, "DESIGCODE"), "DESIGNAME", s(st, "DESIGNAME"),
                "HQCODE", s(st, "HQCODE"), "HQNAME", s(hq(s(st, "HQCODE")), "HQNAME"), "CONFIRM", "0", "OBJECTIVE", "",
                "APPSOURCE", "", "CRTDON", "", "CRTDBY", "", "CRTDNAME", "", "MDFDON", "", "MDFDBY", "", "MDFDNAME", "",
                "APPHOST", "", "VERSION", "", "PLATEFORM", "");
        Map<String, Object> saved = stored(s(st, "STAFFCODE"), month, year);
        List<Map<String, Object>> savedDays = new ArrayList<>();
        if (saved != null) {
            Map<String, Object> savedTp = map(Json.copy(saved.get("TP")));
            savedDays = maps(savedTp.remove("tpDetail"));
            tp.putAll(savedTp);
            tp.put("TPCODE", s(saved, "TPCODE"));
            tp.put("CONFIRM", s(saved, "CONFIRM"));
        }
        List<Object> detail = new ArrayList<>();
        for (LocalDate d : days(month, year)) {
            Map<String, Object> h = holiday(d);
            Map<String, Object> act = isWeekOff(st, d) ? first("activities", "ACTCODE", "1")
                    : h != null ? first("activities", "ACTCODE", "17") : null;
            Map<String, Object> dayRow = row("TPDAYCODE", "", "TPCODE", s(tp, "TPCODE"), "TPDATE", day(d), "ACTCODE", s(act, "ACTCODE"),
                    "ACTNAME", s(act, "ACTNAME"), "HOLIDAYCODE", s(h, "HOLICODE"), "HOLIDAYNAME", s(h, "HOLINAME"),
                    "HQTYPE", "", "CUSTOMER", "", "RETAILER", "", "REMARKS", "", "CRTDON", "", "CRTDBY", "", "CRTDNAME", "",
                    "MDFDON", "", "MDFDBY", "", "MDFDNAME", "", "APPHOST", "", "tpRoute", arr(), "tpStaff", arr());
            for (Map<String, Object> savedDay : savedDays) {
                if (d.equals(date(s(savedDay, "TPDATE")))) {
                    dayRow.putAll(savedDay);
                    dayRow.put("TPDATE", day(d));
                    dayRow.put("TPDAYCODE", DcrApi.dayCode(s(st, "STAFFCODE"), d));
                    for (String part : new String[]{"tpRoute", "tpStaff"}) {
                        for (Map<String, Object> x : maps(dayRow.get(part))) {
                            x.put("TPDAYCODE", dayRow.get("TPDAYCODE"));
                        }
                    }
                    // the DCR compares the day's territories with the plan by the route's HQ
                    for (Map<String, Object> route : maps(dayRow.get("tpRoute"))) {
                        route.put("HQCODE", s(first("areas", "AREACODE", s(route, "ROUTECODE")), "HQCODE"));
                    }
                }
            }
            // the DCR entry reads the day's activity type as ACTTYPE
            dayRow.put("ACTTYPE", s(first("activities", "ACTCODE", s(dayRow, "ACTCODE")), "ACTTYPECODE"));
            detail.add(dayRow);
        }
        tp.put("tpDetail", detail);
        return tp;
    }

    private Object getTp(Req req) {
        Map<String, Object> st = staff(req.q("staffcode"));
        int month = month(req.q("month"));
        int year = year(req.q("year"));
        if (st == null || month == 0 || year == 0) {
            return arr();
        }
        return arr(plan(st, month, year));
    }

    /** The old post to the plan's own address: saves like SaveTp and answers with the stored plan. */
    private Object postTp(Req req) {
        String error = save(req.json());
        Map<String, Object> master = bodyObject(req);
        if (error != null || master == null) {
            return arr();
        }
        return arr(plan(staff(s(master, "STAFFCODE")), month(s(master, "TPMONTH")), year(s(master, "TPYEAR"))));
    }

    private Object saveTp(Req req) {
        String error = save(req.json());
        return error == null ? errArr("Tour program saved successfully", "0") : errArr(error, "1");
    }

    /** Stores the posted plan in place of the month's plan; returns the error, or null once stored. */
    private String save(Object body) {
        List<Map<String, Object>> rows = maps(body);
        Map<String, Object> master = rows.isEmpty() ? map(body) : rows.get(0);
        if (master == null) {
            return "Invalid tour program data";
        }
        Map<String, Object> st = staff(s(master, "STAFFCODE"));
        int month = month(s(master, "TPMONTH"));
        int year = year(s(master, "TPYEAR"));
        if (st == null) {
            return "Unknown staff code " + s(master, "STAFFCODE");
        }
        if (month == 0 || year == 0) {
            return "Invalid tour program month";
        }
        List<Map<String, Object>> detail = maps(master.get("tpDetail"));
        if (detail.isEmpty()) {
            return "Tour program has no days";
        }
        for (Map<String, Object> d : detail) {
            LocalDate date = date(s(d, "TPDATE"));
            if (date == null || date.getMonthValue() != month || date.getYear() != year) {
                return "Invalid tour program date " + s(d, "TPDATE");
            }
            if (!s(d, "ACTCODE").isEmpty() && first("activities", "ACTCODE", s(d, "ACTCODE")) == null) {
                return "Unknown activity on " + s(d, "TPDATE");
            }
        }
        String code = s(st, "STAFFCODE");
        Map<String, Object> saved = stored(code, month, year);
        if (saved != null && s(saved, "CONFIRM").equals("1")) {
            return "Tour program is confirmed and locked";
        }
        String tpCode = saved != null ? s(saved, "TPCODE") : DcrApi.dcrCode(code, month, year);
        Map<String, Object> tp = map(Json.copy(master));
        tp.put("TPCODE", tpCode);
        tp.put("TPMONTH", String.valueOf(month));
        tp.put("TPYEAR", String.valueOf(year));
        tp.put("CONFIRM", "0");
        tp.put("MDFDON", now());
        if (s(tp, "CRTDON").isEmpty()) {
            tp.put("CRTDON", now());
        }
        for (Map<String, Object> d : maps(tp.get("tpDetail"))) {
            String dayCode = DcrApi.dayCode(code, date(s(d, "TPDATE")));
            d.put("TPCODE", tpCode);
            d.put("TPDAYCODE", dayCode);
            d.put("TPDATE", day(date(s(d, "TPDATE"))));
            for (String part : new String[]{"tpRoute", "tpStaff"}) {
                if (!(d.get(part) instanceof List)) {
                    d.put(part, arr());
                }
                for (Map<String, Object> x : maps(d.get(part))) {
                    x.put("TPDAYCODE", dayCode);
                }
            }
        }
        if (saved != null) {
            t("tps").remove(saved);
        }
        t("tps").add(row("STAFFCODE", code, "TPMONTH", String.valueOf(month), "TPYEAR", String.valueOf(year),
                "TPCODE", tpCode, "CONFIRM", "0", "TP", tp));
        return null;
    }

    /** Confirms a plan whose every day has an activity; the app knows the reply "Incomplete TP". */
    private Object confirmTp(Req req) {
        Map<String, Object> saved = stored(req.q("staffcode"), month(req.q("month")), year(req.q("year")));
        if (saved == null) {
            return arr(row("ERROR", "Incomplete TP"));
        }
        for (Map<String, Object> d : maps(plan(staff(req.q("staffcode")), month(req.q("month")), year(req.q("year"))).get("tpDetail"))) {
            if (s(d, "ACTCODE").isEmpty()) {
                return arr(row("ERROR", "Incomplete TP"));
            }
        }
        if (s(saved, "CONFIRM").equals("1")) {
            return arr(row("ERROR", "Tour program already confirmed"));
        }
        saved.put("CONFIRM", "1");
        map(saved.get("TP")).put("CONFIRM", "1");
        return arr(row("ERROR", "Tour program confirmed successfully"));
    }

    /** Plain text: "true" once the month's plan is confirmed. */
    private Object tpLock(Req req) {
        Map<String, Object> saved = stored(req.q("staffcode"), month(req.q("month")), year(req.q("year")));
        return saved != null && s(saved, "CONFIRM").equals("1") ? "true" : "false";
    }

    /** The old table-shaped plan: kept as posted. */
    private Object syncTourProgram(Req req) {
        Map<String, Object> body = map(req.json());
        List<Map<String, Object>> master = body == null ? new ArrayList<>() : maps(body.get("TourProgramMaster"));
        if (master.isEmpty() || staff(s(master.get(0), "STAFFCODE")) == null) {
            return message(false);
        }
        t("tpLegacy").add(body);
        return message(true);
    }

    // ---- older views of the plan

    private static long hqTypeNo(String hqType) {
        String t = hqType.toUpperCase();
        return t.startsWith("HQ") ? 1 : t.startsWith("EX") ? 2 : t.startsWith("O") ? 3 : 0;
    }

    private String join(List<Map<String, Object>> rows, String col) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            out.add(s(r, col));
        }
        return String.join(",", out);
    }

    private Object tourPlan(Req req) {
        Map<String, Object> st = staff(req.q("staffcode"));
        List<Object> out = new ArrayList<>();
        LocalDate today = LocalDate.now();
        // Only a saved tour programme has days, and only its days with an activity; the old DCR entry
        // compares V_Date as text with its own "17-Dec-2026", and reads MEETING_STAFF_CODE as the
        // staff code worked with, "1" for working alone.
        if (st == null || stored(s(st, "STAFFCODE"), today.getMonthValue(), today.getYear()) == null) {
            return out;
        }
        Map<String, Object> tp = plan(st, today.getMonthValue(), today.getYear());
        for (Map<String, Object> d : maps(tp.get("tpDetail"))) {
            if (s(d, "ACTCODE").isEmpty()) {
                continue;
            }
            String type = s(first("activities", "ACTCODE", s(d, "ACTCODE")), "ACTTYPECODE");
            List<Map<String, Object>> route = maps(d.get("tpRoute"));
            List<Map<String, Object>> people = maps(d.get("tpStaff"));
            out.add(row("V_Date", DAY.format(date(s(d, "TPDATE"))), "Objecttive", s(tp, "OBJECTIVE"), "TOWN", join(route, "ROUTENAME"),
                    "REMARKS", s(d, "REMARKS"), "IS_LEAVE", type.equals("4") ? 1 : 0,
                    "IS_HOLIDAY", s(d, "HOLIDAYCODE").isEmpty() ? 0 : 1, "IS_WORKING_DAY", type.equals("3") ? 1 : 0,
                    "IS_WEEKLY_OFF", s(d, "ACTCODE").equals("1") ? 1 : 0, "HOLIDAY_NAME", s(d, "HOLIDAYNAME"),
                    "HQ_TYPE", hqTypeNo(s(d, "HQTYPE")), "FROMSTATION", s(st, "HQCODE"),
                    "TOSTATION", route.isEmpty() ? "" : s(first("areas", "AREACODE", s(route.get(route.size() - 1), "ROUTECODE")), "HQCODE"),
                    "ROUTE_CODE", join(route, "ROUTECODE"), "ACTIVITY_CODE", s(d, "ACTCODE"), "MEETING_STAFF_CODE", people.isEmpty() ? "1" : s(people.get(0), "STAFFCODE"),
                    "JOINT_STAFF_CODE", join(people, "STAFFCODE"), "MEMBER_COUNT", people.size(), "OTH_MEMBER", "",
                    "IS_ADMIN_DAY", 0, "T_CUSTOMER", s(d, "CUSTOMER"), "T_RETAILER", s(d, "RETAILER"), "VET_ROUTE_CODE", ""));
        }
        return out;
    }

    private Object tourPlanDetail(Req req) {
        Map<String, Object> st = staff(req.q("staffcode"));
        LocalDate date = date(req.q("date"));
        List<Object> out = new ArrayList<>();
        if (st == null || date == null) {
            return out;
        }
        for (Map<String, Object> d : maps(plan(st, date.getMonthValue(), date.getYear()).get("tpDetail"))) {
            if (date.equals(date(s(d, "TPDATE")))) {
                List<String> names = new ArrayList<>();
                for (Map<String, Object> p : maps(d.get("tpStaff"))) {
                    names.add(s(p, "STAFFNAME"));
                }
                out.add(row("VISIT_DATE", s(d, "TPDATE"), "ACTIVITY", s(d, "ACTNAME"), "ROUTE", join(maps(d.get("tpRoute")), "ROUTENAME"),
                        "HQ_TYPE", s(d, "HQTYPE"), "WORK_WITH", String.join(",", names), "MR_HQ", s(hq(s(st, "HQCODE")), "HQNAME"),
                        "MR_HQ_TYPE", s(d, "HQTYPE"), "REMARKS", s(d, "REMARKS"), "RETAILER", s(d, "RETAILER"),
                        "CUSTOMER", s(d, "CUSTOMER")));
            }
        }
        return out;
    }

    /** Day counts of a month's plan; the month comes as "MAR-2024", "03-2024", a date, or a month of this year. */
    private Object tourPlanSummary(Req req) {
        Map<String, Object> st = staff(req.q("staffcode"));
        String text = req.q("month");
        LocalDate date = date(text);
        int month;
        int year;
        if (date != null) {
            month = date.getMonthValue();
            year = date.getYear();
        } else {
            String[] parts = text.split("[-/ ]");
            month = month(parts[0]);
            year = parts.length > 1 ? year(parts[parts.length - 1]) : LocalDate.now().getYear();
        }
        List<Object> out = new ArrayList<>();
        if (st == null || month == 0) {
            return out;
        }
        Map<String, Object> tp = plan(st, month, year);
        long working = 0, holidays = 0, leave = 0, weekOff = 0, weekOffWorking = 0, notField = 0;
        List<Map<String, Object>> detail = maps(tp.get("tpDetail"));
        for (Map<String, Object> d : detail) {
            String type = s(first("activities", "ACTCODE", s(d, "ACTCODE")), "ACTTYPECODE");
            boolean off = isWeekOff(st, date(s(d, "TPDATE")));
            if (!s(d, "HOLIDAYCODE").isEmpty()) {
                holidays++;
            }
            if (off) {
                weekOff++;
            }
            if (type.equals("3")) {
                working++;
                if (off) {
                    weekOffWorking++;
                }
            } else if (type.equals("4")) {
                leave++;
            } else if (!type.isEmpty() && !type.equals("5")) {
                notField++;
            }
        }
        Map<String, Object> saved = stored(s(st, "STAFFCODE"), month, year);
        out.add(row("VISIT_MONTH", mon(month) + "-" + year, "OBJECTIVE", s(tp, "OBJECTIVE"), "MONTH_DAYS", String.valueOf(detail.size()),
                "WORKING_DAY", String.valueOf(working), "HOLIDAY", String.valueOf(holidays), "LEAVE", String.valueOf(leave),
                "WEEK_OFF", String.valueOf(weekOff), "WEEK_OFF_WORKING", String.valueOf(weekOffWorking),
                "NOT_FIELD_WORK", String.valueOf(notField),
                "STATUS", saved == null ? "Not submitted" : s(saved, "CONFIRM").equals("1") ? "Confirmed" : "Submitted",
                "SOURCE", saved == null ? "" : s(map(saved.get("TP")), "APPSOURCE")));
        return out;
    }
}
