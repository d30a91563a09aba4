/*
 * Local SQLite store for six tables of cached app data: conversation entries, message rows, friend
 * requests, friends, match history and gems history. SQLiteOpenHelper runs onCreate the first time
 * the file is opened; on a version change, onUpgrade drops everything and rebuilds it. Each write
 * method first runs a SELECT on that table's key column and uses the cursor's count to decide
 * between three paths: insert, update in place, or clear the table and insert. Read methods return
 * raw cursors over a whole table or over one key. Every method obtains the database from
 * getWritableDatabase(), which the helper opens once and then reuses.
 */
package ralneRex.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "Message.db";

    public static final String TABLE_NAME = "Messanger_Table";
    public static final String MESSAGE_VIEW_TABLE = "MessageView_Table";
    public static final String FRIENDREQUESTS_TABLE = "FriendsRequest_Table";
    public static final String FRIENDLIST_TABLE = "FriendsList_Table";
    public static final String HISTORY_TABLE = "History_Table";
    public static final String GEMSHISTORY_TABLE = "GemsHistory_Table";


    //Messanger View Columns Name
    public static final String message_id = "message_id";
    /**
     * Several constants hold the same text: message_id and MID, Message, mvMessage and message,
     * TimeStamp and timestamp, fId and fuId, and each table's name, country, username and love.
     * SQLite column names are case-insensitive, so profileImage and profileimage also name one
     * column. Changing the string of one constant can therefore change the column used by code
     * that goes through another constant.
     */
    public static final String MID = "message_id";
    public static final String Profileimage = "profileImage";
    public static final String uid = "uid";
    public static final String Username = "username";
    public static final String Name = "name";
    public static final String Message = "message";
    public static final String TimeStamp = "timestamp";
    public static final String Country = "country";
    public static final String Unread_count = "unread_count";

    //Message Details Columns Name
    public static final String mvId = "mid";
    /**
     * Detail columns of the message view table. In that table, mid and message_id are separate
     * columns.
     */
    public static final String mvSender = "sender";
    public static final String mvReceiver = "receiver";
    public static final String mvDeleted = "deleted";
    public static final String mvDeletedBy = "deletedBy";
    public static final String mvMessage = "message";
    public static final String mvConversationId = "conversationId";
    public static final String mvFormattedMessageDate = "formattedMessageDate";
    public static final String mvRead = "read";

    //Message Details Row Name
    public static final String Muid = "Muid";
    /**
     * messageID is the key column that messagedata, checkMVData and getMessageData use to find one
     * message row.
     */
    public static final String messageID = "messageID";
    public static final String id_receiver = "id_receiver";
    public static final String name_receiver = "name_receiver";
    public static final String username_receiver = "username_receiver";
    public static final String profileImage_receiver = "profileImage_receiver";
    public static final String country_receiver = "country_receiver";
    public static final String country_sender = "name_receiver";
    public static final String id_sender = "id_sender";
    public static final String id_sender2 = "id_sender2";
    public static final String name_sender = "name_sender";
    public static final String username_sender = "username_sender";
    public static final String profileImage_sender = "profileImage_sender";
    public static final String timestamp = "timestamp";
    public static final String message = "message";
    public static final String lastseen = "lastseen";

    //FriendsRequest Column Names
    public static final String frName = "name";
    /**
     * Request rows reuse the plain names name, country, username and love. Each table still has
     * its own copy of these columns.
     */
    public static final String frCountry = "country";
    public static final String frUserName = "username";
    public static final String frProfileImage = "profileimage";
    public static final String request_fId = "request_fid";
    /**
     * fid holds the requesting user and is the key friendRequestdata upserts on. fuId has the same
     * text and names the fid column of the friends table.
     */
    public static final String fId = "fid";
    public static final String frLove = "love";

    //FriendsRequest Row Names
    public static final String request_frId = "request_id";

    //FriendsList Column Names
    public static final String fName = "name";
    public static final String fCountry = "country";
    public static final String fUserName = "username";
    public static final String fProfileImage = "profileimage";
    public static final String fLastSeen = "lastseen";
    public static final String fLove = "love";

    //FriendsList Row Names
    public static final String fuId = "fid";

    //History Column Names
    public static final String hName = "name";
    public static final String hHistoryId = "history_id";
    public static final String hMatchAt = "matchAt";
    public static final String hLove = "love";
    public static final String hUserName = "username";
    public static final String hProfileImage = "profileimage";
    public static final String hCountry = "country";

    //History Row Names
    public static final String hId = "hrid";

    // Gems History Column Names
    public static final String ghId = "gid";
    /**
     * gid identifies one gems history entry and is the key gemsHistoryData checks before writing.
     */
    public static final String ghCategory = "category";
    public static final String ghDescription = "description";
    public static final String ghCreateAt = "createAt";
    public static final String ghImage = "image";
    public static final String ghGems = "gems";
    public static final String ghDebit = "debit";

    public DatabaseHelper(Context context) {
        // Schema version 2 (the message view table gained messagedata's columns). Raising it runs
        // onUpgrade, which drops every table along with its rows.
        super(context, DATABASE_NAME, null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs when the database file is first created and again from onUpgrade after the drops.
        // Every table gets an autoincrementing integer id. None of the other key columns has a
        // UNIQUE constraint, so uniqueness depends only on the write methods' checks.
        Log.e("OnCreate","Called");
        String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(id INTEGER PRIMARY KEY AUTOINCREMENT "
                + " ," + message_id + " TEXT"
                + ",  " + Profileimage + " TEXT"
                + ",  " + uid + " TEXT"
                + ",  " + Username + " TEXT"
                + ",  " + Name + " TEXT"
                + ",  " + Message + " TEXT"
                + ",  " + TimeStamp + " TEXT"
                + ", " + Country + " TEXT"
                + ",  " + Unread_count + " TEXT" + ")";

        // One row here carries two column sets: the detail columns above and the columns that
        // messagedata fills. The two sets share only message. A row inserted by messagedata leaves
        // mid, sender, receiver, deletedBy, conversationId, formattedMessageDate, read and deleted
        // NULL.
        String CREATE_MESSAGE_VIEW_TABLE = "CREATE TABLE " + MESSAGE_VIEW_TABLE + "(id INTEGER PRIMARY KEY AUTOINCREMENT "
                + " ," + messageID + " TEXT"
                + ", " + mvId + " TEXT"
                + ",  " + mvSender + " TEXT"
                + ",  " + mvReceiver + " TEXT"
                + ",  " + mvDeletedBy + " TEXT"
                + ",  " + mvMessage + " TEXT"
                + ",  " + mvConversationId + " TEXT"
                + ",  " + mvFormattedMessageDate + " TEXT"
                + ", " + mvRead + " TEXT"
                + ",  " + mvDeleted + " TEXT"
                // The row that messagedata writes
                + ", " + message_id + " TEXT"
                + ", " + id_sender2 + " TEXT"
                + ", " + id_receiver + " TEXT"
                + ", " + timestamp + " TEXT"
                + ", " + profileImage_sender + " TEXT"
                + ", " + profileImage_receiver + " TEXT"
                + ", " + username_sender + " TEXT"
                + ", " + username_receiver + " TEXT"
                + ", " + name_sender + " TEXT"
                + ", " + name_receiver + " TEXT"
                + ", " + country_receiver + " TEXT"
                + ", " + lastseen + " TEXT" + ")";

        // The friends table has both fid and request_fid. frienddetailsdata stores its ffid
        // argument in fid but looks rows up by request_fid.
        String CREATE_FRIENDLIST_TABLE = "CREATE TABLE " + FRIENDLIST_TABLE + "(id INTEGER PRIMARY KEY AUTOINCREMENT "
                + " , " + fName + " TEXT"
                + " , " + fUserName + " TEXT"
                + " , " + fuId + " TEXT"
                + " , " + fProfileImage + " TEXT"
                + " , " + fCountry + " TEXT"
                + " ,  " + request_fId + " TEXT"
                + " , " + fLove + " TEXT"
                + ", " + fLastSeen + " TEXT" + ")";

        String CREATE_FRIENDREQUEST_TABLE = "CREATE TABLE " + FRIENDREQUESTS_TABLE + "(id INTEGER PRIMARY KEY AUTOINCREMENT "
                + " , " + frName + " TEXT"
                + " , " + frUserName + " TEXT"
                + " , " + fId + " TEXT"
                + " , " + frProfileImage + " TEXT"
                + " , " + frCountry + " TEXT"
                + " ,  " + request_frId + " TEXT"
                + " , " + frLove + " TEXT" + ")";


        String CREATE_HISTORY_TABLE = "CREATE TABLE " + HISTORY_TABLE + "(id INTEGER PRIMARY KEY AUTOINCREMENT "
                + " , " + hName + " TEXT"
                + " , " + hHistoryId + " TEXT"
                + " , " + hMatchAt + " TEXT"
                + " , " + hLove + " TEXT"
                + " , " + hUserName + " TEXT"
                + " , " + hProfileImage + " TEXT"
                + " ,  " + hCountry + " TEXT"
                + " , " + hId + " TEXT" + ")";


        // gems and debit are the only INTEGER data columns. Every other column in the schema,
        // apart from the id keys, is TEXT.
        String CREATE_GEMSHISTORY_TABLE = "CREATE TABLE " + GEMSHISTORY_TABLE + "(id INTEGER PRIMARY KEY AUTOINCREMENT "
                + " , " + ghId + " TEXT"
                + ",  " + ghCategory + " TEXT"
                + " , " + ghDescription + " TEXT"
                + ", " + ghCreateAt + " TEXT"
                + ",  " + ghImage + " TEXT"
                + ",  " + ghGems + " INTEGER"
                + ",  " + ghDebit + " INTEGER" + ")";

        // No table refers to another, so the creation order carries no dependency.
        db.execSQL(CREATE_TABLE);
        db.execSQL(CREATE_MESSAGE_VIEW_TABLE);
        db.execSQL(CREATE_FRIENDLIST_TABLE);
        db.execSQL(CREATE_FRIENDREQUEST_TABLE);
        db.execSQL(CREATE_HISTORY_TABLE);
        db.execSQL(CREATE_GEMSHISTORY_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // oldVersion and newVersion are not consulted, so every upgrade path behaves the same. IF
        // EXISTS lets the drops succeed even when a table is absent, and onCreate then builds the
        // current schema.
        db.execSQL("DROP  TABLE IF EXISTS  " + TABLE_NAME);
        db.execSQL("DROP  TABLE IF EXISTS  " + MESSAGE_VIEW_TABLE);
        db.execSQL("DROP  TABLE IF EXISTS  " + FRIENDREQUESTS_TABLE);
        db.execSQL("DROP  TABLE IF EXISTS  " + FRIENDLIST_TABLE);
        db.execSQL("DROP  TABLE IF EXISTS  " + HISTORY_TABLE);
        db.execSQL("DROP  TABLE IF EXISTS  " + GEMSHISTORY_TABLE);

        onCreate(db);
    }

    /**
     * Writes one conversation entry keyed by message_id. When no row has that message_id, the
     * entry is inserted. When one does, every row of the table is deleted first and the new entry
     * becomes the only row.
     */
    public void addData(String Message_id, String ProfileImage, String Uid, String username, String name, String message, String timestamp, String country, String Unreadcount) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(message_id, Message_id);
        contentValues.put(Profileimage, ProfileImage);
        contentValues.put(uid, Uid);
        contentValues.put(Username, username);
        contentValues.put(Name, name);
        contentValues.put(Message, message);
        contentValues.put(TimeStamp, timestamp);
        contentValues.put(Country, country);
        contentValues.put(Unread_count, Unreadcount);

        // The cursor is used only for its count, and getCount() is what executes the query.
        Cursor c = checkData(Message_id);
        Log.e("Count",String.valueOf(c.getCount()));
        if (c.getCount() == 0) {
            db.insert(TABLE_NAME, null, contentValues);
        } else {
            db.execSQL("delete from " + TABLE_NAME);
            db.insert(TABLE_NAME, null, contentValues);
        }
    }

    /**
     * Upserts one message row keyed by muid in the messageID column. An existing row is updated in
     * place, otherwise a new row is inserted. The mid argument is stored in message_id, not in the
     * mid column.
     */
    public void messagedata(String muid,String mid, String idsender2, String idreceiver, String message, String timestamp, String Profileimagesender, String Profileimagereceiver, String usernamesender, String usernamereceiver, String namesender, String namereceiver, String namereceiver2, String countryreceiver,String lastseen) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(messageID,muid);
        contentValues.put(message_id, mid);
        contentValues.put(id_sender2, idsender2);
        contentValues.put(id_receiver, idreceiver);
        // Qualified with the class name because the parameters message, timestamp and lastseen
        // shadow the column constants of the same names.
        contentValues.put(DatabaseHelper.message, message);
        contentValues.put(DatabaseHelper.timestamp, timestamp);
        contentValues.put(profileImage_sender, Profileimagesender);
        contentValues.put(profileImage_receiver, Profileimagereceiver);
        contentValues.put(username_sender, usernamesender);
        contentValues.put(username_receiver, usernamereceiver);
        contentValues.put(name_sender, namesender);
        contentValues.put(name_receiver, namereceiver);
        contentValues.put(name_receiver, namereceiver2);
        contentValues.put(country_receiver, countryreceiver);

        contentValues.put(DatabaseHelper.lastseen, lastseen);


        Cursor c = checkMVData(muid);
        Log.e("Count",String.valueOf(c.getCount()));
        if (c.getCount() == 0) {
            db.insert(MESSAGE_VIEW_TABLE, null, contentValues);
        } else {
            // Updates every row whose messageID equals muid. Columns left out of contentValues,
            // such as the detail columns, keep their stored values.
            db.update(MESSAGE_VIEW_TABLE,contentValues,messageID+"=?",new String[]{String.valueOf(muid)});
        }
    }

    /**
     * Upserts a friend request keyed by frfid in fid. Unlike the conversation, friends, history
     * and gems writers, a match here is updated in place rather than clearing the table.
     */
    public void friendRequestdata(String frname, String frusername, String frfid, String frprofileimage, String frcountry, String frrequestfid, String frlove) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(frName, frname);
        contentValues.put(frUserName, frusername);
        contentValues.put(fId, frfid);
        contentValues.put(frProfileImage, frprofileimage);
        contentValues.put(frCountry, frcountry);
        contentValues.put(request_frId, frrequestfid);
        contentValues.put(frLove, frlove);

        Cursor c = checkFrndRequestData(frfid);
        Log.e("Count",String.valueOf(c.getCount()));
        if (c.getCount() == 0) {
            db.insert(FRIENDREQUESTS_TABLE, null, contentValues);
            Log.e("Data","Inserted");
        } else {
            db.update(FRIENDREQUESTS_TABLE,contentValues,fId+"=?",new String[]{String.valueOf(frfid)});
        }
    }

    public void frienddetailsdata(String fname, String fusername, String ffid, String fprofileimage, String fcountry, String fidfriend, String flastseen, String flove) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put(fName, fname);
        contentValues.put(fUserName, fusername);
        contentValues.put(fuId, ffid);
        contentValues.put(fProfileImage, fprofileimage);
        contentValues.put(fCountry, fcountry);
        contentValues.put(request_fId, fidfriend);
        contentValues.put(fLastSeen, flastseen);
        contentValues.put(fLove, flove);

        // The existence check passes fidfriend, which is compared against request_fid. When a
        // match exists, the whole friends table is deleted and only this row is inserted.
        Cursor c = checkFriendData(fidfriend);
        Log.e("Count",String.valueOf(c.getCount()));
        if (c.getCount() == 0) {
            db.insert(FRIENDLIST_TABLE, null, contentValues);
            Log.e("Data","Inserted");
        } else {
            Log.e("Data","Updated");
            db.execSQL("delete from "+ FRIENDLIST_TABLE);
            db.insert(FRIENDLIST_TABLE, null, contentValues);
        }
    }

    /**
     * Keyed by historyid in history_id, while historyid2 is stored in hrid. A match clears the
     * whole history table before the insert.
     */
    public void historyData(String hname, String historyid, String historymatchat, String historylove, String historyusername, String historyprofileimage, String historycountry, String historyid2) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(hName, hname);
        contentValues.put(hHistoryId, historyid);
        contentValues.put(hMatchAt, historymatchat);
        contentValues.put(hLove, historylove);
        contentValues.put(hUserName, historyusername);
        contentValues.put(hProfileImage, historyprofileimage);
        contentValues.put(hCountry, historycountry);
        contentValues.put(hId, historyid2);

        Cursor c = checkHRData(historyid);
        Log.e("Count",String.valueOf(c.getCount()));
        if (c.getCount() == 0) {
            db.insert(HISTORY_TABLE, null, contentValues);
        } else {
            db.execSQL("delete from "+ HISTORY_TABLE);
            db.insert(HISTORY_TABLE, null, contentValues);
        }
    }

    /**
     * Keyed by gemsHistoryID in gid, and gems and debit are stored as integers. A match clears the
     * whole gems history table before the insert.
     */
    public void gemsHistoryData(String gemsHistoryID, String gemsHistoryCategory, String gemsHistoryDescription, String gemsHistoryCreateAt,String gemsHistoryImage, int gemsHistoryGems, int gemsHistoryDebit) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(ghId, gemsHistoryID);
        contentValues.put(ghCategory, gemsHistoryCategory);
        contentValues.put(ghDescription, gemsHistoryDescription);
        contentValues.put(ghCreateAt, gemsHistoryCreateAt);
        contentValues.put(ghImage, gemsHistoryImage);
        contentValues.put(ghGems, gemsHistoryGems);
        contentValues.put(ghDebit, gemsHistoryDebit);

        Cursor c = checkGHData(gemsHistoryID);
        if (c.getCount() == 0) {
            db.insert(GEMSHISTORY_TABLE, null, contentValues);
            Log.e("Data","Inserted");
        } else {
            db.execSQL("delete from "+ GEMSHISTORY_TABLE);
            db.insert(GEMSHISTORY_TABLE, null, contentValues);
        }
    }

    /**
     * Returns an open cursor over every conversation row. The caller owns the cursor.
     */
    public Cursor getData() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
        return res;
    }

    /**
     * Runs the same query as checkMVData: the rows whose messageID equals the argument.
     */
    public Cursor getMessageData(String MessagID) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("SELECT * FROM " + MESSAGE_VIEW_TABLE + " WHERE " + DatabaseHelper.messageID + " = ?", new String[]{String.valueOf(MessagID)});
        return res;
    }

    public Cursor getFriendRequestData() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("SELECT * FROM " + FRIENDREQUESTS_TABLE, null);
        return res;
    }

    public Cursor getFriendData() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("SELECT * FROM " + FRIENDLIST_TABLE, null);
        return res;
    }

    public Cursor getHistoryData() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("SELECT * FROM " + HISTORY_TABLE, null);
        return res;
    }

    public Cursor getGemsHistoryData() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("SELECT * FROM " + GEMSHISTORY_TABLE, null);
        return res;
    }

    /**
     * For a String argument, String.valueOf gives the text "null" when passed null. A null id in
     * this and the other lookups therefore matches rows storing that text, not NULL rows. The
     * value goes through a ? placeholder rather than being joined into the SQL.
     */
    public Cursor checkData(String message_Id) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + DatabaseHelper.message_id + " = ?", new String[]{String.valueOf(message_Id)});
        return res;
    }
    /**
     * Selects every message row. Callers read the size from the cursor's getCount().
     */
    public Cursor checkMVDataSize() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("SELECT * FROM " + MESSAGE_VIEW_TABLE, null);
        return res;
    }
    public Cursor checkMVData(String messageID) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("SELECT * FROM " + MESSAGE_VIEW_TABLE + " WHERE " + DatabaseHelper.messageID + " = ?", new String[]{String.valueOf(messageID)});
        return res;
    }

    /**
     * Private lookups that serve only the write methods above, where the cursor's count picks the
     * insert, update or clear path.
     */
    private Cursor checkFrndRequestData(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("SELECT * FROM " + FRIENDREQUESTS_TABLE + " WHERE " + fId + " = ?", new String[]{String.valueOf(id)});
        return res;
    }

    /**
     * Matches on request_fid, which is the fidfriend argument of frienddetailsdata, not on fid.
     */
    private Cursor checkFriendData(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("SELECT * FROM " + FRIENDLIST_TABLE + " WHERE " + DatabaseHelper.request_fId + " = ?", new String[]{String.valueOf(id)});
        return res;
    }

    private Cursor checkHRData(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("SELECT * FROM " + HISTORY_TABLE + " WHERE " + DatabaseHelper.hHistoryId + " = ?", new String[]{String.valueOf(id)});
        return res;
    }

    /**
     * Matches on gid, the gemsHistoryID argument of gemsHistoryData.
     */
    private Cursor checkGHData(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("SELECT * FROM " +GEMSHISTORY_TABLE+ " WHERE " + DatabaseHelper.ghId + " = ?", new String[]{String.valueOf(id)});
        return res;
    }

}
