/*
 * Builds Retrofit services whose replies are parsed into a caller-chosen IResponse class.
 * initOkHttp prepares an OkHttpClient.Builder, and createService adds logging, then registers
 * ResponseConverterFactory ahead of the plain Gson converter. The factory claims only return types
 * whose raw class is that IResponse class. It then makes a fresh reply object for each body and
 * fills it in one of two ways: the reply's own parser handles the five boxed scalar payload types,
 * and Gson handles any other payload type.
 */
package com.alrara.common.componet.retrofit;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit services (RxJava 1 call adapter). Replies declared as the given IResponse class
 * are parsed into it: String, Integer, Boolean, Double and Long payloads by its own parsers, any
 * other payload by Gson (a null or missing data stays null).
 */
public class ServiceGenerator {

    /**
     * Used for each of the connect, read and write timeouts, so each phase of a call may take up
     * to 30 seconds.
     */
    private static final int TIMEOUT_SECONDS = 30;

    private ServiceGenerator() {
    }

    /**
     * Each argument is optional (null = not used).
     */
    public static OkHttpClient.Builder initOkHttp(Interceptor interceptor, Interceptor networkInterceptor,
                                                  CookieJar cookieJar, Cache cache) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        if (interceptor != null) {
            builder.addInterceptor(interceptor);
        }
        if (networkInterceptor != null) {
            builder.addNetworkInterceptor(networkInterceptor);
        }
        if (cookieJar != null) {
            builder.cookieJar(cookieJar);
        }
        if (cache != null) {
            builder.cache(cache);
        }
        return builder;
    }

    public static <S> S createService(Class<S> serviceClass, String baseUrl, Class<? extends IResponse> responseClass) {
        return createService(initOkHttp(null, null, null, null), serviceClass, baseUrl, responseClass);
    }

    /**
     * The builder is changed in place: the BASIC logging interceptor is appended after any
     * interceptor already on it. Converter factories are asked in the order they are added. So
     * ResponseConverterFactory sees each type first, and the Gson factory gets whatever it
     * declines.
     */
    public static <S> S createService(OkHttpClient.Builder builder, Class<S> serviceClass, String baseUrl,
                                      Class<? extends IResponse> responseClass) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        Gson gson = new Gson();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.addInterceptor(logging).build())
                .addConverterFactory(new ResponseConverterFactory(gson, responseClass))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(serviceClass);
    }

    private static class ResponseConverterFactory extends Converter.Factory {
        private final Gson gson;
        private final Class<? extends IResponse> responseClass;

        ResponseConverterFactory(Gson gson, Class<? extends IResponse> responseClass) {
            this.gson = gson;
            this.responseClass = responseClass;
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // A parameterised type such as IResponse<User> is compared by its raw class; a plain
            // class is compared as it is.
            Type raw = type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
            // Returning null tells Retrofit to ask the next factory, here the Gson converter.
            if (raw != responseClass) {
                return null;
            }
            // For IResponse<User> the payload type is User. A reply type with no type argument
            // gives Object.class, which Gson reads into its generic map, list, number or string
            // forms.
            Type dataType = type instanceof ParameterizedType
                    ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
            // The whole body is read into one string before parsing.
            return body -> parse(body.string(), dataType);
        }

        @SuppressWarnings("unchecked")
        private IResponse<Object> parse(String json, Type dataType) {
            IResponse<Object> response;
            try {
                // Requires a public no-argument constructor on the reply class; a failure there
                // surfaces as IllegalStateException.
                response = responseClass.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            // Boxed classes are compared by identity, so IResponse<String> takes the reply's own
            // parser and skips the Gson path below.
            if (dataType == String.class) {
                return response.parserObject2String(json);
            } else if (dataType == Integer.class) {
                return response.parserObject2Integer(json);
            } else if (dataType == Boolean.class) {
                return response.parserObject2Boolean(json);
            } else if (dataType == Double.class) {
                return response.parserObject2Double(json);
            } else if (dataType == Long.class) {
                return response.parserObject2Long(json);
            }
            // The body must be a JSON object at the top level; any other shape makes
            // getAsJsonObject throw.
            JsonObject object = JsonParser.parseString(json).getAsJsonObject();
            JsonElement code = object.get("resultCode");
            JsonElement msg = object.get("msg");
            JsonElement data = object.get("data");
            // Only a JSON number counts: a missing resultCode, or one sent as the string "200",
            // gives 0.
            response.setCode(code != null && code.isJsonPrimitive() && code.getAsJsonPrimitive().isNumber() ? code.getAsInt() : 0);
            // A missing, null or non-primitive msg becomes the empty string.
            response.setMsg(msg != null && msg.isJsonPrimitive() ? msg.getAsString() : "");
            // A missing or JSON-null data leaves the content unset, so it stays as the new reply
            // object holds it.
            if (data != null && !data.isJsonNull()) {
                response.setContent(gson.fromJson(data, dataType));
            }
            return response;
        }
    }
}
