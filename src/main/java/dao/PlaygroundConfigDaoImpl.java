/*
 * Stores and looks up board and rule settings in the playground_config table of the given
 * RoomDatabase. The constructor prepares an INSERT OR REPLACE adapter and shared DELETE
 * statements. upsert writes one config inside a transaction, findByName reads back at most one
 * config by name, and deleteByName removes rows by name. The set of game modes is kept as one
 * string column through the converter field, and the optional task number is kept as a nullable
 * integer. The suspend-style methods hand their work to CoroutinesRoom.execute together with the
 * caller's Continuation.
 */
package dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;

import app.converters.GameModeSetConverter;

import com.seldezo.mono4.algorithm.game.enums.GameMode;
import com.seldezo.mono4.database.local.models.PlaygroundConfig;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.SharedSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Each statement and adapter is created once in the constructor and shared by all calls on this
 * instance.
 */
public final class PlaygroundConfigDaoImpl implements PlaygroundConfigDao {
  private final RoomDatabase database;

  /**
   * Turns the EnumSet of game modes into the string stored in game_mods and back. Its format and
   * parse methods must agree for the modes to read back as written.
   */
  private final GameModeSetConverter gameModeConverter = new GameModeSetConverter();

  private final EntityInsertionAdapter<PlaygroundConfig> insertionAdapter;

  private final SharedSQLiteStatement deleteAllAdapter;

  /**
   * Shared statement that deletes every row whose config_name equals the bound name.
   */
  private final SharedSQLiteStatement deleteByNameAdapter;

  private final SharedSQLiteStatement deleteByTaskNumberAdapter;

  public PlaygroundConfigDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<PlaygroundConfig>(database) {
      @Override
      @NonNull
      public String createQuery() {
        // Eleven columns. nullif sends an id of 0 as NULL, so an unsaved config does not claim key
        // 0; a nonzero id replaces the row that conflicts with it.
        return "INSERT OR REPLACE INTO `playground_config` (`id`,`config_name`,`rows`,`columns`,`turn_time`,`game_time`,`skipped_times_to_block`,`game_mods`,`score_to_win`,`chips_to_win`,`task_number`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final PlaygroundConfig entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getConfigName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getConfigName());
        }
        statement.bindLong(3, entity.getRows());
        statement.bindLong(4, entity.getColumns());
        statement.bindLong(5, entity.getTurnTime());
        statement.bindLong(6, entity.getGameTime());
        statement.bindLong(7, entity.getSkippedTimesToBlock());
        // If the converter returns null for a set, game_mods gets SQL NULL, and findByName later
        // passes that NULL to parseGameModes.
        final String _tmp = gameModeConverter.formatGameModes(entity.getGameModes());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp);
        }
        statement.bindLong(9, entity.getScoreToWin());
        statement.bindLong(10, entity.getChipsToWin());
        // A config without a task number is stored as NULL rather than as 0, so findByName can
        // tell "no task" apart from task 0.
        if (entity.getTaskNumber() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getTaskNumber());
        }
      }
    };
    this.deleteAllAdapter = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM playground_config";
        return _query;
      }
    };
    this.deleteByNameAdapter = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM playground_config WHERE config_name = ?";
        return _query;
      }
    };
    this.deleteByTaskNumberAdapter = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM playground_config WHERE task_number = ?";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object upsert(final PlaygroundConfig playgroundConfig,
      final Continuation<? super Unit> continuation) {
    // true selects the transaction executor; the explicit transaction below makes a failed insert
    // roll back instead of leaving a partial write.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapter.insert(playgroundConfig);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object findByName(final String configName,
      final Continuation<? super PlaygroundConfig> continuation) {
    // LIMIT 1 returns a single row even if several share the name; with no ORDER BY, which one is
    // not defined.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM playground_config WHERE config_name = ? LIMIT 1", 1);
    int _argIndex = 1;
    // The argument is bound here, before the work is scheduled. A null name binds NULL, and
    // config_name = NULL is never true in SQL, so findByName(null) returns null even when rows
    // with a NULL name exist.
    if (configName == null) {
      statement.bindNull(_argIndex);
    } else {
      statement.bindString(_argIndex, configName);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // This read runs without a transaction and can be cancelled through the signal; the callable
    // may return null, so it carries no @NonNull.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<PlaygroundConfig>() {
      @Override
      public PlaygroundConfig call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfConfigName = CursorUtil.getColumnIndexOrThrow(_cursor, "config_name");
          final int _cursorIndexOfRows = CursorUtil.getColumnIndexOrThrow(_cursor, "rows");
          final int _cursorIndexOfColumns = CursorUtil.getColumnIndexOrThrow(_cursor, "columns");
          final int _cursorIndexOfTurnTime = CursorUtil.getColumnIndexOrThrow(_cursor, "turn_time");
          final int _cursorIndexOfGameTime = CursorUtil.getColumnIndexOrThrow(_cursor, "game_time");
          final int _cursorIndexOfSkippedTimesToBlock = CursorUtil.getColumnIndexOrThrow(_cursor, "skipped_times_to_block");
          final int _cursorIndexOfGameMods = CursorUtil.getColumnIndexOrThrow(_cursor, "game_mods");
          final int _cursorIndexOfScoreToWin = CursorUtil.getColumnIndexOrThrow(_cursor, "score_to_win");
          final int _cursorIndexOfChipsToWin = CursorUtil.getColumnIndexOrThrow(_cursor, "chips_to_win");
          final int _cursorIndexOfTaskNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "task_number");
          final PlaygroundConfig _result;
          // If moveToFirst fails, no row matched, and the caller receives null instead of an
          // exception.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpConfigName;
            if (_cursor.isNull(_cursorIndexOfConfigName)) {
              _tmpConfigName = null;
            } else {
              _tmpConfigName = _cursor.getString(_cursorIndexOfConfigName);
            }
            final int _tmpRows;
            _tmpRows = _cursor.getInt(_cursorIndexOfRows);
            final int _tmpColumns;
            _tmpColumns = _cursor.getInt(_cursorIndexOfColumns);
            final int _tmpTurnTime;
            _tmpTurnTime = _cursor.getInt(_cursorIndexOfTurnTime);
            final int _tmpGameTime;
            _tmpGameTime = _cursor.getInt(_cursorIndexOfGameTime);
            final int _tmpSkippedTimesToBlock;
            _tmpSkippedTimesToBlock = _cursor.getInt(_cursorIndexOfSkippedTimesToBlock);
            final EnumSet<GameMode> _tmpGameModes;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfGameMods)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGameMods);
            }
            // A NULL game_mods column is passed to parseGameModes as null, so the result for a
            // missing value depends on that converter.
            _tmpGameModes = gameModeConverter.parseGameModes(_tmp);
            final int _tmpScoreToWin;
            _tmpScoreToWin = _cursor.getInt(_cursorIndexOfScoreToWin);
            final int _tmpChipsToWin;
            _tmpChipsToWin = _cursor.getInt(_cursorIndexOfChipsToWin);
            final Integer _tmpTaskNumber;
            // Checking isNull first keeps a stored NULL task number from turning into 0.
            if (_cursor.isNull(_cursorIndexOfTaskNumber)) {
              _tmpTaskNumber = null;
            } else {
              _tmpTaskNumber = _cursor.getInt(_cursorIndexOfTaskNumber);
            }
            _result = new PlaygroundConfig(_tmpId,_tmpConfigName,_tmpRows,_tmpColumns,_tmpTurnTime,_tmpGameTime,_tmpSkippedTimesToBlock,_tmpGameModes,_tmpScoreToWin,_tmpChipsToWin,_tmpTaskNumber);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closes the cursor and returns the pooled query on every path, including mapping
          // errors.
          _cursor.close();
          statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteByName(final String configName,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared statement is taken and bound inside call, on the executor thread, so each run
        // binds its own name just before executing.
        final SupportSQLiteStatement _stmt = deleteByNameAdapter.acquire();
        int _argIndex = 1;
        // A null name binds NULL, which matches no row in an equality test, so nothing is deleted.
        if (configName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, configName);
        }
        database.beginTransaction();
        try {
          // Deletes every row with that name, not just one; when nothing matches, it completes
          // without error.
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // The transaction is ended before the statement is released, so the statement is
          // returned only after the delete has been committed or rolled back.
          database.endTransaction();
          deleteByNameAdapter.release(_stmt);
        }
      }
    }, continuation);
  }
}
