/*
 * Checks two ways RealmHelper picks an int primary key. generatePrimaryKeyId keeps a separate
 * counter for each table, and getNextIntPrimaryKey reads the current maximum of the named column.
 * NasPropertiesDbManager.getMaxId is checked against the latter on the same rows.
 */
package com.zendavel.storage.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.zendavel.exceptions.dbexceptions.NoSuchPrimaryKeyException;
import com.zendavel.qvpn.nas.NasPropertiesDbManager;
import com.zendavel.storage.database.tables.NasEntry;
import com.zendavel.storage.database.tables.NasProperties;
import com.zendavel.storage.database.tables.Qid;
import com.zendavel.storage.database.tables.VpnEntry;

import org.junit.Test;

/**
 * Primary keys: the id generator's counters and the max-based next key.
 */
public class RealmHelperTest extends RealmTestCase {

    @Test
    public void idGeneratorStartsAtZeroThenSkipsByTwoPerTable() {
        assertEquals(0, RealmHelper.generatePrimaryKeyId(VpnEntry.class));
        assertEquals(2, RealmHelper.generatePrimaryKeyId(VpnEntry.class));
        // Steps of two from 0 give 0, 2 and 4 for VpnEntry.
        assertEquals(4, RealmHelper.generatePrimaryKeyId(VpnEntry.class));
        // each table has its own counter
        assertEquals(1, RealmHelper.generatePrimaryKeyId(Qid.class));
        // NasEntry is rejected with IllegalArgumentException rather than given a counter.
        assertThrows(IllegalArgumentException.class, () -> RealmHelper.generatePrimaryKeyId(NasEntry.class));
    }

    @Test
    public void nextIntPrimaryKeyIsMaxPlusOneAndNeedsThePrimaryKeyColumn() throws Exception {
        // An empty Qid table gives 1, as if its maximum were 0, whereas getMaxId reports -1 for an
        // empty NasProperties table.
        assertEquals(1, RealmHelper.getNextIntPrimaryKey(Qid.class, "id"));
        assertEquals(-1, NasPropertiesDbManager.getMaxId());
        NasProperties seven = new NasProperties();
        seven.setId(7);
        NasProperties three = new NasProperties();
        three.setId(3);
        store(seven, three);

        // The maximum of 7 and 3 is 7, so the next key is 8, whatever order the rows were inserted
        // in.
        assertEquals(8, RealmHelper.getNextIntPrimaryKey(NasProperties.class, "id"));
        assertEquals(7, NasPropertiesDbManager.getMaxId());
        // Naming a column that is not the primary key raises NoSuchPrimaryKeyException.
        assertThrows(NoSuchPrimaryKeyException.class,
                () -> RealmHelper.getNextIntPrimaryKey(NasProperties.class, "qthPort"));
    }
}
