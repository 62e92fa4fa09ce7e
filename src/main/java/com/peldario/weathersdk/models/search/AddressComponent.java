package com.peldario.weathersdk.models.search;

/**
 * One place found by the place search (not stored as such; a picked one becomes an Address).
 * Field names follow the search JSON.
 */
public class AddressComponent {
    public String formatted_address;
    public String name;
    public String country_code;
    public double lat;
    public double lng;
}
