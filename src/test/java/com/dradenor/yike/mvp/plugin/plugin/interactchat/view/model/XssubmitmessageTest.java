/*
 * Checks that a chat message sent through NetworkClient reaches PopupChatHomeworkRoutes.CHAT only
 * when a session is signed in. submit sends the request and runs the driver until a success
 * response or a NetError lands in the shared answer field, or until 10 s pass. Each test then
 * reads answer and the CHAT list.
 */
package com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetworkClient;
import com.syronix.airclass.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.PopupChatHomeworkRoutes;

@RunWith(RobolectricTestRunner.class)
public class XssubmitmessageTest {

    private final AppDriver driver = new AppDriver();
    private Object answer;

    @After
    public void tearDown() {
        driver.finishAll();
    }

    private void submit(String content) {
        // answer is cleared first so that the wait loop below stops only on this request's reply,
        // not on one left by an earlier call.
        answer = null;
        NetworkClient.request(AppDriver.app(), Xssubmitmessage.Input.buildInput("11", "22", "1", "0", content,
                        "33", "0", "", "", ""),
                new NetworkClient.SuccessListener<Xssubmitmessage>() {
                    @Override
                    public void onResponse(Xssubmitmessage response) {
                        answer = response;
                    }
                }, new NetworkClient.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        answer = error;
                    }
                });
        // The deadline is 10 s of wall time, run in 50 ms driver steps; if no reply comes, answer
        // stays null and the test's cast or assertion fails.
        long end = System.currentTimeMillis() + 10000;
        while (answer == null && System.currentTimeMillis() < end) {
            driver.run(50);
        }
    }

    @Test
    public void signedInMessageReachesTheChatAndComesBack() {
        driver.signIn("13800002222");
        submit("老师好 & 同学们好");
        // The cast expects the success path, so a NetError here fails with ClassCastException
        // before any assertion runs.
        Xssubmitmessage sent = (Xssubmitmessage) answer;
        assertEquals("老师好 & 同学们好", sent.data.content);
        assertEquals(1, sent.data.status);
        assertEquals(1, PopupChatHomeworkRoutes.CHAT.size());
        assertEquals("22", PopupChatHomeworkRoutes.CHAT.get(0).lessonId);
        assertEquals(sent.data.uid, PopupChatHomeworkRoutes.CHAT.get(0).uid);
    }

    @Test
    public void withoutSessionItIsRefused() {
        submit("hi");
        // The cast also checks the type: a success response fails with ClassCastException, and a
        // timeout leaves null, which assertNotNull rejects.
        assertNotNull((NetError) answer);
        assertEquals(0, PopupChatHomeworkRoutes.CHAT.size());
    }
}
