/*
 * Turns a Realm query result into a list of ConnectionLogModel by applying
 * ConnLogsDataResToViewDataConverter to each row, keeping the result order.
 */
package com.zendavel.qvpn.connection_logs;

import com.zendavel.qvpn.core.modelconverter.ModelConverter;
import com.zendavel.storage.database.tables.ConnectionLogs;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

class ConnectionLogListConverter implements ModelConverter<RealmResults<ConnectionLogs>, List<ConnectionLogModel>> {

    @Override
    public List<ConnectionLogModel> convert(RealmResults<ConnectionLogs> connectionLogs) {
        // An empty result gives an empty list, which the logs activity shows as the empty-logs
        // message.
        List<ConnectionLogModel> connectionLogModels = new ArrayList<>();
        ConnLogsDataResToViewDataConverter connLogConverter = new ConnLogsDataResToViewDataConverter();
        for(ConnectionLogs connectionLog : connectionLogs) {
            connectionLogModels.add(connLogConverter.convert(connectionLog));
        }
        return connectionLogModels;
    }

}
