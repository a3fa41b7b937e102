/*
 * Plain data for one package that can be bought: id, name, description, price and an integer
 * amount. GroupedPackageAdapter shows ofrRatable with an "M" suffix as the row name, and
 * tariffValue, formatted to two decimals, as the price.
 */
package com.sytevel.global.adapter.entity;

public class ApstarPackage {

    /**
     * prodPackageId : 1
     * prodPackageName : 热度
     * prodPackageDesc : 1M带宽
     * tariffValue : 0.01
     * ofrRatable : 1
     */

    private int prodPackageId;
    private String prodPackageName;
    private String prodPackageDesc;
    /**
     * A double price; the value shown above the fields is 0.01.
     */
    private double tariffValue;
    /**
     * An int, so the row name is always a whole number followed by "M".
     */
    private int ofrRatable;

    public int getOfrRatable() {
        return ofrRatable;
    }

    public String getProdPackageDesc() {
        return prodPackageDesc;
    }

    public int getProdPackageId() {
        return prodPackageId;
    }

    public String getProdPackageName() {
        return prodPackageName;
    }

    public double getTariffValue() {
        return tariffValue;
    }

    public void setOfrRatable(int ofrRatable) {
        this.ofrRatable = ofrRatable;
    }

    public void setProdPackageDesc(String prodPackageDesc) {
        this.prodPackageDesc = prodPackageDesc;
    }

    public void setProdPackageId(int prodPackageId) {
        this.prodPackageId = prodPackageId;
    }

    public void setProdPackageName(String prodPackageName) {
        this.prodPackageName = prodPackageName;
    }

    public void setTariffValue(double tariffValue) {
        this.tariffValue = tariffValue;
    }

    /**
     * A text form for logs, with the string fields in single quotes.
     */
    @Override
    public String toString() {
        return "ApstarPackage{" +
                "prodPackageId=" + prodPackageId +
                ", prodPackageName='" + prodPackageName + '\'' +
                ", prodPackageDesc='" + prodPackageDesc + '\'' +
                ", tariffValue=" + tariffValue +
                ", ofrRatable=" + ofrRatable +
                '}';
    }
}
