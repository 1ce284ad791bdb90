/*
 * Feeds an ExpandableListView from a list of division names and a map from each name to its
 * contacts. A group position picks a name from the list, and that name picks the child list from
 * the map. Group rows show only the name. Child rows bind four contact fields through a view
 * holder kept in the row's tag. Ids are plain positions and are not stable, and children cannot be
 * selected.
 */
package com.talnevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.talnevo.R;
import com.talnevo.model.ContactUsModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Contacts grouped by division. A group row shows the division name; its children show each
 * contact's person, mobile, phone and e-mail. The caller's map and list are kept by reference and
 * refilled by the caller before notifyDataSetChanged.
 */
public class ExpandableListAdapterForContact extends BaseExpandableListAdapter {
    private Context mContext;
    /**
     * Every name in nameOfDivisions needs an entry here; a missing key makes getChild and
     * getChildrenCount throw a NullPointerException.
     */
    private HashMap<String, ArrayList<ContactUsModel>> listOfContactDivisionwise;
    /**
     * The order of this list sets the group order, so group position 0 is its first name.
     */
    private ArrayList<String> nameOfDivisions;

    public ExpandableListAdapterForContact(Context context, HashMap<String, ArrayList<ContactUsModel>> listOfContactDivisionwise,
                                           ArrayList<String> nameOfDivisions) {
        mContext = context;
        this.listOfContactDivisionwise = listOfContactDivisionwise;
        this.nameOfDivisions = nameOfDivisions;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Two lookups: with divisions ["North", "South"], group 1 reads the map entry for "South",
        // then takes its contact at childPosition.
        return listOfContactDivisionwise.get(nameOfDivisions.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups (the first child of every group is 0), which is allowed
        // because hasStableIds returns false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder;
        // A fresh row looks up its four TextViews once and stores them in its tag; a recycled row
        // takes them back from the tag, so each bind only changes the texts.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.row_contact_us_child, parent, false);
            viewHolder = new ChildViewHolder();
            viewHolder.txtContactPerson = (TextView) convertView.findViewById(R.id.row_contact_us_child_txt_contact_person);
            viewHolder.txtMobileNo = (TextView) convertView.findViewById(R.id.row_contact_us_child_txt_mobile_no);
            viewHolder.txtPhoneNo = (TextView) convertView.findViewById(R.id.row_contact_us_child_txt_phone_no);
            viewHolder.txtEmail = (TextView) convertView.findViewById(R.id.row_contact_us_child_txt_email);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }
        // All four texts are set on every bind, so a recycled row shows nothing of the contact it
        // held before.
        ContactUsModel model = (ContactUsModel) getChild(groupPosition, childPosition);
        viewHolder.txtContactPerson.setText(model.getContactPerson());
        viewHolder.txtMobileNo.setText(model.getMobileNo());
        viewHolder.txtPhoneNo.setText(model.getPhoneNo());
        viewHolder.txtEmail.setText(model.getEmail());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return listOfContactDivisionwise.get(nameOfDivisions.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return nameOfDivisions.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return nameOfDivisions.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView txtDivision;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.row_contact_us_group, parent, false);
        }
        // Group rows keep no holder, so the division TextView is looked up again on each bind.
        txtDivision = (TextView) convertView.findViewById(R.id.row_contact_us_group_txt_division);
        txtDivision.setText(nameOfDivisions.get(groupPosition));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are display-only: the list does not treat them as selectable.
        return false;
    }

    private class ChildViewHolder {
        private TextView txtContactPerson, txtMobileNo, txtPhoneNo, txtEmail;
    }
}
