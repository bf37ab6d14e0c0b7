package com.tellalia.longridedriver.dataproviders;

/**
 * The driver's document under Drivers_Collection/{uid}. It is kept in GlobalApp and written into
 * the rider's ride as the driver assigned to it.
 */
public class Driver_data {

    private String name, phoneNumber;
    private Cars_Collection car;

    /**
     * Firestore's toObject needs this public no-argument constructor.
     */
    public Driver_data() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public Cars_Collection getCar() {
        return car;
    }

    public void setCar(Cars_Collection car) {
        this.car = car;
    }
}
