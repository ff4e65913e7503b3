/*
 * Integer status codes: OK is zero, and the four error cases take 1 to 4.
 */
package com.zalnovio.model;

// Error codes.

public class RuntimeError {

    static final public int OK = 0;
    static final public int NONAME = 1;
    static final public int NOOD = 2;
    static final public int NOTDECIMAL = 3;
    static final public int DUPLICATE = 4;

}
