package com.ixnenia.android.http;

import static org.junit.Assert.assertEquals;

import com.ixnenia.android.utils.ApiEndpoints;
import com.ixnenia.android.utils.AppGlobals;
import com.ixnenia.android.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.RewardsServer;

@RunWith(RobolectricTestRunner.class)
public class HttpApiTest {

    @Test
    public void sealedSignedParamsReachTheServerAndItsSealedReplyOpens() throws Exception {
        RewardsServer server = RewardsServer.shared();
        AppGlobals.appContext = RuntimeEnvironment.getApplication();
        // requests of several lengths around the AES block, with Vietnamese letters; the reply carries some too
        for (String name : new String[] {"", "Nguyễn Văn An", "Trần Thị Bích Ngọc ở Hà Nội, số nhà 15"}) {
            // Only the empty name is sent with a mobile number; the other two go with an empty
            // mobile, so the server answers them with status false and its missing-phone message.
            JSONObject sent = new JSONObject().put("Name", name).put("Mobile", name.isEmpty() ? "0912345678" : "")
                    .put("AppID", "");
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            pairs.add(new BasicNameValuePair("Params", Utilities.encryptForServer(sent.toString())));
            String reply = HttpApi.request(ApiEndpoints.supportUrl, "POST", pairs);

            List<JSONObject> received = server.received.get("user/support");
            // The last entry recorded under "user/support" is the request just sent, and its text
            // must equal what was sealed.
            assertEquals(sent.toString(), received.get(received.size() - 1).toString());
            JSONObject answer = new JSONObject(Utilities.decryptFromServer(new JSONObject(reply).getString("Params")));
            assertEquals(name.isEmpty(), answer.getBoolean("status"));
            assertEquals(name.isEmpty() ? "" : "Thiếu số điện thoại", answer.optString("error_message"));
        }
    }
}
