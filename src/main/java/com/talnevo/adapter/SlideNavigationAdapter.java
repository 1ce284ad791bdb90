/*
 * Supplies the fixed menu rows of the slide navigation drawer, each a single text label. The label
 * array is built once in the constructor from string resources plus one literal. The staff type is
 * also read once there from the logged-in user held by the application object, so a later login
 * change is not seen by this adapter. getView binds labels by position and hides the
 * approve-expense label when the staff type is MR.
 */
package com.talnevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevo.MankindApplication;
import com.talnevo.R;

public class SlideNavigationAdapter extends BaseAdapter {

    private Context context;
    private String[] strArrMenuItems;
    private MankindApplication application;
    private String staffType = "";

    public SlideNavigationAdapter(Context context) {
        this.context = context;
        // The application context must be a MankindApplication whose login model is already set,
        // or the cast or the getStaffType call fails.
        this.application = (MankindApplication) context.getApplicationContext();
        this.staffType = application.getLoginModel().getStaffType();
        // Array order is row order: getView, getItem and getItemId all use the position as the
        // index, so reordering this list changes which label each position shows.
        strArrMenuItems = new String[]{
                context.getString(R.string.menu_dcr_entry),
                context.getString(R.string.menu_tour_program),
                context.getString(R.string.menu_expence_details),
                context.getString(R.string.menu_approve_expence),
                context.getString(R.string.menu_dcr_reports),
                context.getString(R.string.menu_dcr_calendar),
                context.getString(R.string.menu_alert_messages),
                context.getString(R.string.menu_return_gift),
                "Product Detail",
                context.getString(R.string.menu_contact_us),
                context.getString(R.string.menu_settings),
                context.getString(R.string.menu_e_card),
                context.getString(R.string.menu_back_date_dec),
                context.getString(R.string.dorona_qr_code)

        };
    }

    @Override
    public int getCount() {
        return strArrMenuItems.length;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.row_slide_navigation_item, null);
            holder = new ViewHolder();
            holder.txtMenuItems = (TextView) view.findViewById(R.id.row_slide_navigation_item_txt_menu_item);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // MR staff cannot approve expenses, so that entry is hidden for them
        if (staffType.equals("MR") && strArrMenuItems[i].equals(context.getString(R.string.menu_approve_expence))) {
            holder.txtMenuItems.setVisibility(View.GONE);
        } else {
            // The label must be made visible again here because a recycled view may have been
            // hidden when it last showed the approve-expense row.
            holder.txtMenuItems.setVisibility(View.VISIBLE);
        }

        holder.txtMenuItems.setText(strArrMenuItems[i]);
        return view;
    }

    private class ViewHolder {
        private TextView txtMenuItems;
    }

}
