/*
 * Checks the information popup built through its chained setters: it must show on the host
 * activity, display its title, text and button labels, and report each button tapped to the
 * listener passed to newInstance before closing. The second test builds on the object that made
 * the newInstance call, dropping what that call returned.
 */
package kr.co.dorvino.fbosmanager.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kr.co.dorvino.fbosmanager.R;

@RunWith(RobolectricTestRunner.class)
public class PopupInformationDialogFragmentTest {
    /**
     * Collects the button codes the popup reports, in tap order.
     */
    private final List<Integer> pressed = new ArrayList<>();
    /**
     * A bare activity hosts the popup, so no app screen is involved.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private PopupInformationDialogFragment show() {
        PopupInformationDialogFragment popup = new PopupInformationDialogFragment()
                .newInstance(activity, pressed::add)
                .setTitle("お知らせ")
                .setContent("本文")
                .setVisiblePositiveButton(true, "OK")
                .setVisibleNegativeButton(true, "戻る")
                .build();
        // Showing commits on the main looper; until it runs the popup is not added.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.isAdded());
        return popup;
    }

    private static void tap(PopupInformationDialogFragment popup, int button) {
        popup.getView().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each button both reports to the listener and closes the popup.
        assertFalse(popup.isAdded());
    }

    @Test
    public void chainedPopupShowsItsTextAndReportsEachButton() {
        PopupInformationDialogFragment popup = show();
        assertEquals("お知らせ", ((TextView) popup.getView().findViewById(R.id.information_title)).getText().toString());
        assertEquals("本文", ((TextView) popup.getView().findViewById(R.id.information_text)).getText().toString());
        assertEquals("戻る", ((TextView) popup.getView().findViewById(R.id.btn_negative)).getText().toString());
        tap(popup, R.id.btn_positive);

        popup = show();
        tap(popup, R.id.btn_negative);
        // One code per tap, positive then negative.
        assertEquals(List.of(popup.BUTTON_POSITIVE, popup.BUTTON_NEGATIVE), pressed);
    }

    @Test
    public void onePositiveButtonPopupBuiltOnTheObjectThatMadeIt() {
        PopupInformationDialogFragment maker = new PopupInformationDialogFragment();
        // The return value is dropped; setters and build on the maker must still produce a shown
        // popup.
        maker.newInstance(activity, pressed::add);
        PopupInformationDialogFragment popup = maker.setContent("本文").setVisiblePositiveButton(true, "OK").build();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.isAdded());
        // Without setVisibleNegativeButton the negative button is GONE, taking no space.
        assertEquals(View.GONE, popup.getView().findViewById(R.id.btn_negative).getVisibility());
        tap(popup, R.id.btn_positive);
        assertEquals(List.of(popup.BUTTON_POSITIVE), pressed);
    }
}
