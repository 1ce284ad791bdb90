/*
 * Implements the brand_list DAO on top of a RoomDatabase, turning each method into SQL on one
 * table. The constructor builds one statement adapter per write. Insert, delete and update each
 * run their adapter inside a transaction that is committed only if the statement succeeds, and
 * deleteAll borrows a shared statement in the same way. The two reads run a pooled query and map
 * cursor columns by name onto BrandModel setters.
 */
package com.talnevo.interfaces;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talnevo.model.BrandModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BrandListInterface_Impl implements BrandListInterface {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfBrandModel;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfBrandModel;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfBrandModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BrandListInterface_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBrandModel = new EntityInsertionAdapter<BrandModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds an id of 0 as NULL, so a new model with id 0 gets a generated id,
        // while a set id such as 5 is inserted as is.
        return "INSERT OR ABORT INTO `brand_list`(`id`,`brandCode`,`brandName`,`selected`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BrandModel value) {
        // Parameters are 1-based and follow the column order in createQuery.
        stmt.bindLong(1, value.getId());
        // Null strings are bound with bindNull, because bindString rejects null.
        if (value.getBrandCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBrandCode());
        }
        if (value.getBrandName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBrandName());
        }
        final int _tmp;
        // SQLite has no boolean type, so selected is stored as 1 or 0.
        _tmp = value.isSelected() ? 1 : 0;
        stmt.bindLong(4, _tmp);
      }
    };
    this.__deletionAdapterOfBrandModel = new EntityDeletionOrUpdateAdapter<BrandModel>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by id alone; the model's other fields are ignored.
        return "DELETE FROM `brand_list` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BrandModel value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfBrandModel = new EntityDeletionOrUpdateAdapter<BrandModel>(__db) {
      @Override
      public String createQuery() {
        // Rewrites all four columns of the row whose current id equals the model's id. If no row
        // has that id, nothing changes.
        return "UPDATE OR ABORT `brand_list` SET `id` = ?,`brandCode` = ?,`brandName` = ?,`selected` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BrandModel value) {
        stmt.bindLong(1, value.getId());
        if (value.getBrandCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBrandCode());
        }
        if (value.getBrandName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBrandName());
        }
        final int _tmp;
        _tmp = value.isSelected() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        // Parameter 5 fills the WHERE clause, so the same id both selects the row and is written
        // back.
        stmt.bindLong(5, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM brand_list";
        return _query;
      }
    };
  }

  @Override
  public void insertBrand(BrandModel brandModel) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBrandModel.insert(brandModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(BrandModel brandModel) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfBrandModel.handle(brandModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateBrand(BrandModel brandModel) {
    __db.beginTransaction();
    try {
      __updateAdapterOfBrandModel.handle(brandModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement is acquired before the transaction and released in finally, so the next
    // deleteAll can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<BrandModel> getBrandList() {
    final String _sql = "SELECT * FROM brand_list ORDER BY ID";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name, so the mapping does not depend on table column order. A
      // missing column throws IllegalArgumentException.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBrandCode = _cursor.getColumnIndexOrThrow("brandCode");
      final int _cursorIndexOfBrandName = _cursor.getColumnIndexOrThrow("brandName");
      final int _cursorIndexOfSelected = _cursor.getColumnIndexOrThrow("selected");
      // The list is presized to the row count. An empty table yields an empty list, never null.
      final List<BrandModel> _result = new ArrayList<BrandModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BrandModel _item;
        _item = new BrandModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpBrandCode;
        _tmpBrandCode = _cursor.getString(_cursorIndexOfBrandCode);
        _item.setBrandCode(_tmpBrandCode);
        final String _tmpBrandName;
        _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
        _item.setBrandName(_tmpBrandName);
        final boolean _tmpSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSelected);
        _tmpSelected = _tmp != 0;
        _item.setSelected(_tmpSelected);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally happens even when the mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BrandModel getBrandDetail(String brandCode) {
    final String _sql = "SELECT * FROM brand_list WHERE brandCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null brandCode is bound as NULL. Because = never matches NULL in SQL, that lookup finds no
    // row and returns null.
    if (brandCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, brandCode);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBrandCode = _cursor.getColumnIndexOrThrow("brandCode");
      final int _cursorIndexOfBrandName = _cursor.getColumnIndexOrThrow("brandName");
      final int _cursorIndexOfSelected = _cursor.getColumnIndexOrThrow("selected");
      final BrandModel _result;
      // Only the first matching row is mapped, so any later rows with the same brandCode are
      // ignored. No match gives null.
      if(_cursor.moveToFirst()) {
        _result = new BrandModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpBrandCode;
        _tmpBrandCode = _cursor.getString(_cursorIndexOfBrandCode);
        _result.setBrandCode(_tmpBrandCode);
        final String _tmpBrandName;
        _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
        _result.setBrandName(_tmpBrandName);
        final boolean _tmpSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSelected);
        _tmpSelected = _tmp != 0;
        _result.setSelected(_tmpSelected);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
