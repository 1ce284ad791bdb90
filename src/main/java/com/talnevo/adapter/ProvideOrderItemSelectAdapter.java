/*
 * Shows ItemOrderModel rows with a checkbox plus serial number, name, pack, MRP and PTS. Toggling
 * a checkbox writes the checked state into this adapter's list and into the list returned by the
 * owning ProvideOrderFragment's getArrListItemOrder. The row position is kept in the checkbox tag
 * and read back when the box changes, so a recycled row updates the item it currently shows.
 */
package com.talnevo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talnevo.R;
import com.talnevo.fragment.ProvideOrderFragment;
import com.talnevo.model.ItemOrderModel;

import java.util.ArrayList;

public class ProvideOrderItemSelectAdapter extends BaseAdapter {

    /**
     * Must be a ProvideOrderFragment, or the first toggle throws a ClassCastException. It must
     * also be attached to an activity, since inflation uses getActivity().
     */
    private Fragment fragment;
    private ArrayList<ItemOrderModel> arrListItemOrder;

    public ProvideOrderItemSelectAdapter(final Fragment context, final ArrayList<ItemOrderModel> arrListItemOrder) {
        this.fragment = context;
        this.arrListItemOrder = arrListItemOrder;
    }

    @Override
    public int getCount() {
        return arrListItemOrder.size();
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
    public View getView(final int i, View view, ViewGroup viewGroup){
        ViewHolder viewHolder = null;
        if (view == null) {
            view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.row_provide_order_item_select, null);
            viewHolder = new ViewHolder();
            viewHolder.txtSrNo = (TextView) view.findViewById(R.id.row_provide_order_item_txt_sr_no);
            viewHolder.txtItemName = (TextView) view.findViewById(R.id.row_provide_order_item_txt_item_name);
            viewHolder.txtPack = (TextView) view.findViewById(R.id.row_provide_order_item_txt_pack);
            viewHolder.txtMrp = (TextView) view.findViewById(R.id.row_provide_order_item_txt_mrp);
            viewHolder.txtPts = (TextView) view.findViewById(R.id.row_provide_order_item_txt_pts);
            viewHolder.chkOrderItemName=view.findViewById(R.id.row_provide_order_item_chkbox_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The tag is set before the listener is replaced and the state is restored, so both see
        // this row's position.
        viewHolder.chkOrderItemName.setTag(i);

        final ViewHolder finalViewHolder = viewHolder;
        // This listener is attached before setChecked below, so restoring the state can fire it.
        // That call writes the model's own checked value back into both lists.
        viewHolder.chkOrderItemName.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The position comes from the tag at event time, not from the captured i, which
                // keeps working when the view is rebound to another row.
                int position = Integer.parseInt(finalViewHolder.chkOrderItemName.getTag().toString().trim());
                ItemOrderModel model = arrListItemOrder.get(position);
                model.setChecked(isChecked);
                // The fragment's list must be at least as long as this one; it receives the same
                // model instance at the same position.
                arrListItemOrder.set(position, model);
                ((ProvideOrderFragment) fragment).getArrListItemOrder().set(position, model);
            }
        });

        // The tag was just set to i, so this checks arrListItemOrder.get(i); both branches are
        // needed so a recycled checkbox never keeps a previous row's state.
        if(arrListItemOrder.get(Integer.parseInt(viewHolder.chkOrderItemName.getTag().toString().trim())).isChecked()){
            viewHolder.chkOrderItemName.setChecked(true);
        }else{
            viewHolder.chkOrderItemName.setChecked(false);
        }

        // The serial number is the position plus one, so the first row shows "1".
        viewHolder.txtSrNo.setText(""+ (i+1));
        viewHolder.txtItemName.setText(arrListItemOrder.get(i).getItemName());
        viewHolder.txtPack.setText(arrListItemOrder.get(i).getPack());
        viewHolder.txtMrp.setText(""+ arrListItemOrder.get(i).getMrp());
        viewHolder.txtPts.setText(""+ arrListItemOrder.get(i).getPts());


        return view;

    }

    private class ViewHolder {
        private TextView txtSrNo, txtItemName, txtPack, txtMrp, txtPts;
        private CheckBox chkOrderItemName;
    }

}
