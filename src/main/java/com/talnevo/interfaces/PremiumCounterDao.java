/*
 * Declares the premium counter storage operations: insert one row, delete all rows, and list rows
 * by area code or by party code.
 */
package com.talnevo.interfaces;

import com.talnevo.model.PremiumCounterModel;

import java.util.List;

public interface PremiumCounterDao {
    void insert(PremiumCounterModel premiumCounterModel);

    void deleteAll();

    List<PremiumCounterModel> getPremiumCounterList(String areaCode);

    List<PremiumCounterModel> getPartyWisePremiumCounterList(String partyCode);

}
