package com.welmemex.therapistpro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.sql.ResultSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.welmemex.utilities.DBConnection;

/** The ground every job stands on: the new database and its settings row. */
class FoundationTest {

    @BeforeAll
    static void database() throws Exception {
        TestSupport.newDataPath();
    }

    private static int settingsRows() throws Exception {
        ResultSet rs = DBConnection.getConnection().createStatement().executeQuery("SELECT COUNT(*) FROM SETTINGS");
        rs.next();
        return rs.getInt(1);
    }

    @Test
    void newDatabaseGetsItsSchemaAndOneSettingsRowAtTheCurrentLevel() throws Exception {
        assertEquals(1, settingsRows());
        assertFalse(FixLevel.upgradeRequired());
        Settings.fetch();
        assertEquals(4, Settings.getVersion());
        assertEquals(21, Settings.getFixPack());

        Settings.setPracticeName("Riverside Natural Health");
        Settings.update();
        DBConnection.closeConnection();
        // Opened again, the database is not seeded a second time and keeps what was saved.
        assertEquals(1, settingsRows());
        Settings.fetch();
        assertEquals("Riverside Natural Health", Settings.getPracticeName());
    }
}
