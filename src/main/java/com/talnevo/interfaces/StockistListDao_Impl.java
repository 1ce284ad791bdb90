/*
 * Implements StockistListDao over a Room database for the `stockistdata_list` table. The
 * constructor builds reusable insert, update-by-id and delete-all statements, and each write
 * method wraps its statement in its own transaction. The two read methods run a fresh pooled query
 * and copy cursor rows into StockistDataModel objects. getStockistList returns every row, and
 * getStoctistDetail returns the first row matching a stockist code or null. The `selected` flag is
 * kept as 1 or 0 and read back as true for any non-zero value.
 */
package com.talnevo.interfaces;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talnevo.model.StockistDataModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StockistListDao_Impl implements StockistListDao {
    private final RoomDatabase db;

    private final EntityInsertionAdapter __insertionAdapterOfStockistDataModel;

    private final EntityDeletionOrUpdateAdapter __updateAdapterOfStockistDataModel;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public StockistListDao_Impl(RoomDatabase __db) {
        this.db = __db;
        this.__insertionAdapterOfStockistDataModel = new EntityInsertionAdapter<StockistDataModel>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) sends an id of 0 as NULL so an integer primary key gets a
                // database-chosen value; other ids are stored as given. OR ABORT turns a conflict,
                // such as a duplicate id, into an exception.
                return "INSERT OR ABORT INTO `stockistdata_list`(`id`,`stockistName`,`stockistCode`,`stockistFeedback`,`selected`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, StockistDataModel value) {
                stmt.bindLong(1, value.getId());
                // Absent strings are bound as SQL NULL because bindString does not accept null.
                // Indexes 2 to 4 follow the column order of the query.
                if (value.getStockistName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getStockistName());
                }
                if (value.getStockistCode() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getStockistCode());
                }
                if (value.getStockistFeedback() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getStockistFeedback());
                }
                final int _tmp;
                // Stored as 1 for true and 0 for false.
                _tmp = value.isSelected() ? 1 : 0;
                stmt.bindLong(5, _tmp);
            }
        };
        this.__updateAdapterOfStockistDataModel = new EntityDeletionOrUpdateAdapter<StockistDataModel>(__db) {
            @Override
            public String createQuery() {
                // All five columns are overwritten from the model, and the row is located by the
                // id bound at index 6.
                return "UPDATE OR ABORT `stockistdata_list` SET `id` = ?,`stockistName` = ?,`stockistCode` = ?,`stockistFeedback` = ?,`selected` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, StockistDataModel value) {
                stmt.bindLong(1, value.getId());
                if (value.getStockistName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getStockistName());
                }
                if (value.getStockistCode() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getStockistCode());
                }
                if (value.getStockistFeedback() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getStockistFeedback());
                }
                final int _tmp;
                _tmp = value.isSelected() ? 1 : 0;
                stmt.bindLong(5, _tmp);
                // If no row has this id, the update changes nothing and does not fail.
                stmt.bindLong(6, value.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM stockistdata_list";
                return _query;
            }
        };
    }

    @Override
    public void insertStockist(final StockistDataModel stockistDataModel) {
        // If the insert throws, the transaction is not marked successful and endTransaction rolls
        // it back; the exception propagates to the caller.
        db.beginTransaction();
        try {
            __insertionAdapterOfStockistDataModel.insert(stockistDataModel);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void updateStockist(final StockistDataModel stockistDataModel) {
        db.beginTransaction();
        try {
            __updateAdapterOfStockistDataModel.handle(stockistDataModel);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // The shared statement is acquired before the transaction and released after it ends, in
        // the finally block, so it is always returned for reuse.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<StockistDataModel> getStockistList() {
        // No ORDER BY, so the list order is whatever the database yields and should not be relied
        // on.
        final String _sql = "SELECT * FROM stockistdata_list";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfStockistName = _cursor.getColumnIndexOrThrow("stockistName");
            final int _cursorIndexOfStockistCode = _cursor.getColumnIndexOrThrow("stockistCode");
            final int _cursorIndexOfStockistFeedback = _cursor.getColumnIndexOrThrow("stockistFeedback");
            final int _cursorIndexOfSelected = _cursor.getColumnIndexOrThrow("selected");
            // An empty table gives an empty list rather than null.
            final List<StockistDataModel> _result = new ArrayList<StockistDataModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final StockistDataModel _item;
                _item = new StockistDataModel();
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _item.setStockistName(_cursor.getString(_cursorIndexOfStockistName));
                _item.setStockistCode(_cursor.getString(_cursorIndexOfStockistCode));
                _item.setStockistFeedback(_cursor.getString(_cursorIndexOfStockistFeedback));
                final boolean _tmpSelected;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSelected);
                // Any non-zero stored value reads as true.
                _tmpSelected = _tmp != 0;
                _item.setSelected(_tmpSelected);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query returned to its pool even if mapping a row
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public StockistDataModel getStoctistDetail(final String stockistCode) {
        // One placeholder, so the pooled query is acquired with one argument slot.
        final String _sql = "SELECT * FROM stockistdata_list WHERE stockistCode = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null code is bound as NULL, and `stockistCode = NULL` is never true in SQL, so a null
        // argument always returns null.
        if (stockistCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, stockistCode);
        }
        final Cursor _cursor = db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfStockistName = _cursor.getColumnIndexOrThrow("stockistName");
            final int _cursorIndexOfStockistCode = _cursor.getColumnIndexOrThrow("stockistCode");
            final int _cursorIndexOfStockistFeedback = _cursor.getColumnIndexOrThrow("stockistFeedback");
            final int _cursorIndexOfSelected = _cursor.getColumnIndexOrThrow("selected");
            final StockistDataModel _result;
            // Only the first matching row is mapped. If several rows share the code, which one
            // comes first is not fixed because the query has no ORDER BY.
            if (_cursor.moveToFirst()) {
                _result = new StockistDataModel();
                _result.setId(_cursor.getInt(_cursorIndexOfId));
                _result.setStockistName(_cursor.getString(_cursorIndexOfStockistName));
                _result.setStockistCode(_cursor.getString(_cursorIndexOfStockistCode));
                _result.setStockistFeedback(_cursor.getString(_cursorIndexOfStockistFeedback));
                final boolean _tmpSelected;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSelected);
                _tmpSelected = _tmp != 0;
                _result.setSelected(_tmpSelected);
            } else {
                // No matching row yields null, so callers must check the result before using it.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
