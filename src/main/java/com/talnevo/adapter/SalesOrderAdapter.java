/*
 * Lists one of four kinds of sales-order choices (plants, stockists, materials or schemes) in
 * single-line text rows and narrows them by a typed prefix. The kind is chosen once by the which
 * code given to the constructor, and the other three lists stay null. The constructor copies the
 * given list into the field for that kind and sets count; getView and the filter branch on the
 * same code. The filter snapshots the list on first use and keeps names that start with the
 * lowercased text on a worker thread. On the UI thread it swaps in the result, updates count and
 * redraws, and the getters expose the latest matches.
 */
package com.talnevo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talnevo.R;
import com.talnevo.model.MaterialModel;
import com.talnevo.model.PlantModel;
import com.talnevo.model.SchemeModel;
import com.talnevo.model.StockistModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SalesOrderAdapter extends BaseAdapter implements Filterable {

    /**
     * Row count for the active kind. getCount returns this rather than a list size, so it is
     * reassigned whenever the list changes.
     */
    private int count = 0;
    /**
     * One of the four kind codes below. Any other value leaves all lists null and count at zero,
     * so no rows appear.
     */
    private int which = 0;
    private Fragment fragment;

    /**
     * Matches from the last non-empty search, read through the getters. They are replaced with
     * empty lists when the search text is cleared.
     */
    private List<PlantModel> arrListFilteredPlant;
    private List<StockistModel> arrListFilteredStockist;
    private List<MaterialModel> arrListFilteredMaterial;
    private List<SchemeModel> arrListFilteredScheme;

    private final int PLANT = 1;
    private final int STOCKIEST = 2;
    private final int MATERIAL = 3;
    private final int SCHEME = 4;

    private ArrayList<PlantModel> arrListPlant;
    private ArrayList<StockistModel> arrListStockist;
    private ArrayList<MaterialModel> arrListMaterial;
    private ArrayList<SchemeModel> arrListScheme;

    /**
     * Snapshot of the active list taken on the first filtering pass and kept for the adapter's
     * life, so every later search starts from the full set rather than from the previous result.
     */
    private ArrayList<PlantModel> arrListPlantOriginal;
    private ArrayList<StockistModel> arrListStockistOriginal;
    private ArrayList<MaterialModel> arrListMaterialOriginal;
    private ArrayList<SchemeModel> arrListSchemeOriginal;

    public SalesOrderAdapter(Fragment fragment, Object arrayList, int which) {

        this.fragment = fragment;
        this.which = which;

        this.arrListFilteredPlant = new ArrayList<>();
        this.arrListFilteredStockist = new ArrayList<>();
        this.arrListFilteredMaterial = new ArrayList<>();
        this.arrListFilteredScheme = new ArrayList<>();

        if (which == PLANT) {
            // Initialization in ArrayList.
            arrListPlant = new ArrayList<>();
            // The cast is unchecked, so arrayList must be an ArrayList of the model type that
            // matches which. Its items are copied, so later changes to the caller's list do not
            // show here.
            arrListPlant.addAll((ArrayList<PlantModel>) arrayList);
            count = arrListPlant.size();
        } else if (which == STOCKIEST) {
            // Initialization in ArrayList.
            arrListStockist = new ArrayList<>();
            arrListStockist.addAll((ArrayList<StockistModel>) arrayList);
            count = arrListStockist.size();
        } else if (which == MATERIAL) {
            // Initialization in ArrayList.
            arrListMaterial = new ArrayList<>();
            arrListMaterial.addAll((ArrayList<MaterialModel>) arrayList);
            count = arrListMaterial.size();
        } else if (which == SCHEME) {
            // Initialization in ArrayList.
            arrListScheme = new ArrayList<>();
            arrListScheme.addAll((ArrayList<SchemeModel>) arrayList);
            count = arrListScheme.size();
        }
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the model, so callers map it to a model themselves, for
        // example through the filtered getters.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View view = convertView;

        // The row is inflated and its text view found only when no recycled row is given; the
        // holder is kept in the tag for reuse.
        if (view == null) {

            // Convert XML to View;
            view = LayoutInflater.from(fragment.getActivity())
                    .inflate(R.layout.row_sales_order, null);

            // Initiate view holder.
            holder = new ViewHolder();

            // Initiate views.
            holder.txtItemName = (TextView) view.findViewById(R.id.row_sales_order_txt_name);

            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Check for list type.
        if (which == PLANT) {
            // For Plant.
            holder.txtItemName.setText(arrListPlant.get(position).getPlantName());
        } else if (which == STOCKIEST) {
            // For Stockist.
            holder.txtItemName.setText(arrListStockist.get(position).getName() + " [" + arrListStockist.get(position).getHqName() + "]");
        } else if (which == MATERIAL) {
            // For Material.
            holder.txtItemName.setText(arrListMaterial.get(position).getName());
        } else if (which == SCHEME) {
            // For Scheme.
            holder.txtItemName.setText(arrListScheme.get(position).getSchemeDescription());
        }

        return view;
    }

    @Override
    public Filter getFilter() {

        // A new Filter is built on each call, but every one of them shares the adapter's snapshot,
        // list and count fields.
        return new Filter() {

            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {

                // The four lists declared below are locals that hide the adapter's filtered-list
                // fields of the same names, so results reach those fields only through
                // publishResults.
                FilterResults filterResults = new FilterResults();

                // Initiate new list.
                List<PlantModel> arrListFilteredPlant = new ArrayList<>();
                List<StockistModel> arrListFilteredStockist = new ArrayList<>();
                List<MaterialModel> arrListFilteredMaterial = new ArrayList<>();
                List<SchemeModel> arrListFilteredScheme = new ArrayList<>();

                if (which == PLANT) {

                    // The snapshot is taken only once, here before any matching, so it holds the
                    // list as it stood at the first search.
                    if (arrListPlantOriginal == null) {
                        arrListPlantOriginal = new ArrayList<>(arrListPlant);
                    }
                } else if (which == STOCKIEST) {

                    if (arrListStockistOriginal == null) {
                        arrListStockistOriginal = new ArrayList<>(arrListStockist);
                    }
                } else if (which == MATERIAL) {

                    if (arrListMaterialOriginal == null) {
                        arrListMaterialOriginal = new ArrayList<>(arrListMaterial);
                    }
                } else if (which == SCHEME) {

                    if (arrListSchemeOriginal == null) {
                        arrListSchemeOriginal = new ArrayList<>(arrListScheme);
                    }
                }

                // Null or empty text returns the whole snapshot as the result, which restores the
                // full list.
                if (constraint == null || constraint.length() == 0) {

                    // Reset filter.
                    if (which == PLANT) {
                        filterResults.count = arrListPlantOriginal.size();
                        filterResults.values = arrListPlantOriginal;
                    } else if (which == STOCKIEST) {
                        filterResults.count = arrListStockistOriginal.size();
                        filterResults.values = arrListStockistOriginal;
                    } else if (which == MATERIAL) {
                        filterResults.count = arrListMaterialOriginal.size();
                        filterResults.values = arrListMaterialOriginal;
                    } else if (which == SCHEME) {
                        filterResults.count = arrListSchemeOriginal.size();
                        filterResults.values = arrListSchemeOriginal;
                    }

                } else {

                    Locale locale = Locale.getDefault();
                    // Lowercased with the default locale, the same one applied to each name, so
                    // matching ignores case.
                    String filterPredicate = constraint.toString().toLowerCase(locale);

                    if (which == PLANT) {

                        for (int i = 0; i < arrListPlantOriginal.size(); i++) {

                            PlantModel plantModel = arrListPlantOriginal.get(i);

                            // Prefix match only: text "pu" keeps a plant named "Pune North" but
                            // drops "North Pune".
                            if (plantModel.getPlantName().toLowerCase(locale)
                                    .startsWith(filterPredicate.toString())) {

                                arrListFilteredPlant.add(plantModel);
                            }
                        }

                        // This count is for the Filter result; publishResults sets the adapter's
                        // count from the list size instead.
                        filterResults.count = arrListFilteredPlant.size();
                        filterResults.values = arrListFilteredPlant;
                    } else if (which == STOCKIEST) {

                        for (int i = 0; i < arrListStockistOriginal.size(); i++) {

                            StockistModel stockistModel = arrListStockistOriginal.get(i);

                            // Because the bracketed part comes after the name, typing "cen" does
                            // not match "Alpha [Central]", while "alpha [c" does.
                            if ((stockistModel.getName() + " [" + stockistModel.getHqName() + "]").toLowerCase(locale)
                                    .startsWith(filterPredicate.toString())) {

                                arrListFilteredStockist.add(stockistModel);
                            }
                        }

                        filterResults.count = arrListFilteredStockist.size();
                        filterResults.values = arrListFilteredStockist;
                    } else if (which == MATERIAL) {

                        for (int i = 0; i < arrListMaterialOriginal.size(); i++) {

                            MaterialModel materialModel = arrListMaterialOriginal.get(i);

                            if (materialModel.getName().toLowerCase(locale)
                                    .startsWith(filterPredicate.toString())) {

                                arrListFilteredMaterial.add(materialModel);
                            }
                        }

                        filterResults.count = arrListFilteredMaterial.size();
                        filterResults.values = arrListFilteredMaterial;

                    } else if (which == SCHEME) {

                        for (int i = 0; i < arrListSchemeOriginal.size(); i++) {

                            SchemeModel schemeModel = arrListSchemeOriginal.get(i);

                            if (schemeModel.getSchemeDescription().toLowerCase(locale)
                                    .startsWith(filterPredicate.toString())) {

                                arrListFilteredScheme.add(schemeModel);
                            }
                        }

                        filterResults.count = arrListFilteredScheme.size();
                        filterResults.values = arrListFilteredScheme;
                    }
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // Mirrors the reset test in performFiltering: with no text, all four getter lists
                // become empty rather than holding the full list.
                boolean filtered = constraint != null && constraint.length() > 0;
                arrListFilteredPlant = which == PLANT && filtered ? (List<PlantModel>) results.values : new ArrayList<PlantModel>();
                arrListFilteredStockist = which == STOCKIEST && filtered ? (List<StockistModel>) results.values : new ArrayList<StockistModel>();
                arrListFilteredMaterial = which == MATERIAL && filtered ? (List<MaterialModel>) results.values : new ArrayList<MaterialModel>();
                arrListFilteredScheme = which == SCHEME && filtered ? (List<SchemeModel>) results.values : new ArrayList<SchemeModel>();

                if (which == PLANT) {

                    // After a reset this field points at the snapshot list itself, and the shown
                    // code never changes it in place.
                    arrListPlant = (ArrayList<PlantModel>) results.values;
                    count = arrListPlant.size();
                } else if (which == STOCKIEST) {

                    // Stockist results are copied into a new list instead of being shared, unlike
                    // the other three kinds.
                    arrListStockist = new ArrayList<>();
                    arrListStockist.addAll((ArrayList<StockistModel>) results.values);
                    count = arrListStockist.size();
                } else if (which == MATERIAL) {

                    arrListMaterial = (ArrayList<MaterialModel>) results.values;
                    count = arrListMaterial.size();
                } else if (which == SCHEME) {

                    arrListScheme = (ArrayList<SchemeModel>) results.values;
                    count = arrListScheme.size();
                }

                // Redraws the rows after count is updated, since getCount reads count, not the
                // list.
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Holds only matches from the latest non-empty search. It is empty before any search and
     * whenever no search text is active.
     */
    public List<PlantModel> getArrListFilteredPlant() {
        return arrListFilteredPlant;
    }

    public List<StockistModel> getArrListFilteredStockist() {
        return arrListFilteredStockist;
    }

    public List<MaterialModel> getArrListFilteredMaterial() {
        return arrListFilteredMaterial;
    }

    public List<SchemeModel> getArrListFilteredScheme() {
        return arrListFilteredScheme;
    }

    /**
     * Holds child view
     */
    private class ViewHolder {

        private TextView txtItemName;
    }
}
