/*
 * Describes one booked ride: its package, its user, pickup date and time, pickup and drop-off
 * locations, a status, a car type and an integer pay status. My_Rides, user_My_Ride and
 * DriverEarning each hold one of these. Firestore fills it through the empty constructor and
 * setters, while Gson reads and writes its fields by their declared names. Dates, times and
 * locations are plain strings, so no checking or ordering happens here.
 */
package com.tellalia.longridedriver.dataproviders;

public class RideData {

    private packagesDataClass Package;
    private UserData User;
    /**
     * Status and CarType are free strings; nothing here limits them to a fixed set.
     */
    private String pickupDate,pickupTime,pickupLocation,dropoffLocation,Status,CarType;
    /**
     * Stays 0, the Java default, when the eight-argument or the empty constructor is used.
     */
    private int payStatus;

    /**
     * Sets every field except payStatus, so getPayStatus() returns 0 until setPayStatus is called.
     */
    public RideData(packagesDataClass packageData, UserData user, String pickupDate, String pickupTime, String pickupLocation, String dropoffLocation, String status,String CarType) {
        Package = packageData;
        User = user;
        this.pickupDate = pickupDate;
        this.pickupTime = pickupTime;
        this.pickupLocation = pickupLocation;
        this.dropoffLocation = dropoffLocation;
        Status = status;
        this.CarType = CarType;
    }

    /**
     * Works like the eight-argument form but also stores payStatus.
     */
    public RideData(packagesDataClass packageData, UserData user, String pickupDate, String pickupTime, String pickupLocation, String dropoffLocation, String status,String CarType, int payStatus) {
        Package = packageData;
        User = user;
        this.pickupDate = pickupDate;
        this.pickupTime = pickupTime;
        this.pickupLocation = pickupLocation;
        this.dropoffLocation = dropoffLocation;
        Status = status;
        this.CarType = CarType;
        this.payStatus = payStatus;
    }

    /**
     * Needed by mappers that create the object first; all references start null and payStatus
     * starts at 0.
     */
    public RideData() {
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public packagesDataClass getPackage() {
        return Package;
    }

    public void setPackage(packagesDataClass packageData) {
        Package = packageData;
    }

    public UserData getUser() {
        return User;
    }

    public void setUser(UserData user) {
        User = user;
    }

    public String getPickupDate() {
        return pickupDate;
    }

    public void setPickupDate(String pickupDate) {
        this.pickupDate = pickupDate;
    }

    public String getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(String pickupTime) {
        this.pickupTime = pickupTime;
    }

    public String getPickupLocation() {
        return pickupLocation;
    }

    public void setPickupLocation(String pickupLocation) {
        this.pickupLocation = pickupLocation;
    }

    public String getDropoffLocation() {
        return dropoffLocation;
    }

    public void setDropoffLocation(String dropoffLocation) {
        this.dropoffLocation = dropoffLocation;
    }

    public String getCarType() {
        return CarType;
    }

    public void setCarType(String carType) {
        CarType = carType;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    /**
     * Builds a one-line debug string; the nested package and user print through their own
     * toString.
     */
    @Override
    public String toString() {
        return "RideData{" +
                "Package=" + Package +
                ", User=" + User +
                ", pickupDate='" + pickupDate + '\'' +
                ", pickupTime='" + pickupTime + '\'' +
                ", pickupLocation='" + pickupLocation + '\'' +
                ", dropoffLocation='" + dropoffLocation + '\'' +
                ", Status='" + Status + '\'' +
                '}';
    }
}
