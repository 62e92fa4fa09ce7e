/*
 * Holds one cached reverse-geocoding result that GeoPlaceDao reads and writes column by column:
 * the coordinate strings, the raw coordinates, and a full and a short name. toLocation turns the
 * stored coordinates back into an Android Location.
 */
package com.peldario.weathersdk.models;

import android.location.Location;

/**
 * A reverse-geocoded place, cached under its coordinates formatted to four decimals.
 */
public class GeoPlace {
    private Long id;
    /**
     * Kept as text beside the doubles; two fixes such as 51.50731 and 51.50734 both become 51.5073
     * and so share one key.
     */
    private String latitudeKey;
    private String longitudeKey;
    private double latitude;
    private double longitude;
    /**
     * The DAO calls these snake_case accessors by name, so renaming a field means renaming its
     * accessors there too.
     */
    private String full_address_name;
    private String short_address_name;

    public GeoPlace() {
    }

    /**
     * Argument order matches the column order GeoPlaceDao.readEntity reads.
     */
    public GeoPlace(Long id, String latitudeKey, String longitudeKey, double latitude, double longitude,
                    String full_address_name, String short_address_name) {
        this.id = id;
        this.latitudeKey = latitudeKey;
        this.longitudeKey = longitudeKey;
        this.latitude = latitude;
        this.longitude = longitude;
        this.full_address_name = full_address_name;
        this.short_address_name = short_address_name;
    }

    /** The place's coordinates as a fix, for callers that found the place without one. */
    public Location toLocation() {
        // Only latitude and longitude are set; time, accuracy and altitude stay at Location's
        // defaults, so this fix carries no age or accuracy.
        Location location = new Location("geoplace");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLatitudeKey() {
        return latitudeKey;
    }

    public void setLatitudeKey(String latitudeKey) {
        this.latitudeKey = latitudeKey;
    }

    public String getLongitudeKey() {
        return longitudeKey;
    }

    public void setLongitudeKey(String longitudeKey) {
        this.longitudeKey = longitudeKey;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getFull_address_name() {
        return full_address_name;
    }

    public void setFull_address_name(String full_address_name) {
        this.full_address_name = full_address_name;
    }

    public String getShort_address_name() {
        return short_address_name;
    }

    public void setShort_address_name(String short_address_name) {
        this.short_address_name = short_address_name;
    }
}
