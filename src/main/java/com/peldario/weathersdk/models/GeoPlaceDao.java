/*
 * Maps GeoPlace to GEO_PLACE for greenDAO: Properties list the columns by position, createTable
 * builds them in that order, bindValues fills an insert or update statement from an entity, and
 * the two readEntity methods rebuild one from a cursor row. A new row's generated id is written
 * back into the entity after insert. Unlike AddressDao it keeps no session and attaches nothing
 * extra to its entities.
 */
package com.peldario.weathersdk.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GEO_PLACE"; reverse-geocoded places keyed by coordinates formatted to four decimals.
 */
public class GeoPlaceDao extends AbstractDao<GeoPlace, Long> {

    public static final String TABLENAME = "GEO_PLACE";

    /**
     * Properties of entity GeoPlace.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The position argument ties each property to its place in createTable and to readEntity's
         * offsets; the string keys sit at 1 and 2, before the doubles at 3 and 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LatitudeKey = new Property(1, String.class, "latitudeKey", false, "LATITUDE_KEY");
        public final static Property LongitudeKey = new Property(2, String.class, "longitudeKey", false, "LONGITUDE_KEY");
        public final static Property Latitude = new Property(3, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(4, double.class, "longitude", false, "LONGITUDE");
        public final static Property Full_address_name = new Property(5, String.class, "full_address_name", false, "FULL_ADDRESS_NAME");
        public final static Property Short_address_name = new Property(6, String.class, "short_address_name", false, "SHORT_ADDRESS_NAME");
    }

    public GeoPlaceDao(DaoConfig config) {
        super(config);
    }

    public GeoPlaceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from handing out a deleted row's id again; the two key
        // columns are plain nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"GEO_PLACE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0
                "\"LATITUDE_KEY\" TEXT," + // 1
                "\"LONGITUDE_KEY\" TEXT," + // 2
                "\"LATITUDE\" REAL NOT NULL," + // 3
                "\"LONGITUDE\" REAL NOT NULL," + // 4
                "\"FULL_ADDRESS_NAME\" TEXT," + // 5
                "\"SHORT_ADDRESS_NAME\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GEO_PLACE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GeoPlace entity) {
        // Needed because greenDAO reuses statements: each nullable field below is skipped when
        // null, so without clearing it would carry the previous place's value rather than NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // An unbound id inserts as NULL, so SQLite picks the key and updateKeyAfterInsert copies
        // it back.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String latitudeKey = entity.getLatitudeKey();
        if (latitudeKey != null) {
            stmt.bindString(2, latitudeKey);
        }

        String longitudeKey = entity.getLongitudeKey();
        if (longitudeKey != null) {
            stmt.bindString(3, longitudeKey);
        }
        // The doubles are always bound since their columns are NOT NULL; a GeoPlace never given
        // coordinates stores 0.0 for both.
        stmt.bindDouble(4, entity.getLatitude());
        stmt.bindDouble(5, entity.getLongitude());

        String full_address_name = entity.getFull_address_name();
        if (full_address_name != null) {
            // Bind positions run one past the Property positions: Full_address_name, position 5,
            // binds at 6.
            stmt.bindString(6, full_address_name);
        }

        String short_address_name = entity.getShort_address_name();
        if (short_address_name != null) {
            stmt.bindString(7, short_address_name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GeoPlace entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column n of this entity is at offset + n in the cursor row, offset being where its
        // columns begin.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GeoPlace readEntity(Cursor cursor, int offset) {
        // Nullable columns are null-checked so SQL NULL maps to Java null; the two REAL NOT NULL
        // columns are read straight.
        GeoPlace entity = new GeoPlace( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), //
            cursor.getDouble(offset + 3), //
            cursor.getDouble(offset + 4), //
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), //
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GeoPlace entity, int offset) {
        // Overwrites every field of an existing instance, with the same null handling as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLatitudeKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLongitudeKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLatitude(cursor.getDouble(offset + 3));
        entity.setLongitude(cursor.getDouble(offset + 4));
        entity.setFull_address_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setShort_address_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(GeoPlace entity, long rowId) {
        // rowId is the id SQLite assigned; storing it lets later updates and deletes find the row
        // by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GeoPlace entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GeoPlace entity) {
        // greenDAO's save inserts when this is false and updates otherwise.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
