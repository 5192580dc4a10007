/*
 * Registration form bound by ButterKnife. The button runs register, which checks the fields in a
 * fixed order and either shows the first problem in tvError and stops, or saves the account
 * through DBManager and closes the screen. Only the name and the answer are trimmed; the password
 * is kept as typed.
 */
package com.obtarix.lh.ui.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obtarix.lh.R;
import com.obtarix.lh.base.BaseActivity;
import com.obtarix.lh.db.DBManager;
import com.obtarix.lh.util.ToastUtil;

/**
 * New account: name, password twice, a security question and its answer.
 */
public class RegisterActivity extends BaseActivity {
    @BindView(R.id.etUserName)
    EditText etUserName;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.etPasswordAgain)
    EditText etPasswordAgain;
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.etAnswer)
    EditText etAnswer;
    @BindView(R.id.spinnerProblem)
    Spinner spinnerProblem;
    @BindView(R.id.tvError)
    TextView tvError;
    /** Accounts made here are ordinary users. */
    private static final int USER_MODE = 1;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.tvBack, R.id.btnLogin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.btnLogin:
                register();
                break;
            default:
                break;
        }
    }

    private void register() {
        String userName = etUserName.getText().toString().trim();
        String password = etPassword.getText().toString();
        String answer = etAnswer.getText().toString().trim();
        DBManager dbManager = DBManager.getInstance(this);
        // 0 means no error; otherwise it holds the string resource of the first check that failed.
        int error = 0;
        if (TextUtils.isEmpty(userName)) {
            error = R.string.input_user_name;
        } else if (TextUtils.isEmpty(password)) {
            error = R.string.input_password;
        } else if (!password.equals(etPasswordAgain.getText().toString())) {
            error = R.string.password_differ;
        } else if (TextUtils.isEmpty(answer)) {
            error = R.string.input_answer;
        } else if (dbManager.userCheck(userName)) {
            error = R.string.user_exists;
        }
        if (error != 0) {
            // setText with an int loads the string resource and replaces any earlier error text.
            tvError.setText(error);
            return;
        }
        // The question is saved as the selected spinner item's text, and every account made here
        // gets mode 1.
        dbManager.addUser(userName, password, USER_MODE, spinnerProblem.getSelectedItem().toString(), answer);
        ToastUtil.showToast(getString(R.string.register_success));
        // Finishing returns to the screen that opened this one; no login is stored here, so the
        // new user still has to log in.
        finish();
    }
}
