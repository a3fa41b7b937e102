/* Stand-in for the shouzhong scanner (com.shouzhong.scanner): told of each code read, on the main thread. */
package com.shouzhong.scanner;

public interface Callback {
    void result(Result result);
}
