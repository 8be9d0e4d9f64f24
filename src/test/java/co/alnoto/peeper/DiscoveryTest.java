package co.alnoto.peeper;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import co.alnoto.peeper.controller.MainActivity;
import co.alnoto.peeper.controller.activity.discovery.DiscoveryActivity;
import co.alnoto.peeper.controller.fragment.discovery.DiscoveryFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import static org.junit.Assert.assertEquals;

/** Job 16: discovery (popular photos and users) and awards. */
public class DiscoveryTest extends AppTestCase {

    /** A tiny PNG. */
    static byte[] png() throws Exception {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", b);
        return b.toByteArray();
    }

    /** Shares one photo as the user would, with the given audience (3 = everyone); returns the upload answer. */
    static String share(String token, int permission) throws Exception {
        JsonObject p = new JsonObject();
        p.addProperty("planned", 1);
        p.addProperty("permission", permission);
        p.add("user_ids", new JsonArray());
        String uploadId = post("/api/peep/images/prepare", p, token).get("upload_id").getAsString();
        String boundary = "b0undary";
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER + "/api/peep/images?v=4").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", token);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream o = c.getOutputStream()) {
            o.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"upload_id\"\r\n\r\n" + uploadId + "\r\n"
                    + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"image\"; filename=\"a.png\"\r\nContent-Type: image/png\r\n\r\n")
                    .getBytes(StandardCharsets.UTF_8));
            o.write(png());
            o.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        InputStream in = c.getInputStream();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        String s = new String(b.toByteArray(), StandardCharsets.UTF_8);
        if (!s.contains("\"success\":true")) throw new IllegalStateException(s);
        return s;
    }

    static DiscoveryFragment shown(DiscoveryActivity a) {
        for (Fragment f : fragments(a)) if (f instanceof DiscoveryFragment) return (DiscoveryFragment) f;
        return null;
    }

    @Test
    public void discoveryShowsPopularPhotosAndUsers() throws Exception {
        String alice = createUser("alice.pop", "password1").get("token").getAsString();
        String bob = createUser("bob.pop", "password1").get("token").getAsString();
        share(alice, 3);
        share(bob, 3);
        share(bob, 3);
        MainActivity main = signedIn(createUser("me.user", "password1").get("token").getAsString());
        main.findViewById(ViewIds.Id.discovery).performClick();
        DiscoveryActivity disc = next(DiscoveryActivity.class);
        waitUntil("the discovery list", () -> shown(disc) != null
                && ((RecyclerView) shown(disc).requireView().findViewById(ViewIds.Id.recycler)).getAdapter() != null
                && ((RecyclerView) shown(disc).requireView().findViewById(ViewIds.Id.recycler)).getAdapter().getItemCount() == 5);
        // users cell, banner, three public photos (no more pages, so no progress cell)
        assertEquals(5, ((RecyclerView) shown(disc).requireView().findViewById(ViewIds.Id.recycler)).getAdapter().getItemCount());

    }
}
