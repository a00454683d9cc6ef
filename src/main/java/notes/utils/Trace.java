/*
 * Prints console log lines, each tagged with its priority and the current date. A line is dropped
 * when its priority number is above DISPLAY_TRACE_LEVEL. Lower numbers are more severe, and the
 * default threshold ALGO_PRIORITY lets all five named levels through. SQL exceptions have their
 * own switch, SQL_TRACE_DISPLAY_LEVEL.
 */
package notes.utils;

import java.sql.SQLException;
import java.util.Date;

public class Trace {
    public static final int ERROR_PRIORITY = 0;
    public static final int WARNING_PRIORITY = 1;
    public static final int MESSAGE_PRIORITY = 2;
    public static final int METHOD_PRIORITY = 3;
    public static final int ALGO_PRIORITY = 4;
    /**
     * Mutable at run time; setting it to WARNING_PRIORITY, for example, keeps only errors and
     * warnings.
     */
    public static int DISPLAY_TRACE_LEVEL = ALGO_PRIORITY;
    public static int SQL_TRACE_DISPLAY_LEVEL = WARNING_PRIORITY;

    public static void trace(String message, int level) {
        if(level <= DISPLAY_TRACE_LEVEL) {

            String messageToDisplay = "";
            switch(level) {
                case ERROR_PRIORITY:
                    messageToDisplay += "[ERR] ";
                    break;
                case WARNING_PRIORITY:
                    messageToDisplay += "[WAR] ";
                    break;
                case MESSAGE_PRIORITY:
                    messageToDisplay += "[MES] ";
                    break;
                case METHOD_PRIORITY:
                    messageToDisplay += "[MET] ";
                    break;
                case ALGO_PRIORITY:
                    messageToDisplay += "[ALG] ";
                    break;
                // An unlisted level still prints if it passes the threshold, so a negative level
                // shows as [MES].
                default:
                    messageToDisplay += "[MES] ";
            }

            messageToDisplay += new Date() + " " + message;
            System.out.println(messageToDisplay);
        }
    }

    public static void trace(String message) {
        trace(message, MESSAGE_PRIORITY);
    }

    public static void warning(String message) {
        trace(message, WARNING_PRIORITY);
    }

    public static void error(String message) {
        trace(message, ERROR_PRIORITY);
    }

    // SQL error method
    public static void printSQLError(SQLException event, String className) {
        // WARNING_PRIORITY prints one line for each exception in the getNextException chain, and
        // ERROR_PRIORITY prints only the first exception's stack trace. Any other value prints
        // nothing.
        if(SQL_TRACE_DISPLAY_LEVEL == WARNING_PRIORITY) {
            while(event != null){
                System.out.println("[SQL] " + className + " " + event.toString());
                event = event.getNextException();
            }
        }
        else if(SQL_TRACE_DISPLAY_LEVEL == ERROR_PRIORITY) {
            event.printStackTrace();
        }
    }
}
