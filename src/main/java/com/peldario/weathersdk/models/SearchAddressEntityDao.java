/*
 * Ties the table name "SEARCH_ADDRESS_ENTITY" and the SearchAddressEntity entity to KeyOnlyDao,
 * which does all binding, reading and key handling; createTable and dropTable only pass the name
 * through.
 */
package com.peldario.weathersdk.models;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import com.peldario.weathersdk.models.location.SearchAddressEntity;

/**
 * DAO for table "SEARCH_ADDRESS_ENTITY"; its entity has no stored member besides the key.
 */
public class SearchAddressEntityDao extends KeyOnlyDao<SearchAddressEntity> {

    public static final String TABLENAME = "SEARCH_ADDRESS_ENTITY";

    /** Properties of entity SearchAddressEntity. */
    public static class Properties {
        /**
         * Column 0, the primary key, mapped to "_id", the single column KeyOnlyDao creates.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public SearchAddressEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected SearchAddressEntity newEntity() {
        // Supplies the empty instance that KeyOnlyDao.readEntity fills with the key read from the
        // cursor.
        return new SearchAddressEntity();
    }
}
