/*
 * Orders ProductInfo objects by location number, order date or delivered date, chosen by the basis
 * given to the constructor. It uses String.compareTo, so the order is lexicographic: "10" sorts
 * before "9". The direction starts ascending and can be changed with setSortDirection before
 * sorting. A basis other than the three constants makes every pair compare equal.
 */
package kr.co.dorvino.fbosmanager.commons;

import java.util.Comparator;

import kr.co.dorvino.fbosmanager.structure.ProductInfo;

public class Comparision implements Comparator<ProductInfo> {
    private int mBasis;
    private int mDirection = SORT_ASCENDING;

    public static final int SORT_BASIS_LOCATION_NO = 1;
    public static final int SORT_BASIS_ORDERING_DATE = 0;
    public static final int SORT_BASIS_DELIVERING_DATE = 2;
    public static final int SORT_DESCENDING = 0;
    public static final int SORT_ASCENDING = 1;

    public Comparision(int basis) {
        this.mBasis = basis;
    }

    @Override
    public int compare(ProductInfo lhs, ProductInfo rhs) {
        int result = 0;
        ProductInfo leftInfo = lhs;
        ProductInfo rightInfo = rhs;

        // Any direction other than SORT_ASCENDING reverses the order by swapping the operands.
        if(mDirection != SORT_ASCENDING) {
            leftInfo = rhs;
            rightInfo = lhs;
        }

        switch (mBasis) {
            case SORT_BASIS_LOCATION_NO:
                result = leftInfo.getLocationNo().compareTo(rightInfo.getLocationNo());
                break;
            case SORT_BASIS_ORDERING_DATE:
                result = leftInfo.getOrderDate().compareTo(rightInfo.getOrderDate());
                break;
            case SORT_BASIS_DELIVERING_DATE:
                result = leftInfo.getDeliveredDate().compareTo(rightInfo.getDeliveredDate());
                break;
        }

        return result;
    }

    public void setSortDirection(int dir) {
        this.mDirection = dir;
    }
}
