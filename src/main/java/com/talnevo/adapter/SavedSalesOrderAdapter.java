/*
 * Lists sales orders saved on the device and lets the user tick orders, delete one, or open one
 * for editing. Ticks are stored in each SalesOrderModel's selected flag. Deleting removes the
 * order from the database helper taken from the application and from the list. Tapping the detail
 * area hands the model to SalesOrderFragment. Every listener reads the row position from a view
 * tag when the event fires, so a recycled row acts on the entry it currently shows.
 */
package com.talnevo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.fragment.SalesOrderFragment;
import com.talnevo.model.SalesOrderModel;

import java.util.ArrayList;

public class SavedSalesOrderAdapter extends BaseAdapter {

    private Fragment fragment;
    private ArrayList<SalesOrderModel> arrListSavedSalesOrder;
    /**
     * Taken from the application in the constructor and used only through
     * application.getDatabaseHelper() when deleting.
     */
    private DatabaseHelper databaseHelper;
    private MankindApplication application;
    public static String DATE_TIME = "";

    public SavedSalesOrderAdapter(Fragment fragment, ArrayList<SalesOrderModel> arrListSavedSalesOrder) {
        this.fragment = fragment;
        this.arrListSavedSalesOrder = arrListSavedSalesOrder;

        // getActivity is called here, so the adapter must be built while the fragment is attached;
        // the cast requires the application object to be a MankindApplication.
        application = (MankindApplication) fragment.getActivity().getApplicationContext();
        databaseHelper = application.getDatabaseHelper();
    }

    @Override
    public int getCount() {
        return arrListSavedSalesOrder.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.row_saved_sales_order_new, null);

            holder = new ViewHolder();
            holder.txtPartyName = (TextView) convertView.findViewById(R.id.row_saved_sales_order_txt_party_name);
            holder.txtSalesOrderDate = (TextView) convertView.findViewById(R.id.row_saved_sales_order_txt_date);
            holder.txtSavedOrderDateTime = (TextView) convertView.findViewById(R.id.row_saved_sales_order_txt_saved_on);
            holder.selectedSalesOrderChk = (CheckBox) convertView.findViewById(R.id.select__sales_order_for_sync);
            holder.btnDeleteSalesOrder = (ImageView) convertView.findViewById(R.id.row_saved_sales_order_btn_delete);
            holder.orderDetail = (RelativeLayout) convertView.findViewById(R.id.order_detail_relative_area);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Example: location "A" and party "B" render as two lines, "A" then "[ B ]".
        holder.txtPartyName.setText(arrListSavedSalesOrder.get(position).getLocation() + "\n[ " + arrListSavedSalesOrder.get(position).getPartyName() + " ]");
        holder.txtSalesOrderDate.setText("Date: " + arrListSavedSalesOrder.get(position).getOrderDate());
        holder.txtSavedOrderDateTime.setText("Saved On: " + arrListSavedSalesOrder.get(position).getCurrentDateTime());

        holder.orderDetail.setTag(position);
        holder.btnDeleteSalesOrder.setTag(position);
        // Tags are set before setChecked. On a recycled row, the earlier checked-change listener
        // that this call fires therefore reads the new position and stores the row's own flag back
        // into it.
        holder.selectedSalesOrderChk.setTag(position);
        holder.selectedSalesOrderChk.setChecked(arrListSavedSalesOrder.get(position).isSelected());

        holder.btnDeleteSalesOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Read from the tag, not the captured position: after a removal,
                // notifyDataSetChanged rebinds the rows and retags them with their shifted
                // positions.
                int position = Integer.parseInt(holder.btnDeleteSalesOrder.getTag().toString());

                // The database row is matched by the order's actual date-time value. The same
                // entry is then removed from the list, and notifyDataSetChanged redraws the
                // shorter list.
                application.getDatabaseHelper().deleteSalesOrder(arrListSavedSalesOrder.get(position).getActualDateTime());
                arrListSavedSalesOrder.remove(position);

                Toast.makeText(fragment.getActivity(), "Order deleted.", Toast.LENGTH_SHORT).show();
                notifyDataSetChanged();

            }
        });

        holder.orderDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped model is passed as is to the fragment's editSalesOrderFlag; this
                // adapter does not change the model.
                int position = Integer.parseInt(holder.orderDetail.getTag().toString());
                ((SalesOrderFragment)fragment).editSalesOrderFlag(arrListSavedSalesOrder.get(position));
            }
        });

        holder.selectedSalesOrderChk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                int position = Integer.parseInt(holder.selectedSalesOrderChk.getTag().toString());

                // Only the in-memory flag changes; nothing is written to the database here.
                arrListSavedSalesOrder.get(position).setIsSelected(b);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private TextView txtPartyName;
        private TextView txtSalesOrderDate;
        private TextView txtSavedOrderDateTime;
        private CheckBox selectedSalesOrderChk;
        private ImageView btnDeleteSalesOrder;
        private RelativeLayout orderDetail;
    }
}
