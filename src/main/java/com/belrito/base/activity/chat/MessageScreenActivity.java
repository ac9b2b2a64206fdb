package com.belrito.base.activity.chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.BelritoBaseActivity;

import analytics2.AppUtils;
import app.listeners2.BackgroundTaskRunnable;
import app.listeners2.DeferredActionRunnable2;
import app.listeners2.MultiActionClickListener;
import model.ChatMessage;
import model.ChatThread;

/**
 * A message to the shop. Opened with "subject" and "content" (the account-deletion request) it offers them to
 * be sent by e-mail; opened with "productId" (after a login from a product) it shows the chat about that
 * product. updateMessages reloads the chats from the chat backend, or shows the no-internet alert whose retry
 * (DeferredTask kind 3) calls it again.
 */
public class MessageScreenActivity extends BelritoBaseActivity {

    public static final int REQUEST_CODE = 1500;

    public EditText subjectEditText;
    public EditText contentEditText;
    public LinearLayout messagesLayout;
    public String type;
    public String productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_screen);
        subjectEditText = findViewById(R.id.messageSubjectEt);
        contentEditText = findViewById(R.id.messageContentEt);
        messagesLayout = findViewById(R.id.messageListLayout);
        type = getIntent().getStringExtra("type");
        productId = getIntent().getStringExtra("productId");
        if (getIntent().getStringExtra("subject") != null) {
            subjectEditText.setText(getIntent().getStringExtra("subject"));
        }
        if (getIntent().getStringExtra("content") != null) {
            contentEditText.setText(getIntent().getStringExtra("content"));
        }
        findViewById(R.id.messageBackIv).setOnClickListener(new MultiActionClickListener(this, 1));
        findViewById(R.id.messageSendBtn).setOnClickListener(view -> sendMessage());
        updateMessages();
    }

    /** Loads the chats again (the shared chat loader), then shows the messages about this screen's product. */
    public void updateMessages() {
        if (!AppUtils.isNetworkAvailable(this)) {
            runOnUiThread(new DeferredActionRunnable2(this, 2));
            return;
        }
        String token = BelritoApplication.instance.accessToken;
        if (TextUtils.isEmpty(token)) {
            showMessages();
            return;
        }
        new BackgroundTaskRunnable(token, (app.shopify.ValueCallback2) (success, args) -> runOnUiThread(this::showMessages), 1).run();
    }

    /** Shows the messages of the chats about this screen's product (none when there is no product). */
    public void showMessages() {
        messagesLayout.removeAllViews();
        for (ChatThread thread : BelritoApplication.instance.chats) {
            if (TextUtils.isEmpty(productId) || !productId.equals(thread.itemId) || thread.messages == null) {
                continue;
            }
            for (ChatMessage message : thread.messages) {
                TextView row = new TextView(this);
                row.setText(TextUtils.isEmpty(message.senderName) ? message.text : message.senderName + ": " + message.text);
                messagesLayout.addView(row);
            }
        }
        messagesLayout.setVisibility(messagesLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /** Hands the subject and content to an e-mail app. */
    public void sendMessage() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subjectEditText.getText().toString());
        intent.putExtra(Intent.EXTRA_TEXT, contentEditText.getText().toString());
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }
}
