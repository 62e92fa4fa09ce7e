package com.peldario.weathersdk.models;

/**
 * A well-known city (table kept by the schema; no caller reads it).
 */
public class FamousCity implements KeyOnlyDao.Keyed {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
