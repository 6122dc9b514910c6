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

import u0.a0_2;
import u0.f_2;
import u0.k_2;
import u0.s_2;
import u0.v_2;
import w0.a_2;
import w0.b_2;
import y0.n_2;

/**
 * Reads and writes playground_config rows. The game mode set is stored as one text column through
 * gameModeConverter.
 */
public final class PlaygroundConfigDaoImpl implements PlaygroundConfigDao {
  private final s_2 database;

  private final GameModeSetConverter gameModeConverter = new GameModeSetConverter();

  private final k_2<PlaygroundConfig> insertionAdapter;

  private final a0_2 deleteAllAdapter;

  private final a0_2 deleteByNameAdapter;

  private final a0_2 deleteByTaskNumberAdapter;

  public PlaygroundConfigDaoImpl(@NonNull final s_2 database) {
    this.database = database;
    this.insertionAdapter = new k_2<PlaygroundConfig>(database) {
      @Override
      @NonNull
      public String e() {
        // As with player_config, an id of 0 becomes NULL through nullif. Any other id, say 3,
        // overwrites the row with that key. Eleven positions follow this column list in order.
        return "INSERT OR REPLACE INTO `playground_config` (`id`,`config_name`,`rows`,`columns`,`turn_time`,`game_time`,`skipped_times_to_block`,`game_mods`,`score_to_win`,`chips_to_win`,`task_number`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void i(@NonNull final n_2 statement, final PlaygroundConfig entity) {
        statement.G1(1, entity.getId());
        if (entity.getConfigName() == null) {
          statement.g2(2);
        } else {
          statement.m1(2, entity.getConfigName());
        }
        // These five numeric fields are never bound as null and are read back with getInt without
        // a null check.
        statement.G1(3, entity.getRows());
        statement.G1(4, entity.getColumns());
        statement.G1(5, entity.getTurnTime());
        statement.G1(6, entity.getGameTime());
        statement.G1(7, entity.getSkippedTimesToBlock());
        // The column is game_mods in the insert, and the read looks up the same name. Renaming
        // either side alone breaks the mapping.
        final String _tmp = gameModeConverter.formatGameModes(entity.getGameModes());
        if (_tmp == null) {
          statement.g2(8);
        } else {
          statement.m1(8, _tmp);
        }
        statement.G1(9, entity.getScoreToWin());
        statement.G1(10, entity.getChipsToWin());
        // task_number is the one nullable number. A null Integer goes through the null branch
        // here, and the read maps NULL back to null rather than 0.
        if (entity.getTaskNumber() == null) {
          statement.g2(11);
        } else {
          statement.G1(11, entity.getTaskNumber());
        }
      }
    };
    this.deleteAllAdapter = new a0_2(database) {
      @Override
      @NonNull
      public String e() {
        final String _query = "DELETE FROM playground_config";
        return _query;
      }
    };
    this.deleteByNameAdapter = new a0_2(database) {
      @Override
      @NonNull
      public String e() {
        final String _query = "DELETE FROM playground_config WHERE config_name = ?";
        return _query;
      }
    };
    this.deleteByTaskNumberAdapter = new a0_2(database) {
      @Override
      @NonNull
      public String e() {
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
    return f_2.b(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        database.e();
        try {
          insertionAdapter.k(playgroundConfig);
          database.C();
          return Unit.INSTANCE;
        } finally {
          database.i();
        }
      }
    }, continuation);
  }

  @Override
  public Object findByName(final String configName,
      final Continuation<? super PlaygroundConfig> continuation) {
    // LIMIT 1 with no ORDER BY means that if several rows share a config name, which one is
    // returned isn't fixed. deleteByName, by contrast, removes all of them.
    final v_2 statement = v_2.e("SELECT * FROM playground_config WHERE config_name = ? LIMIT 1", 1);
    int _argIndex = 1;
    if (configName == null) {
      statement.g2(_argIndex);
    } else {
      statement.m1(_argIndex, configName);
    }
    final CancellationSignal _cancellationSignal = b_2.a();
    return f_2.a(database, false, _cancellationSignal, new Callable<PlaygroundConfig>() {
      @Override
      public PlaygroundConfig call() throws Exception {
        final Cursor _cursor = b_2.c(database, statement, false, null);
        try {
          final int _cursorIndexOfId = a_2.e(_cursor, "id");
          final int _cursorIndexOfConfigName = a_2.e(_cursor, "config_name");
          final int _cursorIndexOfRows = a_2.e(_cursor, "rows");
          final int _cursorIndexOfColumns = a_2.e(_cursor, "columns");
          final int _cursorIndexOfTurnTime = a_2.e(_cursor, "turn_time");
          final int _cursorIndexOfGameTime = a_2.e(_cursor, "game_time");
          final int _cursorIndexOfSkippedTimesToBlock = a_2.e(_cursor, "skipped_times_to_block");
          final int _cursorIndexOfGameMods = a_2.e(_cursor, "game_mods");
          final int _cursorIndexOfScoreToWin = a_2.e(_cursor, "score_to_win");
          final int _cursorIndexOfChipsToWin = a_2.e(_cursor, "chips_to_win");
          final int _cursorIndexOfTaskNumber = a_2.e(_cursor, "task_number");
          final PlaygroundConfig _result;
          // With no matching row, moveToFirst is false and the result is null.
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
            // parseGameModes receives null for a NULL column, so it must accept null.
            _tmpGameModes = gameModeConverter.parseGameModes(_tmp);
            final int _tmpScoreToWin;
            _tmpScoreToWin = _cursor.getInt(_cursorIndexOfScoreToWin);
            final int _tmpChipsToWin;
            _tmpChipsToWin = _cursor.getInt(_cursorIndexOfChipsToWin);
            final Integer _tmpTaskNumber;
            // The isNull check keeps a missing task number as null. getInt alone would return a
            // number.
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
          _cursor.close();
          statement.m();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteByName(final String configName,
      final Continuation<? super Unit> continuation) {
    return f_2.b(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The name is bound before the opening call. The statement is handed back in finally after
        // the closing call, whatever the outcome of the delete.
        final n_2 _stmt = deleteByNameAdapter.b();
        int _argIndex = 1;
        if (configName == null) {
          _stmt.g2(_argIndex);
        } else {
          _stmt.m1(_argIndex, configName);
        }
        database.e();
        try {
          _stmt.G();
          database.C();
          return Unit.INSTANCE;
        } finally {
          database.i();
          deleteByNameAdapter.h(_stmt);
        }
      }
    }, continuation);
  }
}
