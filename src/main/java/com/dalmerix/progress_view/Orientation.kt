package com.dalmerix.progress_view

/** Direction the ProgressView bar grows: rightward, or upward from the bottom. */
enum class Orientation {
    HORIZONTAL,
    VERTICAL
}
