/*
 * Checks Utilities.getJSON against StubServer, whose bodies map sets each path's reply: a copy
 * kept under a key is reused within the given age in milliseconds, and it is the fallback for a
 * reply that is not a JSON array or for a stopped server.
 */
package com.renvato.mvb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utils.Utilities;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
    Context context = RuntimeEnvironment.getApplication();

    @Rule
    public final StubServer server = new StubServer();

    @Test
    public void getJSONKeepsACopyForCacheMillisAndFallsBackToItWhenTheServerIsDown() throws Exception {
        String url = Utilities.getApiEndpoint("scores.json");
        StubServer.bodies.put("scores.json", "[1]");
        assertEquals("[1]", Utilities.getJSON(context, url, "scores", 60000).toString());
        StubServer.bodies.put("scores.json", "[2]");
        // A 60000 ms age keeps the first copy, so "[1]" comes back even though the server now
        // sends "[2]".
        assertEquals("[1]", Utilities.getJSON(context, url, "scores", 60000).toString());
        // After 5 ms the kept copy is older than the 1 ms age used below, which forces a refetch.
        Thread.sleep(5);
        assertEquals("[2]", Utilities.getJSON(context, url, "scores", 1).toString());

        StubServer.bodies.put("scores.json", "{\"not\": \"an array\"}");
        assertEquals("[2]", Utilities.getJSON(context, url, "scores", 1).toString());
        StubServer.stop();
        // The server is down: the kept copy, or null with none.
        assertEquals("[2]", Utilities.getJSON(context, url, "scores", 1).toString());
        // The key "other" was never kept, so the failed fetch gives null.
        assertNull(Utilities.getJSON(context, url, "other", 1));
        StubServer.start();
    }
}
