/*
 * Sends passport and sign-in request models through the app driver to the backend. The driver
 * returns either the answer model or a NetError. Tests seed the backend's users and sessions
 * directly and read the tokens and passwords it recorded from WebRoutes.
 */
package com.baidu.homework.common.net.model.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.baidu.homework.common.login.LoginManager;
import com.baidu.homework.common.net.NetError;
import com.syronix.airclass.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;
import standin.backend.WebRoutes;

/** The passport and sign-in request models, through the app's network client and the backend. */
@RunWith(RobolectricTestRunner.class)
public class PassportModelsTest {
    /**
     * Each test makes its own driver.
     */
    private AppDriver driver;

    /** Sends the request and returns its answer or its NetError. */

    @Test
    public void magicTokenTellsWhetherThePhoneHasAUser() {
        driver = new AppDriver();
        // isRegister is 0 while no user has this phone, and 1 once one is put in usersByPhone.
        assertEquals(0, ((Sessionmagictoken) driver.send(Sessionmagictoken.Input.buildInput("13900000001"))).isRegister);
        BackendServer.state().usersByPhone.put("13900000001", new BackendServer.User());
        assertEquals(1, ((Sessionmagictoken) driver.send(Sessionmagictoken.Input.buildInput("13900000001"))).isRegister);
    }

    @Test
    public void passwordIsSetWithTheTokenSentToThePhoneOnly() {
        driver = new AppDriver();
        assertEquals(Sessionpasswordtoken.class, driver.send(Sessionpasswordtoken.Input.buildInput("13900000002", 1)).getClass());
        // The token the backend recorded for this phone when the request above asked for it.
        String token = WebRoutes.passwordTokens.get("13900000002");
        NetError wrong = (NetError) driver.send(Sessionpasswordset.Input.buildInput("13900000002", "pw", "000", "", 1, 1));
        assertEquals("验证码错误", wrong.getMessage());
        // The right token sets the password, which is stored exactly as sent, ampersand included.
        assertEquals(Sessionpasswordset.class, driver.send(Sessionpasswordset.Input.buildInput("13900000002", "pw&1", token, "", 1, 1)).getClass());
        assertEquals("pw&1", WebRoutes.passwords.get("13900000002"));
    }

    @Test
    public void signinIsRecordedForTheSignedInUser() {
        driver = new AppDriver();
        // Without a session cookie the sign-in fails with a NetError.
        assertEquals(NetError.class, driver.send(Signin_submit.Input.buildInput(1, 2, 3, "p", 1, "img")).getClass());
        BackendServer.User user = new BackendServer.User();
        user.uid = 5;
        BackendServer.state().sessions.put("s5", user);
        // The cookie names the session just seeded, so the requests now come from user 5.
        LoginManager.getInstance().setCookie("session=s5");
        driver.send(Signin_submit.Input.buildInput(1, 2, 3, "p", 1, "img"));
        Signin_submit second = (Signin_submit) driver.send(Signin_submit.Input.buildInput(1, 2, 3, "p", 2, "a b"));
        // The second submit answers with both records for this user, so the detail holds 2.
        assertEquals(2, second.detail.size());
    }
}
