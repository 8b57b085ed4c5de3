/*
 * Contract for storing typed properties by string key and reading them back.
 */
package io.unico.logger.domain.entities

interface LogProvider {
    fun <T> addProperty(key:String, value:T)
    fun get():Map<String,Any>
    fun <T>getProperty(key: String):T
}
