package com.peldario.weathersdk.models;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import com.peldario.weathersdk.models.weather.DataDay;

/**
 * DAO for table "DATA_DAY"; the weather parts are kept inside the WEATHER_ENTITY row's JSON, so this table only holds keys.
 */
public class DataDayDao extends KeyOnlyDao<DataDay> {

    public static final String TABLENAME = "DATA_DAY";

    /** Properties of entity DataDay. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public DataDayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected DataDay newEntity() {
        return new DataDay();
    }
}
