/*
 * Supplies Room with the open helper, invalidation tracker and DAO instances for AppDatabase.
 * createOpenHelper wraps a RoomOpenHelper delegate with four jobs: it creates all eight tables,
 * drops them on a destructive migration, and passes create and open events to the registered
 * callbacks. TABLES drives the drop, clearAllTables and the invalidation tracker, so a new table
 * belongs there as well as in createAllTables. Each DAO getter builds its implementation on first
 * use and returns that same instance afterwards.
 */
package com.seldezo.mono4.database.local;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.PlayerConfigDao;
import dao.PlayerConfigDaoImpl;
import dao.PlaygroundConfigDao;
import dao.PlaygroundConfigDaoImpl;
import dao.PresetDao;
import dao.PresetDaoImpl;
import dao.PurchaseDao;
import dao.PurchaseDaoImpl;
import dao.PuzzleDao;
import dao.PuzzleDaoImpl;
import dao.SkuDetailsDao;
import dao.SkuDetailsDaoImpl;
import dao.StatisticsDao;
import dao.StatisticsDao2;
import dao.UserZendeDexDao;
import dao.UserZendeDexDaoImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class Room.databaseBuilder loads for AppDatabase, written by hand: the DAO implementations
 * in package dao are the project's own. It creates the version 50 schema on a fresh install and
 * hands the open database to the callbacks (the seeding in AppDatabase).
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * No table references another, so the order here does not constrain the deletes in
   * clearAllTables or the drops.
   */
  private static final String[] TABLES = {"puzzles", "presets", "user_chip_skin", "statistics",
      "purchases", "sku_details", "player_config", "playground_config"};

  /**
   * Passed as both identity hashes. Room compares it with the hash stored in an existing database
   * file, so a changed value no longer matches databases written earlier.
   */
  private static final String IDENTITY_HASH = "mono4_db_50";

  /**
   * volatile, so that the double-checked getters below never hand another thread a partly built
   * DAO.
   */
  private volatile PuzzleDao puzzleDao;

  private volatile PresetDao presetDao;

  private volatile UserZendeDexDao userZendeDexDao;

  private volatile PurchaseDao purchaseDao;

  private volatile SkuDetailsDao skuDetailsDao;

  private volatile PlayerConfigDao playerConfigDao;

  private volatile StatisticsDao statisticsDao;

  private volatile PlaygroundConfigDao playgroundConfigDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // 50 is the schema version. When a stored database has another version, Room migrates it or,
    // if destructive migration is allowed, drops and recreates it.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(50) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `puzzles` (`id` INTEGER PRIMARY KEY NOT NULL, `number` INTEGER NOT NULL, `puzzle_string` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `presets` (`id` INTEGER PRIMARY KEY NOT NULL, `number` INTEGER NOT NULL, `preset_string` TEXT NOT NULL)");
        // skin_id is the key, so each skin has at most one ownership row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_chip_skin` (`skin_id` TEXT PRIMARY KEY NOT NULL, `own_state` TEXT NOT NULL)");
        // AUTOINCREMENT means a deleted statistics id is never handed out again.
        db.execSQL("CREATE TABLE IF NOT EXISTS `statistics` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `player_game_status` TEXT NOT NULL, `game_time` INTEGER NOT NULL, `game_type` TEXT NOT NULL, `record_time` TEXT NOT NULL, `puzzle_id` INTEGER, `preset_id` INTEGER, `ai_level` TEXT)");
        // sku is the primary key, so the table holds at most one purchase per sku.
        db.execSQL("CREATE TABLE IF NOT EXISTS `purchases` (`sku` TEXT PRIMARY KEY NOT NULL, `purchase_time` INTEGER NOT NULL, `purchase_token` TEXT NOT NULL)");
        // Only description, the two subscription periods and original_json may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sku_details` (`sku` TEXT PRIMARY KEY NOT NULL, `price` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `subscription_period` TEXT, `subscription_free_trial_period` TEXT, `micros_price` INTEGER NOT NULL, `currency_code` TEXT NOT NULL, `original_json` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `player_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `config_name` TEXT NOT NULL, `player_name` TEXT NOT NULL, `chip_form` TEXT NOT NULL, `color` INTEGER NOT NULL, `user_picture` INTEGER NOT NULL, `player_type` TEXT NOT NULL, `computer_level` TEXT NOT NULL)");
        // config_name is nullable here, unlike in player_config, where it is required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `playground_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `config_name` TEXT, `rows` INTEGER NOT NULL, `columns` INTEGER NOT NULL, `turn_time` INTEGER NOT NULL, `game_time` INTEGER NOT NULL, `skipped_times_to_block` INTEGER NOT NULL, `game_mods` TEXT NOT NULL, `score_to_win` INTEGER NOT NULL, `chips_to_win` INTEGER NOT NULL, `task_number` INTEGER)");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // DROP IF EXISTS also copes with tables that an older schema never had.
        for (String _table : TABLES) {
          db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
        // Callbacks are told only after every table has been dropped.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Room calls this only for a newly created file, after createAllTables, so the seeding
        // callbacks receive empty tables.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set before the callbacks run, so a callback can already query through this
        // database object.
        mDatabase = db;
        // The tracker is set up on every open so that writes to the tables can notify observers.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // The entities carry no schema annotations to check against, so every schema is accepted.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The file name comes from the builder's config; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration
        .builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // The tracker watches exactly the names in TABLES; a table left out would never notify
    // observers.
    return new InvalidationTracker(this, TABLES);
  }

  @Override
  public void clearAllTables() {
    // Fails on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // All the deletes share one transaction. Without setTransactionSuccessful, endTransaction
    // rolls back, so a failure part way through leaves every table as it was.
    try {
      super.beginTransaction();
      for (String _table : TABLES) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Room checks these lists against the converters supplied to the builder.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PuzzleDao.class, PuzzleDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PresetDao.class, PresetDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(UserZendeDexDao.class, UserZendeDexDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PurchaseDao.class, PurchaseDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SkuDetailsDao.class, SkuDetailsDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PlayerConfigDao.class, PlayerConfigDaoImpl.getRequiredConverters());
    // StatisticsDao is served by StatisticsDao2, the same class getStatisticsDao builds.
    _typeConvertersMap.put(StatisticsDao.class, StatisticsDao2.getRequiredConverters());
    _typeConvertersMap.put(PlaygroundConfigDao.class, PlaygroundConfigDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public PuzzleDao getPuzzleDao() {
    // The unlocked check is cheap once the DAO exists. The second check inside the lock keeps two
    // threads from each building an instance. The same pattern repeats in every getter below.
    if (puzzleDao == null) {
      synchronized (this) {
        if (puzzleDao == null) {
          puzzleDao = new PuzzleDaoImpl(this);
        }
      }
    }
    return puzzleDao;
  }

  @Override
  @NonNull
  public PresetDao getPresetDao() {
    if (presetDao == null) {
      synchronized (this) {
        if (presetDao == null) {
          presetDao = new PresetDaoImpl(this);
        }
      }
    }
    return presetDao;
  }

  @Override
  @NonNull
  public UserZendeDexDao getUserZendeDexDao() {
    if (userZendeDexDao == null) {
      synchronized (this) {
        if (userZendeDexDao == null) {
          userZendeDexDao = new UserZendeDexDaoImpl(this);
        }
      }
    }
    return userZendeDexDao;
  }

  @Override
  @NonNull
  public PurchaseDao getPurchaseDao() {
    if (purchaseDao == null) {
      synchronized (this) {
        if (purchaseDao == null) {
          purchaseDao = new PurchaseDaoImpl(this);
        }
      }
    }
    return purchaseDao;
  }

  @Override
  @NonNull
  public SkuDetailsDao getSkuDetailsDao() {
    if (skuDetailsDao == null) {
      synchronized (this) {
        if (skuDetailsDao == null) {
          skuDetailsDao = new SkuDetailsDaoImpl(this);
        }
      }
    }
    return skuDetailsDao;
  }

  @Override
  @NonNull
  public PlayerConfigDao getPlayerConfigDao() {
    if (playerConfigDao == null) {
      synchronized (this) {
        if (playerConfigDao == null) {
          playerConfigDao = new PlayerConfigDaoImpl(this);
        }
      }
    }
    return playerConfigDao;
  }

  @Override
  @NonNull
  public StatisticsDao getStatisticsDao() {
    if (statisticsDao == null) {
      synchronized (this) {
        if (statisticsDao == null) {
          statisticsDao = new StatisticsDao2(this);
        }
      }
    }
    return statisticsDao;
  }

  @Override
  @NonNull
  public PlaygroundConfigDao getPlaygroundConfigDao() {
    if (playgroundConfigDao == null) {
      synchronized (this) {
        if (playgroundConfigDao == null) {
          playgroundConfigDao = new PlaygroundConfigDaoImpl(this);
        }
      }
    }
    return playgroundConfigDao;
  }
}
