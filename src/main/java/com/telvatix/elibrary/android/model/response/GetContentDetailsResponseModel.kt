package com.telvatix.elibrary.android.model.response

import com.telvatix.components.android.model.ContentModel

fun ContentModel.getSummaryDuration(): String {
    var summary = ""
    // If either value is null the result is an empty string, with no episode prefix.
    if (episodeAmount != null && duration != null) {
        summary += "${episodeAmount!!} Ep. • "
        // hh:mm:ss >> "hh h mm m", mm:ss >> "mm m"
        try {
            if (duration!!.contains(":")) {
                val times = duration!!.split(":")
                when (times.size) {
                    2 -> {
                        // min
                        summary += "${times[0]}m"
                    }

                    // Seconds are dropped: episodeAmount 12 and duration "1:30:05" give "12 Ep. •
                    // 1h 30m". Other part counts leave only the prefix.
                    3 -> {
                        // h, m
                        summary += "${times[0]}h ${times[1]}m"
                    }
                }
            }
        } catch (tr: Throwable) {
            tr.printStackTrace()
        }
    }
    return summary
}
