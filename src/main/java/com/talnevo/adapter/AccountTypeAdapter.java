/*
 * Feeds an AdapterView one text row per AccountTypeModel, showing its getAccountTypeName value. It
 * uses the same row layout and text view id as the absence list. The caller's list is held by
 * reference, so changes to it show only after notifyDataSetChanged, and getView reuses recycled
 * rows through a ViewHolder kept in each row's tag.
 */
package com.talnevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevo.R;
import com.talnevo.model.AccountTypeModel;

import java.util.ArrayList;

/**
 * Adapter class for showing list of account types.
 */
public class AccountTypeAdapter extends BaseAdapter {

    ArrayList<AccountTypeModel> accountTypeModelArrayList;
    private Context context;

    public AccountTypeAdapter(Context context, ArrayList<AccountTypeModel> accountTypeModelArrayList) {
        this.context = context;
        this.accountTypeModelArrayList = accountTypeModelArrayList;
    }

    @Override
    public int getCount() {
        return accountTypeModelArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself as a boxed Integer, not the AccountTypeModel at that
        // position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_select_activity_dcr, viewGroup, false);
            holder = new ViewHolder();
            // The holder field keeps the name txtAbsenceName, but here it holds the account type
            // text view.
            holder.txtAbsenceName = (TextView) view.findViewById(R.id.txt_list_of_activity);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.txtAbsenceName.setText(accountTypeModelArrayList.get(i).getAccountTypeName());

        return view;

    }

    private class ViewHolder {

        private TextView txtAbsenceName;
    }

}
