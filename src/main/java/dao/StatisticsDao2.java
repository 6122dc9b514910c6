/*
 * Reads and writes game-result rows in the statistics table through a RoomDatabase. Every read
 * maps each cursor row's eight columns into a StatisticsUnit, using the four converter fields to
 * turn stored strings back into status, game type, record time and AI level; the insert adapter
 * uses the same converters in the other direction. getAll, insert and deleteByPuzzleIds hand a
 * Callable to CoroutinesRoom.execute, getByPuzzleId blocks on the caller's thread, and
 * observeByPuzzleId returns LiveData that re-runs its query whenever the statistics table changes.
 * The two writes pass true to execute and wrap their work in an explicit transaction, while getAll
 * passes false.
 */
package dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import app.converters.AILevelConverter;
import app.converters.DateTimeConverter;
import app.converters.GameTypeConverter;
import app.converters.PlayerGameStatusConverter;

import com.seldezo.mono4.algorithm.ai.enums.AILevel;
import com.seldezo.mono4.algorithm.game.enums.GameType;
import com.seldezo.mono4.algorithm.game.enums.PlayerGameStatus;
import com.seldezo.mono4.database.local.models.StatisticsUnit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import org.threeten.bp.LocalDateTime;

@SuppressWarnings("unchecked")
public final class StatisticsDao2 implements StatisticsDao {
  /**
   * Shared by every method: queries, statement compilation, transactions and the invalidation
   * tracker all go through this one database object.
   */
  private final RoomDatabase database;

  /**
   * Built once in the constructor and reused by insert; it binds the eight StatisticsUnit values
   * in the column order of its INSERT statement.
   */
  private final EntityInsertionAdapter<StatisticsUnit> __insertionAdapterOfStatisticsUnit;

  /**
   * Each converter is an instance owned by this DAO, and the same object formats values on write
   * and parses them on read, so stored text round-trips through one converter.
   */
  private final PlayerGameStatusConverter statusConverter = new PlayerGameStatusConverter();

  private final GameTypeConverter gameTypeConverter = new GameTypeConverter();

  private final DateTimeConverter recordTimeConverter = new DateTimeConverter();

  private final AILevelConverter aiLevelConverter = new AILevelConverter();

  /**
   * Holds a one-parameter delete by puzzle id, built in the constructor from the query returned
   * below.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePuzzle;

  public StatisticsDao2(@NonNull final RoomDatabase __database) {
    this.database = __database;
    this.__insertionAdapterOfStatisticsUnit = new EntityInsertionAdapter<StatisticsUnit>(__database) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL, so a unit that has no id yet gets a fresh one if
        // id is an integer primary key, while a nonzero id that already exists makes OR REPLACE
        // drop the old row and write this one in its place.
        return "INSERT OR REPLACE INTO `statistics` (`id`,`player_game_status`,`game_time`,`game_type`,`record_time`,`puzzle_id`,`preset_id`,`ai_level`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final StatisticsUnit entity) {
        // Bound as a plain long; the nullif in the SQL, not this code, decides that 0 means no id
        // yet.
        statement.bindLong(1, entity.getId());
        // Parameters 2, 4, 5 and 8 go through converters, and a null converter result is bound as
        // SQL NULL instead of being passed to bindString.
        final String _tmp = statusConverter.formatPlayerGameStatus(entity.getPlayerGameStatus());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        statement.bindLong(3, entity.getGameTime());
        final String _tmp_1 = gameTypeConverter.formatGameType(entity.getGameType());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_1);
        }
        final String _tmp_2 = recordTimeConverter.formatDateTime(entity.getRecordTime());
        if (_tmp_2 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_2);
        }
        // The nullable Integer ids are checked before unboxing, because passing a null Integer to
        // bindLong would throw a NullPointerException.
        if (entity.getPuzzleId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getPuzzleId());
        }
        if (entity.getPresetId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getPresetId());
        }
        final String _tmp_3 = aiLevelConverter.formatLevel(entity.getAiLevel());
        if (_tmp_3 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_3);
        }
      }
    };
    // SharedSQLiteStatement compiles this delete once and hands the same statement to each caller
    // between acquire and release.
    this.__preparedStmtOfDeletePuzzle = new SharedSQLiteStatement(__database) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM statistics WHERE puzzle_id = ?";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because the converters this class needs are created as its own fields, so none has to
    // be provided.
    return Collections.emptyList();
  }

  @Override
  public Object getAll(final Continuation<? super List<StatisticsUnit>> $completion) {
    final String _sql = "SELECT * FROM statistics";
    // Takes a query object with zero bind arguments from Room's pool; the finally block inside the
    // callable returns it after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancellation of the calling coroutine stop the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false: this read is not wrapped in a transaction.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<StatisticsUnit>>() {
      @Override
      @NonNull
      public List<StatisticsUnit> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column indexes are looked up by name once before the loop, so the read does not depend
          // on the column order of SELECT *; a missing column makes the lookup throw.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPlayerGameStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "player_game_status");
          final int _cursorIndexOfGameTime = CursorUtil.getColumnIndexOrThrow(_cursor, "game_time");
          final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "game_type");
          final int _cursorIndexOfRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "record_time");
          final int _cursorIndexOfPuzzleId = CursorUtil.getColumnIndexOrThrow(_cursor, "puzzle_id");
          final int _cursorIndexOfPresetId = CursorUtil.getColumnIndexOrThrow(_cursor, "preset_id");
          final int _cursorIndexOfAiLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "ai_level");
          // Pre-sized to the row count; an empty table yields an empty list, not null.
          final List<StatisticsUnit> _result = new ArrayList<StatisticsUnit>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final StatisticsUnit _item;
            final int _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmp;
            // Each nullable text column is checked with isNull first, so the converter receives
            // null for SQL NULL.
            if (_cursor.isNull(_cursorIndexOfPlayerGameStatus)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPlayerGameStatus);
            }
            final PlayerGameStatus _tmpPlayerGameStatus = statusConverter.parsePlayerGameStatus(_tmp);
            final long _tmpGameTime;
            // game_time has no null check and is kept as a primitive long.
            _tmpGameTime = _cursor.getLong(_cursorIndexOfGameTime);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfGameType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfGameType);
            }
            final GameType _tmpGameType = gameTypeConverter.parseGameType(_tmp_1);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfRecordTime)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfRecordTime);
            }
            final LocalDateTime _tmpRecordTime = recordTimeConverter.parseDateTime(_tmp_2);
            final Integer _tmpPuzzleId;
            // puzzle_id and preset_id stay null for SQL NULL, so a unit with no puzzle or preset
            // keeps that distinction after a write and read.
            if (_cursor.isNull(_cursorIndexOfPuzzleId)) {
              _tmpPuzzleId = null;
            } else {
              _tmpPuzzleId = _cursor.getInt(_cursorIndexOfPuzzleId);
            }
            final Integer _tmpPresetId;
            if (_cursor.isNull(_cursorIndexOfPresetId)) {
              _tmpPresetId = null;
            } else {
              _tmpPresetId = _cursor.getInt(_cursorIndexOfPresetId);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAiLevel)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAiLevel);
            }
            final AILevel _tmpAiLevel = aiLevelConverter.parseLevel(_tmp_3);
            // Argument order must match the StatisticsUnit constructor: id, status, game time,
            // type, record time, puzzle id, preset id, AI level.
            _item = new StatisticsUnit(_tmpId,_tmpPlayerGameStatus,_tmpGameTime,_tmpGameType,_tmpRecordTime,_tmpPuzzleId,_tmpPresetId,_tmpAiLevel);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed first, so the query object goes back to the pool only after
          // nothing reads from it.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final StatisticsUnit unit, final Continuation<? super Unit> $completion) {
    // true marks this as a transactional call, and the explicit begin and end below still bracket
    // the single insert.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          __insertionAdapterOfStatisticsUnit.insert(unit);
          // Reached only when the insert returns normally; if it throws, endTransaction ends the
          // transaction without committing.
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public List<StatisticsUnit> getByPuzzleId(final int puzzleId) {
    final String _sql = "SELECT * FROM statistics WHERE puzzle_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, puzzleId);
    // Throws when called on the main thread unless the database was built to allow main-thread
    // queries.
    database.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPlayerGameStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "player_game_status");
      final int _cursorIndexOfGameTime = CursorUtil.getColumnIndexOrThrow(_cursor, "game_time");
      final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "game_type");
      final int _cursorIndexOfRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "record_time");
      final int _cursorIndexOfPuzzleId = CursorUtil.getColumnIndexOrThrow(_cursor, "puzzle_id");
      final int _cursorIndexOfPresetId = CursorUtil.getColumnIndexOrThrow(_cursor, "preset_id");
      final int _cursorIndexOfAiLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "ai_level");
      final List<StatisticsUnit> _result = new ArrayList<StatisticsUnit>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final StatisticsUnit _item;
        final int _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfPlayerGameStatus)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPlayerGameStatus);
        }
        final PlayerGameStatus _tmpPlayerGameStatus = statusConverter.parsePlayerGameStatus(_tmp);
        final long _tmpGameTime;
        _tmpGameTime = _cursor.getLong(_cursorIndexOfGameTime);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfGameType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfGameType);
        }
        final GameType _tmpGameType = gameTypeConverter.parseGameType(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfRecordTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfRecordTime);
        }
        final LocalDateTime _tmpRecordTime = recordTimeConverter.parseDateTime(_tmp_2);
        final Integer _tmpPuzzleId;
        if (_cursor.isNull(_cursorIndexOfPuzzleId)) {
          _tmpPuzzleId = null;
        } else {
          _tmpPuzzleId = _cursor.getInt(_cursorIndexOfPuzzleId);
        }
        final Integer _tmpPresetId;
        if (_cursor.isNull(_cursorIndexOfPresetId)) {
          _tmpPresetId = null;
        } else {
          _tmpPresetId = _cursor.getInt(_cursorIndexOfPresetId);
        }
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfAiLevel)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfAiLevel);
        }
        final AILevel _tmpAiLevel = aiLevelConverter.parseLevel(_tmp_3);
        _item = new StatisticsUnit(_tmpId,_tmpPlayerGameStatus,_tmpGameTime,_tmpGameType,_tmpRecordTime,_tmpPuzzleId,_tmpPresetId,_tmpAiLevel);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released here because this query object serves a single call, unlike the one in
      // observeByPuzzleId.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<StatisticsUnit>> observeByPuzzleId(final int puzzleId) {
    final String _sql = "SELECT * FROM statistics WHERE puzzle_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, puzzleId);
    // Watches the statistics table: any write to it, including insert and deleteByPuzzleIds here,
    // marks the result stale and re-runs call() while the LiveData is active; false means the
    // query is not wrapped in a transaction.
    return database.getInvalidationTracker().createLiveData(new String[] {
        "statistics"
    }, false, new Callable<List<StatisticsUnit>>() {
      @Override
      public List<StatisticsUnit> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPlayerGameStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "player_game_status");
          final int _cursorIndexOfGameTime = CursorUtil.getColumnIndexOrThrow(_cursor, "game_time");
          final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "game_type");
          final int _cursorIndexOfRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "record_time");
          final int _cursorIndexOfPuzzleId = CursorUtil.getColumnIndexOrThrow(_cursor, "puzzle_id");
          final int _cursorIndexOfPresetId = CursorUtil.getColumnIndexOrThrow(_cursor, "preset_id");
          final int _cursorIndexOfAiLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "ai_level");
          final List<StatisticsUnit> _result = new ArrayList<StatisticsUnit>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final StatisticsUnit _item;
            final int _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPlayerGameStatus)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPlayerGameStatus);
            }
            final PlayerGameStatus _tmpPlayerGameStatus = statusConverter.parsePlayerGameStatus(_tmp);
            final long _tmpGameTime;
            _tmpGameTime = _cursor.getLong(_cursorIndexOfGameTime);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfGameType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfGameType);
            }
            final GameType _tmpGameType = gameTypeConverter.parseGameType(_tmp_1);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfRecordTime)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfRecordTime);
            }
            final LocalDateTime _tmpRecordTime = recordTimeConverter.parseDateTime(_tmp_2);
            final Integer _tmpPuzzleId;
            if (_cursor.isNull(_cursorIndexOfPuzzleId)) {
              _tmpPuzzleId = null;
            } else {
              _tmpPuzzleId = _cursor.getInt(_cursorIndexOfPuzzleId);
            }
            final Integer _tmpPresetId;
            if (_cursor.isNull(_cursorIndexOfPresetId)) {
              _tmpPresetId = null;
            } else {
              _tmpPresetId = _cursor.getInt(_cursorIndexOfPresetId);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAiLevel)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAiLevel);
            }
            final AILevel _tmpAiLevel = aiLevelConverter.parseLevel(_tmp_3);
            _item = new StatisticsUnit(_tmpId,_tmpPlayerGameStatus,_tmpGameTime,_tmpGameType,_tmpRecordTime,_tmpPuzzleId,_tmpPresetId,_tmpAiLevel);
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
  public Object deleteByPuzzleIds(final List<Integer> puzzleIds,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The SQL is built on each call because the number of placeholders follows the list size.
        // For [3, 7] it becomes DELETE FROM statistics WHERE puzzle_id in (?,?), with 3 bound to
        // parameter 1 and 7 to parameter 2.
        _stringBuilder.append("DELETE FROM statistics WHERE puzzle_id in (");
        final int _inputSize = puzzleIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        for (Integer _item : puzzleIds) {
          // A null element is bound as NULL, which matches no row because puzzle_id IN (NULL) is
          // never true in SQL.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        // The statement is prepared and bound before database.beginTransaction(), so a failure while binding
        // never reaches the finally block.
        database.beginTransaction();
        try {
          // executeUpdateDelete returns the count of deleted rows; a duplicate id in the list does
          // not count a row twice, because IN only tests membership.
          final Integer _result = _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }
}
