/*
 * Renders an editable row for each chemist visit: serial number, chemist and gift item pickers,
 * four competitor fields and a gift quantity field. Taps on the pickers call the hosting
 * MeetingWithChemistFragment with the row index, and that cast requires the adapter to be built
 * with such a fragment. Each edit updates the model at the row's index and sets it at the same
 * index in the fragment's own list. Row positions travel through view tags. Watchers are kept
 * under a keyed tag so a recycled row can drop its old watcher before binding a new position.
 */
package com.talnevo.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talnevo.R;
import com.talnevo.fragment.MeetingWithChemistFragment;
import com.talnevo.model.StaffWorkChemistModel;

import java.util.ArrayList;

public class MeetingWithChemistAdapter extends BaseAdapter {
    private ArrayList<StaffWorkChemistModel> arrListStaffWorkChemist;
    private Fragment fragment;

    public MeetingWithChemistAdapter(final Fragment fragment, final ArrayList<StaffWorkChemistModel> arrListMeetingWithChemist) {
        this.fragment = fragment;
        this.arrListStaffWorkChemist = arrListMeetingWithChemist;
    }

    @Override
    public int getCount() {
        return this.arrListStaffWorkChemist.size();
    }

    @Override
    public Object getItem(final int i) {
        return i;
    }

    @Override
    public long getItemId(final int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.row_meeting_with_chemist, null);
            holder = new ViewHolder();
            holder.txtSrNo = view.findViewById(R.id.row_meeting_with_chemist_txt_srno);
            holder.txtSelectChemist = view.findViewById(R.id.row_meeting_with_chemist_txt_select_chemist);
            holder.txtSelectItem = view.findViewById(R.id.row_meeting_with_chemist_txt_select_item);
            holder.edSellingCompetitor1 = view.findViewById(R.id.row_meeting_with_chemist_ed_competitor1);
            holder.edSellingCompetitor2 = view.findViewById(R.id.row_meeting_with_chemist_ed_competitor2);
            holder.edSellingCompetitor3 = view.findViewById(R.id.row_meeting_with_chemist_ed_competitor3);
            holder.edSellingCompetitor4 = view.findViewById(R.id.row_meeting_with_chemist_ed_competitor4);
            holder.edItemQty = view.findViewById(R.id.row_meeting_with_chemist_ed_qty);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Serial numbers start at 1, so position 0 shows "1".
        holder.txtSrNo.setText("" + (i + 1));
        holder.txtSelectChemist.setText(arrListStaffWorkChemist.get(i).getChemistName());
        holder.txtSelectItem.setText(arrListStaffWorkChemist.get(i).getGiftItemName());

        // The listeners read these tags when clicked, so a recycled view reports the position it
        // currently shows.
        holder.txtSelectChemist.setTag(i);
        holder.txtSelectItem.setTag(i);
        holder.edItemQty.setTag(i);

        // A new listener replaces the previous one on each bind, since a view holds a single click
        // listener.
        holder.txtSelectChemist.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                ((MeetingWithChemistFragment) fragment).showChemistData(Integer.parseInt(holder.txtSelectChemist.getTag().toString()));
            }
        });

        holder.txtSelectItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                ((MeetingWithChemistFragment) fragment).showGiftItemData(Integer.parseInt(holder.txtSelectItem.getTag().toString()));
            }
        });

        // Both branches are needed because a recycled view keeps the enabled state of its last
        // row; the flags come from the row's model.
        if (arrListStaffWorkChemist.get(Integer.valueOf(holder.txtSelectItem.getTag().toString())).isItemEnable()) {
            holder.txtSelectItem.setEnabled(true);
        } else {
            holder.txtSelectItem.setEnabled(false);
        }

        if (arrListStaffWorkChemist.get(Integer.valueOf(holder.txtSelectItem.getTag().toString())).isQtyEnable()) {
            holder.edItemQty.setEnabled(true);
        } else {
            holder.edItemQty.setEnabled(false);
        }

        // j selects which competitor field, 1 to 4, each EditText reads and writes.
        setCompetitorValues(holder.edSellingCompetitor1, i, 1);
        setCompetitorValues(holder.edSellingCompetitor2, i, 2);
        setCompetitorValues(holder.edSellingCompetitor3, i, 3);
        setCompetitorValues(holder.edSellingCompetitor4, i, 4);
        setQty(holder.edItemQty, i);
        return view;
    }

    /**
     * Binds one competitor EditText to competitor field j of row i. Any other j attaches a watcher
     * that changes no field and leaves the text as it was.
     */
    private void setCompetitorValues(final EditText editText, final int i, final int j) {
        // The plain tag holds the position the watcher reads when it fires, so saves follow the
        // row the view currently shows.
        editText.setTag(i);
        // A recycled row keeps the watcher of its previous bind; it is removed first.
        editText.removeTextChangedListener((TextWatcher) editText.getTag(R.id.row_meeting_with_chemist_ed_qty));
        TextWatcher watcher;
        // Saves in afterTextChanged, once per edit, using the index from the tag at that moment.
        editText.addTextChangedListener(watcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                StaffWorkChemistModel staffWorkChemistModel
                        = arrListStaffWorkChemist.get(Integer.parseInt(editText.getTag().toString()));
                if (j == 1)
                    staffWorkChemistModel.setCompetitor1(s.toString());
                else if (j == 2)
                    staffWorkChemistModel.setCompetitor2(s.toString());
                else if (j == 3)
                    staffWorkChemistModel.setCompetitor3(s.toString());
                else if (j == 4)
                    staffWorkChemistModel.setCompetitor4(s.toString());
                // The model object was taken from this list, so this stores it back at the same
                // index. The fragment's list receives the same object.
                arrListStaffWorkChemist.set(Integer.parseInt(editText.getTag().toString()), staffWorkChemistModel);
                ((MeetingWithChemistFragment) fragment).getArrListStaffWorkChemist()
                        .set(Integer.parseInt(editText.getTag().toString()), staffWorkChemistModel);
            }
        });
        // The id serves only as a tag key. Each EditText has its own tag map, so the competitor
        // fields and the quantity field keep separate watchers under it.
        editText.setTag(R.id.row_meeting_with_chemist_ed_qty, watcher);
        // The text is set after the watcher is attached, so this fires the new watcher once and
        // writes the shown text back into the same field of row i.
        if (j == 1)
            editText.setText("" +
                    arrListStaffWorkChemist.get(Integer.parseInt(editText.getTag().toString())).getCompetitor1());
        else if (j == 2)
            editText.setText("" +
                    arrListStaffWorkChemist.get(Integer.parseInt(editText.getTag().toString())).getCompetitor2());
        else if (j == 3)
            editText.setText("" +
                    arrListStaffWorkChemist.get(Integer.parseInt(editText.getTag().toString())).getCompetitor3());
        else if (j == 4)
            editText.setText("" +
                    arrListStaffWorkChemist.get(Integer.parseInt(editText.getTag().toString())).getCompetitor4());
    }

    /**
     * Binds the quantity EditText. Unlike the competitor fields, it saves in onTextChanged, which
     * runs on every change.
     */
    private void setQty(final EditText editText, final int i) {
        editText.setTag(i);
        // A recycled row keeps the watcher of its previous bind; it is removed first.
        editText.removeTextChangedListener((TextWatcher) editText.getTag(R.id.row_meeting_with_chemist_ed_qty));
        TextWatcher watcher;
        editText.addTextChangedListener(watcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                StaffWorkChemistModel staffWorkChemistModel
                        = arrListStaffWorkChemist.get(Integer.parseInt(editText.getTag().toString()));
                staffWorkChemistModel.setGiftQty(s.toString());
                arrListStaffWorkChemist.set(Integer.parseInt(editText.getTag().toString()), staffWorkChemistModel);
                ((MeetingWithChemistFragment) fragment).getArrListStaffWorkChemist()
                        .set(Integer.parseInt(editText.getTag().toString()), staffWorkChemistModel);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editText.setTag(R.id.row_meeting_with_chemist_ed_qty, watcher);
        // Setting the text fires the newly attached watcher, which writes the displayed quantity
        // back into row i's model.
        editText.setText("" + arrListStaffWorkChemist.get(Integer.parseInt(editText.getTag().toString())).getGiftQty());
    }

    private class ViewHolder {
        private TextView txtSrNo;
        private TextView txtSelectChemist;
        private TextView txtSelectItem;
        private EditText edSellingCompetitor1;
        private EditText edSellingCompetitor2;
        private EditText edSellingCompetitor3;
        private EditText edSellingCompetitor4;
        private EditText edItemQty;
    }
}
