/*
 * A single shared Gson instance that reads and writes Joda DateTime values through
 * DateTimeJsonAdapter.
 */
package app.adapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.joda.time.DateTime;

/**
 * 配置Gson和自定义的解析器
 *
 */
public final class GsonProvider {
    public static final Gson gson =new GsonBuilder()
            .registerTypeAdapter(DateTime.class,new DateTimeJsonAdapter())
            .create();
}
