/*
 * Gathers helpers that depend on a Context: three string settings kept in SharedPreferences, dp
 * and pixel conversion by screen density, the display size, and two AlertDialog builders. Each
 * setting has a save and retrieve pair that use the same file name and key, and retrieve returns
 * an empty string when nothing was saved. getDisplaySize casts the context to Activity, so that
 * call needs an Activity context.
 */
package kr.co.dorvino.fbosmanager.commons;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.view.Display;

import java.util.HashMap;

public class CommonFunctions {
    private Context mContext;

    public CommonFunctions(Context context) {
        mContext = context;
    }

    public void saveId(String userID) {
        // Each value has its own preferences file named like its key; mode 0 is MODE_PRIVATE.
        // apply updates the in-memory copy at once, so a retrieve right after sees the new value.
        SharedPreferences pref = mContext.getSharedPreferences("USER_ID", 0);
        SharedPreferences.Editor prefEditor = pref.edit();
        prefEditor.putString("USER_ID", userID);
        prefEditor.apply();
    }

    public String retrieveId() {
        SharedPreferences pref = mContext.getSharedPreferences("USER_ID", 0);
        return pref.getString("USER_ID", "");
    }

    public void savePw(String userPw) {
        SharedPreferences pref = mContext.getSharedPreferences("USER_PW", 0);
        SharedPreferences.Editor prefEditor = pref.edit();
        prefEditor.putString("USER_PW", userPw);
        prefEditor.apply();
    }

    public String retrievePw() {
        SharedPreferences pref = mContext.getSharedPreferences("USER_PW", 0);
        return pref.getString("USER_PW", "");
    }

    public void saveLocationNo(String pNo) {
        SharedPreferences pref = mContext.getSharedPreferences("LOCATION_NO", 0);
        SharedPreferences.Editor prefEditor = pref.edit();
        prefEditor.putString("LOCATION_NO", pNo);
        prefEditor.apply();
    }

    public String retrieveLocationNo() {
        SharedPreferences pref = mContext.getSharedPreferences("LOCATION_NO", 0);
        return pref.getString("LOCATION_NO", "");
    }

    /**
     * Uses the display's density dpi over 160. For example, at densityDpi 320 the factor is 2, so
     * 100 px becomes 50 dp.
     */
    public int pxToDp(int pixel) {
        float scale = mContext.getResources().getDisplayMetrics().densityDpi;

        // The pixel count is divided as a float and then rounded, so at densityDpi 480 (factor 3),
        // 100 px gives 33.33, which rounds to 33 dp.
        return Math.round(pixel / (scale / 160));
    }

    /**
     * Uses the same factor in reverse. For example, at densityDpi 480, 10 dp becomes 30 px.
     */
    public int dpToPx(int dp) {
        float scale = mContext.getResources().getDisplayMetrics().densityDpi;

        // Math.round rounds halves up, so at densityDpi 240 (factor 1.5), 3 dp gives 4.5 and
        // becomes 5 px.
        return Math.round(dp * (scale / 160));
    }

    public Point getDisplaySize() {
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);

        return point;
    }

    public String getHardwareId() {
        return "";
    }

    public void showSingleButtonInformationDialog(String title, String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title);
        builder.setMessage(content);

        // The listener is empty, so tapping the button only closes the dialog, which AlertDialog
        // does after any button click.
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) { }
        });

        builder.show();
    }

    /**
     * Reads the keys title, content, label_positive_btn and label_negative_btn from info, and a
     * missing key yields null. The negative button is added only when its label is present;
     * otherwise CancelBtnListener is ignored.
     */
    public void showAlertDialog(HashMap<String, String> info,
                                DialogInterface.OnClickListener OKBtnListener,
                                DialogInterface.OnClickListener CancelBtnListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(info.get("title"));
        builder.setMessage(info.get("content"));

        builder.setPositiveButton(info.get("label_positive_btn"), OKBtnListener);

        if(info.get("label_negative_btn") != null) {
            builder.setNegativeButton(info.get("label_negative_btn"), CancelBtnListener);
        }

        builder.show();
    }
}
