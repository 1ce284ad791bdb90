package com.talnevo.interfaces;

import com.talnevo.model.SkuModel;

import java.util.List;

/**
 * Despite their names, insertPerson and updatePerson take and store an SkuModel.
 */
public interface SkuListDao {
    // Fetch the list of all SKUs from the database
    List<SkuModel> getSkuList();

    // Insert an SKU into the database
    void insertPerson(SkuModel skuModel);

    // Update an SKU in the database
    void updatePerson(SkuModel skuModel);

    // Delete an SKU from the database
    void delete(SkuModel skuModel);

    // Delete all the SKUs in the database
    void deleteAll();
}
