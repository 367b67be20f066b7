/*
 * Holds the driver registration form as ten public strings, filled through setters or directly,
 * and reports whether the form is complete enough to send. No format checks happen here: a field
 * counts as filled as soon as it is non-empty.
 */
package cn.seldarix.operator.data.bean;

import android.text.TextUtils;

/**
 * The driver registration form, filled in place step by step: personal data, then car data, then
 * the seat count chosen on the wheel.
 */
public class RegisterModel {

    public String name;
    public String birthDay;
    public String area;
    public String mobile;
    /**
     * Has a setter but no getter, so readers use the public field.
     */
    public String id;
    public String carBrand;
    public String carYears;
    public String carNumber;
    public String carColor;
    /**
     * Kept as text, so a seat count of "0" still counts as filled.
     */
    public String carSeats;

    /**
     * True when every collected field holds a value.
     */
    public boolean isSatisfyRegistration() {
        // TextUtils.isEmpty is true for null and "", so an unset field fails while a string of
        // spaces passes. The chain stops at the first empty field. For example, a form missing
        // only carColor returns false after nine checks.
        return !TextUtils.isEmpty(name)
                && !TextUtils.isEmpty(birthDay)
                && !TextUtils.isEmpty(area)
                && !TextUtils.isEmpty(mobile)
                && !TextUtils.isEmpty(id)
                && !TextUtils.isEmpty(carBrand)
                && !TextUtils.isEmpty(carYears)
                && !TextUtils.isEmpty(carNumber)
                && !TextUtils.isEmpty(carColor)
                && !TextUtils.isEmpty(carSeats);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    /**
     * There is no getArea, so area is read through the public field.
     */
    public void setArea(String area) {
        this.area = area;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getCarYears() {
        return carYears;
    }

    public void setCarYears(String carYears) {
        this.carYears = carYears;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getCarSeats() {
        return carSeats;
    }

    public void setCarSeats(String carSeats) {
        this.carSeats = carSeats;
    }
}
