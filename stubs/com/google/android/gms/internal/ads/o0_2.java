// Stand-in for the Google Mobile Ads SDK (not served): the reporter of SDK events; no report
// leaves the machine.
package com.google.android.gms.internal.ads;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class o0_2 {
    /** The events already reported. */
    public final Set<String> g = new HashSet<>();
    public String f_4 = "0";
    public final Map<String, String> b = new LinkedHashMap<>();

    public Map<String, String> a(Map<String, String> base, Map<String, String> parameters) {
        Map<String, String> report = new LinkedHashMap<>(base);
        report.putAll(parameters);
        return report;
    }

    public void b(Map<String, String> report, Object callback) {
    }
}
