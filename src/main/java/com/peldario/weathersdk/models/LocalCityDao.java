/*
 * Ties the table name "LOCAL_CITY" and the LocalCity entity to KeyOnlyDao, which does all binding
 * and reading; createTable and dropTable only pass the name through.
 */
package com.peldario.weathersdk.models;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOCAL_CITY"; its entity has no stored member besides the key.
 */
public class LocalCityDao extends KeyOnlyDao<LocalCity> {

    public static final String TABLENAME = "LOCAL_CITY";

    /** Properties of entity LocalCity. */
    public static class Properties {
        /**
         * Column 0, the primary key, mapped to "_id", the single column KeyOnlyDao creates.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public LocalCityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected LocalCity newEntity() {
        // Supplies the empty instance that KeyOnlyDao.readEntity fills with the key.
        return new LocalCity();
    }
}
