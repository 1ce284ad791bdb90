/*
 * Keeps one shared list of AchiePotModel entries reachable from anywhere through getInstance,
 * which creates the holder on the first call and returns that same object afterwards.
 */
package com.talnevo.model;

import java.util.List;

public class PremiumCounterSingleton {

    public static PremiumCounterSingleton instance;
    /**
     * Null until setPremiumcounterList is called; the setter stores the list reference as passed,
     * so later changes the caller makes to that list show through here.
     */
    private List<AchiePotModel> premiumcounterList;

    public static PremiumCounterSingleton getInstance(){
        if (instance == null){
            instance = new PremiumCounterSingleton();
        }
        return instance;
    }

    public List<AchiePotModel> getPremiumcounterList() {
        return premiumcounterList;
    }

    public void setPremiumcounterList(List<AchiePotModel> premiumcounterList) {
        this.premiumcounterList = premiumcounterList;
    }
}
