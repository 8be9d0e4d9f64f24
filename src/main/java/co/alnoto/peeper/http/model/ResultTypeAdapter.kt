/*
 * Lets Gson read and write Result fields by delegating the inner value to Gson's own adapter for
 * the type argument, once the factory is registered with Gson.
 */
package co.alnoto.peeper.http.model

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.lang.reflect.ParameterizedType

/**
 * JSON null 값도 읽고 쓸 수 있도록 값을 Result 로 감싸는 Gson 어댑터.
 */
class ResultTypeAdapter<E>(private val adapter: TypeAdapter<E>): TypeAdapter<Result<E?>>() {
    companion object {
        val factory: TypeAdapterFactory = object : TypeAdapterFactory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : Any> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
                // Returning null tells Gson this factory does not handle the type, so Gson tries
                // other factories.
                if (type.rawType != Result::class.java) return null

                // Assumes the type is parameterized and takes its first argument, e.g.
                // Result<String> yields the String adapter.
                val actualType = (type.type as ParameterizedType).actualTypeArguments[0]
                return ResultTypeAdapter(gson.getAdapter(TypeToken.get(actualType))) as TypeAdapter<T>
            }
        }
    }

    override fun write(out: JsonWriter, value: Result<E?>?) {
        // A missing Result and a Result holding null both become JSON null, so they cannot be told
        // apart after writing.
        if (value == null || value.value == null) {
            out.nullValue()
        } else {
            adapter.write(out, value.value)
        }
    }

    override fun read(`in`: JsonReader): Result<E?> {
        // On reading, JSON null still yields a Result object, only with a null value, so the field
        // itself is never left null.
        if (`in`.peek() != JsonToken.NULL) {
            return Result(adapter.read(`in`))
        }

        // The null token must be consumed here, or the reader would stay positioned on it.
        `in`.nextNull()
        return Result(null)
    }
}
