package tech.lanbelix.rushsport.rsp_core.common

import android.util.Pair
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import org.json.JSONException
import org.json.JSONObject
import java.lang.reflect.Modifier

class RspJsonManager {

    companion object JsonConverter {
        /**
         * Only transient fields are excluded here, so static fields, which Gson skips by default,
         * are serialised too. Static final ones (constants, an object's INSTANCE, a companion) are
         * skipped: they cannot be set back, so a JSON holding one could not be read.
         */
        private val gson = GsonBuilder().excludeFieldsWithModifiers(Modifier.TRANSIENT)
            .setExclusionStrategies(object : ExclusionStrategy {
                override fun shouldSkipField(f: FieldAttributes) =
                    f.hasModifier(Modifier.STATIC) && f.hasModifier(Modifier.FINAL)

                override fun shouldSkipClass(clazz: Class<*>) = false
            }).create()


        /**
         * Метод создания json по объекту
         */
        @JvmStatic
        fun toJsonObject(o: Any, vararg args: Pair<*, *>): JSONObject {
            // Extra pairs are added after conversion, so a matching key from the object is
            // overwritten. Any JSON error returns an empty object.
            return try {
                JSONObject(toJson(o)).apply {
                    args.forEach {
                        put(it.first.toString(), it.second)
                    }
                }
            } catch (e: JSONException) {
                JSONObject()
            }
        }

        /**
         * Метод создания объекта по jsonString
         */
        @JvmStatic
        fun <T> fromJson(s: String, c: Class<T>): T {
            return fromJson2(s, c)
        }

        /**
         * Метод создания  jsonString по объекту
         */
        @JvmStatic
        fun toJsonStringObject(o: Any): String {
            return toJson(o)
        }

        @JvmStatic
        fun toJson(o: Any): String {
            return gson.toJson(o)
        }

        @JvmStatic
        fun <T> fromJson2(json: String, classOfT: Class<T>): T {
            return gson.fromJson(json, classOfT)
        }
    }
}
