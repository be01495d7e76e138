/*
 * Shared JSON keys, server error codes, result flags and the long-poll timeout used by the request
 * controller, exceptions and requests.
 */
package com.valtatia.ztoolsfrontend.main;

public interface ZApiConstants {
    String JSON_RESULT = "result";
    String JSON_RESULT_CODE = "result_code";
    String JSON_TOKEN = "token";
    String JSON_REQUEST = "request";
    String JSON_ZAPIEXCEPTION = "zapiexception";

    String ERROR_DONT_HAVE_ACCESS = "ERROR_DONT_HAVE_ACCESS";
    String ERROR_BAD_TOKEN = "ERROR_BAD_TOKEN";
    String ERROR_UNKNOWN = "ERROR_UNKNOWN";
    String ERROR_EMPTY_REQUEST_FIELDS = "ERROR_EMPTY_REQUEST_FIELDS";
    String ERROR_NULL_PARENT_REQUEST = "ERROR_NULL_PARENT_REQUEST";
    String ERROR_PARENT_REQUEST_ERROR = "ERROR_PARENT_REQUEST_ERROR";
    String ERROR_LONG_POOL_TIME_OUT = "ERROR_LONG_POOL_TIME_OUT";
    String ERROR_REQUEST_UNKNOWN_FIELD_INDEX = "ERROR_REQUEST_UNKNOWN_FIELD_INDEX";

    int FALSE = 0;
    /**
     * Value of result_code for success; anything else makes the controller read the zapiexception
     * object.
     */
    int TRUE = 1;

    int ACCOUNT_ROOT_TYPE_USER = 0;
    int ACCOUNT_ROOT_TYPE_ADMIN = 1;

    String SPLITER_NUM = "-";

    /**
     * Read timeout in milliseconds set only on long-polling connections; when it runs out, the
     * listener receives ERROR_LONG_POOL_TIME_OUT.
     */
    int LONG_POOL_TIMEOUT = 60 * 1000; // 60 sec
}
