package com.belrito.base.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.belrito.BelritoApplication;
import com.belrito.R;

import java.util.UUID;

import analytics2.AppUtils;
import app.shopify.AuthenticateCallback;
import app.util.DtoMapper;
import io.swagger.client.ApiException;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.model.AuthenticateDto;

/**
 * The push service: a new push token authenticates the app again with the app maker's backend
 * (AuthenticateCallback keeps the new token). No push SDK is here to hand it a token.
 */
public class FirebaseMessageService extends Service {

    public void onNewToken(String token) {
        AuthenticateDto.EnvironmentEnum environment = AppUtils.isLiveEnvironment()
                ? AuthenticateDto.EnvironmentEnum.LIVE : AuthenticateDto.EnvironmentEnum.PREVIEW;
        AuthenticateDto dto = DtoMapper.toAuthenticateDto(getString(R.string.shop_key), environment, AppUtils.getBundleId());
        String requestId = UUID.randomUUID().toString();
        AuthenticationEndpointsApi api = new AuthenticationEndpointsApi(BelritoApplication.instance.apiClient);
        api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
        try {
            api.authenticateAsync(dto, new AuthenticateCallback(this, dto, requestId));
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
