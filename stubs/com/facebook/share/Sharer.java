// Stand-in for the Facebook SDK (a sharing service that can't be reached here): what a share that went through gives.
package com.facebook.share;

public interface Sharer {
    final class Result {
    }
}
