/*
 * Binds each return-gift record to a row of seven text fields: transaction id and date, plant with
 * its code, order remark, status, update date and invoice remark. The list passed in is held by
 * reference, so the row count follows its current size each time the view asks again.
 */
package com.talnevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevo.R;
import com.talnevo.model.ReturnGiftModel;

import java.util.ArrayList;

public class ReturnGiftAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context mContext;
    private ArrayList<ReturnGiftModel> listOfReturnGiftModels;

    public ReturnGiftAdapter(Context context, ArrayList<ReturnGiftModel> listOfReturnGiftModels) {
        this.mContext = context;
        this.listOfReturnGiftModels = listOfReturnGiftModels;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listOfReturnGiftModels.size();
    }

    @Override
    public Object getItem(int position) {
        // No item or id is exposed here, so callers that need the record index into the list they
        // supplied.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = convertView;

        ViewHolder holder;

        // A fresh row is inflated and its seven views are looked up once, then stored in the tag
        // so that recycled rows skip the lookups.
        if (convertView == null) {

            holder = new ViewHolder();

            // With a null parent, the inflater does not apply the layout parameters declared on
            // the row's root.
            vi = inflater.inflate(R.layout.row_return_gift, null);

            holder.transactionId = (TextView) vi.findViewById(R.id.transaction_id_return_gift);
            holder.transactionDate = (TextView) vi.findViewById(R.id.transaction_date_return_gift);
            holder.plantName = (TextView) vi.findViewById(R.id.plant_return_gift);
            holder.orderRemark = (TextView) vi.findViewById(R.id.order_remark_return_gift);
            holder.status = (TextView) vi.findViewById(R.id.status_return_gift);
            holder.update = (TextView) vi.findViewById(R.id.update_return_gift);
            holder.invoiceRemark = (TextView) vi.findViewById(R.id.invoice_remark_return_gift);

            vi.setTag(holder);
        } else holder = (ViewHolder) vi.getTag();

        holder.transactionId.setText(listOfReturnGiftModels.get(position).getTransactionId());
        holder.transactionDate.setText(listOfReturnGiftModels.get(position).getTransactionDate());
        // Joins name and code with no space, so a plant "Main" with code "P01" reads "Main(P01)".
        holder.plantName.setText(listOfReturnGiftModels.get(position).getPlantName() + "(" + listOfReturnGiftModels.get(position).getPlantCode() + ")");
        holder.orderRemark.setText(listOfReturnGiftModels.get(position).getOrderRemark());
        holder.status.setText(listOfReturnGiftModels.get(position).getStatus());
        holder.update.setText(listOfReturnGiftModels.get(position).getUpdateDate());
        holder.invoiceRemark.setText(listOfReturnGiftModels.get(position).getInvoiceRemarks());

        return vi;
    }

    public class ViewHolder {

        private TextView transactionId, transactionDate, plantName, orderRemark, status, update, invoiceRemark;
    }
}
