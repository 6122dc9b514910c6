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

import u0.a0_2;
import u0.s_2;
import u0.v_2;

/**
 * Reads and writes rows of the statistics table as StatisticsUnit values. Every read maps the same
 * eight columns through the same converters as the insert, so changing a converter changes both
 * directions.
 */
@SuppressWarnings("unchecked")
public final class StatisticsDao2 implements StatisticsDao {
  private final s_2 database;

  private final u0.k_2<StatisticsUnit> __insertionAdapterOfStatisticsUnit;

  private final PlayerGameStatusConverter statusConverter = new PlayerGameStatusConverter();

  private final GameTypeConverter gameTypeConverter = new GameTypeConverter();

  private final DateTimeConverter recordTimeConverter = new DateTimeConverter();

  private final AILevelConverter aiLevelConverter = new AILevelConverter();

  private final a0_2 __preparedStmtOfDeletePuzzle;

  public StatisticsDao2(@NonNull final s_2 __database) {
    this.database = __database;
    this.__insertionAdapterOfStatisticsUnit = new u0.k_2<StatisticsUnit>(__database) {
      @Override
      @NonNull
      public String e() {
        // The eight placeholders are bound in this column order, so the indexes used below must
        // follow it. nullif turns an id of 0 into NULL, and any other id is written as given. With
        // OR REPLACE, a row that clashes on a unique key is overwritten instead of failing.
        return "INSERT OR REPLACE INTO `statistics` (`id`,`player_game_status`,`game_time`,`game_type`,`record_time`,`puzzle_id`,`preset_id`,`ai_level`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void i(@NonNull final y0.n_2 statement,
          final StatisticsUnit entity) {
        // The id is bound as it is; the SQL decides what an id of 0 becomes.
        statement.G1(1, entity.getId());
        // Each converter may return null. Null is bound explicitly, so the column holds SQL NULL
        // rather than text.
        final String _tmp = statusConverter.formatPlayerGameStatus(entity.getPlayerGameStatus());
        if (_tmp == null) {
          statement.g2(2);
        } else {
          statement.m1(2, _tmp);
        }
        // game_time is a primitive, so it is never bound as NULL.
        statement.G1(3, entity.getGameTime());
        final String _tmp_1 = gameTypeConverter.formatGameType(entity.getGameType());
        if (_tmp_1 == null) {
          statement.g2(4);
        } else {
          statement.m1(4, _tmp_1);
        }
        final String _tmp_2 = recordTimeConverter.formatDateTime(entity.getRecordTime());
        if (_tmp_2 == null) {
          statement.g2(5);
        } else {
          statement.m1(5, _tmp_2);
        }
        // puzzle_id and preset_id are optional. A missing value is stored as NULL, and the reads
        // turn NULL back into null.
        if (entity.getPuzzleId() == null) {
          statement.g2(6);
        } else {
          statement.G1(6, entity.getPuzzleId());
        }
        if (entity.getPresetId() == null) {
          statement.g2(7);
        } else {
          statement.G1(7, entity.getPresetId());
        }
        final String _tmp_3 = aiLevelConverter.formatLevel(entity.getAiLevel());
        if (_tmp_3 == null) {
          statement.g2(8);
        } else {
          statement.m1(8, _tmp_3);
        }
      }
    };
    this.__preparedStmtOfDeletePuzzle = new a0_2(__database) {
      @Override
      @NonNull
      public String e() {
        final String _query = "DELETE FROM statistics WHERE puzzle_id = ?";
        return _query;
      }
    };
  }

  /**
   * Always empty; the converters this class uses are created as its own fields.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Suspending read of every row. The query has no ORDER BY, so no row order is promised. An empty
   * table gives an empty list, never null.
   */
  @Override
  public Object getAll(final Continuation<? super List<StatisticsUnit>> $completion) {
    final String _sql = "SELECT * FROM statistics";
    final v_2 _statement = v_2.e(_sql, 0);
    final CancellationSignal _cancellationSignal = w0.b_2.a();
    return u0.f_2.a(database, false, _cancellationSignal, new Callable<List<StatisticsUnit>>() {
      @Override
      @NonNull
      public List<StatisticsUnit> call() throws Exception {
        final Cursor _cursor = w0.b_2.c(database, _statement, false, null);
        try {
          // Each column position is fetched once by column name before the loop, so every row is
          // read by index.
          final int _cursorIndexOfId = w0.a_2.e(_cursor, "id");
          final int _cursorIndexOfPlayerGameStatus = w0.a_2.e(_cursor, "player_game_status");
          final int _cursorIndexOfGameTime = w0.a_2.e(_cursor, "game_time");
          final int _cursorIndexOfGameType = w0.a_2.e(_cursor, "game_type");
          final int _cursorIndexOfRecordTime = w0.a_2.e(_cursor, "record_time");
          final int _cursorIndexOfPuzzleId = w0.a_2.e(_cursor, "puzzle_id");
          final int _cursorIndexOfPresetId = w0.a_2.e(_cursor, "preset_id");
          final int _cursorIndexOfAiLevel = w0.a_2.e(_cursor, "ai_level");
          // The row count is only a starting capacity; rows are still added one at a time.
          final List<StatisticsUnit> _result = new ArrayList<StatisticsUnit>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final StatisticsUnit _item;
            // Non-null columns are read directly. Nullable columns are checked with isNull first,
            // so converters and boxed Integers receive null rather than a default value.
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
            final bh.f_2 _tmpRecordTime = recordTimeConverter.parseDateTime(_tmp_2);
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
          _statement.m();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final StatisticsUnit unit, final Continuation<? super Unit> $completion) {
    return u0.f_2.b(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        database.e();
        try {
          __insertionAdapterOfStatisticsUnit.k(unit);
          // Reached only when the insert did not throw; the call in finally runs on both paths.
          database.C();
          return Unit.INSTANCE;
        } finally {
          database.i();
        }
      }
    }, $completion);
  }

  /**
   * Blocking form: runs on the calling thread and returns the list directly rather than through a
   * continuation.
   */
  @Override
  public List<StatisticsUnit> getByPuzzleId(final int puzzleId) {
    final String _sql = "SELECT * FROM statistics WHERE puzzle_id = ?";
    final v_2 _statement = v_2.e(_sql, 1);
    int _argIndex = 1;
    // Bound before the query runs; the row mapping that follows is the same as in getAll.
    _statement.G1(_argIndex, puzzleId);
    database.d();
    final Cursor _cursor = w0.b_2.c(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = w0.a_2.e(_cursor, "id");
      final int _cursorIndexOfPlayerGameStatus = w0.a_2.e(_cursor, "player_game_status");
      final int _cursorIndexOfGameTime = w0.a_2.e(_cursor, "game_time");
      final int _cursorIndexOfGameType = w0.a_2.e(_cursor, "game_type");
      final int _cursorIndexOfRecordTime = w0.a_2.e(_cursor, "record_time");
      final int _cursorIndexOfPuzzleId = w0.a_2.e(_cursor, "puzzle_id");
      final int _cursorIndexOfPresetId = w0.a_2.e(_cursor, "preset_id");
      final int _cursorIndexOfAiLevel = w0.a_2.e(_cursor, "ai_level");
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
        final bh.f_2 _tmpRecordTime = recordTimeConverter.parseDateTime(_tmp_2);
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
      _statement.m();
    }
  }

  @Override
  public LiveData<List<StatisticsUnit>> observeByPuzzleId(final int puzzleId) {
    final String _sql = "SELECT * FROM statistics WHERE puzzle_id = ?";
    final v_2 _statement = v_2.e(_sql, 1);
    int _argIndex = 1;
    _statement.G1(_argIndex, puzzleId);
    return database.m().e(new String[] {
        "statistics"
    }, false, new Callable<List<StatisticsUnit>>() {
      @Override
      public List<StatisticsUnit> call() throws Exception {
        final Cursor _cursor = w0.b_2.c(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = w0.a_2.e(_cursor, "id");
          final int _cursorIndexOfPlayerGameStatus = w0.a_2.e(_cursor, "player_game_status");
          final int _cursorIndexOfGameTime = w0.a_2.e(_cursor, "game_time");
          final int _cursorIndexOfGameType = w0.a_2.e(_cursor, "game_type");
          final int _cursorIndexOfRecordTime = w0.a_2.e(_cursor, "record_time");
          final int _cursorIndexOfPuzzleId = w0.a_2.e(_cursor, "puzzle_id");
          final int _cursorIndexOfPresetId = w0.a_2.e(_cursor, "preset_id");
          final int _cursorIndexOfAiLevel = w0.a_2.e(_cursor, "ai_level");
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
            final bh.f_2 _tmpRecordTime = recordTimeConverter.parseDateTime(_tmp_2);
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
          // Only the cursor is closed per run; the statement has to stay usable for the next run.
          _cursor.close();
        }
      }

      // The query is reused on every refresh, so it is released only when the callable is collected.
      @Override
      protected void finalize() {
        _statement.m();
      }
    });
  }

  /**
   * The IN list is built inside call(), so its size reflects puzzleIds when the delete runs, not
   * when this method is called.
   */
  @Override
  public Object deleteByPuzzleIds(final List<Integer> puzzleIds,
      final Continuation<? super Integer> $completion) {
    return u0.f_2.b(database, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final StringBuilder _stringBuilder = w0.d_2.b();
        _stringBuilder.append("DELETE FROM statistics WHERE puzzle_id in (");
        final int _inputSize = puzzleIds.size();
        // One placeholder per id is expected, to match the binding loop below, which counts from
        // 1.
        w0.d_2.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final y0.n_2 _stmt = database.f(_sql);
        int _argIndex = 1;
        for (Integer _item : puzzleIds) {
          // A null id is bound as NULL. puzzle_id IN (NULL) is never true in SQL, so such entries
          // delete nothing.
          if (_item == null) {
            _stmt.g2(_argIndex);
          } else {
            _stmt.G1(_argIndex, _item);
          }
          _argIndex++;
        }
        // The statement is prepared and bound before database.e(), so a failure while binding
        // never reaches the finally block.
        database.e();
        try {
          final Integer _result = _stmt.G();
          database.C();
          return _result;
        } finally {
          database.i();
        }
      }
    }, $completion);
  }
}
