/*
 * Gson-based helpers that read a whole stream into one string and check whether a string parses as
 * a JSON object.
 */
package com.daltedex.privacywrapper.utils

import com.google.gson.JsonElement
import com.google.gson.JsonParser

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

object JsonUtils {

    fun parseFromFile(input: InputStream): String {

        val buffer = StringBuffer()
        try {
            var s: String?
            val br = BufferedReader(InputStreamReader(input))
            // readLine drops line terminators, so the lines are joined with no separators, and an
            // IOException returns whatever was read before it.
            s = br.readLine()

            while(s != null) {
                buffer.append(s)
                s = br.readLine()
            }

        }catch(e: IOException) {
            e.printStackTrace()
        }

        return buffer.toString()
    }

    fun validateJsonStr(jsonStr:String):Boolean {

        var jsonElement : JsonElement?

        try {
            jsonElement = JsonParser().parse(jsonStr)
        } catch (e : Exception) {
            return false
        }

        // Only an object counts as valid: an array or a primitive returns false, and so does any
        // parse exception.
        return jsonElement != null && jsonElement.isJsonObject
    }
}
