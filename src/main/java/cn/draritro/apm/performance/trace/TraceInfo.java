/*
 * Holds one timed trace and turns it into text. setTimeRange stores the wall and CPU durations and
 * formats both endpoints; setStackTrace sets the frames. buildReport appends "key = value" lines
 * to two internal builders, and toString joins them. The setters must run before buildReport, and
 * each buildReport call appends again, so calling it twice repeats the text.
 */
package cn.draritro.apm.performance.trace;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class TraceInfo {

    public String label;
    public long timestamp;
    public long cpuDuration;
    public long duration;

    public String startTimeText;
    public String endTimeText;
    public ArrayList<String> stackTrace = new ArrayList<>();
    private StringBuilder summaryBuilder = new StringBuilder();
    private StringBuilder stackBuilder = new StringBuilder();

    public TraceInfo() {


    }

    public static TraceInfo create() {

        return new TraceInfo();
    }

    public TraceInfo buildReport() {
        summaryBuilder.append("time").append(" = ").append(duration).append("\r\n");
        summaryBuilder.append("thread-time").append(" = ").append(cpuDuration).append("\r\n");
        summaryBuilder.append("time-start").append(" = ").append(startTimeText).append("\r\n");
        summaryBuilder.append("time-end").append(" = ").append(endTimeText).append("\r\n");

        // A null or empty list produces no stack section at all.
        if (stackTrace != null && !stackTrace.isEmpty()) {
            StringBuilder stackString = new StringBuilder();
            for (String item : stackTrace) {
                stackString.append(item).append("\r\n");
            }
            stackBuilder.append("stack").append(" = ").append(stackString.toString()).append("\r\n");
        }

        return this;
    }

    @Override
    public String toString() {
        return summaryBuilder.toString() + "\n" + stackBuilder.toString();
    }

    public TraceInfo setStackTrace(ArrayList<String> stackTrace) {
        this.stackTrace = stackTrace;
        return this;
    }

    public TraceInfo setTimeRange(long startTime, long endTime, long startCpuTime, long endCpuTime) {
        // Durations keep the units of their inputs: a start of 1000 and an end of 1250 give 250.
        this.duration = endTime - startTime;

        this.cpuDuration = endCpuTime - startCpuTime;

        // format treats the Long as epoch milliseconds, so the text is meaningful only for such
        // timestamps.
        this.startTimeText = DATE_FORMAT.format(startTime);
        this.endTimeText = DATE_FORMAT.format(endTime);
        return this;
    }

    /**
     * Shared by all instances; it renders month-day hour:minute:second.millis.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MM-dd HH:mm:ss" +
            ".SSS", Locale.CHINESE);
}
