package kr.co.dorvino.fbosmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import kr.co.dorvino.fbosmanager.activities.AppExecutionActivity;

/**
 * The start: runs the app's launcher in Robolectric, Android's host here, and prints each screen it
 * reaches. With -Dlogin.id and -Dlogin.pw it types them on the login screen and taps the button, as
 * a user would. Not one of the tests (surefire's default names leave it out); README says how to
 * run it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // a tall screen, so that every card shows
public class AppStart {
    @Test
    public void start() throws Exception {
        Activity login = follow(Robolectric.buildActivity(AppExecutionActivity.class).setup().get());
        print(login);
        String id = System.getProperty("login.id");
        if (id == null) return;

        ((TextView) login.findViewById(R.id.input_id)).setText(id);
        ((TextView) login.findViewById(R.id.input_pw)).setText(System.getProperty("login.pw", ""));
        View confirm = login.findViewById(R.id.btn_confirm);
        confirm.performClick();
        HttpDoubleTest.idleUntil(() -> confirm.isEnabled() || login.isFinishing());
        if (!login.isFinishing()) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            print(login);
            return;
        }

        Activity orders = follow(login);
        TextView requestTab = (TextView) orders.findViewById(R.id.label_show_request_tab);
        HttpDoubleTest.idleUntil(() -> requestTab.getText().toString().endsWith(")"));
        idle();
        print(orders);
        // Back, then yes: stops the polling and closes the screen.
        orders.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the activity that the given one started, as Android would. */
    private static Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "text";
            System.out.println(name + ": " + text.getText()
                    + (text.getHint() != null ? " [" + text.getHint() + "]" : ""));
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
