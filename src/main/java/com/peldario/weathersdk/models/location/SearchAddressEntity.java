package com.peldario.weathersdk.models.location;

/**
 * A place search result (table kept by the schema; no caller reads it).
 */
public class SearchAddressEntity {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
