/*
 * Builds one Gson with the API's date format and a site-setting deserializer and hands it to
 * Retrofit's Gson converter, so request and response bodies follow the same rules.
 */
package parsing

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.weldaza.fma.core.data.remote.model.SiteSetting
import java.lang.reflect.Type
import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Reads and writes the API's JSON bodies with [gson].
 */
object ApiConverterFactory {

    /**
     * The API's Gson: dates are "yyyy-MM-dd'T'HH:mm:ss", and a site setting's value is read as the
     * type its valueType names.
     */
    val gson: Gson = GsonBuilder()
        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        .registerTypeHierarchyAdapter(SiteSetting::class.java, SiteSettingDeserializer)
        .create()

    fun create(): Converter.Factory = GsonConverterFactory.create(gson)

    /**
     * Registered as a type-hierarchy adapter, so Gson also uses it where a subtype of SiteSetting
     * is asked for.
     */
    private object SiteSettingDeserializer : JsonDeserializer<SiteSetting<*>> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): SiteSetting<*> {
            val obj = json.asJsonObject
            // A missing field and a JSON null both become null here instead of failing in
            // asString.
            val name = obj.get("name")?.takeUnless { it.isJsonNull }?.asString
            val valueType = obj.get("valueType")?.takeUnless { it.isJsonNull }?.asString
            val raw = obj.get("value")?.takeUnless { it.isJsonNull }
            val value: Any? = raw?.let {
                // For example, valueType "Int32" with value "5" yields the Int 5, and "Boolean"
                // with true yields true. Any other or absent valueType keeps the value as a
                // string.
                when (valueType) {
                    "Int32" -> it.asInt
                    "Boolean" -> it.asBoolean
                    else -> it.asString
                }
            }
            return SiteSetting(name, valueType, value)
        }
    }
}
