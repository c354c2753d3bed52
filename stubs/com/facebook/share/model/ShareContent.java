// Stand-in for the Facebook SDK (a sharing service that can't be reached here): what a share dialog shows.
package com.facebook.share.model;

public abstract class ShareContent {
}
