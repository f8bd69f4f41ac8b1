/*
 * Log levels, each with a priority from 1 to 6 and a level from 2 to 6. The constructor takes
 * priority first, so Verbose has priority 1 and level 2.
 */
package kr.co.sysavan.sscore;

public enum LogLevel {
    Verbose(1, 2),
    Debug(2, 3),
    Info(3, 4),
    Warning(4, 5),
    Error(5, 6),
    Fatal(6, 6);
    
    public final int level;
    public final int priority;

    private LogLevel(int priority, int level) {
        this.priority = priority;
        this.level = level;
    }
}
