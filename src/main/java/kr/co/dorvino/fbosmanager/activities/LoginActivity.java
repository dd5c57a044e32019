/*
 * Login screen that signs a member in against the server and then opens the order list. On
 * creation it fills the fields from saved credentials; if both are non-empty it disables the
 * button and logs in automatically, otherwise a button click sends what was typed. The request
 * runs asynchronously, and its callback decides the outcome: success stores the ID globally, saves
 * the credentials and moves on; rejection clears fields and saved credentials; any other failure
 * only re-enables the button.
 */
package kr.co.dorvino.fbosmanager.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;

import java.util.HashMap;

import kr.co.dorvino.fbosmanager.GlobalVariable;
import kr.co.dorvino.fbosmanager.R;
import kr.co.dorvino.fbosmanager.commons.CommonFunctions;
import kr.co.dorvino.fbosmanager.serverconnection.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends Activity {
    EditText mEtInputId;
    EditText mEtInputPw;
    Button mBtnConfirm;
    CommonFunctions mCommon;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        mEtInputId  = findViewById(R.id.input_id);
        mEtInputPw  = findViewById(R.id.input_pw);
        mBtnConfirm = findViewById(R.id.btn_confirm);

        // Version Information
        String version = "Version " + getVersion().get("name");
        ((TextView)findViewById(R.id.version)).setText(version);

        // login action
        mCommon = new CommonFunctions(this);
        // Both values are compared with equals below, so a null from either call would throw here.
        String id = mCommon.retrieveId();
        String pw = mCommon.retrievePw();

        mEtInputId.setText(id);
        mEtInputPw.setText(pw);

        // 이전에 로그인 하지 않으면 자동로그인 불가능
        if(!id.equals("") && !pw.equals("")) {
            // 로그인 버튼 비활성화
            mBtnConfirm.setEnabled(false);
            // 자동 로그인
            setLogIn(id, pw);
        }

        // Handlers are attached after any auto-login request is queued; the disabled button blocks
        // clicks until that request answers.
        initEventHandler();

    }

    private void initEventHandler() {

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 로그인 버튼 비활성화
                mBtnConfirm.setEnabled(false);
                // 로그인
                setLogIn(mEtInputId.getText().toString(), mEtInputPw.getText().toString());
            }
        };

        mBtnConfirm.setOnClickListener(onClickListener);
    }

    // 다음 액티비티로 넘어가는 함수
    private void goMenu() {
        Intent startIntent = new Intent(this, OrderListActivity.class);
        // Clearing the top with finish means back from the order list does not return to login.
        startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(startIntent);
        finish();
    }


    /**
     * Toast 메시지 출력
     */
    private void showMessageByToast(String msg, int length) {
        Toast toast = Toast.makeText(this, msg, length);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Returns "name" and "code" entries; if the package lookup fails both are empty, so the label
     * reads just "Version ".
     */
    public HashMap<String, String> getVersion() {
        HashMap<String, String> version = new HashMap<String, String>();
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version.put("name", packageInfo.versionName);
            version.put("code", String.valueOf(packageInfo.versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            version.put("name", "");
            version.put("code", "");
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Posts memberId and memberPw, keeping the button disabled until a callback re-enables it or
     * the screen is left.
     */
    private void setLogIn(final String id, final String pw) {
        HashMap<String, String> params = new HashMap<>();
        params.put("memberId", id);
        params.put("memberPw", pw);

        Call<JsonObject> call = RetrofitClient
                .getInstance()
                .getService()
                .setLogIn(params)
                ;

        // Retrofit on Android delivers these callbacks on the main thread, so the views can be
        // changed directly.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                Log.d("FBOS", "---------------------------");
                Log.d("FBOS", response.toString());
                Log.d("FBOS", "===========================");

                // Compares the HTTP reason phrase text, not the status code; any other phrase
                // falls to the else branch.
                if (response.message().equals("OK")) {
                    // Only "Y" counts as accepted; every other value is handled as wrong
                    // credentials.
                    String yn = response.body().get("successYn").getAsString();

                    if (yn.equals("Y")) {
                        // 전역변수로 ID 정보를 할당한다.
                        GlobalVariable.gId = id;

                        // 자동 로그인용 ID / PW 저장
                        mCommon.saveId(id);
                        // These saved values drive the automatic login in onCreate on the next
                        // start.
                        mCommon.savePw(pw);

                        // 메인메뉴 이동
                        goMenu();
                    } else {
                        showMessageByToast("Wrong ID or Password", Toast.LENGTH_LONG);

                        // 비밀번호 및 ID를 다시 입력하도록 함. ( 입력창 초기화 )
                        mEtInputId.setText("");
                        mEtInputPw.setText("");

                        // share preference 저장한 아이디 및 비번 삭제
                        mCommon.saveId("");
                        // Saving empty strings makes the next onCreate skip automatic login, which
                        // needs both values non-empty.
                        mCommon.savePw("");

                        // 로그인 버튼 활성화
                        mBtnConfirm.setEnabled(true);
                    }

                    Log.d("FBOS", "done!");

                } else {
                    // Fields and saved credentials are kept here, so the user can retry unchanged.
                    Log.d("FBOS", "LOG IN : Response Not Ok Message : " + response.message());
                    // 로그인 버튼 활성화
                    mBtnConfirm.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network or conversion errors arrive here; only the button is restored.
                Log.e("FBOS", "LOG IN : onFailure : " + t.getMessage());
                // 로그인 버튼 활성화
                mBtnConfirm.setEnabled(true);
            }
        });
    }

    public void login(String id) {

    }
}
