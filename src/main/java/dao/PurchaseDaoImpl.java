/*
 * Room data access for the purchases table, one row per sku with the purchase time and token. The
 * two LiveData reads keep their query for as long as the LiveData lives and rerun it whenever the
 * purchases table changes. The suspending reads acquire a query on each call and release it after
 * one run. All row mapping goes through readPurchases, and single-sku reads take the first row or
 * null. Each write runs in its own transaction, and the delete reuses one compiled statement bound
 * to the sku.
 */
package dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.seldezo.mono4.database.local.models.Purchase;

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
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Reads and writes purchases rows, one per sku: the purchase time and token the store gave.
 */
public final class PurchaseDaoImpl implements PurchaseDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<Purchase> insertionAdapter;

  /**
   * Compiled once and shared; each delete binds its sku, runs, then releases the statement.
   */
  private final SharedSQLiteStatement deleteBySkuAdapter;

  public PurchaseDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Purchase>(database) {
      @Override
      @NonNull
      public String createQuery() {
        // On a key conflict the old row is replaced rather than the insert failing, so storing a
        // purchase again refreshes its time and token.
        return "INSERT OR REPLACE INTO `purchases` (`sku`,`purchase_time`,`purchase_token`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final Purchase entity) {
        // Bind order follows the placeholders: sku, then purchase time, then token.
        statement.bindString(1, entity.getSku());
        statement.bindLong(2, entity.getPurchaseTime());
        statement.bindString(3, entity.getPurchaseToken());
      }
    };
    this.deleteBySkuAdapter = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM purchases WHERE sku = ?";
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Maps every row of the cursor; the caller closes it.
   */
  private static List<Purchase> readPurchases(final Cursor _cursor) {
    // Indexes are found by name once per cursor, so the column order of SELECT * does not matter.
    final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
    final int _cursorIndexOfPurchaseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_time");
    final int _cursorIndexOfPurchaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_token");
    // An empty cursor gives an empty list, which the single-row callers turn into null.
    final List<Purchase> _result = new ArrayList<Purchase>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      _result.add(new Purchase(_cursor.getString(_cursorIndexOfSku), _cursor.getLong(_cursorIndexOfPurchaseTime),
          _cursor.getString(_cursorIndexOfPurchaseToken)));
    }
    return _result;
  }

  /**
   * Returns an acquired query bound to the sku; whoever runs it must release it. LIMIT 1 keeps the
   * result to at most one row.
   */
  private static RoomSQLiteQuery bySku(final String sku) {
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM purchases WHERE sku = ? LIMIT 1", 1);
    statement.bindString(1, sku);
    return statement;
  }

  @Override
  public LiveData<List<Purchase>> getLiveAll() {
    // Unlike the suspending reads, this query is kept and rerun, not released after one run.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM purchases", 0);
    // Watches the purchases table: any write to it reruns the callable and posts the new list.
    // false runs the query outside a transaction.
    return database.getInvalidationTracker().createLiveData(new String[] {"purchases"}, false, new Callable<List<Purchase>>() {
      @Override
      public List<Purchase> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, statement, false, null);
        try {
          return readPurchases(_cursor);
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

  @Override
  public LiveData<Purchase> getLivePurchase(final String sku) {
    final RoomSQLiteQuery statement = bySku(sku);
    return database.getInvalidationTracker().createLiveData(new String[] {"purchases"}, false, new Callable<Purchase>() {
      @Override
      public Purchase call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, statement, false, null);
        try {
          final List<Purchase> _rows = readPurchases(_cursor);
          // Posts null while the sku has no row, and the row once one is stored.
          return _rows.isEmpty() ? null : _rows.get(0);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        statement.release();
      }
    });
  }

  @Override
  public Object getPurchase(final String sku, final Continuation<? super Purchase> continuation) {
    // Released in the finally block below, after its single run.
    final RoomSQLiteQuery statement = bySku(sku);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Purchase>() {
      @Override
      public Purchase call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, statement, false, null);
        try {
          // With no matching row the list is empty and the result is null.
          final List<Purchase> _rows = readPurchases(_cursor);
          return _rows.isEmpty() ? null : _rows.get(0);
        } finally {
          _cursor.close();
          statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object hasPurchase(final String sku, final Continuation<? super Boolean> continuation) {
    // EXISTS returns a single 0 or 1, so the check reads one integer instead of loading the row.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM purchases WHERE sku = ?)", 1);
    statement.bindString(1, sku);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      @NonNull
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, statement, false, null);
        try {
          // A missing row is taken as false, as is a stored 0.
          return _cursor.moveToFirst() && _cursor.getInt(0) != 0;
        } finally {
          _cursor.close();
          statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertPurchase(final Purchase purchase, final Continuation<? super Unit> continuation) {
    // true runs this as a write; the insert commits only if it completes without throwing.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapter.insert(purchase);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deletePurchase(final String sku, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteBySkuAdapter.acquire();
        // Bound before the transaction starts; an unknown sku deletes nothing and still commits.
        _stmt.bindString(1, sku);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          // Released after the transaction ends, even on failure, so the shared statement is free
          // for the next call.
          deleteBySkuAdapter.release(_stmt);
        }
      }
    }, continuation);
  }
}
