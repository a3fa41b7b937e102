/*
 * Data for a flow package (id, name, value, price, type and validity settings) that can be sent
 * through a Parcel. writeToParcel and the Parcel constructor handle the same seven fields in the
 * same order. invaliddate is an Object and is never written, so a FlowInfo rebuilt from a Parcel
 * always has a null invaliddate. The public no-argument constructor lets callers build an empty
 * instance and fill it through the setters.
 */
package com.sytevel.global.adapter.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FlowInfo implements Parcelable {

    /**
     * packageid : 1
     * name : 120元2G季包
     * value : 2048
     * price : 1.0
     * type : 1
     * invaliddate : null
     */

    private int packageid;
    private String name;
    private int value;
    private double price;
    private int type;
    /**
     * Typed as Object; the sample above the fields shows it as null.
     */
    private Object invaliddate;
    private int invalidtype;
    private int invalidvalue;

    public FlowInfo() {
    }

    public int getPackageid() {
        return packageid;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public double getPrice() {
        return price;
    }

    public int getType() {
        return type;
    }

    public Object getInvaliddate() {
        return invaliddate;
    }

    public int getInvalidtype() {
        return invalidtype;
    }

    public int getInvalidvalue() {
        return invalidvalue;
    }

    public void setPackageid(int packageid) {
        this.packageid = packageid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setInvaliddate(Object invaliddate) {
        this.invaliddate = invaliddate;
    }

    public void setInvalidtype(int invalidtype) {
        this.invalidtype = invalidtype;
    }

    public void setInvalidvalue(int invalidvalue) {
        this.invalidvalue = invalidvalue;
    }

    /**
     * invaliddate is shown through its own toString, or as "null".
     */
    @Override
    public String toString() {
        return "FlowInfo{" +
                "packageid=" + packageid +
                ", name='" + name + '\'' +
                ", value=" + value +
                ", price=" + price +
                ", type=" + type +
                ", invalidtype=" + invalidtype +
                ", invalidvalue=" + invalidvalue +
                ", invaliddate=" + invaliddate +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Seven fields, written in order. invaliddate is skipped because Parcel has no general
        // write for an arbitrary Object.
        dest.writeInt(this.packageid);
        dest.writeString(this.name);
        dest.writeInt(this.value);
        dest.writeDouble(this.price);
        dest.writeInt(this.type);
        dest.writeInt(this.invalidtype);
        dest.writeInt(this.invalidvalue);
    }

    /**
     * Reads the seven fields back in the same order as writeToParcel, and leaves invaliddate at
     * its default of null.
     */
    protected FlowInfo(Parcel in) {
        this.packageid = in.readInt();
        this.name = in.readString();
        this.value = in.readInt();
        this.price = in.readDouble();
        this.type = in.readInt();
        this.invalidtype = in.readInt();
        this.invalidvalue = in.readInt();
    }

    /**
     * Android finds this through the required name CREATOR when it rebuilds a FlowInfo from a
     * Parcel.
     */
    public static final Creator<FlowInfo> CREATOR = new Creator<FlowInfo>() {
        @Override
        public FlowInfo createFromParcel(Parcel source) {
            return new FlowInfo(source);
        }

        @Override
        public FlowInfo[] newArray(int size) {
            return new FlowInfo[size];
        }
    };
}
