/*
 * Account data with a nested flow summary, passed between Android components as a Parcelable.
 * writeToParcel writes account, name, identity and status, then the nested FlowInfoDTO through
 * writeParcelable. The Parcel constructor reads them back in exactly that order, which it must do
 * because a Parcel stores values by position, not by name. FlowInfoDTO follows the same rule for
 * its own ints and doubles. The only constructor shown reads from a Parcel.
 */
package com.sytevel.global.adapter.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountInfo implements Parcelable{

    /**
     * account : string
     * identity : 0
     * name : string
     * status : 0
     * flowInfo : {"leftflow":0,"leftmoney":0,"totalflow":0,"useflow":0}
     */

    private String account;
    private int identity;
    private String name;
    private int status;
    /**
     * It may be null: writeParcelable records a null, and readParcelable then returns null.
     */
    private FlowInfoDTO flowInfo;

    /**
     * The read order (strings, then ints, then the nested object) must stay the same as in
     * writeToParcel; swapping two reads of the same type would silently move the values into the
     * wrong fields.
     */
    protected AccountInfo(Parcel in) {
        account = in.readString();
        name = in.readString();
        identity = in.readInt();
        status = in.readInt();
        // FlowInfoDTO's class loader is passed so the nested object's CREATOR can be found.
        flowInfo = in.readParcelable(FlowInfoDTO.class.getClassLoader());
    }

    /**
     * Android finds this through its required public static name CREATOR; it rebuilds accounts
     * through the Parcel constructor.
     */
    public static final Creator<AccountInfo> CREATOR = new Creator<AccountInfo>() {
        @Override
        public AccountInfo createFromParcel(Parcel in) {
            return new AccountInfo(in);
        }

        @Override
        public AccountInfo[] newArray(int size) {
            return new AccountInfo[size];
        }
    };

    public String getAccount() {
        return account;
    }

    public int getIdentity() {
        return identity;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public FlowInfoDTO getFlowInfo() {
        return flowInfo;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setFlowInfo(FlowInfoDTO flowInfo) {
        this.flowInfo = flowInfo;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.account);
        dest.writeString(this.name);
        dest.writeInt(this.identity);
        dest.writeInt(this.status);
        // The flags are passed on to the nested object unchanged.
        dest.writeParcelable(this.flowInfo, flags);
    }

    public static class FlowInfoDTO implements Parcelable {
        /**
         * leftflow : 0.0
         * leftmoney : 0
         * totalflow : 0
         * useflow : 0.0
         */

        private double leftflow;
        private int leftmoney;
        private int totalflow;
        /**
         * The money and total amounts are ints, while the remaining and used flow are doubles, so
         * fractional flow survives.
         */
        private double useflow;

        /**
         * The ints are read first and the doubles after, which matches writeToParcel rather than
         * the order the fields are declared in.
         */
        protected FlowInfoDTO(Parcel in) {
            leftmoney = in.readInt();
            totalflow = in.readInt();
            leftflow = in.readDouble();
            useflow = in.readDouble();
        }

        public static final Creator<FlowInfoDTO> CREATOR = new Creator<FlowInfoDTO>() {
            @Override
            public FlowInfoDTO createFromParcel(Parcel in) {
                return new FlowInfoDTO(in);
            }

            @Override
            public FlowInfoDTO[] newArray(int size) {
                return new FlowInfoDTO[size];
            }
        };

        public double getLeftflow() {
            return leftflow;
        }

        public int getLeftmoney() {
            return leftmoney;
        }

        public int getTotalflow() {
            return totalflow;
        }

        public double getUseflow() {
            return useflow;
        }

        public void setLeftflow(double leftflow) {
            this.leftflow = leftflow;
        }

        public void setLeftmoney(int leftmoney) {
            this.leftmoney = leftmoney;
        }

        public void setTotalflow(int totalflow) {
            this.totalflow = totalflow;
        }

        public void setUseflow(double useflow) {
            this.useflow = useflow;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Changing this order requires the same change in the Parcel constructor.
            dest.writeInt(this.leftmoney);
            dest.writeInt(this.totalflow);
            dest.writeDouble(this.leftflow);
            dest.writeDouble(this.useflow);
        }
    }
}
