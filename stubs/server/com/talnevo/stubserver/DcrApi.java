// Part of the stand-in backend (see StubServer.java), not the app's real server.
package com.talnevo.stubserver;

import com.talnevo.stubserver.StubServer.Handler;
import com.talnevo.stubserver.StubServer.Req;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Daily call reports: the month list and month document, the sync that stores days (table dcrDays:
 * STAFFCODE, DCRDATE, MONTH, YEAR, DAY = the day object as synced), the daily declaration, the
 * achievement call, and the DCR reports and dashboard figures computed from the stored days.
 */
final class DcrApi extends Api {

    DcrApi(Store db) {
        super(db);
    }

    @Override
    void routes(Map<String, Handler> r) {
        on(r, "Dcr/MonthlyDcr", this::monthlyDcr);
        on(r, "Dcr/FullMonthDcr", this::fullMonthDcr);
        on(r, "Dcr/SaveDcr", this::saveDcr);
        on(r, "Dcr/Calendar", this::calendar);
        on(r, "Dcr/DailyDeclarationStatus", this::declarationStatus);
        on(r, "Dcr/SubmitDailyDeclaration", this::submitDeclaration);
        on(r, "dcr/GetAchievement", this::achievement);
        on(r, "Report/DcrSummary", this::summary);
        on(r, "Report/DcrSummaryTotal", this::summaryTotal);
        on(r, "Report/DcrDetail", this::detailReport);
        on(r, "Dashboard/MonthWiseSalesOrder", this::monthWiseSalesOrder);
        on(r, "Dashboard/CoveredDoctor", this::coveredDoctor);
        on(r, "Dashboard/SampleGift", this::sampleGift);
        on(r, "Dashboard/ChallanNotReceived", this::challans);
    }

    static String dcrCode(String staffCode, int month, int year) {
        return staffCode + String.format("%04d%02d", year, month);
    }

    static String dayCode(String staffCode, LocalDate d) {
        return staffCode + String.format("%04d%02d%02d", d.getYear(), d.getMonthValue(), d.getDayOfMonth());
    }

    Map<String, Object> storedDay(String staffCode, LocalDate d) {
        for (Map<String, Object> row : where("dcrDays", "STAFFCODE", staffCode)) {
            if (d.equals(date(s(row, "DCRDATE")))) {
                return row;
            }
        }
        return null;
    }

    /** The synced days of a staff member in a month, in date order. */
    List<Map<String, Object>> syncedDays(String staffCode, int month, int year) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (LocalDate d : days(month, year)) {
            Map<String, Object> row = storedDay(staffCode, d);
            if (row != null) {
                out.add(map(row.get("DAY")));
            }
        }
        return out;
    }

    private static long qty(Map<String, Object> day, String itemType) {
        long sum = 0;
        for (Map<String, Object> p : maps(day.get("party"))) {
            for (Map<String, Object> it : maps(p.get("item"))) {
                if (s(it, "ITEMTYPE").equals(itemType)) {
                    sum += n(it, "QTY");
                }
            }
        }
        return sum;
    }

    private Map<String, Object> activityOf(Map<String, Object> day) {
        Map<String, Object> a = first("activities", "ACTCODE", s(day, "ACTCODE"));
        return a != null ? a : row();
    }

    // ---- month list and month document

    private Object monthlyDcr(Req req) {
        Map<String, Object> st = staff(req.q("staffcode"));
        int month = month(req.q("month"));
        int year = year(req.q("year"));
        if (st == null || month == 0) {
            return errObj("No DCR data for this staff code and month", 1);
        }
        String code = s(st, "STAFFCODE");
        List<Object> out = new ArrayList<>();
        for (LocalDate d : days(month, year)) {
            Map<String, Object> stored = storedDay(code, d);
            Map<String, Object> day = stored == null ? row() : map(stored.get("DAY"));
            Map<String, Object> h = holiday(d);
            out.add(row("DCRCODE", dcrCode(code, month, year), "DCRDAYCODE", dayCode(code, d), "STAFCODE", code,
                    "DCRDATE", day(d), "ACTNAME", s(day, "ACTNAME"), "ACTCODE", s(day, "ACTCODE"),
                    "HOLIDAYNAME", s(h, "HOLINAME"), "HOLIDAYCODE", s(h, "HOLICODE"), "REMARKS", s(day, "REMARKS"),
                    "STATUS", stored == null ? 0 : 2, "STATUSNAME", stored == null ? "" : "Confirmed",
                    "DCRLOCK", stored == null ? 0 : 1, "DCRCALL", maps(day.get("party")).size(),
                    "SAMPLE", qty(day, "3"), "ITEM", qty(day, "5")));
        }
        return out;
    }

    /** One header with a day object per calendar day: the synced day as stored (DAYSTATUS 2), or an empty one. */
    private Object fullMonthDcr(Req req) {
        Map<String, Object> st = staff(req.q("staffcode"));
        int month = month(req.q("month"));
        int year = year(req.q("year"));
        if (st == null || month == 0) {
            return arr();
        }
        String code = s(st, "STAFFCODE");
        List<Object> detail = new ArrayList<>();
        for (LocalDate d : days(month, year)) {
            Map<String, Object> stored = storedDay(code, d);
            if (stored != null) {
                detail.add(Json.copy(stored.get("DAY")));
            } else {
                detail.add(row("DCRDATE", day(d), "DCRDAYCODE", dayCode(code, d), "ACTCODE", "", "ACTNAME", "", "REMARKS", "",
                        "DAYSTATUS", 0, "FROMHQCODE", s(st, "HQCODE"), "FROMHQNAME", s(hq(s(st, "HQCODE")), "HQNAME"),
                        "HQTYPE", "", "TPREASON", "", "REASON", "", "APPSRC", "1", "party", arr(), "route", arr(),
                        "perform", arr(), "jointStaff", arr(), "stockists", arr()));
            }
        }
        return arr(row("DCRCODE", dcrCode(code, month, year), "DCRMONTH", String.valueOf(month), "DCRYEAR", String.valueOf(year),
                "STATUS", "1", "STAFFCODE", code, "MGRCODE", s(st, "MGRCODE"), "DIVCODE", s(st, "DIVCODE"),
                "HQCODE", s(st, "HQCODE"), "HQNAME", s(hq(s(st, "HQCODE")), "HQNAME"), "DESIGCODE", s(st, "DESIGCODE"),
                "CRTCODE", code, "APPSRC", "1", "detail", detail));
    }

    // ---- sync

    private static List<Object> syncReply(String code, String msg) {
        return arr(row("ERRORCODE", code, "ERROR", msg, "SYSERROR", ""));
    }

    /**
     * Stores the posted days (array: header with "detail"); each must be a past or present day of the
     * header's month with a known activity, not synced before, and give no more samples or gifts than
     * the user holds. The old object form (StaffWorkMaster ...) is kept as posted, and its days are
     * stored the same way.
     */
    private Object saveDcr(Req req) {
        Object body = req.json();
        List<Map<String, Object>> headers;
        if (map(body) != null) {
            List<Map<String, Object>> master = maps(map(body).get("StaffWorkMaster"));
            if (master.isEmpty() || staff(s(master.get(0), "STAFF_CODE")) == null) {
                return syncReply("1", "Invalid DCR data");
            }
            headers = legacyHeaders(map(body));
        } else {
            headers = maps(body);
        }
        if (headers.isEmpty()) {
            return syncReply("1", "Invalid DCR data");
        }
        List<Object[]> toStore = new ArrayList<>();
        Map<String, Long> given = new LinkedHashMap<>();
        for (Map<String, Object> header : headers) {
            Map<String, Object> st = staff(s(header, "STAFFCODE"));
            if (st == null) {
                return syncReply("1", "Unknown staff code " + s(header, "STAFFCODE"));
            }
            List<Map<String, Object>> detail = maps(header.get("detail"));
            if (detail.isEmpty()) {
                return syncReply("1", "No DCR day to sync");
            }
            for (Map<String, Object> dayObj : detail) {
                LocalDate d = date(s(dayObj, "DCRDATE"));
                String code = s(st, "STAFFCODE");
                if (d == null) {
                    return syncReply("1", "Invalid DCR date " + s(dayObj, "DCRDATE"));
                }
                if ((month(s(header, "DCRMONTH")) != 0 && month(s(header, "DCRMONTH")) != d.getMonthValue())
                        || (year(s(header, "DCRYEAR")) != 0 && year(s(header, "DCRYEAR")) != d.getYear())) {
                    return syncReply("1", "DCR date " + day(d) + " is not in the DCR month");
                }
                if (d.isAfter(LocalDate.now())) {
                    return syncReply("1", "Future date DCR not allowed: " + day(d));
                }
                if (s(dayObj, "ACTCODE").isEmpty() || first("activities", "ACTCODE", s(dayObj, "ACTCODE")) == null) {
                    return syncReply("1", "Activity not selected for " + day(d));
                }
                if (storedDay(code, d) != null) {
                    return syncReply("1", "DCR already confirmed for " + day(d));
                }
                for (Map<String, Object> p : maps(dayObj.get("party"))) {
                    for (Map<String, Object> it : maps(p.get("item"))) {
                        if (s(it, "ITEMTYPE").equals("3") || s(it, "ITEMTYPE").equals("5")) {
                            given.merge(code + "|" + s(it, "ITEMCODE"), n(it, "QTY"), Long::sum);
                        }
                    }
                }
                toStore.add(new Object[]{code, d, dayObj});
            }
        }
        for (Map.Entry<String, Long> g : given.entrySet()) {
            String[] key = g.getKey().split("\\|", 2);
            Map<String, Object> stock = stockRow(key[0], key[1]);
            if (stock != null && n(stock, "QTY") < g.getValue()) {
                return syncReply("1", "Not enough stock of " + s(first("items", "ITEMCODE", key[1]), "ITEMNAME"));
            }
        }
        if (map(body) != null) {
            t("dcrLegacy").add(map(body));
        }
        for (Object[] item : toStore) {
            store((String) item[0], (LocalDate) item[1], map(item[2]));
        }
        for (Map.Entry<String, Long> g : given.entrySet()) {
            String[] key = g.getKey().split("\\|", 2);
            Map<String, Object> stock = stockRow(key[0], key[1]);
            if (stock != null) {
                stock.put("QTY", String.valueOf(n(stock, "QTY") - g.getValue()));
            }
        }
        return syncReply("0", "DCR synced successfully");
    }

    /**
     * The old form as headers with day objects: each StaffWorkMaster row (DAY_STATUS = activity code) with
     * the doctors, their samples (ITEM_CODE) and gifts (GIFT_ITEM_CODE), the chemists, the staff worked with
     * and the route legs of its STAFF_WORK_CODE.
     */
    private List<Map<String, Object>> legacyHeaders(Map<String, Object> body) {
        List<Map<String, Object>> headers = new ArrayList<>();
        for (Map<String, Object> m : maps(body.get("StaffWorkMaster"))) {
            String work = s(m, "T_CODE");
            Map<String, Object> st = staff(s(m, "STAFF_CODE"));
            LocalDate d = date(s(m, "V_DATE"));
            List<Object> party = new ArrayList<>();
            for (Map<String, Object> doc : maps(body.get("StaffWorkDoctors"))) {
                if (!s(doc, "STAFF_WORK_CODE").equals(work)) {
                    continue;
                }
                List<Object> items = new ArrayList<>();
                for (Map<String, Object> it : maps(body.get("StaffWorkDoctorsItem"))) {
                    if (s(it, "STAFF_WORK_DOCTOR_CODE").equals(s(doc, "T_CODE"))) {
                        if (n(it, "ITEM_QTY") > 0) {
                            items.add(row("ITEMCODE", s(it, "ITEM_CODE"), "ITEMTYPE", s(first("items", "ITEMCODE", s(it, "ITEM_CODE")), "ITEMTYPE"),
                                    "QTY", n(it, "ITEM_QTY"), "PTS", s(it, "PTS")));
                        }
                        if (n(it, "GIFT_QTY") > 0) {
                            items.add(row("ITEMCODE", s(it, "GIFT_ITEM_CODE"), "ITEMTYPE", "5", "QTY", n(it, "GIFT_QTY")));
                        }
                    }
                }
                party.add(row("PARTYCODE", s(doc, "PARTY_CODE"), "PARTYTYPE", s(first("parties", "PARTYCODE", s(doc, "PARTY_CODE")), "PARTYTYPE"),
                        "CALLTYPE", s(doc, "MORN_EVE"), "REMARKS", s(doc, "CALLREMARKS"), "item", items, "pitem", arr()));
            }
            for (Map<String, Object> ch : maps(body.get("StaffWorkChemist"))) {
                if (s(ch, "STAFF_WORK_CODE").equals(work)) {
                    List<Object> items = new ArrayList<>();
                    if (n(ch, "GIFT_QTY") > 0) {
                        items.add(row("ITEMCODE", s(ch, "GIFT_ITEM_CODE"), "ITEMTYPE", "5", "QTY", n(ch, "GIFT_QTY")));
                    }
                    party.add(row("PARTYCODE", s(ch, "CHEMIST_CODE"), "PARTYTYPE", "4", "CALLTYPE", "0", "REMARKS", "",
                            "COMPETITOR", s(ch, "ITEM_NAME1"), "item", items, "pitem", arr()));
                }
            }
            List<Object> joint = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (Map<String, Object> w : maps(body.get("StaffWorkWorkWith"))) {
                String code = s(w, "STAFF_CODE");
                if (!code.equals(s(st, "STAFFCODE")) && !seen.contains(code)) {
                    seen.add(code);
                    joint.add(row("STAFFCODE", code));
                }
            }
            List<Object> route = new ArrayList<>();
            for (Map<String, Object> leg : maps(body.get("StaffWorkRoute"))) {
                if (s(leg, "STAFF_WORK_CODE").equals(work)) {
                    route.add(row("FROMSTNCODE", s(leg, "FROM_STATION_NEW"), "TOSTNCODE", s(leg, "TO_STATION_NEW"),
                            "TOSTNNAME", s(hq(s(leg, "TO_STATION_NEW")), "HQNAME"), "DISTANCE", s(leg, "DISTANCE")));
                }
            }
            String hqType = s(m, "HQ_TYPE").equals("2") ? "OS" : s(m, "HQ_TYPE").equals("1") ? "EX" : "HQ";
            Map<String, Object> day = row("DCRDATE", s(m, "V_DATE"), "ACTCODE", s(m, "DAY_STATUS"),
                    "ACTNAME", s(first("activities", "ACTCODE", s(m, "DAY_STATUS")), "ACTNAME"), "REMARKS", s(m, "REMARKS"),
                    "REASON", s(m, "CHANGE_REASON"), "HQTYPE", hqType, "FROMHQCODE", s(m, "HQ_CODE"),
                    "FROMHQNAME", s(hq(s(m, "HQ_CODE")), "HQNAME"), "APPSRC", "1", "party", party, "route", route,
                    "perform", arr(), "jointStaff", joint, "stockists", arr());
            headers.add(row("STAFFCODE", s(m, "STAFF_CODE"), "DCRMONTH", d == null ? "" : String.valueOf(d.getMonthValue()),
                    "DCRYEAR", d == null ? "" : String.valueOf(d.getYear()), "detail", arr(day)));
        }
        return headers;
    }

    private Map<String, Object> stockRow(String staffCode, String itemCode) {
        for (Map<String, Object> stock : where("stock", "STAFFCODE", staffCode)) {
            if (s(stock, "ITEMCODE").equals(itemCode)) {
                return stock;
            }
        }
        return null;
    }

    private void store(String staffCode, LocalDate d, Map<String, Object> dayObj) {
        Map<String, Object> saved = map(Json.copy(dayObj));
        saved.put("DCRDATE", day(d));
        saved.put("DCRDAYCODE", dayCode(staffCode, d));
        saved.put("DAYSTATUS", 2);
        t("dcrDays").add(row("STAFFCODE", staffCode, "DCRDATE", day(d), "MONTH", String.valueOf(d.getMonthValue()),
                "YEAR", String.valueOf(d.getYear()), "DAY", saved));
        for (Map<String, Object> p : maps(saved.get("party"))) {
            for (Map<String, Object> it : maps(p.get("item"))) {
                if (s(it, "ITEMTYPE").equals("5") && n(it, "QTY") > 0) {
                    t("giftsGiven").add(row("STAFFCODE", staffCode, "PARTYCODE", s(p, "PARTYCODE"), "ITEMCODE", s(it, "ITEMCODE")));
                }
            }
        }
        Map<String, Object> st = staff(staffCode);
        LocalDate last = date(s(st, "LASTDCR"));
        if (last == null || d.isAfter(last)) {
            st.put("LASTDCR", day(d));
        }
    }

    /** Old calendar rows: the synced days of the month. */
    private Object calendar(Req req) {
        String code = req.q("staffcode");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> day : syncedDays(code, month(req.q("month")), year(req.q("year")))) {
            out.add(row("Staff_Code", code, "DCRDate", s(day, "DCRDATE"), "Activity", s(day, "ACTNAME"), "Route", places(day),
                    "WorkWith", workWith(day), "ToolTip", s(day, "ACTNAME") + " " + s(day, "REMARKS")));
        }
        return out;
    }

    private String places(Map<String, Object> day) {
        List<String> names = new ArrayList<>();
        for (Map<String, Object> leg : maps(day.get("route"))) {
            if (!s(leg, "TOSTNNAME").isEmpty() && !names.contains(s(leg, "TOSTNNAME"))) {
                names.add(s(leg, "TOSTNNAME"));
            }
        }
        return names.isEmpty() ? s(day, "FROMHQNAME") : String.join(", ", names);
    }

    private String workWith(Map<String, Object> day) {
        List<String> names = new ArrayList<>();
        for (Map<String, Object> j : maps(day.get("jointStaff"))) {
            String name = s(staff(s(j, "STAFFCODE")), "STAFFNAME");
            if (!name.isEmpty() && !names.contains(name)) {
                names.add(name);
            }
        }
        return String.join(", ", names);
    }

    // ---- daily declaration

    /** Plain text true/false: has the user declared for today. */
    private Object declarationStatus(Req req) {
        String today = iso(LocalDate.now());
        for (Map<String, Object> dec : where("declarations", "STAFFCODE", req.q("staffcode"))) {
            if (s(dec, "DECLARATIONDATE").equals(today)) {
                return "true";
            }
        }
        return "false";
    }

    private Object submitDeclaration(Req req) {
        Map<String, Object> b = bodyObject(req);
        if (b == null || staff(s(b, "STAFFCODE")) == null) {
            return errObj("Unknown staff code", 1);
        }
        boolean back = Boolean.parseBoolean(s(b, "BACKDECL"));
        LocalDate d = back ? date(s(b, "DECLARATIONDATE")) : LocalDate.now();
        if (d == null || d.isAfter(LocalDate.now())) {
            return errObj("Please select a valid declaration date", 1);
        }
        if (s(b, "ONLEAVE").equals("1") && s(b, "LEAVEREASON").trim().isEmpty()) {
            return errObj("Please enter the leave reason", 1);
        }
        if (!s(b, "ONLEAVE").equals("1") && !s(b, "ACCEPTED").equals("1")) {
            return errObj("Please accept the declaration", 1);
        }
        for (Map<String, Object> dec : where("declarations", "STAFFCODE", s(b, "STAFFCODE"))) {
            if (s(dec, "DECLARATIONDATE").equals(iso(d))) {
                return errObj("Declaration already submitted for " + iso(d), 1);
            }
        }
        t("declarations").add(row("STAFFCODE", s(b, "STAFFCODE"), "DECLARATIONDATE", iso(d), "ACCEPTED", s(b, "ACCEPTED"),
                "ONLEAVE", s(b, "ONLEAVE"), "LEAVEREASON", s(b, "LEAVEREASON"), "BACKDECL", back, "SUBMITTEDON", now()));
        return errObj("Declaration submitted successfully", 0);
    }

    // ---- achievement against premium counters (Retrofit, read with Gson)

    private Object achievement(Req req) {
        String code = req.q("staffcode");
        int month = month(req.q("dcrmonth"));
        int year = year(req.q("dcryear"));
        Map<String, Map<String, Object>> byPartyBrand = new LinkedHashMap<>();
        for (Map<String, Object> a : where("achievements", "STAFFCODE", code)) {
            if ((month != 0 && month(s(a, "MONTH")) != month) || (year != 0 && year(s(a, "YEAR")) != year)) {
                continue;
            }
            String key = s(a, "PARTYCODE") + "|" + s(a, "BRANDCODE");
            Map<String, Object> item = byPartyBrand.get(key);
            if (item == null) {
                item = row("PARTYCODE", s(a, "PARTYCODE"), "BRANDCODE", s(a, "BRANDCODE"),
                        "BRANDNAME", s(first("brands", "BRANDCODE", s(a, "BRANDCODE")), "BRANDNAME"), "ACHIEVEMENT", 0.0,
                        "premiumcounter", counters(code, s(a, "PARTYCODE"), s(a, "BRANDCODE")));
                byPartyBrand.put(key, item);
            }
            item.put("ACHIEVEMENT", (Double) item.get("ACHIEVEMENT") + d(a, "ACHIEVEMENT"));
        }
        return new ArrayList<Object>(byPartyBrand.values());
    }

    private List<Object> counters(String staffCode, String partyCode, String brandCode) {
        Map<String, Object> st = staff(staffCode);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : where("premiumCounters", "STAFFCODE", staffCode)) {
            if (!s(c, "PARTYCODE").equals(partyCode) || !s(c, "BRANDCODE").equals(brandCode)) {
                continue;
            }
            Map<String, Object> p = first("parties", "PARTYCODE", partyCode);
            Map<String, Object> a = first("areas", "AREACODE", s(p, "AREACODE"));
            Map<String, Object> h = hq(s(a, "HQCODE"));
            out.add(row("I_TCODE", s(c, "TCODE"), "I_STAFFCODE", staffCode, "I_STAFFNAME", s(st, "STAFFNAME"),
                    "I_PARTYCODE", partyCode, "I_PARTYNAME", s(p, "PARTYNAME"), "I_DIVCODE", s(st, "DIVCODE"),
                    "I_STATE", s(h, "STATECODE"), "I_TOWN", s(h, "HQNAME"), "I_LOCALITY", s(a, "AREANAME"),
                    "AREACODE", s(a, "AREACODE"), "AREANAME", s(a, "AREANAME"), "I_ADDRESS", s(p, "ADDRESS"),
                    "I_CITYCODE", s(h, "HQCODE"), "I_CITYNAME", s(h, "HQNAME"), "I_STATENAME", s(h, "STATENAME"),
                    "I_PINCODE", s(c, "PINCODE"), "I_MOBILE", s(p, "MOBILE"), "I_BRAND", brandCode,
                    "I_POTENTIAL", s(c, "POTENTIAL"), "I_OUTLET_TYPE", s(c, "OUTLETTYPE"), "I_AVG_MONTHLY_SALES", n(c, "AVGSALES"),
                    "BONANZA_SCHEME_STATUS", 0, "I_CRTCODE", staffCode, "I_MDFCODE", "", "I_CRTDATE", "", "I_MDFDATE", "",
                    "I_APPROVED", "1", "REMARKS", ""));
        }
        return out;
    }

    // ---- reports (from the synced days)

    /** "MAR-2024" as {3, 2024}. */
    private static int[] monthYear(String text) {
        String[] parts = text.trim().split("[-/ ]");
        if (parts.length < 2) {
            return new int[]{0, 0};
        }
        return new int[]{month(parts[0]), year(parts[parts.length - 1])};
    }

    private long calls(Map<String, Object> day, boolean chemists) {
        long c = 0;
        for (Map<String, Object> p : maps(day.get("party"))) {
            if (s(p, "PARTYTYPE").equals("4") == chemists) {
                c++;
            }
        }
        return c;
    }

    private long productive(Map<String, Object> day) {
        long c = 0;
        for (Map<String, Object> p : maps(day.get("party"))) {
            if (!maps(p.get("item")).isEmpty() || !maps(p.get("pitem")).isEmpty()) {
                c++;
            }
        }
        return c;
    }

    private static double pob(Map<String, Object> day) {
        double sum = 0;
        for (Map<String, Object> p : maps(day.get("party"))) {
            for (Map<String, Object> it : maps(p.get("item"))) {
                if (s(it, "ITEMTYPE").equals("1")) {
                    sum += d(it, "QTY") * d(it, "PTS");
                }
            }
        }
        return sum;
    }

    private Object summary(Req req) {
        String code = req.q("staffcode");
        int[] my = monthYear(req.q("monthyear"));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> day : syncedDays(code, my[0], my[1])) {
            long dr = calls(day, false);
            long chem = calls(day, true);
            long prod = productive(day);
            out.add(row("Staff_Code", code, "DCR_Date", s(day, "DCRDATE"), "Activity", s(day, "ACTNAME"),
                    "Working_Place", places(day), "Work_With", workWith(day), "HQ_Type", s(day, "HQTYPE"),
                    "Party_Type_Code", 1, "Party_Type", "Doctor", "DrCall", dr, "ChemCall", chem, "ProdCall", prod,
                    "UnProdCall", dr + chem - prod, "SampleQty", qty(day, "3"), "POB", Math.round(pob(day)),
                    "ItemQty", qty(day, "5"), "Remark", s(day, "REMARKS"), "GP", 0, "cslnt", 0));
        }
        return out;
    }

    private Object summaryTotal(Req req) {
        String code = req.q("staffcode");
        Map<String, Object> st = staff(code);
        int[] my = monthYear(req.q("monthyear"));
        List<LocalDate> monthDays = days(my[0], my[1]);
        if (st == null || monthDays.isEmpty()) {
            return arr();
        }
        long dr = 0, prod = 0, unprod = 0, qty = 0, items = 0, hqDays = 0, exDays = 0, outDays = 0;
        long working = 0, leave = 0, notField = 0, weekOffs = 0, workOnWeekOff = 0, sundays = 0;
        double amount = 0;
        List<String> holidayNames = new ArrayList<>();
        for (LocalDate d : monthDays) {
            if (d.getDayOfWeek() == java.time.DayOfWeek.SUNDAY) {
                sundays++;
            }
            if (isWeekOff(st, d)) {
                weekOffs++;
            }
            if (holiday(d) != null) {
                holidayNames.add(s(holiday(d), "HOLINAME"));
            }
            Map<String, Object> stored = storedDay(code, d);
            if (stored == null) {
                continue;
            }
            Map<String, Object> day = map(stored.get("DAY"));
            String type = s(activityOf(day), "ACTTYPECODE");
            if (type.equals("3")) {
                working++;
                if (isWeekOff(st, d)) {
                    workOnWeekOff++;
                }
            } else if (type.equals("4")) {
                leave++;
            } else if (!type.equals("5")) {
                notField++;
            }
            String hqType = s(day, "HQTYPE").toUpperCase();
            if (hqType.startsWith("HQ")) {
                hqDays++;
            } else if (hqType.startsWith("EX")) {
                exDays++;
            } else if (hqType.startsWith("O")) {
                outDays++;
            }
            long calls = calls(day, false) + calls(day, true);
            dr += calls(day, false);
            prod += productive(day);
            unprod += calls - productive(day);
            qty += qty(day, "3");
            items += qty(day, "5");
            amount += pob(day);
        }
        return arr(row("Staff_Code", code, "DR_Call", dr, "GP", 0, "Consultant", 0, "Tough_Call", 0, "Prod_Call", prod,
                "Unprod_Call", unprod, "Qty", qty, "ItemQty", items, "Amount", Math.round(amount), "HQ", hqDays, "Ex", exDays,
                "Out", outDays, "DaysInMonth", monthDays.size(), "Working_Day", working, "Leave", leave,
                "Holiday", holidayNames.size(), "WeeklyOff", weekOffs, "Work_On_WeekOff", workOnWeekOff,
                "Not_Field_Work", notField, "Sunday", String.valueOf(sundays), "Holiday_Name", String.join(", ", holidayNames)));
    }

    /** One row per call on the given day. */
    private Object detailReport(Req req) {
        String code = req.q("staffcode");
        LocalDate d = date(req.q("date"));
        List<Object> out = new ArrayList<>();
        Map<String, Object> stored = d == null ? null : storedDay(code, d);
        if (stored == null) {
            return out;
        }
        Map<String, Object> day = map(stored.get("DAY"));
        for (Map<String, Object> p : maps(day.get("party"))) {
            Map<String, Object> party = first("parties", "PARTYCODE", s(p, "PARTYCODE"));
            List<String> samples = new ArrayList<>();
            List<String> gifts = new ArrayList<>();
            long sampleQty = 0, giftQty = 0;
            double amount = 0;
            for (Map<String, Object> it : maps(p.get("item"))) {
                String name = s(first("items", "ITEMCODE", s(it, "ITEMCODE")), "ITEMNAME");
                if (s(it, "ITEMTYPE").equals("3")) {
                    samples.add(name);
                    sampleQty += n(it, "QTY");
                } else if (s(it, "ITEMTYPE").equals("5")) {
                    gifts.add(name);
                    giftQty += n(it, "QTY");
                } else {
                    amount += d(it, "QTY") * d(it, "PTS");
                }
            }
            out.add(row("Staff_Code", code, "DCR_Date", s(day, "DCRDATE"), "Activity", s(day, "ACTNAME"), "Work_With", workWith(day),
                    "CallType", n(p, "CALLTYPE"), "PType", n(party, "PARTYTYPE"), "Party_Type", s(party, "PARTYTYPE").equals("4") ? "Chemist" : "Doctor",
                    "Party_Code", s(p, "PARTYCODE"), "Party_Name", s(party, "PARTYNAME"),
                    "Territory", s(first("areas", "AREACODE", s(party, "AREACODE")), "AREANAME"),
                    "Spec", s(first("specs", "SPECCODE", s(party, "SPECCODE")), "SPECNAME"), "Sample", String.join(", ", samples),
                    "Item", String.join(", ", gifts), "SampleQty", sampleQty, "ItemQty", giftQty, "Remark", s(p, "REMARKS"),
                    "Competitor", s(p, "COMPETITOR"), "Amount", Math.round(amount)));
        }
        return out;
    }

    // ---- dashboard figures

    private Object monthWiseSalesOrder(Req req) {
        Map<String, long[]> invoices = new LinkedHashMap<>();
        Map<String, Double> amounts = new LinkedHashMap<>();
        Map<String, List<String>> seen = new LinkedHashMap<>();
        for (Map<String, Object> o : where("salesOrders", "STAFF_CODE", req.q("staffcode"))) {
            LocalDate d = date(s(o, "ORDER_DATE"));
            if (d == null) {
                continue;
            }
            String key = day(d.withDayOfMonth(1));
            invoices.computeIfAbsent(key, k -> new long[1]);
            seen.computeIfAbsent(key, k -> new ArrayList<>());
            if (!seen.get(key).contains(s(o, "TRANS_NO"))) {
                seen.get(key).add(s(o, "TRANS_NO"));
                invoices.get(key)[0]++;
            }
            amounts.merge(key, d(o, "QTY") * d(first("items", "ITEMCODE", s(o, "ITEM_CODE")), "PTS"), Double::sum);
        }
        List<Object> out = new ArrayList<>();
        for (String key : invoices.keySet()) {
            out.add(row("V_date", key, "Tot_Inv", invoices.get(key)[0], "Tot_Amt", amounts.get(key)));
        }
        return out;
    }

    /** Doctors by category: how many the user has, how many he called on this month. */
    private Object coveredDoctor(Req req) {
        String code = req.q("staffcode");
        LocalDate today = LocalDate.now();
        List<String> called = new ArrayList<>();
        for (Map<String, Object> day : syncedDays(code, today.getMonthValue(), today.getYear())) {
            for (Map<String, Object> p : maps(day.get("party"))) {
                called.add(s(p, "PARTYCODE"));
            }
        }
        Map<String, long[]> byCatg = new LinkedHashMap<>();
        for (Map<String, Object> p : where("parties", "STAFFCODE", code)) {
            if (s(p, "PARTYTYPE").equals("4")) {
                continue;
            }
            long[] c = byCatg.computeIfAbsent(s(p, "CATGNAME"), k -> new long[2]);
            c[0]++;
            if (called.contains(s(p, "PARTYCODE"))) {
                c[1]++;
            }
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, long[]> e : byCatg.entrySet()) {
            out.add(row("Party_Catg", e.getKey(), "Total_Dr", e.getValue()[0], "Cover_Dr", e.getValue()[1],
                    "Miss_Dr", e.getValue()[0] - e.getValue()[1]));
        }
        return out;
    }

    private Object sampleGift(Req req) {
        LocalDate today = LocalDate.now();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> day : syncedDays(req.q("staffcode"), today.getMonthValue(), today.getYear())) {
            out.add(row("V_Date", s(day, "DCRDATE"), "Sample_Qty", qty(day, "3"), "Gift_Qty", qty(day, "5")));
        }
        return out;
    }

    private Object challans(Req req) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : where("challans", "STAFFCODE", req.q("staffcode"))) {
            if (!s(c, "RECEIVED").equals("1")) {
                out.add(row("Challan_no", s(c, "CHALLANNO"), "V_Date", s(c, "CHALLANDATE"), "GR_No", s(c, "GRNO"),
                        "GR_Date", s(c, "GRDATE"), "Transport", s(c, "TRANSPORT"), "C_Type", s(c, "CTYPE")));
            }
        }
        return out;
    }
}
