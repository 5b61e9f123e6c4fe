/*
 * Abstract holder for the raw body of an HTTP response, set once at construction and read back
 * unchanged.
 */
package com.michael.library.model.http;

import androidx.annotation.NonNull;

public abstract class HttpResponseModel {
  private static final String TAG = "HttpResponseModel";
  private String responseBody;

  public HttpResponseModel(@NonNull String responseBody) {
    this.responseBody = responseBody;
  }

  public String getResponseBody() {
    return responseBody;
  }
}
