/*
 * Stores and reads premium counter rows in the premium_counter table through a RoomDatabase,
 * mapping its eight columns to PremiumCounterModel fields. The constructor prepares an insert
 * bound from the model's getters in column order and a shared statement that empties the table.
 * The insert and the bulk delete each run in a transaction committed only when the statement
 * completes. The two list queries, one filtered by area code and one by party code, read without a
 * transaction and copy each row into a new model, releasing the cursor and query in finally
 * blocks.
 */
package com.talnevo.interfaces;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talnevo.model.PremiumCounterModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class PremiumCounterDao_Impl implements PremiumCounterDao {
  /**
   * Database on which the writes open their transactions and the reads run their queries.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPremiumCounterModel;

  /**
   * Acquired and released by deleteAll around each use so the compiled delete can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PremiumCounterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPremiumCounterModel = new EntityInsertionAdapter<PremiumCounterModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL, so a model with an unset id is inserted without
        // an explicit value. OR ABORT turns a constraint conflict into an exception, which rolls
        // back the enclosing transaction.
        return "INSERT OR ABORT INTO `premium_counter`(`id`,`partyCode`,`partyName`,`brandCode`,`potential`,`avgMonthSale`,`areaCode`,`areaName`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PremiumCounterModel value) {
        // Indices 1 to 8 follow the query's column list: id, partyCode, partyName, brandCode,
        // potential, avgMonthSale, areaCode, areaName. A null string is bound as SQL NULL.
        stmt.bindLong(1, value.getId());
        if (value.getPartyCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPartyCode());
        }
        if (value.getPartyName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPartyName());
        }
        if (value.getBrandCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBrandCode());
        }
        if (value.getPotential() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPotential());
        }
        if (value.getAvgMonthSale() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAvgMonthSale());
        }
        if (value.getAreaCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAreaCode());
        }
        if (value.getAreaName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAreaName());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM premium_counter";
        return _query;
      }
    };
  }

  @Override
  public void insert(PremiumCounterModel premiumCounterModel) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls back
    // before the exception reaches the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPremiumCounterModel.insert(premiumCounterModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before the transaction and released after endTransaction in the finally block, so
    // the statement is handed back even when the delete fails.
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
  public List<PremiumCounterModel> getPremiumCounterList(String areaCode) {
    // There is no ORDER BY, so rows come back in whatever order the database yields. A null
    // areaCode is bound as NULL, and areaCode = NULL never matches, so that call returns an empty
    // list.
    final String _sql = "Select * FROM premium_counter WHERE areaCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (areaCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, areaCode);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException if any of the eight columns is
      // missing from the result.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPartyCode = _cursor.getColumnIndexOrThrow("partyCode");
      final int _cursorIndexOfPartyName = _cursor.getColumnIndexOrThrow("partyName");
      final int _cursorIndexOfBrandCode = _cursor.getColumnIndexOrThrow("brandCode");
      final int _cursorIndexOfPotential = _cursor.getColumnIndexOrThrow("potential");
      final int _cursorIndexOfAvgMonthSale = _cursor.getColumnIndexOrThrow("avgMonthSale");
      final int _cursorIndexOfAreaCode = _cursor.getColumnIndexOrThrow("areaCode");
      final int _cursorIndexOfAreaName = _cursor.getColumnIndexOrThrow("areaName");
      // Presized from the row count; an area with no matching rows yields an empty list, never
      // null.
      final List<PremiumCounterModel> _result = new ArrayList<PremiumCounterModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PremiumCounterModel _item;
        _item = new PremiumCounterModel();
        final int _tmpId;
        // getString returns null for a NULL text column, so model fields mirror the stored NULLs.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpPartyCode;
        _tmpPartyCode = _cursor.getString(_cursorIndexOfPartyCode);
        _item.setPartyCode(_tmpPartyCode);
        final String _tmpPartyName;
        _tmpPartyName = _cursor.getString(_cursorIndexOfPartyName);
        _item.setPartyName(_tmpPartyName);
        final String _tmpBrandCode;
        _tmpBrandCode = _cursor.getString(_cursorIndexOfBrandCode);
        _item.setBrandCode(_tmpBrandCode);
        final String _tmpPotential;
        _tmpPotential = _cursor.getString(_cursorIndexOfPotential);
        _item.setPotential(_tmpPotential);
        final String _tmpAvgMonthSale;
        _tmpAvgMonthSale = _cursor.getString(_cursorIndexOfAvgMonthSale);
        _item.setAvgMonthSale(_tmpAvgMonthSale);
        final String _tmpAreaCode;
        _tmpAreaCode = _cursor.getString(_cursorIndexOfAreaCode);
        _item.setAreaCode(_tmpAreaCode);
        final String _tmpAreaName;
        _tmpAreaName = _cursor.getString(_cursorIndexOfAreaName);
        _item.setAreaName(_tmpAreaName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PremiumCounterModel> getPartyWisePremiumCounterList(String partyCode) {
    // Uses the same mapping as getPremiumCounterList but filters on partyCode; a null partyCode
    // likewise matches no row and gives an empty list.
    final String _sql = "Select * FROM premium_counter WHERE partyCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (partyCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, partyCode);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPartyCode = _cursor.getColumnIndexOrThrow("partyCode");
      final int _cursorIndexOfPartyName = _cursor.getColumnIndexOrThrow("partyName");
      final int _cursorIndexOfBrandCode = _cursor.getColumnIndexOrThrow("brandCode");
      final int _cursorIndexOfPotential = _cursor.getColumnIndexOrThrow("potential");
      final int _cursorIndexOfAvgMonthSale = _cursor.getColumnIndexOrThrow("avgMonthSale");
      final int _cursorIndexOfAreaCode = _cursor.getColumnIndexOrThrow("areaCode");
      final int _cursorIndexOfAreaName = _cursor.getColumnIndexOrThrow("areaName");
      final List<PremiumCounterModel> _result = new ArrayList<PremiumCounterModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PremiumCounterModel _item;
        _item = new PremiumCounterModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpPartyCode;
        _tmpPartyCode = _cursor.getString(_cursorIndexOfPartyCode);
        _item.setPartyCode(_tmpPartyCode);
        final String _tmpPartyName;
        _tmpPartyName = _cursor.getString(_cursorIndexOfPartyName);
        _item.setPartyName(_tmpPartyName);
        final String _tmpBrandCode;
        _tmpBrandCode = _cursor.getString(_cursorIndexOfBrandCode);
        _item.setBrandCode(_tmpBrandCode);
        final String _tmpPotential;
        _tmpPotential = _cursor.getString(_cursorIndexOfPotential);
        _item.setPotential(_tmpPotential);
        final String _tmpAvgMonthSale;
        _tmpAvgMonthSale = _cursor.getString(_cursorIndexOfAvgMonthSale);
        _item.setAvgMonthSale(_tmpAvgMonthSale);
        final String _tmpAreaCode;
        _tmpAreaCode = _cursor.getString(_cursorIndexOfAreaCode);
        _item.setAreaCode(_tmpAreaCode);
        final String _tmpAreaName;
        _tmpAreaName = _cursor.getString(_cursorIndexOfAreaName);
        _item.setAreaName(_tmpAreaName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
