/*
 * Builds an expandable list of visit parties grouped by territory for the date passed in the
 * launching intent. onCreate loads areas from the shared territory singleton and party records
 * from the database helper. setDefaultData then fills the selected-name list and the
 * name-to-parties map, both handed straight to the adapter, so it must run first. Group clicks
 * swap the indicator icon, and child clicks open the detail screen.
 */
package com.talnevo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.talnevo.adapter.PartyVisitExpandAdapter;
import com.talnevo.model.AreaModel;
import com.talnevo.model.PartyDcrModel;
import com.talnevo.model.SelectedTerritorySingleton;

import java.util.ArrayList;
import java.util.HashMap;

public class PartyVisitActivity extends Activity {

    private ArrayList<String> listOfSelectedterritory = new ArrayList<String>();
    private MankindApplication application;
    private SelectedTerritorySingleton selectedTerritorySingleton = SelectedTerritorySingleton.getInstance();
    private ExpandableListView expandableListView;
    HashMap<String, ArrayList<PartyDcrModel>> listOfparties = new HashMap<String, ArrayList<PartyDcrModel>>();
    private ArrayList<PartyDcrModel> partyModelArrayList;
    private ArrayList<AreaModel> areaModelArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_party_dcr);

        application = (MankindApplication) getApplicationContext();
        // Areas come from the singleton keyed by the "Date" intent extra and carry the selection
        // flags read in setDefaultData.
        areaModelArrayList = selectedTerritorySingleton.getTerritoryListHashMap(getIntent().getStringExtra("Date"));
        partyModelArrayList = application.getDatabaseHelper().getPartyDcrMasterData("1");

        expandableListView = (ExpandableListView) findViewById(R.id.party_list_expandView);

        setDefaultData();

        PartyVisitExpandAdapter adapter = new PartyVisitExpandAdapter(getApplicationContext(), listOfSelectedterritory, listOfparties, null, application);
        expandableListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // The icon follows the state before the click takes effect: a group expanded now
                // is about to collapse, so it gets the add icon. Returning false lets the list do
                // its default expand or collapse.
                parent.smoothScrollToPosition(groupPosition);
                if (parent.isGroupExpanded(groupPosition)) {
                    ((ImageView) v.findViewById(R.id.group_indicator_icon)).setImageDrawable(getResources().getDrawable(R.drawable.add));
                } else {
                    ((ImageView) v.findViewById(R.id.group_indicator_icon)).setImageDrawable(getResources().getDrawable(R.drawable.collapse));
                }
                return false;
            }
        });

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View view, final int groupPosition, final int childPosition, long id) {
                // The intent carries no extras, so the tapped group and child positions are not
                // passed on.
                Intent intent = new Intent(getApplicationContext(), PartyVisiteFillDetailActvity.class);
                startActivity(intent);
                return false;
            }
        });
    }

    /**
     * Collects the names of selected areas in area order, and maps every area's name, selected or
     * not, to its parties. Areas sharing a name overwrite each other in the map.
     */
    public void setDefaultData() {
        for (int i = 0; i < areaModelArrayList.size(); i++) {
            if (areaModelArrayList.get(i).isSelected()) {
                listOfSelectedterritory.add(areaModelArrayList.get(i).getAreaName());
            }
        }

        // Group parties under the name of the area whose code they share
        ArrayList<PartyDcrModel> list = null;
        // Holds the code of the area whose list is being filled. Example: with areas A and B and
        // parties coded B then A, area A starts a list at j=0 and adds the A party at j=1, while
        // area B starts anew and keeps the B party.
        String oldArea = "";
        for (int i = 0; i < areaModelArrayList.size(); i++) {
            for (int j = 0; j < partyModelArrayList.size(); j++) {
                // A new list starts for each area, on its first party. Because this check sits
                // inside the party loop, it runs only when at least one party exists.
                if (j == 0 || !oldArea.equalsIgnoreCase(areaModelArrayList.get(i).getAreaCode())) {
                    list = new ArrayList<PartyDcrModel>();
                    oldArea = areaModelArrayList.get(i).getAreaCode();
                }
                if (areaModelArrayList.get(i).getAreaCode().equalsIgnoreCase(partyModelArrayList.get(j).getAreaCode())) {
                    list.add(partyModelArrayList.get(j));
                }
            }
            // With no parties, list is still null here, so each area maps to null.
            listOfparties.put(areaModelArrayList.get(i).getAreaName(), list);
        }
    }
}
