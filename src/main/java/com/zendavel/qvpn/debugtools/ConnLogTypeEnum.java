/*
 * Names connection log levels, each paired with a string resource for display and an int id. A
 * nested set of debug levels uses ids 5 to 7, so they never collide with the main ids 0 to 4.
 * Lookups scan values() and return null, or -1, when nothing matches. removeDebugType folds a
 * debug level into its plain counterpart, for example DEBUG_WARNING into WARNING.
 */
package com.zendavel.qvpn.debugtools;

import com.zendavel.qvpn.R;

public enum ConnLogTypeEnum {
    ALL(R.string.conn_log_type_all_string, 0),
    INFO(R.string.conn_log_type_info_string, 1),
    WARNING(R.string.conn_log_type_warning_string, 2),
    ERROR(R.string.conn_log_type_error_string, 3),
    DEBUG(R.string.conn_log_type_debug_string, 4);

    public static ConnLogTypeEnum removeDebugType(ConnLogsDebugType connLogsDebugType) {
        // A null argument throws NullPointerException at this switch.
        switch (connLogsDebugType) {
            case DEBUG_INFO:
                return INFO;
            case DEBUG_ERROR:
                return ERROR;
            case DEBUG_WARNING:
                return WARNING;
        }
        return null;
    }

    public enum ConnLogsDebugType {
        DEBUG_INFO(5),
        DEBUG_WARNING(6),
        DEBUG_ERROR(7);

        private int id;

        ConnLogsDebugType(int i) {
            id = i;
        }

        public int getId() {
            return id;
        }
    }

    private final int mString;
    private final int mId;

    ConnLogTypeEnum(int mString, int id) {
        this.mString = mString;
        this.mId = id;
    }

    public int getLogTypeDisplayString() {
        return mString;
    }

    public int getId() {
        return mId;
    }

    public static ConnLogTypeEnum getTypeFromId(int id) {
        for (ConnLogTypeEnum type : ConnLogTypeEnum.values()) {
            if (type.getId() == id) {
                return type;
            }
        }
        return null;
    }

    public static ConnLogsDebugType getDebugTypeFromId(int id) {
        for (ConnLogsDebugType type : ConnLogsDebugType.values()) {
            if (type.getId() == id) {
                return type;
            }
        }
        return null;
    }

    /**
     * Since the ids equal the positions 0 to 4, a matching pos comes back unchanged, so pos 2
     * returns 2 and pos 5 returns -1.
     */
    public static int getIdFromPos(int pos) {
        for (ConnLogTypeEnum type : ConnLogTypeEnum.values()) {
            if (type.getId() == pos) {
                return type.getId();
            }
        }
        return -1;
    }
}
