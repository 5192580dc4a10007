/*
 * Login screen. The name is trimmed and checked for emptiness, then the name and the password as
 * typed go to DBManager.loginCheck. On success the name is stored in Hawk under HAWK_LOGIN_USER,
 * the main screen opens and this one finishes; otherwise a toast explains why. The register link
 * opens RegisterActivity and leaves this screen on the back stack.
 */
package com.obtarix.lh.ui.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obtarix.lh.R;
import com.obtarix.lh.base.BaseActivity;
import com.obtarix.lh.common.Define;
import com.obtarix.lh.db.DBManager;
import com.obtarix.lh.ui.main.MainActivity;
import com.obtarix.lh.util.ToastUtil;
import com.orhanobut.hawk.Hawk;

/**
 * Launcher: a known name and password open the main screen and become the logged-in user.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText etUserName;
    private EditText etPassword;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        etUserName = findViewById(R.id.etUserName);
        etPassword = findViewById(R.id.etPassword);
        findViewById(R.id.btnLogin).setOnClickListener(this);
        findViewById(R.id.tvRegister).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvRegister:
                startActivity(RegisterActivity.class, null);
                break;
            case R.id.btnLogin:
                String userName = etUserName.getText().toString().trim();
                if (TextUtils.isEmpty(userName)) {
                    ToastUtil.showToast(getString(R.string.input_user_name));
                } else if (DBManager.getInstance(this).loginCheck(userName, etPassword.getText().toString())) {
                    // Written before the main screen starts, so the name is already stored when it
                    // opens.
                    Hawk.put(Define.HAWK_LOGIN_USER, userName);
                    startActivity(MainActivity.class, null);
                    // Finishing takes login off the back stack, so Back from the main screen does
                    // not return here.
                    finish();
                } else {
                    ToastUtil.showToast(getString(R.string.login_fail));
                }
                break;
            default:
                break;
        }
    }
}
