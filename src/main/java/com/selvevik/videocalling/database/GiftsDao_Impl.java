/*
 * Implements GiftsDao over the `gifts` table in the same way GemsDao_Impl handles gems. Writes
 * (insert, delete all, delete by type) each run in their own transaction, and reads go through a
 * cursor closed in finally. The constructor prepares three reusable statements, and deleteType
 * binds its single parameter before opening the transaction.
 */
package com.selvevik.videocalling.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selvevik.videocalling.model.DbGiftsModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GiftsDao_Impl implements GiftsDao {
	private final RoomDatabase __db;

	private final EntityInsertionAdapter<DbGiftsModel> __insertionAdapterOfDbGiftsModel;

	private final SharedSQLiteStatement __preparedStmtOfDeleteAllEntries;

	private final SharedSQLiteStatement __preparedStmtOfDeleteType;

	public GiftsDao_Impl(RoomDatabase __db) {
		this.__db = __db;
		this.__insertionAdapterOfDbGiftsModel = new EntityInsertionAdapter<DbGiftsModel>(__db) {
			@Override
			public String createQuery() {
				// As with gems, an itemId of 0 becomes NULL through nullif so the database can
				// supply the key; an existing itemId makes OR ABORT fail the insert.
				return "INSERT OR ABORT INTO `gifts` (`itemId`,`id`,`gems`,`description`,`name`,`giftsConfigImage`,`superLove`,`giftType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, DbGiftsModel value) {
				stmt.bindLong(1, value.itemId);
				if (value.id == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, value.id);
				}
				// gems and superLove are bound as numbers with no null check, unlike the String
				// fields, which bind NULL when unset.
				stmt.bindLong(3, value.gems);
				if (value.description == null) {
					stmt.bindNull(4);
				} else {
					stmt.bindString(4, value.description);
				}
				if (value.name == null) {
					stmt.bindNull(5);
				} else {
					stmt.bindString(5, value.name);
				}
				if (value.giftsConfigImage == null) {
					stmt.bindNull(6);
				} else {
					stmt.bindString(6, value.giftsConfigImage);
				}
				stmt.bindLong(7, value.superLove);
				if (value.giftType == null) {
					stmt.bindNull(8);
				} else {
					stmt.bindString(8, value.giftType);
				}
			}
		};
		this.__preparedStmtOfDeleteAllEntries = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				final String _query = "DELETE FROM gifts";
				return _query;
			}
		};
		// Its single placeholder takes the gift type whose rows are removed.
		this.__preparedStmtOfDeleteType = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				final String _query = "DELETE FROM gifts WHERE giftType= ?";
				return _query;
			}
		};
	}

	@Override
	public void insertGift(final DbGiftsModel model) {
		__db.assertNotSuspendingTransaction();
		__db.beginTransaction();
		try {
			__insertionAdapterOfDbGiftsModel.insert(model);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	@Override
	public void deleteAllEntries() {
		__db.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllEntries.acquire();
		__db.beginTransaction();
		try {
			_stmt.executeUpdateDelete();
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
			__preparedStmtOfDeleteAllEntries.release(_stmt);
		}
	}

	@Override
	public void deleteType(final String giftType) {
		__db.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteType.acquire();
		int _argIndex = 1;
		// A null giftType binds NULL, and since giftType = NULL is never true in SQL, that call
		// deletes nothing, not even rows whose type is NULL.
		if (giftType == null) {
			_stmt.bindNull(_argIndex);
		} else {
			_stmt.bindString(_argIndex, giftType);
		}
		__db.beginTransaction();
		try {
			// The number of rows removed, returned by executeUpdateDelete, is not passed back,
			// because deleteType returns nothing.
			_stmt.executeUpdateDelete();
			__db.setTransactionSuccessful();
		} finally {
			// endTransaction runs before release, so a failed delete is rolled back and the shared
			// statement is still returned.
			__db.endTransaction();
			__preparedStmtOfDeleteType.release(_stmt);
		}
	}

	@Override
	public int countAllEntries() {
		final String _sql = "SELECT COUNT(*) FROM gifts";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		__db.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
		try {
			final int _result;
			// COUNT(*) always gives one row, which is 0 for an empty table.
			if (_cursor.moveToFirst()) {
				_result = _cursor.getInt(0);
			} else {
				_result = 0;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public List<DbGiftsModel> getGifts() {
		final String _sql = "SELECT * FROM gifts";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		__db.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
		try {
			// Columns are found by name; a renamed or missing column makes getColumnIndexOrThrow
			// throw before any row is read.
			final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
			final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int _cursorIndexOfGems = CursorUtil.getColumnIndexOrThrow(_cursor, "gems");
			final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
			final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
			final int _cursorIndexOfGiftsConfigImage = CursorUtil.getColumnIndexOrThrow(_cursor, "giftsConfigImage");
			final int _cursorIndexOfSuperLove = CursorUtil.getColumnIndexOrThrow(_cursor, "superLove");
			final int _cursorIndexOfGiftType = CursorUtil.getColumnIndexOrThrow(_cursor, "giftType");
			final List<DbGiftsModel> _result = new ArrayList<DbGiftsModel>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final DbGiftsModel _item;
				final int _tmpItemId;
				_tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
				final String _tmpId;
				_tmpId = _cursor.getString(_cursorIndexOfId);
				final int _tmpGems;
				_tmpGems = _cursor.getInt(_cursorIndexOfGems);
				final String _tmpDescription;
				_tmpDescription = _cursor.getString(_cursorIndexOfDescription);
				final String _tmpName;
				_tmpName = _cursor.getString(_cursorIndexOfName);
				final String _tmpGiftsConfigImage;
				_tmpGiftsConfigImage = _cursor.getString(_cursorIndexOfGiftsConfigImage);
				final int _tmpSuperLove;
				_tmpSuperLove = _cursor.getInt(_cursorIndexOfSuperLove);
				final String _tmpGiftType;
				_tmpGiftType = _cursor.getString(_cursorIndexOfGiftType);
				// Arguments follow the insert column order: itemId, id, gems, description, name,
				// giftsConfigImage, superLove, giftType.
				_item = new DbGiftsModel(_tmpItemId,_tmpId,_tmpGems,_tmpDescription,_tmpName,_tmpGiftsConfigImage,_tmpSuperLove,_tmpGiftType);
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}
}
