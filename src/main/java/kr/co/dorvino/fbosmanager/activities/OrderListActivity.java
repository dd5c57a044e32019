/*
 * Shows pending and delivered orders as a one-column card list, polls the server for pending
 * orders on a timer, and lets the user mark, cancel or return orders. onCreate wires views and
 * listeners, selects the request tab, binds an empty list to GalleryAdapter and starts polling.
 * Each poll or tab switch calls getOrderList, which rebuilds mOrderingProductList from the
 * server's rows, fills in totals through setDataForViewing, sorts the list and updates the tab
 * count. The adapter shares that list, so it is refilled in place. Card buttons call
 * setDeliverStatus, which refetches the shown tab on success; polling is stopped on the delivered
 * tab, during the logout prompt and on exit.
 */
package kr.co.dorvino.fbosmanager.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import kr.co.dorvino.fbosmanager.GlobalVariable;
import kr.co.dorvino.fbosmanager.R;
import kr.co.dorvino.fbosmanager.adapter.GalleryAdapter;
import kr.co.dorvino.fbosmanager.commons.CommonFunctions;
import kr.co.dorvino.fbosmanager.commons.Comparision;
import kr.co.dorvino.fbosmanager.commons.PopupMenuDialogFragment;
import kr.co.dorvino.fbosmanager.commons.Utils;
import kr.co.dorvino.fbosmanager.serverconnection.RetrofitClient;
import kr.co.dorvino.fbosmanager.structure.ProductInfo;
import kr.co.dorvino.fbosmanager.structure.ProductOptionsStruct;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also receives menu choices from PopupMenuDialogFragment through callbackPopupMenuDialogFragment,
 * once the id area has opened that popup.
 */
public class OrderListActivity extends Activity implements PopupMenuDialogFragment.CallbackEventListener {
    private TextView mId;

    /**
     * The same instance is handed to GalleryAdapter in initRecyclerGallery. getOrderList clears
     * and refills it rather than replacing it, so the adapter keeps seeing the current data.
     */
    private ArrayList<ProductInfo> mOrderingProductList;
    private GalleryAdapter mGalleryAdapter;
    private GalleryAdapter.OnItemLongClickListener mOnItemLongClickListener;
    private GalleryAdapter.OnItemClickListener mOnItemClickListener;
    private GalleryAdapter.BtnDoneOnClickListener mBtnDoneOnClickListener;
    private GalleryAdapter.BtnCancelOnClickListener mBtnCancelOnClickListener;

    private PopupMenuDialogFragment mIdPopupMenu;
    private TextView mLabelRequestTab;
    private TextView mLabelDeliveryTab;
    private View mIndicatorRequestTab;
    private View mIndicatorDeliveryTab;
    private RadioButton mRbSortCase1;
    private RadioButton mRbSortCase2;

    /**
     * Polling period in milliseconds: 5000 gives one request-list fetch every 5 seconds at most.
     */
    private final int REFRESH_INTERVAL = 5000;
    private TimerTask mTimerTask;
    private Timer mTimer;
    /**
     * The current tab is not kept in a field; getTabState derives it from mLabelRequestTab's
     * selected flag, which setTabState sets.
     */
    private final int TAB_DELIVERY = 1;
    private final int TAB_REQUEST = 0;

    /**
     * False while a getOrderList call is in flight. The timer task skips its tick while it is
     * false, so a slow server does not get overlapping requests. Every callback path sets it back
     * to true, and it starts true so the first tick fetches.
     */
    private boolean mIsCompleteDownload = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);

        mId = findViewById(R.id.value_id);
        // The same id is later sent as memberId when an order's status is changed.
        mId.setText(GlobalVariable.gId);

        mLabelRequestTab = findViewById(R.id.label_show_request_tab);
        mLabelDeliveryTab = findViewById(R.id.label_show_delivered_tab);
        mIndicatorRequestTab = findViewById(R.id.indicator_show_request_tab);
        mIndicatorDeliveryTab = findViewById(R.id.indicator_show_delivered_tab);

        // Must run before the radio buttons get their listeners, because it is what assigns
        // rbSortCase1OnClickListener and rbSortCase2OnClickListener; earlier they would still be
        // null.
        initEventHandler();

        mRbSortCase1 = findViewById(R.id.order_type_1);
        mRbSortCase1.setOnClickListener(rbSortCase1OnClickListener);
        mRbSortCase2 = findViewById(R.id.order_type_2);
        mRbSortCase2.setOnClickListener(rbSortCase2OnClickListener);

        // Selecting the request tab before polling starts means the task's immediate first run
        // sees TAB_REQUEST and loads the pending orders.
        setTabState(TAB_REQUEST);

        mOrderingProductList = new ArrayList<>();

        // Comes after initEventHandler so that the adapter is given the listener objects that
        // method created instead of nulls.
        initRecyclerGallery(mOrderingProductList);

        enableRefreshList(REFRESH_INTERVAL);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sorts the shared list in place with a Comparision set to the given basis and direction, then
     * has the adapter redraw every card. Callers pass Comparision's SORT_* constants for both
     * arguments.
     */
    private void sortListAndViewRefresh(int type, int sortDirection) {
        Comparision comparision = new Comparision(type);
        comparision.setSortDirection(sortDirection);
        Collections.sort(mOrderingProductList, comparision);

        mGalleryAdapter.notifyDataSetChanged();
    }

    private void initEventHandler() {
        // Removes any dialog already shown under the "ID_POPUP_MENU" tag so that only one exists,
        // then opens a new one at the id label's vertical screen position, location[1].
        View.OnClickListener idAreaClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] location = new int[2];
                mId.getLocationOnScreen(location);

                FragmentTransaction ft = getFragmentManager().beginTransaction();
                Fragment fmp = getFragmentManager().findFragmentByTag("ID_POPUP_MENU");
                if (fmp != null) {
                    ft.remove(fmp);
                }
                // Putting the transaction on the back stack lets the back key pop the popup
                // instead of reaching onBackPressed.
                ft.addToBackStack(null);
                mIdPopupMenu = PopupMenuDialogFragment.newInstance(location[1]);
                mIdPopupMenu.show(ft, "ID_POPUP_MENU");
            }
        };

        rbSortCase1OnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Newest first: the request tab sorts by ordering date, the delivered tab by
                // delivering date, matching the order getOrderList applies after each fetch.
                if (getTabState() == TAB_REQUEST)
                    sortListAndViewRefresh(Comparision.SORT_BASIS_ORDERING_DATE, Comparision.SORT_DESCENDING);
                else
                    sortListAndViewRefresh(Comparision.SORT_BASIS_DELIVERING_DATE, Comparision.SORT_DESCENDING);
            }
        };

        rbSortCase2OnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getTabState() == TAB_DELIVERY)
                    sortListAndViewRefresh(Comparision.SORT_BASIS_LOCATION_NO, Comparision.SORT_ASCENDING);
                else
                    sortListAndViewRefresh(Comparision.SORT_BASIS_LOCATION_NO, Comparision.SORT_ASCENDING);
            }
        };

        // Only acts when switching away from the delivered tab; tapping the request tab while it
        // is shown does nothing. The restarted timer runs at once, so the pending list loads
        // without waiting an interval.
        View.OnClickListener requestTabClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getTabState() == TAB_DELIVERY) {
                    setTabState(TAB_REQUEST);
                    mGalleryAdapter.showBtnDone(true);
                    enableRefreshList(REFRESH_INTERVAL);
                }
            }
        };

        View.OnClickListener deliveredTabClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Polling is stopped before the switch, and getOrderList drops a request-list
                // response still under way, so none lands on the delivered tab.
                if(getTabState() == TAB_REQUEST) {
                    // cnt only numbers the polls in the timer task's log line, so it restarts at
                    // zero for the next polling session.
                    cnt = 0;
                    disableRefreshList();
                    Toast.makeText(OrderListActivity.this, "DISABLE TimerTask", Toast.LENGTH_SHORT).show();
                    setTabState(TAB_DELIVERY);
                    mGalleryAdapter.showBtnDone(false);
                }
                // Runs even when the delivered tab is already shown, so tapping it again refetches
                // the delivered list.
                getOrderList(TAB_DELIVERY);

            }
        };

        mOnItemLongClickListener = new GalleryAdapter.OnItemLongClickListener() {
            @Override
            public void OnItemLongClick(RecyclerView.ViewHolder holder, int position) {

            }
        };

        mOnItemClickListener = new GalleryAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(RecyclerView.ViewHolder holder, int position) {

            }
        };

        // position indexes mOrderingProductList, which the adapter shares, so it identifies the
        // tapped card's order. "Y" marks that order delivered.
        mBtnDoneOnClickListener = new GalleryAdapter.BtnDoneOnClickListener() {
            @Override
            public void btnDoneOnClick(RecyclerView.ViewHolder holder, int position) {
                String orderNo = mOrderingProductList.get(position).getOrderNo();
                setDeliverStatus(orderNo, "Y");
            }
        };

        // Same indexing as the done button. On the delivered tab, "N" moves the order back to the
        // pending list.
        mBtnCancelOnClickListener = new GalleryAdapter.BtnCancelOnClickListener() {
            @Override
            public void btnCancelOnClick(RecyclerView.ViewHolder holder, int position) {
                String orderNo = mOrderingProductList.get(position).getOrderNo();
                if(getTabState() == TAB_REQUEST)
                    setDeliverStatus(orderNo, "C"); // cancel을 대기중으로 보낼 때 N, 요청 취소시 C
                else
                    setDeliverStatus(orderNo, "N");
            }
        };
        findViewById(R.id.id_area).setOnClickListener(idAreaClickListener);
        findViewById(R.id.btn_show_request_tab).setOnClickListener(requestTabClickListener);
        findViewById(R.id.btn_show_delivered_tab).setOnClickListener(deliveredTabClickListener);

    }

    /**
     * Asks for confirmation. On yes, it clears the stored id and password, opens LoginActivity
     * with FLAG_ACTIVITY_CLEAR_TOP and finishes. Polling was already stopped by the caller, so
     * only the no and cancel paths restart it.
     */
    private void logOut() {
        final String msg = getResources().getString(R.string.log_out_msg);
        final String yes = getResources().getString(R.string.log_out_yes);
        final String no = getResources().getString(R.string.log_out_no);

        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setMessage(msg)
                .setPositiveButton(yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CommonFunctions functions = new CommonFunctions(OrderListActivity.this);
                        // Empty strings overwrite the stored credentials saved through
                        // CommonFunctions.
                        functions.saveId("");
                        functions.savePw("");
                        Intent intent = new Intent(OrderListActivity.this, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                }).setNegativeButton(no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining logout restores the polling that
                // callbackPopupMenuDialogFragment stopped before showing this dialog.
                enableRefreshList(REFRESH_INTERVAL);

            }
        });
        // Back or an outside tap closes the dialog without a button; polling restarts as for "no".
        ad.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                enableRefreshList(REFRESH_INTERVAL);
            }
        });
        AlertDialog dialog = ad.create();
        dialog.show();
    }

    /**
     * Reads the tab from the request label's selected flag, which setTabState always sets opposite
     * to the delivered label's flag. The timer task also calls this from its own thread.
     */
    private int getTabState() {
        if(mLabelRequestTab.isSelected()) return TAB_REQUEST;
        else return TAB_DELIVERY;
    }

    /**
     * The chosen tab gets yellow text and a yellow indicator, and the other gets grey text and a
     * dark indicator. Only the other tab's label text is reset, which drops its " (n)" count. Both
     * branches give the radio buttons the same two captions.
     */
    private void setTabState(int type) {
        String sortType1, sortType2;

        if(type == TAB_REQUEST) {
            // The delivered tab's count belonged to its earlier list, so its plain caption is
            // restored; the request tab keeps its label until getOrderList writes a new count.
            mLabelDeliveryTab.setText(getResources().getString(R.string.tab_order_delivered));

            mLabelRequestTab.setSelected(true);
            mLabelRequestTab.setTextColor(Color.parseColor("#fbd708"));
            mIndicatorRequestTab.setBackgroundColor(Color.parseColor("#fbd708"));

            mLabelDeliveryTab.setSelected(false);
            mLabelDeliveryTab.setTextColor(Color.parseColor("#cccccc"));
            mIndicatorDeliveryTab.setBackgroundColor(Color.parseColor("#333333"));

            sortType1 =getResources().getString(R.string.sort_latest_order);
            sortType2 =getResources().getString(R.string.sort_location);
        }
        else {
            mLabelRequestTab.setText(getResources().getString(R.string.tab_order_request));

            mLabelRequestTab.setSelected(false);
            mLabelRequestTab.setTextColor(Color.parseColor("#cccccc"));
            mIndicatorRequestTab.setBackgroundColor(Color.parseColor("#333333"));

            mLabelDeliveryTab.setSelected(true);
            mLabelDeliveryTab.setTextColor(Color.parseColor("#fbd708"));
            mIndicatorDeliveryTab.setBackgroundColor(Color.parseColor("#fbd708"));

            sortType1 =getResources().getString(R.string.sort_latest_order);
            sortType2 =getResources().getString(R.string.sort_location);
        }

        mRbSortCase1.setText(sortType1);
        mRbSortCase2.setText(sortType2);
    }

    /**
     * Appends " (n)" to the tab's base caption. For example, 7 merged orders give the caption
     * followed by " (7)". The count is of distinct order numbers, not of server rows.
     */
    private void setTabTotalCount(int tab, int totalCount) {
        StringBuilder strBuilder = new StringBuilder();

        final String gap = " ";
        final String opening = "(";
        final String closing = ")";

        strBuilder.append(gap);
        strBuilder.append(opening);
        strBuilder.append(String.valueOf(totalCount));
        strBuilder.append(closing);

        if (tab == TAB_REQUEST)
            mLabelRequestTab.setText(getResources().getString(R.string.tab_order_request) + strBuilder.toString());

        else
            mLabelDeliveryTab.setText(getResources().getString(R.string.tab_order_delivered) + strBuilder.toString());
    }

    /**
     * The back key does not close the screen directly; onExit asks first.
     */
    @Override
    public void onBackPressed() {
        onExit();
    }

    public void onExit() {
        final String msg = getResources().getString(R.string.exit_confirm_msg);
        final String yes = getResources().getString(R.string.exit_yes);
        final String no = getResources().getString(R.string.exit_no);

        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setMessage(msg)
                .setPositiveButton(yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The timer is cancelled before finishing. A java.util.Timer thread keeps
                        // running until cancelled, so without this it would go on fetching after
                        // the screen is closed.
                        disableRefreshList();
                        finish();
                    }
                })
                .setNegativeButton(no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        AlertDialog dialog = ad.create();
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A GridLayoutManager with a span count of 1 lays the cards out in a single column. The
     * adapter keeps productList, the same object as mOrderingProductList.
     */
    private void initRecyclerGallery(ArrayList<ProductInfo> productList) {
        RecyclerView recyclerView = findViewById(R.id.recycler_gallery);

        mGalleryAdapter = new GalleryAdapter(productList, R.layout.item_ordering_card);
        mGalleryAdapter.setOnItemClickListener(mOnItemClickListener);
        mGalleryAdapter.setOnItemLongClickListener(mOnItemLongClickListener);
        mGalleryAdapter.setBtnDoneOnClickListener(mBtnDoneOnClickListener);
        mGalleryAdapter.setBtnCancelOnClickListener(mBtnCancelOnClickListener);

        recyclerView.setAdapter(mGalleryAdapter);

        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private View.OnClickListener rbSortCase1OnClickListener;
    private View.OnClickListener rbSortCase2OnClickListener;

    // ---------------------------------------------------------------------------------------------------------
    // 주어진 orderState 에 따라 해당 상태의 주문 리스트를 가져옵니다. (0 : 수령 대기 N, 그 외 : 수령함 Y)
    private int cnt = 0;
    private void getOrderList(final int orderState) {
        // GET LIST
        mIsCompleteDownload = false;
        // The flag is cleared before anything else so that a timer tick arriving during this
        // request is skipped.
        HashMap<String, String> queries = new HashMap<>();
        if(orderState == TAB_REQUEST) queries.put("odrCompleteYn", "N");
        else queries.put("odrCompleteYn", "Y");
        Call<JsonObject> orderList = RetrofitClient.getInstance().getService().getOrderList(queries);
        // The call runs asynchronously. Retrofit on Android delivers these callbacks on the main
        // thread, where the list and views are changed.
        orderList.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A response for a tab that is no longer shown is dropped, as it would replace the
                // shown tab's list.
                if(orderState != getTabState()) {
                    mIsCompleteDownload = true;
                    return;
                }

                Log.d("FBOS", "---------------------------");
                Log.d("FBOS", response.toString());
                Log.d("FBOS", "===========================");

                // The list is rebuilt only on an "OK" status message. Otherwise the old list
                // stays, but it is still re-sorted and counted below.
                if(response.message().equals("OK")) {
                    Utils utils = new Utils();

                    // Emptied first because every row below is appended or merged into it; the
                    // adapter is told afterwards with notifyDataSetChanged.
                    mOrderingProductList.clear();

                    JsonArray orderList = response.body().getAsJsonArray("orderList");

                    Log.d("FBOS", ""+orderList.size());

                    // Used as a set of order numbers seen in this response: put returns the
                    // previous value, which is non-null only for a repeat. For rows with odrNo A,
                    // A and B, the first A creates an item with its option, the second A adds its
                    // option to that item, and B creates a second item, giving two cards.
                    HashMap<String, String> orderNo = new HashMap<>();
                    for(int i = 0; i < orderList.size(); i++) {

                        final JsonObject jObj = orderList.get(i).getAsJsonObject();
                        final ProductInfo product = new ProductInfo();

                        String tmp_orderNo = utils.getStringFromJson(jObj.get("odrNo"));

                        /**
                         * 한 주문번호에 여러 옵션 행이 올 수 있으므로 주문번호를 hash map 에 저장.
                         * 주문번호가 이미 키값에 존재하면 mOrderingProductList 에서
                         * 같은 주문번호를 가진 아이템을 찾아 옵션만 추가하고,
                         * 처음 나온 주문번호라면 새 아이템으로 리스트에 추가.
                         */
                        if(orderNo.put(tmp_orderNo, "") != null) {

                            // Linear search for the item created by the first row of this order
                            // number; break stops at the first match.
                            for(int j = 0; j < mOrderingProductList.size(); j++) {
                                if(tmp_orderNo.equals(mOrderingProductList.get(j).getOrderNo())) {
                                    ProductOptionsStruct option = new ProductOptionsStruct();
                                    option.setOptionCode(utils.getStringFromJson(jObj.get("cdOptId")));
                                    option.setOptionName(utils.getStringFromJson(jObj.get("cdOptName")));
                                    option.setOptionCoinSilver(utils.getIntegerFromJson(jObj.get("optDama")));
                                    option.setOptionCoinGold(utils.getIntegerFromJson(jObj.get("optMedal")));
                                    mOrderingProductList.get(j).addOption(option);
                                    break;
                                }
                            }

                            // A repeated row contributes only its option; the order-level fields
                            // come from the first row of that order.
                            continue;

                        }

                        product.setOrderNo(utils.getStringFromJson(jObj.get("odrNo")));
                        product.setProductGroupId(utils.getStringFromJson(jObj.get("cdGrpId")));
                        product.setProductCategoryId(utils.getStringFromJson(jObj.get("cdCatGrpId")));
                        product.setProductCategoryName(utils.getStringFromJson(jObj.get("cdCatGrpName")));
                        product.setProductId(utils.getStringFromJson(jObj.get("cdId")));
                        product.setProductName(utils.getStringFromJson(jObj.get("cdName")));
                        product.setLocationNo(utils.getStringFromJson(jObj.get("odrLocationNo")));
                        product.setQuantity(utils.getIntegerFromJson(jObj.get("quantity")));
                        product.setCoinSilver(utils.getIntegerFromJson(jObj.get("dama")));
                        product.setCoinGold(utils.getIntegerFromJson(jObj.get("medal")));
                        product.setCoinType(utils.getStringFromJson(jObj.get("coinType")));

                        // 주문 시각
                        try {
                            SimpleDateFormat dateParser;
                            String datePattern = "yyyyMMddHHmmss";
                            // A new parser per row, because its pattern is switched back and forth
                            // below.
                            dateParser = new SimpleDateFormat(datePattern);

                            String target = utils.getStringFromJson(jObj.get("regDttm"));
                            // An empty value leaves the order date unset. The display pattern uses
                            // HH, the 24-hour field, so that the sorts comparing these strings hold
                            // across noon.
                            if (!target.equals("")) {
                                // Turns a 14-digit stamp such as "yyyyMMddHHmmss" into the display
                                // form "yyyy-MM-dd HH:mm:ss", which is what the date sorts
                                // compare.
                                Date regDttm = dateParser.parse(target);
                                dateParser.applyPattern("yyyy-MM-dd HH:mm:ss");
                                target = dateParser.format(regDttm);
                                product.setOrderDate(target);
                            }

                            // The pattern has to be restored because it was switched to the
                            // display pattern above. Without this, completeDttm would be parsed
                            // against "yyyy-MM-dd HH:mm:ss".
                            dateParser.applyPattern(datePattern);
                            target = utils.getStringFromJson(jObj.get("completeDttm"));
                            if (!target.equals("")) {
                                Date regDttm = dateParser.parse(target);
                                dateParser.applyPattern("yyyy-MM-dd HH:mm:ss");
                                target = dateParser.format(regDttm);
                                product.setDeliveredDate(target);
                            }
                        } catch (ParseException p) {
                            p.printStackTrace();
                        }

                        product.setRemark(utils.getStringFromJson(jObj.get("odrRemk")));

                        // The first row's option belongs to the new item just like later rows'
                        // options, so every product built here has at least one option.
                        ProductOptionsStruct option = new ProductOptionsStruct();
                        option.setOptionCode(utils.getStringFromJson(jObj.get("cdOptId")));
                        option.setOptionName(utils.getStringFromJson(jObj.get("cdOptName")));
                        option.setOptionCoinSilver(utils.getIntegerFromJson(jObj.get("optDama")));
                        option.setOptionCoinGold(utils.getIntegerFromJson(jObj.get("optMedal")));

                        product.addOption(option);

                        mOrderingProductList.add(product);
                    }

                    // Runs only after all rows are merged, so the totals include every option of
                    // an order.
                    setDataForViewing();
                    mGalleryAdapter.notifyDataSetChanged();

                }
                Log.d("FBOS", "done!");

                // The request list follows the checked radio button. If the first one is
                // unchecked, it sorts by location in ascending order.
                if(orderState == TAB_REQUEST) {
                    if (mRbSortCase1.isChecked()) { // 최신 주문 순
                        sortListAndViewRefresh(Comparision.SORT_BASIS_ORDERING_DATE, Comparision.SORT_DESCENDING);
                    } else { // 위치순
                        sortListAndViewRefresh(Comparision.SORT_BASIS_LOCATION_NO, Comparision.SORT_ASCENDING);
                    }
                }
                else {
                    // The delivered tab always sorts newest delivery first, whichever radio button
                    // is checked.
                    sortListAndViewRefresh(Comparision.SORT_BASIS_DELIVERING_DATE, Comparision.SORT_DESCENDING);
                }

                // Counts the merged list, so orders spread over several rows are counted once.
                setTabTotalCount(orderState, mOrderingProductList.size());

                mIsCompleteDownload = true;
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On a failed call, the list and counts are left as they were; resetting the flag
                // lets the next tick try again.
                Log.e("FBOS", "" + t.getMessage());
                mIsCompleteDownload = true;
            }
        });
    }

    // ---------------------------------------------------------------------------------------------------------
    // 리스트 새로고침을 제어해주는 두 메소드
    private void disableRefreshList() {
        // mTimerTask is null only before the first enableRefreshList. Cancelling the Timer ends
        // its thread, so a Timer cannot be reused, which is why enableRefreshList creates a new
        // one.
        if(mTimerTask != null) {
            mTimerTask.cancel();
            mTimer.cancel();
        }
    }

    /**
     * Each call starts a new Timer thread, which disableRefreshList ends along with its task. The
     * first run has no delay, and later runs come every interval ms. mTimer and mTimerTask keep only
     * the newest, the only ones disableRefreshList can cancel, so every re-enable in this class
     * comes after a disable.
     */
    private void enableRefreshList(final int interval) {
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread. It skips the fetch while the delivered tab is shown or
                // while a previous download has not finished.
                if(getTabState() == TAB_REQUEST && mIsCompleteDownload) {
                    cnt++;
                    Log.d("ContentValues", "GET ORDER LIST : " + String.valueOf(cnt));
                    getOrderList(TAB_REQUEST); // 배달되지 않은 주문건만 갱신하기 위해...
                }
            }
        };

        // 시작 딜레이 0, 반복 주기 (ms)
        mTimer = new Timer();
        // Timer.schedule with a period uses fixed-delay execution: each run is scheduled relative
        // to when the previous one actually ran.
        mTimer.schedule(mTimerTask, 0, interval);
    }

    /**
     * Fills in each product's display totals and option text. For each coin type, the total is
     * (product price + sum of option prices) × quantity. For example, silver 100 with options
     * worth 20 and 30 and a quantity of 2 gives (100 + 20 + 30) × 2 = 300.
     */
    private void setDataForViewing() {
        int sumOfOptionCoinSilver = 0;
        int sumOfOptionCoinGold = 0;
        StringBuilder builder = new StringBuilder();

        for(int i = 0; i<mOrderingProductList.size(); i++) {
            // Sums and text are reset for each product, so the values declared before the loop
            // only serve as working storage.
            sumOfOptionCoinSilver = 0;
            sumOfOptionCoinGold = 0;
            builder.setLength(0);

            sumOfOptionCoinSilver += mOrderingProductList.get(i).getCoinSilver();
            sumOfOptionCoinGold += mOrderingProductList.get(i).getCoinGold();

            for(ProductOptionsStruct option : mOrderingProductList.get(i).getOptions()) {
                sumOfOptionCoinSilver += option.getOptionCoinSilver();
                sumOfOptionCoinGold += option.getOptionCoinGold();

                // Each option name gets a leading " / ", giving for example " / Large / Ice" for
                // two options.
                builder.append(" / ");
                builder.append(option.getOptionName());
            }

            sumOfOptionCoinSilver *= (mOrderingProductList.get(i).getQuantity());
            sumOfOptionCoinGold *= (mOrderingProductList.get(i).getQuantity());

            // Drops the first 3-character " / " separator, so " / Large / Ice" becomes "Large /
            // Ice". This relies on at least one option, which getOrderList adds to every product
            // it builds.
            String options = builder.substring(3);

            mOrderingProductList.get(i).setTotalCoinSilver(sumOfOptionCoinSilver);
            mOrderingProductList.get(i).setTotalCoinGold(sumOfOptionCoinGold);
            mOrderingProductList.get(i).setOptionString(options);
        }
    }

    /**
     * Sends the member id, order number and new status code ("Y", "N" or "C", as passed in by the
     * card buttons). On an "OK" reply it refetches whichever tab is shown, so the changed card
     * drops out of that list. A failure is only logged, and the list stays as it was.
     */
    private void setDeliverStatus(String ordNo, String deliverYn) {
        HashMap<String, String> queries = new HashMap<>();
        queries.put("memberId", GlobalVariable.gId);
        queries.put("odrNo", ordNo);
        queries.put("odrCompleteYn", deliverYn);

        Call<JsonObject> deliverStatus = RetrofitClient.getInstance().getService().setDeliverStatus(queries);
        deliverStatus.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d("FBOS", "---------------------------");
                Log.d("FBOS", response.toString());
                Log.d("FBOS", "===========================");

                if(response.message().equals("OK")) {
                    // done하면 해당 탭 화면의 리스트 다시 가져오기 (완료 후 해당 카드를 삭제하기 위함)
                    getOrderList(getTabState());
                }

                Log.d("FBOS", "done!");
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("FBOS", "" + t.getMessage());
            }
        });
    }

    /**
     * Only MENU_LOGOUT is handled; any other menu type is ignored.
     */
    @Override
    public void callbackPopupMenuDialogFragment(int type) {
        // Polling stops before the confirmation dialog, and declining or closing it in logOut
        // restarts it.
        if(type == PopupMenuDialogFragment.MENU_LOGOUT) {
            // The popup is dismissed through the reference kept when the id area opened it, before
            // the logout prompt is shown.
            mIdPopupMenu.dismiss();
            disableRefreshList();
            logOut();
        }
    }
}
