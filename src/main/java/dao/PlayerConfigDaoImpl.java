/*
 * Saves, lists and clears player configurations in the player_config table of the RoomDatabase
 * passed to the constructor. The constructor builds one insert adapter that writes a PlayerConfig
 * with INSERT OR REPLACE, and one shared DELETE statement. upsert and deleteAll run these inside a
 * write transaction through CoroutinesRoom.execute. getAll runs a read query and turns every row
 * back into a PlayerConfig. Chip form, player type and computer level are stored as strings: the
 * converter fields format them on insert and parse them on read, so saved rows only read back
 * intact while each format and parse pair agree.
 */
package dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;

import app.converters.AILevelConverter;
import app.converters.ChipFormConverter;
import app.converters.PlayerTypeConverter;

import com.seldezo.mono4.algorithm.ai.enums.AILevel;
import com.seldezo.mono4.algorithm.game.enums.PlayerType;
import com.seldezo.mono4.database.local.models.PlayerConfig;
import com.seldezo.mono4.ui.base.enums.ChipForm;

import java.util.ArrayList;
import java.util.Collections;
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
 * The insert adapter and delete statement are built once in the constructor and reused by every
 * later call on this instance.
 */
public final class PlayerConfigDaoImpl implements PlayerConfigDao {
  private final RoomDatabase database;

  /**
   * Each converter instance serves both the insert binding and the row mapping in getAll, so
   * formatChipForm and parseChipForm must stay inverse for a chip form to survive a save and
   * reload.
   */
  private final ChipFormConverter chipFormConverter = new ChipFormConverter();

  private final PlayerTypeConverter playerTypeConverter = new PlayerTypeConverter();

  private final AILevelConverter aiLevelConverter = new AILevelConverter();

  private final EntityInsertionAdapter<PlayerConfig> insertionAdapter;

  private final SharedSQLiteStatement deleteAllAdapter;

  public PlayerConfigDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<PlayerConfig>(database) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so a config that has not been saved yet is not
        // written under key 0. Any other id is inserted as given, and REPLACE removes an existing
        // row whose key conflicts before inserting.
        return "INSERT OR REPLACE INTO `player_config` (`id`,`config_name`,`player_name`,`chip_form`,`color`,`user_picture`,`player_type`,`computer_level`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final PlayerConfig entity) {
        // Positions 1 to 8 follow the column list in createQuery; changing the order on one side
        // only writes values into the wrong columns.
        statement.bindLong(1, entity.getId());
        if (entity.getConfigName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getConfigName());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        // When a converter returns null, the column gets SQL NULL instead of failing, and getAll
        // later hands that NULL back to the matching parse method.
        final String _tmp = chipFormConverter.formatChipForm(entity.getChipForm());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        statement.bindLong(5, entity.getColor());
        statement.bindLong(6, entity.getUserPicture());
        final String _tmp_1 = playerTypeConverter.formatPlayerType(entity.getPlayerType());
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_1);
        }
        final String _tmp_2 = aiLevelConverter.formatLevel(entity.getComputerLevel());
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_2);
        }
      }
    };
    this.deleteAllAdapter = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM player_config";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because this class creates its three converters itself as fields.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object getAll(final Continuation<? super List<PlayerConfig>> continuation) {
    // The query is taken from a shared pool; the finally block below releases it after the cursor
    // closes, on success and on failure.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM player_config", 0);
    // Passing this signal to execute lets a cancelled calling coroutine also cancel the running
    // query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<PlayerConfig>>() {
      @Override
      @NonNull
      public List<PlayerConfig> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, statement, false, null);
        try {
          // Column indexes are resolved by name once before the loop; if a column is missing,
          // getColumnIndexOrThrow throws rather than reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfConfigName = CursorUtil.getColumnIndexOrThrow(_cursor, "config_name");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "player_name");
          final int _cursorIndexOfChipForm = CursorUtil.getColumnIndexOrThrow(_cursor, "chip_form");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfUserPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "user_picture");
          final int _cursorIndexOfPlayerType = CursorUtil.getColumnIndexOrThrow(_cursor, "player_type");
          final int _cursorIndexOfComputerLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "computer_level");
          // getCount only presizes the list; a table with no rows returns an empty list, not null.
          final List<PlayerConfig> _result = new ArrayList<PlayerConfig>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PlayerConfig _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpConfigName;
            if (_cursor.isNull(_cursorIndexOfConfigName)) {
              _tmpConfigName = null;
            } else {
              _tmpConfigName = _cursor.getString(_cursorIndexOfConfigName);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final ChipForm _tmpChipForm;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfChipForm)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfChipForm);
            }
            // A NULL chip_form reaches parseChipForm as null, so that converter decides what the
            // entity gets for a missing value.
            _tmpChipForm = chipFormConverter.parseChipForm(_tmp);
            final int _tmpColor;
            _tmpColor = _cursor.getInt(_cursorIndexOfColor);
            final int _tmpUserPicture;
            _tmpUserPicture = _cursor.getInt(_cursorIndexOfUserPicture);
            final PlayerType _tmpPlayerType;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPlayerType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfPlayerType);
            }
            _tmpPlayerType = playerTypeConverter.parsePlayerType(_tmp_1);
            final AILevel _tmpComputerLevel;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfComputerLevel)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfComputerLevel);
            }
            _tmpComputerLevel = aiLevelConverter.parseLevel(_tmp_2);
            _item = new PlayerConfig(_tmpId,_tmpConfigName,_tmpName,_tmpChipForm,_tmpColor,_tmpUserPicture,_tmpPlayerType,_tmpComputerLevel);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          statement.release();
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
        final SupportSQLiteStatement _stmt = deleteAllAdapter.acquire();
        database.beginTransaction();
        try {
          // Removes every row in the table; the returned row count is discarded, so an already
          // empty table simply completes.
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // endTransaction commits only if setTransactionSuccessful ran first; if the delete
          // throws, that call is skipped and the delete is rolled back. The statement is released
          // after this so it can be reused.
          database.endTransaction();
          deleteAllAdapter.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object upsert(final PlayerConfig playerConfig,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // If the insert throws, setTransactionSuccessful is never reached and endTransaction
          // rolls the change back, leaving the table as it was.
          insertionAdapter.insert(playerConfig);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }
}
