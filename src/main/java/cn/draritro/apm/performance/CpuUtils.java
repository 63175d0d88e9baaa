/*
 * Reports this process's CPU usage as a percentage string with one decimal place. On Android 8.0
 * and later it runs top once, finds the CPU column from a header line and reads this pid's row,
 * dividing the value by the processor count. Earlier releases read /proc/stat and /proc/<pid>/stat
 * and compare them with the previous sample, which is kept in static fields, so the first call
 * gives 0. All calls share that static state, so the delta always spans the interval since the
 * previous call.
 */
package cn.draritro.apm.performance;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;

public class CpuUtils {
    private static Long lastTotalTime;
    private static Long lastProcessTime;
    private static float cpuRate;
    /**
     * Set from the SDK level on each call to executeCpuData and never cleared.
     */
    private static boolean useTop = false;

    /**
     * Both readers are opened together on the first /proc sample, kept open, and rewound on later
     * samples.
     */
    private static RandomAccessFile statReader;
    private static RandomAccessFile processStatReader;

    private static float readTopCpuRate() {
        Process process = null;
        try {
            //top命令返回进程与cpu资源消耗之间的关系
            //不加-n 的时候，top是实时更新
            //加-n 需要指定次数，top会更新指定次数后退出
            //-s 指定排序字段
            process = Runtime.getRuntime().exec("top -n 1 -s 8");
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Stays -1 until a header line names the CPU column, so data rows seen before any
            // header are skipped.
            int cpuIndex = -1;
            String currentLine;
            while ((currentLine = reader.readLine()) != null) {
                currentLine = currentLine.trim();
                Log.d("CpuUtils", "line = " + currentLine);
                if (TextUtils.isEmpty(currentLine)) {
                    continue;
                }
                int tempIndex = findCpuColumnIndex(currentLine);
                //确定所占百分比列的位置
                if (tempIndex != -1) {
                    cpuIndex = tempIndex;
                    continue;
                }
                // A data row counts only after a header line has fixed the column. Rows are
                // matched by their first column, the pid.
                if (currentLine.split("\\s+")[0].equals(String.valueOf(android.os.Process.myPid())) && cpuIndex != -1) {
                    Log.d("CpuUtils", "cpuIndex = " + cpuIndex + " \tcurrentLine = " + currentLine);
                    String[] cpuInfoArray = currentLine.split("\\s+");
                    if (cpuInfoArray.length > cpuIndex) {
                        String cpu = cpuInfoArray[cpuIndex];
                        if (cpu.endsWith("%")) {
                            cpu = cpu.substring(0, cpu.lastIndexOf("%"));
                        }
                        float rate = Float.parseFloat(cpu);
                        // The top value can count several cores, so it is scaled by processor
                        // count: 200% on 4 processors gives 50.
                        return rate / Runtime.getRuntime().availableProcessors();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        // Reached when no row matches this pid or the command fails with an IOException.
        return 0;
    }

    /**
     * Returns the position of the first whitespace-separated token containing "CPU", or -1 if
     * there is none. For the header "PID USER PR NI VIRT RES SHR S %CPU" it returns 8.
     */
    private static int findCpuColumnIndex(String currentLine) {
        //该行包含 CPU 信息
        if (currentLine.contains("CPU")) {
            String[] titleLine = currentLine.split("\\s+");
            for (int i = 0; i < titleLine.length; i++) {
                if (titleLine[i].contains("CPU")) {
                    //找到了cpu百分比的位置
                    return i;
                }
            }
        }

        return -1;
    }

    public static String executeCpuData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O/*8.0*/) {
            useTop = true;
        }

        if (useTop) {
            try {
                cpuRate = readTopCpuRate();
            } catch (Exception e) {
                e.printStackTrace();
                cpuRate = 0;
            }
            // Any rate under 1 is raised by one, so 0.3 is reported as 1.3 and 0 as 1.0.
            if (cpuRate < 1) {
                cpuRate += 1;
            }
        } else {
            cpuRate = readProcCpuRate();
            Log.d("CpuUtils", "mLastCpuRate =" + cpuRate);
            if (cpuRate < 1) {
                cpuRate += 1;
            }
        }
        // The pattern keeps one fraction digit, so 12.34 becomes "12.3".
        DecimalFormat df = new DecimalFormat(".0");
        String tmpRate = df.format(cpuRate);
        Log.d("CpuUtils", "是否是8.0及其以上：" + useTop);
        Log.d("CpuUtils", "cpu rate info is =" + tmpRate + "%");

        return tmpRate;
    }

    private static float readProcCpuRate() {
        float result = 0;
        try {
            if (statReader == null || processStatReader == null) {
                statReader = new RandomAccessFile("/proc/stat", "r");
                processStatReader = new RandomAccessFile("/proc/" + android.os.Process.myPid() + "/stat", "r");
            } else {
                //从头开始读
                statReader.seek(0);
                processStatReader.seek(0);
            }
            String cpuLine = statReader.readLine();
            String myCpuLine = processStatReader.readLine();
            // The first /proc/stat line has two spaces after "cpu", so index 1 is empty and the
            // counters start at index 2. Indices 2 to 8 are user, nice, system, idle, iowait, irq
            // and softirq. In the pid stat line, indices 13 and 14 are utime and stime.
            String[] cpuInfoArray = cpuLine.split(" ");
            String[] myCpuInfoArray = myCpuLine.split(" ");
            long totalTime = Long.parseLong(cpuInfoArray[2]) + Long.parseLong(cpuInfoArray[3]) + Long.parseLong(cpuInfoArray[4]) + Long.parseLong(cpuInfoArray[5])
                    + Long.parseLong(cpuInfoArray[6]) + Long.parseLong(cpuInfoArray[7]) + Long.parseLong(cpuInfoArray[8]);
            long appTime = Long.parseLong(myCpuInfoArray[13]) + Long.parseLong(myCpuInfoArray[14]);
            // The first sample only stores baselines, because a rate needs two samples.
            if (lastTotalTime == null && lastProcessTime == null) {
                lastTotalTime = totalTime;
                lastProcessTime = appTime;
                return 0;
            }
            float totalTimeDelta = totalTime - lastTotalTime;
            float appTimeDelta = appTime - lastProcessTime;
            // For example, 5 process ticks out of 200 total ticks gives 2.5.
            result = (appTimeDelta / totalTimeDelta) * 100;
            lastTotalTime = totalTime;
            lastProcessTime = appTime;
        } catch (Exception ignored) {
        }

        // Any parse or I/O failure is swallowed, leaving result at 0.
        return result;
    }
}
