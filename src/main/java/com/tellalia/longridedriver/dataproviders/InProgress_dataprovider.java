/*
 * Has the same four string fields as the completed and pending row types: date, start location,
 * destination and price. Each is set by the constructor or a setter and read back unchanged.
 */
package com.tellalia.longridedriver.dataproviders;

public class InProgress_dataprovider {
    String date, myLocation, reachlocation, price;

    /**
     * Serves callers that build an empty instance first and fill it through setters; until then
     * the fields stay null.
     */
    public InProgress_dataprovider(){}
    public InProgress_dataprovider(String date, String myLocation, String reachlocation, String price) {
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
