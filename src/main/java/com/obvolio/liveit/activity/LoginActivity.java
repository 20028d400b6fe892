/*
 * Checks the three fields, makes the server end with a slash and runs LoginTask, which GETs
 * player_api.php with the user name and password in the query string and returns its user_info
 * object. On the main thread that object must have auth 1 and status Active. Only then are the
 * server, credentials and account details written to SessionManager, the login and start flags
 * set, and the dashboard started in place of this screen.
 */
package com.obvolio.liveit.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.obvolio.liveit.R;
import com.obvolio.liveit.helper.JSONPar;
import com.obvolio.liveit.helper.SessionManager;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Start screen: logs in to the panel typed by the user (player_api.php user_info) and opens the
 * dashboard. A refused login, an account that is not Active or an empty field keeps the user on the form.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText et_server, et_username, et_password;
    private SessionManager mSessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mSessionManager = new SessionManager(this);
        et_server = (EditText) findViewById(R.id.et_server);
        et_username = (EditText) findViewById(R.id.et_username);
        et_password = (EditText) findViewById(R.id.et_password);
        Button btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String server = et_server.getText().toString().trim();
                String user = et_username.getText().toString().trim();
                String pass = et_password.getText().toString().trim();
                // The values are trimmed first, so a field holding only spaces counts as empty and
                // no request is sent.
                if (server.isEmpty() || user.isEmpty() || pass.isEmpty()) {
                    Toast.makeText(LoginActivity.this, "Preencha o servidor, o utilizador e a password", Toast.LENGTH_LONG).show();
                    return;
                }
                // The service path is appended directly to the server, so a value typed without a
                // trailing slash gains one here.
                if (!server.endsWith("/")) {
                    server = server + "/";
                }
                new LoginTask().execute(server, user, pass);
            }
        });
    }

    public class LoginTask extends AsyncTask<String, String, JSONObject> {

        /**
         * Set at the start of doInBackground, before the request, and read by onPostExecute to
         * fill the session.
         */
        private String server, user, pass;

        @Override
        protected JSONObject doInBackground(String... params) {
            server = params[0];
            user = params[1];
            pass = params[2];
            try {
                String login_url = server + "player_api.php?username=" + user + "&password=" + pass;
                String jsonStr = new JSONPar().makeHttpRequest(login_url, "GET2", new ArrayList<NameValuePair>());
                // A reply that is not JSON or that lacks user_info throws, and the null result
                // reads as an invalid login.
                return new JSONObject(jsonStr).getJSONObject("user_info");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject user_info) {
            // optInt gives 0 when auth is missing or not a number, which counts as a refused
            // login.
            if (user_info == null || user_info.optInt("auth") != 1) {
                Toast.makeText(LoginActivity.this, "Login inválido", Toast.LENGTH_LONG).show();
                return;
            }
            // The comparison is exact and case-sensitive; any other status is shown after the word
            // Conta, and nothing is stored.
            if (!"Active".equals(user_info.optString("status"))) {
                Toast.makeText(LoginActivity.this, "Conta " + user_info.optString("status"), Toast.LENGTH_LONG).show();
                return;
            }
            // optLong gives 0 for a missing or non-numeric exp_date, which is stored as an empty
            // date. Any other value is taken as seconds, multiplied by 1000 for Date and formatted
            // as yyyy-MM-dd in the device's time zone.
            long exp_date = user_info.optLong("exp_date");
            // Nothing is written until both checks pass, so a failed attempt leaves the session as
            // it was.
            mSessionManager.setDNSUrl(server);
            mSessionManager.setUserName(user);
            mSessionManager.setUserPASSWORD(pass);
            mSessionManager.setUserStatus(user_info.optString("status"));
            mSessionManager.setUserExpiryDate(exp_date == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd").format(new Date(exp_date * 1000)));
            mSessionManager.setUserIsTrial(user_info.optString("is_trial"));
            mSessionManager.setUserMaxConnections(user_info.optString("max_connections"));
            mSessionManager.setInicio("sim");
            mSessionManager.setLogin(true);
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
            // Finishing this screen means Back on the dashboard does not return to this form.
            finish();
        }
    }
}
