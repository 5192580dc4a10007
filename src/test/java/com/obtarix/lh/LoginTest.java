/*
 * Robolectric tests of the login and register screens and of the DBManager account table behind
 * them. The logIn and register helpers fill EditText fields and click submit. Outcomes are read
 * from toasts, the register error label, isFinishing and shadowOf(...).getNextStartedActivity().
 * That call removes the intent it returns, so each navigation is asserted once and in order.
 */
package com.obtarix.lh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.obtarix.lh.bean.User;
import com.obtarix.lh.common.Define;
import com.obtarix.lh.db.DBManager;
import com.obtarix.lh.ui.login.LoginActivity;
import com.obtarix.lh.ui.login.RegisterActivity;
import com.obtarix.lh.ui.main.MainActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class LoginTest extends AppTestBase {

    @Test
    public void seededUserLogsInAndWrongPasswordStays() {
        LoginActivity login = start(LoginActivity.class);
        logIn(login, "super", "2018");
        // A rejected password shows login_fail and starts nothing.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(app.getString(R.string.login_fail), ShadowToast.getTextOfLatestToast());

        // Empty fields are caught first: the user-name toast shows and the screen stays open.
        logIn(login, "", "");
        assertEquals(app.getString(R.string.input_user_name), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        logIn(login, "super", "2019");
        assertStarted(login, MainActivity.class);
        assertTrue(login.isFinishing());
        // Success finishes this screen and stores the name in Hawk under HAWK_LOGIN_USER.
        assertEquals("super", Hawk.get(Define.HAWK_LOGIN_USER));
    }

    @Test
    public void registeredUserLogsIn() {
        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(R.id.tvRegister));
        assertStarted(login, RegisterActivity.class);

        // The click only queued the intent, so the register screen is started here by hand.
        RegisterActivity register = start(RegisterActivity.class);
        // Each call returns the tvError text, and the checks run in this order: empty name, taken
        // name (factory is seeded), mismatched passwords, empty answer.
        assertEquals(app.getString(R.string.input_user_name), register(register, "", "pw", "pw", "Paris"));
        assertEquals(app.getString(R.string.user_exists), register(register, "factory", "pw", "pw", "Paris"));
        assertEquals(app.getString(R.string.password_differ), register(register, "anna", "pw", "px", "Paris"));
        assertEquals(app.getString(R.string.input_answer), register(register, "anna", "pw", "pw", ""));
        register(register, "anna", "pw", "pw", "Paris");
        assertTrue(register.isFinishing());

        // The new account is in the same database, and the RegisterActivity intent was already
        // taken above, so MainActivity is the next one queued.
        logIn(login, "anna", "pw");
        assertStarted(login, MainActivity.class);
    }

    @Test
    public void accountsCanBeSearchedListedAndChanged() {
        DBManager db = DBManager.getInstance(app);
        db.addUser("anna", "pw", 1, "Q?", "Paris");
        User anna = db.searchUser("anna");
        assertEquals("Q?", anna.getProblem());
        assertEquals("Paris", anna.getAnswer());
        // An unknown name gives null.
        assertNull(db.searchUser("nobody"));

        // updateUser replaces the password: the new one passes, the old one fails, and the seeded
        // accounts are untouched.
        assertTrue(db.updateUser("anna", "new"));
        assertTrue(db.loginCheck("anna", "new"));
        assertFalse(db.loginCheck("anna", "pw"));
        assertTrue(db.loginCheck("admin", ""));
        assertTrue(db.loginCheck("factory", "666666"));

        List<String> names = new ArrayList<>();
        for (User user : db.queryAllUser()) {
            names.add(user.getName());
        }
        // The exact list assumes each test starts with only the three seeded accounts, and expects
        // them in insertion order.
        assertEquals(List.of("admin", "super", "factory", "anna"), names);
    }

    private static void logIn(LoginActivity login, String name, String password) {
        ((EditText) login.findViewById(R.id.etUserName)).setText(name);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        click(login.findViewById(R.id.btnLogin));
    }

    /**
     * Submits through the screen's btnLogin and returns tvError's text as the validation message.
     */
    private static String register(RegisterActivity register, String name, String password, String again, String answer) {
        ((EditText) register.findViewById(R.id.etUserName)).setText(name);
        ((EditText) register.findViewById(R.id.etPassword)).setText(password);
        ((EditText) register.findViewById(R.id.etPasswordAgain)).setText(again);
        ((EditText) register.findViewById(R.id.etAnswer)).setText(answer);
        click(register.findViewById(R.id.btnLogin));
        return ((TextView) register.findViewById(R.id.tvError)).getText().toString();
    }

    private static void assertStarted(Activity from, Class<?> activity) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // With nothing started, next is null and the test fails with a NullPointerException.
        assertEquals(activity.getName(), next.getComponent().getClassName());
    }
}
