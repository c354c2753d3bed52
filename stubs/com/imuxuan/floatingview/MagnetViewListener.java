// Replacement for FloatingView (com.imuxuan.floatingview, not served here): told when the floating ball is clicked or removed.
package com.imuxuan.floatingview;

public interface MagnetViewListener {
    void onRemove(FloatingMagnetView magnetView);

    void onClick(FloatingMagnetView magnetView);
}
