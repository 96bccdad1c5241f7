/*
 * Receives the outcome of OkGoApi's asynchronous GET: the response, or the URL called and an error
 * message.
 */
package com.mvc.api.okgo;

public interface IApiListener {

    void onSuccess(com.lzy.okgo.model.Response<String> response);

    void onError(String url, String error);
}
