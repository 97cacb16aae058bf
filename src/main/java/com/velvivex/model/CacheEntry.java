package com.velvivex.model;

/**
 * Inherits Serializable from BookBase, so the cache fields are serialized too. cacheTime and
 * cacheStatus are text, with no format or allowed values checked here.
 */
public class CacheEntry extends BookBase {
    private String cacheName;
    private String cacheKey;

    private String cachePath;

    private String cacheStatus;
    private String cacheTime;

    public String getCacheName() {
        return cacheName;
    }


    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public String getCacheStatus() {
        return cacheStatus;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    public String getCacheTime() {
        return cacheTime;
    }

    public void setCacheName(String cacheName) {
        this.cacheName = cacheName;
    }

    public void setCacheStatus(String cacheStatus) {
        this.cacheStatus = cacheStatus;
    }

    public void setCacheTime(String cacheTime) {
        this.cacheTime = cacheTime;
    }
}
