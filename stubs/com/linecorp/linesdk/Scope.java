// Stand-in for the LINE SDK (a sign-in service that can't be reached here): a permission that a login asks.
package com.linecorp.linesdk;

public final class Scope {
    public static final Scope PROFILE = new Scope();

    private Scope() {
    }
}
