/*
 * Stores each WeatherEntity as one row. Id, timezone, offset and updated go into their own
 * columns, and the whole object is also serialized with Gson into the JSON column. Reading
 * reverses this: the JSON is parsed first, then the column values are set over the result. This
 * order matters because id and updated are transient and so are missing from the JSON. "_id" has
 * no AUTOINCREMENT, so the caller's id is kept as given.
 */
package com.peldario.weathersdk.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.peldario.weathersdk.models.weather.WeatherEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WEATHER_ENTITY"; one row per saved place, keyed by the place's id. The forecast
 * (currently, hourly, daily, alerts) is kept as its JSON in the JSON column.
 */
public class WeatherEntityDao extends AbstractDao<WeatherEntity, Long> {

    public static final String TABLENAME = "WEATHER_ENTITY";

    /**
     * Properties of entity WeatherEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Timezone = new Property(1, String.class, "timezone", false, "TIMEZONE");
        /**
         * A primitive double, so the column is NOT NULL and an unset offset is stored as 0.0.
         */
        public final static Property Offset = new Property(2, double.class, "offset", false, "OFFSET");
        public final static Property Updated = new Property(3, long.class, "updated", false, "UPDATED");
        public final static Property Json = new Property(4, String.class, "json", false, "JSON");
    }

    /**
     * One Gson instance per DAO, used both to write and to parse the JSON column.
     */
    private final Gson gson = new Gson();

    public WeatherEntityDao(DaoConfig config) {
        super(config);
    }

    public WeatherEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Without AUTOINCREMENT an explicit id such as a place's id is stored as is; OFFSET and
        // UPDATED are NOT NULL because their fields are primitives.
        db.execSQL("CREATE TABLE " + constraint + "\"WEATHER_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id (the address id)
                "\"TIMEZONE\" TEXT," + // 1
                "\"OFFSET\" REAL NOT NULL," + // 2
                "\"UPDATED\" INTEGER NOT NULL," + // 3
                "\"JSON\" TEXT);"); // 4
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEATHER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeatherEntity entity) {
        // Clearing first leaves a null id or timezone as SQL NULL instead of a value bound for an
        // earlier entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String timezone = entity.getTimezone();
        if (timezone != null) {
            stmt.bindString(2, timezone);
        }
        stmt.bindDouble(3, entity.getOffset());
        stmt.bindLong(4, entity.getUpdated());
        // The JSON holds every non-transient field, so timezone and offset appear both here and in
        // their own columns.
        stmt.bindString(5, gson.toJson(entity));
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WeatherEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WeatherEntity readEntity(Cursor cursor, int offset) {
        // When the JSON column is NULL or Gson yields null, an empty entity is used, so latitude,
        // longitude and the forecast parts stay unset.
        WeatherEntity entity = cursor.isNull(offset + 4) ? null : gson.fromJson(cursor.getString(offset + 4), WeatherEntity.class);
        if (entity == null) {
            entity = new WeatherEntity();
        }
        // The columns are applied after parsing, so they override the JSON copies and supply the
        // transient id and updated.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimezone(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOffset(cursor.getDouble(offset + 2));
        entity.setUpdated(cursor.getLong(offset + 3));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WeatherEntity entity, int offset) {
        // Reads into a new object, then copies each field. A field added to WeatherEntity must
        // also be copied here, or a refresh will leave it stale.
        WeatherEntity read = readEntity(cursor, offset);
        entity.setId(read.getId());
        entity.setTimezone(read.getTimezone());
        entity.setOffset(read.getOffset());
        entity.setUpdated(read.getUpdated());
        entity.setLatitude(read.getLatitude());
        entity.setLongitude(read.getLongitude());
        entity.setCurrently(read.getCurrently());
        entity.setHourly(read.getHourly());
        entity.setDaily(read.getDaily());
        entity.setAlerts(read.getAlerts());
    }

    @Override
    protected final Long updateKeyAfterInsert(WeatherEntity entity, long rowId) {
        // For an entity inserted with a null id this is the key SQLite chose; otherwise it equals
        // the id that was bound.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WeatherEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WeatherEntity entity) {
        // Throws NullPointerException for a null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
