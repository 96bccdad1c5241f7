/*
 * Mutable holder for share and login settings. It keeps an IWXAPI handle, version, platform and
 * channel codes, and token, user id, secret, signature, nickname, avatar and open id strings. Each
 * field has a plain getter and setter with no checks. Any setter may store null, so callers of the
 * getters must expect null despite the non-null defaults.
 */
package com.lorvinix.model;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.jetbrains.annotations.Nullable;

public final class ShareConfig {
    @Nullable
    private IWXAPI wxApi;

    /**
     * Version, platform and channel default to the string "1". The identity fields below default
     * to empty strings rather than null.
     */
    @Nullable
    private String version = "1";

    @Nullable
    private String platform = "1";

    @Nullable
    private String channel = "1";

    @Nullable
    private String token = "";

    @Nullable
    private String userId = "";

    @Nullable
    private String secret = "";

    @Nullable
    private String signature = "";

    @Nullable
    private String nickname="";

    @Nullable
    private String avatar = "";

    @Nullable
    private String openId="";

    @Nullable
    public final String getToken() {
        return this.token;
    }

    @Nullable
    public final String getUserId() {
        return this.userId;
    }

    @Nullable
    public final String getVersion() {
        return this.version;
    }

    @Nullable
    public final String getNickname() {
        return this.nickname;
    }

    @Nullable
    public final String getAvatar() {
        return this.avatar;
    }

    @Nullable
    public final String getChannel() {
        return this.channel;
    }

    @Nullable
    public final String getOpenId() {
        return this.openId;
    }

    @Nullable
    public final IWXAPI getWxApi() {
        return this.wxApi;
    }

    @Nullable
    public final String getSecret() {
        return this.secret;
    }

    @Nullable
    public final String getSignature() {
        return this.signature;
    }

    @Nullable
    public final String getPlatform() {
        return this.platform;
    }

    /**
     * Each setter stores its argument as given, null included, and overwrites the default for
     * good.
     */
    public final void setToken( @Nullable String token) {
        this.token = token;
    }

    public final void setUserId( @Nullable String userId) {
        this.userId = userId;
    }

    public final void setVersion( @Nullable String version) {
        this.version = version;
    }

    public final void setNickname( @Nullable String nickname) {
        this.nickname = nickname;
    }

    public final void setAvatar( @Nullable String avatar) {
        this.avatar = avatar;
    }

    public final void setChannel( @Nullable String channel) {
        this.channel = channel;
    }

    public final void setOpenId( @Nullable String openId) {
        this.openId = openId;
    }

    public final void setWxApi( @Nullable IWXAPI wxApi) {
        this.wxApi = wxApi;
    }

    public final void setSecret( @Nullable String secret) {
        this.secret = secret;
    }

    public final void setSignature( @Nullable String signature) {
        this.signature = signature;
    }

    public final void setPlatform( @Nullable String platform) {
        this.platform = platform;
    }
}
