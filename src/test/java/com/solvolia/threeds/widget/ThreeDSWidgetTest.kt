/*
 * Robolectric tests of the 3DS widget against a local ThreeDSServer. They cover the automatic flow
 * to a frictionless or challenge outcome, its error paths, the manual step-by-step API, the
 * Authenticator and ChallengeController on their own, and the HTTP connection factory. Before each
 * test the server starts on a free port and ThreeDSWidget.sdkINSTANCE is cleared. start wires the
 * completion and error callbacks, runs the widget and waits for one of them. The server takes form
 * posts of action and data at /3ds/<path>, and the path chooses the scenario: frictionless,
 * challenge, rejected or an unknown one.
 */
package com.solvolia.threeds.widget

import android.app.Activity
import com.solvolia.connectionfactory.HttpURLConnectionFactory
import com.solvolia.connectionfactory.INdsConnection
import com.solvolia.connectionfactory.INdsConnectionFactory
import com.solvolia.nudetect.AuthenticationResponse
import com.solvolia.nudetect.EMVChallengeStatusReceiver
import com.solvolia.nudetect.EMVProtocolErrorEvent
import com.solvolia.nudetect.EMVRuntimeErrorEvent
import com.solvolia.nudetect.ErrorCode
import com.solvolia.nudetect.Error
import com.solvolia.nudetect.IConsumer
import com.solvolia.nudetect.SupportedVersionsResponse
import com.solvolia.nudetect.TransactionStatus
import com.solvolia.nudetect.WidgetOutcomeMessage
import com.solvolia.nudetect.internal.StatusMsg
import com.solvolia.threeds.core.EMVChallengeParameters
import com.solvolia.threeds.core.EMVConfigParameters
import com.solvolia.threeds.core.EMVDirectoryServer
import com.solvolia.threeds.core.EMVTransaction
import com.solvolia.threeds.core.ThreeDSInitializationCallback
import com.solvolia.threeds.core.ThreeDSSDK
import com.solvolia.threeds.widget.internal.NetworkService
import com.solvolia.threeds.widget.internal.authenticator.Authenticator
import com.solvolia.threeds.widget.internal.authenticator.ChallengeController
import java.lang.ref.WeakReference
import java.net.ServerSocket
import java.net.URL
import java.net.URLEncoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import android.app.Application
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import kotlin.concurrent.thread
import testsupport.awaitMainLooper
import threedsserver.ThreeDSServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThreeDSWidgetTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server.
     */
    private val server = ThreeDSServer(DS_ID)
    private lateinit var origin: String
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        // sdkINSTANCE is shared static state. Without this reset, an SDK initialized by an earlier
        // test would be reused, and init counts and cleanup checks would depend on the order of
        // the tests.
        ThreeDSWidget.sdkINSTANCE = null
        // Port 0 lets the system pick a free port; the origin that comes back is where every
        // widget and post is pointed.
        origin = server.start(0)
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Holds whichever of the completion and the transaction error arrived; the other one stays
     * null.
     */
    private class Result(val outcome: WidgetOutcomeMessage?, val error: Error?)

    /**
     * Every widget here is configured with the single directory server DS_ID.
     */
    private fun configuration(callbacks: ThreeDSCallbacks, factory: INdsConnectionFactory = HttpURLConnectionFactory()) =
        Configuration.Builder().setCallbacks(callbacks).setHttpFactory(factory)
            .setConfig(DsConfig(listOf(EMVDirectoryServer(DS_ID, "public-key", "ca-cert"))))

    private fun start(
        path: String,
        factory: INdsConnectionFactory = HttpURLConnectionFactory(),
        setup: Configuration.Builder.(ThreeDSCallbacks) -> Unit = {}
    ): Result {
        var outcome: WidgetOutcomeMessage? = null
        var error: Error? = null
        val callbacks = ThreeDSCallbacks()
        callbacks.challenge.completed = IConsumer { outcome = it }
        callbacks.transaction.error = IConsumer { error = it }
        val builder = configuration(callbacks, factory)
        // The setup lambda runs on the builder after the default callbacks are wired, so it can
        // add hooks such as authenticate.after or httpConnection.before, or set a DS identifier.
        builder.setup(callbacks)
        ThreeDSWidget(builder.build("$origin/3ds/$path", activity)).start()
        // The flow ends asynchronously, so awaitMainLooper waits until either callback has
        // recorded a value.
        awaitMainLooper { outcome != null || error != null }
        return Result(outcome, error)
    }

    @Test
    fun frictionlessAuthenticationCompletesWithY() {
        var aRes: AuthenticationResponse? = null
        var initialized = 0
        val result = start("frictionless") {
            it.authenticate.after = IConsumer { response -> aRes = response }
            it.initSdk.initialized = object : ThreeDSCallbacks.Completion {
                override fun onComplete() { initialized++ }
                override fun onError(error: Error) = throw AssertionError(error.errorDetail)
            }
        }
        assertNull(result.error)
        assertEquals(TransactionStatus.SUCCESS, result.outcome!!.transStatus)
        assertEquals(TransactionStatus.SUCCESS, aRes!!.transStatus)
        // The initialized callback fired exactly once for this flow, and its onError fails the
        // test.
        assertEquals(1, initialized)

        // With a DS id given, no init is sent: the server starts the transaction at the AReq.
        assertEquals(TransactionStatus.SUCCESS, start("frictionless") { setDsIdentifier(DS_ID) }.outcome!!.transStatus)
    }

    @Test
    fun challengeEndsWithTheOutcomeOfTheFinalCRes() {
        var sentCRes: Map<String, Any>? = null
        // The hook records a request only when bodyMap is filled. The assertions below expect that
        // request to be the final CRes, with challengeCompletionInd Y.
        val result = start("challenge") { callbacks ->
            callbacks.httpConnection.before = IConsumer { request -> if (request.bodyMap.isNotEmpty()) sentCRes = request.bodyMap.toMap() }
        }
        assertNull(result.error)
        assertEquals("Y", result.outcome!!.transStatus.toString())
        assertEquals("CRes", sentCRes!!["messageType"])
        assertEquals("Y", sentCRes["challengeCompletionInd"])
    }

    @Test
    fun networkFailureAtTheFinalCResIsReportedAsN() {
        val result = start("challenge") { callbacks ->
            callbacks.httpConnection.before = IConsumer { request -> if (request.bodyMap.isNotEmpty()) server.stop() }
        }
        // The server is stopped just as the final CRes is about to be sent, so that post fails;
        // the widget still completes, with transStatus N.
        assertEquals(TransactionStatus.NOT_AUTHENTICATED, result.outcome!!.transStatus)
    }

    @Test
    fun rejectionsAndServerErrorsEndInTransactionError() {
        // The rejected scenario's response has no ACS URL, which gives MISSING_ACS_URL as the
        // detail and S as the component.
        val rejected = start("rejected").error!!
        assertEquals(StatusMsg.MISSING_ACS_URL.toString(), rejected.errorDetail)
        assertEquals("S", rejected.errorComponent.toString())

        // An ACS URL in a rejection changes the detail.
        val withAcsUrl = start("challenge", rewritingFactory { it.replace("\"transStatus\":\"C\"", "\"transStatus\":\"N\"") }).error!!
        // Here the challenge scenario's ARes gets transStatus N in place of C and keeps its
        // acsURL, which gives the general flow error.
        assertEquals(StatusMsg.GENERAL_THREE_DS_FLOW_ERROR_MESSAGE.toString(), withAcsUrl.errorDetail)

        // A JSON array cannot be decoded into a map, so decodedBody is null and the flow ends with
        // JSON_DECODE_FAILURE.
        val notAMap = start("frictionless", rewritingFactory { "[\"ARes\"]" }).error!!
        assertEquals(StatusMsg.JSON_DECODE_FAILURE.toString(), notAMap.errorDetail)

        val unknownPath = start("unknown").error!!
        // For an unknown path, the server's error text becomes the error detail as it is.
        assertEquals("No 3DS endpoint at /3ds/unknown", unknownPath.errorDetail)
    }

    @Test
    fun badEndpointOrGoneActivityIsReportedAtOnce() {
        var error: Error? = null
        val callbacks = ThreeDSCallbacks().apply { transaction.error = IConsumer { error = it } }
        ThreeDSWidget(configuration(callbacks).build("not an address", activity)).start()
        // No looper wait is needed here: this error is reported within start, before any request
        // is made.
        assertEquals(StatusMsg.INVALID_ENDPOINT.toString(), error!!.errorDetail)

        // An empty WeakReference means the activity is gone, which gives ACTIVITY_NOT_FOUND.
        ThreeDSWidget(Configuration("$origin/3ds/frictionless", WeakReference(null), callbacks)).start()
        assertEquals(StatusMsg.ACTIVITY_NOT_FOUND.toString(), error.errorDetail)
    }

    @Test
    fun manualFlowRunsStepByStep() {
        // The manual API runs, one call at a time, the steps that start chains together: init the
        // SDK, create a transaction from the supported versions response, post the AReq, run the
        // challenge, then clean up.
        val widget = ThreeDSWidget(configuration(ThreeDSCallbacks()).build("$origin/3ds/challenge", activity))
        var initialized = false
        widget.initThreeDsSdk(object : ThreeDSCallbacks.ManualCompletion() {
            override fun onComplete() { initialized = true }
            override fun onError(error: Error) = throw AssertionError(error.errorDetail)
        })
        // The init step completes before initThreeDsSdk returns, so the flag can be checked right
        // away.
        assertEquals(true, initialized)

        // The supported versions response is fetched straight from the server with action init and
        // empty data, outside the widget.
        val svResponse = SupportedVersionsResponse.fromMap(decoded(post("challenge", "init", "")))
        var created = false
        widget.createThreeDsTransaction(svResponse, object : ThreeDSCallbacks.Completion {
            override fun onComplete() { created = true }
            override fun onError(error: Error) = throw AssertionError(error.errorDetail)
        })
        assertEquals(true, created)
        assertNotNull(widget.buildAuthProgressFragment(activity))

        val aReq = widget.getAuthenticationRequestParams()!!
        // The AReq parameters carry the server transaction id from the supported versions response
        // that created the transaction.
        assertEquals(svResponse.threeDSServerTransID.value, aReq.threeDSServerTransID)
        val aRes = AuthenticationResponse.fromMap(decoded(post("challenge", "challenge-request", aReq.toJson())))
        assertEquals(TransactionStatus.CHALLENGE_REQUIRED, aRes.transStatus)

        // Challenge parameters that the SDK refuses end in the given callback's onError.
        val signedContent = aRes.acsSignedContent
        // Without acsSignedContent the SDK refuses the challenge parameters. The value is put back
        // afterwards so the same ARes can run the real challenge.
        aRes.acsSignedContent = null
        var refused: Error? = null
        widget.performThreeDSChallenge(activity, aRes, object : ThreeDSCallbacks.ResponseCompletion<ThreeDSChallengeResponse> {
            override fun onComplete(response: ThreeDSChallengeResponse) = throw AssertionError()
            override fun onError(error: Error) { refused = error }
        })
        assertEquals(StatusMsg.SDK_PUBLIC_KEY_MISMATCH.toString(), refused!!.errorDetail)
        aRes.acsSignedContent = signedContent

        var challenge: ThreeDSChallengeResponse? = null
        widget.performThreeDSChallenge(activity, aRes, object : ThreeDSCallbacks.ResponseCompletion<ThreeDSChallengeResponse> {
            override fun onComplete(response: ThreeDSChallengeResponse) { challenge = response }
            override fun onError(error: Error) = throw AssertionError(error.errorDetail)
        })
        // Unlike the refusal above, which is reported at once, the real challenge completes
        // asynchronously.
        awaitMainLooper { challenge != null }
        assertEquals("Y", challenge!!.transStatus)
        assertEquals(aRes.acsTransID.value, challenge.acsTransID)

        ThreeDSWidget.cleanup(activity.applicationContext)
        // cleanup is static and leaves sdkINSTANCE in place but uninitialized. A later
        // createThreeDsTransaction on the same widget therefore fails with the initialization
        // error and does not initialize the SDK again.
        assertEquals(false, ThreeDSWidget.sdkINSTANCE!!.isServiceInitialized)

        var notInitialized: Error? = null
        widget.createThreeDsTransaction(svResponse, object : ThreeDSCallbacks.Completion {
            override fun onComplete() = throw AssertionError()
            override fun onError(error: Error) { notInitialized = error }
        })
        assertEquals(StatusMsg.THREE_DSSDK_INITIALIZATION_FAILURE.toString(), notInitialized!!.errorDetail)
    }

    @Test
    fun authenticatorRunsAnAuthenticationForAGivenTransaction() {
        // The authenticator is driven directly, with its own SDK and transaction and a path
        // relative to the origin.
        val svResponse = SupportedVersionsResponse.fromMap(decoded(post("frictionless", "init", "")))
        val sdk = ThreeDSSDK.Builder().setConfigParameters(EMVConfigParameters().apply {
            addDirectoryServer(EMVDirectoryServer(DS_ID, "public-key", "ca-cert"))
        }).build(activity)
        sdk.initialize(object : ThreeDSInitializationCallback {
            override fun success() {}
            override fun error(ex: Exception?) = throw AssertionError(ex)
        })
        val transaction = sdk.threeDS2Service().createTransaction(DS_ID, "2.1.0")
        var outcome: WidgetOutcomeMessage? = null
        Authenticator(origin, WeakReference(activity), ThreeDSCallbacks(), HttpURLConnectionFactory())
            .startThreeDsAuthentication(activity, sdk, "/3ds/frictionless", transaction, svResponse.threeDSServerTransID,
                object : ThreeDSCallbacks.ManualResponseCompletion<WidgetOutcomeMessage>() {
                    override fun onComplete(response: WidgetOutcomeMessage) { outcome = response }
                    override fun onError(error: Error) = throw AssertionError(error.errorDetail)
                })
        awaitMainLooper { outcome != null }
        assertEquals(TransactionStatus.SUCCESS, outcome!!.transStatus)
    }

    @Test
    fun challengeReceiverErrorsReachTheCallback() {
        // Builds a transaction whose doChallenge hands the receiver to end at once, runs
        // generateChallenge, and returns the completion and the error as a pair. The transaction
        // must be closed whatever the outcome.
        fun finish(end: (EMVChallengeStatusReceiver) -> Unit): Pair<ThreeDSChallengeResponse?, Error?> {
            var completed: ThreeDSChallengeResponse? = null
            var failed: Error? = null
            var closed = false
            val transaction = object : EMVTransaction {
                override fun getAuthenticationRequestParameters() = throw UnsupportedOperationException()
                override fun getProgressView(activity: Activity) = throw UnsupportedOperationException()
                override fun doChallenge(activity: Activity, challengeParams: EMVChallengeParameters, callback: EMVChallengeStatusReceiver, timeout: Int) = end(callback)
                override fun close() { closed = true }
            }
            val configs = Authenticator.AuthenticationConfigs(
                NetworkService(HttpURLConnectionFactory()), ThreeDSSDK.Builder().build(activity), origin, "/3ds/challenge")
            ChallengeController(configs, ThreeDSCallbacks(), WeakReference(activity), null, transaction)
                .generateChallenge(EMVChallengeParameters("ref", "content", "acs-1", "server-1"),
                    object : ThreeDSCallbacks.ResponseCompletion<ThreeDSChallengeResponse> {
                        override fun onComplete(response: ThreeDSChallengeResponse) { completed = response }
                        override fun onError(error: Error) { failed = error }
                    })
            assertEquals(true, closed)
            return completed to failed
        }

        val protocolError = finish {
            it.protocolError(EMVProtocolErrorEvent.fromMap(mapOf("SDKTransactionID" to "sdk-1",
                "errorMessage" to mapOf("errorCode" to "203", "errorDescription" to "Invalid format", "errorDetails" to "acsTransID", "transactionID" to "server-1"))))
        }.second!!
        // A protocol error maps its errorCode onto ErrorCode, here 203 to INVALID_FORMAT. It takes
        // errorDetails as the detail and the SDK transaction id from the event.
        assertEquals(ErrorCode.INVALID_FORMAT, protocolError.errorCode)
        assertEquals("acsTransID", protocolError.errorDetail)
        assertEquals("sdk-1", protocolError.sdkTransID.value)

        // A runtime error keeps its own code text and its message.
        val runtimeError = finish { it.runtimeError(EMVRuntimeErrorEvent.fromMap(mapOf("errorCode" to "SDK-9", "errorMessage" to "no memory"))) }.second!!
        assertEquals("SDK-9", runtimeError.errorCode.toString())
        assertEquals("no memory", runtimeError.errorDetail)

        // A timeout ends in an error whose detail is CHALLENGE_TIMEOUT.
        assertEquals(StatusMsg.CHALLENGE_TIMEOUT.toString(), finish { it.timedout() }.second!!.errorDetail)

        val cancelled = finish { it.cancelled() }.first!!
        // Cancelling is not an error: the challenge completes with transStatus and
        // challengeCompletionInd both N, and with the ACS transaction id from the challenge
        // parameters.
        assertEquals("N", cancelled.transStatus)
        assertEquals("N", cancelled.challengeCompletionInd)
        assertEquals("acs-1", cancelled.acsTransID)
    }

    @Test
    fun connectionFactoryTalksToTheServer() {
        // The factory is used directly: a form post of action and data, with both timeouts set,
        // reads back a JSON supported versions response.
        val connection = HttpURLConnectionFactory().openConnection(URL("$origin/3ds/frictionless"), "POST")
        connection.setConnectTimeout(5_000)
        connection.setReadTimeout(5_000)
        connection.write("action=init&data=".toByteArray())
        assertEquals(200, connection.responseCode)
        assertEquals(DS_ID, SupportedVersionsResponse.fromMap(decoded(connection.read()!!)).dsIdentifier)
        // The header name is matched ignoring case, so the test does not depend on how the name is
        // cased.
        assertEquals("application/json", connection.headers.entries.first { it.key.equals("Content-Type", true) }.value)

        val refused = HttpURLConnectionFactory().openConnection(URL("$origin/3ds/frictionless"), "POST")
        refused.write("action=refund&data=".toByteArray())
        // An unknown action gets status 400, and its body is read through readError, not read.
        assertEquals(400, refused.responseCode)
        assertEquals("Unknown action: refund", refused.readError())

        // A status line without a reason phrase gives an empty message.
        ServerSocket(0).use { bare ->
            thread {
                bare.accept().use { socket ->
                    val reader = socket.getInputStream().bufferedReader()
                    // Reads request lines until the blank line that ends the headers, or until the
                    // stream ends. It then answers with a status line that has no reason phrase.
                    while (!reader.readLine().isNullOrEmpty()) { }
                    socket.getOutputStream().write("HTTP/1.1 204\r\n\r\n".toByteArray())
                }
            }
            val noReason = HttpURLConnectionFactory().openConnection(URL("http://localhost:${bare.localPort}/"), "GET")
            assertEquals(204, noReason.responseCode)
            assertEquals("", noReason.responseMessage)
        }
    }

    private fun post(path: String, action: String, data: String): String {
        val connection = HttpURLConnectionFactory().openConnection(URL("$origin/3ds/$path"), "POST")
        // The data is URL-encoded as a form value, so JSON such as the AReq reaches the server
        // unchanged.
        connection.write("action=$action&data=${URLEncoder.encode(data, "UTF-8")}".toByteArray())
        return connection.read()!!
    }

    /** The body as the widget decodes it. */
    private fun decoded(json: String) = ThreeDSResponse(json, emptyMap()).decodedBody

    /** The real connection, with the answer to the authentication request rewritten. */
    private fun rewritingFactory(rewrite: (String) -> String) = object : INdsConnectionFactory {
        override fun openConnection(url: URL, method: String): INdsConnection {
            val real = HttpURLConnectionFactory().openConnection(url, method)
            // Kotlin delegation with by forwards every other INdsConnection method to the real
            // connection.
            return object : INdsConnection by real {
                // Keeps the last body written on this connection, so read can tell which action it
                // is answering.
                var sent = ""
                override fun write(content: ByteArray) { sent = String(content); real.write(content) }
                // Only the answer to a post whose body contains challenge-request, the AReq, is
                // rewritten; init and other answers pass through.
                override fun read(): String? = real.read()?.let { if (sent.contains("challenge-request")) rewrite(it) else it }
            }
        }
    }

    companion object {
        const val DS_ID = "MC00000001"
    }
}
