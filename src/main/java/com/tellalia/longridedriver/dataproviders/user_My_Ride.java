/*
 * Pairs a ride with its status, its document id and, optionally, the assigned driver. It differs
 * from My_Rides by the extra driver field, and its toString prints that driver after the ride
 * details.
 */
package com.tellalia.longridedriver.dataproviders;

public class user_My_Ride {
    private RideData ride;
    private String Status;
    private String rideDocumentId;
    /**
     * Null when the three-argument or empty constructor is used, until setDriverAssigned runs.
     */
    private Driver_data driverAssigned;

    public user_My_Ride(RideData ride, String status, String rideDocumentId) {
        this.ride = ride;
        Status = status;
        this.rideDocumentId = rideDocumentId;
    }

    /**
     * Use this form once a driver is known; it sets all four fields.
     */
    public user_My_Ride(RideData ride, String status, String rideDocumentId, Driver_data driverAssigned) {
        this.ride = ride;
        Status = status;
        this.rideDocumentId = rideDocumentId;
        this.driverAssigned = driverAssigned;
    }

    public user_My_Ride() {
    }

    public Driver_data getDriverAssigned() {
        return driverAssigned;
    }

    public void setDriverAssigned(Driver_data driverAssigned) {
        this.driverAssigned = driverAssigned;
    }

    public RideData getRide() {
        return ride;
    }

    public void setRide(RideData ride) {
        this.ride = ride;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getRideDocumentId() {
        return rideDocumentId;
    }

    public void setRideDocumentId(String rideDocumentId) {
        this.rideDocumentId = rideDocumentId;
    }

    /**
     * With no driver set, the text ends driverAssigned=null; the ride prints through
     * RideData.toString.
     */
    @Override
    public String toString() {
        return "user_My_Ride{" +
                "ride=" + ride +
                ", Status='" + Status + '\'' +
                ", rideDocumentId='" + rideDocumentId + '\'' +
                ", driverAssigned=" + driverAssigned +
                '}';
    }
}
