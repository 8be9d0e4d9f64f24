package co.alnoto.peeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import co.alnoto.peeper.controller.MainActivity;
import co.alnoto.peeper.controller.activity.ranking.RankingActivity;
import co.alnoto.peeper.controller.me.MeActivity;
import co.alnoto.peeper.controller.setting.SettingActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 12 and 13: a user's gallery (poke, feeds, fan rankings) and my page. */
public class GalleryTest extends AppTestCase {
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    /** Shares n photos of the user (permission 3 = everyone) through the server's upload endpoints; returns their ids. */
    static JsonArray share(String token, int n) throws Exception {
        JsonObject p = new JsonObject();
        p.addProperty("planned", n);
        p.addProperty("permission", 3);
        p.addProperty("reshow", 1);
        p.addProperty("download", 1);
        String upload = post("/api/peep/images/prepare", p, token).get("upload_id").getAsString();
        JsonArray ids = new JsonArray();
        for (int i = 0; i < n; i++) {
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER + "/api/peep/images?v=4").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
            c.setRequestProperty("Authorization", token);
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            b.write(("--XyZ\r\nContent-Disposition: form-data; name=\"upload_id\"\r\n\r\n" + upload
                    + "\r\n--XyZ\r\nContent-Disposition: form-data; name=\"image\"; filename=\"a.png\"\r\nContent-Type: image/png\r\n\r\n")
                    .getBytes(StandardCharsets.UTF_8));
            b.write(PNG);
            b.write("\r\n--XyZ--\r\n".getBytes(StandardCharsets.UTF_8));
            try (OutputStream o = c.getOutputStream()) { o.write(b.toByteArray()); }
            InputStream in = c.getInputStream();
            ByteArrayOutputStream r = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int k; (k = in.read(buf)) > 0; ) r.write(buf, 0, k);
            JsonObject res = new JsonParser().parse(new String(r.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
            ids.add(res.getAsJsonObject("result").getAsJsonObject("data").getAsJsonObject("image").keySet().iterator().next());
        }
        return ids;
    }

    static int items(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    @Test
    public void myPageShowsMyPhotosAndLinksToRankingAndSettings() throws Exception {
        String token = createUser("me.user", "password1").get("token").getAsString();
        share(token, 3);
        MainActivity main = signedIn(token);
        main.findViewById(ViewIds.Id.my).performClick();
        MeActivity me = next(MeActivity.class);
        RecyclerView rv = me.findViewById(ViewIds.Id.full_list_recycler_view);
        // header, diary cell and the three photos
        waitUntil("my three photos", () -> items(rv) == 5);
        me.findViewById(R.id.action3).performClick();
        waitUntil("ranking", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RankingActivity.class.getName(), i.getComponent().getClassName());
        me.findViewById(R.id.action4).performClick();
        next(SettingActivity.class);
    }
}
