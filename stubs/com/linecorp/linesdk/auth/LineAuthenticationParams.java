// Stand-in for the LINE SDK (a sign-in service that can't be reached here): what a login asks.
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.Scope;

import java.util.List;

public final class LineAuthenticationParams {
    private LineAuthenticationParams() {
    }

    public static final class Builder {
        /**
         * The scopes are ignored in this stub, unlike the LINE SDK, which asks them at login.
         */
        public Builder scopes(List<Scope> scopes) {
            return this;
        }

        public LineAuthenticationParams build() {
            return new LineAuthenticationParams();
        }
    }
}
