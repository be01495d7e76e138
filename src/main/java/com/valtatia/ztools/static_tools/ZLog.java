/*
 * Static logging front end: the print overloads turn their argument into text and forward it to
 * one shared ZLogOut sink, and the output flag switches the sink off globally. printException also
 * notifies a separate listener, which is called even when output is off or no sink is set. All
 * state lives in static fields set through the setters, without synchronization.
 */
package com.valtatia.ztools.static_tools;

import com.valtatia.ztools.interfaces.ZLogOut;

public class ZLog {
    private static boolean output = true;
    private static ZLogOut logOut;
    private static PrintExceptionsListener printExceptionsListener;

    public static void printException(Exception ex) {
        // The listener is called before the output check, so it sees exceptions even when output
        // is off or no sink is set.
        if (printExceptionsListener != null) printExceptionsListener.onPrintException(ex);
        if (output && logOut != null) logOut.outException(ex);
    }

    public static void print(Object x) {
        // An exception passed as Object takes the exception path, reaching the listener and
        // outException instead of being printed as text.
        if (x instanceof Exception) {
            printException((Exception) x);
        } else if (output && logOut != null) {
            // String concatenation turns a null x into the text null instead of throwing.
            logOut.out("" + x);
        }
    }

    public static void print(int x) {
        if (output && logOut != null) {
            logOut.out("" + x);
        }
    }

    public static void print(long x) {
        if (output && logOut != null) {
            logOut.out("" + x);
        }
    }

    public static void print(double x) {
        if (output && logOut != null) {
            logOut.out("" + x);
        }
    }

    public static void print(float x) {
        if (output && logOut != null) {
            logOut.out("" + x);
        }
    }

    public static void print(boolean x) {
        if (output && logOut != null) {
            logOut.out("" + x);
        }
    }

    public static void print(byte x) {
        if (output && logOut != null) {
            logOut.out("" + x);
        }
    }

    public static void print(char x) {
        if (output && logOut != null) {
            logOut.out("" + x);
        }
    }

    /**
     * Chosen only for zero or several arguments; a single argument picks a non-varargs overload.
     * The values are joined with two spaces, e.g. print("a", 1, true) gives "a  1  true", and a
     * null array prints Null.
     */
    public static void print(Object... x) {
        if (!output || logOut == null) return;
        if (x == null) logOut.out("Null");
        else if (x.length == 0) logOut.out("Empty");
        else {
            String s = "" + x[0];
            for (int i = 1; i < (x.length); i++) {
                s += "  " + x[i];
            }
            logOut.out(s);
        }
    }

    public static void printArray(byte[] x) {
        // The result looks like "byte[] = [3] 1, 2, 3", the count first. It goes through print, so
        // it obeys the output flag.
        String s = "byte[] = ";
        if (x == null) {
            s += "null";
        } else {
            s += "[" + x.length + "] ";
            if (x.length > 0) {
                s += x[0];
                for (int i = 1; i < (x.length); i++) {
                    s += ", " + x[i];
                }
            }
        }
        print(s);
    }

    public static void printArray(boolean[] x) {
        String s = "boolean[] = ";
        if (x == null) {
            s += "null";
        } else {
            s += "[" + x.length + "] ";
            if (x.length > 0) {
                s += x[0];
                for (int i = 1; i < (x.length); i++) {
                    s += ", " + x[i];
                }
            }
        }
        print(s);
    }

    public static void printArray(Object[] x) {
        // The label reads String[] for every object array type.
        String s = "String[] = ";
        if (x == null) {
            s += "null";
        } else {
            s += "[" + x.length + "] ";
            if (x.length > 0) {
                s += x[0];
                for (int i = 1; i < (x.length); i++) {
                    s += ", " + x[i];
                }
            }
        }
        print(s);
    }

    /**
     * Throws and catches a RuntimeException only to hand the sink an exception carrying the
     * current call stack. It bypasses the output flag and the listener.
     */
    public static void printStack() {
        try {
            throw new RuntimeException("=== Print Stack ===");
        } catch (Exception e) {
            if (logOut != null) {
                logOut.outException(e);
            }
        }
    }

    public static void setOutput(boolean output) {
        ZLog.output = output;
    }

    /**
     * With null, every write skips the sink; only printException still reaches its listener.
     */
    public static void setLogOut(ZLogOut logOut) {
        ZLog.logOut = logOut;
    }

    public static void setPrintExceptionsListener(PrintExceptionsListener printExceptionsListener) {
        ZLog.printExceptionsListener = printExceptionsListener;
    }

    public interface PrintExceptionsListener {
        void onPrintException(Exception exception);
    }
}
