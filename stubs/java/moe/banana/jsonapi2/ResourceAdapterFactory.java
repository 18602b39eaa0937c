// Stand-in for the JSON:API library moe.banana.jsonapi2 (not served by any registry): written
// for this project from its callers. The Moshi factory that reads and writes JSON:API documents
// for the registered Resource classes: Document, ObjectDocument and ArrayDocument (raw or with
// their resource class), a bare Resource class (as a one-resource document), ResourceIdentifier,
// HasOne, HasMany and JsonBuffer.
package moe.banana.jsonapi2;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ResourceAdapterFactory implements JsonAdapter.Factory {
    private final Map<String, Class<? extends Resource>> types;

    private ResourceAdapterFactory(Map<String, Class<? extends Resource>> types) {
        this.types = types;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final Map<String, Class<? extends Resource>> types = new HashMap<>();

        /**
         * The annotation's policy is never read here, unlike jsonapi2, which uses it to limit a
         * class to one direction.
         */
        public Builder add(Class<? extends Resource> type) {
            JsonApi jsonApi = type.getAnnotation(JsonApi.class);
            if (jsonApi == null) {
                throw new IllegalArgumentException(type + " has no @JsonApi annotation");
            }
            Class<? extends Resource> registered = types.get(jsonApi.type());
            if (registered == null || registered.getAnnotation(JsonApi.class).priority() < jsonApi.priority()) {
                types.put(jsonApi.type(), type);
            }
            return this;
        }

        public ResourceAdapterFactory build() {
            return new ResourceAdapterFactory(new HashMap<>(types));
        }
    }

    @Override
    public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
        if (!annotations.isEmpty()) return null;
        Class<?> raw = Types.getRawType(type);
        if (raw == JsonBuffer.class) return new JsonBufferAdapter(moshi).nullSafe();
        if (raw == ResourceIdentifier.class) return new IdentifierAdapter().nullSafe();
        if (raw == HasOne.class || raw == HasMany.class) return new RelationshipAdapter(raw, moshi).nullSafe();
        if (Document.class.isAssignableFrom(raw)) {
            Type element = type instanceof ParameterizedType
                    ? ((ParameterizedType) type).getActualTypeArguments()[0] : null;
            return new DocumentAdapter(new Codec(moshi, types), raw, element).nullSafe();
        }
        if (Resource.class.isAssignableFrom(raw)) {
            return new ResourceAdapter(new Codec(moshi, types), raw).nullSafe();
        }
        return null;
    }

    /** Reads and writes resource objects and documents from and to JSON values. */
    static final class Codec {
        final Moshi moshi;
        final Map<String, Class<? extends Resource>> types;

        Codec(Moshi moshi, Map<String, Class<? extends Resource>> types) {
            this.moshi = moshi;
            this.types = types;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        Document readDocument(Map<String, Object> json, Class<?> declared) {
            Object data = json.get("data");
            Document document;
            if (data instanceof List) {
                ArrayDocument array = new ArrayDocument();
                for (Object item : (List<Object>) data) {
                    array.add(readResource((Map<String, Object>) item, declared, array, true));
                }
                document = array;
            } else {
                ObjectDocument object = new ObjectDocument();
                if (data instanceof Map) {
                    object.data = readResource((Map<String, Object>) data, declared, object, true);
                }
                document = object;
            }
            Object included = json.get("included");
            if (included instanceof List) {
                for (Object item : (List<Object>) included) {
                    Resource resource = readResource((Map<String, Object>) item, null, document, false);
                    if (resource != null) document.included.add(resource);
                }
            }
            Object errors = json.get("errors");
            if (errors instanceof List) {
                JsonAdapter<List<Error>> adapter = moshi.adapter(Types.newParameterizedType(List.class, Error.class));
                document.errors = adapter.fromJsonValue(errors);
            }
            document.meta = buffer(json, "meta");
            document.links = buffer(json, "links");
            return document;
        }

        private Resource readResource(Map<String, Object> json, Class<?> declared, Document<?> context,
                                      boolean primary) {
            String type = (String) json.get("type");
            Class<?> cls = declared != null && declared != Resource.class
                    && !Modifier.isAbstract(declared.getModifiers()) ? declared : types.get(type);
            if (cls == null) {
                if (primary) throw new JsonDataException("Unknown resource type " + type);
                return null;
            }
            Resource resource;
            try {
                java.lang.reflect.Constructor<?> constructor = cls.getDeclaredConstructor();
                constructor.setAccessible(true);
                resource = (Resource) constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new JsonDataException("Cannot create " + cls.getName(), e);
            }
            Object id = json.get("id");
            resource.type = type;
            resource.id = id == null ? null : id instanceof Double && (Double) id == Math.rint((Double) id)
                    ? String.valueOf(((Double) id).longValue()) : String.valueOf(id);
            resource.context = context;
            resource.meta = buffer(json, "meta");
            resource.links = buffer(json, "links");
            Map<?, ?> attributes = (Map<?, ?>) json.get("attributes");
            Map<?, ?> relationships = (Map<?, ?>) json.get("relationships");
            for (Field field : fields(cls)) {
                Map<?, ?> members = isRelationship(field) ? relationships : attributes;
                String name = name(field);
                if (members == null || !members.containsKey(name)) continue;
                Object value = members.get(name);
                if (value == null && field.getType().isPrimitive()) continue;
                try {
                    field.set(resource, value == null ? null : moshi.adapter(field.getGenericType()).fromJsonValue(value));
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
            return resource;
        }

        void writeDocument(JsonWriter writer, Document<?> document) throws IOException {
            writer.beginObject();
            if (document instanceof ArrayDocument) {
                writer.name("data").beginArray();
                for (Resource resource : document.primary()) writeResource(writer, resource);
                writer.endArray();
            } else if (!document.primary().isEmpty()) {
                writer.name("data");
                writeResource(writer, document.primary().get(0));
            }
            if (!document.included.isEmpty()) {
                writer.name("included").beginArray();
                for (Resource resource : document.included) writeResource(writer, resource);
                writer.endArray();
            }
            if (!document.errors.isEmpty()) {
                writer.name("errors");
                moshi.adapter(Types.newParameterizedType(List.class, Error.class)).toJson(writer, document.errors);
            }
            writeBuffer(writer, "meta", document.meta);
            writeBuffer(writer, "links", document.links);
            writer.endObject();
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        void writeResource(JsonWriter writer, Resource resource) throws IOException {
            writer.beginObject();
            writer.name("type").value(resource.type);
            if (resource.id != null) writer.name("id").value(resource.id);
            Map<Field, Object> attributes = new LinkedHashMap<>();
            Map<Field, Object> relationships = new LinkedHashMap<>();
            for (Field field : fields(resource.getClass())) {
                try {
                    Object value = field.get(resource);
                    if (value != null) (isRelationship(field) ? relationships : attributes).put(field, value);
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
            for (Map<Field, Object> members : List.of(attributes, relationships)) {
                if (members.isEmpty()) continue;
                writer.name(members == attributes ? "attributes" : "relationships").beginObject();
                for (Map.Entry<Field, Object> member : members.entrySet()) {
                    writer.name(name(member.getKey()));
                    ((JsonAdapter) moshi.adapter(member.getKey().getGenericType())).toJson(writer, member.getValue());
                }
                writer.endObject();
            }
            writeBuffer(writer, "meta", resource.meta);
            writeBuffer(writer, "links", resource.links);
            writer.endObject();
        }

        private JsonBuffer<?> buffer(Map<String, Object> json, String name) {
            return json.containsKey(name) && json.get(name) != null ? new JsonBuffer<>(json.get(name)) : null;
        }

        private void writeBuffer(JsonWriter writer, String name, JsonBuffer<?> buffer) throws IOException {
            if (buffer == null) return;
            writer.name(name);
            moshi.adapter(Object.class).toJson(writer, buffer.value);
        }

        /** The attribute and relationship fields, from the class up to (not including) Resource. */
        private static List<Field> fields(Class<?> cls) {
            List<Field> fields = new ArrayList<>();
            for (Class<?> c = cls; c != null && c != Resource.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) continue;
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            return fields;
        }

        private static boolean isRelationship(Field field) {
            return field.getType() == HasOne.class || field.getType() == HasMany.class;
        }

        private static String name(Field field) {
            Json json = field.getAnnotation(Json.class);
            return json != null ? json.name() : field.getName();
        }
    }

    static final class DocumentAdapter extends JsonAdapter<Document<?>> {
        private final Codec codec;
        private final Class<?> raw;
        private final Class<?> element;

        DocumentAdapter(Codec codec, Class<?> raw, Type element) {
            this.codec = codec;
            this.raw = raw;
            this.element = element instanceof Class || element instanceof ParameterizedType
                    ? Types.getRawType(element) : null;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Document<?> fromJson(JsonReader reader) throws IOException {
            Document<?> document = codec.readDocument((Map<String, Object>) reader.readJsonValue(), element);
            if (raw == ArrayDocument.class) return document.asArrayDocument();
            if (raw == ObjectDocument.class) return document.asObjectDocument();
            return document;
        }

        @Override
        public void toJson(JsonWriter writer, Document<?> document) throws IOException {
            codec.writeDocument(writer, document);
        }
    }

    /** A bare Resource class is read from, and written as, a document with that one resource. */
    static final class ResourceAdapter extends JsonAdapter<Resource> {
        private final Codec codec;
        private final Class<?> raw;

        ResourceAdapter(Codec codec, Class<?> raw) {
            this.codec = codec;
            this.raw = raw;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Resource fromJson(JsonReader reader) throws IOException {
            return codec.readDocument((Map<String, Object>) reader.readJsonValue(), raw).asObjectDocument().get();
        }

        @Override
        public void toJson(JsonWriter writer, Resource resource) throws IOException {
            writer.beginObject().name("data");
            codec.writeResource(writer, resource);
            writer.endObject();
        }
    }

    static final class IdentifierAdapter extends JsonAdapter<ResourceIdentifier> {
        @Override
        public ResourceIdentifier fromJson(JsonReader reader) throws IOException {
            ResourceIdentifier identifier = new ResourceIdentifier();
            reader.beginObject();
            while (reader.hasNext()) {
                switch (reader.nextName()) {
                    case "type": identifier.type = reader.nextString(); break;
                    case "id": identifier.id = reader.nextString(); break;
                    default: reader.skipValue();
                }
            }
            reader.endObject();
            return identifier;
        }

        @Override
        public void toJson(JsonWriter writer, ResourceIdentifier identifier) throws IOException {
            writer.beginObject().name("type").value(identifier.type).name("id").value(identifier.id).endObject();
        }
    }

    /** The relationship object of a HasOne or HasMany: data (identifier, array or null), meta, links. */
    static final class RelationshipAdapter extends JsonAdapter<Object> {
        private final Class<?> raw;
        private final JsonAdapter<ResourceIdentifier> identifiers = new IdentifierAdapter();
        private final JsonAdapter<JsonBuffer> buffers;

        RelationshipAdapter(Class<?> raw, Moshi moshi) {
            this.raw = raw;
            this.buffers = moshi.adapter(JsonBuffer.class);
        }

        @Override
        public Object fromJson(JsonReader reader) throws IOException {
            HasOne<?> hasOne = new HasOne<>();
            HasMany<?> hasMany = new HasMany<>();
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (name.equals("data") && reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
                    reader.beginArray();
                    while (reader.hasNext()) hasMany.linkage.add(identifiers.fromJson(reader));
                    reader.endArray();
                } else if (name.equals("data")) {
                    hasOne.set(MoshiHelper.nextNullableObject(reader, identifiers));
                } else if (name.equals("meta")) {
                    hasOne.setMeta(MoshiHelper.nextNullableObject(reader, buffers));
                } else if (name.equals("links")) {
                    hasOne.setLinks(MoshiHelper.nextNullableObject(reader, buffers));
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
            return raw == HasOne.class ? hasOne : hasMany;
        }

        @Override
        public void toJson(JsonWriter writer, Object value) throws IOException {
            writer.beginObject();
            if (value instanceof HasMany) {
                writer.name("data").beginArray();
                for (ResourceIdentifier identifier : ((HasMany<?>) value).linkage) identifiers.toJson(writer, identifier);
                writer.endArray();
            } else {
                HasOne<?> hasOne = (HasOne<?>) value;
                boolean serializeNulls = writer.getSerializeNulls();
                writer.setSerializeNulls(true);
                MoshiHelper.writeNullable(writer, identifiers, "data", hasOne.get());
                writer.setSerializeNulls(serializeNulls);
                MoshiHelper.writeNullable(writer, buffers, "meta", hasOne.getMeta());
                MoshiHelper.writeNullable(writer, buffers, "links", hasOne.getLinks());
            }
            writer.endObject();
        }
    }

    static final class JsonBufferAdapter extends JsonAdapter<JsonBuffer<?>> {
        private final Moshi moshi;

        JsonBufferAdapter(Moshi moshi) {
            this.moshi = moshi;
        }

        @Override
        public JsonBuffer<?> fromJson(JsonReader reader) throws IOException {
            return new JsonBuffer<>(reader.readJsonValue());
        }

        @Override
        public void toJson(JsonWriter writer, JsonBuffer<?> buffer) throws IOException {
            moshi.adapter(Object.class).toJson(writer, buffer.value);
        }
    }
}
