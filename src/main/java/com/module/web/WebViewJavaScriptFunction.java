/*
 * Single-method callback type that hands one string message to its implementer.
 */
package com.module.web;

public interface WebViewJavaScriptFunction {
    void onJsFunctionCalled(String jsMessage);

}
