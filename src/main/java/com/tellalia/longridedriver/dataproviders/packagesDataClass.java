/*
 * Describes a ride package: an id, a name, a To and a From string, and an integer price. RideData
 * keeps one of these as its package, and the empty constructor with setters lets a mapper build it
 * field by field.
 */
package com.tellalia.longridedriver.dataproviders;

public class packagesDataClass {

    private String packageID,packageName,To,From;
    /**
     * An int that defaults to 0 when the object is built empty and the setter never runs.
     */
    private int Price;

    public packagesDataClass(String packageID, String packageName, String to, String from, int price) {
        this.packageID = packageID;
        this.packageName = packageName;
        To = to;
        From = from;
        Price = price;
    }

    public packagesDataClass() {
    }

    public String getPackageID() {
        return packageID;
    }

    public void setPackageID(String packageID) {
        this.packageID = packageID;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getTo() {
        return To;
    }

    public void setTo(String to) {
        To = to;
    }

    public String getFrom() {
        return From;
    }

    public void setFrom(String from) {
        From = from;
    }

    public int getPrice() {
        return Price;
    }

    public void setPrice(int price) {
        Price = price;
    }
}
