/*
 * Drives the login screen against the HTTP double. Each test queues or withholds a server answer,
 * acts on the screen, runs the main looper until the app reacts, then reads the recorded login
 * request and the stored id and password pair. An accepted login stores the pair and opens the
 * order list. A refusal empties the fields and the pair. No answer at all only brings the confirm
 * button back.
 */
package kr.co.dorvino.fbosmanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import kr.co.dorvino.fbosmanager.GlobalVariable;
import kr.co.dorvino.fbosmanager.HttpDoubleTest;
import kr.co.dorvino.fbosmanager.R;
import kr.co.dorvino.fbosmanager.commons.CommonFunctions;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends HttpDoubleTest {
    /**
     * Path every login request is checked against by takeBody.
     */
    private static final String LOGIN = "/restApi/getLoginInfo.do";

    private static String text(LoginActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void acceptedLoginStoresThePairAndOpensTheOrderList() throws Exception {
        // successYn Y is the answer the app takes as accepted; N, in the second test, as refused.
        server.enqueue(json("{\"successYn\":\"Y\"}"));
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((TextView) activity.findViewById(R.id.input_id)).setText("staff01");
        ((TextView) activity.findViewById(R.id.input_pw)).setText("pass01");
        activity.findViewById(R.id.btn_confirm).performClick();
        // Finishing the screen is the visible sign of acceptance, so waiting on it also waits for
        // the request and its answer.
        idleUntil(activity::isFinishing);

        JsonObject body = takeBody(LOGIN);
        assertEquals("staff01", body.get("memberId").getAsString());
        assertEquals("pass01", body.get("memberPw").getAsString());
        assertEquals(OrderListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        CommonFunctions stored = new CommonFunctions(activity);
        assertEquals("staff01", stored.retrieveId());
        assertEquals("pass01", stored.retrievePw());
        assertEquals("staff01", GlobalVariable.gId);
    }

    @Test
    public void storedPairIsSentAtStartAndRefusalEmptiesFieldsAndPair() throws Exception {
        // Saved through the application before the screen exists, so the login screen finds the
        // pair when it starts and sends it without a tap.
        CommonFunctions stored = new CommonFunctions(RuntimeEnvironment.getApplication());
        stored.saveId("staff01");
        stored.savePw("old");
        // The two second delay holds the answer back so the test can see the field filled and the
        // button disabled while the request is in flight.
        server.enqueue(json("{\"successYn\":\"N\"}").setHeadersDelay(2, TimeUnit.SECONDS));
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        assertEquals("staff01", text(activity, R.id.input_id));
        assertFalse(activity.findViewById(R.id.btn_confirm).isEnabled());

        JsonObject body = takeBody(LOGIN);
        assertEquals("old", body.get("memberPw").getAsString());
        idleUntil(() -> activity.findViewById(R.id.btn_confirm).isEnabled());
        assertEquals("Wrong ID or Password", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity, R.id.input_id));
        assertEquals("", text(activity, R.id.input_pw));
        assertEquals("", stored.retrieveId());
        assertEquals("", stored.retrievePw());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void noAnswerEnablesTheButtonAgain() throws Exception {
        // With the server down the request fails rather than being answered, and that failure must
        // still re-enable the button.
        server.shutdown();
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        activity.findViewById(R.id.btn_confirm).performClick();
        assertFalse(activity.findViewById(R.id.btn_confirm).isEnabled());
        idleUntil(() -> activity.findViewById(R.id.btn_confirm).isEnabled());
        assertTrue(activity.findViewById(R.id.btn_confirm).isEnabled());
        assertFalse(activity.isFinishing());
    }
}
