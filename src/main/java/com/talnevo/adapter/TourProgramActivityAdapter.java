/*
 * Lists tour program activities by name and hands a tapped activity's position back to the host
 * fragment, which then closes its full-view dialog. The userType given at construction picks the
 * fragment class: "MANAGER" in any case casts it to TourProgramFragment, and any other value to
 * TourProgramForMrFragment. filter narrows the caller's own list in place by a case-insensitive
 * substring match, rebuilding from a copy taken at construction.
 */
package com.talnevo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talnevo.R;
import com.talnevo.fragment.TourProgramForMrFragment;
import com.talnevo.fragment.TourProgramFragment;
import com.talnevo.model.TPActivityModel;

import java.util.ArrayList;
import java.util.Locale;

public class TourProgramActivityAdapter extends BaseAdapter {

    private ArrayList<TPActivityModel> arrListActivity;
    /**
     * Copy of every activity made at construction; filter always rebuilds from it.
     */
    private ArrayList<TPActivityModel> arrListActivityDuplicate;
    /**
     * Compared to "MANAGER", ignoring case, on every tap, so it must not be null.
     */
    private String userType;
    /**
     * The host fragment; its activity inflates the rows and the fragment receives the selection.
     */
    private Fragment context;

    /**
     * Constructor of TourProgramActivityAdapter class.
     *
     * @param context          - The fragment from where the TourProgramActivityAdapter is being called.
     * @param arrListActivity- The List<TPActivityModel> List.
     */
    public TourProgramActivityAdapter(final Fragment context, final ArrayList<TPActivityModel> arrListActivity, String userType) {
        this.context = context;
        this.arrListActivity = arrListActivity;
        this.arrListActivityDuplicate = new ArrayList<>();
        arrListActivityDuplicate.addAll(arrListActivity);
        this.userType = userType;
    }

    @Override
    public int getCount() {
        return arrListActivity.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an object, not the activity model.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this.context.getActivity()).inflate(R.layout.row_dcr_entry_activity, null);
            holder.txtName = (TextView) convertView.findViewById(R.id.row_dcr_entry_activity_txt_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The position is stored on the text view and reset on each bind, so a recycled row
        // reports the position it shows now.
        holder.txtName.setTag(position);
        holder.txtName.setText(arrListActivity.get(position).getActName());

        // A new listener replaces the previous one on every bind.
        holder.txtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index refers to the list as it is currently filtered, which is the same list
                // object the caller passed in.
                if (userType.equalsIgnoreCase("MANAGER")) {
                    ((TourProgramFragment) context).setActivitySelection(Integer.parseInt(holder.txtName.getTag().toString()));
                    ((TourProgramFragment) context).dismissFullViewDialog();
                } else {
                    ((TourProgramForMrFragment) context).setActivitySelection(Integer.parseInt(holder.txtName.getTag().toString()));
                    ((TourProgramForMrFragment) context).dismissFullViewDialog();
                }
            }
        });
        return convertView;
    }

    /**
     * For example, a query of "tr" keeps both "Travel" and "Meeting at Trust", because contains
     * matches anywhere in the lower-cased name.
     */
    public void filter(final String charText) {
        // charText must not be null, since toLowerCase is called on it.
        String charText1 = charText.toLowerCase(Locale.getDefault());
        arrListActivity.clear();
        // An empty query restores every activity from the copy.
        if (charText1.length() == 0) {
            arrListActivity.addAll(arrListActivityDuplicate);
        } else {
            for (TPActivityModel tpActivityModel : arrListActivityDuplicate) {
                if (tpActivityModel.getActName().toLowerCase(Locale.getDefault()).contains(charText1)) {
                    arrListActivity.add(tpActivityModel);
                }
            }
        }
        notifyDataSetChanged();
    }

    private class ViewHolder {
        private TextView txtName;
    }
}
