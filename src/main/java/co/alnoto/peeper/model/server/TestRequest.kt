/*
 * Posts to the test function endpoint with params chosen by a sealed TestType, and does nothing
 * with the OkResponse. Each TestType subclass builds a map holding its own class simple name under
 * the fnName key plus its arguments, so the subclass name selects the server function.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.Peep
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class TestRequest(val testType: TestType): PeepCommonRequest<OkResponse>() {
    override val responseType: Type get() = object: TypeToken<APIResponse<OkResponse>>() {}.type

    override val method: HTTPMethod get() {
        return HTTPMethod.post
    }

    override val url: String get() {
        return "/api/test/fn"
    }

    override val uniqueToken: String get() = TestRequest::class.java.simpleName

    override val params: Any? get() {
        return testType.getParams()
    }

    override fun processResult(peep: Peep, data: OkResponse) {
    }

    sealed class TestType {
        companion object {
            // Parameter keys sent to the test endpoint
            var FnName = "fnName"; private set
            var Uid = "uid"; private set
            var AccountType = "accountType"; private set
        }
        /**
         * Each subclass returns the full params map, and the request sends it unchanged.
         */
        abstract fun getParams(): Any?

        val fnName: String
            get() = javaClass.simpleName

        /**
         * Renaming this class changes the function name sent, since fnName comes from
         * javaClass.simpleName.
         */
        data class sendEmptyGalleryPush(val uid: String): TestType() {
            override fun getParams(): Any? = mapOf(TestType.FnName to fnName, TestType.Uid to uid)
        }

        /**
         * For example changeAccountType("u1", 2) sends fnName "changeAccountType", uid "u1" and
         * accountType 2.
         */
        data class changeAccountType(val uid: String, val accountType: Int): TestType() {
            override fun getParams(): Any? = mapOf(TestType.FnName to fnName, TestType.Uid to uid, TestType.AccountType to accountType)
        }
    }
}
