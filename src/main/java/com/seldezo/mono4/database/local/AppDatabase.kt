/*
 * Defines the app's Room database: the six entity tables it holds, the converters that map enum,
 * set and date-time fields to columns, and how the file is opened, upgraded and seeded. Callers
 * get one shared instance through getDatabase, which builds it lazily under a lock and exposes
 * DAOs as abstract properties. Upgrades from version 41 run the hand-written migrations in order
 * up to version 50, while databases at 38, 39 or 40 are dropped and recreated. Default puzzles,
 * chip skins and presets are inserted on a background coroutine through the shared instance, both
 * when the file is first created and during two of the migrations.
 */
package com.seldezo.mono4.database.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.seldezo.mono4.core.enums.ZendeDex
import com.seldezo.mono4.core.enums.OwnState
import com.seldezo.mono4.database.local.models.Preset
import com.seldezo.mono4.database.local.models.Purchase
import com.seldezo.mono4.database.local.models.Puzzle
import com.seldezo.mono4.database.local.models.SkuDetails
import com.seldezo.mono4.database.local.models.StatisticsUnit
import com.seldezo.mono4.database.local.models.UserZendeDex
import dao.PlayerConfigDao
import dao.PlaygroundConfigDao
import dao.PresetDao
import dao.PurchaseDao
import dao.PuzzleDao
import dao.SkuDetailsDao
import dao.StatisticsDao
import dao.UserZendeDexDao
import app.converters.AILevelConverter
import app.converters.ChipFormConverter
import app.converters.DateTimeConverter
import app.converters.GameModeSetConverter
import app.converters.GameTypeConverter
import app.converters.OwnStateConverter
import app.converters.PlayerGameStatusConverter
import app.converters.PlayerTypeConverter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Room creates one table per listed entity, and version must equal the target of the last
 * migration. With autoMigrations empty, every upgrade step is written by hand below. Raising the
 * version without adding a matching Migration makes Room fail to open existing installs, unless a
 * destructive fallback covers the old version.
 */
@Database(
    entities = [
        Puzzle::class,
        Preset::class,
        UserZendeDex::class,
        StatisticsUnit::class,
        Purchase::class,
        SkuDetails::class,
    ],
    version = 50,
    exportSchema = true,
    autoMigrations = [
    ],
)
/**
 * Converters declared at database level apply to every entity and DAO in this database, so any
 * column of these types is stored through them.
 */
@TypeConverters(
    AILevelConverter::class, ChipFormConverter::class, DateTimeConverter::class, GameModeSetConverter::class,
    GameTypeConverter::class, OwnStateConverter::class, PlayerGameStatusConverter::class, PlayerTypeConverter::class,
)
/**
 * Abstract because Room generates the concrete subclass at build time. Code should obtain it only
 * through getDatabase, never by constructing it.
 */
abstract class AppDatabase : RoomDatabase() {

    /**
     * AppDatabase_Impl implements these abstract DAO properties.
     */
    abstract val puzzleDao: PuzzleDao
    abstract val presetDao: PresetDao
    abstract val userZendeDexDao: UserZendeDexDao
    abstract val purchaseDao: PurchaseDao
    abstract val skuDetailsDao: SkuDetailsDao
    abstract val playerConfigDao: PlayerConfigDao

    abstract val statisticsDao: StatisticsDao
    abstract val playgroundConfigDao: PlaygroundConfigDao

    companion object {

        /**
         * Volatile makes a value written inside the synchronized block visible to threads that
         * read it on the unlocked fast path in getDatabase.
         */
        @Volatile
        private var instance: AppDatabase? = null

        /**
         * Double-checked locking. The first read skips the lock once the database exists, and the
         * second check inside the lock stops two threads that race on the first call from building
         * two databases. applicationContext is passed so the singleton keeps no reference to an
         * Activity.
         */
        fun getDatabase(context: Context): AppDatabase = instance ?: synchronized(this) {
            // also stores the built database before it is returned. That assignment is what lets
            // the callback and the migrations below reach the DAOs through instance.
            instance ?: buildDatabase(context.applicationContext).also { instance = it }
        }

        /**
         * build() does not open the file. Room opens it on first use, which is when onCreate or
         * the migrations run. From any version between 41 and 49, Room chains the listed
         * migrations one step at a time, so an install at 44 runs 44→45 through 49→50. Afterwards
         * Room checks that the resulting tables match the entity definitions.
         */
        private fun buildDatabase(context: Context): AppDatabase = Room.databaseBuilder(
            context,
            AppDatabase::class.java, "mono4_db"
        )
            .fallbackToDestructiveMigrationFrom(38, 39, 40)
            .addMigrations(
                MIGRATION_41_42,
                MIGRATION_42_43,
                MIGRATION_43_44,
                MIGRATION_44_45,
                MIGRATION_45_46,
                MIGRATION_46_47,
                MIGRATION_47_48,
                MIGRATION_48_49,
                MIGRATION_49_50,
            )
            .addCallback(
                object : RoomDatabase.Callback() {
                    // Seeds the default puzzles, chip skins and presets into a freshly created database.
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        // onCreate runs only when the database file did not exist before, not
                        // after a migration. Seeding on upgrade is therefore done separately
                        // inside the migrations.
                        super.onCreate(db)
                        // Inserts go through the DAOs on a separate IO coroutine instead of
                        // through db. onCreate returns without waiting, so the seed rows appear
                        // asynchronously after the first open.
                        GlobalScope.launch(Dispatchers.IO) {
                            // If instance is still null when the coroutine runs, the safe calls
                            // skip the insert and no puzzles are seeded. The same holds for the
                            // two lines below.
                            instance?.puzzleDao?.savePuzzles(createDefaultPuzzles())
                            // Seeds a single row: the DEFAULT chip skin marked FREE.
                            instance?.userZendeDexDao?.insertAll(createDefaultUserChipSkins())
                            // Seeds the three presets from createDefaultPresets.
                            instance?.presetDao?.insert(createDefaultPresets())
                        }
                    }
                },
            )
            .build()


        /**
         * Adds the presets table. IF NOT EXISTS makes the step a no-op when the table is already
         * present. Column names, types and NOT NULL flags must match what Room expects for the
         * Preset entity, or the post-migration check fails.
         */
        private val MIGRATION_41_42 = object : Migration(41, 42) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `presets` (" +
                        "`id` INTEGER PRIMARY KEY NOT NULL, " +
                        "`number` INTEGER NOT NULL, " +
                        "`preset_string` TEXT NOT NULL)",
                )
            }
        }

        private val MIGRATION_42_43 = object : Migration(42, 43) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // IF EXISTS lets this step succeed whether or not a chips table is present.
                database.execSQL("DROP TABLE IF EXISTS `chips`")
            }
        }

        /**
         * Replaces puzzles_statistics with the more general statistics table and copies the old
         * rows across. The steps must run in order: create, copy, then drop.
         */
        private val MIGRATION_43_44 = object : Migration(43, 44) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // puzzle_id, preset_id and ai_level are nullable because a statistics row can
                // describe a game that is not a puzzle. AUTOINCREMENT assigns ids to the copied
                // rows.
                database.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS `statistics` (
                        `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        `player_game_status` TEXT NOT NULL, 
                        `game_time` INTEGER NOT NULL, 
                        `game_type` TEXT NOT NULL, 
                        `record_time` TEXT NOT NULL, 
                        `puzzle_id` INTEGER, 
                        `preset_id` INTEGER,
                        `ai_level` TEXT
                    )
                    """.trimIndent(),
                )
                // Example: an old row with puzzle_game_status 'LOSE', time 95 and puzzle_id 3
                // becomes ('LOSS', 95, 'PUZZLE', <timestamp>, 3), with preset_id and ai_level left
                // NULL. Any status other than WIN or LOSE, including NULL, becomes 'NONE'. The
                // timestamp is formatted in Kotlin once, when this string is built, so every
                // copied row gets the same record_time, the moment of migration.
                database.execSQL(
                    """
                    INSERT INTO `statistics`(`player_game_status`, `game_time`, `game_type`, `record_time`, `puzzle_id`)
                    SELECT CASE `puzzle_game_status` WHEN 'WIN' THEN 'WIN' WHEN 'LOSE' THEN 'LOSS' ELSE 'NONE' END,
                           `time`,
                           'PUZZLE',
                           '${LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)}',
                           `puzzle_id`
                    FROM `puzzles_statistics`
                    """.trimIndent(),
                )
                // Dropped only after the INSERT has read from it. This statement has no IF EXISTS,
                // but the INSERT above already requires the table to exist.
                database.execSQL("DROP TABLE `puzzles_statistics`")
            }
        }

        /**
         * Adds two purchase-related tables. Both are reshaped or removed by later steps (47→48 and
         * 49→50).
         */
        private val MIGRATION_44_45 = object : Migration(44, 45) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Only sku and can_purchase are NOT NULL. Every descriptive column may be empty at
                // this version.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `sku_details` (" +
                        "`sku` TEXT PRIMARY KEY NOT NULL, " +
                        "`can_purchase` INTEGER NOT NULL, " +
                        "`type` TEXT, " +
                        "`price` TEXT, " +
                        "`title` TEXT, " +
                        "`description` TEXT, " +
                        "`original_json` TEXT)",
                )

                // This table is dropped again by MIGRATION_47_48.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `subscription` (" +
                        "`id` INTEGER PRIMARY KEY NOT NULL, " +
                        "`state` TEXT NOT NULL, " +
                        "`purchase_time` INTEGER NOT NULL)",
                )
            }
        }

        private val MIGRATION_45_46 = object : Migration(45, 46) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Keyed by sku, so one row per product. The table is dropped without copying in
                // MIGRATION_49_50.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `non_consumable_purchase` (" +
                        "`sku` TEXT PRIMARY KEY NOT NULL, " +
                        "`signature` TEXT NOT NULL, " +
                        "`purchase_token` TEXT NOT NULL, " +
                        "`original_json` TEXT NOT NULL)",
                )
            }
        }

        private val MIGRATION_46_47 = object : Migration(46, 47) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Creates the table behind the UserZendeDex entity: one row per skin id with its
                // ownership state.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `user_chip_skin` (" +
                        "`skin_id` TEXT PRIMARY KEY NOT NULL, " +
                        "`own_state` TEXT NOT NULL)",
                )

                // The default skin is inserted through the DAO on a background coroutine, not
                // through database. migrate returns before the insert runs, and the insert is
                // skipped if instance is null at that moment.
                GlobalScope.launch(Dispatchers.IO) {
                    instance?.userZendeDexDao?.insertAll(createDefaultUserChipSkins())
                }
            }
        }

        private val MIGRATION_47_48 = object : Migration(47, 48) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Removes the subscription table added in 44→45, together with any rows it held.
                database.execSQL("DROP TABLE IF EXISTS `subscription`")
            }
        }

        private val MIGRATION_48_49 = object : Migration(48, 49) {
            // No schema change here. This step exists only to seed presets for installs that reach
            // version 49.
            override fun migrate(database: SupportSQLiteDatabase) {
                // Inserts the default presets only if none are stored yet.
                GlobalScope.launch(Dispatchers.IO) {
                    // apply runs the block with the DAO as receiver, so getAll and insert below
                    // are presetDao calls. A null instance skips the whole block.
                    instance?.presetDao?.apply {
                        // Seeding is all-or-nothing. If even one preset is stored, none of the
                        // defaults are added, so existing rows are never duplicated or
                        // overwritten.
                        if (getAll().isEmpty()) {
                            insert(createDefaultPresets())
                        }
                    }
                }
            }
        }

        /**
         * Three presets with id and number 1, 2 and 3. Each JSON string holds a chips list, where
         * every chip has a board coordinate (column, row), an owner playerId, a material and a
         * weight, plus playersNumber 2. The id and number inside the JSON repeat the constructor
         * arguments. trimIndent strips the shared indentation and the blank first and last lines,
         * leaving only the JSON line.
         */
        private fun createDefaultPresets() = listOf(
            Preset(
                1,
                1,
                """
            {"chips":[{"coordinate":{"column":6,"row":3},"id":7,"material":"ORDINARY","playerId":"1","weight":10},{"coordinate":{"column":3,"row":5},"id":3,"material":"ORDINARY","playerId":"1","weight":10},{"coordinate":{"column":4,"row":5},"id":5,"material":"ORDINARY","playerId":"1","weight":10},{"coordinate":{"column":5,"row":5},"id":6,"material":"ORDINARY","playerId":"2","weight":10},{"coordinate":{"column":3,"row":6},"id":1,"material":"ORDINARY","playerId":"1","weight":10},{"coordinate":{"column":4,"row":6},"id":2,"material":"ORDINARY","playerId":"2","weight":10},{"coordinate":{"column":5,"row":6},"id":4,"material":"ORDINARY","playerId":"2","weight":10}],"id":1,"number":1,"playersNumber":2}
        """.trimIndent(),
            ),
            Preset(
                2,
                2,
                """
            {"chips":[{"coordinate":{"column":3,"row":4},"id":8,"material":"ORDINARY","playerId":"2","weight":10},{"coordinate":{"column":2,"row":5},"id":7,"material":"ORDINARY","playerId":"1","weight":10},{"coordinate":{"column":3,"row":5},"id":2,"material":"ORDINARY","playerId":"2","weight":10},{"coordinate":{"column":0,"row":6},"id":6,"material":"ORDINARY","playerId":"2","weight":10},{"coordinate":{"column":1,"row":6},"id":5,"material":"ORDINARY","playerId":"1","weight":10},{"coordinate":{"column":2,"row":6},"id":3,"material":"ORDINARY","playerId":"1","weight":10},{"coordinate":{"column":3,"row":6},"id":1,"material":"ORDINARY","playerId":"1","weight":10},{"coordinate":{"column":4,"row":6},"id":4,"material":"ORDINARY","playerId":"2","weight":10}],"id":2,"number":2,"playersNumber":2}
        """.trimIndent(),
            ),
            Preset(
                3,
                3,
                """
            {"chips":[{"coordinate":{"column":4,"row":4},"id":8,"material":"ORDINARY","playerId":"2","weight":10},{"coordinate":{"column":3,"row":5},"id":2,"material":"ORDINARY","playerId":"2","weight":10},{"coordinate":{"column":4,"row":5},"id":7,"material":"ORDINARY","playerId":"1","weight":10},{"coordinate":{"column":0,"row":6},"id":5,"material":"ORDINARY","playerId":"1","weight":10},{"coordinate":{"column":1,"row":6},"id":6,"material":"ORDINARY","playerId":"2","weight":10},{"coordinate":{"column":2,"row":6},"id":3,"material":"ORDINARY","playerId":"1","weight":10},{"coordinate":{"column":3,"row":6},"id":1,"material":"ORDINARY","playerId":"1","weight":10},{"coordinate":{"column":4,"row":6},"id":4,"material":"ORDINARY","playerId":"2","weight":10}],"id":3,"number":3,"playersNumber":2}
        """.trimIndent(),
            ),
        )

        /**
         * Rebuilds sku_details with a new layout rather than altering it. SQLite cannot add NOT
         * NULL columns without defaults to existing rows, so every cached SKU row is discarded and
         * must be fetched again.
         */
        private val MIGRATION_49_50 = object : Migration(49, 50) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The drop comes first, so the CREATE below cannot be skipped by its IF NOT EXISTS
                // clause.
                database.execSQL("DROP TABLE IF EXISTS `sku_details`")
                // Compared with version 45, price and title become NOT NULL, type and can_purchase
                // are gone, and micros_price, currency_code and the two subscription period
                // columns are added.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `sku_details` (" +
                        "`sku` TEXT PRIMARY KEY NOT NULL, " +
                        "`price` TEXT NOT NULL, " +
                        "`title` TEXT NOT NULL, " +
                        "`description` TEXT, " +
                        "`subscription_period` TEXT, " +
                        "`subscription_free_trial_period` TEXT, " +
                        "`micros_price` INTEGER NOT NULL, " +
                        "`currency_code` TEXT NOT NULL, " +
                        "`original_json` TEXT)",
                )

                // The old purchase rows are not copied into purchases below, so the new table
                // starts empty after this step.
                database.execSQL("DROP TABLE IF EXISTS `non_consumable_purchase`")

                // One row per sku. purchase_time is an integer column and purchase_token is
                // required.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `purchases` (" +
                        "`sku` TEXT PRIMARY KEY NOT NULL, " +
                        "`purchase_time` INTEGER NOT NULL, " +
                        "`purchase_token` TEXT NOT NULL)",
                )
            }
        }


        /**
         * Exactly one entry: the skin whose id is ZendeDex.DEFAULT.id, with state FREE. It is used
         * both by onCreate and by MIGRATION_46_47.
         */
        private fun createDefaultUserChipSkins() = listOf(UserZendeDex(ZendeDex.DEFAULT.id, OwnState.FREE))


        /**
         * Seven puzzles with id and number 1 to 7. Each one's JSON holds the chip layout and a
         * playgroundConfig for a 7×7 board with chipsToWin 4 and the ROTATE and PUZZLE modes. Only
         * puzzle 1 has isOpened true. Puzzles 1–5 are MEDIUM, with maxStepsNumber 1 and gameTime
         * 120. Puzzles 6–7 are EASY, with maxStepsNumber 2 and gameTime 240.
         */
        private fun createDefaultPuzzles() = listOf(
            Puzzle(
                1,
                1,
                """
            {"chips":[{"coordinate":{"column":0,"row":5},"id":2,"material":"ORDINARY","playerId":"1","weight":10},{"coordinate":{"column":0,"row":4},"id":3,"material":"ORDINARY","playerId":"1","weight":10},{"coordinate":{"column":1,"row":6},"id":4,"material":"ORDINARY","playerId":"0","weight":10},{"coordinate":{"column":1,"row":5},"id":5,"material":"ORDINARY","playerId":"0","weight":10},{"coordinate":{"column":2,"row":6},"id":6,"material":"ORDINARY","playerId":"0","weight":10},{"coordinate":{"column":3,"row":6},"id":7,"material":"ORDINARY","playerId":"1","weight":10},{"coordinate":{"column":3,"row":5},"id":8,"material":"ORDINARY","playerId":"1","weight":10},{"coordinate":{"column":3,"row":4},"id":9,"material":"ORDINARY","playerId":"1","weight":10},{"coordinate":{"column":5,"row":6},"id":10,"material":"ORDINARY","playerId":"0","weight":10},{"coordinate":{"column":6,"row":6},"id":11,"material":"ORDINARY","playerId":"0","weight":10},{"coordinate":{"column":6,"row":5},"id":12,"material":"ORDINARY","playerId":"0","weight":10}],"difficulty":"MEDIUM","id":1,"isCompleted":false,"isOpened":true,"maxStepsNumber":1,"number":1,"playgroundConfig":{"chipsToWin":4,"columns":7,"gameModes":["ROTATE","PUZZLE"],"gameTime":120,"id":0,"rows":7,"scoreToWin":1,"skippedTimesToBlock":3,"turnTime":60},"version":2}
        """.trimIndent(),
            ),
            Puzzle(
                2,
                2,
                """
            {"chips":[{"coordinate":{"column":0,"row":6},"id":1,"material":"ORDINARY","playerId":"0","weight":10},{"coordinate":{"column":0,"row":5},"id":2,"material":"ORDINARY","playerId":"0","weight":10},{"coordinate":{"column":1,"row":6},"id":3,"material":"ORDINARY","playerId":"1","weight":10},{"coordinate":{"column":3,"row":6},"id":4,"material":"ORDINARY","playerId":"1","weight":10},{"coordinate":{"column":4,"row":6},"id":5,"material":"ORDINARY","playerId":"1","weight":10},{"coordinate":{"column":5,"row":6},"id":6,"material":"ORDINARY","playerId":"0","weight":10}],"difficulty":"MEDIUM","id":2,"isCompleted":false,"isOpened":false,"maxStepsNumber":1,"number":2,"playgroundConfig":{"chipsToWin":4,"columns":7,"gameModes":["ROTATE","PUZZLE"],"gameTime":120,"id":0,"rows":7,"scoreToWin":1,"skippedTimesToBlock":3,"turnTime":60},"version":2}
        """.trimIndent(),
            ),
            Puzzle(
                3,
                3,
                """
            {"chips":[{"coordinate":{"column":1,"row":6},"id":1,"material":"ORDINARY","playerId":"1","weight":10},{"coordinate":{"column":2,"row":6},"id":2,"material":"ORDINARY","playerId":"1","weight":10},{"coordinate":{"column":3,"row":6},"id":3,"material":"ORDINARY","playerId":"0","weight":10},{"coordinate":{"column":3,"row":5},"id":4,"material":"ORDINARY","playerId":"1","weight":10},{"coordinate":{"column":4,"row":6},"id":5,"material":"ORDINARY","playerId":"0","weight":10},{"coordinate":{"column":4,"row":5},"id":6,"material":"ORDINARY","playerId":"1","weight":10},{"coordinate":{"column":4,"row":4},"id":7,"material":"ORDINARY","playerId":"1","weight":10},{"coordinate":{"column":5,"row":6},"id":8,"material":"ORDINARY","playerId":"0","weight":10},{"coordinate":{"column":5,"row":5},"id":9,"material":"ORDINARY","playerId":"0","weight":0},{"coordinate":{"column":5,"row":4},"id":8,"material":"ORDINARY","playerId":"0","weight":10}],"difficulty":"MEDIUM","id":3,"isCompleted":false,"isOpened":false,"maxStepsNumber":1,"number":3,"playgroundConfig":{"chipsToWin":4,"columns":7,"gameModes":["ROTATE","PUZZLE"],"gameTime":120,"id":0,"rows":7,"scoreToWin":1,"skippedTimesToBlock":3,"turnTime":60},"version":2}
        """.trimIndent(),
            ),
            Puzzle(
                4,
                4,
                """
            {"chips":[{"coordinate":{"column":2,"row":6},"id":1,"material":"ORDINARY","playerId":"0","weight":10},{"coordinate":{"column":3,"row":6},"id":2,"material":"ORDINARY","playerId":"1","weight":10},{"coordinate":{"column":4,"row":6},"id":3,"material":"ORDINARY","playerId":"0","weight":10},{"coordinate":{"column":4,"row":5},"id":4,"material":"ORDINARY","playerId":"1","weight":10},{"coordinate":{"column":5,"row":5},"id":5,"material":"ORDINARY","playerId":"0","weight":10},{"coordinate":{"column":5,"row":4},"id":6,"material":"ORDINARY","playerId":"1","weight":10}],"difficulty":"MEDIUM","id":4,"isCompleted":false,"isOpened":false,"maxStepsNumber":1,"number":4,"playgroundConfig":{"chipsToWin":4,"columns":7,"gameModes":["ROTATE","PUZZLE"],"gameTime":120,"id":0,"rows":7,"scoreToWin":1,"skippedTimesToBlock":3,"turnTime":60},"version":2}
        """.trimIndent(),
            ),
            Puzzle(
                5,
                5,
                """
            {"chips":[{"coordinate":{"column":1,"row":0},"id":1,"material":"ORDINARY","playerId":"1","weight":10},{"coordinate":{"column":3,"row":0},"id":2,"material":"ORDINARY","playerId":"1","weight":10},{"coordinate":{"column":3,"row":1},"id":3,"material":"ORDINARY","playerId":"0","weight":10},{"coordinate":{"column":4,"row":0},"id":4,"material":"ORDINARY","playerId":"1","weight":10},{"coordinate":{"column":5,"row":0},"id":5,"material":"ORDINARY","playerId":"0","weight":10}],"difficulty":"MEDIUM","id":5,"isCompleted":false,"isOpened":false,"maxStepsNumber":1,"number":5,"playgroundConfig":{"chipsToWin":4,"columns":7,"gameModes":["ROTATE","PUZZLE"],"gameTime":120,"id":0,"rows":7,"scoreToWin":1,"skippedTimesToBlock":3,"turnTime":60},"version":2}
        """.trimIndent(),
            ),
            Puzzle(
                6,
                6,
                """
            {"chips":[{"coordinate":{"column":1,"row":3},"id":19,"material":"ORDINARY","playerId":"0","weight":10},{"coordinate":{"column":2,"row":3},"id":17,"material":"ORDINARY","playerId":"1","weight":10},{"coordinate":{"column":3,"row":3},"id":11,"material":"ORDINARY","playerId":"0","weight":10},{"coordinate":{"column":2,"row":4},"id":13,"material":"ORDINARY","playerId":"1","weight":10},{"coordinate":{"column":3,"row":4},"id":9,"material":"ORDINARY","playerId":"1","weight":10},{"coordinate":{"column":4,"row":4},"id":15,"material":"ORDINARY","playerId":"0","weight":10},{"coordinate":{"column":2,"row":5},"id":7,"material":"ORDINARY","playerId":"0","weight":10},{"coordinate":{"column":3,"row":5},"id":5,"material":"ORDINARY","playerId":"1","weight":10},{"coordinate":{"column":2,"row":6},"id":3,"material":"ORDINARY","playerId":"0","weight":10},{"coordinate":{"column":3,"row":6},"id":1,"material":"ORDINARY","playerId":"1","weight":10}],"difficulty":"EASY","id":6,"isCompleted":false,"isOpened":false,"maxStepsNumber":2,"number":6,"playgroundConfig":{"chipsToWin":4,"columns":7,"gameModes":["ROTATE","PUZZLE"],"gameTime":240,"id":0,"rows":7,"scoreToWin":1,"skippedTimesToBlock":3,"turnTime":60},"version":2}
        """.trimIndent(),
            ),
            Puzzle(
                7,
                7,
                """
            {"chips":[{"coordinate":{"column":2,"row":2},"id":29,"material":"ORDINARY","playerId":"0","weight":10},{"coordinate":{"column":2,"row":3},"id":27,"material":"ORDINARY","playerId":"1","weight":10},{"coordinate":{"column":3,"row":3},"id":23,"material":"ORDINARY","playerId":"1","weight":10},{"coordinate":{"column":5,"row":3},"id":17,"material":"ORDINARY","playerId":"0","weight":10},{"coordinate":{"column":6,"row":3},"id":13,"material":"ORDINARY","playerId":"0","weight":10},{"coordinate":{"column":3,"row":4},"id":21,"material":"ORDINARY","playerId":"0","weight":10},{"coordinate":{"column":4,"row":4},"id":19,"material":"ORDINARY","playerId":"1","weight":10},{"coordinate":{"column":5,"row":4},"id":15,"material":"ORDINARY","playerId":"1","weight":10},{"coordinate":{"column":3,"row":5},"id":5,"material":"ORDINARY","playerId":"0","weight":10},{"coordinate":{"column":4,"row":5},"id":9,"material":"ORDINARY","playerId":"0","weight":10},{"coordinate":{"column":5,"row":5},"id":11,"material":"ORDINARY","playerId":"1","weight":10},{"coordinate":{"column":3,"row":6},"id":1,"material":"ORDINARY","playerId":"0","weight":10},{"coordinate":{"column":4,"row":6},"id":3,"material":"ORDINARY","playerId":"1","weight":10},{"coordinate":{"column":5,"row":6},"id":7,"material":"ORDINARY","playerId":"1","weight":10},{"coordinate":{"column":6,"row":6},"id":25,"material":"ORDINARY","playerId":"0","weight":10}],"difficulty":"EASY","id":7,"isCompleted":false,"isOpened":false,"maxStepsNumber":2,"number":7,"playgroundConfig":{"chipsToWin":4,"columns":7,"gameModes":["ROTATE","PUZZLE"],"gameTime":240,"id":0,"rows":7,"scoreToWin":1,"skippedTimesToBlock":3,"turnTime":60},"version":2}
        """.trimIndent(),
            ),
        )

    }

}
