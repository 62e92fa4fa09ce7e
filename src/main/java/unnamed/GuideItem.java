/*
 * Holds one guide step and writes it to a Parcel and reads it back; the constructor taking a
 * Parcel must read in the order writeToParcel writes.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One step of the widget guide: its text and picture.
 */
public class GuideItem implements Parcelable {

    public String description;
    public int imageResId;

    public GuideItem(String description, int imageResId) {
        this.description = description;
        this.imageResId = imageResId;
    }

    /**
     * Reads the string first and the int second, matching writeToParcel; swapping either side
     * would mix up the fields.
     */
    protected GuideItem(Parcel in) {
        description = in.readString();
        imageResId = in.readInt();
    }

    /**
     * Parcelable needs this static field; Android uses it to rebuild single items and arrays of
     * items from a Parcel.
     */
    public static final Creator<GuideItem> CREATOR = new Creator<GuideItem>() {
        @Override
        public GuideItem createFromParcel(Parcel in) {
            return new GuideItem(in);
        }

        @Override
        public GuideItem[] newArray(int size) {
            return new GuideItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeInt(imageResId);
    }
}
