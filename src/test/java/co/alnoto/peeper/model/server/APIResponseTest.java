/*
 * Checks how Gson decodes the server's APIResponse envelope: the success flag, the error object's
 * error_code, error_msg and url fields, and result.data on success. Each parse uses an anonymous
 * TypeToken subclass so that the generic argument survives erasure.
 */
package co.alnoto.peeper.model.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.junit.Test;

public class APIResponseTest {
    private final Gson gson = new Gson();

    @Test
    public void errorResponseCarriesCodeMessageAndUrl() {
        APIResponse<Object> r = gson.fromJson(
                "{\"success\":false,\"error\":{\"error_code\":404,\"error_msg\":\"no such user\",\"url\":\"http://x/y\"}}",
                new TypeToken<APIResponse<Object>>() {}.getType());
        assertFalse(r.isSuccess());
        assertEquals(Integer.valueOf(404), r.getError().getErrorCode());
        assertEquals("http://x/y", r.getError().getErrorUrl());
        assertEquals("no such user", r.getErrorMessage());
    }

    @Test
    public void missingErrorMessageFallsBackToUnknownError() {
        APIResponse<Object> r = gson.fromJson("{\"success\":false,\"error\":{\"error_code\":1}}",
                new TypeToken<APIResponse<Object>>() {}.getType());
        // The JSON has error_code 1 but no error_msg, and getErrorMessage still reports the fixed
        // fallback with code 777, not the code it was given.
        assertEquals("Unknown Error (code: 777)", r.getErrorMessage());
    }

    @Test
    public void successfulResponseHoldsData() {
        APIResponse<List<String>> r = gson.fromJson("{\"success\":true,\"result\":{\"data\":[\"a\",\"b\"]}}",
                new TypeToken<APIResponse<List<String>>>() {}.getType());
        assertTrue(r.isSuccess());
        // The two-element array under result.data decodes into a List<String> of size 2.
        assertEquals(2, r.getResult().getData().size());
    }
}
