package com.baidu.homework.common.net.model.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.baidu.homework.common.login.LoginManager;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetworkClient;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.syronix.airclass.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;
import standin.backend.WebRoutes;

/** The passport and sign-in request models, through the app's network client and the backend. */
@RunWith(RobolectricTestRunner.class)
public class PassportModelsTest {
    private AppDriver driver;

    /** Sends the request and returns its answer or its NetError. */
    private Object send(InputBase input) {
        Object[] answer = new Object[1];
        NetworkClient.request(AppDriver.app(), input, new NetworkClient.SuccessListener<Object>() {
            @Override
            public void onResponse(Object response) {
                answer[0] = response;
            }
        }, new NetworkClient.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                answer[0] = error;
            }
        });
        for (int i = 0; i < 100 && answer[0] == null; i++) {
            driver.run(20);
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
        }
        assertNotNull(answer[0]);
        return answer[0];
    }

    @Test
    public void magicTokenTellsWhetherThePhoneHasAUser() {
        driver = new AppDriver();
        assertEquals(0, ((Sessionmagictoken) send(Sessionmagictoken.Input.buildInput("13900000001"))).isRegister);
        BackendServer.state().usersByPhone.put("13900000001", new BackendServer.User());
        assertEquals(1, ((Sessionmagictoken) send(Sessionmagictoken.Input.buildInput("13900000001"))).isRegister);
    }

    @Test
    public void passwordIsSetWithTheTokenSentToThePhoneOnly() {
        driver = new AppDriver();
        assertEquals(Sessionpasswordtoken.class, send(Sessionpasswordtoken.Input.buildInput("13900000002", 1)).getClass());
        String token = WebRoutes.passwordTokens.get("13900000002");
        NetError wrong = (NetError) send(Sessionpasswordset.Input.buildInput("13900000002", "pw", "000", "", 1, 1));
        assertEquals("验证码错误", wrong.getMessage());
        assertEquals(Sessionpasswordset.class, send(Sessionpasswordset.Input.buildInput("13900000002", "pw&1", token, "", 1, 1)).getClass());
        assertEquals("pw&1", WebRoutes.passwords.get("13900000002"));
    }

    @Test
    public void signinIsRecordedForTheSignedInUser() {
        driver = new AppDriver();
        assertEquals(NetError.class, send(Signin_submit.Input.buildInput(1, 2, 3, "p", 1, "img")).getClass());
        BackendServer.User user = new BackendServer.User();
        user.uid = 5;
        BackendServer.state().sessions.put("s5", user);
        LoginManager.getInstance().setCookie("session=s5");
        send(Signin_submit.Input.buildInput(1, 2, 3, "p", 1, "img"));
        Signin_submit second = (Signin_submit) send(Signin_submit.Input.buildInput(1, 2, 3, "p", 2, "a b"));
        assertEquals(2, second.detail.size());
    }
}
