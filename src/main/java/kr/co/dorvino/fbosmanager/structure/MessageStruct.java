/*
 * Carries one message, made of an int target, a title, a content text and an int extra action, and
 * flattens it into an Android Parcel so it can be passed between components. A new instance starts
 * with empty strings, target 0 and EXTRA_ACTION_NONE. The Parcel constructor instead fills all
 * four fields through readFromParcel, which must read them in the order writeToParcel writes them:
 * int, string, string, int.
 */
package kr.co.dorvino.fbosmanager.structure;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageStruct implements Parcelable {

    public static final int READ_ONLY_NONE = 0;
    public static final int READ_ONLY_ALL = 1;
    public static final int READ_ONLY_CAR_INFO = 2;
    public static final int READ_ONLY_CAR_INFO_AND_PARTS_NAME = 3;
    
    public static final int EXTRA_ACTION_NONE = 0;
    public static final int EXTRA_ACTION_MESSAGE_DISMISS = 1;
    
    
    private int target;
    private String title;
    private String content;
    private int extraAction;
    

    public int getTarget() {
        return target;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getExtraAction() {
        return extraAction;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtraAction(int extraAction) {
        this.extraAction = extraAction;
    }

    /**
     * Defaults keep title and content non-null for a freshly built message; an instance rebuilt
     * from a Parcel gets whatever strings were written, which may include null.
     */
    public MessageStruct() {
        target = 0;
        title = "";
        content = "";
        extraAction = EXTRA_ACTION_NONE;
    }

    public MessageStruct(Parcel src) {
        readFromParcel(src);
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the Parcel layout. Adding, removing or reordering a field here without the
     * same change in readFromParcel shifts every later read onto the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(target);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeInt(extraAction);
    }

    /**
     * Android looks up this static CREATOR to rebuild instances when unparcelling; newArray only
     * allocates an array of the requested size.
     */
    public static final Creator CREATOR = new Creator() {

        @Override
        public MessageStruct createFromParcel(Parcel source) {
            return new MessageStruct(source);
        }

        @Override
        public MessageStruct[] newArray(int size) {
            return new MessageStruct[size];
        }
    };

    private void readFromParcel(Parcel src) {

        target = src.readInt();
        title = src.readString();
        content = src.readString();
        extraAction = src.readInt();
    }
}
