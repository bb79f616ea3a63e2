/*
 * Callback pair with one method for success and one for failure.
 */
package com.rennolix.jbf.ad;

public interface ISmsListener {

    void success();

    void failed();
}
