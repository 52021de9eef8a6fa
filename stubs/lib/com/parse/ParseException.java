// Stand-in for the Parse SDK ParseException (com.parse): the error a Parse callback may receive.
package com.parse;

public class ParseException extends Exception {
}
