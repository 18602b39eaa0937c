/*
 * Reads and writes a JSON:API to-one relationship object with its data, meta and links members.
 * Reading accepts the members in any order, allows each one to be null and skips unknown keys.
 * Writing emits them in a fixed order and forces an explicit null data member for insurance
 * company and university references whose id is empty.
 */
package app.meta.student.api.adapter;

import android.text.TextUtils;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonBuffer;
import moe.banana.jsonapi2.MoshiHelper;
import moe.banana.jsonapi2.Resource;
import moe.banana.jsonapi2.ResourceIdentifier;

public class HasOneAdapter<T extends Resource> extends JsonAdapter<HasOne<T>> {
    private JsonAdapter<JsonBuffer> jsonBufferAdapter;
    private JsonAdapter<ResourceIdentifier> resourceIdentifierAdapter;

    /**
     * Resolves the nested adapters once from the Moshi instance, so reading and writing both reuse
     * them.
     */
    HasOneAdapter(Moshi moshi) {
        resourceIdentifierAdapter = moshi.adapter(ResourceIdentifier.class);
        jsonBufferAdapter = moshi.adapter(JsonBuffer.class);
    }

    @Override
    public HasOne<T> fromJson(JsonReader reader) throws IOException {
        HasOne<T> hasOne = new HasOne<>();
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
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
                    reader.skipValue();
            }
        }
        reader.endObject();
        return hasOne;
    }

    @Override
    public void toJson(JsonWriter writer, HasOne<T> hasOne) throws IOException {
        // An insurance company or university reference without an id is written as "data": null
        ResourceIdentifier id = hasOne.get();
        // Example: type universities with id "" gives true, while type universities with id "7",
        // or any other type with an empty id, gives false.
        boolean dataIsNull = id != null &&
                ("insurance_companies".equals(id.getType()) ||
                        "universities".equals(id.getType())) &&
                TextUtils.isEmpty(id.getId());
        // Null serialization is on only while data is written, so the forced null appears as
        // "data": null. It is switched off before meta and links, so absent ones are left out.
        writer.setSerializeNulls(dataIsNull);
        writer.beginObject();
        MoshiHelper.writeNullable(writer, resourceIdentifierAdapter, "data", dataIsNull ? null : hasOne.get());
        writer.setSerializeNulls(false);
        MoshiHelper.writeNullable(writer, jsonBufferAdapter, "meta", hasOne.getMeta());
        MoshiHelper.writeNullable(writer, jsonBufferAdapter, "links", hasOne.getLinks());
        writer.endObject();
    }
}
