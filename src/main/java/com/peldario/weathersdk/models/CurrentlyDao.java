package com.peldario.weathersdk.models;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import com.peldario.weathersdk.models.weather.Currently;

/**
 * DAO for table "CURRENTLY"; the weather parts are kept inside the WEATHER_ENTITY row's JSON, so this table only holds keys.
 */
public class CurrentlyDao extends KeyOnlyDao<Currently> {

    public static final String TABLENAME = "CURRENTLY";

    /** Properties of entity Currently. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public CurrentlyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected Currently newEntity() {
        return new Currently();
    }
}
