package io.melmetix.dsfm.network.gson;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

public final class GsonProvider {

    /**
     * Creates the Gson instance used by the API client.
     *
     * @return Gson object.
     */
    public static Gson createGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Maps Java field names to snake_case keys, e.g. wordString to word_string unless
        // overridden by @SerializedName.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        // Applies to boolean and Boolean fields, so the API must send booleans as 0/1.
        gsonBuilder.registerTypeAdapter(Boolean.class, new IntBooleanDeserializer());
        gsonBuilder.registerTypeAdapter(boolean.class, new IntBooleanDeserializer());
        gsonBuilder.registerTypeAdapter(Date.class, new DateAdapter());

        ExclusionStrategy[] exclusionStrategies = {
                new RealmExclusionStrategy()
        };

        // Each strategy is used both when serializing and when deserializing.
        gsonBuilder.setExclusionStrategies(exclusionStrategies);
        return gsonBuilder.create();
    }

}
