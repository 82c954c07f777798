/*
 * Global on/off switches for log severities, shared as mutable statics; only FATAL starts enabled.
 */
package net.sourceforge.landeria._development;

public class LogLevel {

    public static boolean DEBUG = false;

    public static boolean INFO = false;

    public static boolean WARN = false;

    public static boolean ERROR = false;

    public static boolean FATAL = true;

}
