/*
 * Describes one product option by code, name and extra silver and gold coin amounts, and makes it
 * Parcelable so it can travel inside a ProductInfo options list. A new instance starts with empty
 * strings and zero coins. The Parcel constructor fills the four fields through readFromParcel,
 * which must read them in the order writeToParcel writes them: string, string, int, int.
 */
package kr.co.dorvino.fbosmanager.structure;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductOptionsStruct implements Parcelable {
    private String optionCode;
    private String optionName;
    private int optionCoinSilver;
    private int optionCoinGold;

    public String getOptionCode() {
        return optionCode;
    }

    public String getOptionName() {
        return optionName;
    }

    public int getOptionCoinSilver() {
        return optionCoinSilver;
    }

    public int getOptionCoinGold() {
        return optionCoinGold;
    }

    public void setOptionCode(String optionCode) {
        this.optionCode = optionCode;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public void setOptionCoinSilver(int optionCoinSilver) {
        this.optionCoinSilver = optionCoinSilver;
    }

    public void setOptionCoinGold(int optionCoinGold) {
        this.optionCoinGold = optionCoinGold;
    }

    public ProductOptionsStruct() {
        initVariables();
    }

    private void initVariables() {
        optionCode = "";
        optionName = "";
        optionCoinSilver = 0;
        optionCoinGold = 0;
    }

    /**
     * This path skips initVariables, so the code and name are whatever strings were written, which
     * may be null.
     */
    public ProductOptionsStruct(Parcel src) {
        readFromParcel(src);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order is the Parcel layout. ProductInfo's readArrayList rebuilds options through this
     * class, so a change here must be matched in readFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(optionCode);
        dest.writeString(optionName);
        dest.writeInt(optionCoinSilver);
        dest.writeInt(optionCoinGold);
    }

    /**
     * Used when ProductInfo reads its options list back from a Parcel; newArray only allocates an
     * array of the requested size.
     */
    public static final Parcelable.Creator CREATOR = new Creator() {

        @Override
        public ProductOptionsStruct createFromParcel(Parcel source) {
            return new ProductOptionsStruct(source);
        }

        @Override
        public ProductOptionsStruct[] newArray(int size) {
            return new ProductOptionsStruct[size];
        }
    };

    private void readFromParcel(Parcel src) {
        optionCode = src.readString();
        optionName = src.readString();
        optionCoinSilver = src.readInt();
        optionCoinGold = src.readInt();
    }
}
