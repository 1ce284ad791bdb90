/*
 * Implements SkuListDao over a Room database for the `sku_list` table. The constructor builds one
 * reusable statement object each for insert, delete by id, update by id and delete-all, and each
 * write method runs its one statement inside its own transaction. getSkuList runs a fresh pooled
 * query and copies each cursor row into a new SkuModel. The `selected` flag is stored as the
 * integer 1 or 0 and read back as true for any non-zero value. The only state is the database
 * handle and the statement objects built here, so the public methods can be called in any order.
 */
package com.talnevo.interfaces;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talnevo.model.SkuModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SkuListDao_Impl implements SkuListDao {
    private final RoomDatabase db;

    // Built once in the constructor and reused by every insertSku call; it binds the eight columns
    // of one SkuModel per insert.
    private final EntityInsertionAdapter __insertionAdapterOfSkuModel;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSkuModel;

    private final EntityDeletionOrUpdateAdapter __updateAdapterOfSkuModel;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public SkuListDao_Impl(RoomDatabase __db) {
        this.db = __db;
        this.__insertionAdapterOfSkuModel = new EntityInsertionAdapter<SkuModel>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL. For an integer primary key SQLite then
                // picks a new key, so a fresh model with id 0 gets an assigned id, while any other
                // id is inserted as given. OR ABORT makes a conflicting row, such as a duplicate
                // id, throw instead of being skipped.
                return "INSERT OR ABORT INTO `sku_list`(`id`,`itemCode`,`itemSapCode`,`itemName`,`groupCode`,`groupSapCode`,`groupName`,`selected`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SkuModel value) {
                stmt.bindLong(1, value.id);
                // Each nullable string is bound as SQL NULL when absent because bindString does
                // not accept null. Indexes 2 to 7 must follow the order of the column list in the
                // query above.
                if (value.getItemCode() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getItemCode());
                }
                if (value.getItemSapCode() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getItemSapCode());
                }
                if (value.getItemName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getItemName());
                }
                if (value.getGroupCode() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getGroupCode());
                }
                if (value.getGroupSapCode() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getGroupSapCode());
                }
                if (value.getGroupName() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getGroupName());
                }
                final int _tmp;
                // The boolean is stored as 1 or 0; getSkuList maps any non-zero value back to
                // true.
                _tmp = value.isSelected() ? 1 : 0;
                stmt.bindLong(8, _tmp);
            }
        };
        this.__deletionAdapterOfSkuModel = new EntityDeletionOrUpdateAdapter<SkuModel>(__db) {
            @Override
            public String createQuery() {
                // Only the id is used to find the row, so the other fields of the passed model do
                // not matter. A model whose id matches no row deletes nothing and raises no error.
                return "DELETE FROM `sku_list` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SkuModel value) {
                stmt.bindLong(1, value.id);
            }
        };
        this.__updateAdapterOfSkuModel = new EntityDeletionOrUpdateAdapter<SkuModel>(__db) {
            @Override
            public String createQuery() {
                // Every column, including id itself, is overwritten from the model, and the row is
                // found by the id bound last.
                return "UPDATE OR ABORT `sku_list` SET `id` = ?,`itemCode` = ?,`itemSapCode` = ?,`itemName` = ?,`groupCode` = ?,`groupSapCode` = ?,`groupName` = ?,`selected` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SkuModel value) {
                stmt.bindLong(1, value.id);
                if (value.getItemCode() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getItemCode());
                }
                if (value.getItemSapCode() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getItemSapCode());
                }
                if (value.getItemName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getItemName());
                }
                if (value.getGroupCode() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getGroupCode());
                }
                if (value.getGroupSapCode() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getGroupSapCode());
                }
                if (value.getGroupName() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getGroupName());
                }
                final int _tmp;
                _tmp = value.isSelected() ? 1 : 0;
                stmt.bindLong(8, _tmp);
                // Index 9 feeds the WHERE clause with the same id as index 1, so the id is
                // rewritten to its own value. If no row has that id, nothing changes and no error
                // is raised.
                stmt.bindLong(9, value.id);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The statement has no WHERE clause, so every row of the table is removed.
                final String _query = "DELETE FROM sku_list";
                return _query;
            }
        };
    }

    @Override
    public void insertSku(final SkuModel skuModel) {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the
        // finally block rolls the change back. The exception still reaches the caller.
        db.beginTransaction();
        try {
            __insertionAdapterOfSkuModel.insert(skuModel);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void delete(final SkuModel skuModel) {
        db.beginTransaction();
        try {
            // handle runs the DELETE built above for this one model. The count of rows removed is
            // not returned to the caller.
            __deletionAdapterOfSkuModel.handle(skuModel);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void updateSku(final SkuModel skuModel) {
        db.beginTransaction();
        try {
            // Same transaction pattern as insertSku: a constraint failure under OR ABORT throws,
            // and nothing is committed.
            __updateAdapterOfSkuModel.handle(skuModel);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // The shared statement is taken before the transaction opens. It is released in the
        // finally block after endTransaction, so it goes back for reuse even when the delete
        // fails.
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
    public List<SkuModel> getSkuList() {
        // Rows come back in ascending id order, so the list order matches insertion order only
        // while ids are assigned increasingly.
        final String _sql = "SELECT * FROM sku_list ORDER BY id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = db.query(_statement);
        try {
            // Column positions are looked up once, before the loop. Each lookup throws if the
            // table lacks that column.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfItemCode = _cursor.getColumnIndexOrThrow("itemCode");
            final int _cursorIndexOfItemSapCode = _cursor.getColumnIndexOrThrow("itemSapCode");
            final int _cursorIndexOfItemName = _cursor.getColumnIndexOrThrow("itemName");
            final int _cursorIndexOfGroupCode = _cursor.getColumnIndexOrThrow("groupCode");
            final int _cursorIndexOfGroupSapCode = _cursor.getColumnIndexOrThrow("groupSapCode");
            final int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("groupName");
            final int _cursorIndexOfSelected = _cursor.getColumnIndexOrThrow("selected");
            // An empty table yields an empty list, never null; the cursor count only presizes the
            // list.
            final List<SkuModel> _result = new ArrayList<SkuModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SkuModel _item;
                _item = new SkuModel();
                // NULL text columns come back from getString as null, so the setters below may
                // receive null.
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _item.setItemCode(_cursor.getString(_cursorIndexOfItemCode));
                _item.setItemSapCode(_cursor.getString(_cursorIndexOfItemSapCode));
                _item.setItemName(_cursor.getString(_cursorIndexOfItemName));
                _item.setGroupCode(_cursor.getString(_cursorIndexOfGroupCode));
                _item.setGroupSapCode(_cursor.getString(_cursorIndexOfGroupSapCode));
                _item.setGroupName(_cursor.getString(_cursorIndexOfGroupName));
                final boolean _tmpSelected;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSelected);
                // For example, a stored 1 gives true and a stored 0 gives false.
                _tmpSelected = _tmp != 0;
                _item.setSelected(_tmpSelected);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query object returned to its pool even if reading a row
            // throws.
            _cursor.close();
            _statement.release();
        }
    }
}
