package com.tellalia.longridedriver.dataproviders;

/**
 * The rider of a ride, nested inside RideData. Its userId names the rider's document under
 * Users_Collection.
 */
public class UserData {

    private String userId;

    public UserData() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
