package com.talvato.android.quinoa.lib.components;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceLikelihood;
import com.google.gson.stream.JsonWriter;
import com.talvato.android.quinoa.lib.Tracer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The places the device is likely to be at, with their likelihoods. */
public class PlacesEventItem extends BaseEventItem
{

    private static final Tracer TRACER = new Tracer("PlacesEventItem");

    private final List<PlaceLikelihood> mLikelihoods;

    /**
     * The list is copied, so later changes to the caller's list do not affect this item. Null
     * becomes an empty list, so mLikelihoods is never null, which equals, hashCode and
     * writeDetails rely on.
     */
    public PlacesEventItem(Date captureTime,
                           List<PlaceLikelihood> likelihoods,
                           String correlationId,
                           String parentCorrelationId,
                           long visitId)
    {
        super(captureTime, captureTime, SensorEventType.PLACES, correlationId, parentCorrelationId, visitId);
        mLikelihoods = likelihoods != null ? new ArrayList<>(likelihoods) : new ArrayList<PlaceLikelihood>();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PlacesEventItem)) return false;
        if (!super.equals(o)) return false;

        PlacesEventItem that = (PlacesEventItem) o;

        return mLikelihoods.equals(that.mLikelihoods);

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + mLikelihoods.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "PlacesEventItem{" +
                "mLikelihoods=" + mLikelihoods +
                "} " + super.toString();
    }

    /**
     * Writes a "places" array of {id, name, likelihood}. A null place writes null id and name. An
     * empty list gives "places": [].
     */
    @Override
    public void writeDetails(JsonWriter writer)
    {
        try
        {
            writer.beginObject()
                    .name("places").beginArray();
            for (PlaceLikelihood likelihood : mLikelihoods)
            {
                Place place = likelihood.getPlace();
                CharSequence name = place != null ? place.getName() : null;
                writer.beginObject()
                        .name("id").value(place != null ? place.getId() : null)
                        .name("name").value(name != null ? name.toString() : null)
                        .name("likelihood").value(likelihood.getLikelihood())
                        .endObject();
            }
            // endArray closes "places" before the remaining fields are added to the same outer
            // object.
            writer.endArray()
                    .name("correlation_id").value(mCorrelationId)
                    .name("parent_correlation_id").value(mParentCorrelationId)
                    .name("visit_id").value(mVisitId)
                    .endObject();
        }
        catch
                (IOException ex)
        {
            TRACER.traceError(ex);
        }

    }

}
