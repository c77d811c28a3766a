/*
 * Carries a course-list reply (a status code, a message and a list of course items) so it can
 * cross Android component boundaries as a Parcelable. The outer object writes its two strings and
 * then hands the list to Parcel's typed-list support, which calls each CourseBean's writeToParcel
 * in turn. Reading goes back through CourseBean.CREATOR. Both levels depend on the read order
 * matching the write order exactly, because a Parcel stores values without field names.
 */
package com.gw.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CourseListBean implements Parcelable {

    public String errCode;
    public String msg;
    public List<CourseBean> data;


    /**
     * One course item. Its fields are declared in a different order from the one they are
     * parcelled in, so the declaration order means nothing for serialization.
     */
    public static class CourseBean implements Parcelable {

        public String count;
        public String coverPic;
        public String duration;
        public String msg;
        public String netUrl;
        public String title;
        public String videoId;
        public String historyTime;
        public String palyProgress;
        public String questionIsOk;
        public String isPeopleVideo;
        public int palyIsOk;
        public int type;
        public int openDialog;


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This sequence is the parcel layout. Strings and ints are interleaved (palyIsOk sits
            // between historyTime and questionIsOk), so any field that is added or moved must
            // change the same way in the Parcel constructor, or later values are read into the
            // wrong fields.
            dest.writeString(this.videoId);
            dest.writeString(this.title);
            dest.writeString(this.msg);
            dest.writeString(this.duration);
            dest.writeString(this.coverPic);
            dest.writeString(this.netUrl);
            dest.writeString(this.palyProgress);
            dest.writeString(this.count);
            dest.writeString(this.historyTime);
            dest.writeInt(this.palyIsOk);
            dest.writeString(this.questionIsOk);
            dest.writeString(this.isPeopleVideo);
            dest.writeInt(this.type);
            dest.writeInt(this.openDialog);
        }

        public CourseBean() {
        }

        /**
         * Mirrors writeToParcel step for step; reading an int where a string was written would
         * shift every value after it.
         */
        protected CourseBean(Parcel in) {
            this.videoId = in.readString();
            this.title = in.readString();
            this.msg = in.readString();
            this.duration = in.readString();
            this.coverPic = in.readString();
            this.netUrl = in.readString();
            this.palyProgress = in.readString();
            this.count = in.readString();
            this.historyTime = in.readString();
            this.palyIsOk = in.readInt();
            this.questionIsOk = in.readString();
            this.isPeopleVideo = in.readString();
            this.type = in.readInt();
            this.openDialog = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcelable requires this public static field; Android looks it up by the exact name
         * CREATOR when rebuilding an item.
         */
        public static final Creator<CourseBean> CREATOR = new Creator<CourseBean>() {
            @Override
            public CourseBean createFromParcel(Parcel source) {
                return new CourseBean(source);
            }

            @Override
            public CourseBean[] newArray(int size) {
                return new CourseBean[size];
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
        // writeTypedList records the size, or a null marker when data is null, before the items;
        // createTypedArrayList in the constructor turns that back into a new list or null.
        dest.writeTypedList(this.data);
    }

    public CourseListBean() {
    }

    protected CourseListBean(Parcel in) {
        this.errCode = in.readString();
        this.msg = in.readString();
        this.data = in.createTypedArrayList(CourseBean.CREATOR);
    }

    public static final Parcelable.Creator<CourseListBean> CREATOR = new Parcelable.Creator<CourseListBean>() {
        @Override
        public CourseListBean createFromParcel(Parcel source) {
            return new CourseListBean(source);
        }

        @Override
        public CourseListBean[] newArray(int size) {
            return new CourseListBean[size];
        }
    };
}
