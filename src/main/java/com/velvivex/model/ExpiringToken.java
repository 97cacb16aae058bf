/*
 * Keeps a token together with the moment it was saved and a lifetime in minutes, and works out
 * from the current clock whether it has expired and how much time is left.
 */
package com.velvivex.model;

public class ExpiringToken {

    private String token;
    private int flags;
    private long savedAt;
    private int ttlMinutes;

    public String getToken() {
        return token;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setSavedAt(long savedAt) {
        this.savedAt = savedAt;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTtlMinutes(int ttlMinutes) {
        this.ttlMinutes = ttlMinutes;
    }

    public boolean isExpired() {
        // Example: ttlMinutes 5 allows 300000 ms, and the token counts as expired only once
        // strictly more than that has passed since savedAt.
        return System.currentTimeMillis() - savedAt > ttlMinutes * 1000 * 60;
    }

    public long getRemainingMillis() {
        return 60000 * ttlMinutes - (System.currentTimeMillis() - savedAt);
    }

    private String expireTime;

    public String getExpireTime() {
        return expireTime;
    }
}
