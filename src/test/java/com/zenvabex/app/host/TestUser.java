package com.zenvabex.app.host;

import android.content.Context;

import com.mvc.account.RegisterUtil;
import com.mvc.parse.ApiResponseParser;
import com.mvc.info.Info;

import unnamed.GuideApi;

/** Logs a user of the server's data in the way LoginActivity does (GuideApi.userLogin, then ApiResponseParser.parseLoginInfo stores the session). */
public final class TestUser {

    private TestUser() {
    }

    public static Info logIn(Context context, String phone, String password) {
        String answer = new GuideApi(context).userLogin(phone, RegisterUtil.md5(password));
        return new ApiResponseParser(context).parseLoginInfo(answer);
    }
}
