/*
 * Listener contract that receives a language code string through onClickLang.
 */
package com.nordedor.gifproxy.interfaces;

public interface LanguageListener {
    void onClickLang(String language_code);
}
