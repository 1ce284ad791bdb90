/*
 * Stores and reads item scheme rows in the item_scheme_data table through a RoomDatabase, mapping
 * each of its thirteen columns to a field of ItemSchemeModel. The constructor prepares three
 * reusable statements once: an insert and an update that bind the model's getters in column order,
 * and a bulk delete. Insert, update and delete each run inside a transaction that is committed
 * only if the statement completes. The two reads query without a transaction and copy each cursor
 * row into a new model through its setters, releasing the cursor and query in finally blocks.
 */
package com.talnevo.interfaces;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talnevo.model.ItemSchemeModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ItemSchemeDao_Impl implements ItemSchemeDao {
  /**
   * Database that owns the connection; every write below opens and ends its transaction on it, and
   * both reads run their queries on it.
   */
  private final RoomDatabase __db;

  /**
   * Writes one ItemSchemeModel as a new row; used only by insertScheme.
   */
  private final EntityInsertionAdapter __insertionAdapterOfItemSchemeModel;

  /**
   * Overwrites the row whose id equals the model's id; used only by updateScheme.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfItemSchemeModel;

  /**
   * Shared statement that empties the table; deleteAll acquires it and must release it so later
   * calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ItemSchemeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfItemSchemeModel = new EntityInsertionAdapter<ItemSchemeModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL, so a model whose id was left at 0 is inserted
        // without an explicit id, while any other id is written as given. OR ABORT makes a
        // constraint conflict fail the statement with an exception rather than replace an existing
        // row.
        return "INSERT OR ABORT INTO `item_scheme_data`(`id`,`yyScheme`,`yyScDecs`,`yyValidFrom`,`yyValidTo`,`yyMatNr`,`itemCode`,`itemName`,`yyQty`,`yyBonusQty`,`yyDisPer`,`yyMinSchQty`,`yyMinScbonQty`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItemSchemeModel value) {
        // Placeholders are numbered from 1 in the column order of the query, so index 1 is id and
        // index 13 is yyMinScbonQty; adding or reordering a column means changing the query and
        // these bindings together. Each string field is checked first so a null field is stored as
        // SQL NULL.
        stmt.bindLong(1, value.getId());
        if (value.getYyScheme() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getYyScheme());
        }
        if (value.getYyScDecs() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getYyScDecs());
        }
        if (value.getYyValidFrom() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getYyValidFrom());
        }
        if (value.getYyValidTo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getYyValidTo());
        }
        if (value.getYyMatNr() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getYyMatNr());
        }
        if (value.getItemCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getItemCode());
        }
        if (value.getItemName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getItemName());
        }
        if (value.getYyQty() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getYyQty());
        }
        if (value.getYyBonusQty() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getYyBonusQty());
        }
        if (value.getYyDisPer() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getYyDisPer());
        }
        if (value.getYyMinSchQty() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getYyMinSchQty());
        }
        if (value.getYyMinScbonQty() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getYyMinScbonQty());
        }
      }
    };
    this.__updateAdapterOfItemSchemeModel = new EntityDeletionOrUpdateAdapter<ItemSchemeModel>(__db) {
      @Override
      public String createQuery() {
        // Every column, id included, is set from the model, and a fourteenth placeholder repeats
        // the id in the WHERE clause; if no row has that id the statement changes nothing and
        // raises no error.
        return "UPDATE OR ABORT `item_scheme_data` SET `id` = ?,`yyScheme` = ?,`yyScDecs` = ?,`yyValidFrom` = ?,`yyValidTo` = ?,`yyMatNr` = ?,`itemCode` = ?,`itemName` = ?,`yyQty` = ?,`yyBonusQty` = ?,`yyDisPer` = ?,`yyMinSchQty` = ?,`yyMinScbonQty` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItemSchemeModel value) {
        // Indices 1 to 13 mirror the insert binding, so both must stay in step with their column
        // lists.
        stmt.bindLong(1, value.getId());
        if (value.getYyScheme() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getYyScheme());
        }
        if (value.getYyScDecs() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getYyScDecs());
        }
        if (value.getYyValidFrom() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getYyValidFrom());
        }
        if (value.getYyValidTo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getYyValidTo());
        }
        if (value.getYyMatNr() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getYyMatNr());
        }
        if (value.getItemCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getItemCode());
        }
        if (value.getItemName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getItemName());
        }
        if (value.getYyQty() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getYyQty());
        }
        if (value.getYyBonusQty() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getYyBonusQty());
        }
        if (value.getYyDisPer() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getYyDisPer());
        }
        if (value.getYyMinSchQty() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getYyMinSchQty());
        }
        if (value.getYyMinScbonQty() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getYyMinScbonQty());
        }
        // The same id is bound again to pick the row to overwrite, so an update never moves a row
        // to a different id.
        stmt.bindLong(14, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM item_scheme_data";
        return _query;
      }
    };
  }

  @Override
  public void insertScheme(ItemSchemeModel itemSchemeModel) {
    // The insert is committed only if setTransactionSuccessful is reached; if the adapter throws,
    // endTransaction in the finally block rolls it back and the exception reaches the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfItemSchemeModel.insert(itemSchemeModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateScheme(ItemSchemeModel itemSchemeModel) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is discarded here, so updating a missing
      // id looks the same to the caller as a successful update.
      __updateAdapterOfItemSchemeModel.handle(itemSchemeModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released only after endTransaction,
    // inside the finally block, so it is handed back even when the delete fails.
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
  public List<ItemSchemeModel> getItemSchemeList() {
    // SQLite column names are case-insensitive, so ORDER BY ID sorts by the id column and the list
    // comes back in ascending id order.
    final String _sql = "SELECT * FROM item_scheme_data ORDER BY ID";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cursor and the acquired query are both released in the finally block whether or not
    // mapping succeeds.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once before the loop; getColumnIndexOrThrow throws
      // IllegalArgumentException if the result lacks any of the thirteen columns.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfYyScheme = _cursor.getColumnIndexOrThrow("yyScheme");
      final int _cursorIndexOfYyScDecs = _cursor.getColumnIndexOrThrow("yyScDecs");
      final int _cursorIndexOfYyValidFrom = _cursor.getColumnIndexOrThrow("yyValidFrom");
      final int _cursorIndexOfYyValidTo = _cursor.getColumnIndexOrThrow("yyValidTo");
      final int _cursorIndexOfYyMatNr = _cursor.getColumnIndexOrThrow("yyMatNr");
      final int _cursorIndexOfItemCode = _cursor.getColumnIndexOrThrow("itemCode");
      final int _cursorIndexOfItemName = _cursor.getColumnIndexOrThrow("itemName");
      final int _cursorIndexOfYyQty = _cursor.getColumnIndexOrThrow("yyQty");
      final int _cursorIndexOfYyBonusQty = _cursor.getColumnIndexOrThrow("yyBonusQty");
      final int _cursorIndexOfYyDisPer = _cursor.getColumnIndexOrThrow("yyDisPer");
      final int _cursorIndexOfYyMinSchQty = _cursor.getColumnIndexOrThrow("yyMinSchQty");
      final int _cursorIndexOfYyMinScbonQty = _cursor.getColumnIndexOrThrow("yyMinScbonQty");
      // The list is sized from the row count and stays empty, not null, when the table has no
      // rows.
      final List<ItemSchemeModel> _result = new ArrayList<ItemSchemeModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ItemSchemeModel _item;
        _item = new ItemSchemeModel();
        final int _tmpId;
        // id is read as an int; each text column is read with getString, so a stored NULL sets the
        // matching model field to null.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpYyScheme;
        _tmpYyScheme = _cursor.getString(_cursorIndexOfYyScheme);
        _item.setYyScheme(_tmpYyScheme);
        final String _tmpYyScDecs;
        _tmpYyScDecs = _cursor.getString(_cursorIndexOfYyScDecs);
        _item.setYyScDecs(_tmpYyScDecs);
        final String _tmpYyValidFrom;
        _tmpYyValidFrom = _cursor.getString(_cursorIndexOfYyValidFrom);
        _item.setYyValidFrom(_tmpYyValidFrom);
        final String _tmpYyValidTo;
        _tmpYyValidTo = _cursor.getString(_cursorIndexOfYyValidTo);
        _item.setYyValidTo(_tmpYyValidTo);
        final String _tmpYyMatNr;
        _tmpYyMatNr = _cursor.getString(_cursorIndexOfYyMatNr);
        _item.setYyMatNr(_tmpYyMatNr);
        final String _tmpItemCode;
        _tmpItemCode = _cursor.getString(_cursorIndexOfItemCode);
        _item.setItemCode(_tmpItemCode);
        final String _tmpItemName;
        _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
        _item.setItemName(_tmpItemName);
        final String _tmpYyQty;
        _tmpYyQty = _cursor.getString(_cursorIndexOfYyQty);
        _item.setYyQty(_tmpYyQty);
        final String _tmpYyBonusQty;
        _tmpYyBonusQty = _cursor.getString(_cursorIndexOfYyBonusQty);
        _item.setYyBonusQty(_tmpYyBonusQty);
        final String _tmpYyDisPer;
        _tmpYyDisPer = _cursor.getString(_cursorIndexOfYyDisPer);
        _item.setYyDisPer(_tmpYyDisPer);
        final String _tmpYyMinSchQty;
        _tmpYyMinSchQty = _cursor.getString(_cursorIndexOfYyMinSchQty);
        _item.setYyMinSchQty(_tmpYyMinSchQty);
        final String _tmpYyMinScbonQty;
        _tmpYyMinScbonQty = _cursor.getString(_cursorIndexOfYyMinScbonQty);
        _item.setYyMinScbonQty(_tmpYyMinScbonQty);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ItemSchemeModel getSchemeDetail(String itemCode) {
    // There is no ORDER BY, so if several rows share the item code only the first one the cursor
    // yields is returned.
    final String _sql = "SELECT * FROM item_scheme_data WHERE itemCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null itemCode is bound as NULL, and itemCode = NULL is never true in SQL, so that call
    // always returns null.
    if (itemCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itemCode);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfYyScheme = _cursor.getColumnIndexOrThrow("yyScheme");
      final int _cursorIndexOfYyScDecs = _cursor.getColumnIndexOrThrow("yyScDecs");
      final int _cursorIndexOfYyValidFrom = _cursor.getColumnIndexOrThrow("yyValidFrom");
      final int _cursorIndexOfYyValidTo = _cursor.getColumnIndexOrThrow("yyValidTo");
      final int _cursorIndexOfYyMatNr = _cursor.getColumnIndexOrThrow("yyMatNr");
      final int _cursorIndexOfItemCode = _cursor.getColumnIndexOrThrow("itemCode");
      final int _cursorIndexOfItemName = _cursor.getColumnIndexOrThrow("itemName");
      final int _cursorIndexOfYyQty = _cursor.getColumnIndexOrThrow("yyQty");
      final int _cursorIndexOfYyBonusQty = _cursor.getColumnIndexOrThrow("yyBonusQty");
      final int _cursorIndexOfYyDisPer = _cursor.getColumnIndexOrThrow("yyDisPer");
      final int _cursorIndexOfYyMinSchQty = _cursor.getColumnIndexOrThrow("yyMinSchQty");
      final int _cursorIndexOfYyMinScbonQty = _cursor.getColumnIndexOrThrow("yyMinScbonQty");
      final ItemSchemeModel _result;
      // moveToFirst is false when no row matches, which leads to the null return below rather than
      // an empty model.
      if(_cursor.moveToFirst()) {
        _result = new ItemSchemeModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpYyScheme;
        _tmpYyScheme = _cursor.getString(_cursorIndexOfYyScheme);
        _result.setYyScheme(_tmpYyScheme);
        final String _tmpYyScDecs;
        _tmpYyScDecs = _cursor.getString(_cursorIndexOfYyScDecs);
        _result.setYyScDecs(_tmpYyScDecs);
        final String _tmpYyValidFrom;
        _tmpYyValidFrom = _cursor.getString(_cursorIndexOfYyValidFrom);
        _result.setYyValidFrom(_tmpYyValidFrom);
        final String _tmpYyValidTo;
        _tmpYyValidTo = _cursor.getString(_cursorIndexOfYyValidTo);
        _result.setYyValidTo(_tmpYyValidTo);
        final String _tmpYyMatNr;
        _tmpYyMatNr = _cursor.getString(_cursorIndexOfYyMatNr);
        _result.setYyMatNr(_tmpYyMatNr);
        final String _tmpItemCode;
        _tmpItemCode = _cursor.getString(_cursorIndexOfItemCode);
        _result.setItemCode(_tmpItemCode);
        final String _tmpItemName;
        _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
        _result.setItemName(_tmpItemName);
        final String _tmpYyQty;
        _tmpYyQty = _cursor.getString(_cursorIndexOfYyQty);
        _result.setYyQty(_tmpYyQty);
        final String _tmpYyBonusQty;
        _tmpYyBonusQty = _cursor.getString(_cursorIndexOfYyBonusQty);
        _result.setYyBonusQty(_tmpYyBonusQty);
        final String _tmpYyDisPer;
        _tmpYyDisPer = _cursor.getString(_cursorIndexOfYyDisPer);
        _result.setYyDisPer(_tmpYyDisPer);
        final String _tmpYyMinSchQty;
        _tmpYyMinSchQty = _cursor.getString(_cursorIndexOfYyMinSchQty);
        _result.setYyMinSchQty(_tmpYyMinSchQty);
        final String _tmpYyMinScbonQty;
        _tmpYyMinScbonQty = _cursor.getString(_cursorIndexOfYyMinScbonQty);
        _result.setYyMinScbonQty(_tmpYyMinScbonQty);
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
