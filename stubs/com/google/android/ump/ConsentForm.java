// Stand-in for Google's User Messaging Platform (a consent service that can't be reached here): a consent
// form; the code only holds a field of this type.
package com.google.android.ump;

public interface ConsentForm {
}
