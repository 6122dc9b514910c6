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

import u0.a0_2;
import u0.f_2;
import u0.k_2;
import u0.s_2;
import u0.v_2;
import w0.a_2;
import w0.b_2;
import y0.n_2;

/**
 * Reads and writes player_config rows. Chip form, player type and AI level are stored as text
 * through the converter fields.
 */
public final class PlayerConfigDaoImpl implements PlayerConfigDao {
  private final s_2 database;

  /**
   * Each converter is a single instance per DAO, reused by every read and write.
   */
  private final ChipFormConverter chipFormConverter = new ChipFormConverter();

  private final PlayerTypeConverter playerTypeConverter = new PlayerTypeConverter();

  private final AILevelConverter aiLevelConverter = new AILevelConverter();

  private final k_2<PlayerConfig> insertionAdapter;

  private final a0_2 deleteAllAdapter;

  public PlayerConfigDaoImpl(@NonNull final s_2 database) {
    this.database = database;
    this.insertionAdapter = new k_2<PlayerConfig>(database) {
      @Override
      @NonNull
      public String e() {
        // nullif(?, 0) turns an id of 0 into NULL, so 0 means no id yet. Any other id, say 7, is
        // written as 7 and through OR REPLACE overwrites the row holding that key.
        return "INSERT OR REPLACE INTO `player_config` (`id`,`config_name`,`player_name`,`chip_form`,`color`,`user_picture`,`player_type`,`computer_level`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void i(@NonNull final n_2 statement, final PlayerConfig entity) {
        statement.G1(1, entity.getId());
        if (entity.getConfigName() == null) {
          statement.g2(2);
        } else {
          statement.m1(2, entity.getConfigName());
        }
        if (entity.getName() == null) {
          statement.g2(3);
        } else {
          statement.m1(3, entity.getName());
        }
        // A null returned by the converter goes through the null branch, the same as a null text
        // field.
        final String _tmp = chipFormConverter.formatChipForm(entity.getChipForm());
        if (_tmp == null) {
          statement.g2(4);
        } else {
          statement.m1(4, _tmp);
        }
        // color and user_picture have no null branch. They are always bound as numbers and read
        // back with getInt.
        statement.G1(5, entity.getColor());
        statement.G1(6, entity.getUserPicture());
        final String _tmp_1 = playerTypeConverter.formatPlayerType(entity.getPlayerType());
        if (_tmp_1 == null) {
          statement.g2(7);
        } else {
          statement.m1(7, _tmp_1);
        }
        final String _tmp_2 = aiLevelConverter.formatLevel(entity.getComputerLevel());
        if (_tmp_2 == null) {
          statement.g2(8);
        } else {
          statement.m1(8, _tmp_2);
        }
      }
    };
    this.deleteAllAdapter = new a0_2(database) {
      @Override
      @NonNull
      public String e() {
        final String _query = "DELETE FROM player_config";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object getAll(final Continuation<? super List<PlayerConfig>> continuation) {
    final v_2 statement = v_2.e("SELECT * FROM player_config", 0);
    final CancellationSignal _cancellationSignal = b_2.a();
    return f_2.a(database, false, _cancellationSignal, new Callable<List<PlayerConfig>>() {
      @Override
      @NonNull
      public List<PlayerConfig> call() throws Exception {
        final Cursor _cursor = b_2.c(database, statement, false, null);
        try {
          final int _cursorIndexOfId = a_2.e(_cursor, "id");
          final int _cursorIndexOfConfigName = a_2.e(_cursor, "config_name");
          final int _cursorIndexOfName = a_2.e(_cursor, "player_name");
          final int _cursorIndexOfChipForm = a_2.e(_cursor, "chip_form");
          final int _cursorIndexOfColor = a_2.e(_cursor, "color");
          final int _cursorIndexOfUserPicture = a_2.e(_cursor, "user_picture");
          final int _cursorIndexOfPlayerType = a_2.e(_cursor, "player_type");
          final int _cursorIndexOfComputerLevel = a_2.e(_cursor, "computer_level");
          // The list is pre-sized to the row count. An empty table gives an empty list, never
          // null.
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
            // For a NULL column, this parse call and the two below receive null, so each converter
            // must accept null.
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
          statement.m();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return f_2.b(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is taken before the opening call and handed back in finally after the
        // closing call. It is returned whether or not the delete throws.
        final n_2 _stmt = deleteAllAdapter.b();
        database.e();
        try {
          _stmt.G();
          database.C();
          return Unit.INSTANCE;
        } finally {
          database.i();
          deleteAllAdapter.h(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object upsert(final PlayerConfig playerConfig,
      final Continuation<? super Unit> continuation) {
    return f_2.b(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        database.e();
        try {
          insertionAdapter.k(playerConfig);
          database.C();
          return Unit.INSTANCE;
        } finally {
          database.i();
        }
      }
    }, continuation);
  }
}
