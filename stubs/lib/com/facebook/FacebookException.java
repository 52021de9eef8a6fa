// Stand-in for the Facebook SDK FacebookException (com.facebook): the error a FacebookCallback may receive.
package com.facebook;

public class FacebookException extends RuntimeException {
}
