/*
 * Declares Room access to the scheme table: insert and update that abort on a constraint clash, a
 * delete of every row, all schemes ordered by id, and one scheme found by scheme_code.
 */
package com.talnevo.interfaces;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.talnevo.model.ItemSchemeModel;

import java.util.List;

@Dao
public interface ItemSchemeDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertScheme(ItemSchemeModel itemSchemeModel);

    @Update(onConflict = OnConflictStrategy.ABORT)
    void updateScheme(ItemSchemeModel itemSchemeModel);

    @Query("DELETE FROM scheme")
    void deleteAll();

    @Query("SELECT * FROM scheme ORDER BY ID")
    List<ItemSchemeModel> getItemSchemeList();

    @Query("SELECT * FROM scheme WHERE scheme_code = :schemeCode")
    ItemSchemeModel getSchemeDetail(String schemeCode);


}
