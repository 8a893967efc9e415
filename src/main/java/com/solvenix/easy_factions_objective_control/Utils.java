package com.solvenix.easy_factions_objective_control;

import java.util.ArrayList;
import java.util.List;

public class Utils {
    // 90 -> "1m 30s", 3600 -> "1h": hours, minutes and seconds, leaving out the parts that are zero
    public static String toTimeString(int seconds) {
        List<String> parts = new ArrayList<>();
        if (seconds / 3600 > 0) parts.add(seconds / 3600 + "h");
        if (seconds % 3600 / 60 > 0) parts.add(seconds % 3600 / 60 + "m");
        if (seconds % 60 > 0 || parts.isEmpty()) parts.add(seconds % 60 + "s");
        return String.join(" ", parts);
    }
}
