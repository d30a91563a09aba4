package com.selvevik.videocalling.database;

import com.selvevik.videocalling.model.DbGiftsModel;

import java.util.List;

/**
 * Room DAO for the gifts table. deleteType removes only the rows whose giftType equals the
 * argument.
 */
public interface GiftsDao {
    // insert single row
    public void insertGift(DbGiftsModel model);

    public void deleteAllEntries();

    public int countAllEntries();

    void deleteType(String giftType);

    // search all data from database table
    public List<DbGiftsModel> getGifts();

}
