/*
 * A Gson adapter registered by GsonProvider for both boolean and Boolean, so boolean fields in API
 * responses are read through it.
 */
package io.melmetix.dsfm.network.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads the integer values 0 / 1 as Java false / true and rejects any other value.
 */
final class IntBooleanDeserializer implements JsonDeserializer<Boolean> {

    @Override
    public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        int intVal = json.getAsInt();
        // For example, 1 gives true and 0 gives false, while 2 or -1 throws, which fails the whole
        // response parse.
        if (intVal < 0 || intVal > 1) {
            throw new JsonParseException("Invalid boolean value '" + intVal + "'.");
        }
        return intVal == 1;
    }
}
