/*
 * A greenDAO entity for a saved place whose weather is fetched lazily through the DaoSession that
 * AddressDao attaches. The session, the cached weather and its loaded flag are transient and have
 * no column; only the seven other fields are stored.
 */
package com.peldario.weathersdk.models;

import com.peldario.weathersdk.models.weather.WeatherEntity;

/**
 * A saved place. Its weather is the WeatherEntity row with the same id, loaded on first use.
 */
public class Address {
    private Long id;
    private String addressName;
    private String formattedAddress;
    private String countryCode;
    private double latitude;
    private double longitude;
    /**
     * Read under two names, getIsCurrentAddress and isCurrentAddress, which return the same value.
     */
    private boolean isCurrentAddress;

    private transient DaoSession daoSession;
    private transient WeatherEntity weatherEntity;
    /**
     * Set once a load or setWeatherEntity has run, so a place with no weather row is looked up
     * only once instead of on every call.
     */
    private transient boolean weatherLoaded;

    public Address() {
    }

    /**
     * Argument order matches the column order AddressDao.readEntity reads.
     */
    public Address(Long id, String addressName, String formattedAddress, String countryCode, double latitude,
                   double longitude, boolean isCurrentAddress) {
        this.id = id;
        this.addressName = addressName;
        this.formattedAddress = formattedAddress;
        this.countryCode = countryCode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.isCurrentAddress = isCurrentAddress;
    }

    /** Called by AddressDao when the entity is loaded or inserted. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /** The stored weather of this place, or null when none was loaded yet. */
    public WeatherEntity getWeatherEntity() {
        // Without a session (an entity never loaded or inserted through a DAO) or without an id,
        // nothing is looked up and the flag stays false, so a call after attachment still tries.
        if (!weatherLoaded && daoSession != null && id != null) {
            weatherEntity = daoSession.getWeatherEntityDao().load(id);
            weatherLoaded = true;
        }
        return weatherEntity;
    }

    public void setWeatherEntity(WeatherEntity weatherEntity) {
        // Marks the weather as loaded so the next getWeatherEntity returns this value, null
        // included, instead of reading the database.
        this.weatherEntity = weatherEntity;
        weatherLoaded = true;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public void setFormattedAddress(String formattedAddress) {
        this.formattedAddress = formattedAddress;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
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

    public boolean getIsCurrentAddress() {
        return isCurrentAddress;
    }

    public boolean isCurrentAddress() {
        return isCurrentAddress;
    }

    public void setIsCurrentAddress(boolean isCurrentAddress) {
        this.isCurrentAddress = isCurrentAddress;
    }
}
