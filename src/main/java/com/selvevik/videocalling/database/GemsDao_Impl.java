/*
 * Implements GemsDao over the `gems` table through Room. insertGem and deleteAllEntries each run
 * one statement inside a transaction, while countAllEntries and getGems read through a cursor that
 * is closed, and whose query is released, in finally. The insert adapter and the delete statement
 * are built once in the constructor and reused; a SharedSQLiteStatement hands out its compiled
 * statement on acquire and expects it back through release. Every method first asserts that it is
 * not inside a suspending transaction.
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

import com.selvevik.videocalling.model.DbGemModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GemsDao_Impl implements GemsDao {
	private final RoomDatabase __db;

	private final EntityInsertionAdapter<DbGemModel> __insertionAdapterOfDbGemModel;

	private final SharedSQLiteStatement __preparedStmtOfDeleteAllEntries;

	public GemsDao_Impl(RoomDatabase __db) {
		this.__db = __db;
		this.__insertionAdapterOfDbGemModel = new EntityInsertionAdapter<DbGemModel>(__db) {
			@Override
			public String createQuery() {
				// nullif(?, 0) turns an itemId of 0 into NULL, letting SQLite assign the key if
				// the column is an integer primary key. OR ABORT fails the insert on a constraint
				// clash, for example when reusing an itemId that already exists.
				return "INSERT OR ABORT INTO `gems` (`itemId`,`id`,`actualPrice`,`offerPrice`,`currency`,`actualGemsCount`,`offerGemsCount`,`discount`,`offerEndTime`,`image`,`productId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, DbGemModel value) {
				// Parameter indexes follow the column list in the query, starting at 1. itemId is
				// bound with no null check, while each String field binds NULL when it is unset.
				stmt.bindLong(1, value.itemId);
				if (value.id == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, value.id);
				}
				if (value.actualPrice == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindString(3, value.actualPrice);
				}
				if (value.offerPrice == null) {
					stmt.bindNull(4);
				} else {
					stmt.bindString(4, value.offerPrice);
				}
				if (value.currency == null) {
					stmt.bindNull(5);
				} else {
					stmt.bindString(5, value.currency);
				}
				if (value.actualGemsCount == null) {
					stmt.bindNull(6);
				} else {
					stmt.bindString(6, value.actualGemsCount);
				}
				if (value.offerGemsCount == null) {
					stmt.bindNull(7);
				} else {
					stmt.bindString(7, value.offerGemsCount);
				}
				if (value.discount == null) {
					stmt.bindNull(8);
				} else {
					stmt.bindString(8, value.discount);
				}
				if (value.offerEndTime == null) {
					stmt.bindNull(9);
				} else {
					stmt.bindString(9, value.offerEndTime);
				}
				if (value.image == null) {
					stmt.bindNull(10);
				} else {
					stmt.bindString(10, value.image);
				}
				if (value.productId == null) {
					stmt.bindNull(11);
				} else {
					stmt.bindString(11, value.productId);
				}
			}
		};
		// Reusable statement with no parameters that removes every row in the table.
		this.__preparedStmtOfDeleteAllEntries = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				final String _query = "DELETE FROM gems";
				return _query;
			}
		};
	}

	@Override
	public void insertGem(final DbGemModel model) {
		__db.assertNotSuspendingTransaction();
		__db.beginTransaction();
		try {
			// If the insert throws, setTransactionSuccessful is skipped, so endTransaction rolls
			// the insert back.
			__insertionAdapterOfDbGemModel.insert(model);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	@Override
	public void deleteAllEntries() {
		__db.assertNotSuspendingTransaction();
		// The statement is acquired before the transaction and released in finally after
		// endTransaction, so it is handed back even when the delete fails.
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
	public int countAllEntries() {
		final String _sql = "SELECT COUNT(*) FROM gems";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		__db.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
		try {
			final int _result;
			// COUNT(*) returns one row even for an empty table, so this yields 0 there; the else
			// branch only covers a cursor with no rows.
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
	public List<DbGemModel> getGems() {
		final String _sql = "SELECT * FROM gems";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		__db.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
		try {
			// Column indexes are looked up by name once per query, so table column order does not
			// matter; a missing column throws before any row is read.
			final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
			final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int _cursorIndexOfActualPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "actualPrice");
			final int _cursorIndexOfOfferPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "offerPrice");
			final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
			final int _cursorIndexOfActualGemsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "actualGemsCount");
			final int _cursorIndexOfOfferGemsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "offerGemsCount");
			final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
			final int _cursorIndexOfOfferEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "offerEndTime");
			final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
			final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
			// The list is sized from the cursor's row count, so it does not grow while rows are
			// copied.
			final List<DbGemModel> _result = new ArrayList<DbGemModel>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final DbGemModel _item;
				final int _tmpItemId;
				_tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
				final String _tmpId;
				// getString gives null for a NULL column, so unset text fields come back as null
				// in the model.
				_tmpId = _cursor.getString(_cursorIndexOfId);
				final String _tmpActualPrice;
				_tmpActualPrice = _cursor.getString(_cursorIndexOfActualPrice);
				final String _tmpOfferPrice;
				_tmpOfferPrice = _cursor.getString(_cursorIndexOfOfferPrice);
				final String _tmpCurrency;
				_tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
				final String _tmpActualGemsCount;
				_tmpActualGemsCount = _cursor.getString(_cursorIndexOfActualGemsCount);
				final String _tmpOfferGemsCount;
				_tmpOfferGemsCount = _cursor.getString(_cursorIndexOfOfferGemsCount);
				final String _tmpDiscount;
				_tmpDiscount = _cursor.getString(_cursorIndexOfDiscount);
				final String _tmpOfferEndTime;
				_tmpOfferEndTime = _cursor.getString(_cursorIndexOfOfferEndTime);
				final String _tmpImage;
				_tmpImage = _cursor.getString(_cursorIndexOfImage);
				final String _tmpProductId;
				_tmpProductId = _cursor.getString(_cursorIndexOfProductId);
				// Constructor arguments follow the same order as the columns in the insert query.
				_item = new DbGemModel(_tmpItemId,_tmpId,_tmpActualPrice,_tmpOfferPrice,_tmpCurrency,_tmpActualGemsCount,_tmpOfferGemsCount,_tmpDiscount,_tmpOfferEndTime,_tmpImage,_tmpProductId);
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}
}
