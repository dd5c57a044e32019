/*
 * Displays a list of ProductInfo rows in a RecyclerView and forwards taps on each row and on its
 * two buttons to optional callbacks. onCreateViewHolder inflates the layout given to the
 * constructor, and ViewHolderItem looks up the row's child views once. onBindViewHolder then fills
 * those views through setItems and sets new click handlers on every bind. The isShowBtnDone flag
 * is shared by all rows and is read only while binding, so showBtnDone changes only rows bound
 * after it. The list is stored as passed in, so the caller's later changes to it are what
 * getItemCount and setItems see.
 */
package kr.co.dorvino.fbosmanager.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import kr.co.dorvino.fbosmanager.R;
import kr.co.dorvino.fbosmanager.structure.ProductInfo;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolderItem>{
    /**
     * Read by getItemCount for the row count and by setItems for each row's data, so both work
     * from the same list.
     */
    private List<ProductInfo> mItemList;
    /**
     * Layout resource inflated for every row. The adapter has a single view type, and this layout
     * must contain every view id that ViewHolderItem looks up.
     */
    private int itemLayout;

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private BtnDoneOnClickListener btnDoneOnClickListener;
    private BtnCancelOnClickListener btnCancelOnClickListener;

    private boolean isShowBtnDone = true;

    public GalleryAdapter(List<ProductInfo> itemList, int itemLayout) {
        this.mItemList = itemList;
        this.itemLayout = itemLayout;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void setBtnDoneOnClickListener(BtnDoneOnClickListener btnDoneOnClickListener) {
        this.btnDoneOnClickListener = btnDoneOnClickListener;
    }

    public void setBtnCancelOnClickListener(BtnCancelOnClickListener btnCancelOnClickListener) {
        this.btnCancelOnClickListener = btnCancelOnClickListener;
    }

    @Override
    public ViewHolderItem onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout's root gets matching layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        ViewHolderItem viewHolder = new ViewHolderItem(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolderItem viewHolder, final int position) {
        setItems(viewHolder, position);

        // Both branches set the visibility and the label, because a recycled holder keeps whatever
        // the previous row left there. INVISIBLE rather than GONE keeps the done button's space,
        // so the cancel button does not shift.
        if(isShowBtnDone){
            viewHolder.btnDone.setVisibility(View.VISIBLE);
            viewHolder.btnCancel.setText("取消し");
        } else{
            viewHolder.btnDone.setVisibility(View.INVISIBLE);
            viewHolder.btnCancel.setText("復帰");
        }

        // A new handler is set on each bind, replacing the one left from the row this holder
        // showed before.
        viewHolder.btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four listeners are optional. A click with no listener set does nothing. Each
                // gets the row's current position, which stays right when rows above it are added
                // or removed without a rebind; a click before the next layout has placed the row
                // does nothing.
                if (btnDoneOnClickListener != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    btnDoneOnClickListener.btnDoneOnClick(viewHolder, viewHolder.getAdapterPosition());
                }
            }
        });

        viewHolder.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnCancelOnClickListener != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    btnCancelOnClickListener.btnCancelOnClick(viewHolder, viewHolder.getAdapterPosition());
                }
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onItemClickListener.OnItemClick(viewHolder, viewHolder.getAdapterPosition());
                }
            }
        });

        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onItemLongClickListener.OnItemLongClick(viewHolder, viewHolder.getAdapterPosition());
                }

                // Returning true consumes the long press even when no listener is set, so the item
                // click handler does not also fire when the finger lifts.
                return true;
            }
        });
    }

    /**
     * Expects position to be a valid index into mItemList; an out-of-range position throws from
     * List.get.
     */
    private void setItems(ViewHolderItem viewHolder, int position){
        ProductInfo info = mItemList.get(position);
        viewHolder.locationNo.setText(info.getLocationNo());
        viewHolder.itemText.setText(info.getProductName());
        viewHolder.orderingDate.setText(info.getOrderDate());
        viewHolder.deliveredDate.setText(info.getDeliveredDate());
        viewHolder.options.setText(info.getOptionString());

        // getCoinType must not return null, because a switch on a null String throws
        // NullPointerException. Only DAMA hides the gold pair and only MEDAL hides the silver
        // pair; ALL and any unlisted value show both.
        switch (info.getCoinType()){
            case "DAMA":
                viewHolder.iconSilver.setVisibility(View.VISIBLE);
                viewHolder.coinSilver.setVisibility(View.VISIBLE);

                viewHolder.iconGold.setVisibility(View.GONE);
                viewHolder.coinGold.setVisibility(View.GONE);
                break;
            case "MEDAL":
                viewHolder.iconSilver.setVisibility(View.GONE);
                viewHolder.coinSilver.setVisibility(View.GONE);

                viewHolder.iconGold.setVisibility(View.VISIBLE);
                viewHolder.coinGold.setVisibility(View.VISIBLE);
                break;
            case "ALL":
                viewHolder.iconSilver.setVisibility(View.VISIBLE);
                viewHolder.coinSilver.setVisibility(View.VISIBLE);

                viewHolder.iconGold.setVisibility(View.VISIBLE);
                viewHolder.coinGold.setVisibility(View.VISIBLE);
                break;
            default:
                viewHolder.iconSilver.setVisibility(View.VISIBLE);
                viewHolder.coinSilver.setVisibility(View.VISIBLE);

                viewHolder.iconGold.setVisibility(View.VISIBLE);
                viewHolder.coinGold.setVisibility(View.VISIBLE);
                break;
        }

        // Both totals are set whatever the coin type, so a recycled row never shows a count left
        // over from an earlier product.
        viewHolder.coinSilver.setText(String.valueOf(info.getTotalCoinSilver()));
        viewHolder.coinGold.setText(String.valueOf(info.getTotalCoinGold()));
        viewHolder.quantity.setText("数量: " + String.valueOf(info.getQuantity()));
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    /**
     * Stores the flag only and rebinds nothing, so the caller has to notify the adapter before
     * rows already on screen switch their done button and cancel label.
     */
    public void showBtnDone(boolean show) {
        if (show) {
            isShowBtnDone = true;
        } else {
            isShowBtnDone = false;
        }
    }

    /**
     * Receives the holder of the tapped row and its adapter position; the other three listener
     * interfaces use the same holder-and-position shape.
     */
    public interface OnItemClickListener {
        void OnItemClick(RecyclerView.ViewHolder holder, int position);
    }

    public interface OnItemLongClickListener {
        void OnItemLongClick(RecyclerView.ViewHolder holder, int position);
    }

    public interface BtnDoneOnClickListener {
        void btnDoneOnClick(RecyclerView.ViewHolder holder, int position);
    }

    public interface BtnCancelOnClickListener {
        void btnCancelOnClick(RecyclerView.ViewHolder holder, int position);
    }

    /**
     * Looks up every child view once per inflated row, so binding does not search the view tree
     * again. An id missing from the row layout leaves its field null, and binding that row then
     * throws.
     */
    public static class ViewHolderItem extends RecyclerView.ViewHolder {
        public TextView locationNo;
        public TextView itemText;
        public TextView orderingDate;
        public TextView deliveredDate;
        public TextView options;
        public TextView coinSilver;
        public TextView coinGold;
        public TextView quantity;
        public TextView btnDone;
        public TextView btnCancel;

        public ImageView iconSilver;
        public ImageView iconGold;

        public ViewHolderItem(View itemView) {
            super(itemView);

            locationNo = itemView.findViewById(R.id.location_no);
            itemText = itemView.findViewById(R.id.item_name);
            orderingDate = itemView.findViewById(R.id.ordering_date);
            deliveredDate = itemView.findViewById(R.id.delivered_date);
            options = itemView.findViewById(R.id.options);
            coinSilver = itemView.findViewById(R.id.value_silver);
            coinGold = itemView.findViewById(R.id.value_gold);
            quantity = itemView.findViewById(R.id.value_quantity);

            btnDone = itemView.findViewById(R.id.btn_done);
            btnCancel = itemView.findViewById(R.id.btn_cancel);

            iconSilver = itemView.findViewById(R.id.icon_silver);
            iconGold = itemView.findViewById(R.id.icon_gold);
        }
    }
}
