/*
 * Base DAO for tables whose only column is the "_id" INTEGER PRIMARY KEY AUTOINCREMENT key. Each
 * subclass passes its table name to the static createTable/dropTable helpers and supplies a fresh
 * entity through newEntity. On insert, greenDAO calls bindValues, which binds only the id at index
 * 1. On read, readEntity creates an entity with newEntity and sets its id from the cursor. After
 * an insert, updateKeyAfterInsert writes the SQLite row id back, so an entity inserted with a null
 * id receives its generated key.
 */
package com.peldario.weathersdk.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The DAO of a table that holds only the "_id" key: the weather parts are kept inside the
 * WEATHER_ENTITY row's JSON, and the other entities have no stored member besides the key.
 */
public abstract class KeyOnlyDao<T extends KeyOnlyDao.Keyed> extends AbstractDao<T, Long> {

    /** An entity whose only stored member is its key. */
    public interface Keyed {
        /**
         * Null means the entity is not stored yet: hasKey is then false and bindValues leaves
         * "_id" unbound.
         */
        Long getId();

        void setId(Long id);
    }

    protected KeyOnlyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    protected abstract T newEntity();

    /**
     * With ifNotExists true this runs CREATE TABLE IF NOT EXISTS "<table>"; the name is placed
     * between double quotes as given.
     */
    static void createTable(Database db, boolean ifNotExists, String table) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"" + table + "\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT);");
    }

    static void dropTable(Database db, boolean ifExists, String table) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + table + "\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, T entity) {
        // Clearing first keeps a null id unbound (SQL NULL, so SQLite assigns the key) instead of
        // reusing a value bound earlier on the same statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, T entity) {
        // Wraps the platform statement so both overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the key column's index in the cursor; a NULL key reads as null, not 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public T readEntity(Cursor cursor, int offset) {
        T entity = newEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, T entity, int offset) {
        entity.setId(readKey(cursor, offset));
    }

    @Override
    protected final Long updateKeyAfterInsert(T entity, long rowId) {
        // rowId is the key SQLite assigned; for example, the first insert into an empty table
        // yields 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(T entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(T entity) {
        // Unlike getKey, this throws NullPointerException for a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
