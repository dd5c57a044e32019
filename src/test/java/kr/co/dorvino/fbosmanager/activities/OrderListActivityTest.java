/*
 * Exercises the order list screen against an HTTP double that answers each list request with fixed
 * rows, so tests can check cards, sort order, tab labels and update requests. Setup opens the
 * screen, waits for the first list to render and consumes its request. Each test then takes
 * further requests in the order the app sends them, since takeBody reads the server queue front
 * first. Teardown leaves through back and its confirm dialog, which also stops the polling. The
 * tall screen qualifier keeps every card laid out so card() finds a holder for each position.
 */
package kr.co.dorvino.fbosmanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import kr.co.dorvino.fbosmanager.GlobalVariable;
import kr.co.dorvino.fbosmanager.HttpDoubleTest;
import kr.co.dorvino.fbosmanager.R;
import kr.co.dorvino.fbosmanager.adapter.GalleryAdapter;
import kr.co.dorvino.fbosmanager.commons.CommonFunctions;
import kr.co.dorvino.fbosmanager.structure.ProductInfo;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OrderListActivityTest extends HttpDoubleTest {
    /**
     * List path; the body field odrCompleteYn asks for requested (N) or delivered (Y) rows.
     */
    private static final String LIST = "/restApi/getOrderList.do";
    /**
     * Status update path; the tests expect Y for done, C for cancel and N for restore.
     */
    private static final String UPDATE = "/restApi/updateOdrStatus.do";

    // One row per option: order 11 has two, order 13 none. Locations and times put latest-first
    // (12 at 13:05, 13 at 12:45, 11 at 11:00) apart from by-location (11 at 1, 13 at 3, 12 at 5).
    private static final String REQUESTED = "{\"orderList\":["
            + row("11", "1", "ビール", "DAMA", 300, 0, 2, "20261217110000", null, "大ジョッキ", 100, 0) + ","
            + row("12", "5", "ハイボール", "MEDAL", 0, 5, 1, "20261217130500", null, "レモン", 0, 1) + ","
            + row("11", "1", "ビール", "DAMA", 300, 0, 2, "20261217110000", null, "枝豆", 50, 0) + ","
            + row("13", "3", "唐揚げ", "ALL", 200, 2, 3, "20261217124500", null, null, 0, 0) + "]}";
    /**
     * Order 22 was completed at 14:10 and order 21 at 10:30, so newest delivery first puts
     * location 4 before 2.
     */
    private static final String DELIVERED = "{\"orderList\":["
            + row("21", "2", "コーラ", "ALL", 150, 1, 1, "20261217090000", "20261217103000", "氷なし", 0, 0) + ","
            + row("22", "4", "ポテト", "MEDAL", 0, 3, 1, "20261217100000", "20261217141000", "塩", 0, 0) + "]}";

    private OrderListActivity activity;

    /**
     * Builds one list row as JSON; a null option leaves both option fields JSON null, as for an
     * order without options.
     */
    private static String row(String odrNo, String location, String name, String coinType, int dama, int medal,
                              int quantity, String reg, String complete, String option, int optDama, int optMedal) {
        JsonObject row = new JsonObject();
        row.addProperty("odrNo", odrNo);
        row.addProperty("cdGrpId", "MENU");
        row.addProperty("cdCatGrpId", "FOOD");
        row.addProperty("cdCatGrpName", "フード");
        row.addProperty("cdId", "P" + odrNo);
        row.addProperty("cdName", name);
        row.addProperty("odrLocationNo", location);
        row.addProperty("quantity", quantity);
        row.addProperty("dama", dama);
        row.addProperty("medal", medal);
        row.addProperty("coinType", coinType);
        row.addProperty("regDttm", reg);
        row.addProperty("completeDttm", complete);
        row.addProperty("odrRemk", "");
        row.addProperty("cdOptId", option == null ? null : "O" + option);
        row.addProperty("cdOptName", option);
        row.addProperty("optDama", optDama);
        row.addProperty("optMedal", optMedal);
        return row.toString();
    }

    @Before
    public void openOrderList() throws Exception {
        // A dispatcher answers per request rather than from a queue, so repeated polling fetches
        // always get rows.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = request.getBody().clone().readUtf8();
                // List requests whose body holds a quoted Y, the delivered value of odrCompleteYn,
                // get the delivered rows, other list requests the requested rows; updates get an
                // empty object.
                if (request.getPath().equals(LIST))
                    return json(body.contains("\"Y\"") ? DELIVERED : REQUESTED);
                return json("{}");
            }
        });
        // The screen shows this id and sends it as memberId in updates, so it is set before the
        // screen starts.
        GlobalVariable.gId = "staff01";
        activity = Robolectric.setupActivity(OrderListActivity.class);
        // The tab label ends in a parenthesised count once a fetched list is shown, so this waits
        // for the first fetch.
        waitForCount(R.id.label_show_request_tab);
        // Takes the first list request off the queue so later takeBody calls meet the requests
        // each test causes.
        assertEquals("N", takeBody(LIST).get("odrCompleteYn").getAsString());
    }

    /** Back, then yes: the app's own way to stop the polling timer. */
    @After
    public void exit() {
        activity.onBackPressed();
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    /** Taps a button of the dialog shown last; its listener runs on the main looper. */
    private static void tapDialogButton(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitForCount(int label) throws InterruptedException {
        TextView view = activity.findViewById(label);
        idleUntil(() -> view.getText().toString().endsWith(")"));
        waitForCards();
    }

    /**
     * A pending layout means holders for new data may not exist yet, and card() would return null.
     */
    private void waitForCards() throws InterruptedException {
        idleUntil(() -> !activity.findViewById(R.id.recycler_gallery).isLayoutRequested());
    }

    private GalleryAdapter.ViewHolderItem card(int position) {
        RecyclerView recycler = activity.findViewById(R.id.recycler_gallery);
        return (GalleryAdapter.ViewHolderItem) recycler.findViewHolderForAdapterPosition(position);
    }

    /**
     * Joins each card's location number in display order, e.g. 5, 3, 1 becomes 531, so one string
     * shows the whole sort.
     */
    private String locations() {
        RecyclerView recycler = activity.findViewById(R.id.recycler_gallery);
        StringBuilder order = new StringBuilder();
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) order.append(card(i).locationNo.getText());
        return order.toString();
    }

    @Test
    public void requestListMakesOneCardPerOrderWithTotalsLatestFirst() {
        assertEquals("staff01", ((TextView) activity.findViewById(R.id.value_id)).getText().toString());
        // Four rows but three orders: the two option rows of order 11 fold into one card.
        assertEquals("注文依頼 (3)", ((TextView) activity.findViewById(R.id.label_show_request_tab)).getText().toString());
        // Latest first: order 12 at 13:05 on location 5, 13 at 12:45 on 3, 11 at 11:00 on 1.
        assertEquals("531", locations());

        GalleryAdapter.ViewHolderItem medal = card(0);
        assertEquals("ハイボール", medal.itemText.getText().toString());
        assertEquals("2026-12-17 13:05:00", medal.orderingDate.getText().toString());
        // Totals are expected as (base + options) times quantity: order 12 has medal 5 plus 1 for
        // its option, times 1, giving 6; it has no dama, so the silver amount is hidden.
        assertEquals("6", medal.coinGold.getText().toString());
        assertEquals(View.VISIBLE, medal.iconGold.getVisibility());
        assertEquals(View.GONE, medal.coinSilver.getVisibility());
        assertEquals(View.VISIBLE, medal.btnDone.getVisibility());
        assertEquals("取消し", medal.btnCancel.getText().toString());

        GalleryAdapter.ViewHolderItem both = card(1);
        // Order 13: dama 200 times 3 is 600 and medal 2 times 3 is 6, so both coins show.
        assertEquals("600", both.coinSilver.getText().toString());
        assertEquals("6", both.coinGold.getText().toString());
        assertEquals(View.VISIBLE, both.coinSilver.getVisibility());
        assertEquals(View.VISIBLE, both.coinGold.getVisibility());
        assertEquals("数量: 3", both.quantity.getText().toString());

        GalleryAdapter.ViewHolderItem dama = card(2);
        // Order 11: option names join with a slash, and (300 + 100 + 50) × 2 gives 900; with no
        // medal the gold icon is gone.
        assertEquals("大ジョッキ / 枝豆", dama.options.getText().toString());
        assertEquals("900", dama.coinSilver.getText().toString());
        assertEquals(View.GONE, dama.iconGold.getVisibility());
    }

    @Test
    public void locationSortHoldsAcrossTheNextFetchAfterDone() throws Exception {
        activity.findViewById(R.id.order_type_2).performClick();
        waitForCards();
        assertEquals("135", locations());

        // Done on the first card, order 11 at location 1, sends Y; the app then fetches the
        // request list again, and the location sort must survive it.
        card(0).btnDone.performClick();
        JsonObject update = takeBody(UPDATE);
        assertEquals("staff01", update.get("memberId").getAsString());
        assertEquals("11", update.get("odrNo").getAsString());
        assertEquals("Y", update.get("odrCompleteYn").getAsString());
        assertEquals("N", takeBody(LIST).get("odrCompleteYn").getAsString());
        waitForCards();
        assertEquals("135", locations());
    }

    @Test
    public void deliveredTabShowsNewestDeliveryFirstWithRestoreAndBack() throws Exception {
        // Opening the delivered tab fetches with Y; the request tab label then drops its count.
        activity.findViewById(R.id.btn_show_delivered_tab).performClick();
        assertEquals("Y", takeBody(LIST).get("odrCompleteYn").getAsString());
        waitForCount(R.id.label_show_delivered_tab);
        assertEquals("配達済み (2)", ((TextView) activity.findViewById(R.id.label_show_delivered_tab)).getText().toString());
        assertEquals("注文依頼", ((TextView) activity.findViewById(R.id.label_show_request_tab)).getText().toString());
        assertEquals("42", locations());
        assertEquals("2026-12-17 14:10:00", card(0).deliveredDate.getText().toString());
        // Delivered cards hide done but keep its space (INVISIBLE, not GONE), and the cancel
        // button turns into restore.
        assertEquals(View.INVISIBLE, card(0).btnDone.getVisibility());
        assertEquals("復帰", card(0).btnCancel.getText().toString());

        // Restore sends N for order 22, after which the delivered list is fetched again.
        card(0).btnCancel.performClick();
        JsonObject restore = takeBody(UPDATE);
        assertEquals("22", restore.get("odrNo").getAsString());
        assertEquals("N", restore.get("odrCompleteYn").getAsString());
        assertEquals("Y", takeBody(LIST).get("odrCompleteYn").getAsString());

        activity.findViewById(R.id.btn_show_request_tab).performClick();
        assertEquals("N", takeBody(LIST).get("odrCompleteYn").getAsString());
        waitForCount(R.id.label_show_request_tab);
        assertEquals(View.VISIBLE, card(0).btnDone.getVisibility());
    }

    @Test
    public void cancelOnTheRequestTabSendsC() throws Exception {
        // The first request card is order 12, latest first, and cancel there sends C rather than
        // the restore N.
        card(0).btnCancel.performClick();
        JsonObject cancel = takeBody(UPDATE);
        assertEquals("12", cancel.get("odrNo").getAsString());
        assertEquals("C", cancel.get("odrCompleteYn").getAsString());
    }

    private void tapLogout() {
        // Tapping the id area opens the popup menu fragment; its logout button closes the menu and
        // shows the yes/no dialog the tests then answer.
        activity.findViewById(R.id.id_area).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment menu = activity.getFragmentManager().findFragmentByTag("ID_POPUP_MENU");
        menu.getView().findViewById(R.id.btn_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(menu.isAdded());
    }

    @Test
    public void logoutYesEmptiesTheStoredPairAndOpensAnEmptyLoginScreen() throws Exception {
        CommonFunctions stored = new CommonFunctions(activity);
        stored.saveId("staff01");
        stored.savePw("pass01");
        tapLogout();
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertEquals("", stored.retrieveId());
        assertEquals("", stored.retrievePw());

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Built from the sent intent; with no stored pair the field stays empty and the button
        // enabled, unlike the stored-pair start in LoginActivityTest.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals("", ((TextView) login.findViewById(R.id.input_id)).getText().toString());
        assertTrue(login.findViewById(R.id.btn_confirm).isEnabled());
    }

    @Test
    public void logoutNoOrBackRestartsThePolling() throws Exception {
        // Answering no, and later dismissing with back, must each be followed by a fresh
        // request-list fetch.
        tapLogout();
        tapDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("N", takeBody(LIST).get("odrCompleteYn").getAsString());

        tapLogout();
        ShadowAlertDialog.getLatestDialog().onBackPressed();
        assertEquals("N", takeBody(LIST).get("odrCompleteYn").getAsString());
    }

    @Test
    public void aCardButtonActsOnTheRowItShowsAfterARowAboveIsRemoved() throws Exception {
        // A hand-made two-row adapter replaces the screen's own one, so the test controls the
        // positions.
        List<ProductInfo> rows = new ArrayList<>();
        for (String location : new String[] {"1", "2"}) {
            ProductInfo row = new ProductInfo();
            row.setLocationNo(location);
            row.setCoinType("DAMA");
            rows.add(row);
        }
        GalleryAdapter adapter = new GalleryAdapter(rows, R.layout.item_ordering_card);
        List<Integer> done = new ArrayList<>();
        adapter.setBtnDoneOnClickListener((holder, position) -> done.add(position));
        ((RecyclerView) activity.findViewById(R.id.recycler_gallery)).setAdapter(adapter);
        waitForCards();
        GalleryAdapter.ViewHolderItem second = card(1);

        // Once the first row is removed the captured holder sits at position 0, and the listener
        // must get 0, not the 1 it was bound with.
        rows.remove(0);
        adapter.notifyItemRemoved(0);
        waitForCards();
        second.btnDone.performClick();
        assertEquals(List.of(0), done);
    }

    @Test
    public void backAsksAndNoStays() {
        activity.onBackPressed();
        tapDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
    }
}
