/*
 * Fills one row per tour plan detail with its date, activity, route, work-with and remarks. The
 * retailer and customer fields are shown only when the division code in the application's login
 * model equals "10" (ignoring case); otherwise their areas are hidden. The constructor gets the
 * application object once from the context and casts it to MankindApplication, which the division
 * check needs on every bind.
 */
package com.talnevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.model.GetTpSingleton;
import com.talnevo.model.TPDetailModel;
import com.talnevo.model.TpDetailModelSingleton;

import java.util.ArrayList;

import org.json.JSONArray;

public class TourPlanDetailAdapter extends BaseAdapter {

    /**
     * The caller's list, read directly and not copied.
     */
    private ArrayList<TPDetailModel> arrListOfDetail;
    /**
     * Kept in a field, and getView reassigns it before every use, so it always points at the
     * holder of the row being bound.
     */
    private ViewHolder holder;
    private Context context;
    private LayoutInflater inflater;
    private TpDetailModelSingleton tpDetailModelSingleton = TpDetailModelSingleton.getInstance();
    private JSONArray tpDetailJsonArray;

    private GetTpSingleton getTpSingleton = GetTpSingleton.getInstance();
    private JSONArray existingJsonArray = getTpSingleton.getGetTpJsonArray();
    private MankindApplication application;

    public TourPlanDetailAdapter(Context context, ArrayList<TPDetailModel> tpDetailModelArrayList) {
        this.context = context;
        this.arrListOfDetail = tpDetailModelArrayList;
        inflater = LayoutInflater.from(this.context);
        // The cast throws ClassCastException unless the context's application is a
        // MankindApplication.
        application = (MankindApplication) context.getApplicationContext();
    }

    @Override
    public int getCount() {
        return arrListOfDetail.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null and id 0 for every position, so details are reached only through the list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, and the holder caches every view once per new row.
            convertView = inflater.inflate(R.layout.row_tour_plan_detail, null);
            holder.visiteDate = (TextView) convertView.findViewById(R.id.visite_date_tp_detail);
            holder.activity = (TextView) convertView.findViewById(R.id.activity__tp_detail);
            holder.route = (TextView) convertView.findViewById(R.id.route_tp_detail);
            holder.workWith = (TextView) convertView.findViewById(R.id.work_with_tp_detail);
            holder.remarks = (TextView) convertView.findViewById(R.id.remarks_tp_detail);

            holder.retailer = (TextView) convertView.findViewById(R.id.retailer_tp_detail);
            holder.customer = (TextView) convertView.findViewById(R.id.customer_tp_detail);
            // These layouts wrap the retailer and customer fields so that whole areas can be shown
            // or hidden together.
            holder.retailerArea = (RelativeLayout) convertView.findViewById(R.id.retailer_area);
            holder.customerArea = (RelativeLayout) convertView.findViewById(R.id.customer_area);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each text is reset on every bind because recycled rows keep the previous detail's
        // values.
        holder.visiteDate.setText(arrListOfDetail.get(position).getTPDate());
        holder.activity.setText(arrListOfDetail.get(position).getActName());
        holder.route.setText(arrListOfDetail.get(position).getTpRoute());
        holder.workWith.setText(arrListOfDetail.get(position).getTpWorkWith());
        holder.remarks.setText(arrListOfDetail.get(position).getRemarks());

        // Checked on every bind, so visibility is set both ways and a recycled row never keeps the
        // other branch's state. getLoginModel() and its division code must not be null here.
        if (application.getLoginModel().getCompDivCode().equalsIgnoreCase("10")) {
            holder.retailerArea.setVisibility(View.VISIBLE);
            holder.customerArea.setVisibility(View.VISIBLE);
            holder.retailer.setText(arrListOfDetail.get(position).getRetailer());
            holder.customer.setText(arrListOfDetail.get(position).getCustomer());
        } else {
            // The retailer and customer text are left as they are when hidden, since the areas are
            // not shown.
            holder.retailerArea.setVisibility(View.GONE);
            holder.customerArea.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class ViewHolder {
        /**
         * The cached views of one row, filled once when the row is inflated.
         */
        private TextView visiteDate, activity, route, workWith, remarks;
        private RelativeLayout retailerArea, customerArea;
        private TextView retailer, customer;

        private TextView mrHq,mrHqType,hqType;
    }
}
