/*
 * Static logging front end: the level methods forward a message or throwable to QnapLogManager,
 * and the q methods turn a DebugLogMessagesEnum entry into text. q first counts the positional
 * placeholders in the entry's resource string and throws IllegalArgumentException if the params
 * count differs. It then formats the text and writes it through logE for error severities or as
 * VERBOSE otherwise. For connection entries it also saves a row through ConnectionLogsDbManager.
 * The params-only q rejects connection entries, so those must use the overload that takes nasId
 * and statusID.
 */
package com.zendavel.qvpn.debugtools;

import android.content.Context;
import android.text.TextUtils;

import com.zendavel.qvpn.connection_logs.ConnectionLogsDbManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QnapLog {
    private static final boolean ENABLE_DEV_LOG = false;
    public static String LOG_BLOCK_FINISH = "\n==============================";
    public static void v(String msg) {
        QnapLogManager.log(LogTypeEnum.VERBOSE, msg);
    }
    public static void v(String tag, Throwable t) {
        QnapLogManager.log(LogTypeEnum.VERBOSE, t);
    }

    public static void d(String msg) {
        QnapLogManager.log(LogTypeEnum.DEBUG, msg);
    }
    public static void d(String tag, Throwable t) {
        QnapLogManager.log(LogTypeEnum.DEBUG, t);
    }

    public static void i(String msg) {
        QnapLogManager.log(LogTypeEnum.INFO, msg);
    }
    public static void i(String tag, Throwable t) {
        QnapLogManager.log(LogTypeEnum.INFO, t);
    }

    public static void w(String msg) {
        QnapLogManager.log(LogTypeEnum.WARNING, msg);
    }
    public static void w(String tag, Throwable t) {
        QnapLogManager.log(LogTypeEnum.WARNING, t);
    }

    public static void w(Throwable t) {
        QnapLogManager.log(LogTypeEnum.WARNING, t);
    }

    /**
     * Plain error text goes through logE, the same path q uses for error severities, and not
     * through log with ERROR.
     */
    public static void e(String msg) {
        QnapLogManager.logE(msg);
    }

    public static void e(String tag,Throwable t) {
        QnapLogManager.log(LogTypeEnum.ERROR, t);
    }
    public static void e(Throwable t) {
        QnapLogManager.log(LogTypeEnum.ERROR, t);
    }
    public static void t(String tag){
        // does nothing
    }

    public static void q(Context ctx, DebugLogMessagesEnum log, String...params ){

        if(log.isConnLog()){
            // Connection entries need a NAS id and a status for their database row, and this
            // overload cannot supply them.
            throw new IllegalArgumentException("You need to call correct version of q for connection log");
        }


        throwIfIllegalNumberOfArgsPassed(ctx,log,params);

        // Every entry this overload accepts has a null severity, so getType gives the INFO id
        // here.
        int type = getType(log.getLogType());

        String strLog =  DebugLogMessagesEnum.getFormattedLog(ctx,log,params);

        if(isErrorTypeLog(type)){
            QnapLogManager.logE(strLog);
        }else{
            QnapLogManager.log(LogTypeEnum.VERBOSE,strLog);
        }
    }
    /**
     * Logs the message and, for connection logs, also saves it in the db.
     */
    public static void q(Context ctx, DebugLogMessagesEnum log,int nasId,int statusID, String... params){

        throwIfIllegalNumberOfArgsPassed(ctx,log,params);

        int type = getType(log.getLogType());

        String strLog = DebugLogMessagesEnum.getFormattedLog(ctx,log,params);

        String logParams = (params == null || params.length == 0) ?"" : TextUtils.join("_,_", params);

        if(isErrorTypeLog(type)){
            QnapLogManager.logE(strLog);
        }else{
            QnapLogManager.log(LogTypeEnum.VERBOSE,strLog);
        }

        // Runs after the log write and only saves when the entry is a connection log;
        // non-connection entries passed to this overload are just logged.
        saveIntoDbIfReq(log,ctx,nasId,statusID,strLog,logParams);
    }

    public static void add(Context ctx, DebugLogMessagesEnum log, int nasId, int statusID, String... params) {
        q(ctx, log, nasId, statusID, params);
    }

    private static void throwIfIllegalNumberOfArgsPassed(Context ctx, DebugLogMessagesEnum log, Object[] params){
        String rawStr = ctx.getResources().getString(log.getResId());

        // Counts positional placeholders such as %1$s or %2$d with a single-digit index; plain %s
        // is not counted, and a repeated %1$s counts twice. For "%1$s failed on %2$s" two params
        // are required.
        Matcher m = Pattern.compile("%\\d\\$[sdf]").matcher(rawStr);
        int requiredParams =0;
        while(m.find()){
            requiredParams ++;
        }

        int passedParamsLen = params == null ? 0 : params.length;

        if(requiredParams!=passedParamsLen){
            throw new IllegalArgumentException("number of params does not match with required count,raw string: "+rawStr +
                "required count: "+requiredParams+" passed params count: "+(params ==null ?"null" : params.length) );
        }
    }

    /**
     * True for the ERROR id or the DEBUG_ERROR id; q writes anything else as VERBOSE.
     */
    private static boolean isErrorTypeLog(int type){
        return (type == ConnLogTypeEnum.ERROR.getId() ||
                type == ConnLogTypeEnum.ConnLogsDebugType.DEBUG_ERROR.getId());
    }

    private static void saveIntoDbIfReq(DebugLogMessagesEnum log, Context ctx, int nasId,int statusID, String strLog,
                                        String logParams){

        if(log.isConnLog()){
            String formattedLog =strLog;
            int stringResId = log.getResId();
            long date = System.currentTimeMillis();
            int logId = log.getId();
            int type = DebugLogMessagesEnum.getIdForLogType(log);
            ConnectionLogsDbManager.saveConnectionLogs(ctx,date,nasId,formattedLog,statusID,logId,type,
                logParams,stringResId);

        }
    }

    /**
     * Null, or an object of another type, falls back to the INFO id; otherwise the id of the
     * ConnLogTypeEnum or ConnLogsDebugType is used.
     */
    private static int getType(Object logs){
        int type = ConnLogTypeEnum.INFO.getId();

        if(logs == null){
            type = ConnLogTypeEnum.INFO.getId();
        }else if(logs instanceof ConnLogTypeEnum){
            type = ((ConnLogTypeEnum)logs).getId();
        }else if(logs instanceof ConnLogTypeEnum.ConnLogsDebugType ){
            type = ((ConnLogTypeEnum.ConnLogsDebugType)logs).getId();
        }
        return type;
    }
}
