/*
 * Stores and reads rows of the user_chip_skin table, each a skin_id string plus an own_state value
 * that OwnStateConverter turns to and from text. Every read builds one UserZendeDex per cursor
 * row. observeAll returns LiveData that refreshes whenever the table changes, while getAll and
 * getByOwnStates run once through CoroutinesRoom.execute with a cancellation signal. insert and
 * insertAll share one insertion adapter and run inside an explicit transaction.
 */
package dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import app.converters.OwnStateConverter;

import com.seldezo.mono4.core.enums.OwnState;
import com.seldezo.mono4.database.local.models.UserZendeDex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings("unchecked")
public final class UserZendeDexDaoImpl implements UserZendeDexDao {
  private final RoomDatabase database;

  /**
   * Created once in the constructor and reused by both insert and insertAll.
   */
  private final EntityInsertionAdapter<UserZendeDex> __insertionAdapterOfUserZendeDex;

  /**
   * The one converter instance, used both to format own_state on write and to parse it on read, so
   * the stored text matches what the reads expect.
   */
  private final OwnStateConverter ownStateConverter = new OwnStateConverter();

  public UserZendeDexDaoImpl(@NonNull final RoomDatabase __database) {
    this.database = __database;
    this.__insertionAdapterOfUserZendeDex = new EntityInsertionAdapter<UserZendeDex>(__database) {
      @Override
      @NonNull
      public String createQuery() {
        // If skin_id is the table's key, writing a skin that already exists deletes the old row
        // and writes the new one, so re-inserting a skin updates its own_state instead of failing.
        return "INSERT OR REPLACE INTO `user_chip_skin` (`skin_id`,`own_state`) VALUES (?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final UserZendeDex entity) {
        // A missing skin_id is bound as NULL rather than passed to bindString.
        if (entity.getSkinId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getSkinId());
        }
        final String _tmp = ownStateConverter.formatOwnState(entity.getOwnState());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because the only converter is created as a field of this class.
    return Collections.emptyList();
  }

  @Override
  public LiveData<List<UserZendeDex>> observeAll() {
    final String _sql = "SELECT * FROM user_chip_skin";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-runs call() whenever user_chip_skin is written, for example by insert or insertAll below;
    // false means the query is not wrapped in a transaction.
    return database.getInvalidationTracker().createLiveData(new String[] {
        "user_chip_skin"
    }, false, new Callable<List<UserZendeDex>>() {
      @Override
      public List<UserZendeDex> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfSkinId = CursorUtil.getColumnIndexOrThrow(_cursor, "skin_id");
          final int _cursorIndexOfOwnState = CursorUtil.getColumnIndexOrThrow(_cursor, "own_state");
          // An empty table gives an empty list.
          final List<UserZendeDex> _result = new ArrayList<UserZendeDex>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UserZendeDex _item;
            final String _tmpSkinId;
            // SQL NULL becomes a null field, and for own_state the converter receives null in that
            // case.
            if (_cursor.isNull(_cursorIndexOfSkinId)) {
              _tmpSkinId = null;
            } else {
              _tmpSkinId = _cursor.getString(_cursorIndexOfSkinId);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfOwnState)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfOwnState);
            }
            final OwnState _tmpOwnState = ownStateConverter.parseOwnState(_tmp);
            _item = new UserZendeDex(_tmpSkinId,_tmpOwnState);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is reused on every refresh, so it is released only when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getAll(final Continuation<? super List<UserZendeDex>> $completion) {
    final String _sql = "SELECT * FROM user_chip_skin";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancellation of the calling coroutine stop the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<UserZendeDex>>() {
      @Override
      @NonNull
      public List<UserZendeDex> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfSkinId = CursorUtil.getColumnIndexOrThrow(_cursor, "skin_id");
          final int _cursorIndexOfOwnState = CursorUtil.getColumnIndexOrThrow(_cursor, "own_state");
          final List<UserZendeDex> _result = new ArrayList<UserZendeDex>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UserZendeDex _item;
            final String _tmpSkinId;
            if (_cursor.isNull(_cursorIndexOfSkinId)) {
              _tmpSkinId = null;
            } else {
              _tmpSkinId = _cursor.getString(_cursorIndexOfSkinId);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfOwnState)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfOwnState);
            }
            final OwnState _tmpOwnState = ownStateConverter.parseOwnState(_tmp);
            _item = new UserZendeDex(_tmpSkinId,_tmpOwnState);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released after the cursor closes because this query object serves a single call.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getByOwnStates(final List<? extends OwnState> statuses,
      final Continuation<? super List<UserZendeDex>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM user_chip_skin WHERE own_state IN (");
    final int _inputSize = statuses.size();
    // One placeholder per state: two states give IN (?,?), and _argCount tells acquire to reserve
    // two bind slots.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (OwnState _item : statuses) {
      // Each state is formatted with the converter used for writing, so the bound text matches the
      // stored form; a null result binds NULL, which matches no row.
      final String _tmp = ownStateConverter.formatOwnState(_item);
      if (_tmp == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp);
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<UserZendeDex>>() {
      @Override
      @NonNull
      public List<UserZendeDex> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfSkinId = CursorUtil.getColumnIndexOrThrow(_cursor, "skin_id");
          final int _cursorIndexOfOwnState = CursorUtil.getColumnIndexOrThrow(_cursor, "own_state");
          final List<UserZendeDex> _result = new ArrayList<UserZendeDex>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UserZendeDex _item_1;
            final String _tmpSkinId;
            if (_cursor.isNull(_cursorIndexOfSkinId)) {
              _tmpSkinId = null;
            } else {
              _tmpSkinId = _cursor.getString(_cursorIndexOfSkinId);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfOwnState)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfOwnState);
            }
            final OwnState _tmpOwnState = ownStateConverter.parseOwnState(_tmp_1);
            _item_1 = new UserZendeDex(_tmpSkinId,_tmpOwnState);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * All items are written by a single call between database.beginTransaction() and database.endTransaction(). database.setTransactionSuccessful() is
   * reached only if that call did not throw.
   */
  @Override
  public Object insertAll(final List<UserZendeDex> items,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // One call writes the whole list; an empty list writes nothing but still commits an
          // empty transaction.
          __insertionAdapterOfUserZendeDex.insert(items);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final UserZendeDex skin, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // Single-row counterpart of insertAll, with the same commit-only-on-success handling.
          __insertionAdapterOfUserZendeDex.insert(skin);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }
}
