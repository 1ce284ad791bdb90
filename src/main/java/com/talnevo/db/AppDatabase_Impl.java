/*
 * Room database implementation over five SQLite tables: brand_list, sku_list, stockistdata_list,
 * item_scheme_data and premium_counter. createOpenHelper gives Room a delegate that creates, drops
 * and checks these tables and forwards create and open events to registered callbacks.
 * createInvalidationTracker watches the same five names. Each DAO getter builds its implementation
 * on first call and shares it afterwards. clearAllTables empties every table in one transaction,
 * then compacts the file. Any schema change has to be made in each of these places and in the
 * identity hash, or opening the database fails validation.
 */
package com.talnevo.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.talnevo.interfaces.BrandListInterface;
import com.talnevo.interfaces.BrandListInterface_Impl;
import com.talnevo.interfaces.ItemSchemeDao;
import com.talnevo.interfaces.ItemSchemeDao_Impl;
import com.talnevo.interfaces.PremiumCounterDao;
import com.talnevo.interfaces.PremiumCounterDao_Impl;
import com.talnevo.interfaces.SkuListDao;
import com.talnevo.interfaces.SkuListDao_Impl;
import com.talnevo.interfaces.StockistListDao;
import com.talnevo.interfaces.StockistListDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class AppDatabase_Impl extends AppDatabase
{
    /**
     * Volatile so that the unsynchronized fast-path read in a getter sees an instance that was
     * fully built inside the synchronized block.
     */
    private volatile BrandListInterface _brandListInterface;
    private volatile SkuListDao _skuListDao;
    private volatile StockistListDao _stockistListDao;
    private volatile ItemSchemeDao _itemSchemeDao;
    private volatile PremiumCounterDao _premiumCounterDao;
    
    /**
     * Room calls this while initializing the database. It wraps the schema delegate in a
     * RoomOpenHelper and builds the SQLite helper from Room's configuration.
     */
    protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
        // Delegate(6) declares schema version 6. Opening a file with an older version runs the
        // migrations from configuration, and validateMigration then checks the result.
        final SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
            public void createAllTables(final SupportSQLiteDatabase _db) {
                // Each column's name, type and NOT NULL flag here must match the TableInfo entries
                // in validateMigration exactly, or a migrated database is rejected on open.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `brand_list` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `brandCode` TEXT, `brandName` TEXT, `selected` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `sku_list` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemCode` TEXT, `itemSapCode` TEXT, `itemName` TEXT, `groupCode` TEXT, `groupSapCode` TEXT, `groupName` TEXT, `selected` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `stockistdata_list` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stockistName` TEXT, `stockistCode` TEXT, `stockistFeedback` TEXT, `selected` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `item_scheme_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `yyScheme` TEXT, `yyScDecs` TEXT, `yyValidFrom` TEXT, `yyValidTo` TEXT, `yyMatNr` TEXT, `itemCode` TEXT, `itemName` TEXT, `yyQty` TEXT, `yyBonusQty` TEXT, `yyDisPer` TEXT, `yyMinSchQty` TEXT, `yyMinScbonQty` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `premium_counter` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `partyCode` TEXT, `partyName` TEXT, `brandCode` TEXT, `potential` TEXT, `avgMonthSale` TEXT, `areaCode` TEXT, `areaName` TEXT)");
                // Room's own bookkeeping table. The fixed id and INSERT OR REPLACE keep a single
                // row, and RoomOpenHelper compares its hash with the expected identity hash on
                // open.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"eae6587583b0b7687337ab60d3bb365d\")");
            }
            
            // Used when Room recreates the schema destructively. room_master_table is not dropped,
            // because createAllTables overwrites its row afterwards.
            public void dropAllTables(final SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `brand_list`");
                _db.execSQL("DROP TABLE IF EXISTS `sku_list`");
                _db.execSQL("DROP TABLE IF EXISTS `stockistdata_list`");
                _db.execSQL("DROP TABLE IF EXISTS `item_scheme_data`");
                _db.execSQL("DROP TABLE IF EXISTS `premium_counter`");
            }
            
            // Runs only when the database file is first created, after createAllTables, and
            // forwards to each registered callback in list order. mCallbacks is null when none
            // were registered.
            protected void onCreate(final SupportSQLiteDatabase _db) {
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (int i = 0, size = AppDatabase_Impl.this.mCallbacks.size(); i < size; ++i) {
                        AppDatabase_Impl.this.mCallbacks.get(i).onCreate(_db);
                    }
                }
            }
            
            public void onOpen(final SupportSQLiteDatabase _db) {
                // Stored before the invalidation tracker is initialized and before user callbacks
                // run, so both see an open database.
                AppDatabase_Impl.this.mDatabase = _db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (int i = 0, size = AppDatabase_Impl.this.mCallbacks.size(); i < size; ++i) {
                        AppDatabase_Impl.this.mCallbacks.get(i).onOpen(_db);
                    }
                }
            }
            
            // Runs after migrations. For each table it builds the expected TableInfo, reads the
            // actual one from SQLite and compares them. On a mismatch it throws
            // IllegalStateException listing both, which stops the database from opening.
            protected void validateMigration(final SupportSQLiteDatabase _db) {
                // Map capacity equals the column count: 4 here, then 8, 5, 13 and 8 for the other
                // tables.
                final HashMap<String, TableInfo.Column> _columnsBrandList = new HashMap<String, TableInfo.Column>(4);
                // Column arguments are name, type, notNull and primary-key position; only id has
                // position 1, and every other column has 0 (not part of the key).
                _columnsBrandList.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsBrandList.put("brandCode", new TableInfo.Column("brandCode", "TEXT", false, 0));
                _columnsBrandList.put("brandName", new TableInfo.Column("brandName", "TEXT", false, 0));
                _columnsBrandList.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0));
                // Empty foreign-key and index sets, so the expected schema has none for this
                // table; all five tables are declared the same way.
                final HashSet<TableInfo.ForeignKey> _foreignKeysBrandList = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBrandList = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBrandList = new TableInfo("brand_list", _columnsBrandList, _foreignKeysBrandList, _indicesBrandList);
                final TableInfo _existingBrandList = TableInfo.read(_db, "brand_list");
                if (!_infoBrandList.equals(_existingBrandList)) {
                    throw new IllegalStateException("Migration didn't properly handle brand_list(com.talnevo.model.BrandModel).\n Expected:\n" + _infoBrandList + "\n" + " Found:\n" + _existingBrandList);
                }
                // Expected shape of sku_list: autoincrement id, six nullable TEXT columns and a
                // NOT NULL integer selected.
                final HashMap<String, TableInfo.Column> _columnsSkuList = new HashMap<String, TableInfo.Column>(8);
                _columnsSkuList.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsSkuList.put("itemCode", new TableInfo.Column("itemCode", "TEXT", false, 0));
                _columnsSkuList.put("itemSapCode", new TableInfo.Column("itemSapCode", "TEXT", false, 0));
                _columnsSkuList.put("itemName", new TableInfo.Column("itemName", "TEXT", false, 0));
                _columnsSkuList.put("groupCode", new TableInfo.Column("groupCode", "TEXT", false, 0));
                _columnsSkuList.put("groupSapCode", new TableInfo.Column("groupSapCode", "TEXT", false, 0));
                _columnsSkuList.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0));
                _columnsSkuList.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSkuList = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSkuList = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSkuList = new TableInfo("sku_list", _columnsSkuList, _foreignKeysSkuList, _indicesSkuList);
                final TableInfo _existingSkuList = TableInfo.read(_db, "sku_list");
                if (!_infoSkuList.equals(_existingSkuList)) {
                    throw new IllegalStateException("Migration didn't properly handle sku_list(com.talnevo.model.SkuModel).\n Expected:\n" + _infoSkuList + "\n" + " Found:\n" + _existingSkuList);
                }
                // Expected shape of stockistdata_list: the same pattern, with three TEXT columns
                // before selected.
                final HashMap<String, TableInfo.Column> _columnsStockistdataList = new HashMap<String, TableInfo.Column>(5);
                _columnsStockistdataList.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsStockistdataList.put("stockistName", new TableInfo.Column("stockistName", "TEXT", false, 0));
                _columnsStockistdataList.put("stockistCode", new TableInfo.Column("stockistCode", "TEXT", false, 0));
                _columnsStockistdataList.put("stockistFeedback", new TableInfo.Column("stockistFeedback", "TEXT", false, 0));
                _columnsStockistdataList.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysStockistdataList = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesStockistdataList = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoStockistdataList = new TableInfo("stockistdata_list", _columnsStockistdataList, _foreignKeysStockistdataList, _indicesStockistdataList);
                final TableInfo _existingStockistdataList = TableInfo.read(_db, "stockistdata_list");
                if (!_infoStockistdataList.equals(_existingStockistdataList)) {
                    throw new IllegalStateException("Migration didn't properly handle stockistdata_list(com.talnevo.model.StockistDataModel).\n Expected:\n" + _infoStockistdataList + "\n" + " Found:\n" + _existingStockistdataList);
                }
                // Expected shape of item_scheme_data: id plus twelve nullable TEXT columns, 13
                // entries in all, with no selected column.
                final HashMap<String, TableInfo.Column> _columnsItemSchemeData = new HashMap<String, TableInfo.Column>(13);
                _columnsItemSchemeData.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsItemSchemeData.put("yyScheme", new TableInfo.Column("yyScheme", "TEXT", false, 0));
                _columnsItemSchemeData.put("yyScDecs", new TableInfo.Column("yyScDecs", "TEXT", false, 0));
                _columnsItemSchemeData.put("yyValidFrom", new TableInfo.Column("yyValidFrom", "TEXT", false, 0));
                _columnsItemSchemeData.put("yyValidTo", new TableInfo.Column("yyValidTo", "TEXT", false, 0));
                _columnsItemSchemeData.put("yyMatNr", new TableInfo.Column("yyMatNr", "TEXT", false, 0));
                _columnsItemSchemeData.put("itemCode", new TableInfo.Column("itemCode", "TEXT", false, 0));
                _columnsItemSchemeData.put("itemName", new TableInfo.Column("itemName", "TEXT", false, 0));
                _columnsItemSchemeData.put("yyQty", new TableInfo.Column("yyQty", "TEXT", false, 0));
                _columnsItemSchemeData.put("yyBonusQty", new TableInfo.Column("yyBonusQty", "TEXT", false, 0));
                _columnsItemSchemeData.put("yyDisPer", new TableInfo.Column("yyDisPer", "TEXT", false, 0));
                _columnsItemSchemeData.put("yyMinSchQty", new TableInfo.Column("yyMinSchQty", "TEXT", false, 0));
                _columnsItemSchemeData.put("yyMinScbonQty", new TableInfo.Column("yyMinScbonQty", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysItemSchemeData = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesItemSchemeData = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoItemSchemeData = new TableInfo("item_scheme_data", _columnsItemSchemeData, _foreignKeysItemSchemeData, _indicesItemSchemeData);
                final TableInfo _existingItemSchemeData = TableInfo.read(_db, "item_scheme_data");
                if (!_infoItemSchemeData.equals(_existingItemSchemeData)) {
                    throw new IllegalStateException("Migration didn't properly handle item_scheme_data(com.talnevo.model.ItemSchemeModel).\n Expected:\n" + _infoItemSchemeData + "\n" + " Found:\n" + _existingItemSchemeData);
                }
                // Expected shape of premium_counter: id plus seven nullable TEXT columns.
                final HashMap<String, TableInfo.Column> _columnsPremiumCounter = new HashMap<String, TableInfo.Column>(8);
                _columnsPremiumCounter.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsPremiumCounter.put("partyCode", new TableInfo.Column("partyCode", "TEXT", false, 0));
                _columnsPremiumCounter.put("partyName", new TableInfo.Column("partyName", "TEXT", false, 0));
                _columnsPremiumCounter.put("brandCode", new TableInfo.Column("brandCode", "TEXT", false, 0));
                _columnsPremiumCounter.put("potential", new TableInfo.Column("potential", "TEXT", false, 0));
                _columnsPremiumCounter.put("avgMonthSale", new TableInfo.Column("avgMonthSale", "TEXT", false, 0));
                _columnsPremiumCounter.put("areaCode", new TableInfo.Column("areaCode", "TEXT", false, 0));
                _columnsPremiumCounter.put("areaName", new TableInfo.Column("areaName", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPremiumCounter = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPremiumCounter = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPremiumCounter = new TableInfo("premium_counter", _columnsPremiumCounter, _foreignKeysPremiumCounter, _indicesPremiumCounter);
                final TableInfo _existingPremiumCounter = TableInfo.read(_db, "premium_counter");
                if (!_infoPremiumCounter.equals(_existingPremiumCounter)) {
                    throw new IllegalStateException("Migration didn't properly handle premium_counter(com.talnevo.model.PremiumCounterModel).\n Expected:\n" + _infoPremiumCounter + "\n" + " Found:\n" + _existingPremiumCounter);
                }
            }
        }, "eae6587583b0b7687337ab60d3bb365d", "f43e9153590daabd14696b19ddff9fec");
        // Uses the name from Room's configuration; a null name gives an in-memory database. The
        // callback built above receives the create, upgrade and open events.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(callback).build();
        // The factory comes from the Room builder, so the SQLite backend is chosen there rather
        // than here.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }
    
    protected InvalidationTracker createInvalidationTracker() {
        // These names must match the tables in createAllTables. Writes to them are what notify
        // observers of query results.
        return new InvalidationTracker(this, new String[] { "brand_list", "sku_list", "stockistdata_list", "item_scheme_data", "premium_counter" });
    }
    
    public void clearAllTables() {
        // Throws when called on the main thread, unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All five deletes share one transaction, so either every table is emptied or, if one
            // statement fails, none is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `brand_list`");
            _db.execSQL("DELETE FROM `sku_list`");
            _db.execSQL("DELETE FROM `stockistdata_list`");
            _db.execSQL("DELETE FROM `item_scheme_data`");
            _db.execSQL("DELETE FROM `premium_counter`");
            super.setTransactionSuccessful();
        }
        finally {
            // In finally, so the transaction is always closed; without setTransactionSuccessful it
            // rolls back.
            super.endTransaction();
            // Checkpoints the write-ahead log into the main file before compaction; the returned
            // cursor is closed immediately.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot run VACUUM inside a transaction. When clearAllTables is called within
            // an outer transaction, compaction is skipped and the rows are still deleted.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }
    
    /**
     * Double-checked locking: the first call creates the implementation under the database lock
     * and later calls return it without locking; the other four getters follow the same pattern.
     */
    public BrandListInterface getBrandDao() {
        if (this._brandListInterface != null) {
            return this._brandListInterface;
        }
        synchronized (this) {
            if (this._brandListInterface == null) {
                this._brandListInterface = new BrandListInterface_Impl(this);
            }
            return this._brandListInterface;
        }
    }
    
    public SkuListDao getSkuDao() {
        if (this._skuListDao != null) {
            return this._skuListDao;
        }
        synchronized (this) {
            if (this._skuListDao == null) {
                this._skuListDao = new SkuListDao_Impl(this);
            }
            return this._skuListDao;
        }
    }
    
    public StockistListDao getStockistDao() {
        if (this._stockistListDao != null) {
            return this._stockistListDao;
        }
        synchronized (this) {
            if (this._stockistListDao == null) {
                this._stockistListDao = new StockistListDao_Impl(this);
            }
            return this._stockistListDao;
        }
    }
    
    public ItemSchemeDao getItemSchemeDao() {
        if (this._itemSchemeDao != null) {
            return this._itemSchemeDao;
        }
        synchronized (this) {
            if (this._itemSchemeDao == null) {
                this._itemSchemeDao = new ItemSchemeDao_Impl(this);
            }
            return this._itemSchemeDao;
        }
    }
    
    public PremiumCounterDao getPremiumDao() {
        if (this._premiumCounterDao != null) {
            return this._premiumCounterDao;
        }
        synchronized (this) {
            if (this._premiumCounterDao == null) {
                this._premiumCounterDao = new PremiumCounterDao_Impl(this);
            }
            return this._premiumCounterDao;
        }
    }
}
