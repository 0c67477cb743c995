package net.eltaria

import com.dradalio.app.sns.feature.frame.network.model.Result
import com.google.gson.reflect.TypeToken
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Lets a service method return Flow<T>: the call is read as the backend's Result<T> envelope and
 * ResultCallFlow emits its data (or throws). Other return types are left to Retrofit.
 */
class ApiConverterFactory(private val mode: Int) : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Flow::class.java || returnType !is ParameterizedType) return null
        val dataType = getParameterUpperBound(0, returnType)
        return FlowAdapter(TypeToken.getParameterized(Result::class.java, dataType).type)
    }

    private class FlowAdapter(private val resultType: Type) : CallAdapter<Result<Any>, Flow<Any?>> {
        override fun responseType(): Type = resultType

        override fun adapt(call: Call<Result<Any>>): Flow<Any?> = ResultCallFlow(call).flow
    }
}
