/*
 * Stand-in for the sign-in service's screen (the sign-in service is not rebuilt). It asks for a
 * phone number, signs in at the backend (POST /session/login on HostConfig's host) and hands the
 * session it gets to the listener the app sets.
 */
package standin.signin;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.base.HostConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class SignInActivity extends Activity {

    public interface Listener {
        void onSignedIn(Activity screen, String session);
    }

    public static Listener listener;

    private EditText phoneView;
    private TextView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 96, 48, 48);
        TextView title = new TextView(this);
        title.setText("登录");
        title.setTextSize(24);
        root.addView(title);
        phoneView = new EditText(this);
        phoneView.setId(com.syronix.airclass.R.id.signin_phone);
        phoneView.setHint("手机号");
        phoneView.setInputType(InputType.TYPE_CLASS_PHONE);
        root.addView(phoneView);
        Button signIn = new Button(this);
        signIn.setId(com.syronix.airclass.R.id.signin_submit);
        signIn.setText("登录");
        signIn.setOnClickListener(v -> signIn(phoneView.getText().toString().trim()));
        root.addView(signIn);
        messageView = new TextView(this);
        root.addView(messageView);
        setContentView(root);
    }

    private void signIn(String phone) {
        if (phone.isEmpty()) {
            messageView.setText("请输入手机号");
            return;
        }
        messageView.setText("登录中...");
        new Thread(() -> {
            String session = null;
            String message;
            try {
                JsonObject answer = post(HostConfig.getHost() + "/session/login",
                        "phone=" + URLEncoder.encode(phone, "UTF-8"));
                if (answer.get("errNo").getAsInt() == 0) {
                    session = answer.getAsJsonObject("data").get("session").getAsString();
                    message = "";
                } else {
                    message = answer.get("errstr").getAsString();
                }
            } catch (Exception e) {
                message = "登录失败：" + e.getMessage();
            }
            String signedIn = session;
            String shown = message;
            runOnUiThread(() -> {
                messageView.setText(shown);
                if (signedIn != null && listener != null) {
                    listener.onSignedIn(this, signedIn);
                }
            });
        }, "sign-in").start();
    }

    private static JsonObject post(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                return JsonParser.parseString(bytes.toString("UTF-8")).getAsJsonObject();
            }
        } finally {
            connection.disconnect();
        }
    }
}
