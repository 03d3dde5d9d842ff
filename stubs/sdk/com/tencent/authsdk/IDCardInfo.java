package com.tencent.authsdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the Tencent identity SDK's ID card record (face-recognition sign-in service, not
 * served): the name and ID number of a verified identity.
 */
public class IDCardInfo implements Parcelable {
    final String name;
    final String idNumber;

    IDCardInfo(String name, String idNumber) {
        this.name = name;
        this.idNumber = idNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeString(idNumber);
    }

    public static final Creator<IDCardInfo> CREATOR = new Creator<IDCardInfo>() {
        @Override
        public IDCardInfo createFromParcel(Parcel in) {
            return new IDCardInfo(in.readString(), in.readString());
        }

        @Override
        public IDCardInfo[] newArray(int size) {
            return new IDCardInfo[size];
        }
    };
}
