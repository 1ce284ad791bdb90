/*
 * Binds one distribution row per party model in the fragment's list. Each row view is built once
 * with listeners for every slot, and each listener reads holder.position when it fires: clicks
 * call the fragment's pickers with a slot number and the party position, and typed text goes back
 * into the party model through the slot-numbered switch helpers. Binding stores holder.position
 * first, then fills every field from the model and enables each quantity field from its slot's
 * flag or item code. The switch helpers are the only place slot numbers meet the model's numbered
 * getters and setters.
 */
package com.talnevo.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.talnevo.R;
import com.talnevo.fragment.DistributionDetailFragment;
import com.talnevo.model.PartyModel;

import java.util.ArrayList;

/**
 * One row per selected party of the distribution screen: two pitching products, five sample slots
 * and five gift slots with their quantities, worked-with, current business and remarks. Tapping a
 * product, item or worked-with opens the fragment's picker for that slot; typed quantities and
 * texts go straight into the party's model.
 */
public class DistributionDetailAdapter extends BaseAdapter {

    /**
     * Each sample and gift group has five slots; the id arrays and holder arrays are indexed 0 to
     * 4, which is slot number minus one.
     */
    private static final int SLOTS = 5;
    /**
     * Id arrays in slot order, so index i finds slot i+1's view; each must hold SLOTS entries or
     * the binding loops run past their end.
     */
    private static final int[] SAMPLE_ITEM_IDS = {R.id.row_distribution_detail_txt_sample1, R.id.row_distribution_detail_txt_sample2,
            R.id.row_distribution_detail_txt_sample3, R.id.row_distribution_detail_txt_sample4, R.id.row_distribution_detail_txt_sample5};
    private static final int[] SAMPLE_QTY_IDS = {R.id.row_distribution_detail_ed_sample_qty1, R.id.row_distribution_detail_ed_sample_qty2,
            R.id.row_distribution_detail_ed_sample_qty3, R.id.row_distribution_detail_ed_sample_qty4, R.id.row_distribution_detail_ed_sample_qty5};
    private static final int[] GIFT_ITEM_IDS = {R.id.row_distribution_detail_txt_gift1, R.id.row_distribution_detail_txt_gift2,
            R.id.row_distribution_detail_txt_gift3, R.id.row_distribution_detail_txt_gift4, R.id.row_distribution_detail_txt_gift5};
    private static final int[] GIFT_QTY_IDS = {R.id.row_distribution_detail_ed_gift_qty1, R.id.row_distribution_detail_ed_gift_qty2,
            R.id.row_distribution_detail_ed_gift_qty3, R.id.row_distribution_detail_ed_gift_qty4, R.id.row_distribution_detail_ed_gift_qty5};

    /**
     * Gives the activity for inflation and the pickers that row clicks open.
     */
    private DistributionDetailFragment fragment;
    private ArrayList<PartyModel> arrListParty;

    /**
     * The fragment's list is kept by reference: the fragment replaces rows in it and calls
     * notifyDataSetChanged.
     */
    public DistributionDetailAdapter(DistributionDetailFragment fragment, ArrayList<PartyModel> arrListParty) {
        this.fragment = fragment;
        this.arrListParty = arrListParty;
    }

    @Override
    public int getCount() {
        // Reads the fragment's list on every call, so its current length sets the row count.
        return arrListParty.size();
    }

    @Override
    public Object getItem(int position) {
        // The position stands as the item; the party is reached through arrListParty.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // A new row view: lookups, listeners and watchers are set up once here and survive
            // recycling, so adding any of them in the rebind part would stack duplicates.
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.row_distribution_detail, parent, false);
            holder = new ViewHolder();
            holder.txtPartyName = (TextView) convertView.findViewById(R.id.row_distribution_detail_txt_party_name);
            holder.txtPitching1 = (TextView) convertView.findViewById(R.id.row_distribution_detail_txt_pitching1);
            holder.txtPitching2 = (TextView) convertView.findViewById(R.id.row_distribution_detail_txt_pitching2);
            holder.txtWorkedWith = (TextView) convertView.findViewById(R.id.row_distribution_detail_txt_worked_with);
            holder.edCurrentBusiness = (EditText) convertView.findViewById(R.id.row_distribution_detail_ed_current_business);
            holder.edRemarks = (EditText) convertView.findViewById(R.id.row_distribution_detail_ed_remarks);

            // Every listener reads the party position from the holder when it fires, so a recycled
            // row acts on the party it shows now.
            holder.txtPitching1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pitching products are numbered 1 and 2 for showItemGroupData.
                    fragment.showItemGroupData(1, holder.position);
                }
            });
            holder.txtPitching2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.showItemGroupData(2, holder.position);
                }
            });
            holder.txtWorkedWith.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.showWorkedWithData(holder.position);
                }
            });
            holder.edCurrentBusiness.addTextChangedListener(new PartyTextWatcher(holder) {
                @Override
                void setValue(PartyModel model, String value) {
                    model.setCurrentBusiness(value);
                }
            });
            holder.edRemarks.addTextChangedListener(new PartyTextWatcher(holder) {
                @Override
                void setValue(PartyModel model, String value) {
                    model.setRemarks(value);
                }
            });

            // One pass per slot wires its item views and quantity fields; the loop variable i
            // changes, so the inner classes cannot capture it and use the final slot instead.
            for (int i = 0; i < SLOTS; i++) {
                // Slots are numbered 1 to 5 for the fragment and the model.
                final int slot = i + 1;
                holder.txtSample[i] = (TextView) convertView.findViewById(SAMPLE_ITEM_IDS[i]);
                holder.edSampleQty[i] = (EditText) convertView.findViewById(SAMPLE_QTY_IDS[i]);
                holder.txtGift[i] = (TextView) convertView.findViewById(GIFT_ITEM_IDS[i]);
                holder.edGiftQty[i] = (EditText) convertView.findViewById(GIFT_QTY_IDS[i]);

                holder.txtSample[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.showItemMasterData(slot, holder.position);
                    }
                });
                holder.txtGift[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.showGiftItemData(slot, holder.position);
                    }
                });
                holder.edSampleQty[i].addTextChangedListener(new PartyTextWatcher(holder) {
                    @Override
                    void setValue(PartyModel model, String value) {
                        // slot goes through setSampleQty's switch, so slot 3 calls setSampleQty3.
                        setSampleQty(model, slot, value);
                    }
                });
                holder.edGiftQty[i].addTextChangedListener(new PartyTextWatcher(holder) {
                    @Override
                    void setValue(PartyModel model, String value) {
                        setGiftQty(model, slot, value);
                    }
                });
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The position is set before any text, so the watchers fired by setText below write each
        // value back into this party's own model.
        holder.position = position;
        PartyModel model = arrListParty.get(position);

        holder.txtPartyName.setText(model.getPartyName());
        holder.txtPitching1.setText(model.getPitchingItem1());
        holder.txtPitching2.setText(model.getPitchingItem2());
        holder.txtWorkedWith.setText(model.getWorkedWith());
        // These setText calls fire the watchers, which store the same text back into this party.
        holder.edCurrentBusiness.setText(model.getCurrentBusiness());
        holder.edRemarks.setText(model.getRemarks());

        for (int i = 0; i < SLOTS; i++) {
            int slot = i + 1;
            // getSampleItem(model, 2) returns getSampleItem2; slot 5 is reached through the
            // switch's default case.
            holder.txtSample[i].setText(getSampleItem(model, slot));
            holder.edSampleQty[i].setText(getSampleQty(model, slot));
            // A quantity can be typed once a real sample is in the slot: the fragment flags a
            // picked sample, and a saved row carries its item code.
            holder.edSampleQty[i].setEnabled(isSampleQtyEnable(model, slot) || isItemCode(getSampleItemCode(model, slot)));
            holder.txtGift[i].setText(getGiftItem(model, slot));
            holder.edGiftQty[i].setText(getGiftQty(model, slot));
            // A gift quantity opens only when the slot holds an item code, with no separate flag
            // as samples have; with a gift code of "0" the field is disabled but still shows the
            // saved quantity.
            holder.edGiftQty[i].setEnabled(isItemCode(getGiftItemCode(model, slot)));
        }

        return convertView;
    }

    /**
     * Unset item codes are "0" or empty.
     */
    private boolean isItemCode(String itemCode) {
        // Examples: null or "" give false, " 0 " trims to "0" and gives false, and "15" gives
        // true; isEmpty is checked first so trim never runs on null.
        return !TextUtils.isEmpty(itemCode) && !itemCode.trim().equals("0");
    }

    /**
     * Writes the typed text into the party the row shows.
     */
    private abstract class PartyTextWatcher implements TextWatcher {
        /**
         * The row's holder, read at edit time rather than a position fixed when the watcher was
         * made.
         */
        private ViewHolder holder;

        PartyTextWatcher(ViewHolder holder) {
            this.holder = holder;
        }

        abstract void setValue(PartyModel model, String value);

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // holder.position is -1 until the first bind, so an edit before then changes no party.
            if (holder.position >= 0) {
                // The position indexes the same list getView read, so the edit lands in the party
                // the row shows.
                setValue(arrListParty.get(holder.position), s.toString());
            }
        }
    }

    /**
     * In each slot switch helper, cases 1 to 4 map to their numbered members and default covers 5,
     * so any other number, such as 0 or 6, also reaches the fifth member.
     */
    private String getSampleItem(PartyModel model, int slot) {
        switch (slot) {
            case 1: return model.getSampleItem1();
            case 2: return model.getSampleItem2();
            case 3: return model.getSampleItem3();
            case 4: return model.getSampleItem4();
            default: return model.getSampleItem5();
        }
    }

    /**
     * Read only to decide whether a sample quantity field is enabled.
     */
    private String getSampleItemCode(PartyModel model, int slot) {
        switch (slot) {
            case 1: return model.getSampleItemCode1();
            case 2: return model.getSampleItemCode2();
            case 3: return model.getSampleItemCode3();
            case 4: return model.getSampleItemCode4();
            default: return model.getSampleItemCode5();
        }
    }

    private String getSampleQty(PartyModel model, int slot) {
        switch (slot) {
            case 1: return model.getSampleQty1();
            case 2: return model.getSampleQty2();
            case 3: return model.getSampleQty3();
            case 4: return model.getSampleQty4();
            default: return model.getSampleQty5();
        }
    }

    /**
     * The model's per-slot flag that lets a sample quantity be typed before the slot carries an
     * item code.
     */
    private boolean isSampleQtyEnable(PartyModel model, int slot) {
        switch (slot) {
            case 1: return model.isSampleItemQtyEnable1();
            case 2: return model.isSampleItemQtyEnable2();
            case 3: return model.isSampleItemQtyEnable3();
            case 4: return model.isSampleItemQtyEnable4();
            default: return model.isSampleItemQtyEnable5();
        }
    }

    /**
     * Called from the quantity watchers, so it runs on every keystroke and on each rebind's
     * setText.
     */
    private void setSampleQty(PartyModel model, int slot, String qty) {
        switch (slot) {
            case 1: model.setSampleQty1(qty); break;
            case 2: model.setSampleQty2(qty); break;
            case 3: model.setSampleQty3(qty); break;
            case 4: model.setSampleQty4(qty); break;
            default: model.setSampleQty5(qty); break;
        }
    }

    private String getGiftItem(PartyModel model, int slot) {
        switch (slot) {
            case 1: return model.getGiftItem1();
            case 2: return model.getGiftItem2();
            case 3: return model.getGiftItem3();
            case 4: return model.getGiftItem4();
            default: return model.getGiftItem5();
        }
    }

    /**
     * Read only to decide whether a gift quantity field is enabled.
     */
    private String getGiftItemCode(PartyModel model, int slot) {
        switch (slot) {
            case 1: return model.getGiftItemCode1();
            case 2: return model.getGiftItemCode2();
            case 3: return model.getGiftItemCode3();
            case 4: return model.getGiftItemCode4();
            default: return model.getGiftItemCode5();
        }
    }

    private String getGiftQty(PartyModel model, int slot) {
        switch (slot) {
            case 1: return model.getGiftQty1();
            case 2: return model.getGiftQty2();
            case 3: return model.getGiftQty3();
            case 4: return model.getGiftQty4();
            default: return model.getGiftQty5();
        }
    }

    /**
     * Mirrors setSampleQty for the gift quantities.
     */
    private void setGiftQty(PartyModel model, int slot, String qty) {
        switch (slot) {
            case 1: model.setGiftQty1(qty); break;
            case 2: model.setGiftQty2(qty); break;
            case 3: model.setGiftQty3(qty); break;
            case 4: model.setGiftQty4(qty); break;
            default: model.setGiftQty5(qty); break;
        }
    }

    /**
     * One per row view, stored in its tag; position is the only field that changes on rebind,
     * while the view references stay fixed.
     */
    private class ViewHolder {
        /**
         * The party position this row shows; -1 until the first bind.
         */
        private int position = -1;
        private TextView txtPartyName, txtPitching1, txtPitching2, txtWorkedWith;
        private EditText edCurrentBusiness, edRemarks;
        /**
         * Arrays sized SLOTS, indexed by slot number minus one.
         */
        private TextView[] txtSample = new TextView[SLOTS];
        private EditText[] edSampleQty = new EditText[SLOTS];
        private TextView[] txtGift = new TextView[SLOTS];
        private EditText[] edGiftQty = new EditText[SLOTS];
    }
}
