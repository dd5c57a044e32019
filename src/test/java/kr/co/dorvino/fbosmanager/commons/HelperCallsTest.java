/*
 * Checks the shared helpers without a screen: the Comparision sorter over each basis and
 * direction, the Utils range, number and JSON readers, the name comparator, and a ProductInfo
 * parcel round trip. Each test feeds fixed values and compares exact outputs, so the expected
 * strings encode the helpers' rules.
 */
package kr.co.dorvino.fbosmanager.commons;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kr.co.dorvino.fbosmanager.structure.CodeNameStruct;
import kr.co.dorvino.fbosmanager.structure.ProductInfo;
import kr.co.dorvino.fbosmanager.structure.ProductOptionsStruct;

@RunWith(RobolectricTestRunner.class)
public class HelperCallsTest {
    private final Utils utils = new Utils();

    private static ProductInfo product(String location, String ordered, String delivered) {
        ProductInfo info = new ProductInfo();
        info.setLocationNo(location);
        info.setOrderDate(ordered);
        info.setDeliveredDate(delivered);
        return info;
    }

    /**
     * Sorts the list in place with one basis and direction and joins the location numbers, so each
     * assertion sees one string; later calls start from the order left by earlier ones.
     */
    private static String locations(List<ProductInfo> list, int basis, int direction) {
        Comparision comparision = new Comparision(basis);
        comparision.setSortDirection(direction);
        Collections.sort(list, comparision);
        StringBuilder order = new StringBuilder();
        for (ProductInfo info : list) order.append(info.getLocationNo());
        return order.toString();
    }

    @Test
    public void comparisionSortsByEachBasisInBothDirections() {
        List<ProductInfo> list = new ArrayList<>(Arrays.asList(
                product("2", "2026-12-17 13:05:00", "2026-12-17 09:00:00"),
                product("1", "2026-12-17 11:00:00", "2026-12-17 15:00:00"),
                product("3", "2026-12-17 12:00:00", "")));
        assertEquals("123", locations(list, Comparision.SORT_BASIS_LOCATION_NO, Comparision.SORT_ASCENDING));
        assertEquals("321", locations(list, Comparision.SORT_BASIS_LOCATION_NO, Comparision.SORT_DESCENDING));
        // Ordering date descending: 13:05 on 2, 12:00 on 3, 11:00 on 1, giving 231; ascending
        // reverses it to 132.
        assertEquals("231", locations(list, Comparision.SORT_BASIS_ORDERING_DATE, Comparision.SORT_DESCENDING));
        assertEquals("132", locations(list, Comparision.SORT_BASIS_ORDERING_DATE, Comparision.SORT_ASCENDING));
        // By delivery date descending, 15:00 on 1 comes before 09:00 on 2, and the empty date on 3
        // sorts last.
        assertEquals("123", locations(list, Comparision.SORT_BASIS_DELIVERING_DATE, Comparision.SORT_DESCENDING));
    }

    @Test
    public void numericRangeRunsDownwardAndPlacesTheCurrentValueOutsideIt() {
        // Bounds may come in either order and the range runs high to low; an empty third value
        // adds nothing.
        assertEquals(Arrays.asList("2025", "2024", "2023"), utils.getArrayNumericStringRange("2025", "2023", ""));
        // A current value above the range goes first, one below it goes last, one inside it is not
        // repeated, and empty bounds leave only the current value.
        assertEquals(Arrays.asList("2030", "2025", "2024", "2023"), utils.getArrayNumericStringRange("2023", "2025", "2030"));
        assertEquals(Arrays.asList("2025", "2024", "2023", "1999"), utils.getArrayNumericStringRange("2023", "2025", "1999"));
        assertEquals(Arrays.asList("2024", "2023"), utils.getArrayNumericStringRange("2023", "2024", "2024"));
        assertEquals(Arrays.asList("7"), utils.getArrayNumericStringRange("", "", "7"));
    }

    @Test
    public void commaFormattingNumberCheckAndJsonReaders() {
        assertEquals("1,234,567", utils.insertCommaToNumericString("1234567"));
        // Existing commas are accepted and the fraction dropped; a non-number gives an empty
        // string.
        assertEquals("1,234", utils.insertCommaToNumericString("1,234.9"));
        assertEquals("", utils.insertCommaToNumericString("abc"));
        // A sign is allowed but a decimal point is not.
        assertEquals(true, utils.isDecimalNumericFormat("-42"));
        assertEquals(false, utils.isDecimalNumericFormat("4.2"));

        assertEquals("A1", utils.getStringFromJson(new JsonPrimitive("A1")));
        // Null, JSON null and non-numeric input read as an empty string or 0 rather than failing.
        assertEquals("", utils.getStringFromJson(JsonNull.INSTANCE));
        assertEquals("", utils.getStringFromJson(null));
        assertEquals(12, utils.getIntegerFromJson(new JsonPrimitive(12)));
        assertEquals(0, utils.getIntegerFromJson(new JsonPrimitive("x")));
        assertEquals(0, utils.getIntegerFromJson(JsonNull.INSTANCE));
    }

    @Test
    public void codeNameStructsSortByNameIgnoringCase() {
        List<CodeNameStruct> names = new ArrayList<>();
        for (String name : new String[] {"beer", "Ale", "cider"}) {
            CodeNameStruct struct = new CodeNameStruct();
            struct.setName(name);
            names.add(struct);
        }
        Collections.sort(names, utils.CodeNameStructComperator);
        assertEquals("Ale", names.get(0).getName());
        assertEquals("cider", names.get(2).getName());
    }

    @Test
    public void productInfoKeepsItsOptionsAcrossAParcel() {
        ProductInfo info = product("7", "2026-12-17 09:30:00", "");
        info.setCoinType("DAMA");
        info.setQuantity(3);
        for (String name : new String[] {"大盛り", "目玉焼き"}) {
            ProductOptionsStruct option = new ProductOptionsStruct();
            option.setOptionName(name);
            option.setOptionCoinSilver(50);
            info.addOption(option);
        }
        Parcel parcel = Parcel.obtain();
        // Writes the product with its two options; the copy must keep the option order and each
        // option's silver amount.
        info.writeToParcel(parcel, 0);
        // Rewinds to the start, since reading would otherwise continue from where writing stopped.
        parcel.setDataPosition(0);
        ProductInfo copy = (ProductInfo) ProductInfo.CREATOR.createFromParcel(parcel);
        // Returns the parcel to its pool; the copy no longer needs it.
        parcel.recycle();

        assertEquals("7", copy.getLocationNo());
        assertEquals("DAMA", copy.getCoinType());
        assertEquals(3, copy.getQuantity());
        assertEquals(2, copy.getOptions().size());
        assertEquals("目玉焼き", copy.getOptions().get(1).getOptionName());
        assertEquals(50, copy.getOptions().get(1).getOptionCoinSilver());
    }
}
