package com.garbevel.wms

import android.content.Context
import android.os.Looper
import com.garbevel.wms.models.DatabaseCredentials
import com.garbevel.wms.utils.DatabaseConnectionPrefs
import java.sql.Connection
import java.sql.DriverManager
import java.sql.ResultSet
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The tests' side of the SQL Server stand-in (stubs/sqlserver.sh): rows go in and are read back
 * straight through PostgreSQL, while the app reaches the same database through its own code.
 */
object StandIn {
    /**
     * The app's SQL Server URL and the tests' PostgreSQL URL use this same host, port and
     * database.
     */
    val credentials = DatabaseCredentials("127.0.0.1", "1433", "wfs0", "db_user", "PASSWORD_PLACEHOLDER")

    /**
     * clear() deletes in this order. A table left out of the list keeps its rows between tests.
     */
    private val tables = listOf("Uitleveren", "UitleverScans", "Bestellingen", "BestellingItems", "Klanten",
        "Artikelen", "Voorraad", "GrhInkoopSerienummers", "APNomdoos", "magazijnvoorraad", "magazijnlocaties", "ANB5Logs")

    /**
     * Every helper opens its own connection and closes it through use.
     */
    private fun connect(): Connection = DriverManager.getConnection(
        "jdbc:postgresql://${credentials.ip}:${credentials.port}/${credentials.db}", credentials.username, credentials.password)

    /** Empties every table of the schema. */
    fun clear() = connect().use { connection -> tables.forEach { connection.createStatement().execute("DELETE FROM $it") } }

    /** Inserts one row: insert("Voorraad", "APN" to 1001, "Voorraad_Aantal" to 5). */
    fun insert(table: String, vararg values: Pair<String, Any?>) {
        // Table and column names go into the SQL text; values are bound. insert("Voorraad", "APN"
        // to 1001, "Voorraad_Aantal" to 5) runs "INSERT INTO Voorraad (APN, Voorraad_Aantal)
        // VALUES (?, ?)".
        execute("INSERT INTO $table (${values.joinToString { it.first }}) VALUES (${values.joinToString { "?" }})",
            *values.map { it.second }.toTypedArray())
    }

    fun execute(sql: String, vararg values: Any?): Int = connect().use { connection ->
        connection.prepareStatement(sql).use { statement ->
            values.forEachIndexed { index, value -> statement.setObject(index + 1, value) }
            statement.executeUpdate()
        }
    }

    /** Every row of the query, each as a list of its columns. */
    fun rows(sql: String, vararg values: Any?): List<List<Any?>> = connect().use { connection ->
        connection.prepareStatement(sql).use { statement ->
            values.forEachIndexed { index, value -> statement.setObject(index + 1, value) }
            val result: ResultSet = statement.executeQuery()
            val rows = ArrayList<List<Any?>>()
            // Columns are also 1-based: 1..columnCount covers every column of the row.
            while (result.next()) rows.add((1..result.metaData.columnCount).map { result.getObject(it) })
            rows
        }
    }

    /** The server's open sessions, other than the one that asks. */
    fun sessions() = rows("SELECT pid FROM pg_stat_activity WHERE datname = ? AND pid <> pg_backend_pid()", credentials.db).toSet()

    /**
     * Waits until no more than [stillOpen] of the sessions opened since [before] are open: a closed
     * session leaves at once, one the app leaves open stays until a garbage collection.
     */
    fun assertSessionsClosedSince(before: Set<List<Any?>>, stillOpen: Int = 0) =
        waitUntil(500) { (sessions() - before).size == stillOpen }

    /** Saves credentials where Settings saves them, so the screens connect with them. */
    fun saveCredentials(credentials: DatabaseCredentials = this.credentials) {
        // Writes through DatabaseConnectionPrefs under its SP_KEY file, the same place the app
        // reads from.
        DatabaseConnectionPrefs().apply {
            preferences = RuntimeEnvironment.getApplication()
                .getSharedPreferences(DatabaseConnectionPrefs.SP_KEY, Context.MODE_PRIVATE)
            set(credentials)
        }
    }
}

/** Runs the main looper until the condition holds, while the app's IO work goes on in its threads. */
fun waitUntil(timeoutMillis: Long = 15000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        // Idling the main looper runs posted UI work, such as status updates, before the condition
        // is checked.
        shadowOf(Looper.getMainLooper()).idle()
        // The condition is checked at least once, even with a zero timeout.
        if (condition()) return
        // After the timeout this throws IllegalStateException, which fails the test.
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMillis ms" }
        Thread.sleep(20)
    }
}
