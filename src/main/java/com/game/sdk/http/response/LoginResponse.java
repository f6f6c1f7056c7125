package com.game.sdk.http.response;

/**
 * 账号登录的应答，data 为平台 uid
 */
public class LoginResponse extends BaseResponse<CheckLoginResponse.Data> {
}
