/*
 * Holds a pending ride row as four strings: date, start location, destination and price. It
 * matches the completed and in-progress row types field for field, so a row can be moved between
 * them by copying each getter into the matching setter.
 */
package com.tellalia.longridedriver.dataproviders;

public class Pending_rides_dataprovider {

    String  date, myLocation, reachlocation, price;

    /**
     * Fields stay null until set.
     */
    public Pending_rides_dataprovider(){}

    public Pending_rides_dataprovider(String date, String myLocation, String reachlocation,String price) {

        this.date = date;
        this.myLocation = myLocation;
        this.reachlocation = reachlocation;
        this.price = price;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMyLocation() {
        return myLocation;
    }

    public void setMyLocation(String myLocation) {
        this.myLocation = myLocation;
    }

    public String getReachlocation() {
        return reachlocation;
    }

    public void setReachlocation(String reachlocation) {
        this.reachlocation = reachlocation;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
