/*
 * Registers the FAMOUS_CITY table with greenDAO through KeyOnlyDao, passing this table name to
 * KeyOnlyDao's create and drop helpers and supplying new FamousCity instances through newEntity.
 */
package com.peldario.weathersdk.models;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FAMOUS_CITY"; its entity has no stored member besides the key.
 */
public class FamousCityDao extends KeyOnlyDao<FamousCity> {

    public static final String TABLENAME = "FAMOUS_CITY";

    /** Properties of entity FamousCity. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public FamousCityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected FamousCity newEntity() {
        // FamousCity holds only its id, so a new instance has nothing to set but the key.
        return new FamousCity();
    }
}
