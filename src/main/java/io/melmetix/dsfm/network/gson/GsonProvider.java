package io.melmetix.dsfm.network.gson;

import com.google.gson.DefaultDateTypeAdapter;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TreeTypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Excluder;
import com.google.gson.reflect.TypeToken;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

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
        gsonBuilder.c = FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES;
        // Applies to Boolean fields, so the API must send booleans as 0/1.
        gsonBuilder.a(Boolean.class, new IntBooleanDeserializer());
        gsonBuilder.a(Date.class, new DateAdapter());

        ExclusionStrategy[] exclusionStrategies = {
                new RealmExclusionStrategy()
        };

        // Each strategy goes into both the serialization and deserialization lists; the lists are
        // copied so the original excluder stays unchanged.
        for (ExclusionStrategy exclusionStrategy : exclusionStrategies) {
            // Add the strategy to both strategy lists of a copy of the excluder
            Excluder excluder = gsonBuilder.a;
            Excluder excluderCopy = excluder.a();
            excluderCopy.f = new ArrayList<>(excluder.f);
            excluderCopy.f.add(exclusionStrategy);
            excluderCopy.g = new ArrayList<>(excluder.g);
            excluderCopy.g.add(exclusionStrategy);
            gsonBuilder.a = excluderCopy;
        }


        // Mirrors the builder's own assembly: registered factories in reverse order, then
        // hierarchy factories, then date adapters.
        List<TypeAdapterFactory> hierarchyFactories = new ArrayList<>();
        hierarchyFactories.addAll(gsonBuilder.e);
        Collections.reverse(hierarchyFactories);
        hierarchyFactories.addAll(gsonBuilder.f);

        DefaultDateTypeAdapter dateAdapter;

        // Date adapters from the date pattern if set, else from the date and time styles
        String datePattern = gsonBuilder.h;
        int dateStyle = gsonBuilder.i;
        int timeStyle = gsonBuilder.j;
        // A non-blank pattern wins over the style settings; a blank pattern falls through to the
        // style check.
        if (null != datePattern && !"".equals(datePattern.trim())) {
            dateAdapter = new DefaultDateTypeAdapter(datePattern);

            hierarchyFactories.add(TreeTypeAdapter.a(TypeToken.get(Date.class), dateAdapter));

            hierarchyFactories.add(TreeTypeAdapter.a(TypeToken.get(Timestamp.class), dateAdapter));
            hierarchyFactories.add(TreeTypeAdapter.a(TypeToken.get(java.sql.Date.class), dateAdapter));
        } else if (dateStyle != 2 && timeStyle != 2) {
            dateAdapter = new DefaultDateTypeAdapter(dateStyle, timeStyle);

            hierarchyFactories.add(TreeTypeAdapter.a(TypeToken.get(Date.class), dateAdapter));
            hierarchyFactories.add(TreeTypeAdapter.a(TypeToken.get(Timestamp.class), dateAdapter));
            hierarchyFactories.add(TreeTypeAdapter.a(TypeToken.get(java.sql.Date.class), dateAdapter));
        }

        // The argument order must match this Gson constructor; a swapped field changes behavior
        // silently.
        return new Gson(
                gsonBuilder.a,
                gsonBuilder.c,
                gsonBuilder.d,
                gsonBuilder.g,
                gsonBuilder.k,
                gsonBuilder.o,
                gsonBuilder.m,
                gsonBuilder.n,
                gsonBuilder.l,
                gsonBuilder.b,
                hierarchyFactories
        );
    }

}
