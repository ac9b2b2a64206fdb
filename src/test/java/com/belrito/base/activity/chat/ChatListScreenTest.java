/*
 * Signs in through the shared start session and the login helper, then checks the chat list screen
 * and the chat it opens. The list fills asynchronously, so it is polled with UiWait.until before
 * any row is read.
 */
package com.belrito.base.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.belrito.base.StartSession;
import com.belrito.base.UiWait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatListScreenTest {

    /** The signed-in customer's chat list shows each chat's last message; a row opens the chat. */
    @Test
    public void chatListShowsTheCustomersChats() throws InterruptedException {
        assertTrue(StartSession.run());
        assertTrue(UiWait.logIn("demo@example.com", "demo1234"));
        ChatListScreen screen = Robolectric.buildActivity(ChatListScreen.class).setup().get();
        assertTrue("no chats", UiWait.until(() -> screen.chatListLayout.getChildCount() > 0));
        // The first row is expected to be a TextView showing the chat's last message.
        TextView row = (TextView) screen.chatListLayout.getChildAt(0);
        assertEquals("Yes, it is. Take your usual size.", row.getText().toString());

        row.performClick();
        // The row click starts the chat screen, and the intent taken here carries whatever the row
        // passes on to build it.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatScreen.class.getName(), next.getComponent().getClassName());
        ChatScreen chat = Robolectric.buildActivity(ChatScreen.class, next).setup().get();
        // The chat is expected to hold its two messages right after setup, with no wait.
        assertEquals(2, chat.messagesLayout.getChildCount());
    }
}
