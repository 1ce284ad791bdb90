/*
 * Keeps one shared, lazily created list of TPAreaModel objects, filled by addTpAreaModelArrayList,
 * read back through two getters and replaced by refreshList.
 */
package com.talnevo.model;

import java.util.ArrayList;

public class TPAreaSingleton {

        private static TPAreaSingleton instance;
        ArrayList<TPAreaModel> tpAreaModelArrayList = new ArrayList<>();

        public static TPAreaSingleton getInstance() {
            if (instance == null) {
                instance = new TPAreaSingleton();
            }
            return instance;
        }


    public ArrayList<TPAreaModel> getTpAreaModelArrayList() {
        return tpAreaModelArrayList;
    }

    public void addTpAreaModelArrayList(TPAreaModel tpAreaModels) {
        tpAreaModelArrayList.add(tpAreaModels);
    }

    /**
     * Calls setFullSelected(false) on each stored entry in place and then returns the same list,
     * so the change is visible to every holder of those objects.
     */
    public ArrayList<TPAreaModel> getNewTpAreaModelArrayList() {
        for (int i = 0; i < tpAreaModelArrayList.size(); i++) {
            tpAreaModelArrayList.get(i).setFullSelected(false);
        }
        return tpAreaModelArrayList;
    }

    public void refreshList(){
            this.tpAreaModelArrayList = new ArrayList<>();
    }
}
