/*
 * Shows a small menu dialog at the top right of the window, without dimming, pushed down from a y
 * value given to newInstance, with one logout entry. A tap on that entry reports MENU_LOGOUT to
 * the CallbackEventListener found in onAttach and leaves the dialog open. Touching outside the
 * dialog or pressing back closes it.
 */
package kr.co.dorvino.fbosmanager.commons;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import kr.co.dorvino.fbosmanager.R;

public class PopupMenuDialogFragment extends DialogFragment {
	/**
	 * Set only in onAttach, from the host Activity or else the parent fragment; it stays null when
	 * neither implements the interface.
	 */
	private CallbackEventListener mCallback;

	public static final int MENU_LOGOUT = 0;

	public PopupMenuDialogFragment() { }

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		if (mCallback == null) {
			try {
				if (activity instanceof PopupMenuDialogFragment.CallbackEventListener) {
					mCallback = (PopupMenuDialogFragment.CallbackEventListener) activity;
				} else {
					mCallback = (PopupMenuDialogFragment.CallbackEventListener) getParentFragment();
				}
			} 
			catch (ClassCastException e) { }	
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        setCancelable(true);

        // 50 is added to the given y, so newInstance(120) places the dialog 170 pixels below the
        // top edge.
        int mYPoint = getArguments().getInt("ref_position_y") + 50;
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        
        // Clearing FLAG_DIM_BEHIND keeps the screen behind the menu from darkening.
        layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // With TOP gravity, y counts down from the top edge of the window.
        layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        layoutParams.y = mYPoint;

        getDialog().getWindow().setAttributes(layoutParams);

        View rootView = inflater.inflate(R.layout.item_popup_menu_dialog, container, false);

        setEventHandler(rootView);

        return rootView;
    }

    /**
     * Event handler 등록
     *
     * @param rootView View rootView
     */
    private void setEventHandler(View rootView) {
        View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.callbackPopupMenuDialogFragment(MENU_LOGOUT);
			}
        };
        
        rootView.findViewById(R.id.btn_logout).setOnClickListener(listener);
    }

    /**
     * The y value goes into the arguments, so it is still there when onCreateView reads it,
     * including after the framework recreates the fragment.
     */
    public static PopupMenuDialogFragment newInstance(int yPoint) {
    	PopupMenuDialogFragment frg = new PopupMenuDialogFragment();

        Bundle args = new Bundle();
        args.putInt("ref_position_y", yPoint);
        frg.setArguments(args);

        return frg;
    }

	public interface CallbackEventListener {
		void callbackPopupMenuDialogFragment(int value);
	}
}
