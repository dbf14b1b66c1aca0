/*
 * Loads the tariff filter configuration by parsing a JSON stream with Gson into groups of
 * TariffFilter lists. openConfigStream picks the source: the packaged raw resource, or an asset
 * found through the class loader once the static test file name is set. load reads that stream and
 * turns resource, I/O and parse failures into one exception type.
 */
package de.talnolor.tariff.filters.config;

import android.content.Context;
import android.content.res.Resources;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import de.talnolor.android.R;
import de.talnolor.proguard.KeepFields;

import talnolor.ResourceLoadException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

@KeepFields
public class TariffFilterConfig
{
    private List<List<TariffFilter>> filters;
    /**
     * Null selects the raw resource; a non-null value names a file under assets/ on the classpath.
     */
    static private String assetTestFileName;

    public TariffFilterConfig()
    {
    }

    public final List getFilters() {
        return filters;
    }

    public static InputStream openConfigStream(final Context context) {
        if (assetTestFileName == null) {
            return context.getResources().openRawResource(R.raw.haf_tariff_filters);
        } else {
            return TariffFilterConfig.class.getClassLoader().getResourceAsStream("assets/" + assetTestFileName);
        }
    }


    public static TariffFilterConfig load(Context context)
    {
        // try-with-resources closes the reader, and with it the stream, even when parsing throws.
        try (Reader reader = new InputStreamReader(openConfigStream(context))) {
            Gson gson = new Gson();
            return gson.fromJson(reader, TariffFilterConfig.class);
        } catch (Resources.NotFoundException | IOException | JsonParseException e) {
            // The original exception is kept as the cause, so callers handle only
            // ResourceLoadException.
            throw new ResourceLoadException(e);
        }

    }
}
