/* Stand-in for the shouzhong scanner (com.shouzhong.scanner): what was read; its text is both data and toString(). */
package com.shouzhong.scanner;

public class Result {
    public String data;

    public Result(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return String.valueOf(data);
    }
}
