// Part of the stand-in backend (see StubServer.java), not the app's real server.
package com.talnevo.stubserver;

import com.talnevo.stubserver.StubServer.Handler;
import com.talnevo.stubserver.StubServer.Req;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** E-card submissions (ecards, moluEcards, campaigns, pledges), the quiz (quizzes, questions, quizAnswers) and the Gurukul messages and feedback. */
final class FormApi extends Api {

    FormApi(Store db) {
        super(db);
    }

    @Override
    void routes(Map<String, Handler> r) {
        on(r, "Ecard/SaveEcard", this::saveEcard);
        on(r, "Ecard/SaveMoluEcard", this::saveMolu);
        on(r, "Ecard/SaveCampaign", this::saveCampaign);
        on(r, "Ecard/CampaignList", this::campaignList);
        on(r, "Ecard/SavePledge", this::savePledge);
        on(r, "quiz/quizbyid", this::quizzes);
        on(r, "quiz/question", this::questions);
        on(r, "Quiz/SubmitQuiz", this::submitQuiz);
        on(r, "Gurukul/Message", this::messages);
        on(r, "Gurukul/Feedback", this::feedback);
    }

    // ---- e-cards

    private Object saveEcard(Req req) {
        Map<String, Object> b = bodyObject(req);
        if (b == null || staff(s(b, "STAFFCODE")) == null) {
            return errObj("Unknown staff code", 1);
        }
        if (s(b, "PARTYNAME").trim().isEmpty()) {
            return errObj("Please select doctor", 1);
        }
        if (!s(b, "PARTYCODE").isEmpty() && !isPartyOf(s(b, "STAFFCODE"), s(b, "PARTYCODE"), false)) {
            return errObj("Unknown doctor " + s(b, "PARTYCODE"), 1);
        }
        t("ecards").add(row("TCODE", next("ecards", "TCODE", 1), "STAFFCODE", s(b, "STAFFCODE"), "DIVCODE", s(b, "DIVCODE"),
                "PARTYCODE", s(b, "PARTYCODE"), "PARTYNAME", s(b, "PARTYNAME").trim(), "BRANDCODE", s(b, "BRANDCODE"),
                "BRANDNAME", s(b, "BRANDNAME"), "CRTON", now()));
        return errObj("E-card submitted successfully", 0);
    }

    /** A party (a chemist when asked) of the staff member or of someone below him. */
    private boolean isPartyOf(String staffCode, String partyCode, boolean chemist) {
        Map<String, Object> p = first("parties", "PARTYCODE", partyCode);
        return p != null && selfAndBelow(staffCode).contains(s(p, "STAFFCODE")) && (!chemist || s(p, "PARTYTYPE").equals("4"));
    }

    private Object saveMolu(Req req) {
        Map<String, Object> b = bodyObject(req);
        if (b == null || staff(s(b, "STAFCODE")) == null) {
            return errObj("Unknown staff code", 1);
        }
        List<String> chemists = new ArrayList<>();
        for (String key : new String[]{"CHEMIST1", "CHEMIST2", "CHEMIST3"}) {
            if (!s(b, key).isEmpty()) {
                if (!isPartyOf(s(b, "STAFCODE"), s(b, key), true)) {
                    return errObj("Unknown chemist " + s(b, key), 1);
                }
                chemists.add(s(b, key));
            }
        }
        if (chemists.isEmpty()) {
            return errObj("Please select chemist", 1);
        }
        t("moluEcards").add(row("TCODE", next("moluEcards", "TCODE", 1), "STAFFCODE", s(b, "STAFCODE"), "CHEMIST1", s(b, "CHEMIST1"),
                "CHEMIST2", s(b, "CHEMIST2"), "CHEMIST3", s(b, "CHEMIST3"), "CRTON", now()));
        return errObj("Submitted successfully", 0);
    }

    /** A new campaign doctor, or a change to one of the user's (TCODE given). */
    private Object saveCampaign(Req req) {
        Map<String, Object> b = bodyObject(req);
        if (b == null || staff(s(b, "STAFFCODE")) == null) {
            return errObj("Unknown staff code", 1);
        }
        if (s(b, "PARTYNAME").trim().isEmpty()) {
            return errObj("Please enter doctor name", 1);
        }
        if (!s(b, "MOBILE").isEmpty() && !s(b, "MOBILE").trim().matches("\\+?\\d{10,13}")) {
            return errObj("Please enter a valid mobile number", 1);
        }
        if (!s(b, "EMAIL").isEmpty() && !s(b, "EMAIL").trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return errObj("Please enter a valid e-mail address", 1);
        }
        Map<String, Object> old = s(b, "TCODE").isEmpty() ? null : first("campaigns", "TCODE", s(b, "TCODE"));
        if (old != null && !s(old, "STAFFCODE").equals(s(b, "STAFFCODE"))) {
            return errObj("Not your campaign entry", 1);
        }
        // One campaign card per doctor: the app shows this refusal as "Card for this doctor is already saved".
        if (old == null && !s(b, "PARTYCODE").isEmpty()) {
            for (Map<String, Object> c : where("campaigns", "STAFFCODE", s(b, "STAFFCODE"))) {
                if (s(c, "PARTYCODE").equals(s(b, "PARTYCODE"))) {
                    return errObj("Cannot save at the moment", 1);
                }
            }
        }
        Map<String, Object> c = pick(b, "STAFFCODE", "STAFFCODE", "DIVCODE", "DIVCODE", "PARTYCODE", "PARTYCODE", "PARTYNAME", "PARTYNAME",
                "ECARDTYPE", "ECARDTYPE", "DEGREE", "DEGREE", "ENROLMENTNUMBER", "ENROLMENTNUMBER", "ADDRESS", "ADDRESS",
                "REGISTRATIONNUMBER", "REGISTRATIONNUMBER", "CITY", "CITY", "STATE", "STATE", "EMAIL", "EMAIL", "PINCODE", "PINCODE",
                "MOBILE", "MOBILE");
        if (old != null) {
            old.putAll(c);
        } else {
            c.put("TCODE", next("campaigns", "TCODE", 1));
            t("campaigns").add(c);
        }
        return errObj("Campaign doctor saved successfully", 0);
    }

    private Object campaignList(Req req) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : where("campaigns", "STAFFCODE", req.q("staffcode"))) {
            out.add(pick(c, "TCODE", "TCODE", "PARTYNAME", "PARTYNAME", "DEGREE", "DEGREE", "ENROLMENTNUMBER", "ENROLMENTNUMBER",
                    "ADDRESS", "ADDRESS", "REGISTRATIONNUMBER", "REGISTRATIONNUMBER", "CITY", "CITY", "STATE", "STATE",
                    "EMAIL", "EMAIL", "PINCODE", "PINCODE", "MOBILE", "MOBILE"));
        }
        return out;
    }

    /** Volley posts this; only the HTTP status counts there, so a refusal is a 400. */
    private Object savePledge(Req req) {
        List<Map<String, Object>> rows = maps(req.json());
        if (rows.isEmpty()) {
            req.status = 400;
            return errArr("Invalid pledge data", 1);
        }
        for (Map<String, Object> p : rows) {
            if (staff(s(p, "STAFFCODE")) == null || s(p, "DOCTORNAME").trim().isEmpty()) {
                req.status = 400;
                return errArr("Staff code and doctor name are required", 1);
            }
        }
        for (Map<String, Object> p : rows) {
            t("pledges").add(row("TCODE", next("pledges", "TCODE", 1), "STAFFCODE", s(p, "STAFFCODE"),
                    "DOCTORNAME", s(p, "DOCTORNAME").trim(), "CRTCODE", s(p, "CRTCODE"), "CRTON", now()));
        }
        return errArr("Pledge saved successfully", 0);
    }

    // ---- quiz

    /** The quizzes scheduled for the staff's division (or for every division, "ALL"). */
    private Object quizzes(Req req) {
        List<Object> out = new ArrayList<>();
        String divCode = s(staff(req.q("staff_code")), "DIVCODE");
        for (Map<String, Object> q : t("quizzes")) {
            if (s(q, "DIVCODE").equals(divCode) || s(q, "DIVCODE").equals("ALL")) {
                out.add(row("QUES_COUNT", String.valueOf(where("questions", "QUIZCODE", s(q, "QUIZCODE")).size()),
                        "EXAM_TIME", s(q, "EXAMTIME"), "QUIZCODE", s(q, "QUIZCODE")));
            }
        }
        return out;
    }

    private boolean answered(String staffCode, String questionCode) {
        for (Map<String, Object> a : where("quizAnswers", "STAFF_CODE", staffCode)) {
            if (s(a, "QUES_CODE").equals(questionCode)) {
                return true;
            }
        }
        return false;
    }

    /** The first no_ques questions of the quiz in sequence order; ATTEMPT "0" (no attempt left) where the user has answered already, else "1". */
    private Object questions(Req req) {
        List<Map<String, Object>> qs = where("questions", "QUIZCODE", req.q("quiz_code"));
        qs.sort(Comparator.comparingLong(q -> n(q, "SEQ_NO")));
        int limit = integer(req.q("no_ques")) > 0 ? integer(req.q("no_ques")) : qs.size();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> q : qs) {
            if (out.size() >= limit) {
                break;
            }
            out.add(row("SNO", String.valueOf(out.size() + 1), "SEQ_NO", s(q, "SEQ_NO"), "QCODE", s(q, "QCODE"),
                    "QUESTION", s(q, "QUESTION"), "OPT1", s(q, "OPT1"), "OPT2", s(q, "OPT2"), "OPT3", s(q, "OPT3"),
                    "OPT4", s(q, "OPT4"), "OPT5", s(q, "OPT5"), "ATTEMPT", answered(req.q("staff_code"), s(q, "QCODE")) ? "0" : "1"));
        }
        return out;
    }

    /** Stores the answers with whether each is right. */
    private Object submitQuiz(Req req) {
        Map<String, Object> body = map(req.json());
        List<Map<String, Object>> rows = body == null ? new ArrayList<>() : maps(body.get("PMT_QUES_RESULT"));
        if (rows.isEmpty()) {
            return message(false);
        }
        for (Map<String, Object> a : rows) {
            if (first("quizzes", "QUIZCODE", s(a, "PMT_QUES_CODE")) == null || first("questions", "QCODE", s(a, "QUES_CODE")) == null
                    || staff(s(a, "STAFF_CODE")) == null) {
                return message(false);
            }
        }
        for (Map<String, Object> a : rows) {
            Map<String, Object> saved = map(Json.copy(a));
            saved.put("CORRECT", s(first("questions", "QCODE", s(a, "QUES_CODE")), "ANSWER").equalsIgnoreCase(s(a, "USER_ANS")) ? "1" : "0");
            t("quizAnswers").add(saved);
        }
        return message(true);
    }

    // ---- Gurukul

    /** The division's messages (and those for every division, "0") that are current. */
    private Object messages(Req req) {
        LocalDate today = LocalDate.now();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : t("gurukulMessages")) {
            LocalDate from = date(s(m, "FROM_DT"));
            LocalDate to = date(s(m, "TO_DT"));
            boolean forDiv = s(m, "DIVISION_CODE").equals(req.q("divcode")) || s(m, "DIVISION_CODE").equals("0");
            if (forDiv && (from == null || !today.isBefore(from)) && (to == null || !today.isAfter(to))) {
                Map<String, Object> div = division(req.q("divcode"));
                out.add(row("T_CODE", s(m, "T_CODE"), "DIVISION_CODE", s(m, "DIVISION_CODE"), "DIVISION_NAME", s(div, "DIVNAME"),
                        "M_TYPE_DESC", s(m, "M_TYPE_DESC"), "M_TYPE", s(m, "M_TYPE"), "FROM_DT", s(m, "FROM_DT"), "TO_DT", s(m, "TO_DT"),
                        "MSG", s(m, "MSG"), "FILE_PATH", s(m, "FILE_PATH"), "ErrNo", "0", "ErrMsg", ""));
            }
        }
        return out;
    }

    /** Stores the posted feedback rows and answers with them as stored. */
    private Object feedback(Req req) {
        List<Map<String, Object>> rows = maps(req.json());
        if (rows.isEmpty()) {
            return errObj("Invalid feedback data", 1);
        }
        for (Map<String, Object> f : rows) {
            if (staff(s(f, "STAFF_CODE")) == null || s(f, "MESSAGE").trim().isEmpty()) {
                return errObj("Staff code and message are required", 1);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> f : rows) {
            Map<String, Object> saved = map(Json.copy(f));
            saved.put("T_CODE", next("gurukulFeedback", "T_CODE", 1));
            saved.put("STAFF_NAME", s(staff(s(f, "STAFF_CODE")), "STAFFNAME"));
            saved.put("CRTON", now());
            t("gurukulFeedback").add(saved);
            out.add(saved);
        }
        return out;
    }
}
