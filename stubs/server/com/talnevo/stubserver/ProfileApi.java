// Part of the stand-in backend (see StubServer.java), not the app's real server.
package com.talnevo.stubserver;

import com.talnevo.stubserver.StubServer.Handler;
import com.talnevo.stubserver.StubServer.Req;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Self-service: name change requests (nameChanges), e-mail and phone (on the staff row), bank
 * account requests (bankAccounts), and leave: balances, requests (leaveRequests) and their approval.
 */
final class ProfileApi extends Api {

    ProfileApi(Store db) {
        super(db);
    }

    @Override
    void routes(Map<String, Handler> r) {
        on(r, "Profile/PersonalDetail", this::personalDetail);
        on(r, "Profile/SavePersonalDetail", this::savePersonalDetail);
        on(r, "Profile/EmailDetail", this::emailDetail);
        on(r, "Profile/AddEmail", this::addEmail);
        on(r, "Profile/PhoneDetail", this::phoneDetail);
        on(r, "Profile/AddPhone", this::addPhone);
        on(r, "Profile/BankAccountStatus", this::bankStatus);
        on(r, "Profile/BankList", this::bankList);
        on(r, "Profile/SubmitBankDetail", this::submitBank);
        on(r, "Leave/HolidayCount", this::holidayCount);
        on(r, "Leave/AbsenceList", this::absenceList);
        on(r, "Leave/SubmitLeaveRequest", this::submitLeave);
        on(r, "Leave/ApproveLeaveDetail", this::leavesToApprove);
        on(r, "Leave/ProcessLeave", this::processLeave);
    }

    // ---- name

    /** The user's latest name change request (APPROVED "0" while pending); all blank when there is none. */
    private Object personalDetail(Req req) {
        List<Map<String, Object>> requests = where("nameChanges", "STAFFCODE", req.q("staffcode"));
        Map<String, Object> last = requests.isEmpty() ? row() : requests.get(requests.size() - 1);
        LocalDate dob = date(s(last, "DOB"));
        return row("STAFFCODE", s(last, "STAFFCODE"), "PREFIX", s(last, "PREFIX"), "FNAME", s(last, "FNAME"), "MNAME", s(last, "MNAME"),
                "LNAME", s(last, "LNAME"), "DOB", s(last, "DOB"), "DOBF", dob == null ? s(last, "DOB") : day(dob),
                "APPROVED", s(last, "APPROVED"), "CRTCODE", s(last, "CRTCODE"), "CRTON", s(last, "CRTON"), "FILE", "",
                "FILENAME", s(last, "FILENAME"), "FILEPATH", s(last, "FILEPATH"));
    }

    private Object savePersonalDetail(Req req) {
        Map<String, Object> body = map(req.json());
        Map<String, Object> data = body == null ? null : map(body.get("objNameData"));
        if (data == null || staff(s(data, "STAFFCODE")) == null) {
            return errArr("Unknown staff code", 1);
        }
        if (s(data, "FNAME").trim().isEmpty() || s(data, "LNAME").trim().isEmpty()) {
            return errArr("Please enter first and last name", 1);
        }
        t("nameChanges").removeIf(r -> s(r, "STAFFCODE").equals(s(data, "STAFFCODE")) && s(r, "APPROVED").equals("0"));
        t("nameChanges").add(row("STAFFCODE", s(data, "STAFFCODE"), "PREFIX", s(data, "PREFIX"), "FNAME", s(data, "FNAME").trim(),
                "MNAME", s(data, "MNAME").trim(), "LNAME", s(data, "LNAME").trim(), "DOB", s(data, "DOB"), "APPROVED", "0",
                "CRTCODE", s(data, "CRTCODE"), "CRTON", now(), "FILENAME", s(data, "FILENAME"),
                "FILEPATH", s(data, "FILENAME").isEmpty() ? "" : "files/NameChange/" + s(data, "FILENAME")));
        return errArr("Name change request submitted successfully", 0);
    }

    // ---- e-mail and phone

    private Object emailDetail(Req req) {
        Map<String, Object> st = staff(req.q("staffcode"));
        if (st == null) {
            return arr();
        }
        return arr(row("PREFEMAIL", s(st, "PREFEMAIL"), "ALTEMAIL", s(st, "ALTEMAIL"),
                "HADDRESSTYPE", "Home", "HSTATUS", s(st, "HADDRESS1").isEmpty() ? "" : "Approved", "HCOUNTRY", s(st, "COUNTRYNAME"),
                "HADDRESS1", s(st, "HADDRESS1"), "HADDRESS2", "", "HADDRESS3", "", "HCITY", s(st, "HCITY"), "HSTATE", s(st, "HSTATE"),
                "HPINCODE", s(st, "HPINCODE"), "HAPPROVE", "1", "MADDRESSTYPE", "Mailing", "MSTATUS", "", "MCOUNTRY", "",
                "MADDRESS1", "", "MADDRESS2", "", "MADDRESS3", "", "MCITY", "", "MSTATE", "", "MPINCODE", "", "MAPPROVE", "0"));
    }

    private Object addEmail(Req req) {
        Map<String, Object> b = bodyObject(req);
        Map<String, Object> st = b == null ? null : staff(s(b, "staff_code"));
        if (st == null) {
            return errArr("Unknown staff code", 1);
        }
        String email = s(b, "t_email").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return errArr("Please enter a valid e-mail address", 1);
        }
        st.put(s(b, "is_prefered").equals("1") ? "PREFEMAIL" : "ALTEMAIL", email);
        return errArr("E-mail updated successfully", 0);
    }

    private Object phoneDetail(Req req) {
        Map<String, Object> st = staff(req.q("staffcode"));
        if (st == null) {
            return arr();
        }
        return arr(pick(st, "PREFMOBILE", "PREFMOBILE", "ALTMOBILE", "ALTMOBILE", "EXTENSION1", "EXTENSION1", "EXTENSION2", "EXTENSION2"));
    }

    private Object addPhone(Req req) {
        Map<String, Object> b = bodyObject(req);
        Map<String, Object> st = b == null ? null : staff(s(b, "staff_code"));
        if (st == null) {
            return errArr("Unknown staff code", 1);
        }
        String mobile = s(b, "t_mobile").trim();
        if (!mobile.matches("\\+?\\d{10,13}")) {
            return errArr("Please enter a valid mobile number", 1);
        }
        boolean preferred = s(b, "is_prefered").equals("1");
        st.put(preferred ? "PREFMOBILE" : "ALTMOBILE", mobile);
        st.put(preferred ? "EXTENSION1" : "EXTENSION2", s(b, "t_ext").trim());
        return errArr("Phone number updated successfully", 0);
    }

    // ---- bank account

    /** The user's latest account request; a blank one (no account yet) when there is none. */
    private Object bankStatus(Req req) {
        Map<String, Object> st = staff(req.q("staffcode"));
        if (st == null) {
            return arr();
        }
        List<Map<String, Object>> rows = where("bankAccounts", "STAFFCODE", s(st, "STAFFCODE"));
        if (rows.isEmpty()) {
            return arr(row("TCODE", "", "NAMEAC", "", "ACNO", "", "ACTYPE", "", "APPHOSTNAME", "", "APPUSERNAME", "", "BANKID", "",
                    "STAFFCODE", s(st, "STAFFCODE"), "STATUS", "No account", "REQDATE", "", "COUNTRYCODE", s(st, "COUNTRYCODE"),
                    "IFSC", "", "CURRENCYCODE", "", "CRTDATE", "", "MDFDCODE", "", "MDFDDATE", "", "CRTCODE", ""));
        }
        return arr(pick(rows.get(rows.size() - 1), "TCODE", "TCODE", "NAMEAC", "NAMEAC", "ACNO", "ACNO", "ACTYPE", "ACTYPE",
                "APPHOSTNAME", "APPHOSTNAME", "APPUSERNAME", "APPUSERNAME", "BANKID", "BANKID", "STAFFCODE", "STAFFCODE",
                "STATUS", "STATUS", "REQDATE", "REQDATE", "COUNTRYCODE", "COUNTRYCODE", "IFSC", "IFSC",
                "CURRENCYCODE", "CURRENCYCODE", "CRTDATE", "CRTDATE", "MDFDCODE", "MDFDCODE", "MDFDDATE", "MDFDDATE",
                "CRTCODE", "CRTCODE"));
    }

    private Object bankList(Req req) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> b : t("banks")) {
            out.add(pick(b, "BANKID", "BANKID", "BANKNAME", "BANKNAME", "STATUS", "STATUS", "COUNTRY", "COUNTRY", "SHORTDESC", "SHORTDESC"));
        }
        return out;
    }

    private Object submitBank(Req req) {
        Map<String, Object> body = map(req.json());
        Map<String, Object> b = body == null ? null : map(body.get("objBankDetail"));
        Map<String, Object> st = b == null ? null : staff(s(b, "STAFFCODE"));
        if (st == null) {
            return errArr("Unknown staff code", 1);
        }
        if (first("banks", "BANKID", s(b, "BANKID")) == null) {
            return errArr("Please select a bank", 1);
        }
        if (!s(b, "ACNO").trim().matches("\\d{6,20}")) {
            return errArr("Please enter a valid account number", 1);
        }
        if (s(b, "NAMEAC").trim().isEmpty() || s(b, "IFSC").trim().isEmpty()) {
            return errArr("Please enter the account holder name and IFSC", 1);
        }
        t("bankAccounts").add(row("TCODE", next("bankAccounts", "TCODE", 1), "STAFFCODE", s(st, "STAFFCODE"),
                "NAMEAC", s(b, "NAMEAC").trim(), "ACNO", s(b, "ACNO").trim(), "ACTYPE", s(b, "ACTYPE"), "APPHOSTNAME", "Mobile",
                "APPUSERNAME", s(b, "APPUSERNAME"), "BANKID", s(b, "BANKID"), "STATUS", "Pending", "REQDATE", day(LocalDate.now()),
                "COUNTRYCODE", s(b, "COUNTRYCODE"), "IFSC", s(b, "IFSC").trim().toUpperCase(), "CURRENCYCODE", s(b, "CURRENCYCODE"),
                "CRTDATE", day(LocalDate.now()), "MDFDCODE", s(b, "MDFDCODE"), "MDFDDATE", "", "CRTCODE", s(b, "CRTCODE"),
                "FILENAME", s(b, "FILENAME")));
        return errArr("Bank detail submitted successfully", 0);
    }

    // ---- leave

    private Object holidayCount(Req req) {
        Map<String, Object> st = staff(req.q("staffcode"));
        LocalDate from = date(req.q("fromdate"));
        LocalDate to = date(req.q("todate"));
        long weekend = 0;
        long holidays = 0;
        for (LocalDate d = from; st != null && d != null && to != null && !d.isAfter(to); d = d.plusDays(1)) {
            if (isWeekOff(st, d)) {
                weekend++;
            } else if (holiday(d) != null) {
                holidays++;
            }
        }
        return arr(row("WEEKEND", weekend, "HOLIDAYS", holidays));
    }

    private double taken(String staffCode, String leaveCode, int year) {
        double sum = 0;
        for (Map<String, Object> l : where("leaveRequests", "STAFFCODE", staffCode)) {
            LocalDate from = date(s(l, "LFROMDATE"));
            if (s(l, "LEAVECODE").equals(leaveCode) && from != null && from.getYear() == year
                    && (s(l, "STATUS").equals("Pending") || s(l, "STATUS").equals("Approved"))) {
                sum += d(l, "TOTALDAYSLEAVE");
            }
        }
        return sum;
    }

    private Object absenceList(Req req) {
        String code = req.q("staffcode");
        int year = year(req.q("year"));
        List<Object> out = new ArrayList<>();
        if (staff(code) == null) {
            return out;
        }
        for (Map<String, Object> lt : t("leaveTypes")) {
            out.add(row("YEAR", String.valueOf(year), "TAKEN", amount(taken(code, s(lt, "TCODE"), year)), "TCODE", s(lt, "TCODE"),
                    "TNAME", s(lt, "TNAME"), "TNAMESHORT", s(lt, "TNAMESHORT"), "TOTALALLOWED", s(lt, "TOTALALLOWED"),
                    "TNAME_1", s(lt, "TNAME")));
        }
        return out;
    }

    private Object submitLeave(Req req) {
        Map<String, Object> body = map(req.json());
        Map<String, Object> l = body == null ? null : map(body.get("objLeaveDetail"));
        Map<String, Object> st = l == null ? null : staff(s(l, "STAFFCODE"));
        if (st == null) {
            return errArr("Unknown staff code", 1);
        }
        Map<String, Object> type = first("leaveTypes", "TCODE", s(l, "LEAVECODE"));
        if (type == null) {
            return errArr("Please select the leave type", 1);
        }
        LocalDate from = date(s(l, "LFROMDATE"));
        LocalDate to = date(s(l, "LTODATE"));
        if (from == null || to == null || to.isBefore(from)) {
            return errArr("Please select valid from and to dates", 1);
        }
        double days = d(l, "TOTALDAYSLEAVE");
        if (days <= 0) {
            return errArr("Number of leave days must be more than 0", 1);
        }
        if (d(type, "TOTALALLOWED") > 0 && taken(s(st, "STAFFCODE"), s(type, "TCODE"), from.getYear()) + days > d(type, "TOTALALLOWED")) {
            return errArr("Not enough " + s(type, "TNAME") + " balance", 1);
        }
        for (Map<String, Object> old : where("leaveRequests", "STAFFCODE", s(st, "STAFFCODE"))) {
            LocalDate oldFrom = date(s(old, "LFROMDATE"));
            LocalDate oldTo = date(s(old, "LTODATE"));
            if ((s(old, "STATUS").equals("Pending") || s(old, "STATUS").equals("Approved"))
                    && oldFrom != null && oldTo != null && !from.isAfter(oldTo) && !to.isBefore(oldFrom)) {
                return errArr("Leave already applied for these dates", 1);
            }
        }
        String parent = s(l, "PARENTCODE").isEmpty() ? s(st, "MGRCODE") : s(l, "PARENTCODE");
        t("leaveRequests").add(row("TCODE", next("leaveRequests", "TCODE", 1001), "STAFFCODE", s(st, "STAFFCODE"),
                "LEAVECODE", s(type, "TCODE"), "LFROMDATE", iso(from), "LTODATE", iso(to), "TOTALDAYSLEAVE", amount(days),
                "PARENTCODE", parent, "TREMARK", s(l, "TREMARK"), "CRTCODE", s(l, "CRTCODE"), "CRTON", now(),
                "FILEPATH", s(l, "FILENAME").isEmpty() ? "" : "files/LeaveRequest/" + s(l, "FILENAME"),
                "ISAPPROVED", "0", "ISREJECTED", "0", "ISVOID", "0", "STATUS", "Pending", "REMARKS", "", "ADMINNAME", ""));
        return errArr("Leave request submitted successfully", 0);
    }

    /** search=false: the requests waiting on this manager (pending or approved); search=true: every request of that staff code. */
    private Object leavesToApprove(Req req) {
        String code = req.q("staffcode");
        boolean search = req.q("search").equalsIgnoreCase("true");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> l : t("leaveRequests")) {
            boolean mine = search ? s(l, "STAFFCODE").equals(code)
                    : (s(l, "PARENTCODE").equals(code) || s(staff(s(l, "STAFFCODE")), "MGRCODE").equals(code))
                    && (s(l, "STATUS").equals("Pending") || s(l, "STATUS").equals("Approved"));
            if (mine) {
                out.add(row("TCODE", s(l, "TCODE"), "LEAVECODE", s(l, "LEAVECODE"),
                        "LEAVENAME", s(first("leaveTypes", "TCODE", s(l, "LEAVECODE")), "TNAME"), "STAFFCODE", s(l, "STAFFCODE"),
                        "STAFFNAME", s(staff(s(l, "STAFFCODE")), "STAFFNAME"), "LFROMDATE", s(l, "LFROMDATE"), "LTODATE", s(l, "LTODATE"),
                        "TOTALDAYSLEAVE", s(l, "TOTALDAYSLEAVE"), "ISAPPROVED", s(l, "ISAPPROVED"), "ISREJECTED", s(l, "ISREJECTED"),
                        "ISVOID", s(l, "ISVOID"), "TREMARK", s(l, "TREMARK"), "FILEPATH", s(l, "FILEPATH"), "STATUS", s(l, "STATUS")));
            }
        }
        return out;
    }

    /** approve or reject a pending request; void an approved (or pending) one. */
    private Object processLeave(Req req) {
        Map<String, Object> b = bodyObject(req);
        Map<String, Object> l = b == null ? null : first("leaveRequests", "TCODE", s(b, "REQUESTID"));
        if (l == null) {
            return errArr("Leave request not found", 1);
        }
        String action = s(b, "ACTION").toLowerCase();
        String status = s(l, "STATUS");
        if (s(b, "REMARKS").trim().isEmpty()) {
            return errArr("Please enter remark", 1);
        }
        if (action.equals("approve") && status.equals("Pending")) {
            l.put("ISAPPROVED", "1");
            l.put("STATUS", "Approved");
        } else if (action.equals("reject") && status.equals("Pending")) {
            l.put("ISREJECTED", "1");
            l.put("STATUS", "Rejected");
        } else if (action.equals("void") && (status.equals("Approved") || status.equals("Pending"))) {
            l.put("ISVOID", "1");
            l.put("STATUS", "Void");
        } else {
            return errArr("Can not " + action + " a request that is " + status, 1);
        }
        l.put("REMARKS", s(b, "REMARKS"));
        l.put("ADMINNAME", s(b, "ADMINNAME"));
        return errArr("Leave request " + s(l, "STATUS").toLowerCase() + " successfully", 0);
    }
}
