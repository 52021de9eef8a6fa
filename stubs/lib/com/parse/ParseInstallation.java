// Stand-in for the Parse SDK ParseInstallation (com.parse): one local installation object per process.
package com.parse;

public class ParseInstallation extends ParseObject {
    private static ParseInstallation current;

    private ParseInstallation() {
        super("_Installation");
    }

    public static synchronized ParseInstallation getCurrentInstallation() {
        if (current == null) current = new ParseInstallation();
        return current;
    }
}
