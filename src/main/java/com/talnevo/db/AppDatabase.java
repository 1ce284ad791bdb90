package com.talnevo.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.talnevo.interfaces.BrandListInterface;
import com.talnevo.interfaces.ItemSchemeDao;
import com.talnevo.interfaces.PremiumCounterDao;
import com.talnevo.interfaces.SkuListDao;
import com.talnevo.interfaces.StockistListDao;

/**
 * Room database of the brand, SKU, stockist, item scheme and premium counter lists. Its
 * implementation is AppDatabase_Impl. Screens read it from the main thread, so main-thread
 * queries are allowed.
 */
public abstract class AppDatabase extends RoomDatabase {

    private static final String DATABASE_NAME = "app_database";
    private static AppDatabase instance;

    public abstract BrandListInterface getBrandDao();

    public abstract SkuListDao getSkuDao();

    public abstract StockistListDao getStockistDao();

    public abstract ItemSchemeDao getItemSchemeDao();

    public abstract PremiumCounterDao getPremiumDao();

    /**
     * Every caller shares one instance, built on the first call.
     */
    public static synchronized AppDatabase getInstance(final Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DATABASE_NAME)
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
