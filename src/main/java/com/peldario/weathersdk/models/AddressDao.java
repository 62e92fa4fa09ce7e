/*
 * Maps Address to the ADDRESS table for greenDAO: Properties give each column's position and name,
 * createTable builds the matching schema, bindValues writes an entity into an insert or update
 * statement, and readEntity rebuilds one from a cursor row. After an insert the generated row id
 * is written back into the entity, and each entity the DAO attaches gets the DaoSession so its
 * weather can be loaded lazily.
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
 * DAO for table "ADDRESS"; a saved place. Its weather is the WEATHER_ENTITY row with the same _id.
 */
public class AddressDao extends AbstractDao<Address, Long> {

    public static final String TABLENAME = "ADDRESS";

    /**
     * Properties of entity Address.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's position; it has to match both the
         * createTable order and the offsets readEntity reads.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AddressName = new Property(1, String.class, "addressName", false, "ADDRESS_NAME");
        public final static Property FormattedAddress = new Property(2, String.class, "formattedAddress", false, "FORMATTED_ADDRESS");
        public final static Property CountryCode = new Property(3, String.class, "countryCode", false, "COUNTRY_CODE");
        public final static Property Latitude = new Property(4, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(5, double.class, "longitude", false, "LONGITUDE");
        public final static Property IsCurrentAddress = new Property(6, boolean.class, "isCurrentAddress", false, "IS_CURRENT_ADDRESS");
    }

    /**
     * Null when built with the one-argument constructor; attached entities then get no session and
     * getWeatherEntity never loads.
     */
    private DaoSession daoSession;

    public AddressDao(DaoConfig config) {
        super(config);
    }

    public AddressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT stops SQLite from reusing the id of a deleted row, so a new place never
        // takes a past place's id.
        db.execSQL("CREATE TABLE " + constraint + "\"ADDRESS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0
                "\"ADDRESS_NAME\" TEXT," + // 1
                "\"FORMATTED_ADDRESS\" TEXT," + // 2
                "\"COUNTRY_CODE\" TEXT," + // 3
                "\"LATITUDE\" REAL NOT NULL," + // 4
                "\"LONGITUDE\" REAL NOT NULL," + // 5
                "\"IS_CURRENT_ADDRESS\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADDRESS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Address entity) {
        // Clearing matters because greenDAO reuses statements: a null field is skipped below, and
        // without the clear it would keep the previous entity's value instead of binding NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound and so inserts as NULL, letting SQLite assign the key that
        // updateKeyAfterInsert then stores.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String addressName = entity.getAddressName();
        if (addressName != null) {
            stmt.bindString(2, addressName);
        }

        String formattedAddress = entity.getFormattedAddress();
        if (formattedAddress != null) {
            stmt.bindString(3, formattedAddress);
        }

        String countryCode = entity.getCountryCode();
        if (countryCode != null) {
            stmt.bindString(4, countryCode);
        }
        // Bind positions are the Property position plus one, since SQL parameters count from 1;
        // latitude at position 4 binds to 5.
        stmt.bindDouble(5, entity.getLatitude());
        stmt.bindDouble(6, entity.getLongitude());
        // Stored as 1 or 0 and read back by testing the short against zero.
        stmt.bindLong(7, entity.getIsCurrentAddress() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Address entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void attachEntity(Address entity) {
        super.attachEntity(entity);
        // Gives each attached Address the session it needs for getWeatherEntity.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so column n sits at
        // offset + n.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Address readEntity(Cursor cursor, int offset) {
        // The NOT NULL numeric columns are read directly; the nullable id and text columns are
        // checked so SQL NULL becomes Java null.
        Address entity = new Address( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), //
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), //
            cursor.getDouble(offset + 4), //
            cursor.getDouble(offset + 5), //
            cursor.getShort(offset + 6) != 0
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Address entity, int offset) {
        // Refills an existing instance field by field, with the same null handling as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAddressName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFormattedAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCountryCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLatitude(cursor.getDouble(offset + 4));
        entity.setLongitude(cursor.getDouble(offset + 5));
        entity.setIsCurrentAddress(cursor.getShort(offset + 6) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(Address entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Address entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Address entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
