/*
 * Callback with one success path and one failure path, each receiving a message string.
 */
package com.gw.interfaces;

public interface BaseReponse1Interface {
    void responseType1(String mess);

    void responseFail(String mess);
}
