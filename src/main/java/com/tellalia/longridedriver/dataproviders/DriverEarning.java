/*
 * Records one earning: the ride it came from, the booking id and a whole-number amount. The
 * constructor stores the caller's RideData reference as given, so later changes made through that
 * object show up here and in toString.
 */
package com.tellalia.longridedriver.dataproviders;

public class DriverEarning {

    private RideData ride;
    private String RideBookingId;
    private int Amount;

    public DriverEarning (){

    }

    public DriverEarning(RideData ride, String rideBookingId, int amount) {
        this.ride = ride;
        RideBookingId = rideBookingId;
        Amount = amount;
    }

    public RideData getRide() {
        return ride;
    }

    public void setRide(RideData ride) {
        this.ride = ride;
    }

    public String getRideBookingId() {
        return RideBookingId;
    }

    public void setRideBookingId(String rideBookingId) {
        RideBookingId = rideBookingId;
    }

    public int getAmount() {
        return Amount;
    }

    public void setAmount(int amount) {
        Amount = amount;
    }

    /**
     * Nests the ride's own toString text, so with no ride set it prints ride=null.
     */
    @Override
    public String toString() {
        return "DriverEarning{" +
                "ride=" + ride +
                ", RideBookingId='" + RideBookingId + '\'' +
                ", Amount=" + Amount +
                '}';
    }
}
