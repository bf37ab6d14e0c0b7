/*
 * Holds one car's colour, type, name and number as plain strings, with a no-argument constructor
 * plus getters and setters, so a mapper can build it empty and then fill it field by field.
 */
package com.tellalia.longridedriver.dataproviders;

public class Cars_Collection {

    String Color, Type, carName, carNum;

    /**
     * Leaves all four fields null until the setters run.
     */
    public Cars_Collection(){

    }

    public Cars_Collection(String color, String type, String carName, String carNum) {
        Color = color;
        Type = type;
        this.carName = carName;
        this.carNum = carNum;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }
}
