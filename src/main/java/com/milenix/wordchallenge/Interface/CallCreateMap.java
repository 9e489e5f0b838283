/*
 * Callback contract with one method taking an int round.
 */
package com.milenix.wordchallenge.Interface;

public interface CallCreateMap {
    void CreateMap(int round);
}
