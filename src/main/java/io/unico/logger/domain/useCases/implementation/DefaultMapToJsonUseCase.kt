/*
 * Serializes a map into a JSON object string by hand, recursing through nested maps and iterables.
 * Numbers and booleans are written bare; strings, chars and enum names are quoted; any other
 * value, including null, is written as null. A null input map returns null.
 */
package io.unico.logger.domain.useCases.implementation

import io.unico.logger.domain.useCases.MapToJsonUseCase

class DefaultMapToJsonUseCase : MapToJsonUseCase {
    override fun execute(param: Map<String, Any?>?): String? {
        return param?.toJsonString()
    }

    private fun <V> Map<String, V?>.toJsonString(): String = buildString {
        append("{")
        entries.forEachIndexed { index, entry ->
            append("\"${entry.key}\":")
            addJsonValue(entry.value)

            // Comma after every entry but the last, e.g. mapOf("a" to 1, "b" to listOf("x", null))
            // gives {"a":1,"b":["x",null]}.
            if (index < size - 1) append(",")
        }
        append("}")
    }

    private fun <V> StringBuilder.addJsonValue(value: V?) {
        // Double quotes inside strings are backslash-escaped, so he said "hi" becomes "he said
        // \"hi\"".
        when (value) {
            is Number -> append(value)
            is String -> append("\"" + value.replace("\"", "\\\"") + "\"")
            is Boolean -> append(value)
            is Map<*, *> -> append((value as Map<String, Any>).toJsonString())
            is Iterable<*> -> append((value as Iterable<Any?>? ?: emptyList()).toJsonString())
            is Char -> append("\"" + value.toString() + "\"")
            is Enum<*> -> {
                append("\"" + value.name + "\"")
            }
            else -> append("null")
        }
    }

    private fun <T> Iterable<T>.toJsonString(): String = buildString {
        append("[")

        this@toJsonString.forEachIndexed { index, any ->
            addJsonValue(any)

            if (index < this@toJsonString.count() - 1) append(",")
        }
        append("]")
    }
}
