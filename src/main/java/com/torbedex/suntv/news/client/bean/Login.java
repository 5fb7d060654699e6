/*
 * Extends Response with a data field whose inner Data object carries a Client in client_software.
 */
package com.torbedex.suntv.news.client.bean;

public class Login extends Response {
    private static final long serialVersionUID = -204324669090504426L;

    public Data data;

    public class Data {

        public Client client_software;
    }
}
