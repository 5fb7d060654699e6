/*
 * Wraps one Response object in a single public response field.
 */
package com.torbedex.suntv.news.client.bean;

public class BasePramsResponse {

    public Response response;
}
