/*
 * Backs a list of AreaModel rows whose grab handle reports touches to a Listener, and supplies ids
 * tied to each model. The constructor maps every model to its starting index in mIdMap, and
 * getItemId looks the model up there, so an item moved in the list keeps its first id.
 * hasStableIds reports true only below Lollipop. Row 0 gets no grab listener, so only rows from
 * position 1 on can start a grab.
 */
package com.talnevo.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevo.R;
import com.talnevo.model.AreaModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Adapter extends ArrayAdapter<AreaModel> {

    final Listener listener;
    final int INVALID_ID = -1;

    final Map<AreaModel, Integer> mIdMap = new HashMap<AreaModel, Integer>();

    public Adapter(Context context, List<AreaModel> areaModelList, Listener listener) {
        // Resource 0 is passed because getView inflates its own row layout.
        super(context, 0, areaModelList);
        this.listener = listener;
        // HashMap keys on AreaModel's equals and hashCode, so equal models share one key and the
        // later index wins. The map can then hold fewer entries than the list.
        for (int i = 0; i < areaModelList.size(); ++i) {
            mIdMap.put(areaModelList.get(i), i);
        }
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Context context = getContext();
        AreaModel area = getItem(position);

        ViewHolder holder = null;
        final View rowView;

        if (convertView == null) {
            rowView = LayoutInflater.from(context).inflate(R.layout.row_station__dcr_adapter, null);
            holder = new ViewHolder();
            holder.stationNameTxt = (TextView)
                    rowView.findViewById(R.id.station_name_txt);

            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (ViewHolder) rowView.getTag();
        }
        View rowRoot;

        rowRoot = (RelativeLayout) rowView.findViewById(R.id.lytPattern);
        holder.stationNameTxt.setText(area.getHqName());
        final RelativeLayout row = (RelativeLayout) rowRoot;
        // onTouch returns false, so the handle's own touch handling still runs. A recycled row
        // shown at position 0 has its listener cleared so it keeps no grab listener from an
        // earlier position.
        if (position != 0) {
            View handler = rowView.findViewById(R.id.imageViewGrab);
            handler.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    listener.onGrab(position, row);
                    return false;
                }
            });
        } else {
            rowView.findViewById(R.id.imageViewGrab).setOnTouchListener(null);
        }
        return rowView;
    }

    private class ViewHolder {
        public TextView stationNameTxt;
    }


    @Override
    public long getItemId(int position) {
        // Positions outside 0 to mIdMap.size() minus 1 get INVALID_ID, which is -1, before any
        // lookup is made.
        if (position < 0 || position >= mIdMap.size()) {
            return INVALID_ID;
        }
        AreaModel item = getItem(position);
        return mIdMap.get(item);
    }

    @Override
    public boolean hasStableIds() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    public interface Listener {
        void onGrab(int pos, RelativeLayout row);
    }
}
