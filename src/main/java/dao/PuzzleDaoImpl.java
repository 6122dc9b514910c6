/*
 * Room data access for the puzzles table, with the number column setting the order. The suspending
 * reads go through read, which runs one query, maps it through readPuzzles, releases it and
 * returns either the list or its first row. The writes go through write, which wraps a body in a
 * transaction that commits only if the body returns normally. getAllPuzzlesLiveData keeps its
 * query alive and reruns it whenever the table changes. Counting and finding the next puzzle are
 * done in SQL.
 */
package dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.seldezo.mono4.database.local.models.Puzzle;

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
 * Reads and writes puzzles rows: the id, the number that orders the puzzles and the puzzle's JSON
 * text.
 */
@SuppressWarnings("unchecked")
public final class PuzzleDaoImpl implements PuzzleDao {
  private final RoomDatabase database;

  /**
   * INSERT OR REPLACE: saving a puzzle whose key already exists overwrites that row.
   */
  private final EntityInsertionAdapter<Puzzle> insertionAdapter;

  public PuzzleDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Puzzle>(database) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `puzzles` (`id`,`number`,`puzzle_string`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final Puzzle entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getNumber());
        statement.bindString(3, entity.getPuzzleJson());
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

  /**
   * Maps every row of the cursor; the caller closes it.
   */
  private static List<Puzzle> readPuzzles(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
    final int _cursorIndexOfPuzzleJson = CursorUtil.getColumnIndexOrThrow(_cursor, "puzzle_string");
    final List<Puzzle> _result = new ArrayList<Puzzle>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      _result.add(new Puzzle(_cursor.getInt(_cursorIndexOfId), _cursor.getInt(_cursorIndexOfNumber),
          _cursor.getString(_cursorIndexOfPuzzleJson)));
    }
    return _result;
  }

  /**
   * Runs the query once and releases it. With first set, the result is the first row or null;
   * otherwise the whole list.
   */
  private Object read(final RoomSQLiteQuery statement, final boolean first,
      final Continuation<?> continuation) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The Callable returns Object so one helper serves both list and single results; each caller
    // passes the continuation type that matches its flag.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Object>() {
      @Override
      public Object call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, statement, false, null);
        try {
          final List<Puzzle> _rows = readPuzzles(_cursor);
          if (!first) {
            return _rows;
          }
          // Callers that set first use LIMIT 1 queries, so taking index 0 discards nothing.
          return _rows.isEmpty() ? null : _rows.get(0);
        } finally {
          _cursor.close();
          statement.release();
        }
      }
    }, (Continuation<Object>) continuation);
  }

  /**
   * If the body throws, setTransactionSuccessful is skipped, endTransaction rolls the work back
   * and the exception reaches the caller.
   */
  private Object write(final Callable<Unit> body, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          body.call();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object countPuzzles(final Continuation<? super Integer> continuation) {
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM puzzles", 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, statement, false, null);
        try {
          // COUNT(*) yields one row even for an empty table, where it gives 0; the fallback also
          // gives 0.
          return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
          _cursor.close();
          statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getPuzzle(final int id, final Continuation<? super Puzzle> continuation) {
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM puzzles WHERE id = ? LIMIT 1", 1);
    statement.bindLong(1, id);
    return read(statement, true, continuation);
  }

  /**
   * The puzzle with the smallest number above that of the given id; null when there is none or
   * the id is unknown.
   */
  @Override
  public Object getNextPuzzle(final int id, final Continuation<? super Puzzle> continuation) {
    // Example: with rows numbered 1, 3 and 7 and the id on the row numbered 3, the result is the
    // row numbered 7. From 7 nothing is larger, so the result is null. A row with an equal number
    // is skipped, because the test is strictly greater.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(
        "SELECT * FROM puzzles WHERE number > (SELECT number FROM puzzles WHERE id = ?) ORDER BY number LIMIT 1", 1);
    statement.bindLong(1, id);
    return read(statement, true, continuation);
  }

  @Override
  public Object getAllPuzzles(final Continuation<? super List<Puzzle>> continuation) {
    // Ordered by number, so the list follows puzzle order, not insertion or id order.
    return read(RoomSQLiteQuery.acquire("SELECT * FROM puzzles ORDER BY number", 0), false, continuation);
  }

  /**
   * Pages count from 0: page 2 of size 10 holds the 21st to 30th puzzles by number.
   */
  @Override
  public Object getPuzzlesPage(final int page, final int pageSize,
      final Continuation<? super List<Puzzle>> continuation) {
    // LIMIT binds first and OFFSET second, in placeholder order.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM puzzles ORDER BY number LIMIT ? OFFSET ?", 2);
    statement.bindLong(1, pageSize);
    // The long cast keeps page times pageSize from overflowing int before it is bound.
    statement.bindLong(2, (long) page * pageSize);
    return read(statement, false, continuation);
  }

  @Override
  public LiveData<List<Puzzle>> getAllPuzzlesLiveData() {
    // Kept for the LiveData's lifetime and reused on every refresh.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM puzzles ORDER BY number", 0);
    // Tracks the puzzles table: every write to it reruns the query and posts the ordered list.
    return database.getInvalidationTracker().createLiveData(new String[] {"puzzles"}, false, new Callable<List<Puzzle>>() {
      @Override
      public List<Puzzle> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, statement, false, null);
        try {
          return readPuzzles(_cursor);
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
  public Object savePuzzle(final Puzzle puzzle, final Continuation<? super Unit> continuation) {
    return write(new Callable<Unit>() {
      @Override
      public Unit call() {
        // A single puzzle still goes through write, so it is committed in its own transaction.
        insertionAdapter.insert(puzzle);
        return Unit.INSTANCE;
      }
    }, continuation);
  }

  @Override
  public Object savePuzzles(final List<Puzzle> puzzles, final Continuation<? super Unit> continuation) {
    return write(new Callable<Unit>() {
      @Override
      public Unit call() {
        // The whole list goes in one transaction, so either every puzzle is saved or none is.
        insertionAdapter.insert(puzzles);
        return Unit.INSTANCE;
      }
    }, continuation);
  }

  @Override
  public Object deletePuzzles(final List<Integer> ids, final Continuation<? super Unit> continuation) {
    return write(new Callable<Unit>() {
      @Override
      public Unit call() {
        // One placeholder per id: three ids build DELETE FROM puzzles WHERE id IN (?,?,?).
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM puzzles WHERE id IN (");
        StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        _stringBuilder.append(")");
        // Compiled on each call, because the placeholder count changes with the list.
        final SupportSQLiteStatement _stmt = database.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        for (Integer _item : ids) {
          // Placeholders count from 1, so the first id binds to index 1 and each later id to the
          // next one.
          _stmt.bindLong(_argIndex++, _item);
        }
        _stmt.executeUpdateDelete();
        return Unit.INSTANCE;
      }
    }, continuation);
  }
}
