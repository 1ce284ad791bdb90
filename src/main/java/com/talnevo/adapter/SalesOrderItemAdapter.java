/*
 * Binds each sales-order line to an editable row (item name, code, pack, scheme, quantity) and
 * routes row actions back to SalesOrderFragment. Typed quantities are written into the row's
 * SalesOrderItemModel and into the same index of the fragment's own item list, so the two lists
 * stay aligned by position. Tapping the name or scheme text tells the fragment which row and
 * selection type to open. The add and delete buttons call the fragment's addItem and deleteItem.
 * Each listener reads the row index from a view tag when the event fires, not from the captured
 * position.
 */
package com.talnevo.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.talnevo.R;
import com.talnevo.fragment.SalesOrderFragment;
import com.talnevo.model.SalesOrderItemModel;
import com.talnevo.util.Util;

import java.util.ArrayList;

public class SalesOrderItemAdapter extends BaseAdapter {

    private Fragment fragment;
    /**
     * Row models, read by index; edits are also stored at the same index of the fragment's
     * getArrListItem list, so both lists must have the same length and order.
     */
    private ArrayList<SalesOrderItemModel> arrListSalesOrder;

    /**
     * Passed to the fragment's setSelected when the item name (MATERIAL) or scheme text (SCHEME)
     * is tapped; the fragment decides what each value selects.
     */
    private final int MATERIAL = 3;
    private final int SCHEME = 4;

    /**
     * Reflects only the row bound most recently in getView: true when that row's scheme text is
     * non-empty. getSchemeStatus returns it.
     */
    boolean schemeStatus = false;

    public SalesOrderItemAdapter(Fragment fragment, ArrayList<SalesOrderItemModel> arrListSalesOrder) {
        this.fragment = fragment;
        this.arrListSalesOrder = arrListSalesOrder;
    }

    @Override
    public int getCount() {
        return arrListSalesOrder.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, boxed as an Integer, rather than the row model; getItemId
        // returns the same number.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // A new row is inflated only when no recycled view is offered; otherwise the cached
        // ViewHolder is read back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.row_sales_order_item, null);

            holder = new ViewHolder();
            holder.txtItemName = (TextView) convertView.findViewById(R.id.row_sales_order_item_txt_item_name);
            holder.txtItemCode = (TextView) convertView.findViewById(R.id.row_sales_order_item_txt_item_code);
            holder.txtPack = (TextView) convertView.findViewById(R.id.row_sales_order_item_txt_pack);
            holder.txtScheme = (TextView) convertView.findViewById(R.id.row_sales_order_item_txt_scheme);
            holder.edQty = (EditText) convertView.findViewById(R.id.row_sales_order_item_ed_qty);
            holder.imgBtnAdd = (ImageButton) convertView.findViewById(R.id.row_sales_order_item_imgbtn_add);
            holder.imgBtnDelete = (ImageButton) convertView.findViewById(R.id.row_sales_order_item_imgbtn_delete);
            holder.liMain = (LinearLayout) convertView.findViewById(R.id.row_sales_order_li_main);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txtItemName.setText(arrListSalesOrder.get(position).getItemName());
        holder.txtItemCode.setText(arrListSalesOrder.get(position).getShortItemCode());
        holder.txtPack.setText(arrListSalesOrder.get(position).getPack());
        holder.txtScheme.setText(arrListSalesOrder.get(position).getScheme());

        if(arrListSalesOrder.get(position).getScheme().equalsIgnoreCase("")) schemeStatus = false;
        else schemeStatus = true;

        // The tag holds the position currently shown, so listeners act on this row even after the
        // view is recycled for another position.
        holder.edQty.setTag(position);

        // The watcher from an earlier binding is removed first. Otherwise a recycled EditText
        // would keep every old watcher, and each one would fire on every edit.
        holder.edQty.removeTextChangedListener(holder.qtyWatcher);
        holder.edQty.addTextChangedListener(holder.qtyWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Blank or whitespace-only text is skipped, so clearing the field leaves the
                // model's previous quantity unchanged.
                if(s.toString().trim().length() > 0) {
                    SalesOrderItemModel model = arrListSalesOrder.get(Integer.parseInt(holder.edQty.getTag().toString()));
                    model.setQty(s.toString());
                    arrListSalesOrder.set(Integer.parseInt(holder.edQty.getTag().toString()), model);
                    ((SalesOrderFragment)fragment).getArrListItem().set(Integer.parseInt(holder.edQty.getTag().toString()), model);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The new watcher is already attached here, so this setText fires onTextChanged, which
        // stores the same quantity back into the model at the tagged index.
        holder.edQty.setText(String.valueOf(arrListSalesOrder.get(Integer.parseInt(holder.edQty.getTag().toString())).getQty()));


        holder.txtItemName.setTag(position);
        holder.txtItemName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((SalesOrderFragment) fragment).setSelectedPosition(Integer.parseInt(holder.txtItemName.getTag().toString()));
                ((SalesOrderFragment) fragment).setSelected(MATERIAL);
                ((SalesOrderFragment) fragment).showMaterialData();
            }
        });

        holder.txtScheme.setTag(position);
        holder.txtScheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The name check reads txtItemName's tag, which holds the same position as
                // txtScheme's tag. With an empty item name, a dialog is shown instead of the
                // scheme list.
                if(!TextUtils.isEmpty(arrListSalesOrder.get(Integer.parseInt(holder.txtItemName.getTag().toString())).getItemName())) {
                    ((SalesOrderFragment) fragment).setSelectedPosition(Integer.parseInt(holder.txtScheme.getTag().toString()));
                    ((SalesOrderFragment) fragment).setSelectedMaterialCode(arrListSalesOrder.get(Integer.parseInt(holder.txtItemName.getTag().toString())).getItemCode());
                    ((SalesOrderFragment) fragment).setSelected(SCHEME);
                    ((SalesOrderFragment) fragment).showSchemeData();
                }
                else {
                    Util.displayDialog(fragment.getActivity(), "Please select item first.");
                }
            }
        });

        holder.imgBtnAdd.setTag(position);
        holder.imgBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only this row's stored quantity is checked; what addItem("Add") does is up to
                // the fragment.
                if (!TextUtils.isEmpty(arrListSalesOrder.get(Integer.parseInt(holder.edQty.getTag().toString())).getQty())) {
                    ((SalesOrderFragment) fragment).addItem("Add");
                    holder.liMain.setAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), android.R.anim.fade_in));
                } else {
                    Util.displayDialog(fragment.getActivity(), "Please Enter Quantity First");
                }
            }
        });

        holder.imgBtnDelete.setTag(position);
        holder.imgBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With a single row left, the tap does nothing, so this adapter never removes the
                // last row.
                if (getCount() > 1) {
                    ((SalesOrderFragment) fragment).deleteItem(Integer.parseInt(holder.imgBtnDelete.getTag().toString()));
                    holder.liMain.setAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), android.R.anim.fade_out));
                    Toast.makeText(fragment.getActivity(), "Item removed.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return convertView;
    }


    /**
     * Value left by the last getView call; see schemeStatus.
     */
    public boolean getSchemeStatus(){
        return schemeStatus;
    }

    /**
     * Cached views of one inflated row, plus the quantity watcher currently attached, kept so it
     * can be removed on the next bind.
     */
    private class ViewHolder {
        private TextView txtItemName;
        private TextView txtItemCode;
        private TextView txtPack;
        private TextView txtScheme;
        private EditText edQty;
        private ImageButton imgBtnAdd;
        private ImageButton imgBtnDelete;
        private LinearLayout liMain;
        private TextWatcher qtyWatcher;
    }
}
