/*
 * Caches store product details in the sku_details table of the given RoomDatabase, with one row
 * per sku. upsert writes a SkuDetails with INSERT OR REPLACE inside a transaction. findBySku and
 * findBySkus read once through CoroutinesRoom.execute and the caller's Continuation. observeBySku
 * and observeAll instead return LiveData that reruns the same query whenever sku_details is
 * changed through this database. Every read maps a row the same way: nullable text columns are
 * checked with isNull, and micros_price is read as a long. The live queries hold their pooled
 * statement until the callable is finalized, while the one-shot reads release theirs as soon as
 * the cursor closes.
 */
package dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.seldezo.mono4.database.local.models.SkuDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Holds only the database and one insert adapter; all reads build their query per call.
 */
public final class SkuDetailsDaoImpl implements SkuDetailsDao {
  private final RoomDatabase database;

  /**
   * Built once and reused for every upsert; it binds one SkuDetails into the INSERT OR REPLACE
   * statement.
   */
  private final EntityInsertionAdapter<SkuDetails> insertionAdapter;

  public SkuDetailsDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<SkuDetails>(database) {
      @Override
      @NonNull
      public String createQuery() {
        // Unlike the config tables, there is no nullif here: the sku string is written exactly as
        // given. If sku is the table's key, an upsert with an existing sku replaces the old row,
        // so refreshed details overwrite stale ones.
        return "INSERT OR REPLACE INTO `sku_details` (`sku`,`price`,`title`,`description`,`subscription_period`,`subscription_free_trial_period`,`micros_price`,`currency_code`,`original_json`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final SkuDetails entity) {
        // Each nullable string goes through the same pattern: a null getter result binds SQL NULL,
        // any other value binds as text at the position matching the column list.
        if (entity.getSku() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getSku());
        }
        if (entity.getPrice() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPrice());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTitle());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDescription());
        }
        if (entity.getSubscriptionPeriod() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSubscriptionPeriod());
        }
        if (entity.getSubscriptionFreeTrialPeriod() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSubscriptionFreeTrialPeriod());
        }
        // micros_price is bound directly as a long, with no null branch; it is the only non-text
        // column written.
        statement.bindLong(7, entity.getMicrosPrice());
        if (entity.getCurrencyCode() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCurrencyCode());
        }
        if (entity.getOriginalJson() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getOriginalJson());
        }
      }
    };
  }

  /**
   * Returns an empty list because this class uses no type converters; all columns are plain
   * strings and one long.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object upsert(final SkuDetails skuDetails,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The single insert is wrapped in a transaction, so an exception from insert skips
        // setTransactionSuccessful and endTransaction rolls it back.
        database.beginTransaction();
        try {
          insertionAdapter.insert(skuDetails);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object findBySku(final String sku,
      final Continuation<? super SkuDetails> continuation) {
    // The query is acquired from the pool and bound here, on the calling thread, before execute
    // schedules it.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM sku_details WHERE sku = ? LIMIT 1", 1);
    int _argIndex = 1;
    // A null sku binds NULL, and sku = NULL never matches in SQL, so findBySku(null) returns null.
    if (sku == null) {
      statement.bindNull(_argIndex);
    } else {
      statement.bindString(_argIndex, sku);
    }
    // The signal lets a cancelled coroutine cancel this read; false means no transaction is
    // opened.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<SkuDetails>() {
      @Override
      public SkuDetails call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, statement, false, null);
        try {
          // The nine column indexes are resolved by name once; a schema without one of these
          // columns makes the lookup throw.
          final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfSubscriptionPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_period");
          final int _cursorIndexOfSubscriptionFreeTrialPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_free_trial_period");
          final int _cursorIndexOfMicrosPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "micros_price");
          final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_code");
          final int _cursorIndexOfOriginalJson = CursorUtil.getColumnIndexOrThrow(_cursor, "original_json");
          final SkuDetails _result;
          // LIMIT 1 allows at most one row; when the sku is absent, moveToFirst fails and the
          // caller gets null.
          if (_cursor.moveToFirst()) {
            final String _tmpSku;
            if (_cursor.isNull(_cursorIndexOfSku)) {
              _tmpSku = null;
            } else {
              _tmpSku = _cursor.getString(_cursorIndexOfSku);
            }
            final String _tmpPrice;
            if (_cursor.isNull(_cursorIndexOfPrice)) {
              _tmpPrice = null;
            } else {
              _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpSubscriptionPeriod;
            if (_cursor.isNull(_cursorIndexOfSubscriptionPeriod)) {
              _tmpSubscriptionPeriod = null;
            } else {
              _tmpSubscriptionPeriod = _cursor.getString(_cursorIndexOfSubscriptionPeriod);
            }
            final String _tmpSubscriptionFreeTrialPeriod;
            if (_cursor.isNull(_cursorIndexOfSubscriptionFreeTrialPeriod)) {
              _tmpSubscriptionFreeTrialPeriod = null;
            } else {
              _tmpSubscriptionFreeTrialPeriod = _cursor.getString(_cursorIndexOfSubscriptionFreeTrialPeriod);
            }
            final long _tmpMicrosPrice;
            // Read without an isNull check because the entity field is a primitive long.
            _tmpMicrosPrice = _cursor.getLong(_cursorIndexOfMicrosPrice);
            final String _tmpCurrencyCode;
            if (_cursor.isNull(_cursorIndexOfCurrencyCode)) {
              _tmpCurrencyCode = null;
            } else {
              _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
            }
            final String _tmpOriginalJson;
            if (_cursor.isNull(_cursorIndexOfOriginalJson)) {
              _tmpOriginalJson = null;
            } else {
              _tmpOriginalJson = _cursor.getString(_cursorIndexOfOriginalJson);
            }
            // Constructor arguments follow the entity's order, not the table's; the same order is
            // repeated in every read method of this class.
            _result = new SkuDetails(_tmpSku,_tmpPrice,_tmpTitle,_tmpDescription,_tmpSubscriptionPeriod,_tmpSubscriptionFreeTrialPeriod,_tmpMicrosPrice,_tmpCurrencyCode,_tmpOriginalJson);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Releases the pooled query after the cursor closes, on success and on failure alike.
          statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns immediately with a LiveData instead of suspending; the query runs only while the
   * LiveData is observed and reruns after each change to sku_details.
   */
  @Override
  public LiveData<SkuDetails> observeBySku(final String sku) {
    // The sku is bound once here, and every later refresh reuses that binding; watching a
    // different sku takes a new call.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM sku_details WHERE sku = ? LIMIT 1", 1);
    int _argIndex = 1;
    if (sku == null) {
      statement.bindNull(_argIndex);
    } else {
      statement.bindString(_argIndex, sku);
    }
    // The table array tells the invalidation tracker which table changes trigger a rerun; false
    // means each run is computed without a transaction.
    return database.getInvalidationTracker().createLiveData(new String[] {"sku_details"}, false, new Callable<SkuDetails>() {
      @Override
      public SkuDetails call() throws Exception {
        // Each refresh opens and closes its own cursor on the same pooled statement.
        final Cursor _cursor = DBUtil.query(database, statement, false, null);
        try {
          final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfSubscriptionPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_period");
          final int _cursorIndexOfSubscriptionFreeTrialPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_free_trial_period");
          final int _cursorIndexOfMicrosPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "micros_price");
          final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_code");
          final int _cursorIndexOfOriginalJson = CursorUtil.getColumnIndexOrThrow(_cursor, "original_json");
          final SkuDetails _result;
          // When the row is missing or later deleted, the LiveData emits null rather than keeping
          // the previous value.
          if (_cursor.moveToFirst()) {
            final String _tmpSku;
            if (_cursor.isNull(_cursorIndexOfSku)) {
              _tmpSku = null;
            } else {
              _tmpSku = _cursor.getString(_cursorIndexOfSku);
            }
            final String _tmpPrice;
            if (_cursor.isNull(_cursorIndexOfPrice)) {
              _tmpPrice = null;
            } else {
              _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpSubscriptionPeriod;
            if (_cursor.isNull(_cursorIndexOfSubscriptionPeriod)) {
              _tmpSubscriptionPeriod = null;
            } else {
              _tmpSubscriptionPeriod = _cursor.getString(_cursorIndexOfSubscriptionPeriod);
            }
            final String _tmpSubscriptionFreeTrialPeriod;
            if (_cursor.isNull(_cursorIndexOfSubscriptionFreeTrialPeriod)) {
              _tmpSubscriptionFreeTrialPeriod = null;
            } else {
              _tmpSubscriptionFreeTrialPeriod = _cursor.getString(_cursorIndexOfSubscriptionFreeTrialPeriod);
            }
            final long _tmpMicrosPrice;
            _tmpMicrosPrice = _cursor.getLong(_cursorIndexOfMicrosPrice);
            final String _tmpCurrencyCode;
            if (_cursor.isNull(_cursorIndexOfCurrencyCode)) {
              _tmpCurrencyCode = null;
            } else {
              _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
            }
            final String _tmpOriginalJson;
            if (_cursor.isNull(_cursorIndexOfOriginalJson)) {
              _tmpOriginalJson = null;
            } else {
              _tmpOriginalJson = _cursor.getString(_cursorIndexOfOriginalJson);
            }
            _result = new SkuDetails(_tmpSku,_tmpPrice,_tmpTitle,_tmpDescription,_tmpSubscriptionPeriod,_tmpSubscriptionFreeTrialPeriod,_tmpMicrosPrice,_tmpCurrencyCode,_tmpOriginalJson);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here; releasing the statement at this point would break the
          // next refresh.
          _cursor.close();
        }
      }

      // The query is reused on every LiveData refresh, so it is released only on collection.
      @Override
      protected void finalize() {
        statement.release();
      }
    });
  }

  /**
   * Same pattern as observeBySku, but with no argument and a list result that is recomputed on
   * every sku_details change.
   */
  @Override
  public LiveData<List<SkuDetails>> observeAll() {
    // The query takes no arguments, so the count passed to acquire is 0 and nothing is bound.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM sku_details", 0);
    return database.getInvalidationTracker().createLiveData(new String[] {"sku_details"}, false, new Callable<List<SkuDetails>>() {
      @Override
      public List<SkuDetails> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, statement, false, null);
        try {
          final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfSubscriptionPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_period");
          final int _cursorIndexOfSubscriptionFreeTrialPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_free_trial_period");
          final int _cursorIndexOfMicrosPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "micros_price");
          final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_code");
          final int _cursorIndexOfOriginalJson = CursorUtil.getColumnIndexOrThrow(_cursor, "original_json");
          // An empty table emits an empty list, not null; getCount only sets the initial capacity.
          final List<SkuDetails> _result = new ArrayList<SkuDetails>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext both advances it and ends the
          // loop once all rows are read.
          while (_cursor.moveToNext()) {
            final SkuDetails _item;
            final String _tmpSku;
            if (_cursor.isNull(_cursorIndexOfSku)) {
              _tmpSku = null;
            } else {
              _tmpSku = _cursor.getString(_cursorIndexOfSku);
            }
            final String _tmpPrice;
            if (_cursor.isNull(_cursorIndexOfPrice)) {
              _tmpPrice = null;
            } else {
              _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpSubscriptionPeriod;
            if (_cursor.isNull(_cursorIndexOfSubscriptionPeriod)) {
              _tmpSubscriptionPeriod = null;
            } else {
              _tmpSubscriptionPeriod = _cursor.getString(_cursorIndexOfSubscriptionPeriod);
            }
            final String _tmpSubscriptionFreeTrialPeriod;
            if (_cursor.isNull(_cursorIndexOfSubscriptionFreeTrialPeriod)) {
              _tmpSubscriptionFreeTrialPeriod = null;
            } else {
              _tmpSubscriptionFreeTrialPeriod = _cursor.getString(_cursorIndexOfSubscriptionFreeTrialPeriod);
            }
            final long _tmpMicrosPrice;
            _tmpMicrosPrice = _cursor.getLong(_cursorIndexOfMicrosPrice);
            final String _tmpCurrencyCode;
            if (_cursor.isNull(_cursorIndexOfCurrencyCode)) {
              _tmpCurrencyCode = null;
            } else {
              _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
            }
            final String _tmpOriginalJson;
            if (_cursor.isNull(_cursorIndexOfOriginalJson)) {
              _tmpOriginalJson = null;
            } else {
              _tmpOriginalJson = _cursor.getString(_cursorIndexOfOriginalJson);
            }
            _item = new SkuDetails(_tmpSku,_tmpPrice,_tmpTitle,_tmpDescription,_tmpSubscriptionPeriod,_tmpSubscriptionFreeTrialPeriod,_tmpMicrosPrice,_tmpCurrencyCode,_tmpOriginalJson);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is reused on every LiveData refresh, so it is released only on collection.
      @Override
      protected void finalize() {
        statement.release();
      }
    });
  }

  /**
   * Loads details for several skus with one query whose IN list grows to match the input size.
   */
  @Override
  public Object findBySkus(final List<String> skus,
      final Continuation<? super List<SkuDetails>> continuation) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // For skus ["a", "b"], the builder produces SELECT * FROM sku_details WHERE sku IN (?,?), and
    // the two values are bound below at positions 1 and 2.
    _stringBuilder.append("SELECT * FROM sku_details WHERE sku IN (");
    // Calling skus.size() here means a null list throws before any query is built.
    final int _inputSize = skus.size();
    // appendPlaceholders writes one "?" per element, separated by commas; an empty list leaves IN
    // (), which SQLite accepts as matching no rows, so the result is an empty list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There are no fixed arguments before the list, so the argument count equals the list size.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Values are bound in list order starting at 1; a null element binds NULL and matches nothing.
    for (String _item : skus) {
      if (_item == null) {
        statement.bindNull(_argIndex);
      } else {
        statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<SkuDetails>>() {
      @Override
      @NonNull
      public List<SkuDetails> call() throws Exception {
        // Runs on the query executor when the coroutine resumes; the placeholder count and the
        // bindings were fixed before scheduling.
        final Cursor _cursor = DBUtil.query(database, statement, false, null);
        try {
          final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfSubscriptionPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_period");
          final int _cursorIndexOfSubscriptionFreeTrialPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_free_trial_period");
          final int _cursorIndexOfMicrosPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "micros_price");
          final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_code");
          final int _cursorIndexOfOriginalJson = CursorUtil.getColumnIndexOrThrow(_cursor, "original_json");
          // Rows come back in the database's order, not in the order of skus. A sku that appears
          // twice in the input still yields only one row, and an unknown sku is simply absent from
          // the result.
          final List<SkuDetails> _result = new ArrayList<SkuDetails>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SkuDetails _item_1;
            final String _tmpSku;
            if (_cursor.isNull(_cursorIndexOfSku)) {
              _tmpSku = null;
            } else {
              _tmpSku = _cursor.getString(_cursorIndexOfSku);
            }
            final String _tmpPrice;
            if (_cursor.isNull(_cursorIndexOfPrice)) {
              _tmpPrice = null;
            } else {
              _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpSubscriptionPeriod;
            if (_cursor.isNull(_cursorIndexOfSubscriptionPeriod)) {
              _tmpSubscriptionPeriod = null;
            } else {
              _tmpSubscriptionPeriod = _cursor.getString(_cursorIndexOfSubscriptionPeriod);
            }
            final String _tmpSubscriptionFreeTrialPeriod;
            if (_cursor.isNull(_cursorIndexOfSubscriptionFreeTrialPeriod)) {
              _tmpSubscriptionFreeTrialPeriod = null;
            } else {
              _tmpSubscriptionFreeTrialPeriod = _cursor.getString(_cursorIndexOfSubscriptionFreeTrialPeriod);
            }
            final long _tmpMicrosPrice;
            _tmpMicrosPrice = _cursor.getLong(_cursorIndexOfMicrosPrice);
            final String _tmpCurrencyCode;
            if (_cursor.isNull(_cursorIndexOfCurrencyCode)) {
              _tmpCurrencyCode = null;
            } else {
              _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
            }
            final String _tmpOriginalJson;
            if (_cursor.isNull(_cursorIndexOfOriginalJson)) {
              _tmpOriginalJson = null;
            } else {
              _tmpOriginalJson = _cursor.getString(_cursorIndexOfOriginalJson);
            }
            _item_1 = new SkuDetails(_tmpSku,_tmpPrice,_tmpTitle,_tmpDescription,_tmpSubscriptionPeriod,_tmpSubscriptionFreeTrialPeriod,_tmpMicrosPrice,_tmpCurrencyCode,_tmpOriginalJson);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          // The pooled statement is released together with the cursor on every path, since this
          // query is never rerun.
          statement.release();
        }
      }
    }, continuation);
  }
}
