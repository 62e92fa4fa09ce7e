package com.peldario.weathersdk.models;

/**
 * A city of the user's country (table kept by the schema; no caller reads it).
 */
public class LocalCity implements KeyOnlyDao.Keyed {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
