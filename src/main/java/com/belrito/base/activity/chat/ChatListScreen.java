/*
 * Lists the chats held in BelritoApplication.instance.chats. onCreate draws whatever is already
 * held, then, when an access token exists, runs BackgroundTaskRunnable with it and redraws from
 * its callback. showChats rebuilds every row from scratch, so it can be called again after each
 * load.
 */
package com.belrito.base.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.BelritoBaseActivity;

import analytics2.AppUtils;
import app.listeners2.ActivityClickHandler;
import app.listeners2.BackgroundTaskRunnable;
import model.ChatMessage;
import model.ChatThread;

/**
 * The chat list (the toolbar's chat button): the customer's chats with the shop, loaded through the shared chat
 * loader (BackgroundTaskRunnable); a row opens the chat in ChatScreen. Back is ActivityClickHandler kind 3.
 */
public class ChatListScreen extends BelritoBaseActivity {

    public static final int requestCode = 1600;

    public LinearLayout chatListLayout;
    public TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list);
        chatListLayout = findViewById(R.id.chatListLayout);
        emptyText = findViewById(R.id.chatListEmptyTv);
        findViewById(R.id.chatListBackIv).setOnClickListener(new ActivityClickHandler(this, 3));
        // Drawing first shows the cached chats at once, before any reload finishes.
        showChats();
        String token = BelritoApplication.instance.accessToken;
        if (!TextUtils.isEmpty(token)) {
            // The redraw is posted through runOnUiThread so it touches views on the main thread
            // whichever thread calls back; the success flag is not checked, so a failed load just
            // redraws the same list.
            new BackgroundTaskRunnable(token, (app.shopify.ValueCallback2) (success, args) -> runOnUiThread(this::showChats), 1).run();
        }
    }

    /** One row per chat: its last message; a tap opens the chat. */
    public void showChats() {
        // Clearing first keeps a redraw from doubling the rows.
        chatListLayout.removeAllViews();
        for (ChatThread thread : BelritoApplication.instance.chats) {
            TextView row = new TextView(this);
            row.setMinHeight(AppUtils.dpToPx(this, 48));
            String last = "";
            // A chat with no messages, or whose last message has null text, gets an empty row.
            if (thread.messages != null && !thread.messages.isEmpty()) {
                ChatMessage message = thread.messages.get(thread.messages.size() - 1);
                last = message.text == null ? "" : message.text;
            }
            row.setText(last);
            // Copied to a local so each click lambda keeps its own chat's id.
            String chatId = thread.id;
            row.setOnClickListener(view -> {
                Intent intent = new Intent(this, ChatScreen.class);
                intent.putExtra("chatId", chatId);
                startActivity(intent);
            });
            chatListLayout.addView(row);
        }
        // The empty text shows only when the loop added no row.
        emptyText.setVisibility(chatListLayout.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
