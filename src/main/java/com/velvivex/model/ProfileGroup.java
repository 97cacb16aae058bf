/*
 * Bundles one UserProfile3 with an untyped friends list; both are stored and returned as given,
 * and are null until set.
 */
package com.velvivex.model;

import java.util.List;

public class ProfileGroup {

    private UserProfile3 profile;
    private List friends;

    public UserProfile3 getProfile() {
        return profile;
    }

    public void setProfile(UserProfile3 profile) {
        this.profile = profile;
    }

    public void setFriends(List friends) {
        this.friends = friends;
    }

    public List getFriends() {
        return friends;
    }

}
