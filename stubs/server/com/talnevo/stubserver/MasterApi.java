// Part of the stand-in backend (see StubServer.java), not the app's real server.
package com.talnevo.stubserver;

import com.talnevo.stubserver.StubServer.Handler;
import com.talnevo.stubserver.StubServer.Req;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Master data: activities, staff and hierarchy, areas, parties, items, holidays, configuration, stations and distances. */
final class MasterApi extends Api {

    MasterApi(Store db) {
        super(db);
    }

    @Override
    void routes(Map<String, Handler> r) {
        on(r, "Master/Activity", this::activity);
        on(r, "Master/StaffData", this::staffData);
        on(r, "Master/Area", this::area);
        on(r, "Master/Territory", this::territory);
        on(r, "Master/PItem", this::pItem);
        on(r, "Master/PerformanceType", this::performanceType);
        on(r, "Master/Holiday", this::holidays);
        on(r, "Master/ChangeTpReason", req -> copy("tpReasons", "REASON", "REASON", "REASONCODE", "REASONCODE"));
        on(r, "Master/PartyWithoutRoute", req -> parties(selfAndBelow(req.q("staffcode")), null));
        on(r, "Master/Party", req -> parties(selfAndBelow(req.q("staffcode")), codes(req.q("route"))));
        on(r, "Master/Chemist", req -> chemists(req.q("staffcode"), null));
        on(r, "Chemist/ChemistById", req -> chemists(req.q("staff_code"), codes(req.q("route"))));
        on(r, "Master/ItemDcr", this::itemDcr);
        on(r, "Master/Config", this::config);
        on(r, "Master/MeetingHq", this::meetingHq);
        on(r, "Master/DuplicateItem", this::duplicateItem);
        on(r, "Master/BrandList", this::brandList);
        on(r, "Master/SkuList", this::skuList);
        on(r, "Master/StockistData", this::stockistData);
        on(r, "Master/ItemScheme", this::itemScheme);
        on(r, "Master/PremiumCounter", req -> premiumCounters(req.q("staffcode"), 0, 0));
        on(r, "Master/AchievementMonthly", req -> premiumCounters(req.q("staffcode"), month(req.q("month")), year(req.q("year"))));
        on(r, "Master/Potential", this::potential);
        on(r, "Master/Remark", req -> copy("remarks", "REMARKCODE", "REMARKCODE", "REMARKNAME", "REMARKNAME",
                "CRTCODE", "CRTCODE", "MDFCODE", "MDFCODE", "ISACTIVE", "ISACTIVE"));
        on(r, "Master/Division", req -> copy("divisions", "T_Name", "DIVNAME", "T_Code", "DIVCODE"));
        on(r, "Master/HqMaster", req -> copy("hq", "Station_Code", "HQCODE", "Station_Name", "HQNAME", "Pool_Code", "POOLCODE",
                "Pool_Name", "POOLNAME", "State_Code", "STATECODE", "State_Name", "STATENAME",
                "Root_State_Code", "STATECODE", "Root_State_Name", "STATENAME"));
        on(r, "Master/ItemGroup", this::itemGroups);
        on(r, "Master/ItemMaster", this::itemMaster);
        on(r, "Master/ItemOrder", this::itemOrder);
        on(r, "Master/StaffHierarchy", this::staffHierarchy);
        on(r, "Master/UnderStaff", this::underStaff);
        on(r, "Master/StaffUnderManager", this::staffUnderManager);
        on(r, "Master/StaffUnderManagerList", this::staffUnderManagerList);
        on(r, "Master/SfaSettings", req -> copy("sfaSettings", "MODULE_NAME", "MODULE_NAME", "VARIABLE_NAME", "VARIABLE_NAME",
                "DEFINED_VALUE", "DEFINED_VALUE", "DEFAULT_VALUE", "DEFAULT_VALUE"));
        on(r, "Master/StaffWorkStock", this::staffWorkStock);
        on(r, "Master/StayStation", this::stayStation);
        on(r, "Master/ContactUs", this::contactUs);
        on(r, "Master/Products", this::products);
        on(r, "Master/BrandTherapy", this::brandTherapy);
        on(r, "Master/Distance", this::distance);
        on(r, "Master/Route", this::route);
    }

    /** Every row of a table with renamed columns: pairs of (reply key, column). */
    private List<Object> copy(String table, String... replyKeyAndColumn) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> row : t(table)) {
            out.add(pick(row, replyKeyAndColumn));
        }
        return out;
    }

    private String divOf(String staffCode) {
        return s(staff(staffCode), "DIVCODE");
    }

    // ---- activities and staff

    /** Activities for the designation ("MR" or a manager's); flag 1 = those usable in a tour plan. */
    private Object activity(Req req) {
        String desig = req.q("desigtype").equalsIgnoreCase("MR") ? "MR" : "MGR";
        boolean tp = req.q("flag").equals("1");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : t("activities")) {
            String forWhom = s(a, "FOR");
            if ((forWhom.equals("ALL") || forWhom.equals(desig)) && (!tp || s(a, "TP").equals("1"))) {
                out.add(row("ACTCODE", s(a, "ACTCODE"), "ACTNAME", s(a, "ACTNAME"), "ACTTYPECODE", s(a, "ACTTYPECODE"),
                        "ACTTYPENAME", s(a, "ACTTYPENAME"), "VISITTYPE", s(a, "VISITTYPE"), "DEFAULTACT", s(a, "DEFAULTACT"),
                        "TRANSIT", n(a, "TRANSIT")));
            }
        }
        return out;
    }

    /** The user with his manager, then everyone below him with theirs: whom he can work with. */
    private Object staffData(Req req) {
        Map<String, Object> self = staff(req.q("staffcode"));
        List<Object> out = new ArrayList<>();
        if (self == null) {
            return out;
        }
        List<Map<String, Object>> people = new ArrayList<>();
        people.add(self);
        people.addAll(below(s(self, "STAFFCODE")));
        for (Map<String, Object> st : people) {
            Map<String, Object> mgr = staff(s(st, "MGRCODE"));
            out.add(row("STAFFCODE", s(st, "STAFFCODE"), "STAFFNAME", s(st, "STAFFNAME"), "HQCODE", s(st, "HQCODE"),
                    "HQNAME", s(hq(s(st, "HQCODE")), "HQNAME"), "DESIGNAME", s(st, "DESIGNAME"), "DESIGTYPE", hierType(st),
                    "DESIGSHORTNAME", s(st, "DESIGSHORT"), "DIVSHORTNAME", s(division(s(st, "DIVCODE")), "DIVSHORTNAME"),
                    "MGRCODE", s(mgr, "STAFFCODE"), "MGRNAME", s(mgr, "STAFFNAME"), "MGRDESIG", s(mgr, "DESIGNAME"),
                    "MGRHQCODE", s(mgr, "HQCODE"), "MGRHQNAME", s(hq(s(mgr, "HQCODE")), "HQNAME"),
                    "MGRDESIGTYPE", hierType(mgr)));
        }
        return out;
    }

    /** Upward: the user and each manager above, with the manager's manager as parent; then the staff under him, with him as parent. */
    private Object staffHierarchy(Req req) {
        List<Object> out = new ArrayList<>();
        Map<String, Object> st = staff(req.q("staffcode"));
        while (st != null && out.size() < 20) {
            out.add(hierarchyRow(st));
            st = staff(s(st, "MGRCODE"));
        }
        for (Map<String, Object> under : where("staff", "MGRCODE", req.q("staffcode"))) {
            out.add(hierarchyRow(under));
        }
        return out;
    }

    /** Downward: the user and everyone below, each with the manager as parent. */
    private Object underStaff(Req req) {
        List<Object> out = new ArrayList<>();
        Map<String, Object> self = staff(req.q("staffcode"));
        if (self != null) {
            out.add(hierarchyRow(self));
            for (Map<String, Object> st : below(s(self, "STAFFCODE"))) {
                out.add(hierarchyRow(st));
            }
        }
        return out;
    }

    private Map<String, Object> hierarchyRow(Map<String, Object> st) {
        Map<String, Object> p = staff(s(st, "MGRCODE"));
        return row("Parent_Type", hierType(p), "Parent_Hq_Name", s(hq(s(p, "HQCODE")), "HQNAME"), "Parent_HQ_Code", s(p, "HQCODE"),
                "Parent_Desig", s(p, "DESIGNAME"), "Parent_Name", s(p, "STAFFNAME"), "Parent_Code", s(p, "STAFFCODE"),
                "Staff_Type", hierType(st), "Staff_Desig", s(st, "DESIGNAME"), "Staff_Hq_Name", s(hq(s(st, "HQCODE")), "HQNAME"),
                "Staff_HQ_Code", s(st, "HQCODE"), "Staff_Name", s(st, "STAFFNAME"), "Staff_Code", s(st, "STAFFCODE"),
                "Staff_Desig_Short", s(st, "DESIGSHORT"), "Staff_Div_Short", s(division(s(st, "DIVCODE")), "DIVSHORTNAME"));
    }

    private Object staffUnderManager(Req req) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> st : below(req.q("staffcode"))) {
            out.add(row("Staff_Name", s(st, "STAFFNAME"), "Staff_Hq_Name", s(hq(s(st, "HQCODE")), "HQNAME"),
                    "Staff_Div_Short", s(division(s(st, "DIVCODE")), "DIVSHORTNAME")));
        }
        return out;
    }

    /** The leave screen skips the first row: a "Select" row, then the user and everyone below. */
    private Object staffUnderManagerList(Req req) {
        List<Object> out = new ArrayList<>();
        Map<String, Object> self = staff(req.q("staffcode"));
        if (self == null) {
            return out;
        }
        out.add(row("STAFFCODE", "", "STAFFNAME", "Select"));
        out.add(row("STAFFCODE", s(self, "STAFFCODE"), "STAFFNAME", s(self, "STAFFNAME")));
        for (Map<String, Object> st : below(s(self, "STAFFCODE"))) {
            out.add(row("STAFFCODE", s(st, "STAFFCODE"), "STAFFNAME", s(st, "STAFFNAME")));
        }
        return out;
    }

    // ---- areas, territories, stations

    private List<Map<String, Object>> areasOf(String codes) {
        List<String> staffCodes = selfAndBelow(codes);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : t("areas")) {
            if (staffCodes.contains(s(a, "STAFFCODE"))) {
                out.add(a);
            }
        }
        return out;
    }

    private Object area(Req req) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : areasOf(req.q("staffcode"))) {
            Map<String, Object> st = staff(s(a, "STAFFCODE"));
            out.add(row("AREACODE", s(a, "AREACODE"), "AREANAME", s(a, "AREANAME"), "HQCODE", s(a, "HQCODE"),
                    "HQNAME", s(hq(s(a, "HQCODE")), "HQNAME"), "STAFFCODE", s(st, "STAFFCODE"), "STAFFNAME", s(st, "STAFFNAME"),
                    "DIVISION", s(division(s(st, "DIVCODE")), "DIVSHORTNAME"), "HQTYPE", s(a, "HQTYPE")));
        }
        return out;
    }

    private Object territory(Req req) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : areasOf(req.q("staffcode"))) {
            Map<String, Object> st = staff(s(a, "STAFFCODE"));
            out.add(row("T_Code", s(a, "AREACODE"), "T_Name", s(a, "AREANAME"), "HQ_Code", s(a, "HQCODE"),
                    "HQ_Name", s(hq(s(a, "HQCODE")), "HQNAME"), "Staff_Code", s(st, "STAFFCODE"), "Staff_Name", s(st, "STAFFNAME"),
                    "Division", s(division(s(st, "DIVCODE")), "DIVSHORTNAME")));
        }
        return out;
    }

    private Object meetingHq(Req req) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> h : t("hq")) {
            if (s(h, "MEETING").equals("1")) {
                out.add(row("HQNAME", s(h, "HQNAME"), "HQCODE", s(h, "HQCODE")));
            }
        }
        return out;
    }

    /** Stations where the user may stay overnight: those of his areas away from his HQ. */
    private Object stayStation(Req req) {
        Map<String, Object> st = staff(req.q("staffcode"));
        List<Object> out = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Map<String, Object> a : areasOf(req.q("staffcode"))) {
            String code = s(a, "HQCODE");
            if (!code.equals(s(st, "HQCODE")) && !seen.contains(code)) {
                seen.add(code);
                out.add(row("Station_Code", code, "Station_Name", s(hq(code), "HQNAME")));
            }
        }
        return out;
    }

    private long km(String from, String to) {
        if (from.equalsIgnoreCase(to)) {
            return 0;
        }
        for (Map<String, Object> d : t("distances")) {
            if ((s(d, "FROMSTN").equalsIgnoreCase(from) && s(d, "TOSTN").equalsIgnoreCase(to))
                    || (s(d, "FROMSTN").equalsIgnoreCase(to) && s(d, "TOSTN").equalsIgnoreCase(from))) {
                return n(d, "DISTANCE");
            }
        }
        return -1;
    }

    /** One row per leg, with the distance from the distance table (0 when the two stations have none). */
    private Object distance(Req req) {
        List<String[]> legs = new ArrayList<>();
        List<Long> stays = new ArrayList<>();
        Object body = req.json();
        if (body instanceof List) {
            for (Map<String, Object> leg : maps(body)) {
                legs.add(new String[]{s(leg, "FROMSTN"), s(leg, "TOSTN")});
                stays.add(n(leg, "STAY"));
            }
        } else {
            List<String> stations = codes(req.body.replace("\"", ""));
            for (int i = 0; i + 1 < stations.size(); i++) {
                legs.add(new String[]{stations.get(i), stations.get(i + 1)});
                stays.add(0L);
            }
        }
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < legs.size(); i++) {
            String from = legs.get(i)[0];
            String to = legs.get(i)[1];
            out.add(row("FROMSTNNAME", s(hq(from), "HQNAME"), "FROMSTN", from, "TOSTNNAME", s(hq(to), "HQNAME"), "TOSTN", to,
                    "DISTANCE", Math.max(0, km(from, to)), "STAY", stays.get(i)));
        }
        return out;
    }

    /** The from station first, then the other stations, each time the nearest one still unvisited. */
    private Object route(Req req) {
        List<Map<String, Object>> stops = maps(req.json());
        List<Object> out = new ArrayList<>();
        if (stops.isEmpty()) {
            return out;
        }
        Map<String, Object> current = stops.get(0);
        for (Map<String, Object> st : stops) {
            if (n(st, "ISFROMSTATION") == 1) {
                current = st;
            }
        }
        List<Map<String, Object>> left = new ArrayList<>(stops);
        left.remove(current);
        out.add(row("hqCode", s(current, "HQCODE"), "hqName", s(current, "HQNAME")));
        while (!left.isEmpty()) {
            Map<String, Object> nearest = left.get(0);
            for (Map<String, Object> st : left) {
                long k = km(s(current, "HQCODE"), s(st, "HQCODE"));
                long best = km(s(current, "HQCODE"), s(nearest, "HQCODE"));
                if (k >= 0 && (best < 0 || k < best)) {
                    nearest = st;
                }
            }
            left.remove(nearest);
            out.add(row("hqCode", s(nearest, "HQCODE"), "hqName", s(nearest, "HQNAME")));
            current = nearest;
        }
        return out;
    }

    // ---- parties

    /** Parties of the given staff, optionally only in the given areas. */
    private Object parties(List<String> staffCodes, List<String> routes) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : t("parties")) {
            if (!staffCodes.contains(s(p, "STAFFCODE")) || (routes != null && !routes.isEmpty() && !routes.contains(s(p, "AREACODE")))) {
                continue;
            }
            Map<String, Object> st = staff(s(p, "STAFFCODE"));
            Map<String, Object> a = first("areas", "AREACODE", s(p, "AREACODE"));
            Map<String, Object> spec = first("specs", "SPECCODE", s(p, "SPECCODE"));
            Map<String, Object> qual = first("quals", "QUALCODE", s(p, "QUALCODE"));
            Map<String, Object> pot = first("potentials", "SLABCODE", s(p, "POTCODE"));
            out.add(row("STAFFCODE", s(st, "STAFFCODE"), "STAFFNAME", s(st, "STAFFNAME"), "PARTYCODE", s(p, "PARTYCODE"),
                    "PARTYNAME", s(p, "PARTYNAME"), "AREACODE", s(p, "AREACODE"), "AREANAME", s(a, "AREANAME"),
                    "SPECNAME", s(spec, "SPECNAME"), "SPECCATG", s(spec, "SPECCATG"), "QUALNAME", s(qual, "QUALNAME"),
                    "CATGNAME", s(p, "CATGNAME"), "PARTYTYPE", s(p, "PARTYTYPE"), "TYPENAME", typeName(s(p, "PARTYTYPE")),
                    "ISTOP", s(p, "ISTOP"), "RXITEM", s(p, "RXITEM"), "PREFIX", s(p, "PREFIX"), "ADDRESS", s(p, "ADDRESS"),
                    "MOBILE", s(p, "MOBILE"), "HQ", s(hq(s(a, "HQCODE")), "HQNAME"), "HQCODE", s(a, "HQCODE"),
                    "LASTVISIT", lastVisit(s(p, "PARTYCODE")), "LASTSUPPORT", s(p, "LASTSUPPORT"), "SUPPORT", s(p, "SUPPORT"),
                    "POTENTIAL", s(pot, "SLAB"), "POTCODE", s(p, "POTCODE"), "DOB", s(p, "DOB"), "DOM", s(p, "DOM")));
        }
        return out;
    }

    private static String typeName(String partyType) {
        return partyType.equals("4") ? "Chemist" : partyType.equals("14") ? "Retailer" : "Doctor";
    }

    /** The last synced DCR day that called on the party. */
    private String lastVisit(String partyCode) {
        LocalDate last = null;
        for (Map<String, Object> dcrDay : t("dcrDays")) {
            for (Map<String, Object> p : maps(map(dcrDay.get("DAY")) == null ? null : map(dcrDay.get("DAY")).get("party"))) {
                LocalDate d = date(s(dcrDay, "DCRDATE"));
                if (s(p, "PARTYCODE").equals(partyCode) && d != null && (last == null || d.isAfter(last))) {
                    last = d;
                }
            }
        }
        return day(last);
    }

    private Object chemists(String staffCode, List<String> routes) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : t("parties")) {
            if (!s(p, "PARTYTYPE").equals("4") || !s(p, "STAFFCODE").equals(staffCode)
                    || (routes != null && !routes.isEmpty() && !routes.contains(s(p, "AREACODE")))) {
                continue;
            }
            Map<String, Object> a = first("areas", "AREACODE", s(p, "AREACODE"));
            out.add(row("Party_Code", s(p, "PARTYCODE"), "Party_Name", s(p, "PARTYNAME"), "Territory_Code", s(p, "AREACODE"),
                    "Territory_Name", s(a, "AREANAME"), "Hq_Code", s(a, "HQCODE"), "Hq_Name", s(hq(s(a, "HQCODE")), "HQNAME"),
                    "Sex", s(p, "SEX"), "Mobile_No", s(p, "MOBILE"), "Email", s(p, "EMAIL"), "Address", s(p, "ADDRESS"),
                    "Landmark", s(p, "LANDMARK"), "Contact_Person", s(p, "CONTACTPERSON")));
        }
        return out;
    }

    private Object potential(Req req) {
        return arr(row("qual", copy("quals", "QUALNAME", "QUALNAME", "QUALCODE", "QUALCODE", "ACTIVE", "ACTIVE"),
                "spec", copy("specs", "SPECCODE", "SPECCODE", "SPECNAME", "SPECNAME", "SPECCATG", "SPECCATG", "ACTIVE", "ACTIVE"),
                "potential", copy("potentials", "SLABCODE", "SLABCODE", "SLAB", "SLAB", "CATGCODE", "CATGCODE")));
    }

    /** Premium counters of the user; for a month, their average sales is that month's achievement. */
    private Object premiumCounters(String staffCode, int month, int year) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : where("premiumCounters", "STAFFCODE", staffCode)) {
            Map<String, Object> p = first("parties", "PARTYCODE", s(c, "PARTYCODE"));
            Map<String, Object> a = first("areas", "AREACODE", s(p, "AREACODE"));
            String sales = s(c, "AVGSALES");
            if (month > 0) {
                double sum = 0;
                for (Map<String, Object> ach : where("achievements", "PARTYCODE", s(c, "PARTYCODE"))) {
                    if (s(ach, "BRANDCODE").equals(s(c, "BRANDCODE")) && month(s(ach, "MONTH")) == month
                            && year(s(ach, "YEAR")) == year) {
                        sum += d(ach, "ACHIEVEMENT");
                    }
                }
                sales = amount(sum);
            }
            out.add(row("I_PARTYCODE", s(c, "PARTYCODE"), "I_BRAND", s(c, "BRANDCODE"), "I_POTENTIAL", s(c, "POTENTIAL"),
                    "I_AVG_MONTHLY_SALES", sales, "AREACODE", s(p, "AREACODE"), "AREANAME", s(a, "AREANAME"),
                    "I_PARTYNAME", s(p, "PARTYNAME")));
        }
        return out;
    }

    // ---- items, brands, stock

    private List<Map<String, Object>> itemsOfDiv(String divCode, String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> it : t("items")) {
            if ((type == null || s(it, "ITEMTYPE").equals(type)) && (divCode == null || s(it, "DIVCODE").equals(divCode))) {
                out.add(it);
            }
        }
        return out;
    }

    private Object pItem(Req req) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> b : where("brands", "DIVCODE", divOf(req.q("staffcode")))) {
            out.add(row("BRANDNAME", s(b, "BRANDNAME"), "BRANDCODE", s(b, "BRANDCODE")));
        }
        return out;
    }

    private Object performanceType(Req req) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : where("performanceTypes", "DIVGROUPTYPE", req.q("divgrouptype"))) {
            out.add(row("PERFORMNAME", s(p, "PERFORMNAME"), "PERFORMCODE", s(p, "PERFORMCODE")));
        }
        return out;
    }

    private Object holidays(Req req) {
        int year = year(req.q("year"));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> h : t("holidays")) {
            LocalDate d = date(s(h, "HOLIDATE"));
            if (d != null && d.getYear() == year) {
                out.add(row("HOLICODE", s(h, "HOLICODE"), "HOLINAME", s(h, "HOLINAME"), "HOLIDATE", day(d)));
            }
        }
        return out;
    }

    /** Samples and gifts the user holds (QTY = stock on hand), then his division's products for orders (type 2). */
    private Object itemDcr(Req req) {
        String code = req.q("staffcode");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> stock : where("stock", "STAFFCODE", code)) {
            Map<String, Object> it = first("items", "ITEMCODE", s(stock, "ITEMCODE"));
            if (it != null) {
                out.add(itemDcrRow(code, it, s(stock, "QTY")));
            }
        }
        for (Map<String, Object> it : itemsOfDiv(divOf(code), "1")) {
            // in the DCR item master the products a party orders are type 2
            Map<String, Object> product = itemDcrRow(code, it, "0");
            product.put("ITEMTYPE", "2");
            out.add(product);
        }
        return out;
    }

    private static Map<String, Object> itemDcrRow(String staffCode, Map<String, Object> it, String qty) {
        return row("STAFFCODE", staffCode, "ITEMNAME", s(it, "ITEMNAME"), "ITEMCODE", s(it, "ITEMCODE"), "PACK", s(it, "PACK"),
                "MRP", s(it, "MRP"), "PTS", s(it, "PTS"), "PTR", s(it, "PTR"), "QTY", qty, "ITEMTYPE", s(it, "ITEMTYPE"));
    }

    /** Configuration values: a row for the user (STAFFCODE) wins over the general one. */
    private Object config(Req req) {
        String code = req.q("staffcode");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : t("config")) {
            if (!s(c, "STAFFCODE").isEmpty()) {
                continue;
            }
            Map<String, Object> use = c;
            for (Map<String, Object> own : where("config", "STAFFCODE", code)) {
                if (s(own, "VARNAME").equals(s(c, "VARNAME"))) {
                    use = own;
                }
            }
            out.add(row("VARNAME", s(use, "VARNAME"), "DEFINEDVAL", s(use, "DEFINEDVAL"), "DEFINEDDATE", s(use, "DEFINEDDATE")));
        }
        return out;
    }

    /** Gifts the user already gave a party: the seeded ones and those in synced DCR days. */
    private Object duplicateItem(Req req) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> g : where("giftsGiven", "STAFFCODE", req.q("staffcode"))) {
            Map<String, Object> row = row("PARTYCODE", s(g, "PARTYCODE"), "PARTYNAME", s(first("parties", "PARTYCODE", s(g, "PARTYCODE")), "PARTYNAME"),
                    "ITEMCODE", s(g, "ITEMCODE"), "ITEMNAME", s(first("items", "ITEMCODE", s(g, "ITEMCODE")), "ITEMNAME"));
            if (!out.contains(row)) {
                out.add(row);
            }
        }
        return out;
    }

    /** The app skips the first row of the brand and SKU lists, so each starts with a "Select" row. */
    private Object brandList(Req req) {
        List<Object> out = arr(row("BRANDCODE", "", "BRANDNAME", "Select Brand"));
        for (Map<String, Object> b : where("brands", "DIVCODE", divOf(req.q("staffcode")))) {
            out.add(row("BRANDCODE", s(b, "BRANDCODE"), "BRANDNAME", s(b, "BRANDNAME")));
        }
        return out;
    }

    private Object skuList(Req req) {
        List<Object> out = arr(row("GROUPCODE", "", "GROUPNAME", "Select", "GROUPSAPCODE", "", "ITEMCODE", "", "ITEMNAME", "Select SKU"));
        for (Map<String, Object> it : itemsOfDiv(null, "1")) {
            Map<String, Object> g = first("itemGroups", "GROUPCODE", s(it, "GROUPCODE"));
            out.add(row("GROUPCODE", s(g, "GROUPCODE"), "GROUPNAME", s(g, "GROUPNAME"), "GROUPSAPCODE", s(g, "GROUPSAPCODE"),
                    "ITEMCODE", s(it, "ITEMCODE"), "ITEMNAME", s(it, "ITEMNAME")));
        }
        return out;
    }

    /** Stockists of the user's division serving his HQ. */
    private Object stockistData(Req req) {
        Map<String, Object> st = staff(req.q("staffcode"));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> k : where("stockists", "HQCODE", s(st, "HQCODE"))) {
            if (s(k, "DIVCODE").equals(s(st, "DIVCODE"))) {
                out.add(row("TCODE", s(k, "STOCKISTCODE"), "TNAME", s(k, "STOCKISTNAME")));
            }
        }
        return out;
    }

    private Object itemScheme(Req req) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> sc : t("schemes")) {
            Map<String, Object> it = first("items", "ITEMCODE", s(sc, "ITEMCODE"));
            if (!s(it, "DIVCODE").equals(req.q("divcode"))) {
                continue;
            }
            out.add(row("YYSCHEME", s(sc, "SCHEMECODE"), "ITEMCODE", s(it, "ITEMCODE"), "ITEMNAME", s(it, "ITEMNAME"),
                    "YYBONUS_QTY", s(sc, "BONUSQTY"), "YYDIS_PER", s(sc, "DISPER"), "YYMATNR", s(it, "LEGACYCODE"),
                    "YYMINSCBON_QTY", s(sc, "MINBONUSQTY"), "YYMINSCHQTY", s(sc, "MINQTY"), "YYQTY", s(sc, "QTY"),
                    "YYSCDESC", s(sc, "SCHEMEDESC"), "YYVALIDFROM", s(sc, "VALIDFROM"), "YYVALIDTO", s(sc, "VALIDTO")));
        }
        return out;
    }

    private Object itemGroups(Req req) {
        String div = divOf(req.q("staffcode"));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> g : t("itemGroups")) {
            if (!itemsOfDivInGroup(div, s(g, "GROUPCODE")).isEmpty()) {
                out.add(row("T_code", s(g, "GROUPCODE"), "t_name", s(g, "GROUPNAME")));
            }
        }
        return out;
    }

    private List<Map<String, Object>> itemsOfDivInGroup(String div, String group) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> it : itemsOfDiv(div, null)) {
            if (s(it, "GROUPCODE").equals(group)) {
                out.add(it);
            }
        }
        return out;
    }

    /** Names of the item types (ITEMTYPE codes): the item master's Type carries the name. */
    private static final Map<String, String> ITEM_TYPE_NAMES = Map.of("1", "Product", "3", "Sample", "5", "Gift Item");

    private Object itemMaster(Req req) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> it : itemsOfDiv(divOf(req.q("staffcode")), null)) {
            out.add(row("Comp_Div_Code", s(it, "DIVCODE"), "Group_Code", s(it, "GROUPCODE"), "Legacy_Code", s(it, "LEGACYCODE"),
                    "Pack", s(it, "PACK"), "T_code", s(it, "ITEMCODE"), "T_name", s(it, "ITEMNAME"), "Type",
                    ITEM_TYPE_NAMES.getOrDefault(s(it, "ITEMTYPE"), s(it, "ITEMTYPE")), "Unit", s(it, "UNIT")));
        }
        return out;
    }

    private Object itemOrder(Req req) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> it : itemsOfDiv(divOf(req.q("staffcode")), "1")) {
            out.add(row("Item_Code", s(it, "ITEMCODE"), "Item_Name", s(it, "ITEMNAME"), "Pack", s(it, "PACK"),
                    "MRP", s(it, "MRP"), "PTS", s(it, "PTS")));
        }
        return out;
    }

    private Object staffWorkStock(Req req) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> stock : where("stock", "STAFFCODE", req.q("staffcode"))) {
            Map<String, Object> it = first("items", "ITEMCODE", s(stock, "ITEMCODE"));
            out.add(row("Item_Code", s(it, "ITEMCODE"), "Item_Name", s(it, "ITEMNAME"), "Item_Type", s(it, "ITEMTYPE"),
                    "Pack", s(it, "PACK"), "Qoh", s(stock, "QTY")));
        }
        return out;
    }

    private Object contactUs(Req req) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : t("contacts")) {
            out.add(row("Division", s(c, "DIVISION"), "Contact_Person", s(c, "PERSON"), "Mobile_No", s(c, "MOBILE"),
                    "Phone_No", s(c, "PHONE"), "Email", s(c, "EMAIL"), "Disp_Seq", n(c, "SEQ")));
        }
        return out;
    }

    private Object products(Req req) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> it : itemsOfDiv(null, "1")) {
            Map<String, Object> b = first("brands", "BRANDCODE", s(it, "BRANDCODE"));
            out.add(row("item_code", s(it, "ITEMCODE"), "item_name", s(it, "ITEMNAME"), "pack", s(it, "PACK"), "t_mrp", s(it, "MRP"),
                    "t_uses", s(it, "USES"), "t_desc", s(it, "DESCRIPTION"), "item_segment", s(b, "SEGMENTNAME"),
                    "t_file", s(it, "FILE"), "div_name", s(division(s(it, "DIVCODE")), "DIVNAME"), "t_usp", s(it, "USP")));
        }
        return out;
    }

    /** The information screen skips the first row too. */
    private Object brandTherapy(Req req) {
        List<Object> out = arr(row("BRANDNAME", "Select", "BRANDCODE", "", "SEGMENTNAME", "", "SEGMENTCODE", ""));
        for (Map<String, Object> b : t("brands")) {
            out.add(row("BRANDNAME", s(b, "BRANDNAME"), "BRANDCODE", s(b, "BRANDCODE"), "SEGMENTNAME", s(b, "SEGMENTNAME"),
                    "SEGMENTCODE", s(b, "SEGMENTCODE")));
        }
        return out;
    }
}
