/*
 * Callback that receives the SecurityException from a failed text request.
 */
package com.rennolix.jbf.ad;

public interface ErrorListener {
    void errorRaised(Throwable error);
}
