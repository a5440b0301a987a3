package com.dalmerix.progress_view

/** How ProgressView eases its bar to a new value; the attribute values 0..3 in this order. */
enum class InterpolatorType {
    ACCELERATE_INTERPOLATOR,
    BOUNCE_INTERPOLATOR,
    DECELERATE_INTERPOLATOR,
    ACCELERATE_DECELERATE_INTERPOLATOR
}
