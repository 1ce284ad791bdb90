// Part of the stand-in backend (see StubServer.java), not the app's real server.
package com.talnevo.stubserver;

import com.talnevo.stubserver.StubServer.Handler;
import com.talnevo.stubserver.StubServer.Req;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** Sales orders (plants, materials, schemes, stockists; synced order rows in table salesOrders) and return-gift dispatches. */
final class OrderApi extends Api {

    OrderApi(Store db) {
        super(db);
    }

    @Override
    void routes(Map<String, Handler> r) {
        on(r, "SalesOrder/Plant", this::plants);
        on(r, "SalesOrder/Material", this::materials);
        on(r, "SalesOrder/Scheme", this::schemes);
        on(r, "SalesOrder/Stockist", this::stockists);
        on(r, "SalesOrder/Sync", this::sync);
        on(r, "SalesOrder/Report", this::report);
        on(r, "SalesOrder/ReturnGift", this::returnGifts);
    }

    private Object plants(Req req) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : where("plants", "DIVCODE", s(staff(req.q("staffcode")), "DIVCODE"))) {
            out.add(row("Plant_Code", s(p, "PLANTCODE"), "Plant_Name", s(p, "PLANTNAME"), "Division", s(p, "DIVCODE")));
        }
        return out;
    }

    private Object materials(Req req) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> it : where("items", "DIVCODE", req.q("divcode"))) {
            if (s(it, "ITEMTYPE").equals("1")) {
                out.add(row("T_code", s(it, "ITEMCODE"), "t_name", s(it, "ITEMNAME"), "Pack", s(it, "PACK"), "Division_code", s(it, "DIVCODE")));
            }
        }
        return out;
    }

    private Object schemes(Req req) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> sc : t("schemes")) {
            out.add(row("Scheme_code", s(sc, "SCHEMECODE"), "Scheme_Descr", s(sc, "SCHEMEDESC"), "Material_code", s(sc, "ITEMCODE"),
                    "Qty", s(sc, "QTY"), "Bonus_Qty", s(sc, "BONUSQTY"), "Min_Qty", s(sc, "MINQTY"), "Min_bonus_qty", s(sc, "MINBONUSQTY")));
        }
        return out;
    }

    private Object stockists(Req req) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> k : where("stockists", "PLANTCODE", req.q("plantcode"))) {
            if (req.q("divcode").isEmpty() || s(k, "DIVCODE").equals(req.q("divcode"))) {
                out.add(row("T_Code", s(k, "STOCKISTCODE"), "T_Name", s(k, "STOCKISTNAME"), "HQ_Name", s(hq(s(k, "HQCODE")), "HQNAME"),
                        "T_Address", s(k, "ADDRESS")));
            }
        }
        return out;
    }

    /** Stores valid order rows; the rows of one order (staff, date, reference) share a TRANS_NO. */
    private Object sync(Req req) {
        Map<String, Object> body = map(req.json());
        List<Map<String, Object>> rows = body == null ? new ArrayList<>() : maps(body.get("SalesOrder"));
        if (rows.isEmpty()) {
            return message(false);
        }
        for (Map<String, Object> o : rows) {
            if (staff(s(o, "STAFF_CODE")) == null || first("plants", "PLANTCODE", s(o, "PLANT_CODE")) == null
                    || first("stockists", "STOCKISTCODE", s(o, "STOCKIST_CODE")) == null
                    || first("items", "ITEMCODE", s(o, "ITEM_CODE")) == null || d(o, "QTY") <= 0
                    || (!s(o, "SCHEME_CODE").isEmpty() && first("schemes", "SCHEMECODE", s(o, "SCHEME_CODE")) == null)
                    || date(s(o, "ORDER_DATE")) == null) {
                return message(false);
            }
        }
        for (Map<String, Object> o : rows) {
            String transNo = null;
            for (Map<String, Object> old : where("salesOrders", "STAFF_CODE", s(o, "STAFF_CODE"))) {
                if (s(old, "ORDER_DATE").equals(s(o, "ORDER_DATE")) && s(old, "REF_NO").equals(s(o, "REF_NO"))) {
                    transNo = s(old, "TRANS_NO");
                }
            }
            if (transNo == null) {
                transNo = next("salesOrders", "TRANS_NO", 5001);
            }
            t("salesOrders").add(row("T_CODE", next("salesOrders", "T_CODE", 1), "TRANS_NO", transNo, "STAFF_CODE", s(o, "STAFF_CODE"),
                    "ORDER_DATE", s(o, "ORDER_DATE"), "PLANT_CODE", s(o, "PLANT_CODE"), "STOCKIST_CODE", s(o, "STOCKIST_CODE"),
                    "REF_NO", s(o, "REF_NO"), "ITEM_CODE", s(o, "ITEM_CODE"), "SCHEME_CODE", s(o, "SCHEME_CODE"), "QTY", s(o, "QTY"),
                    "ORDER_STTS", "Pending", "ORD_REMARK", "", "INVOICE_STTS", "Not invoiced", "INVOICE_NO", "", "INVOICE_REMARK", ""));
        }
        return message(true);
    }

    /** The user's order rows, those of one order next to each other. */
    private Object report(Req req) {
        Map<String, Object> st = staff(req.q("staffcode"));
        List<Map<String, Object>> rows = where("salesOrders", "STAFF_CODE", req.q("staffcode"));
        rows.sort(Comparator.comparingLong((Map<String, Object> o) -> n(o, "TRANS_NO")).thenComparingLong(o -> n(o, "T_CODE")));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> o : rows) {
            out.add(row("T_CODE", s(o, "T_CODE"), "STAFF_NAME", s(st, "STAFFNAME"), "STAFF_CODE", s(o, "STAFF_CODE"),
                    "V_DATE", s(o, "ORDER_DATE"), "PLANT_CODE", s(o, "PLANT_CODE"),
                    "PLANT_NAME", s(first("plants", "PLANTCODE", s(o, "PLANT_CODE")), "PLANTNAME"),
                    "STOCKIST_CODE", s(o, "STOCKIST_CODE"),
                    "STOCKIST_NAME", s(first("stockists", "STOCKISTCODE", s(o, "STOCKIST_CODE")), "STOCKISTNAME"),
                    "REF_NO", s(o, "REF_NO"), "ITEM_CODE", s(o, "ITEM_CODE"),
                    "ITEM_NAME", s(first("items", "ITEMCODE", s(o, "ITEM_CODE")), "ITEMNAME"), "SCHEME_CODE", s(o, "SCHEME_CODE"),
                    "SCHEME_NAME", s(first("schemes", "SCHEMECODE", s(o, "SCHEME_CODE")), "SCHEMEDESC"), "QTY", s(o, "QTY"),
                    "TRANS_NO", s(o, "TRANS_NO"), "ORDER_STTS", s(o, "ORDER_STTS"), "ORD_REMARK", s(o, "ORD_REMARK"),
                    "INVOICE_STTS", s(o, "INVOICE_STTS"), "INVOICE_NO", s(o, "INVOICE_NO"), "INVOICE_REMARK", s(o, "INVOICE_REMARK")));
        }
        return out;
    }

    private Object returnGifts(Req req) {
        List<Map<String, Object>> rows = where("returnGifts", "STAFFCODE", req.q("staffcode"));
        rows.sort(Comparator.comparingLong(o -> n(o, "TCODE")));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> g : rows) {
            Map<String, Object> it = first("items", "ITEMCODE", s(g, "ITEMCODE"));
            out.add(row("T_CODE", s(g, "TCODE"), "TRAN_DATE", s(g, "TRANDATE"), "PLANT_CODE", s(g, "PLANTCODE"),
                    "PLANT_NAME", s(first("plants", "PLANTCODE", s(g, "PLANTCODE")), "PLANTNAME"), "ITEM_CODE", s(g, "ITEMCODE"),
                    "ITEM_NAME", s(it, "ITEMNAME"), "PACK", s(it, "PACK"), "ISSUE_QTY", s(g, "QTY"), "ORD_REMARK", s(g, "ORDREMARK"),
                    "INVOICE_REMARK", s(g, "INVOICEREMARK"), "STTS", s(g, "STATUS"), "UPD_DATE", s(g, "UPDDATE")));
        }
        return out;
    }
}
