package com.baidu.homework.common.net.model.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.homework.common.net.NetError;
import com.syronix.airclass.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.DeviceRoutes;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The /sodium/device/* request models against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SodiumDeviceTest {
    /**
     * Made per test instance, so each test gets a new driver, whose activities tearDown closes.
     */
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        driver.finishAll();
    }

    /** What the board does once it is on Wi-Fi with the token the app gave it. */
    private static void activate(String token) throws Exception {
        // Posts to the backend named by the airclass.host property, outside the app's network
        // client, as the board would.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("airclass.host")
                + "/sodium/device/activate").openConnection();
        // Enabling output makes the connection send the form body as a POST.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("token=" + token).getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the test here.
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void tokenThenActivateBindsListShowsItUnbindDrops() throws Exception {
        driver.signIn("13800000011");
        // Status is "1" before activation and "0" once the board has activated with the token.
        assertEquals("1", ((SodiumDeviceStatus) driver.send(SodiumDeviceStatus.Input.buildInput("A1B2C3"))).status);
        SodiumDeviceToken token = (SodiumDeviceToken) driver.send(SodiumDeviceToken.Input.buildInput("A1B2C3"));
        activate(token.token);
        assertEquals("0", ((SodiumDeviceStatus) driver.send(SodiumDeviceStatus.Input.buildInput("A1B2C3"))).status);
        SodiumDeviceList list = (SodiumDeviceList) driver.send(SodiumDeviceList.Input.buildInput());
        assertEquals(1, list.list.size());
        // The list holds only this board, under the id as sent.
        assertEquals("A1B2C3", list.list.get(0).deviceId);
        // Unbind answers with its model, and the list is empty afterwards.
        assertTrue(driver.send(SodiumDeviceUnbind.Input.buildInput("A1B2C3")) instanceof SodiumDeviceUnbind);
        assertEquals(0, ((SodiumDeviceList) driver.send(SodiumDeviceList.Input.buildInput())).list.size());
    }

    @Test
    public void boardOfAnotherUserAnswers107() throws Exception {
        driver.signIn("13800000013");
        // Seeds the board as owned by user 1, not the signed-in user, so the token request fails
        // with code 107.
        DeviceRoutes.owners.put("FFEE01", 1L);
        NetError error = (NetError) driver.send(SodiumDeviceToken.Input.buildInput("FFEE01"));
        assertEquals(107, error.getErrorCode().getCode());
    }

    @Test
    public void guideSendsItsPageType() {
        driver.signIn("13800000014");
        // Page types 1 and 2 give different guides: the first has two images, and the first texts
        // differ.
        SodiumDeviceGuide bind = (SodiumDeviceGuide) driver.send(SodiumDeviceGuide.Input.buildInput(1));
        SodiumDeviceGuide modify = (SodiumDeviceGuide) driver.send(SodiumDeviceGuide.Input.buildInput(2));
        assertEquals(2, bind.image.size());
        assertTrue(!bind.image.get(0).text.equals(modify.image.get(0).text));
    }
}
