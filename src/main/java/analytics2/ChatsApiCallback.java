/*
 * Handles the result of a chat-list API request by turning the returned chats into the app's
 * thread and message models, or by reporting the failure. On success, c builds one ChatThread per
 * Chat, each with its converted messages. It then replaces the application-wide chat list, posts a
 * ChatUpdateEvent("update") on the EventBus and calls the callback with true and an empty string.
 * On error, a sends the request parameters and the exception to RequestErrorReporter, then calls
 * the callback with false. The two progress methods, b and d, do nothing.
 */
package analytics2;

import com.belrito.BelritoApplication;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.Chat;
import io.swagger.client.model.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.shopify.RequestErrorReporter;
import events.ChatUpdateEvent;

public class ChatsApiCallback implements ApiCallback {

    /**
     * In this class, deviceId and endpoint are read only when building the failure report in a.
     */
    public final String deviceId;
    public final String endpoint;
    /**
     * Receives onResult(false) on an error or a null list, and onResult(true, "") after the chat
     * list has been replaced.
     */
    public final app.shopify.ValueCallback2 callback;

    public ChatsApiCallback(String deviceId, String endpoint, app.shopify.ValueCallback2 callback) {
        this.deviceId = deviceId;
        this.endpoint = endpoint;
        this.callback = callback;
    }

    @Override
    public void a(ApiException e, int statusCode, Map responseHeaders) {

        // The visitor id comes from the stored address's email. When no address is stored, it
        // comes from the "email" preference, or "" if that preference is absent. The Realm
        // instance is opened only for this lookup and is closed before reporting.
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        models.AddressEntity address = AppSettings.getAddress(realm);
        String visitorId =
            address == null
                ? BelritoApplication.instance.preferences.getString("email", "")
                : address.getEmail();
        realm.close();

        String params =
            "deviceId:"
                + deviceId
                + ", itemId:null"
                + ", status:null"
                + ", type:null"
                + ", updateDate:null"
                + ", visitorId:"
                + visitorId;

        RequestErrorReporter.reportFailure(
            params, e, "Northwind", "/api/chats", endpoint);

        callback.onResult(false);
    }

    @Override
    public void c(Object result, int statusCode, Map responseHeaders) {
        // The cast is unchecked, so a result that is not a List throws ClassCastException here.
        List<Chat> list = (List<Chat>) result;
        // A null result list is reported to the callback as a failure.
        if (list != null) {
            BelritoApplication thiz = BelritoApplication.instance;
            // Parse result to list of ChatThread
            ArrayList<model.ChatThread> threads = new ArrayList<>();
            // Threads keep the order of the API list.
            for (Chat chat : list) {
                model.ChatThread thread = new model.ChatThread();
                thread.id = chat.a();
                thread.updateDate = chat.f();
                if (null != chat.c()) {
                    chat.c().toString();
                }
                List<Message> messages = chat.b();
                ArrayList<model.ChatMessage> chatMessages = new ArrayList<>();
                // chat.b() must not be null, or this loop throws NullPointerException.
                for (Message message : messages) {
                    model.ChatMessage chatMessage = new model.ChatMessage();
                    // Only messageType and status fall back to "" when missing; every other field
                    // is copied as given and may be null.
                    if (message.m() != null) {
                        chatMessage.messageType = message.m().toString();
                    } else {
                        chatMessage.messageType = "";
                    }
                    chatMessage.id = message.b();
                    chatMessage.chatId = message.c();
                    chatMessage.text = message.n();
                    chatMessage.fileUrl = message.e();
                    chatMessage.status = message.o() != null ? message.o().getValue() : "";
                    chatMessage.imageUrl = message.f();
                    chatMessage.productId = message.h();
                    chatMessage.fileName = message.d();
                    chatMessage.orderId = message.g();
                    chatMessage.senderName = message.i();
                    chatMessage.senderAvatar = message.j();
                    chatMessage.variantId = message.k();
                    chatMessage.createdAt = AppUtils.parseDate(message.l());
                    chatMessage.visitorId = message.a();
                    chatMessages.add(chatMessage);
                }
                thread.messages = chatMessages;
                if (null != chat.e()) {
                    chat.e().getValue();
                }
                thread.itemId = chat.d();
                threads.add(thread);
            }
            // The whole list is replaced rather than merged, and it is set before the event is
            // posted so that subscribers read the new threads.
            thiz.chats = threads;

            org.greenrobot.eventbus.EventBus.getDefault().post(new ChatUpdateEvent("update"));

            callback.onResult(true, "");
        } else {
            callback.onResult(false);
        }
    }

    @Override
    public void b(long bytesWritten, long contentLength, boolean done) {}

    @Override
    public void d(long bytesRead, long contentLength, boolean done) {}
}
