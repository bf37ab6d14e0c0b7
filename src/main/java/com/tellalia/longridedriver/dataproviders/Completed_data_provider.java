/*
 * Carries one ride row for a completed list as four strings: a date, a start location, a
 * destination and a price. The class does no parsing or arithmetic on the price.
 */
package com.tellalia.longridedriver.dataproviders;

public class Completed_data_provider {


    String  date, myLocation, reachlocation, price;

    /**
     * Leaves every field null; the four-argument constructor or the setters fill them.
     */
    public Completed_data_provider()
    {

    }

    public Completed_data_provider(String date, String myLocation, String reachlocation, String price) {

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
