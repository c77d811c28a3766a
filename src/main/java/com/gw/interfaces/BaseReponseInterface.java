/*
 * Callback offering five success variants and one failure path, each receiving a single message
 * string.
 */
package com.gw.interfaces;

public interface BaseReponseInterface {
    void responseType1(String mess);

    void responseType2(String mess);

    void responseType3(String mess);

    void responseType4(String mess);

    void responseType5(String mess);

    void responseFail(String mess);
}
