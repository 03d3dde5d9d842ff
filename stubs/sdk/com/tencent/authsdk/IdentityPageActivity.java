package com.tencent.authsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the Tencent identity SDK's main page (face-recognition sign-in service, not served):
 * the user enters name and ID number and starts the check. The face step is taken as passed; the
 * identity is verified when the name is given and the ID number is well formed (6-digit region, a
 * real birth date not in the future, 3 digits, a digit or X). The result goes to the callback given
 * to AuthSDKApi.startMainPage: extra_identity_status, extra_idcard_info (verified only) and
 * extra_token, which carries the session signature, the status, name and ID number (Base64), for
 * the app's server to read.
 */
public class IdentityPageActivity extends Activity {
    /** View ids of the name and ID number fields and the start button. */
    public static final int NAME = 1, ID_NUMBER = 2, START = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        final EditText name = new EditText(this);
        name.setId(NAME);
        name.setHint("姓名");
        final EditText idNumber = new EditText(this);
        idNumber.setId(ID_NUMBER);
        idNumber.setHint("身份证号");
        Button start = new Button(this);
        start.setId(START);
        start.setText("开始认证");
        start.setOnClickListener(v -> report(name.getText().toString().trim(),
                idNumber.getText().toString().trim().toUpperCase(Locale.ROOT)));
        page.addView(name);
        page.addView(idNumber);
        page.addView(start);
        setContentView(page);
    }

    private void report(String name, String idNumber) {
        boolean verified = !name.isEmpty() && wellFormed(idNumber);
        AuthConfig config = AuthSDKApi.config;
        String session = config == null || config.signature == null ? "" : config.signature;
        String token = Base64.encodeToString((session + "|" + verified + "|" + name + "|" + idNumber + "|"
                + System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE);
        Intent data = new Intent();
        data.putExtra("extra_token", token);
        data.putExtra("extra_identity_status", verified);
        if (verified) {
            data.putExtra("extra_idcard_info", new IDCardInfo(name, idNumber));
        }
        finish();
        if (AuthSDKApi.callback != null) {
            AuthSDKApi.callback.onIdentityResult(data);
        }
    }

    private static boolean wellFormed(String idNumber) {
        if (!idNumber.matches("\\d{17}[\\dX]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        format.setLenient(false);
        try {
            Date birth = format.parse(idNumber.substring(6, 14));
            return birth.before(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
