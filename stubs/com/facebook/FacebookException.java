// Stand-in for the Facebook SDK (a sign-in and sharing service that can't be reached here): the error a login or a share reports.
package com.facebook;

public class FacebookException extends RuntimeException {
}
