/*
 * Declares Room access to the brand_list table: single-row insert, delete and update, a full wipe,
 * every row ordered by id, and a lookup by brandCode.
 */
package com.talnevo.interfaces;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.talnevo.model.BrandModel;

import java.util.List;

@Dao
public interface BrandListInterface {

    /**
     * ABORT makes a constraint clash throw instead of replacing the row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertBrand(BrandModel brandModel);

    @Delete
    void delete(BrandModel brandModel);

    @Update(onConflict = OnConflictStrategy.ABORT)
    void updateBrand(BrandModel brandModel);

    @Query("DELETE FROM brand_list")
    void deleteAll();

    @Query("SELECT * FROM brand_list ORDER BY ID")
    List<BrandModel> getBrandList();

    /**
     * Returns null when no row matches.
     */
    @Query("SELECT * FROM brand_list WHERE brandCode = :brandCode")
    BrandModel getBrandDetail(String brandCode);

}
