// Stand-in for the LINE SDK (a sign-in service that can't be reached here): why a login didn't go through.
package com.linecorp.linesdk;

public final class LineApiError {
    private final String message;

    public LineApiError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
