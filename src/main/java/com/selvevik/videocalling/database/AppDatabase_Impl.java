/*
 * Builds the SQLite open helper Room uses for this database and hands out one GemsDao_Impl and one
 * GiftsDao_Impl per database instance. On a fresh file, the RoomOpenHelper delegate creates both
 * tables. On every open, it stores the connection in mDatabase and starts change tracking, so
 * anything observing the InvalidationTracker hears of writes to gems or gifts. clearAllTables
 * deletes every row of both tables through performClear. The two DAO getters share the instance
 * lock and volatile fields, so concurrent first calls still build a single DAO each.
 */
package com.selvevik.videocalling.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

/**
 * Room implementation of AppDatabase (found by Room.databaseBuilder by its name): the gems and gifts
 * tables that GemsDao_Impl and GiftsDao_Impl read and write, and the two DAOs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
	// Room keeps this hash in room_master_table and refuses a file made for another schema of the
	// same version; change it with the version whenever a table changes.
	private static final String IDENTITY_HASH = "gems_db-1-gems-gifts";

	// Built lazily by gemsDao; volatile so a thread that skips the lock still sees a fully built
	// DAO.
	private volatile GemsDao _gemsDao;

	private volatile GiftsDao _giftsDao;

	@Override
	protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
		// The 1 passed to Delegate is the schema version that RoomOpenHelper compares with the
		// version stored in the file.
		final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
			@Override
			public void createAllTables(SupportSQLiteDatabase db) {
				// itemId is the only key and no other column is unique, so several rows can share
				// the same id value; prices and counts are stored as text.
				db.execSQL("CREATE TABLE IF NOT EXISTS `gems` (`itemId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `actualPrice` TEXT, `offerPrice` TEXT, `currency` TEXT, `actualGemsCount` TEXT, `offerGemsCount` TEXT, `discount` TEXT, `offerEndTime` TEXT, `image` TEXT, `productId` TEXT)");
				// gems and superLove are NOT NULL integers, matching the int fields of
				// DbGiftsModel; every text column accepts null.
				db.execSQL("CREATE TABLE IF NOT EXISTS `gifts` (`itemId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `gems` INTEGER NOT NULL, `description` TEXT, `name` TEXT, `giftsConfigImage` TEXT, `superLove` INTEGER NOT NULL, `giftType` TEXT)");
			}

			@Override
			public void dropAllTables(SupportSQLiteDatabase db) {
				// Neither table references the other, so the drop order does not matter.
				db.execSQL("DROP TABLE IF EXISTS `gems`");
				db.execSQL("DROP TABLE IF EXISTS `gifts`");
			}

			@Override
			public void onCreate(SupportSQLiteDatabase db) {
			}

			@Override
			public void onOpen(SupportSQLiteDatabase db) {
				// onOpen runs on every open, not only the first, so mDatabase always points at the
				// current connection before tracking starts.
				mDatabase = db;
				internalInitInvalidationTracker(db);
			}
		}, IDENTITY_HASH);
		// The file name comes from the builder's config, and the callback is the RoomOpenHelper
		// that creates or checks the schema when the file opens.
		final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
				.name(config.name)
				.callback(_openCallback)
				.build();
		return config.sqliteOpenHelperFactory.create(_sqliteConfig);
	}

	@Override
	protected InvalidationTracker createInvalidationTracker() {
		// The empty maps mean no shadow tables and no views, so only gems and gifts are watched
		// for changes.
		return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "gems", "gifts");
	}

	@Override
	public void clearAllTables() {
		// false is the hasForeignKeys flag; neither table declares a foreign key, so no constraint
		// check needs deferring.
		performClear(false, "gems", "gifts");
	}

	@Override
	public GemsDao gemsDao() {
		// Fast path without the lock once the DAO exists; the check is repeated under the lock so
		// two first callers still build only one.
		if (_gemsDao != null) {
			return _gemsDao;
		}
		synchronized (this) {
			if (_gemsDao == null) {
				_gemsDao = new GemsDao_Impl(this);
			}
			return _gemsDao;
		}
	}

	@Override
	public GiftsDao giftsDao() {
		if (_giftsDao != null) {
			return _giftsDao;
		}
		synchronized (this) {
			if (_giftsDao == null) {
				_giftsDao = new GiftsDao_Impl(this);
			}
			return _giftsDao;
		}
	}
}
