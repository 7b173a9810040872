package io.melmetix.dsfm.network.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Reads and writes dates as whole seconds since the epoch, the unit the API uses for times,
 * e.g. 1450000000 is Dec 13 2015 09:46:40 UTC.
 */
final class DateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A fractional value loses its fraction; a non-numeric string throws
        // NumberFormatException.
        return new Date(json.getAsLong() * 1000L);
    }

    @Override
    public JsonElement serialize(Date date, Type typeOfSrc, JsonSerializationContext context) {
        // Milliseconds are dropped, e.g. 1450000000999 ms is written as 1450000000, so a round
        // trip loses sub-second precision.
        return new JsonPrimitive(date.getTime() / 1000L);
    }
}
