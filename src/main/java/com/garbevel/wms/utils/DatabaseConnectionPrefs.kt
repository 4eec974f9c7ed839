/*
 * Saves one DatabaseCredentials to a SharedPreferences file under five fixed keys and rebuilds it
 * from them. There are two ways to use it. The extension functions take any SharedPreferences and
 * are reachable only inside this class or a with(...) scope over it. Alternatively, assign
 * preferences and use set, get and clearAll. Writes use apply(), so they are visible in memory at
 * once and reach disk later.
 */
package com.garbevel.wms.utils

import android.content.SharedPreferences
import com.garbevel.wms.models.DatabaseCredentials

class DatabaseConnectionPrefs {
    companion object {
        const val SP_KEY = "DATABASE_CONNECTION_PREFERENCES"
        const val SP_IP_KEY = "IP_ADDRESS"
        const val SP_PORT_KEY = "PORT_NUMBER"
        const val SP_DATABASE_KEY = "DATABASE"
        const val SP_USERNAME_KEY = "USERNAME"
        const val SP_PASSWORD_KEY = "PASSWORD"
    }

    /**
     * Must be assigned before set, get or clearAll; reading it unassigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var preferences: SharedPreferences

    fun SharedPreferences.setCredentials(credentials: DatabaseCredentials){
        this.edit().apply {
            putString(SP_IP_KEY,credentials.ip)
            putString(SP_DATABASE_KEY,credentials.db)
            putString(SP_PORT_KEY,credentials.port)
            putString(SP_USERNAME_KEY,credentials.username)
            putString(SP_PASSWORD_KEY,credentials.password)
            apply()
        }
    }

    /**
     * A key never written comes back as the default empty string, so a fresh store yields five
     * empty fields instead of failing at the !! checks.
     */
    fun SharedPreferences.getCredentials(): DatabaseCredentials{
        var ipAddress = this.getString(SP_IP_KEY,"")
        var portnumber = this.getString(SP_PORT_KEY,"")
        var db = this.getString(SP_DATABASE_KEY,"")
        var username = this.getString(SP_USERNAME_KEY,"")
        var password = this.getString(SP_PASSWORD_KEY,"")

        return DatabaseCredentials(ipAddress!!, portnumber!!, db!!, username!!, password!!)
    }

    fun set(credentials: DatabaseCredentials){
        preferences.edit().apply {
            putString(SP_IP_KEY,credentials.ip)
            putString(SP_DATABASE_KEY,credentials.db)
            putString(SP_PORT_KEY,credentials.port)
            putString(SP_USERNAME_KEY,credentials.username)
            putString(SP_PASSWORD_KEY,credentials.password)
            apply()
        }
    }

    fun get(): DatabaseCredentials{
        var ipAddress = preferences.getString(SP_IP_KEY,"")
        var portnumber = preferences.getString(SP_PORT_KEY,"")
        var db = preferences.getString(SP_DATABASE_KEY,"")
        var username = preferences.getString(SP_USERNAME_KEY,"")
        var password = preferences.getString(SP_PASSWORD_KEY,"")

        return DatabaseCredentials(ipAddress!!, portnumber!!, db!!, username!!, password!!)
    }

    /**
     * Inside this class a null String? counts as empty, so a stored value can be tested without a
     * separate null check.
     */
    fun String?.isEmpty(): Boolean{
        return this.isNullOrEmpty()
    }

    /**
     * Removes every key in the file, including any not written by this class.
     */
    fun clearAll(){
        preferences.edit().clear().apply()
    }
}
