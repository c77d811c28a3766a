/*
 * Wraps a reply that carries a code, a user id and a screening id, so it can be passed between
 * Android components as a Parcelable. The outer object writes its two strings and then the detail
 * object through writeParcelable, which stores the detail's class name before calling its
 * writeToParcel. The constructor reads them back in the same order.
 */
package com.gw.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class QCodeBean implements Parcelable {

    public QCodeDetail data;
    public String errCode;
    public String msg;

    /**
     * Detail record, parcelled as two strings followed by one int; the constructor must read them
     * in exactly that order.
     */
    public static class QCodeDetail implements Parcelable {

        public String code;
        public String userId;
        public int screeningId;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.code);
            dest.writeString(this.userId);
            dest.writeInt(this.screeningId);
        }

        public QCodeDetail() {
        }

        protected QCodeDetail(Parcel in) {
            this.code = in.readString();
            this.userId = in.readString();
            this.screeningId = in.readInt();
        }

        public static final Parcelable.Creator<QCodeDetail> CREATOR = new Parcelable.Creator<QCodeDetail>() {
            @Override
            public QCodeDetail createFromParcel(Parcel source) {
                return new QCodeDetail(source);
            }

            @Override
            public QCodeDetail[] newArray(int size) {
                return new QCodeDetail[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.errCode);
        dest.writeString(this.msg);
        // writeParcelable also accepts a null detail, writing a null marker that readParcelable
        // turns back into null.
        dest.writeParcelable(this.data, flags);
    }

    public QCodeBean() {
    }

    protected QCodeBean(Parcel in) {
        this.errCode = in.readString();
        this.msg = in.readString();
        // The class loader of QCodeDetail is passed so the stored class name can be resolved when
        // the parcel is read in another component.
        this.data = in.readParcelable(QCodeDetail.class.getClassLoader());
    }

    public static final Parcelable.Creator<QCodeBean> CREATOR = new Parcelable.Creator<QCodeBean>() {
        @Override
        public QCodeBean createFromParcel(Parcel source) {
            return new QCodeBean(source);
        }

        @Override
        public QCodeBean[] newArray(int size) {
            return new QCodeBean[size];
        }
    };
}
