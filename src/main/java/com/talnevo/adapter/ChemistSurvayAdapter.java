/*
 * Backs a fixed four-row brand survey form. Each row holds a brand, a chosen SKU with its
 * quantity, and two regional brand names with their quantities. Text typed into a row's fields is
 * written straight into the matching ChemistSurveyModel through text watchers, so the model list
 * is the form's state. Tapping the brand area on the third or fourth row opens a searchable brand
 * picker. Tapping the SKU area first collects the SKUs whose group code matches the row's brand
 * code, then opens a searchable SKU picker. Both pickers write the choice into the row's model and
 * rebind the list.
 */
package com.talnevo.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevo.R;
import com.talnevo.model.BrandModel;
import com.talnevo.model.ChemistSurveyModel;
import com.talnevo.model.SkuModel;

import java.util.ArrayList;

public class ChemistSurvayAdapter extends BaseAdapter {
    private Context context;
    /**
     * One survey entry per row. getCount is fixed at four, so this list needs at least four
     * entries or getView fails on a missing index.
     */
    ArrayList<ChemistSurveyModel> chemistSurveyModelArrayList;
    ArrayList<BrandModel> brandModelArrayList;
    ArrayList<SkuModel> skuModelArrayList;
    /**
     * SKUs that belong to the brand of the row whose SKU area was tapped last. It is rebuilt on
     * each tap and read by the SKU picker and its item clicks.
     */
    ArrayList<SkuModel> brandWiseSkuModelArrayList;
    Activity activity;
    /**
     * Holder of the row most recently bound by getView, kept as a field so the listeners created
     * there can reach it.
     */
    ViewHolder viewHolder;
    public ChemistSurvayAdapter(Context context, ArrayList<ChemistSurveyModel> chemistSurveyModelArrayList, ArrayList<BrandModel> brandModelArrayList, Activity activity, ArrayList<SkuModel> skuModelArrayList) {
        this.context = context;
        this.chemistSurveyModelArrayList = chemistSurveyModelArrayList;
        this.brandModelArrayList = brandModelArrayList;
        this.activity = activity;
        this.skuModelArrayList = skuModelArrayList;
        brandWiseSkuModelArrayList= new ArrayList<>();
    }

    @Override
    public int getCount() {
        // Always four rows, however many survey entries were passed in.
        return 4;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_chemist_survey, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.brandNametxt = (TextView) convertView.findViewById(R.id.brand_1_txt);
            viewHolder.brandContainerRel = (RelativeLayout) convertView.findViewById(R.id.brand_container_rel);
            viewHolder.selectSkuRel = (RelativeLayout) convertView.findViewById(R.id.select_sku_rel);
            viewHolder.skuNameTxt = (TextView) convertView.findViewById(R.id.sku_1_txt);
            viewHolder.skuQtyEd = (EditText) convertView.findViewById(R.id.brand_1_sku_ed);
            viewHolder.regional1Ed = (EditText) convertView.findViewById(R.id.brand_1_regional_1_txt);
            viewHolder.regional2Ed = (EditText) convertView.findViewById(R.id.brand_1_regional_2_txt);
            viewHolder.regional1QtyEd = (EditText) convertView.findViewById(R.id.brand_1_regional_1_ed);
            viewHolder.regional2QtyEd = (EditText) convertView.findViewById(R.id.brand_1_regional_2_ed);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // A recycled view still carries the watchers of the row it showed before. They are
            // removed before the setText calls below so that loading this row's values does not
            // write them into the previous row's model.
            viewHolder.skuQtyEd.removeTextChangedListener(viewHolder.skuQtyWatcher);
            viewHolder.regional1Ed.removeTextChangedListener(viewHolder.regional1Watcher);
            viewHolder.regional2Ed.removeTextChangedListener(viewHolder.regional2Watcher);
            viewHolder.regional1QtyEd.removeTextChangedListener(viewHolder.regional1QtyWatcher);
            viewHolder.regional2QtyEd.removeTextChangedListener(viewHolder.regional2QtyWatcher);
        }
        viewHolder.brandNametxt.setText(chemistSurveyModelArrayList.get(position).getBrandName());
        // An empty SKU code means no SKU is chosen yet, so a prompt is shown instead of a name.
        // Each field below follows the same pattern: show the stored value, or clear the text and
        // set a hint, because a recycled view would otherwise keep the previous row's text.
        if (!chemistSurveyModelArrayList.get(position).getSkuCode().equalsIgnoreCase("")){
            viewHolder.skuNameTxt.setText(chemistSurveyModelArrayList.get(position).getSkuName());
        }else {
            viewHolder.skuNameTxt.setText("Select SKU");
        }
        if (!chemistSurveyModelArrayList.get(position).getSkuQty().equalsIgnoreCase("")){
            viewHolder.skuQtyEd.setText(chemistSurveyModelArrayList.get(position).getSkuQty());
        }else {
            viewHolder.skuQtyEd.setText("");
            viewHolder.skuQtyEd.setHint("Qty");
        }

        if (!chemistSurveyModelArrayList.get(position).getRegional1().equalsIgnoreCase("")){
            viewHolder.regional1Ed.setText(chemistSurveyModelArrayList.get(position).getRegional1());
        }else {
            viewHolder.regional1Ed.setText("");
            viewHolder.regional1Ed.setHint("Top Regional Brand");
        }

        if (!chemistSurveyModelArrayList.get(position).getRegional2().equalsIgnoreCase("")){
            viewHolder.regional2Ed.setText(chemistSurveyModelArrayList.get(position).getRegional2());
        }else {
            viewHolder.regional2Ed.setText("");
            viewHolder.regional2Ed.setHint("Top Regional Brand");
        }

        if (!chemistSurveyModelArrayList.get(position).getRegional1Qty().equalsIgnoreCase("")){
            viewHolder.regional1QtyEd.setText(chemistSurveyModelArrayList.get(position).getRegional1Qty());
        }else {
            viewHolder.regional1QtyEd.setText("");
            viewHolder.regional1QtyEd.setHint("Qty");
        }

        if (!chemistSurveyModelArrayList.get(position).getRegional2Qty().equalsIgnoreCase("")){
            viewHolder.regional2QtyEd.setText(chemistSurveyModelArrayList.get(position).getRegional2Qty());
        }else {
            viewHolder.regional2QtyEd.setText("");
            viewHolder.regional2QtyEd.setHint("Qty");
        }

        viewHolder.brandContainerRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the third and fourth rows (positions 2 and 3) open the brand picker. Taps
                // on the first two rows do nothing.
                if (position == 2 || position == 3){
                    showBrandListDialog(viewHolder.brandNametxt,position);
                }
            }
        });

        viewHolder.selectSkuRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh list is made on each tap. A SKU is kept when its group code equals the
                // row's brand code, ignoring case, so a row with brand code "b1" keeps SKUs
                // grouped under "B1" or "b1".
                brandWiseSkuModelArrayList = new ArrayList<>();
                for (int i = 0; i < skuModelArrayList.size(); i++){
                    if (skuModelArrayList.get(i).getGroupCode().equalsIgnoreCase(chemistSurveyModelArrayList.get(position).getBrandCode())){
                        brandWiseSkuModelArrayList.add(skuModelArrayList.get(i));
                    }
                }
                // The filtered list must be ready before the dialog opens, because
                // showSkuListDialog builds its adapter from this field.
                showSkuListDialog(viewHolder.skuNameTxt,position);
            }
        });
        // Each watcher is stored in the holder as it is added, so the recycling branch above can
        // remove it by reference. onTextChanged writes the whole current text on every edit, so
        // the model always matches the field.
        viewHolder.regional1Ed.addTextChangedListener(viewHolder.regional1Watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                chemistSurveyModelArrayList.get(position).setRegional1(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                viewHolder.regional1Ed.getText().toString().toLowerCase();
            }
        });
        viewHolder.regional2Ed.addTextChangedListener(viewHolder.regional2Watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                chemistSurveyModelArrayList.get(position).setRegional2(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                viewHolder.regional2Ed.getText().toString().toLowerCase();
            }
        });

        viewHolder.regional1QtyEd.addTextChangedListener(viewHolder.regional1QtyWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                chemistSurveyModelArrayList.get(position).setRegional1Qty(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                viewHolder.regional1QtyEd.getText().toString().toLowerCase();
            }
        });
        viewHolder.regional2QtyEd.addTextChangedListener(viewHolder.regional2QtyWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                chemistSurveyModelArrayList.get(position).setRegional2Qty(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                viewHolder.regional2QtyEd.getText().toString().toLowerCase();
            }
        });

        viewHolder.skuQtyEd.addTextChangedListener(viewHolder.skuQtyWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                chemistSurveyModelArrayList.get(position).setSkuQty(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                viewHolder.skuQtyEd.getText().toString().toLowerCase();
            }
        });
        return convertView;
    }

    /**
     * Builds and shows a dialog that lists every brand, with a search box whose text is passed to
     * the brand adapter's filter. Picking a brand copies its name and code into the survey entry
     * at postionOfTextview and rebinds the form, so the row's brand label shows the new name.
     */
    private void showBrandListDialog(final TextView textView, final int postionOfTextview) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with no parent, because the dialog supplies the container once setView attaches
        // the layout.
        View dialog_view = inflater.inflate(R.layout.dialog_select_mr, null);
        dialog.setView(dialog_view);
        final AlertDialog alertDialog = dialog.create();
        ListView listView = (ListView) dialog_view.findViewById(R.id.mr_list_view);
        final RelativeLayout closeDialogRel = (RelativeLayout) dialog_view.findViewById(R.id.close_mr_dialog);
        final EditText searchManager = (EditText) dialog_view.findViewById(R.id.search_mr_dcr_ed);
        final TextView header_txt = (TextView) dialog_view.findViewById(R.id.header_txt);
        header_txt.setText("Select Brand");
        final BrandListAdapter adapter = new BrandListAdapter(context, brandModelArrayList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        closeDialogRel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String char_text = "";
                adapter.filter(char_text);
                alertDialog.dismiss();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the entry at index postionOfTextview is changed. The brand is read from
                // brandModelArrayList at the clicked position of the dialog list.
                for (int i = 0; i < chemistSurveyModelArrayList.size(); i++){
                    if (i == postionOfTextview){
                        chemistSurveyModelArrayList.get(i).setBrandName(brandModelArrayList.get(position).getBrandName());
                        chemistSurveyModelArrayList.get(i).setBrandCode(brandModelArrayList.get(position).getBrandCode());
                    }
                }
                // Rebinding runs getView again for the visible rows, which shows the new brand
                // name and re-attaches the watchers.
                notifyDataSetChanged();
                alertDialog.dismiss();
            }
        });

        searchManager.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                          int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit filters again using the full search text in lower case.
                String text = searchManager.getText().toString().toLowerCase();
                adapter.filter(text);
            }
        });
        alertDialog.show();
    }

    /**
     * Uses the same dialog layout as the brand picker, but lists brandWiseSkuModelArrayList, which
     * the SKU tap handler fills just before calling this. Choosing an SKU stores its item name and
     * code on the row's entry.
     */
    private void showSkuListDialog(final TextView textView, final int postionOfTextview) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialog_view = inflater.inflate(R.layout.dialog_select_mr, null);
        dialog.setView(dialog_view);
        final AlertDialog alertDialog = dialog.create();
        ListView listView = (ListView) dialog_view.findViewById(R.id.mr_list_view);
        final RelativeLayout closeDialogRel = (RelativeLayout) dialog_view.findViewById(R.id.close_mr_dialog);
        final EditText searchManager = (EditText) dialog_view.findViewById(R.id.search_mr_dcr_ed);
        final TextView header_txt = (TextView) dialog_view.findViewById(R.id.header_txt);
        header_txt.setText("Select Sku");
        final SkuListAdapter adapter = new SkuListAdapter(context, brandWiseSkuModelArrayList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        closeDialogRel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String char_text = "";
                adapter.filter(char_text);
                // Closing without a choice clears the row's SKU name and code, so after the rebind
                // the row shows the "Select SKU" prompt again. The SKU quantity is left unchanged.
                for (int i = 0; i < chemistSurveyModelArrayList.size(); i++){
                    if (i == postionOfTextview){
                        chemistSurveyModelArrayList.get(i).setSkuName("");
                        chemistSurveyModelArrayList.get(i).setSkuCode("");
                    }
                }
                notifyDataSetChanged();
                alertDialog.dismiss();
                alertDialog.dismiss();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < chemistSurveyModelArrayList.size(); i++){
                    if (i == postionOfTextview){
                        // The item name becomes the displayed SKU name and the item code becomes
                        // the SKU code. getView checks for a non-empty code to show the name
                        // instead of the prompt.
                        chemistSurveyModelArrayList.get(i).setSkuName(brandWiseSkuModelArrayList.get(position).getItemName());
                        chemistSurveyModelArrayList.get(i).setSkuCode(brandWiseSkuModelArrayList.get(position).getItemCode());
                    }
                }
                notifyDataSetChanged();
                alertDialog.dismiss();
            }
        });

        searchManager.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                          int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit filters the SKU adapter again using the full search text in lower
                // case.
                String text = searchManager.getText().toString().toLowerCase();
                adapter.filter(text);
            }
        });
        alertDialog.show();
    }

    /**
     * Views of one row, plus the watchers currently attached to its edit fields. Keeping the
     * watcher references lets a recycled row detach them before it is rebound.
     */
    private class ViewHolder{
        private TextView brandNametxt,skuNameTxt;
        EditText skuQtyEd,regional1Ed,regional2Ed,regional1QtyEd,regional2QtyEd,competitor1QtyEd,competitor2QtyEd;
        private RelativeLayout brandContainerRel,selectSkuRel;
        TextWatcher skuQtyWatcher,regional1Watcher,regional2Watcher,regional1QtyWatcher,regional2QtyWatcher;
    }
}
