/*
 * Receives the result of the "/authenticate" call. On success the returned token is stored on the
 * application instance and then passed to AppUtils.updateToken, with TokenUpdateLogger as its
 * listener. On failure the request DTO and the exception are reported under the "Appvendor" label
 * with the stored tag. Progress events do nothing.
 */
package app.shopify;

import com.belrito.BelritoApplication;
import com.belrito.base.service.FirebaseMessageService;

import analytics2.AppUtils;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;

import java.util.Map;

public class AuthenticateCallback implements ApiCallback {
    public final AuthenticateDto dto;
    public final String tag;

    public AuthenticateCallback(FirebaseMessageService firebaseMessageService, AuthenticateDto authenticateDto, String str) {
        this.dto = authenticateDto;
        this.tag = str;
    }

    @Override // io.swagger.client.ApiCallback
    public void onFailure(ApiException apiException, int statusCode, Map map) {
        RequestErrorReporter.reportFailure(this.dto, apiException, "Appvendor", "/authenticate", this.tag);
    }

    @Override // io.swagger.client.ApiCallback
    public void onSuccess(Object obj, int statusCode, Map map) {
        AuthenticateResponseDto authenticateResponseDto = (AuthenticateResponseDto) obj;
        BelritoApplication belritoApplication = BelritoApplication.instance;
        // The token is set on the application before updateToken runs, so authToken already holds
        // the new value while that call is made.
        belritoApplication.authToken = authenticateResponseDto.getToken();
        AppUtils.updateToken(authenticateResponseDto.getToken(), TokenUpdateLogger.INSTANCE);
    }

    @Override // io.swagger.client.ApiCallback
    public void onUploadProgress(long bytes, long contentLength, boolean done) {
    }

    @Override // io.swagger.client.ApiCallback
    public void onDownloadProgress(long bytes, long contentLength, boolean done) {
    }
}
