/*
 * Copies one stored connection-log row into a ConnectionLogModel field by field, so the list
 * screen works with plain objects instead of database rows. The model keeps the primitive and
 * String values that were read at conversion time.
 */
package com.zendavel.qvpn.connection_logs;

import com.zendavel.qvpn.core.modelconverter.ModelConverter;
import com.zendavel.storage.database.tables.ConnectionLogs;

class ConnLogsDataResToViewDataConverter implements ModelConverter<ConnectionLogs, ConnectionLogModel> {

    @Override
    public ConnectionLogModel convert(ConnectionLogs connectionLogs) {
        // A null row throws NullPointerException at the first getter call.
        ConnectionLogModel connLogModel = new ConnectionLogModel();
        connLogModel.setTime(connectionLogs.getTimeOfConnection());
        connLogModel.setStatus(connectionLogs.getStatus());
        connLogModel.setServer(connectionLogs.getServer());
        connLogModel.setPort(connectionLogs.getPort());
        connLogModel.setIpAddr(connectionLogs.getIpAddr());
        connLogModel.setNasEntryId(connectionLogs.getNasEntryId());
        connLogModel.setType(connectionLogs.getType());
        connLogModel.setNasName(connectionLogs.getNasName());
        connLogModel.setSessionId(connectionLogs.getSessionId());
        // The three debug-log fields drop their Debug prefix here: the id, the params and the
        // resource id.
        connLogModel.setLogId(connectionLogs.getDebugLogId());
        connLogModel.setLogParams(connectionLogs.getDebugLogParams());
        connLogModel.setLogResId(connectionLogs.getDebugLogResId());
        return connLogModel;
    }
}
