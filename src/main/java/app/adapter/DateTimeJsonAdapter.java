/*
 * Converts Joda-Time DateTime values to and from JSON strings for Gson, and GsonProvider registers
 * it. The interface methods only forward to the public helpers: writing uses DateTime.toString, an
 * ISO-8601 text, and reading passes the element's string to the DateTime constructor, so whatever
 * is written parses back.
 */
package app.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.joda.time.DateTime;

/**
 * JsonAdapter
 */
public class DateTimeJsonAdapter implements JsonDeserializer<DateTime>, JsonSerializer<DateTime> {

    @Override
    public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return deserializeDateTime(json,typeOfT,context);
    }

    @Override
    public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
        return serializeDateTime(src,typeOfSrc,context);
    }

    public JsonElement serializeDateTime(DateTime dateTime, java.lang.reflect.Type type, JsonSerializationContext context) {
        return new JsonPrimitive(dateTime.toString());
    }

    public DateTime deserializeDateTime(JsonElement element, java.lang.reflect.Type type, JsonDeserializationContext context) throws JsonParseException {
        // A JSON string that is not an ISO date makes the constructor throw
        // IllegalArgumentException rather than JsonParseException.
        return new DateTime(element.getAsString());
    }
}
