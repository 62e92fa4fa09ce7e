/*
 * Ties the table name "SEARCH_ADDRESS" and the SearchAddress entity to KeyOnlyDao, which does all
 * binding, reading and key handling; createTable and dropTable only pass the name through.
 */
package com.peldario.weathersdk.models;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import com.peldario.weathersdk.models.location.SearchAddress;

/**
 * DAO for table "SEARCH_ADDRESS"; its entity has no stored member besides the key.
 */
public class SearchAddressDao extends KeyOnlyDao<SearchAddress> {

    public static final String TABLENAME = "SEARCH_ADDRESS";

    /** Properties of entity SearchAddress. */
    public static class Properties {
        /**
         * Column 0, the primary key, mapped to "_id", the single column KeyOnlyDao creates.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public SearchAddressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected SearchAddress newEntity() {
        // Supplies the empty instance that KeyOnlyDao.readEntity fills with the key.
        return new SearchAddress();
    }
}
