/*
 * Shows a dialog with a title, a message and up to two buttons; a button tap reports
 * BUTTON_POSITIVE or BUTTON_NEGATIVE to a CallbackEventListener and then dismisses the dialog.
 * Setup is a chain: newInstance creates the fragment to show, the setters store values on the
 * instance they are called on, and build copies that instance's values into the new fragment's
 * arguments and shows it. onCreate reads those arguments back and onCreateView applies them, so
 * the setters and build have to be called on the same instance.
 */
package kr.co.dorvino.fbosmanager.commons;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kr.co.dorvino.fbosmanager.R;

public class PopupInformationDialogFragment extends DialogFragment {
    private String mTitle = null;
    private String mContent = null;
    private String mBtnNamePositive = null;
    private String mBtnNameNegative = null;
    private boolean mVisibleButtonPositive = false;
    private boolean mVisibleButtonNegative = false;
    private CallbackEventListener mCallback;
    private TextView mTvTitle = null;
    private TextView mTvContent = null;
    private TextView mBtnPositive = null;
    private TextView mBtnNegative = null;
    /**
     * Set only by newInstance; build needs it to be an Activity to reach the FragmentManager.
     */
    private Context mContext = null;
    /**
     * The fragment that build shows.
     */
    private PopupInformationDialogFragment mDialogFragment = null;

    /**
     * Values passed to callbackPopupInformationDialogFragment to tell which button was tapped.
     */
    public final int BUTTON_POSITIVE = 0;
    public final int BUTTON_NEGATIVE = 1;

    private View.OnClickListener listenerBtnConfirmOnClick;
    private View.OnClickListener listenerBtnCancelOnClick;

    public PopupInformationDialogFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A callback given to newInstance takes priority. Otherwise the host Activity, or else the
        // parent fragment, is used if it implements the interface, and mCallback stays null when
        // neither does.
        if (mCallback == null) {
            try {
                if (activity instanceof PopupInformationDialogFragment.CallbackEventListener) {
                    mCallback = (PopupInformationDialogFragment.CallbackEventListener) activity;
                } else {
                    mCallback = (PopupInformationDialogFragment.CallbackEventListener) getParentFragment();
                }
            } catch (ClassCastException e) {
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Removes the dialog's own title bar; the title is shown by a view in the layout instead.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);

        // Values come from the arguments, not from the setter fields, so the fragment must have
        // arguments set, as build does; getArguments returns null otherwise. Arguments are kept
        // when the framework recreates the fragment, while fields set by newInstance are not.
        mTitle = getArguments().getString("title");
        mContent = getArguments().getString("content");
        mBtnNamePositive = getArguments().getString("btn_name_positive");
        mBtnNameNegative = getArguments().getString("btn_name_negative");
        mVisibleButtonPositive = getArguments().getBoolean("visible_btn_positive", false);
        mVisibleButtonNegative = getArguments().getBoolean("visible_btn_negative", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        setCancelable(false);

        View rootView = inflater.inflate(R.layout.item_popup_information_dialog2, container, false);

        // Must run before the button setup below, which attaches these listeners; if it ran later,
        // the buttons would get null listeners.
        setEventHandler();

        mTvTitle = rootView.findViewById(R.id.information_title);
        mTvContent = rootView.findViewById(R.id.information_text);

        mTvTitle.setText(mTitle);
        mTvContent.setText(mContent);

        // Both button views are looked up, so the visibility calls below also reach a button
        // whose name is not set. A button gets its listener and text only when its name is set.
        mBtnPositive = rootView.findViewById(R.id.btn_positive);
        if (mBtnNamePositive != null) {
            mBtnPositive.setOnClickListener(listenerBtnConfirmOnClick);
            mBtnPositive.setText(mBtnNamePositive);
        }

        mBtnNegative = rootView.findViewById(R.id.btn_negative);
        if (mBtnNameNegative != null) {
            mBtnNegative.setOnClickListener(listenerBtnCancelOnClick);
            mBtnNegative.setText(mBtnNameNegative);
        }

        if(mVisibleButtonPositive) {
            mBtnPositive.setVisibility(View.VISIBLE);
        } else {
            mBtnPositive.setVisibility(View.GONE);
        }

        if(mVisibleButtonNegative) {
            mBtnNegative.setVisibility(View.VISIBLE);
        } else {
            mBtnNegative.setVisibility(View.GONE);
        }

        return rootView;
    }

    private void setEventHandler() {
        listenerBtnConfirmOnClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mCallback has to be set by now, either by newInstance or by onAttach.
                mCallback.callbackPopupInformationDialogFragment(BUTTON_POSITIVE);
                dismiss();
            }
        };

        listenerBtnCancelOnClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.callbackPopupInformationDialogFragment(BUTTON_NEGATIVE);
                dismiss();
            }
        };
    }

    // PopupInformationDialogFragment class 를 사용하기 위한 초기화.
    public PopupInformationDialogFragment newInstance(Context context, CallbackEventListener callback) {
        // This instance keeps the new fragment too, so build called here shows it using the values
        // set on this instance.
        mDialogFragment = new PopupInformationDialogFragment();

        mDialogFragment.mCallback = callback;
        mDialogFragment.mContext = context;
        // build() shows the new fragment, whether it is called on the returned fragment or on this one
        mDialogFragment.mDialogFragment = mDialogFragment;
        // This instance gets the context as well, so build can also run on it.
        mContext = context;

        return mDialogFragment;
    }

    // 설정하려는 다이얼로그 텍스트 세팅.
    public PopupInformationDialogFragment setContent(String text) {
        mContent = text;

        return this;
    }

    // TITLE 세팅.
    public PopupInformationDialogFragment setTitle(String text) {
        mTitle = text;

        return this;
    }

    // 긍정적 버튼 설정.
    public PopupInformationDialogFragment setVisiblePositiveButton(boolean flag, String text) {
        // A null text leaves the button without a listener or a label, even when flag is true.
        mVisibleButtonPositive = flag;
        mBtnNamePositive = text;

        return this;
    }

    // 부정적 버튼 설정.
    public PopupInformationDialogFragment setVisibleNegativeButton(boolean flag, String text) {
        mVisibleButtonNegative = flag;
        mBtnNameNegative= text;

        return this;
    }

    public PopupInformationDialogFragment build() {
        FragmentManager fragmentManager = ((Activity) mContext).getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Any dialog already shown under the same tag is removed in the same transaction, so only
        // one shows at a time.
        Fragment existFragment = fragmentManager.findFragmentByTag("dialog_information");

        if (existFragment != null) {
            fragmentTransaction.remove(existFragment);
        }

        // Because the transaction is on the back stack, dismissing the dialog pops it rather than
        // only removing the fragment.
        fragmentTransaction.addToBackStack(null);

        // The values travel as arguments so that onCreate can read them in the shown fragment.
        Bundle args = new Bundle();
        args.putString("title", mTitle);
        args.putString("content", mContent);
        args.putString("btn_name_positive", mBtnNamePositive);
        args.putString("btn_name_negative", mBtnNameNegative);
        args.putBoolean("visible_btn_positive", mVisibleButtonPositive);
        args.putBoolean("visible_btn_negative", mVisibleButtonNegative);

        mDialogFragment.setArguments(args);

        mDialogFragment.show(fragmentTransaction, "dialog_information");

        return mDialogFragment;
    }

    public interface CallbackEventListener {
        void callbackPopupInformationDialogFragment(int btnType);
    }
}
