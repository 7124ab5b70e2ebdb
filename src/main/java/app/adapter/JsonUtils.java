/*
 * Builds one shared Gson instance that reads strings and ints leniently and serves fromJson and
 * toJson. The STRING adapter turns null, objects and arrays into an empty string. The INTEGER
 * adapter turns null into 0 and truncates decimals. The static block also uses reflection to
 * register a collection adapter factory that shares the builder's instance creators.
 */
package app.adapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.bind.CollectionTypeAdapterFactory;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * 描    述：Json 转换类
 */
public class JsonUtils {

    /**
     * 字符串型适配器,防止返回的是null导致程序出错
     */
    public static final TypeAdapter<String> STRING = new TypeAdapter<String>() {
        @Override
        public void write(JsonWriter out, String value) {
            try {
                if (value == null) {
                    out.nullValue();
                } else {
                    out.value(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public String read(JsonReader in) {
            // The empty string is the default: null, a skipped object or array, and any read error
            // printed below all yield "". Example: {"name":123} reads as "123".
            String result = "";
            try {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                } else if (in.peek() == JsonToken.BEGIN_OBJECT || in.peek() == JsonToken.BEGIN_ARRAY) {
                    in.skipValue();
                } else {
                    result = in.nextString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    };

    /**
     * Int型适配器,防止异常
     */
    public static final TypeAdapter<Number> INTEGER = new TypeAdapter<Number>() {

        @Override
        public Number read(JsonReader reader) throws IOException {
            // A JSON null reads as 0 instead of failing.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return 0;
            }
            try {
                // Numbers are read as double and truncated toward zero, so 3.9 becomes 3 and -2.7
                // becomes -2; a quoted "12" is also accepted, while non-numeric text is rethrown
                // as JsonSyntaxException.
                return (int) reader.nextDouble();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public void write(JsonWriter writer, Number value) throws IOException {
            writer.value(value);
        }
    };

    public static Gson gson;

    static {
        GsonBuilder gsonBuilder = new GsonBuilder();

        gsonBuilder.registerTypeAdapter(String.class, STRING);
        // Registered for primitive int only; Integer fields still go through Gson's default
        // handling.
        gsonBuilder.registerTypeAdapter(int.class, INTEGER);
        Field factoriesField;

        try {
            // Reads GsonBuilder's private instanceCreators map so the collection factory uses the
            // builder's creators; if the field cannot be reached, the error is printed and gson is
            // built without this factory.
            factoriesField = gsonBuilder.getClass().getDeclaredField("instanceCreators");
            factoriesField.setAccessible(true);
            Map<Type, InstanceCreator<?>> instanceCreators = (Map<Type, InstanceCreator<?>>) factoriesField.get(gsonBuilder);

            ConstructorConstructor constructorConstructor = new ConstructorConstructor(instanceCreators);

            gsonBuilder.registerTypeAdapterFactory(new CollectionTypeAdapterFactory(constructorConstructor));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        gson = gsonBuilder.create();
    }

    /**
     * 将 json 数据 转换为实体
     *
     */
    public static Object fromJson(String json, Type typeOfT) throws JsonSyntaxException {

        // Returns Object, so callers cast the result to the type they passed in.
        return gson.fromJson(json, typeOfT);
    }

    /**
     * 将 实体 数据 转换为 json
     *
     */
    public static String toJson(Object src) throws JsonSyntaxException {
        return gson.toJson(src);
    }
}
