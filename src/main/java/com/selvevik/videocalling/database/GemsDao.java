package com.selvevik.videocalling.database;

import com.selvevik.videocalling.model.DbGemModel;

import java.util.List;

/**
 * Room DAO for the gems table. Rows are inserted one at a time and read back all at once.
 */
public interface GemsDao {
    // insert single row
    public void insertGem(DbGemModel model);

    public void deleteAllEntries();

    public int countAllEntries();
    // search all data from database table
    public List<DbGemModel> getGems();

}
