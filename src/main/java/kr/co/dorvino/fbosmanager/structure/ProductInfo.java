/*
 * Holds one ordered product line and makes it Parcelable so it can be passed between components.
 * The line holds order number, location, dates, remark, product group, category and id, per-unit
 * silver and gold coin amounts, a list of ProductOptionsStruct options, quantity, coin totals, an
 * option string and a coin type. The default constructor sets every string to empty, numbers to
 * zero, quantity to 1 and options to a new empty list. The Parcel constructor skips those defaults
 * and takes all 18 values from readFromParcel, which must mirror writeToParcel field for field.
 */
package kr.co.dorvino.fbosmanager.structure;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ProductInfo implements Parcelable {
    private String orderNo;
    private String locationNo;
    private String orderDate;
    private String deliveredDate;
    private String remark;
    private String productGroupId;
    private String productCategoryId;
    private String productCategoryName;
    private String productId;
    private String productName;
    private int coinSilver;
    private int coinGold;
    /**
     * No setter replaces this list. getOptions returns the same list object, so changes made
     * through it affect this instance, and addOption appends to it.
     */
    private ArrayList<ProductOptionsStruct> options;
    /**
     * Starts at 1 rather than 0, so a freshly built item counts as one unit.
     */
    private int quantity;
    /**
     * The totals are stored exactly as set. Nothing in this class multiplies coinSilver or
     * coinGold by quantity or adds option coins, so callers are responsible for keeping them
     * consistent.
     */
    private int totalCoinSilver;
    private int totalCoinGold;
    private String optionString;
    private String coinType;

    public String getOrderNo() {
        return orderNo;
    }

    public String getLocationNo() {
        return locationNo;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getDeliveredDate() {
        return deliveredDate;
    }

    public String getRemark() {
        return remark;
    }

    public String getProductGroupId() {
        return productGroupId;
    }

    public String getProductCategoryId() {
        return productCategoryId;
    }

    public String getProductCategoryName() {
        return productCategoryName;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getCoinSilver() {
        return coinSilver;
    }

    public int getCoinGold() {
        return coinGold;
    }

    public ArrayList<ProductOptionsStruct> getOptions() {
        return options;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getTotalCoinSilver() {
        return totalCoinSilver;
    }

    public int getTotalCoinGold() {
        return totalCoinGold;
    }

    public String getOptionString() {
        return optionString;
    }

    public String getCoinType() {
        return coinType;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setLocationNo(String locationNo) {
        this.locationNo = locationNo;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public void setDeliveredDate(String deliveredDate) {
        this.deliveredDate = deliveredDate;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setProductGroupId(String productGroupId) {
        this.productGroupId = productGroupId;
    }

    public void setProductCategoryId(String productCategoryId) {
        this.productCategoryId = productCategoryId;
    }

    public void setProductCategoryName(String productCategoryName) {
        this.productCategoryName = productCategoryName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setCoinSilver(int coinSilver) {
        this.coinSilver = coinSilver;
    }

    public void setCoinGold(int coinGold) {
        this.coinGold = coinGold;
    }

    /**
     * Each call adds another entry, and duplicates are kept. It relies on options already holding
     * a list, which initVariable or readFromParcel provides.
     */
    public void addOption(ProductOptionsStruct options) {
        this.options.add(options);
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setTotalCoinSilver(int totalCoinSilver) {
        this.totalCoinSilver = totalCoinSilver;
    }

    public void setTotalCoinGold(int totalCoinGold) {
        this.totalCoinGold = totalCoinGold;
    }

    public void setOptionString(String optionString) {
        this.optionString = optionString;
    }

    public void setCoinType(String coinType) {
        this.coinType = coinType;
    }

    public ProductInfo() {
        initVariable();
    }

    /**
     * This also creates the options list, so addOption can be used right after construction
     * without a separate set-up step.
     */
    private void initVariable() {
        orderNo = "";
        locationNo = "";
        orderDate = "";
        deliveredDate = "";
        remark = "";
        productGroupId = "";
        productCategoryId = "";
        productCategoryName = "";
        productId = "";
        productName = "";
        coinSilver = 0;
        coinGold = 0;
        options = new ArrayList<>();
        quantity = 1;
        totalCoinSilver = 0;
        totalCoinGold = 0;
        optionString = "";
        coinType = "";
    }

    /**
     * This path does not call initVariable. Every field, including the options list, comes from
     * the Parcel, so strings written as null come back as null.
     */
    public ProductInfo(Parcel src) {
        readFromParcel(src);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This sequence is the Parcel layout: ten strings, two ints, the options list, three ints,
     * then two strings. writeList stores each ProductOptionsStruct through that class's own
     * Parcelable code. Any change here needs the identical change in readFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderNo);
        dest.writeString(locationNo);
        dest.writeString(orderDate);
        dest.writeString(deliveredDate);
        dest.writeString(remark);
        dest.writeString(productGroupId);
        dest.writeString(productCategoryId);
        dest.writeString(productCategoryName);
        dest.writeString(productId);
        dest.writeString(productName);
        dest.writeInt(coinSilver);
        dest.writeInt(coinGold);
        dest.writeList(options);
        dest.writeInt(quantity);
        dest.writeInt(totalCoinSilver);
        dest.writeInt(totalCoinGold);
        dest.writeString(optionString);
        dest.writeString(coinType);
    }

    /**
     * Android looks up this static CREATOR to rebuild ProductInfo objects, including those nested
     * in lists or arrays; newArray only allocates an empty array.
     */
    public static final Parcelable.Creator CREATOR = new Creator() {

        @Override
        public ProductInfo createFromParcel(Parcel source) {
            return new ProductInfo(source);
        }

        @Override
        public ProductInfo[] newArray(int size) {
            return new ProductInfo[size];
        }
    };

    private void readFromParcel(Parcel src) {
        orderNo = src.readString();
        locationNo = src.readString();
        orderDate = src.readString();
        deliveredDate = src.readString();
        remark = src.readString();
        productGroupId = src.readString();
        productCategoryId = src.readString();
        productCategoryName = src.readString();
        productId = src.readString();
        productName = src.readString();
        coinSilver = src.readInt();
        coinGold = src.readInt();
        // The class loader must be able to find ProductOptionsStruct so that each list element is
        // rebuilt through that class's CREATOR. It is read in the same position writeList used,
        // between coinGold and quantity.
        options = src.readArrayList(ProductOptionsStruct.class.getClassLoader());
        quantity = src.readInt();
        totalCoinSilver = src.readInt();
        totalCoinGold = src.readInt();
        optionString = src.readString();
        coinType = src.readString();
    }
}
