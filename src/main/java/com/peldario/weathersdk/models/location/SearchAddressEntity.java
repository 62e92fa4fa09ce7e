package com.peldario.weathersdk.models.location;

import com.peldario.weathersdk.models.KeyOnlyDao;

/**
 * A place search result (table kept by the schema; no caller reads it).
 */
public class SearchAddressEntity implements KeyOnlyDao.Keyed {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
