/*
 * Shows one category of messages, chosen by the "Type" extra, and records each shown message in
 * the local database. Type "1" combines the lists for types 1, 2 and 4 from
 * GurukulMessageSingleton; any other type fetches its own list. The therapy and brand pickers
 * share one dialog layout. Choosing a therapy rebuilds brandList from the rows of that segment, so
 * the brand picker lists the brands of the last chosen therapy and is empty before any choice. The
 * header text comes from the "Header" extra and the bar colour from the type.
 */
package com.talnevo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.talnevo.adapter.BrandListAdapter;
import com.talnevo.adapter.GurukulMessageAdapter;
import com.talnevo.adapter.ThreapyListAdapter;
import com.talnevo.db.DatabaseHelper;
import com.talnevo.model.BrandModel;
import com.talnevo.model.GurukulMessageSingleton;
import com.talnevo.model.MessageModel;
import com.talnevo.model.ReadedMessageModel;
import com.talnevo.model.ThreapyListSingleton;
import com.talnevo.model.ThreapyModel;

import java.util.ArrayList;
import java.util.Locale;

public class ListOfGurukulMessageActivity extends Activity {

    /**
     * Set from the "Type" extra in onCreate. The extra must be present, because equalsIgnoreCase
     * is called on it directly.
     */
    String activityType="";
    private ListView listView;
    private GurukulMessageSingleton gurukulMessageSingleton=GurukulMessageSingleton.getInstance();
    private ArrayList<MessageModel> messageModelArrayList;
    private TextView headerMessage , selectBrandTxt , selectThreapyTxt;
    private CardView brandCardView , threapycardView;
    private RelativeLayout actionBarRel , selectThreapyRel ,selectBrandRel;
    private ThreapyListSingleton threapyListSingleton=ThreapyListSingleton.getInstance();
    /**
     * Rows that pair a segment with a brand; setBrandList reads them to derive brandList.
     */
    private ArrayList<ThreapyModel> threapyModelArrayList= new ArrayList<>();
    /**
     * The therapies shown in the therapy picker; item clicks index into this list by position.
     */
    private ArrayList<ThreapyModel> threapyList = new ArrayList<>();
    /**
     * Rebuilt by setBrandList each time a therapy is chosen; showBrandListDialog passes whichever
     * instance is current to a new adapter.
     */
    private ArrayList<BrandModel> brandList = new ArrayList<>();
    private MankindApplication application;
    private DatabaseHelper databaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gurukul_message_list);

        application=(MankindApplication)getApplicationContext();
        databaseHelper=application.getDatabaseHelper();


        Intent intent=getIntent();
        activityType=intent.getStringExtra("Type");

        if(activityType.equalsIgnoreCase("1")){

            // Type "1" merges three categories into one list; the same "1" is also handed to the
            // adapter below.
            messageModelArrayList=gurukulMessageSingleton.getListOfMessageBrandCom("1","2","4");

        }else {

            messageModelArrayList=gurukulMessageSingleton.getListOfMessage(activityType);

        }

        // Adds a database record with the code and date range of every listed message. Any
        // exception, including a null list, ends the loop silently and the screen still opens, so
        // later messages may be left unrecorded.
        try{
            for(int i=0;i<messageModelArrayList.size();i++){
                ReadedMessageModel readedMessageModel=new ReadedMessageModel();
                readedMessageModel.settCode(messageModelArrayList.get(i).gettCode());
                readedMessageModel.setFromDate(messageModelArrayList.get(i).getFromDate());
                readedMessageModel.setToDate(messageModelArrayList.get(i).getToDate());
                databaseHelper.insertReadMessage(readedMessageModel);
            }
        }catch (Exception e){


        }


        listView=findViewById(R.id.message_list_gurukul);
        headerMessage=findViewById(R.id.header_msg);
        actionBarRel=findViewById(R.id.action_bar);
        brandCardView=findViewById(R.id.select_brand_cardview);
        threapycardView=findViewById(R.id.select_threapy_cardview);
        selectThreapyRel=findViewById(R.id.select_threapy_rel);
        selectBrandRel=findViewById(R.id.select_brand_rel);
        selectBrandTxt=findViewById(R.id.brand_txt);
        selectThreapyTxt=findViewById(R.id.threapy_txt);

        headerMessage.setText(intent.getStringExtra("Header"));

        // Replaces the empty lists created at declaration with the singleton's lists; the pickers
        // and setBrandList read these.
        threapyList=threapyListSingleton.getThreapyList();
        threapyModelArrayList=threapyListSingleton.getThreapyModelArrayList();

        GurukulMessageAdapter gurukulMessageAdapter=new GurukulMessageAdapter(getApplicationContext(),messageModelArrayList,activityType);
        listView.setAdapter(gurukulMessageAdapter);
        gurukulMessageAdapter.notifyDataSetChanged();

        RelativeLayout relativeLayout=findViewById(R.id.back_btn);

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Result code 2 comes only from this button; leaving with the system back key
                // without any setResult call gives RESULT_CANCELED instead.
                setResult(2, intent);
                finish();
            }
        });

        // Types 1 and 9 hide both filter cards. Types 5, 6, 3 and 8 only recolour the bar, and any
        // other type keeps the layout's colour with the cards shown.
        if(activityType.equalsIgnoreCase("1")){
            actionBarRel.setBackgroundColor(getResources().getColor(R.color.brand_comm));
            threapycardView.setVisibility(View.GONE);
            brandCardView.setVisibility(View.GONE);
        }else if(activityType.equalsIgnoreCase("5")){
            actionBarRel.setBackgroundColor(getResources().getColor(R.color.important_msg));
        }else if(activityType.equalsIgnoreCase("6")){
            actionBarRel.setBackgroundColor(getResources().getColor(R.color.audio_video));
        }else if(activityType.equalsIgnoreCase("9")){
            actionBarRel.setBackgroundColor(getResources().getColor(R.color.courses));
            threapycardView.setVisibility(View.GONE);
            brandCardView.setVisibility(View.GONE);
        }else if(activityType.equalsIgnoreCase("3")){
            actionBarRel.setBackgroundColor(getResources().getColor(R.color.quiz));
        }else if(activityType.equalsIgnoreCase("8")){
            actionBarRel.setBackgroundColor(getResources().getColor(R.color.feedback));
        }


        selectBrandRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBrandListDialog();
            }
        });

        selectThreapyRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showThreapyListDialog();
            }
        });

    }

    /**
     * Opens a searchable list of therapies. Choosing one rebuilds brandList for its segment code
     * and shows its name. The close button clears the filter before dismissing, while choosing an
     * item dismisses without clearing it.
     */
    private void showThreapyListDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = getLayoutInflater();
        View dialog = layoutInflater.inflate(R.layout.dialog_select_mr, null);
        alertDialogBuilder.setView(dialog);
        final AlertDialog alertDialog = alertDialogBuilder.create();

        ListView mrListView = dialog.findViewById(R.id.mr_list_view);
        final RelativeLayout closeBtn = dialog.findViewById(R.id.close_mr_dialog);
        final EditText searchMr = dialog.findViewById(R.id.search_mr_dcr_ed);
        TextView header_txt = dialog.findViewById(R.id.header_txt);
        header_txt.setText("Select Threapy");

        // A new adapter is built each time the dialog opens, over the same threapyList instance.
        final ThreapyListAdapter threapyListAdapter = new ThreapyListAdapter(getApplicationContext(),threapyList);
        mrListView.setAdapter(threapyListAdapter);
        threapyListAdapter.notifyDataSetChanged();

        mrListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The brand list is rebuilt before the label changes, so a brand picker opened
                // later shows only this segment's brands.
                setBrandList(threapyList.get(position).getSegmentCode());
                selectThreapyTxt.setText(threapyList.get(position).getSegmentName());
                alertDialog.dismiss();

            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                threapyListAdapter.filter("");
                alertDialog.dismiss();
            }
        });

        searchMr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The query is lowercased with the device locale before filtering, so "CARDIO"
                // becomes "cardio". The filter runs after every edit.
                String text = searchMr.getText().toString().toLowerCase(Locale.getDefault());
                threapyListAdapter.filter(text);

            }
        });

        alertDialog.show();

    }

    /**
     * Uses the same layout and behaviour as the therapy picker but over brandList. Choosing an
     * item sets the brand label and closes the dialog. Before any therapy is chosen, brandList is
     * still the empty list from its declaration, so the picker shows no rows.
     */
    private void showBrandListDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = getLayoutInflater();
        View dialog = layoutInflater.inflate(R.layout.dialog_select_mr, null);
        alertDialogBuilder.setView(dialog);
        final AlertDialog alertDialog = alertDialogBuilder.create();

        ListView mrListView = dialog.findViewById(R.id.mr_list_view);
        final RelativeLayout closeBtn = dialog.findViewById(R.id.close_mr_dialog);
        final EditText searchMr = dialog.findViewById(R.id.search_mr_dcr_ed);
        TextView header_txt = dialog.findViewById(R.id.header_txt);
        header_txt.setText("Select Brand");

        // Keeps the brandList instance current when the dialog opens; a later setBrandList assigns
        // a new list and does not change this adapter.
        final BrandListAdapter brandListAdapter = new BrandListAdapter(getApplicationContext(),brandList);
        mrListView.setAdapter(brandListAdapter);
        brandListAdapter.notifyDataSetChanged();

        mrListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                selectBrandTxt.setText(brandList.get(position).getBrandName());
                alertDialog.dismiss();

            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brandListAdapter.filter("");
                alertDialog.dismiss();
            }
        });

        searchMr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String text = searchMr.getText().toString().toLowerCase(Locale.getDefault());
                brandListAdapter.filter(text);

            }
        });

        alertDialog.show();

    }

    /**
     * Replaces brandList with the brands whose segment code matches, ignoring case, in row order
     * and keeping duplicates. For example, rows (S1,B1), (s1,B2) and (S2,B3) with code "S1" give
     * B1 and B2.
     */
    public void setBrandList(String segmentCode){

        brandList= new ArrayList<>();

        for(int i=0;i<threapyModelArrayList.size();i++){
            if(threapyModelArrayList.get(i).getSegmentCode().equalsIgnoreCase(segmentCode)){
                BrandModel brandModel = new BrandModel();
                brandModel.setBrandName(threapyModelArrayList.get(i).getBrandName());
                brandModel.setBrandCode(threapyModelArrayList.get(i).getBrandCode());
                brandList.add(brandModel);
            }
        }

    }

}
