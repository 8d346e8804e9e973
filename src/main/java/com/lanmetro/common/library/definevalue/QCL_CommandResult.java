/*
 * Int codes, one per named command outcome, held as public static final constants with no state or
 * behaviour of their own. The values run without gaps from 80 through 105, then jump to 112, and
 * no two share a value, so a switch over them has no ambiguous cases. Several values coincide with
 * codes in QCL_LoginResult (81 is EVENT_RESULT_OK here and LOGIN_QMAIL_AGENT_NOT_INSTALL there),
 * so an int alone does not tell which table it came from; keep the two kinds of code in separate
 * variables.
 */
package com.lanmetro.common.library.definevalue;

public class QCL_CommandResult {
    /**
     * Numbering starts at 80, so zero or any other value below 80 never matches a constant in this
     * class.
     */
    public static final int EVENT_RESULT_NONE                                                           = 80;
    public static final int EVENT_RESULT_OK                                                             = 81;
    public static final int EVENT_PRECONDITION_INVALID                                                  = 82;
    public static final int EVENT_RESULT_ERROR                                                          = 83;
    public static final int EVENT_CONNECTION_TIMEOUT                                                    = 84;
    public static final int EVENT_NETWORK_DISCONNECTED                                                  = 85;
    public static final int EVENT_XML_PARSING_ERROR                                                     = 86;
    public static final int EVENT_COMMAND_EXECUTION_RESULT_NULL_WHEN_CONNECTION_SUCCESS                = 87;

    /**
     * The blank lines only group the constants: the sequence carries on unbroken from 87 to 88
     * here and from 100 to 101 below.
     */
    public static final int EVENT_UNEXCEPTED_EXCEPTION                                                  = 88;
    public static final int EVENT_RESULT_FAILED                                                         = 89;
    public static final int EVENT_PARAMETER_INVALID                                                     = 90;
    public static final int EVENT_COMMAND_EXECUTION_RESULT_NOT_EXPECTED_WHEN_CONNECTION_SUCCESS         = 91;
    public static final int EVENT_UNEXCEPTED_RESULT                                                     = 92;
    public static final int EVENT_UNSUPPORTED_ENCODING_EXCEPTION                                        = 93;
    public static final int EVENT_RESULT_CANCEL                                                         = 94;
    public static final int EVENT_FIRMWARE_NOT_SUPPORTED                                                = 95;
    public static final int EVENT_UNEXCEPTED_IOEXCEPTION                                                = 96;
    public static final int EVENT_CONNECTION_FILE_NOT_FOUND                                             = 97;
    public static final int EVENT_UNEXCEPTED_SOCKETEXCEPTION                                            = 98;
    public static final int EVENT_UNEXCEPTED_UNSUPPORTEDENCODINGEXCEPTION                               = 99;
    public static final int EVENT_OUTOF_MAX_NUMBER                                                      = 100;

    public static final int EVENT_UNEXCEPTED_EOFEXCEPTION                                               = 101;
    public static final int EVENT_CERTIFICATE_EXCEPTION                                                 = 102;
    public static final int EVENT_CONNECTION_EXCEPTION                                                  = 103;
    public static final int EVENT_QUERY_INSTALL_STATION_NO_NETWORK                                     = 104;

    public static final int EVENT_MOVED_TEMPORARILY                                                     = 105;

    /**
     * The sequence skips 106 through 111 before this value, and no constant in this class holds
     * those numbers, so a new constant can take one of them without clashing here.
     */
    public static final int EVENT_FORCE_SSL_REDIRECT                                                    = 112;
}
