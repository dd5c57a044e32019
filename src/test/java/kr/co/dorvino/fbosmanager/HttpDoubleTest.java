package kr.co.dorvino.fbosmanager;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Base of the tests that reach a server: an HTTP double on the loopback address the build gives the app. */
public abstract class HttpDoubleTest {
    protected MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        HttpUrl url = HttpUrl.get(System.getProperty("fbos.server.url"));
        server.start(InetAddress.getByName(url.host()), url.port());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    protected static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    /** Checks the next request's path and returns its JSON body, running the main looper while it waits. */
    protected JsonObject takeBody(String path) throws InterruptedException {
        RecordedRequest request = null;
        for (int i = 0; i < 250 && request == null; i++) {
            request = server.takeRequest(20, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
        org.junit.Assert.assertEquals(path, request.getPath());
        // a copy: the server double may still be reading the body to choose its answer
        return new JsonParser().parse(request.getBody().clone().readUtf8()).getAsJsonObject();
    }

    /** Runs the main looper, where the app's server callbacks land, until done or about 5 s. */
    protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
