/*
 * Backs a two-level list in which each group is a name from nameOfSelectedMr and its children are
 * the PerformanceTypeDcrModel items mapped to that name in listOfPerformance. getGroupView draws
 * the name and expands that group. getChildView fills a child row and then calls storeNumber and
 * storeRemarks. Those two methods tag the mark TextView and the remarks EditText with the child
 * position. The number dialog and the text watcher read that tag back to find which model to
 * update, so every edit is written straight into the map passed to the constructor. Groups and
 * children are found only by position; there are no item objects or ids.
 */
package com.talnevo.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.talnevo.R;
import com.talnevo.model.PerformanceTypeDcrModel;

import java.util.ArrayList;
import java.util.HashMap;

public class PerformanceTypeExpandableAdapter extends BaseExpandableListAdapter {


    Context mContext;
    /**
     * Reassigned on every getChildView call to the list of the group being drawn, so it only holds
     * the most recently bound group.
     */
    ArrayList<PerformanceTypeDcrModel> listOfPerformanceType;
    HashMap<String, ArrayList<PerformanceTypeDcrModel>> listOfPerformance;
    ArrayList<String> nameOfSelectedMr;
    Activity activity;
    String[] performance;
    ArrayAdapter<String> dataAdapter;

    public PerformanceTypeExpandableAdapter(Context context, ArrayList<String> nameOfSelectedMr, HashMap<String, ArrayList<PerformanceTypeDcrModel>> listOfPerformance, Activity activity) {
        mContext = context;
        this.listOfPerformance = listOfPerformance;
        this.nameOfSelectedMr = nameOfSelectedMr;
        this.activity = activity;
    }

    @Override
    public int getGroupCount() {
        return nameOfSelectedMr.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every name in nameOfSelectedMr must be a key of listOfPerformance; otherwise get returns
        // null and size() throws a NullPointerException.
        return listOfPerformance.get(nameOfSelectedMr.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.row_performance_group, null);
            holder = new ViewHolder();
            holder.mrNameTxt = (TextView) convertView.findViewById(R.id.mr_name_performance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The parent is cast to ExpandableListView and the group is expanded each time its header
        // is bound, so a group is reopened whenever its header is redrawn.
        ExpandableListView eLV = (ExpandableListView) parent;
        eLV.expandGroup(groupPosition);
        holder.mrNameTxt.setText(nameOfSelectedMr.get(groupPosition));

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final String group = nameOfSelectedMr.get(groupPosition);
        // The child count came from this same map entry, so childPosition is a valid index into
        // this list.
        listOfPerformanceType = listOfPerformance.get(group);
        final ViewHolder viewHolder;

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.row_performance_dcr, null);
            viewHolder = new ViewHolder();
            viewHolder.performanceNameTxt = (TextView) convertView.findViewById(R.id.performance_name);
            viewHolder.markTxt = (TextView) convertView.findViewById(R.id.select_performance_marks_txt);
            viewHolder.edRemarks = (EditText) convertView.findViewById(R.id.performance_remarks);
            viewHolder.performanceRel = (RelativeLayout) convertView.findViewById(R.id.performance_rel);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        viewHolder.performanceNameTxt.setText(listOfPerformanceType.get(childPosition).getPerformanceName());

        // The listener is replaced on each bind so it captures this row's group position; the
        // child index is not captured here but comes from the mark text's tag, which storeNumber
        // sets below.
        viewHolder.performanceRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNumberDialog(viewHolder.markTxt, groupPosition);
            }
        });

        // storeNumber must run on every bind, not only on inflation, because it sets the tag that
        // the dialog handler reads to find the child.
        storeNumber(viewHolder.markTxt, groupPosition, childPosition);
        storeRemarks(viewHolder.edRemarks, groupPosition, childPosition);

        return convertView;
    }

    private class ViewHolder {
        private TextView performanceNameTxt;
        private TextView mrNameTxt;
        private TextView markTxt;
        private EditText edRemarks;
        private RelativeLayout performanceRel;
        private Spinner performanceSpinner;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    ///To display choose Number dialog after clicking
    public void showNumberDialog(final TextView textView, final int groupposition) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Choose an Number");
        // This local array is the dialog's item list, and the chosen index maps straight to its
        // label. For example, which = 0 stores and shows "1", and which = 9 stores "10".
        final String[] performance = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};

        builder.setItems(performance, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The child index is read from the TextView tag when the choice is made, so a
                // recycled row writes to the child it shows now rather than the one it showed when
                // the listener was created.
                listOfPerformance.get(nameOfSelectedMr.get(groupposition)).get(Integer.parseInt(textView.getTag().toString())).setNumber(performance[which]);
                textView.setText(performance[which]);
            }
        });
        builder.create().show();
    }

    ///To store Number value to the List after choose it
    public void storeNumber(final TextView textView, int groupPosition, int childPosition) {

        try {
            // Setting the tag and then parsing it back yields childPosition itself. For example,
            // child 2 is tagged 2 and resolves to the third model in the group.
            textView.setTag(childPosition);
            PerformanceTypeDcrModel pTM = listOfPerformance.get(nameOfSelectedMr.get(groupPosition)).get(Integer.parseInt(textView.getTag().toString()));

            // An empty number is shown as "0". Any exception here, such as from a null number or a
            // missing group key, is caught and discarded, leaving whatever text the recycled view
            // held before.
            if (pTM.getNumber().equalsIgnoreCase("")) {
                textView.setText("0");
            } else {
                textView.setText(pTM.getNumber());
            }

        } catch (Exception e) {
            e.getStackTrace();

        }


    }

    ///To store typed Remarks to the List and show the stored Remarks
    public void storeRemarks(final EditText editText, final int grouposition, int childPosition) {

        // The tag must hold the current child position before the watcher is attached and before
        // setText below fires it.
        editText.setTag(childPosition);
        // A recycled row may still carry the watcher bound to another group; it is removed first.
        editText.removeTextChangedListener((TextWatcher) editText.getTag(R.id.performance_remarks));
        TextWatcher watcher;
        // Each bind creates a fresh watcher bound to this group. It is kept under the
        // performance_remarks tag key so the next bind of this view can find it and remove it.
        editText.addTextChangedListener(watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Each text change writes the whole current text to the model of the child named
                // by the tag, so the model always holds the latest typed remarks.
                listOfPerformance.get(nameOfSelectedMr.get(grouposition)).get(Integer.parseInt(editText.getTag().toString())).setRemarks(s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editText.setTag(R.id.performance_remarks, watcher);


        Integer.parseInt(editText.getTag().toString());

        // setText runs after the new watcher is attached, so showing stored remarks also writes
        // that same text back into the model. In the else branch, setting "" writes "" back, which
        // matches the empty value already stored.
        if (!listOfPerformance.get(nameOfSelectedMr.get(grouposition)).get(Integer.parseInt(editText.getTag().toString())).getRemarks().equalsIgnoreCase("")) {
            editText.setText(listOfPerformance.get(nameOfSelectedMr.get(grouposition)).get(Integer.parseInt(editText.getTag().toString())).getRemarks());
        } else {
            editText.setText("");
            editText.setHint("Remarks...");
        }

    }


}
