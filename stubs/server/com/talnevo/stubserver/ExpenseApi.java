// Part of the stand-in backend (see StubServer.java), not the app's real server.
package com.talnevo.stubserver;

import com.talnevo.stubserver.StubServer.Handler;
import com.talnevo.stubserver.StubServer.Req;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Monthly expense statements (table expenses: STAFFCODE, MONTH, YEAR, STATUS, DOC = the statement).
 * Generating one prices the month's synced DCR days (DA by HQ type, TA by distance, rates in the
 * settings row) plus the monthly expense types. Status: 1 incomplete, 2 DCR confirmed, 3 generated,
 * 4 confirmed by the MR, 5 rejected and 6 approved by the manager. The older screens read and
 * change the same statements.
 */
final class ExpenseApi extends Api {

    private static final String[] STATUS_NAMES = {"", "Incomplete Data", "DCR Confirmed", "Generated", "Expense Confirmed",
            "Rejected by Manager", "Approved by Manager", "Rejected by Admin", "Passes by Admin"};

    ExpenseApi(Store db) {
        super(db);
    }

    @Override
    void routes(Map<String, Handler> r) {
        on(r, "Expense/ExpenseDetail", this::detail);
        on(r, "Expense/GenerateExpenseNew", this::generate);
        on(r, "Expense/ConfirmExpense", req -> change(req, "4"));
        on(r, "Expense/ApproveExpense", req -> change(req, "6"));
        on(r, "Expense/RejectExpense", req -> change(req, "5"));
        on(r, "Expense/ApprovalExpenses", this::approvals);
        on(r, "Expense/CheckExpense", this::check);
        on(r, "Expense/GenerateExpenseStatus", req -> {
            generate(req);
            return check(req);
        });
        on(r, "Expense/DailyExpense", this::dailyLines);
        on(r, "Expense/MonthlyExpense", this::monthlyLines);
        on(r, "Expense/UnclaimedExpense", this::unclaimed);
        on(r, "Expense/ApproveList", this::approveList);
        on(r, "Expense/SyncDailyExpense", this::syncDaily);
        on(r, "Expense/SyncMonthlyExpense", this::syncMonthly);
        on(r, "Expense/SyncApproveExpense", this::syncApprove);
        on(r, "Expense/SyncRejectExpense", this::syncReject);
        on(r, "Report/ExpenseAdjustment", this::adjustment);
        on(r, "Dashboard/Claimed", this::claimedGraph);
    }

    private String setting(String key) {
        return t("settings").isEmpty() ? "" : s(t("settings").get(0), key);
    }

    Map<String, Object> stored(String staffCode, int month, int year) {
        for (Map<String, Object> e : where("expenses", "STAFFCODE", staffCode)) {
            if (n(e, "MONTH") == month && n(e, "YEAR") == year) {
                return e;
            }
        }
        return null;
    }

    private Map<String, Object> doc(Map<String, Object> stored) {
        return map(stored.get("DOC"));
    }

    private List<Map<String, Object>> syncedDays(String staffCode, int month, int year) {
        return new DcrApi(db).syncedDays(staffCode, month, year);
    }

    /** Past days of the month (up to today) without a synced DCR. */
    private List<LocalDate> missingDays(String staffCode, int month, int year) {
        DcrApi dcr = new DcrApi(db);
        List<LocalDate> out = new ArrayList<>();
        for (LocalDate d : days(month, year)) {
            if (!d.isAfter(LocalDate.now()) && dcr.storedDay(staffCode, d) == null) {
                out.add(d);
            }
        }
        return out;
    }

    private Map<String, Object> header(Map<String, Object> st, int month, int year, String status) {
        return row("STAFFCODE", s(st, "STAFFCODE"), "MONTH", String.valueOf(month), "YEAR", String.valueOf(year), "STATUS", status,
                "REMARKS", "", "MGRCODE", s(st, "MGRCODE"), "PASSODE", "", "EXPAMT", "0", "CLAIMAMT", "0", "MGRAMT", "0",
                "ADMINAMT", "0", "GENERATEDON", "", "APPROVEDRON", "", "APPROVEDBY", "", "PASSEDON", "", "PASSEDBY", "",
                "DCRCODE", DcrApi.dcrCode(s(st, "STAFFCODE"), month, year),
                "MISSINGDCRCOUNT", String.valueOf(missingDays(s(st, "STAFFCODE"), month, year).size()),
                "dailyexp", arr(), "monthexp", arr());
    }

    /** The statement as the app reads it: the stored one, else an empty one whose status says whether it can be generated. */
    private Object detail(Req req) {
        Map<String, Object> st = staff(req.q("staffcode"));
        int month = month(req.q("month"));
        int year = year(req.q("year"));
        if (st == null || month == 0) {
            return arr();
        }
        Map<String, Object> stored = stored(s(st, "STAFFCODE"), month, year);
        if (stored != null) {
            return arr(Json.copy(doc(stored)));
        }
        boolean anyDay = !syncedDays(s(st, "STAFFCODE"), month, year).isEmpty();
        return arr(header(st, month, year, anyDay ? "2" : "1"));
    }

    private Object generate(Req req) {
        Map<String, Object> st = staff(req.q("staffcode"));
        int month = month(req.q("month"));
        int year = year(req.q("year"));
        if (st == null || month == 0) {
            return errObj("Unknown staff code or month", 1);
        }
        String code = s(st, "STAFFCODE");
        Map<String, Object> stored = stored(code, month, year);
        if (stored != null && n(stored, "STATUS") >= 4) {
            return arr(Json.copy(doc(stored)));
        }
        List<Map<String, Object>> dcrDays = syncedDays(code, month, year);
        if (dcrDays.isEmpty()) {
            return errObj("No confirmed DCR in this month", 1);
        }
        Map<String, Object> doc = header(st, month, year, "3");
        List<Object> daily = new ArrayList<>();
        double total = 0;
        double taRate = Double.parseDouble(setting("TA_PER_KM").isEmpty() ? "0" : setting("TA_PER_KM"));
        for (Map<String, Object> day : dcrDays) {
            List<Map<String, Object>> route = maps(day.get("route"));
            long km = 0;
            for (Map<String, Object> leg : route) {
                km += n(leg, "DISTANCE");
            }
            String type = s(first("activities", "ACTCODE", s(day, "ACTCODE")), "ACTTYPECODE");
            String hqType = s(day, "HQTYPE").isEmpty() ? "HQ" : s(day, "HQTYPE").toUpperCase();
            double da = type.equals("4") || type.equals("5") ? 0
                    : !type.equals("3") || hqType.startsWith("HQ") ? d(t("settings").get(0), "DA_HQ")
                    : hqType.startsWith("EX") ? d(t("settings").get(0), "DA_EX") : d(t("settings").get(0), "DA_OS");
            double ta = hqType.startsWith("HQ") ? 0 : km * taRate;
            total += ta + da;
            daily.add(row("DCRDAYCODE", s(day, "DCRDAYCODE"), "STAFFCODE", code, "DCRDATE", s(day, "DCRDATE"),
                    "ACTNAME", s(day, "ACTNAME"),
                    "FROMSTN", route.isEmpty() ? s(day, "FROMHQNAME") : s(route.get(0), "FROMSTNNAME"),
                    "TOSTN", route.isEmpty() ? s(day, "FROMHQNAME") : s(route.get(0), "TOSTNNAME"),
                    "HQTYPE", hqType, "CALCOUNT", String.valueOf(maps(day.get("party")).size()), "STATUS", "2",
                    "DISTANCE", String.valueOf(km), "Distance", String.valueOf(km), "TAAMT", amount(ta), "DAAMT", amount(da),
                    "CLAIMDISTANCE", String.valueOf(km), "CLAIMTA", amount(ta), "CLAIMDA", amount(da),
                    "CLAIMTAREMARKS", "", "CLAIMDAREMARKS", "", "MGRDISTANCE", String.valueOf(km), "MGRTA", amount(ta),
                    "MGRDA", amount(da), "MGRTAREMARKS", "", "MGRDAREMARKS", "", "ADMINDISTANCE", "0", "ADMINTA", "0",
                    "ADMINDA", "0", "ADMINREMARKS", "", "ADMINTAREMARKS", "", "ADMINDAREMARKS", "", "CHNGMGR", "0",
                    "CHNGADMIN", "0", "TARATE", amount(taRate)));
        }
        List<Object> monthly = new ArrayList<>();
        for (Map<String, Object> type : t("expenseTypes")) {
            total += d(type, "AMT");
            monthly.add(row("EXPCODE", s(type, "EXPCODE"), "EXPNAME", s(type, "EXPNAME"), "AMT", s(type, "AMT"),
                    "CLAIMAMT", s(type, "AMT"), "CLAIMREMARKS", "", "MGRAMT", s(type, "AMT"), "MGRREMARKS", ""));
        }
        doc.put("dailyexp", daily);
        doc.put("monthexp", monthly);
        doc.put("EXPAMT", amount(total));
        doc.put("CLAIMAMT", amount(total));
        doc.put("GENERATEDON", now());
        if (stored != null) {
            t("expenses").remove(stored);
        }
        t("expenses").add(row("STAFFCODE", code, "MONTH", String.valueOf(month), "YEAR", String.valueOf(year), "STATUS", "3",
                "DOC", doc));
        return arr(Json.copy(doc));
    }

    private static boolean amountsOk(Map<String, Object> row, String... cols) {
        for (String col : cols) {
            String v = s(row, col).trim();
            try {
                if (!v.isEmpty() && Double.parseDouble(v) < 0) {
                    return false;
                }
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * The MR confirms a generated statement with his claims (4); the manager approves (6) or rejects
     * (5) a confirmed one with his passed amounts. Only the fields that side may change are taken
     * from the posted statement. The reply is the stored statement; a refusal is an object.
     */
    private Object change(Req req, String to) {
        Map<String, Object> posted = bodyObject(req);
        if (posted == null || !s(posted, "STATUS").equals(to)) {
            return errObj("Invalid expense data", 1);
        }
        Map<String, Object> stored = stored(s(posted, "STAFFCODE"), month(s(posted, "MONTH")), year(s(posted, "YEAR")));
        String need = to.equals("4") ? "3" : "4";
        if (stored == null || !s(stored, "STATUS").equals(need)) {
            return errObj("Expense is not in the state for this action", 1);
        }
        Map<String, Object> doc = doc(stored);
        boolean mr = to.equals("4");
        String[] dayCols = mr ? new String[]{"CLAIMTA", "CLAIMDA", "CLAIMTAREMARKS", "CLAIMDAREMARKS"}
                : new String[]{"MGRTA", "MGRDA", "MGRTAREMARKS", "MGRDAREMARKS"};
        String[] monthCols = mr ? new String[]{"CLAIMAMT", "CLAIMREMARKS"} : new String[]{"MGRAMT", "MGRREMARKS"};
        for (Map<String, Object> p : maps(posted.get("dailyexp"))) {
            if (!amountsOk(p, dayCols[0], dayCols[1])) {
                return errObj("Invalid amount on " + s(p, "DCRDATE"), 1);
            }
        }
        for (Map<String, Object> p : maps(posted.get("monthexp"))) {
            if (!amountsOk(p, monthCols[0])) {
                return errObj("Invalid amount for " + s(p, "EXPNAME"), 1);
            }
        }
        if (!to.equals("5")) {
            for (Map<String, Object> day : maps(doc.get("dailyexp"))) {
                for (Map<String, Object> p : maps(posted.get("dailyexp"))) {
                    if (s(p, "DCRDATE").equalsIgnoreCase(s(day, "DCRDATE"))) {
                        for (String col : dayCols) {
                            if (p.containsKey(col)) {
                                day.put(col, s(p, col));
                            }
                        }
                        day.put(mr ? "CLAIMDISTANCE" : "MGRDISTANCE", s(day, "DISTANCE"));
                        if (!mr) {
                            day.put("CHNGMGR", d(day, "MGRTA") != d(day, "CLAIMTA") || d(day, "MGRDA") != d(day, "CLAIMDA") ? "1" : "0");
                        }
                    }
                }
            }
            List<Map<String, Object>> months = maps(doc.get("monthexp"));
            List<Map<String, Object>> postedMonths = maps(posted.get("monthexp"));
            for (int i = 0; i < months.size() && i < postedMonths.size(); i++) {
                for (String col : monthCols) {
                    if (postedMonths.get(i).containsKey(col)) {
                        months.get(i).put(col, s(postedMonths.get(i), col));
                    }
                }
            }
        }
        if (mr) {
            for (Map<String, Object> day : maps(doc.get("dailyexp"))) {
                day.put("MGRTA", s(day, "CLAIMTA"));
                day.put("MGRDA", s(day, "CLAIMDA"));
            }
            for (Map<String, Object> m : maps(doc.get("monthexp"))) {
                m.put("MGRAMT", s(m, "CLAIMAMT"));
            }
        }
        double claimed = 0;
        double passed = 0;
        for (Map<String, Object> day : maps(doc.get("dailyexp"))) {
            claimed += d(day, "CLAIMTA") + d(day, "CLAIMDA");
            passed += d(day, "MGRTA") + d(day, "MGRDA");
        }
        for (Map<String, Object> m : maps(doc.get("monthexp"))) {
            claimed += d(m, "CLAIMAMT");
            passed += d(m, "MGRAMT");
        }
        doc.put("CLAIMAMT", amount(claimed));
        if (to.equals("6")) {
            doc.put("MGRAMT", amount(passed));
            doc.put("APPROVEDBY", s(doc, "MGRCODE"));
            doc.put("APPROVEDRON", now());
        } else if (to.equals("5")) {
            doc.put("REMARKS", s(posted, "REMARKS"));
        }
        doc.put("STATUS", to);
        stored.put("STATUS", to);
        return arr(Json.copy(doc));
    }

    /** The statements of the manager's team for the month that the MR has confirmed, with their state. */
    private Object approvals(Req req) {
        int month = month(req.q("month"));
        int year = year(req.q("year"));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> st : below(req.q("staffcode"))) {
            Map<String, Object> stored = stored(s(st, "STAFFCODE"), month, year);
            if (stored == null || n(stored, "STATUS") < 4) {
                continue;
            }
            Map<String, Object> doc = doc(stored);
            out.add(row("STAFFCODE", s(st, "STAFFCODE"), "STAFFNAME", s(st, "STAFFNAME"), "STATUSNAME", statusName(s(stored, "STATUS")),
                    "HQNAME", s(hq(s(st, "HQCODE")), "HQNAME"), "DESIGNAME", s(st, "DESIGNAME"), "EXPAMT", s(doc, "EXPAMT"),
                    "CLAIMAMT", s(doc, "CLAIMAMT"), "MGRAMT", s(doc, "MGRAMT"), "ADMINAMT", s(doc, "ADMINAMT")));
        }
        return out;
    }

    private static String statusName(String status) {
        int i = integer(status);
        return i > 0 && i < STATUS_NAMES.length ? STATUS_NAMES[i] : "";
    }

    // ---- the older expense screens (month names like "MAR")

    private Object check(Req req) {
        String code = req.q("staffcode");
        int month = month(req.q("month"));
        int year = year(req.q("year"));
        Map<String, Object> stored = stored(code, month, year);
        long status = stored == null ? 0 : n(stored, "STATUS");
        List<LocalDate> missing = month == 0 ? new ArrayList<>() : missingDays(code, month, year);
        return arr(row("Exp_Generated", status >= 3, "Exp_Confirmed", status >= 4, "Is_PassedFLM", status == 6 || status == 8,
                "Missing_DCR", !missing.isEmpty(), "DCRDate", missing.isEmpty() ? "" : day(missing.get(0))));
    }

    /** The screens have four week tabs; days 29 to 31 go with the fourth. */
    private static int week(LocalDate d) {
        return Math.min(4, (d.getDayOfMonth() - 1) / 7 + 1);
    }

    private static String shortHqType(String hqType) {
        String t = hqType.toUpperCase();
        return t.startsWith("EX") ? "E" : t.startsWith("O") ? "O" : "H";
    }

    private Object dailyLines(Req req) {
        Map<String, Object> stored = stored(req.q("staffcode"), month(req.q("month")), year(req.q("year")));
        List<Object> out = new ArrayList<>();
        if (stored == null) {
            return out;
        }
        for (Map<String, Object> day : maps(doc(stored).get("dailyexp"))) {
            LocalDate d = date(s(day, "DCRDATE"));
            out.add(row("staff_code", s(day, "STAFFCODE"), "v_date", String.format("%02d", d.getDayOfMonth()),
                    "activity", s(day, "ACTNAME"), "From_Station", s(day, "FROMSTN"), "Work_Station", s(day, "TOSTN"),
                    "Hq_Type", shortHqType(s(day, "HQTYPE")), "Distance", n(day, "DISTANCE"), "TA_Amt", d(day, "TAAMT"),
                    "DA_Amt", d(day, "DAAMT"), "Claim_TA_Amt", d(day, "CLAIMTA"), "Claim_DA_Amt", d(day, "CLAIMDA"),
                    "TA_Remark", s(day, "CLAIMTAREMARKS"), "DA_Remark", s(day, "CLAIMDAREMARKS"), "TA_FLM", d(day, "MGRTA"),
                    "DA_FLM", d(day, "MGRDA"), "TA_FLM_Remark", s(day, "MGRTAREMARKS"), "DA_FLM_Remark", s(day, "MGRDAREMARKS"),
                    "Week", week(d), "DRCount", n(day, "CALCOUNT"), "Parent_code", s(doc(stored), "MGRCODE")));
        }
        return out;
    }

    private Object monthlyLines(Req req) {
        Map<String, Object> stored = stored(req.q("staffcode"), month(req.q("month")), year(req.q("year")));
        List<Object> out = new ArrayList<>();
        if (stored == null) {
            return out;
        }
        for (Map<String, Object> m : maps(doc(stored).get("monthexp"))) {
            out.add(row("Staff_Code", s(stored, "STAFFCODE"), "Expense_Type", s(m, "EXPNAME"), "Expense_Type_Code", n(m, "EXPCODE"),
                    "Claimed_Amt", n(m, "CLAIMAMT"), "Amt", n(m, "AMT"), "Remarks", s(m, "CLAIMREMARKS"), "FLM_Amt", n(m, "MGRAMT"),
                    "FLM_Remark", s(m, "MGRREMARKS"), "Week", 1, "Parent_code", s(doc(stored), "MGRCODE")));
        }
        return out;
    }

    /** Days of the statement with nothing claimed. */
    private Object unclaimed(Req req) {
        Map<String, Object> stored = stored(req.q("staffcode"), month(req.q("month")), year(req.q("year")));
        List<Object> out = new ArrayList<>();
        if (stored == null) {
            return out;
        }
        for (Map<String, Object> day : maps(doc(stored).get("dailyexp"))) {
            if (d(day, "CLAIMTA") + d(day, "CLAIMDA") > 0) {
                continue;
            }
            LocalDate d = date(s(day, "DCRDATE"));
            String h = shortHqType(s(day, "HQTYPE"));
            out.add(row("v_date", s(day, "DCRDATE"), "activity", s(day, "ACTNAME"), "From_Station", s(day, "FROMSTN"),
                    "Work_Station", s(day, "TOSTN"), "Distance_Remark", "", "Hq_Type", h.equals("E") ? "Ex" : h.equals("O") ? "Out" : "Home",
                    "staff_code", s(day, "STAFFCODE"), "Dist", d(day, "DISTANCE"), "TA", d(day, "TAAMT"), "DA", d(day, "DAAMT"),
                    "Week", week(d)));
        }
        return out;
    }

    /** status 0 unapproved, 1 approved, 2 rejected, 3 rejected by admin, 4 all (of the confirmed ones). */
    private Object approveList(Req req) {
        int month = month(req.q("month"));
        int year = year(req.q("year"));
        String[] wanted = {"4", "6", "5", "7", ""};
        int which = Math.max(0, Math.min(4, integer(req.q("status"))));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> st : below(req.q("staffcode"))) {
            Map<String, Object> stored = stored(s(st, "STAFFCODE"), month, year);
            if (stored == null || n(stored, "STATUS") < 4 || (which < 4 && !s(stored, "STATUS").equals(wanted[which]))) {
                continue;
            }
            Map<String, Object> doc = doc(stored);
            double ta = 0;
            double da = 0;
            double misc = 0;
            for (Map<String, Object> day : maps(doc.get("dailyexp"))) {
                ta += d(day, "CLAIMTA");
                da += d(day, "CLAIMDA");
            }
            for (Map<String, Object> m : maps(doc.get("monthexp"))) {
                misc += d(m, "CLAIMAMT");
            }
            out.add(row("Staff_Code", s(st, "STAFFCODE"), "Staff_Name", s(st, "STAFFNAME"), "Desig", s(st, "DESIGNAME"),
                    "HQ", s(hq(s(st, "HQCODE")), "HQNAME"), "Period", mon(month) + "-" + year, "TA_Claimed", amount(ta),
                    "DA_Claimed", amount(da), "Misc_Exp", amount(misc), "Tot_Amt", amount(ta + da + misc),
                    "Approved", s(stored, "STATUS").equals("6") ? "Y" : "N", "Confirmed", "Y",
                    "Rejected_Reason", s(stored, "STATUS").equals("5") ? s(doc, "REMARKS") : ""));
        }
        return out;
    }

    private Map<String, Object> statementOn(String staffCode, String dcrDate) {
        LocalDate d = date(dcrDate);
        return d == null ? null : stored(staffCode, d.getMonthValue(), d.getYear());
    }

    private Map<String, Object> dayOf(Map<String, Object> stored, String dcrDate) {
        for (Map<String, Object> day : maps(doc(stored).get("dailyexp"))) {
            if (date(dcrDate) != null && date(dcrDate).equals(date(s(day, "DCRDATE")))) {
                return day;
            }
        }
        return null;
    }

    private Map<String, Object> monthLineOf(Map<String, Object> stored, String expCode) {
        for (Map<String, Object> m : maps(doc(stored).get("monthexp"))) {
            if (s(m, "EXPCODE").equals(expCode)) {
                return m;
            }
        }
        return null;
    }

    /** Claims per day on a generated statement. */
    private boolean applyDaily(List<Map<String, Object>> rows) {
        for (Map<String, Object> r : rows) {
            Map<String, Object> stored = statementOn(s(r, "STAFF_CODE"), s(r, "DCR_Date"));
            Map<String, Object> day = stored == null ? null : dayOf(stored, s(r, "DCR_Date"));
            if (day == null || !s(stored, "STATUS").equals("3") || !amountsOk(r, "TA_Claim", "DA_Claim")) {
                return false;
            }
        }
        for (Map<String, Object> r : rows) {
            Map<String, Object> day = dayOf(statementOn(s(r, "STAFF_CODE"), s(r, "DCR_Date")), s(r, "DCR_Date"));
            day.put("CLAIMTA", s(r, "TA_Claim"));
            day.put("CLAIMDA", s(r, "DA_Claim"));
            day.put("CLAIMTAREMARKS", s(r, "TA_Change_Reason"));
            day.put("CLAIMDAREMARKS", s(r, "DA_Change_Reason"));
        }
        return true;
    }

    private Object syncDaily(Req req) {
        Map<String, Object> body = map(req.json());
        List<Map<String, Object>> rows = body == null ? new ArrayList<>() : maps(body.get("DailyExpense"));
        return message(!rows.isEmpty() && applyDaily(rows));
    }

    private Object syncMonthly(Req req) {
        Map<String, Object> body = map(req.json());
        List<Map<String, Object>> rows = body == null ? new ArrayList<>() : maps(body.get("MonthlyExpense"));
        if (rows.isEmpty()) {
            return message(false);
        }
        for (Map<String, Object> r : rows) {
            Map<String, Object> stored = statementOn(s(r, "STAFF_CODE"), s(r, "DCR_Date"));
            if (stored == null || !s(stored, "STATUS").equals("3") || monthLineOf(stored, s(r, "Exp_type_Code")) == null
                    || !amountsOk(r, "Claimed_Amount")) {
                return message(false);
            }
        }
        if (!maps(body.get("DailyExpense")).isEmpty() && !applyDaily(maps(body.get("DailyExpense")))) {
            return message(false);
        }
        for (Map<String, Object> r : rows) {
            Map<String, Object> line = monthLineOf(statementOn(s(r, "STAFF_CODE"), s(r, "DCR_Date")), s(r, "Exp_type_Code"));
            line.put("CLAIMAMT", s(r, "Claimed_Amount"));
            line.put("CLAIMREMARKS", s(r, "Change_Reason"));
        }
        // the monthly claims are the MR's last step: the statement goes to the manager as confirmed
        for (Map<String, Object> r : rows) {
            Map<String, Object> stored = statementOn(s(r, "STAFF_CODE"), s(r, "DCR_Date"));
            double claimed = 0;
            for (Map<String, Object> day : maps(doc(stored).get("dailyexp"))) {
                day.put("MGRTA", s(day, "CLAIMTA"));
                day.put("MGRDA", s(day, "CLAIMDA"));
                claimed += d(day, "CLAIMTA") + d(day, "CLAIMDA");
            }
            for (Map<String, Object> m : maps(doc(stored).get("monthexp"))) {
                m.put("MGRAMT", s(m, "CLAIMAMT"));
                claimed += d(m, "CLAIMAMT");
            }
            doc(stored).put("CLAIMAMT", amount(claimed));
            doc(stored).put("STATUS", "4");
            stored.put("STATUS", "4");
        }
        return message(true);
    }

    /** The manager passes amounts per day and per expense type; the statements become approved. */
    private Object syncApprove(Req req) {
        Map<String, Object> body = map(req.json());
        if (body == null) {
            return message(false);
        }
        List<Map<String, Object>> days = maps(body.get("ApproveDailyExpense"));
        List<Map<String, Object>> months = maps(body.get("ApproveMonthlyExpense"));
        List<Map<String, Object>> touched = new ArrayList<>();
        for (Map<String, Object> r : days) {
            Map<String, Object> stored = statementOn(s(r, "STAFF_CODE"), s(r, "DCR_Date"));
            if (stored == null || !s(stored, "STATUS").equals("4") || dayOf(stored, s(r, "DCR_Date")) == null || !amountsOk(r, "TA_FLM", "DA_FLM")) {
                return message(false);
            }
            touched.add(stored);
        }
        for (Map<String, Object> r : months) {
            Map<String, Object> stored = statementOn(s(r, "STAFF_CODE"), s(r, "DCR_Date"));
            if (stored == null || !s(stored, "STATUS").equals("4") || monthLineOf(stored, s(r, "Exp_type_Code")) == null
                    || !amountsOk(r, "Passed_Amt_FLM")) {
                return message(false);
            }
            touched.add(stored);
        }
        if (touched.isEmpty()) {
            return message(false);
        }
        for (Map<String, Object> r : days) {
            Map<String, Object> day = dayOf(statementOn(s(r, "STAFF_CODE"), s(r, "DCR_Date")), s(r, "DCR_Date"));
            day.put("MGRTA", s(r, "TA_FLM"));
            day.put("MGRDA", s(r, "DA_FLM"));
            day.put("MGRTAREMARKS", s(r, "TA_FLM_Remark"));
            day.put("MGRDAREMARKS", s(r, "DA_FLM_Remark"));
        }
        for (Map<String, Object> r : months) {
            Map<String, Object> line = monthLineOf(statementOn(s(r, "STAFF_CODE"), s(r, "DCR_Date")), s(r, "Exp_type_Code"));
            line.put("MGRAMT", s(r, "Passed_Amt_FLM"));
            line.put("MGRREMARKS", s(r, "Passed_Remark_FLM"));
        }
        for (Map<String, Object> stored : touched) {
            double passed = 0;
            for (Map<String, Object> day : maps(doc(stored).get("dailyexp"))) {
                passed += d(day, "MGRTA") + d(day, "MGRDA");
            }
            for (Map<String, Object> m : maps(doc(stored).get("monthexp"))) {
                passed += d(m, "MGRAMT");
            }
            doc(stored).put("MGRAMT", amount(passed));
            doc(stored).put("STATUS", "6");
            doc(stored).put("APPROVEDBY", s(doc(stored), "MGRCODE"));
            doc(stored).put("APPROVEDRON", now());
            stored.put("STATUS", "6");
        }
        return message(true);
    }

    private Object syncReject(Req req) {
        Map<String, Object> body = map(req.json());
        List<Map<String, Object>> rows = body == null ? new ArrayList<>() : maps(body.get("ApproveExpenseRejectReason"));
        if (rows.isEmpty()) {
            return message(false);
        }
        for (Map<String, Object> r : rows) {
            Map<String, Object> stored = statementOn(s(r, "STAFF_CODE"), s(r, "DCR_Date"));
            if (stored == null || !s(stored, "STATUS").equals("4") || s(r, "REJECT_REASON").trim().isEmpty()) {
                return message(false);
            }
        }
        for (Map<String, Object> r : rows) {
            Map<String, Object> stored = statementOn(s(r, "STAFF_CODE"), s(r, "DCR_Date"));
            doc(stored).put("STATUS", "5");
            doc(stored).put("REMARKS", s(r, "REJECT_REASON"));
            stored.put("STATUS", "5");
        }
        return message(true);
    }

    // ---- report and dashboard

    /** What the manager passed against what was claimed, per expense head, once the statement is approved. */
    private Object adjustment(Req req) {
        String code = req.q("staffcode");
        String[] parts = req.q("monthyear").split("[-/ ]");
        int month = month(parts[0]);
        int year = parts.length > 1 ? year(parts[parts.length - 1]) : 0;
        Map<String, Object> stored = stored(code, month, year);
        List<Object> out = new ArrayList<>();
        if (stored == null || !s(stored, "STATUS").equals("6")) {
            return out;
        }
        double claimTa = 0, claimDa = 0, passTa = 0, passDa = 0;
        for (Map<String, Object> day : maps(doc(stored).get("dailyexp"))) {
            claimTa += d(day, "CLAIMTA");
            claimDa += d(day, "CLAIMDA");
            passTa += d(day, "MGRTA");
            passDa += d(day, "MGRDA");
        }
        String period = mon(month) + "-" + year;
        out.add(adjustmentRow(code, period, "TA", claimTa, passTa, ""));
        out.add(adjustmentRow(code, period, "DA", claimDa, passDa, ""));
        for (Map<String, Object> m : maps(doc(stored).get("monthexp"))) {
            out.add(adjustmentRow(code, period, s(m, "EXPNAME"), d(m, "CLAIMAMT"), d(m, "MGRAMT"), s(m, "MGRREMARKS")));
        }
        return out;
    }

    private static Map<String, Object> adjustmentRow(String code, String period, String name, double claimed, double passed, String remarks) {
        return row("Staff_Code", code, "DCRMonth", period, "Exp_Name", name, "Addition", Math.max(0, passed - claimed),
                "Deduction", Math.max(0, claimed - passed), "Remarks", remarks, "Amt_Charge", claimed, "Amt_Passed", passed);
    }

    private Object claimedGraph(Req req) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> e : where("expenses", "STAFFCODE", req.q("staffcode"))) {
            Map<String, Object> doc = doc(e);
            out.add(row("Month_Name", mon((int) n(e, "MONTH")) + "-" + s(e, "YEAR"), "Claimed_Amt", d(doc, "CLAIMAMT"),
                    "Pass_Amt_FLM", n(e, "STATUS") >= 6 ? d(doc, "MGRAMT") : 0.0, "Pass_Amt_Admin", d(doc, "ADMINAMT")));
        }
        return out;
    }
}
