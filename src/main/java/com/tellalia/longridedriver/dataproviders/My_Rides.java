/*
 * Wraps one ride document from a driver's My_Rides collection: the ride details, a status string
 * and a document id. Both fragments build it with Firestore's toObject, which uses the no-argument
 * constructor and setters. They then turn it into JSON with Gson to pass to the next screen.
 */
package com.tellalia.longridedriver.dataproviders;

public class My_Rides {
    RideData rideData;
    String status,ridedocumentid;

    public My_Rides(RideData rideData, String status, String ridedocumentid) {
        this.rideData = rideData;
        this.status = status;
        this.ridedocumentid = ridedocumentid;
    }

    public My_Rides() {
    }

    public RideData getRideData() {
        return rideData;
    }

    public void setRideData(RideData rideData) {
        this.rideData = rideData;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRidedocumentid() {
        return ridedocumentid;
    }

    public void setRidedocumentid(String ridedocumentid) {
        this.ridedocumentid = ridedocumentid;
    }

    @Override
    public String toString() {
        return "My_Rides{" +
                "rideData=" + rideData +
                ", status='" + status + '\'' +
                ", ridedocumentid='" + ridedocumentid + '\'' +
                '}';
    }
}
