/*
 * Callback contract with one no-argument method, SuggestedPay.
 */
package com.milenix.wordchallenge.Interface;

public interface CallSuggestPay {
    void SuggestedPay();
}
