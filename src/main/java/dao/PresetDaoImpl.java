/*
 * Room data access for the presets table, run through CoroutinesRoom so each method suspends while
 * the database work runs. The insert and the delete-all statements are built once in the
 * constructor and reused. getAll acquires its query on each call and releases it together with the
 * cursor after mapping each row to a Preset.
 */
package dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;

import com.seldezo.mono4.database.local.models.Preset;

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
 * Reads and writes presets rows: the id, the number and the preset's JSON text.
 */
public final class PresetDaoImpl implements PresetDao {
  private final RoomDatabase database;

  /**
   * Binds id, number and JSON text to the three placeholders in that column order.
   */
  private final EntityInsertionAdapter<Preset> insertionAdapter;

  /**
   * One compiled DELETE reused across calls; each acquire must be matched by a release so the next
   * call can take it.
   */
  private final SharedSQLiteStatement deleteAllAdapter;

  public PresetDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Preset>(database) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE makes a preset whose key already exists overwrite the stored row instead of
        // failing the insert.
        return "INSERT OR REPLACE INTO `presets` (`id`,`number`,`preset_string`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final Preset entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getNumber());
        statement.bindString(3, entity.getPresetJson());
      }
    };
    this.deleteAllAdapter = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM presets";
      }
    };
  }

  /**
   * No type converters are needed, as every column is a plain integer or string.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object getAll(final Continuation<? super List<Preset>> continuation) {
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM presets", 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false runs the read outside a transaction; the cancellation signal lets a cancelled
    // coroutine abort the query.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<Preset>>() {
      @Override
      @NonNull
      public List<Preset> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, statement, false, null);
        try {
          // Column indexes are found once by name, so the column order of SELECT * does not
          // matter.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfPresetJson = CursorUtil.getColumnIndexOrThrow(_cursor, "preset_string");
          // Sized to the row count up front; an empty table gives an empty list, never null.
          final List<Preset> _result = new ArrayList<Preset>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new Preset(_cursor.getInt(_cursorIndexOfId), _cursor.getInt(_cursorIndexOfNumber),
                _cursor.getString(_cursorIndexOfPresetJson)));
          }
          return _result;
        } finally {
          _cursor.close();
          // Released in finally, so the pooled query goes back even if mapping a row throws.
          statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final List<Preset> presets, final Continuation<? super Unit> continuation) {
    // One transaction covers the whole list: if any row fails, the exception skips
    // setTransactionSuccessful and endTransaction rolls back every row.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapter.insert(presets);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Held from before the transaction until after it ends, and released in finally even when
        // the delete throws.
        final SupportSQLiteStatement _stmt = deleteAllAdapter.acquire();
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteAllAdapter.release(_stmt);
        }
      }
    }, continuation);
  }
}
