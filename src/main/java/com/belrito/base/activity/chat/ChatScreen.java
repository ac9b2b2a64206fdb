/*
 * Shows one chat by matching the chatId extra against BelritoApplication.instance.chats and adding
 * one TextView per message. The list is drawn once in onCreate and is not refreshed afterwards. A
 * TextWatcher on the message field clears the send button's activated state when the text is
 * blank, and otherwise runs TaskRunnable with this screen on the UI thread.
 */
package com.belrito.base.activity.chat;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.BelritoBaseActivity;

import app.events.TaskRunnable;
import model.ChatMessage;
import model.ChatThread;

/**
 * One chat ("chatId"): its messages, and the message field whose send button is made active (TaskRunnable
 * kind 4) once there is text to send.
 */
public class ChatScreen extends BelritoBaseActivity {

    public LinearLayout messagesLayout;
    public EditText messageEditText;
    public ImageView sendButton;
    public String chatId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        messagesLayout = findViewById(R.id.chatMessagesLayout);
        messageEditText = findViewById(R.id.chatMessageEt);
        sendButton = findViewById(R.id.chatSendIv);
        chatId = getIntent().getStringExtra("chatId");
        findViewById(R.id.chatBackIv).setOnClickListener(view -> onBackPressed());
        messageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means text of only spaces or line breaks counts as blank; for example "
                // " deactivates the button.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    sendButton.setActivated(false);
                } else {
                    // Only the blank case sets the button here; non-blank text is left to
                    // TaskRunnable with this screen.
                    runOnUiThread(new TaskRunnable(ChatScreen.this, 4));
                }
            }
        });
        for (ChatThread thread : BelritoApplication.instance.chats) {
            // equals returns false for a null chatId, so an intent without the extra shows no
            // messages; every thread with a matching id is drawn.
            if (thread.id != null && thread.id.equals(chatId) && thread.messages != null) {
                for (ChatMessage message : thread.messages) {
                    TextView row = new TextView(this);
                    // A message with null text gives an empty row.
                    row.setText(message.text);
                    messagesLayout.addView(row);
                }
            }
        }
    }
}
