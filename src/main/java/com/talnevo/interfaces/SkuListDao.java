package com.talnevo.interfaces;

import com.talnevo.model.SkuModel;

import java.util.List;

public interface SkuListDao {
    // Fetch the list of all SKUs from the database
    List<SkuModel> getSkuList();

    // Insert an SKU into the database
    void insertSku(SkuModel skuModel);

    // Update an SKU in the database
    void updateSku(SkuModel skuModel);

    // Delete an SKU from the database
    void delete(SkuModel skuModel);

    // Delete all the SKUs in the database
    void deleteAll();
}
