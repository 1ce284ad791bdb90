/*
 * Declares stockist table access: list all, insert, look up by stockist code, update and clear.
 */
package com.talnevo.interfaces;

import com.talnevo.model.StockistDataModel;

import java.util.List;

public interface StockistListDao {

    List<StockistDataModel> getStockistList();

    void insertStockist(StockistDataModel stockistDataModel);

    StockistDataModel getStoctistDetail(String stockistCode);

    void updateStockist(StockistDataModel stockistDataModel);

    void deleteAll();
}
