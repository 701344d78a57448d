/*
 * Plain holder for the reply to a pay-start request, with a message and a URL. toString prints
 * both in quotes and shows an unset field as the text null.
 */
package com.quadator.app.models;

public class PesaPalStartPayResponse {
    private String message;
    private String url;

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "PesaPalStartPayResponse{" +
                "message='" + message + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
