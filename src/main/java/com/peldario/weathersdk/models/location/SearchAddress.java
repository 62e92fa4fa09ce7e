package com.peldario.weathersdk.models.location;

/**
 * A place search (table kept by the schema; no caller reads it).
 */
public class SearchAddress {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
