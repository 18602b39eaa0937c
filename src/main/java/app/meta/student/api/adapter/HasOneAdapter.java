package app.meta.student.api.adapter;

import android.text.TextUtils;

import c.g.a.g_2;
import c.g.a.k_2;
import c.g.a.q;
import c.g.a.t;

import java.io.IOException;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonBuffer;
import moe.banana.jsonapi2.MoshiHelper;
import moe.banana.jsonapi2.Resource;
import moe.banana.jsonapi2.ResourceIdentifier;

/**
 * Reads and writes a to-one relationship object made of data, meta and links members.
 */
public class HasOneAdapter<T extends Resource> extends g_2<HasOne<T>> {
    private g_2<JsonBuffer> jsonBufferAdapter;
    private g_2<ResourceIdentifier> resourceIdentifierAdapter;

    HasOneAdapter(t moshi) {
        resourceIdentifierAdapter = moshi.a(ResourceIdentifier.class);
        jsonBufferAdapter = moshi.a(JsonBuffer.class);
    }

    @Override
    public HasOne<T> fromJson(k_2 reader) throws IOException {
        HasOne<T> hasOne = new HasOne<>();
        reader.b();
        // Unknown keys are skipped, so extra members in a relationship object do not stop parsing.
        while (reader.m()) {
            switch (reader.E()) {
                case "data":
                    hasOne.set(MoshiHelper.nextNullableObject(reader, resourceIdentifierAdapter));
                    break;
                case "meta":
                    hasOne.setMeta(MoshiHelper.nextNullableObject(reader, jsonBufferAdapter));
                    break;
                case "links":
                    hasOne.setLinks(MoshiHelper.nextNullableObject(reader, jsonBufferAdapter));
                    break;
                default:
                    reader.a0();
            }
        }
        reader.i();
        return hasOne;
    }

    @Override
    public void toJson(q writer, HasOne<T> hasOne) throws IOException {
        // An insurance company or university reference without an id is written as "data": null
        ResourceIdentifier id = hasOne.get();
        // An empty id string is treated the same as a null id; other resource types keep their
        // identifier even with an empty id.
        boolean dataIsNull = id != null &&
                ("insurance_companies".equals(id.getType()) ||
                        "universities".equals(id.getType())) &&
                TextUtils.isEmpty(id.getId());
        writer.K(dataIsNull);
        writer.b();
        MoshiHelper.writeNullable(writer, resourceIdentifierAdapter, "data", dataIsNull ? null : hasOne.get());
        // Reset before meta and links so the flag set above applies to the data member only.
        writer.K(false);
        MoshiHelper.writeNullable(writer, jsonBufferAdapter, "meta", hasOne.getMeta());
        MoshiHelper.writeNullable(writer, jsonBufferAdapter, "links", hasOne.getLinks());
        writer.i();
    }
}
