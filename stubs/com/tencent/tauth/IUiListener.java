/*
 * Stand-in for the QQ open SDK's result listener (outside, the maker's, not served). The member
 * names are the ones the app implements: a(Object) on success, a(UiError) on error, b() on cancel.
 */
package com.tencent.tauth;

public interface IUiListener {
    void a(Object response);

    void a(UiError error);

    void b();
}
