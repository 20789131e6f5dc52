// Stand-in for the Google Mobile Ads SDK (not served): the reporter of SDK events; no report
// leaves the machine.
package com.google.android.gms.internal.ads;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class SdkEventReporter {
    /** The events already reported. */
    public final Set<String> reportedEvents = new HashSet<>();
    public String sdkVersion = "0";
    /** The parameters every report holds. */
    public final Map<String, String> baseParameters = new LinkedHashMap<>();

    public Map<String, String> buildReport(Map<String, String> base, Map<String, String> parameters) {
        Map<String, String> report = new LinkedHashMap<>(base);
        report.putAll(parameters);
        return report;
    }

    public void send(Map<String, String> report, Object callback) {
    }
}
